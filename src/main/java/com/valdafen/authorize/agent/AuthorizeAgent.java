/*
 * Holds one ITvDeviceInfo handle and forwards each device-identity query to it unchanged,
 * returning its string result. The agent keeps no other state and catches nothing, so every
 * exception from the handle reaches the caller.
 */
package com.valdafen.authorize.agent;

import android.os.RemoteException;

import com.valdafen.core.container.cmps.authorize.ITvDeviceInfo;

public class AuthorizeAgent {
	private ITvDeviceInfo iTvDeviceInfo;

	public AuthorizeAgent(ITvDeviceInfo iTvDeviceInfo) {
		this.iTvDeviceInfo = iTvDeviceInfo;
	}

	/**
	 * These three getters declare Throwable as well as RemoteException, so callers must catch
	 * Throwable; the two getters below declare only RemoteException.
	 */
	public String getBBNumer() throws RemoteException, Throwable {
		return this.iTvDeviceInfo.getBBNumer();
	}

	public String getClientId() throws RemoteException, Throwable {
		return this.iTvDeviceInfo.getClientId();
	}

	public String getMac() throws RemoteException, Throwable {
		return this.iTvDeviceInfo.getMac();
	}
	public String getSpecialNumber() throws RemoteException{
		return this.iTvDeviceInfo.getSpecialNum();
	}
	public String getFactoryId() throws RemoteException{
		return this.iTvDeviceInfo.getFactoryId();
	}
}
