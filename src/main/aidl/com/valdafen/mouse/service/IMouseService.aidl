package com.valdafen.mouse.service;

interface IMouseService {
    void addApk(String pkgName);
    void removeApk(String pkgName);
    boolean hasApk(String pkgName);
    void removeAllApk();
    String[] getApkList();
    boolean getMouseControlFlag();
}
