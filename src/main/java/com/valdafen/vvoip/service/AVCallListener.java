/*
 * Implements the call-event listener's binder callbacks as empty methods. A subclass overrides
 * only the events it needs and inherits no-ops for the rest.
 */
package com.valdafen.vvoip.service;

import android.os.RemoteException;

public class AVCallListener extends IAVCallListener.Stub {

	@Override
	public void connectionTime(int totalTime) throws RemoteException {}

	@Override
	public void onReadyToCall() throws RemoteException {}

	@Override
	public void onCalling() throws RemoteException {}

	@Override
	public void onRinging() throws RemoteException {}

	@Override
	public void onRingingBack() throws RemoteException {}

	@Override
	public void onCallEstablished() throws RemoteException {}

	@Override
	public void onCallEnded() throws RemoteException {}

	@Override
	public void onCallBusy() throws RemoteException {}

	@Override
	public void onCallHeld() throws RemoteException {}

	/**
	 * code and msg are ignored, so errors go unhandled unless a subclass overrides this.
	 */
	@Override
	public void onError(int code, String msg) throws RemoteException {}

	@Override
	public void onChanged() throws RemoteException {}

}
