/*
 * Base for agents that obtain service binders from a service container. System services are
 * fetched by name alone; component services first go through checkCmp, whose string result is
 * either an error code handed to the exception listener or a token used to fetch the binder.
 * Subclasses share the container, the listener and the caller package, and the latter two can be
 * replaced after construction.
 */
package com.valdafen.service;

import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import com.valdafen.core.container.IServiceContainer;
import com.valdafen.util.log.JRMLog;

public abstract class AbstractJRMServiceAgent {

	public static final int SORT_ASC = 1;
	public static final int SORT_DESC = 2;
	public static final String SORT_NAME = "dnc";
	public static final String DEV_SERVICE = "jrmsys_devService";
	public static final String AUTH_SERVICE = "jrmsys_IAuthService";
	public static final String TV_DEVICE_INFO_SERVICE = "jrmsys_ITvProfile";
	public static final String UPGRADE_SERVICE = "jrmsys_IUpgradeService";
	public static final String MANAGEMENT_CMPUPGRADE_SERVICE = "jrmsys_mgt_upgrade";
	public static final String version = "1.0";

	/**
	 * May be null; every lookup then yields null without any remote call.
	 */
	protected IServiceContainer mServiceContainer;
	/**
	 * Optional; each notification is skipped when it is null.
	 */
	protected JRMExceptionListener connection = null;
	protected String mPkgName;

	public AbstractJRMServiceAgent(IServiceContainer serviceContainer,
			JRMExceptionListener connection, String pkgName) {
		mServiceContainer = serviceContainer;
		this.connection = connection;
		this.mPkgName = pkgName;
	}

	public void setPkgName(String pkgName) {
		this.mPkgName = pkgName;
	}

	protected void setConnection(JRMExceptionListener connection) {
		this.connection = connection;
	}

	/**
	 * Passes empty strings for component package, token and caller, so no component check is made;
	 * a RemoteException is logged and gives null.
	 */
	protected IBinder getSystemBinder(String sName) {
		IBinder binder = null;
		if (mServiceContainer != null)
			try {
				binder = mServiceContainer.getService("", sName, "", "");
			} catch (RemoteException e) {
				e.printStackTrace();
				JRMLog.e("AbstractJRMServiceAgent", e.getMessage());
			}
		return binder;
	}

	/**
	 * Checks the component with the service container and, if a service token
	 * is returned, fetches the component's service binder.
	 *
	 * @return the service binder, or null if the check or the lookup fails
	 */
	protected IBinder getBpBinder(String cmppkgName, String version,
			String sName) {
		try {
			IBinder binder = null;
			if (mServiceContainer != null) {
				String result = mServiceContainer.checkCmp(cmppkgName, version,
						mPkgName);
				// Tested in this order: null, then "0", "2" and "3" as certificate codes, then
				// length; so "2" is reported as -2, SECURITY_CERTIFICATE_NOEFFECTION, not as 2,
				// SECURITY_ACCESS_DENIED.
				if (result == null) {
					if (connection != null) {
						connection.onServiceBindException(
								JRMExceptionListener.UNKNOWN_EXCEPTION,
								cmppkgName, version, sName);
					}
					return binder;
				} else if (result.equals("0")) {
					if (connection != null) {
						connection
								.onServiceBindException(
										JRMExceptionListener.SECURITY_CERTIFICATE_NOTFOUND,
										cmppkgName, version, mPkgName);
					}
					return null;
				} else if (result.equals("2")) {
					if (connection != null) {
						connection
								.onServiceBindException(
										JRMExceptionListener.SECURITY_CERTIFICATE_NOEFFECTION,
										cmppkgName, version, mPkgName);
					}
					return null;
				} else if (result.equals("3")) {
					if (connection != null) {
						connection.onServiceBindException(
								JRMExceptionListener.SECURITY_CERTIFICATE_EXPIRED,
								cmppkgName, version, mPkgName);
					}
					return null;
				}else if(result.length()<=2) {
					// short results are error codes
					int r=Integer.parseInt(result);
					if (connection != null) {
						connection.onServiceBindException(
								r,
								cmppkgName, version, sName);
					}
					return binder;
				} else {
					// A result of three or more characters is taken as a token and sent with the
					// service name and caller package; a null binder still counts as a failure.
					IBinder serviceBinder = mServiceContainer.getService(
							cmppkgName, sName, result, mPkgName);
					if (serviceBinder == null) {
						if (connection != null) {
							connection.onServiceBindException(
									JRMExceptionListener.UNKNOWN_EXCEPTION,
									cmppkgName, version, sName);
						}
						return binder;
					} else {
						binder = serviceBinder;
					}

				}

			}

			return binder;
		} catch (RemoteException e) {
			// A dead container is reported through onContainerDead instead of a bind code; either
			// way the method returns null.
			if (e instanceof DeadObjectException) {
				if (connection != null) {
					connection.onContainerDead();
				}
				JRMLog.e("JRM", e.getMessage() + " will reconnect.");
			} else {
				JRMLog.e("AbstractJRMServiceAgent", e.getMessage());
			}
		}
		return null;
	}

}
