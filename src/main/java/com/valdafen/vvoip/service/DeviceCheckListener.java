/*
 * Abstract binder stub that requires subclasses to handle both device-check results.
 */
package com.valdafen.vvoip.service;

import android.os.RemoteException;

public abstract class DeviceCheckListener extends IDeviceCheckListener.Stub {
	
	/**
	 * Redeclared abstract so a subclass cannot skip handling res.
	 */
	@Override
	public abstract void checkCamera(int res) throws RemoteException;
	@Override
	public abstract void checkMicphone(int res) throws RemoteException;

}
