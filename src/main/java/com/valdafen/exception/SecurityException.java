/*
 * A JRMException that carries an authorization error code, read back through getAuthExceptionCode.
 * Inside this package its simple name hides java.lang.SecurityException, so the platform class
 * must be written fully qualified.
 */
package com.valdafen.exception;

public class SecurityException extends JRMException {

	private static final long serialVersionUID = 1L;
	/**
	 * Codes meant for errorCode; both constructors store any int without checking it, so a value
	 * outside 1 to 4 is kept as given.
	 */
	public final static int MAC_NOT_AUTHORIZE = 1;
	public final static int PRODUCT_NOT_AUTHORIZE = 2;
	public final static int PRODUCT_EXPIRED = 3;
	public final static int ACCESS_FORBID = 4;
	private int authExceptionCode;

	public int getAuthExceptionCode() {
		return authExceptionCode;
	}

	public SecurityException(int errorCode) {
		super();
		authExceptionCode = errorCode;
	}

	public SecurityException(int errorCode,String msg) {
		super(msg);
		authExceptionCode = errorCode;
	}
}
