package com.valdafen.im.aidl;

interface IFriendDeviceChangeListener {
    void onFriendDeviceChange(int friendBBNo, int deviceID, boolean isPlugIn);
}
