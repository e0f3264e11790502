package com.valdafen.appstore.service;

interface IInstallStatusListener {
    void installSucceed(String info);
    void installFailed(String info, String error);
    void uninstallSucceed(String info);
    void uninstallFailed(String info, String error);
}
