package com.valdafen.im.aidl;

interface IChatMessageListener {
    void unOpenedChatMessage(int from, String text, long timeStamp);
    void openedChatMessage(int from, String text, long timeStamp);
}
