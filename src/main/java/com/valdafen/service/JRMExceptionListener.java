/*
 * Receives service binding failures as an integer code plus component package, version and name,
 * and a separate notice when the container dies. Negative codes mark certificate problems; other
 * short numeric checkCmp results are passed through as codes too.
 */
package com.valdafen.service;

public interface JRMExceptionListener {
	public static final int SECURITY_CERTIFICATE_NOTFOUND = -1;
	public static final int SECURITY_CERTIFICATE_NOEFFECTION = -2;
	public static final int SECURITY_CERTIFICATE_EXPIRED = -3;
	public static final int SECURITY_ACCESS_DENIED = 2;
	public static final int SECURITY_MACHINE_AUTHORIZE_FAILED = 3;
	public static final int CMP_NOTFOUND = 11;
	public static final int CMP_VERSION_TOO_SMAILL = 12;
	public static final int CMP_VERSION_TOO_LARGE = 13;
	public static final int CMP_START_FAILED = 21;
	public static final int CMP_NOT_STATED = 22;
	public static final int UNKNOWN_EXCEPTION = 90;

	public void onServiceBindException(int code, String pkgName,
			String version, String className);

	public void onContainerDead();
}
