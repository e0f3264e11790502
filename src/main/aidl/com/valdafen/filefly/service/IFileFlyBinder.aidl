package com.valdafen.filefly.service;

import com.valdafen.filefly.service.IMediaRenderDeviceListener;

interface IFileFlyBinder {
    void startDLNA();
    void stopDMSAndDMR();
    void startDMSOnly();
    void startDMROnly();
    void setListener(IMediaRenderDeviceListener listener);
    String getMeidaUri();
    String getMediaTitle();
    long getMediaSize();
    void printLogOrNot(boolean print);
    void setPositionInfo(int currentTime, int totalTimeSpan);
    void setTransportInfo(int state);
}
