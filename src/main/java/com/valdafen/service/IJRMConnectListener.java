/*
 * Callback for a connection attempt, handing over a ready JRMServiceAgent or an integer error
 * code.
 */
package com.valdafen.service;

public interface IJRMConnectListener {
	public void onConnectedSuccess(JRMServiceAgent agent);

	public void onConnectedFailed(int errorCode);
}
