/*
 * Checked base exception for the other exception types here; its four constructors pass message
 * and cause to Exception and add no state.
 */
package com.valdafen.exception;

public class JRMException extends Exception {
	public JRMException() {
	}

	public JRMException(String detailMessage) {
		super(detailMessage);
	}

	public JRMException(Throwable throwable) {
		super(throwable);
	}

	public JRMException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
