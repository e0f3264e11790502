/*
 * Callback reporting that the user with a given id changed to a new integer state.
 */
package com.valdafen.im.listener;

public interface OnFriendStateChangeListener {
	public void onFriendStateChange(int userid,int state);
}
