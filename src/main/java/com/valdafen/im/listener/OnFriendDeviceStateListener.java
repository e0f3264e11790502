/*
 * Callback reporting that a device of a given type code was enabled or disabled for a user id.
 */
package com.valdafen.im.listener;

public interface OnFriendDeviceStateListener {
	public void onDeviceStateChange(int userid,int deviceType,boolean enable);
}
