package com.valdafen.im.aidl;

interface IAddFriendRequestListener {
    void requestComing(int bbNo, String description);
    void requestAgree(int bbNo);
    void requestRefuse(int bbNo);
}
