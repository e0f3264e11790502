/*
 * A checked JRMException subtype with the four usual constructors, each passing its message and
 * cause to JRMException unchanged.
 */
package com.valdafen.exception;

public class CmpNotFoundException extends JRMException {

	private static final long serialVersionUID = 1L;

	public CmpNotFoundException() {
	}

	public CmpNotFoundException(String detailMessage) {
		super(detailMessage);
	}

	public CmpNotFoundException(Throwable throwable) {
		super(throwable);
	}

	public CmpNotFoundException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
