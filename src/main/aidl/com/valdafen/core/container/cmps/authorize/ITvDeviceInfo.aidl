package com.valdafen.core.container.cmps.authorize;

interface ITvDeviceInfo {
    String getBBNumer();
    String getClientId();
    String getMac();
    String getSpecialNum();
    String getFactoryId();
}
