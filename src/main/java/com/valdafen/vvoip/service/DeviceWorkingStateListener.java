/*
 * Abstract binder stub that leaves all working-state callbacks to subclasses.
 */
package com.valdafen.vvoip.service;

public abstract class DeviceWorkingStateListener extends
		IDeviceWorkingStateListener.Stub {

}
