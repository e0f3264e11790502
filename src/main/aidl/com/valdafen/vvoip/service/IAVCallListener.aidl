package com.valdafen.vvoip.service;

interface IAVCallListener {
    void connectionTime(int totalTime);
    void onReadyToCall();
    void onCalling();
    void onRinging();
    void onRingingBack();
    void onCallEstablished();
    void onCallEnded();
    void onCallBusy();
    void onCallHeld();
    void onError(int code, String msg);
    void onChanged();
}
