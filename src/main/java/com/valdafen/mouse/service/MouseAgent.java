/*
 * Wraps a mouse service binder so callers can add, remove, query and list package names and read a
 * control flag without handling remote errors. Each method first returns a default when the binder
 * is null, then makes one remote call; a RemoteException is printed and swallowed, so the caller
 * gets that same default: false, null or nothing.
 */
package com.valdafen.mouse.service;

import android.os.RemoteException;
import android.util.Log;

public class MouseAgent {
	private IMouseService mBinder;

	/**
	 * A null binder is accepted; the agent then does nothing on every call.
	 */
	public MouseAgent(IMouseService binder) {

		mBinder = binder;
	}

	public void addApk(String pkgName) {
		if (mBinder == null) {
			return;
		}

		try {
			mBinder.addApk(pkgName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	public void removeApk(String pkgName) {
		if (mBinder == null) {
			return;
		}

		try {
			mBinder.removeApk(pkgName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	public boolean hasApk(String pkgName) {
		if (mBinder == null) {
			return false;
		}
		// Starts false so a failed remote call reports the package as absent.
		boolean bRet = false;

		try {
			bRet = mBinder.hasApk(pkgName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return bRet;
	}

	public void removeAllApk() {
		if (mBinder == null) {
			return;
		}

		try {
			mBinder.removeAllApk();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	public String[] getApkList() {
		if (mBinder == null) {
			return null;
		}
		String[] apkList = null;

		try {
			apkList = mBinder.getApkList();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return apkList;
	}

	public boolean getMouseControlFlag() {
		if (mBinder == null) {
			return false;
		}
		
		boolean bFlag = false;

		try {
			bFlag = mBinder.getMouseControlFlag();
			Log.d("ducj", "isScanned+++"+bFlag);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return bFlag;
	}

}
