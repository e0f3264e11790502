package com.valdafen.filefly.service;

interface IResultListener {
    void startDMSFinished(int info);
    void startDMRFinished(int info);
    void stopDMSFinished(int info);
    void stopDMRFinished(int info);
}
