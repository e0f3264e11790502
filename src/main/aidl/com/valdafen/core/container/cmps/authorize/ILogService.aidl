package com.valdafen.core.container.cmps.authorize;

interface ILogService {
    void recordModuleAccessLog(int nModuleId, String strModuleFlag, int nTitleId, int nChannelId, String strChannelGUID);
    void recordLog(int nModuleId, String strModuleFlag, int nTitleId, int nChannelId, int nProgramId, String strData);
    void login(int nModuleId, String strModuleFlag);
    void logout(int nModuleId, String strModuleFlag, String strData);
}
