package com.valdafen.im.aidl;

interface IDeviceChangeListener {
    void onCameraDeviceChange(boolean isPlugIn);
    void onMicDeviceChange(boolean isPlugIn);
}
