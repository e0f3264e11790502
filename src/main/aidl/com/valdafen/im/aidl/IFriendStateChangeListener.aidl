package com.valdafen.im.aidl;

interface IFriendStateChangeListener {
    void friendStateChanged(int bbNo, int friendState);
}
