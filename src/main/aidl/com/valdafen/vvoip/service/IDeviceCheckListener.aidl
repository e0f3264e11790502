package com.valdafen.vvoip.service;

interface IDeviceCheckListener {
    void checkCamera(int res);
    void checkMicphone(int res);
}
