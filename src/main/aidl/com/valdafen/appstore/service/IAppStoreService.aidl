package com.valdafen.appstore.service;

import com.valdafen.appstore.service.IInstallStatusListener;

interface IAppStoreService {
    String getAdInfo(String adLen, int timeout);
    String getRecommendApps(int timeout);
    String getTVOSJson(String json, int timeout, String bbNumber, String specialNumber);
    String getAppTypes(int timeout);
    String getApps(in String[] cols, int pgs, int pgi, String sort, int srtp, int timeout);
    String getAppsByType(String typeID, in String[] cols, int pgs, int pgi, String sort, int srtp, int timeout);
    String getAppsByPackageNames(in String[] packageNames, String sort, int srtp, int timeout);
    String getMyApps(int pgs, int pgi, String sort, int srtp, int timeout);
    void installORupdateAPK(String compName, String versionName, IInstallStatusListener listener);
    void unInstall(String compName, IInstallStatusListener listener);
    int getAppStatus(String packageName, int versionCode);
    boolean isCompLegal(String compName);
    String getInstallDeal(int timeout);
    String getApkListBySearch(String key, int pgs, int pgi, String sort, int sortType, int searchLen, int timeout);
    String getBabaofanJson(String type, int timeout);
}
