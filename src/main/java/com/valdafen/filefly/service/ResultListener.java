/*
 * A binder-side IResultListener stub whose four callbacks, for starting and stopping DMS and DMR,
 * accept an int info code and ignore it. Any result delivered to this listener therefore has no
 * effect.
 */
package com.valdafen.filefly.service;

import android.os.RemoteException;

public class ResultListener extends IResultListener.Stub {

	@Override
	public void startDMSFinished(int info) throws RemoteException {
		
	}

	@Override
	public void startDMRFinished(int info) throws RemoteException {
	}

	@Override
	public void stopDMSFinished(int info) throws RemoteException {
		
	}

	@Override
	public void stopDMRFinished(int info) throws RemoteException {
		
	}

}
