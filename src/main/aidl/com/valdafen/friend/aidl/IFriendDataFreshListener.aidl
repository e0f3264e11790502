package com.valdafen.friend.aidl;

interface IFriendDataFreshListener {
    void refreshBegine();
    void refreshFaild(int failedCode);
    void refreshFinish();
}
