/*
 * Stand-in for the TV's usage log service ("jrmsys_ILogRecordService"): each call is kept as one
 * entry, its name and arguments in order, for the host to read back.
 */
package com.valdafen.stubs;

import com.valdafen.core.container.cmps.authorize.ILogService;

import java.util.ArrayList;
import java.util.List;

public class LogServiceStub extends ILogService.Stub {
    private final List<String> mEntries = new ArrayList<String>();

    public synchronized List<String> getEntries() {
        return new ArrayList<String>(mEntries);
    }

    private synchronized void keep(Object... call) {
        StringBuilder entry = new StringBuilder();
        for (Object part : call) {
            entry.append(entry.length() == 0 ? "" : " ").append(part);
        }
        mEntries.add(entry.toString());
    }

    @Override
    public void recordModuleAccessLog(int nModuleId, String strModuleFlag, int nTitleId,
            int nChannelId, String strChannelGUID) {
        keep("recordModuleAccessLog", nModuleId, strModuleFlag, nTitleId, nChannelId, strChannelGUID);
    }

    @Override
    public void recordLog(int nModuleId, String strModuleFlag, int nTitleId, int nChannelId,
            int nProgramId, String strData) {
        keep("recordLog", nModuleId, strModuleFlag, nTitleId, nChannelId, nProgramId, strData);
    }

    @Override
    public void login(int nModuleId, String strModuleFlag) {
        keep("login", nModuleId, strModuleFlag);
    }

    @Override
    public void logout(int nModuleId, String strModuleFlag, String strData) {
        keep("logout", nModuleId, strModuleFlag, strData);
    }
}
