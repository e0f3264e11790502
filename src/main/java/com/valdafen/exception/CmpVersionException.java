/*
 * Carries an int state but no message or cause; callers read it back through getState.
 */
package com.valdafen.exception;

public class CmpVersionException extends JRMException {
	private static final long serialVersionUID = 1L;
	private int state;

	public CmpVersionException(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
