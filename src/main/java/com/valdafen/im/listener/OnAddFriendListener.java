/*
 * Callbacks for friend requests: an incoming request with id and nikename, then agree or refuse by
 * id.
 */
package com.valdafen.im.listener;

public interface OnAddFriendListener {
	public void requestComing(int id, String nikename);

	public void requestAgree(int id);

	public void requestRefuse(int id);
}
