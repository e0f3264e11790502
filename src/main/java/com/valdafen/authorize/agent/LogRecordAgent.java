/*
 * Forwards module access, generic log, login and logout records to an ILogService. A
 * RemoteException is caught and its stack trace printed, so the caller gets no return value and no
 * sign that a record failed to arrive.
 */
package com.valdafen.authorize.agent;

import android.os.RemoteException;

import com.valdafen.core.container.cmps.authorize.ILogService;

public class LogRecordAgent {
	private ILogService mLogService;

	/**
	 * A module id for callers to pass as nModuleId; nothing in this class reads it.
	 */
	public static final int MODULEID_IPTV = 1801;

	public LogRecordAgent(ILogService iLogService) {
		this.mLogService = iLogService;
	}

	public void recordModuleAccessLog(int nModuleId, String strModuleFlag,
			int nTitleId, int nChannelId, String strChannelGUID) {
		try {
			mLogService.recordModuleAccessLog(nModuleId, strModuleFlag,
					nTitleId, nChannelId, strChannelGUID);
		} catch (RemoteException e) {
			// Only RemoteException is caught here and in the methods below; any runtime exception
			// thrown by the service still reaches the caller.
			e.printStackTrace();
		}

	}

	public void recordLog(int nModuleId, String strModuleFlag, int nTitleId,
			int nChannelId, int nProgramId, String strData) {
		try {
			mLogService.recordLog(nModuleId, strModuleFlag, nTitleId,
					nChannelId, nProgramId, strData);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void login(int nModuleId, String strModuleFlag) {
		try {
			mLogService.login(nModuleId, strModuleFlag);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void logout(int nModuleId, String strModuleFlag, String strdata) {
		try {
			mLogService.logout(nModuleId, strModuleFlag, strdata);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
