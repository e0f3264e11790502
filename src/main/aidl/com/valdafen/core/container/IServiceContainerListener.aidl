package com.valdafen.core.container;

interface IServiceContainerListener {
    void onServiceBindException(int code, String cmpPkgName, String cmpVersion, String sName);
    void onServiceContainerPreRestart();
}
