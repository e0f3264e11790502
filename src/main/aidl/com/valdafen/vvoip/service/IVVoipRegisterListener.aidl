package com.valdafen.vvoip.service;

interface IVVoipRegisterListener {
    void onRegistering(String userName);
    void onRegistrationDone(String userName, long userId);
    void onRegistrationFailed(String userName, int code, String msg);
}
