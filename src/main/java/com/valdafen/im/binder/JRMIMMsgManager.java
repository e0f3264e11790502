/*
 * Thin client over a remote IMessageService for stored chat messages: adding, deleting by time
 * range, fetching, exporting to a file path, and tearing the service down. Every call first checks
 * whether a service was supplied. Every call prints and swallows RemoteException. Failures
 * therefore show up only as a null list, a false result or no effect at all, never as an exception
 * to the caller.
 */
package com.valdafen.im.binder;

import android.os.RemoteException;

import com.valdafen.im.aidl.IMessageService;
import com.valdafen.im.aidl.JRMMessage;

import java.util.List;

public class JRMIMMsgManager {
	private static final String VERSION = "1.0.0";
	private static final String SP_PACKAGE_NAME = "com.valdafen";
	private static final String SERVICE_PACKAGE_NAME = "com.valdafen.im.binder.JRMIMMessageService";

	private IMessageService mIMMsgManagerService = null;

	public JRMIMMsgManager(IMessageService msgManager) {
		mIMMsgManagerService = msgManager;
	}

	/**
	 * Reports only whether a service object was supplied; no remote call is made, so true does not
	 * show that the service is reachable.
	 */
	public boolean JRMIMMsgManagerInit() {
		if (mIMMsgManagerService == null) {
			return false;
		}
		return true;
	}

	public void addMessage(int bbNo, int selfBBNo, int toBBNo, long timeStamp,
			String body) {
		if (mIMMsgManagerService != null) {
			try {
				mIMMsgManagerService.addMessage(bbNo, selfBBNo, toBBNo,
						timeStamp, body);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void deleteMessages(int bbNo, long startTime, long endTime) {
		if (mIMMsgManagerService != null) {
			try {
				mIMMsgManagerService.deleteMessage(bbNo, startTime, endTime);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public List<JRMMessage> getMessages(int bbNo) {
		if (mIMMsgManagerService != null) {
			try {
				return mIMMsgManagerService.getMessage(bbNo);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// Null covers both a failed call here and a missing service below, so callers cannot
			// tell the two apart and must null-check.
			return null;
		}
		return null;
	}

	public boolean exportMessages(int bbNo, String filePath) {
		if (mIMMsgManagerService != null) {
			try {
				return mIMMsgManagerService.exportMessage(bbNo, filePath);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return false;
		}

		return false;

	}
	/**
	 * The service reference is kept afterwards, so later calls on this manager are still forwarded
	 * to it.
	 */
	public void destroyManager(){
		if (mIMMsgManagerService != null) {
			try {
				mIMMsgManagerService.destroyService();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
