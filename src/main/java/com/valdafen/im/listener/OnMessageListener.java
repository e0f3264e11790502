/*
 * Callbacks for incoming messages: one gives sender, nickname and time, the other sender, message
 * text and time.
 */
package com.valdafen.im.listener;

public interface OnMessageListener {
	public void OnUnopenMessageCome(int senderId, String nikeName,
			long timestamp);

	public void OnOpenMessageCome(int senderId, String message, long timestamp);

}
