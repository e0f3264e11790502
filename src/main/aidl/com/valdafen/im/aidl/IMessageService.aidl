package com.valdafen.im.aidl;

import com.valdafen.im.aidl.JRMMessage;

interface IMessageService {
    void addMessage(int bbNo, int selfBBNo, int toBBNo, long timeStamp, String body);
    void deleteMessage(int bbNo, long startTime, long endTime);
    List<JRMMessage> getMessage(int bbNo);
    boolean exportMessage(int bbNo, String filePath);
    void destroyService();
}
