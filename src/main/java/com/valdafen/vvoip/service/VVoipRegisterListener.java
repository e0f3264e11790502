/*
 * Abstract binder stub whose subclasses must implement three registration callbacks, each keyed by
 * userName.
 */
package com.valdafen.vvoip.service;

import android.os.RemoteException;

public abstract class VVoipRegisterListener extends IVVoipRegisterListener.Stub {


	@Override
	public abstract void onRegistering(String userName) throws RemoteException;

	/**
	 * Success also delivers the numeric userId.
	 */
	@Override
	public abstract void onRegistrationDone(String userName, long userId)
			throws RemoteException;

	/**
	 * Failure delivers a code and a message instead of an id.
	 */
	@Override
	public abstract void onRegistrationFailed(String userName,
			int code, String msg) throws RemoteException;
	

}
