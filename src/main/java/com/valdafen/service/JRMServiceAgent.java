/*
 * Resolves each container service the program uses and wraps it in its typed interface or agent
 * class. Three getters ask the container directly by system name, two use getSystemBinder, and the
 * rest go through getBpBinder with a fixed component package, version and service class name, so
 * check failures reach the exception listener and the getter only sees a null binder. Cached
 * wrappers are stored only after a lookup yields a non-null interface, so a failure is retried on
 * the next call.
 */
package com.valdafen.service;

import android.os.RemoteException;

import com.valdafen.appstore.agent.AppStoreAgent;
import com.valdafen.appstore.service.IAppStoreService;
import com.valdafen.authorize.agent.AuthorizeAgent;
import com.valdafen.authorize.agent.LogRecordAgent;
import com.valdafen.core.container.IServiceContainer;
import com.valdafen.core.container.cmps.authorize.ILogService;
import com.valdafen.core.container.cmps.authorize.ITvDeviceInfo;
import com.valdafen.core.container.cmps.dev.Idev;
import com.valdafen.core.container.cmps.management.ICmpManagerService;
import com.valdafen.core.container.cmps.upgrade.IUpgradeService;
import com.valdafen.filefly.agent.FileFlyAgent;
import com.valdafen.filefly.service.IFileFlyBinder;
import com.valdafen.friend.aidl.IDistrictManager;
import com.valdafen.friend.aidl.IFriendManagerService;
import com.valdafen.friend.binder.JRMDistrictService;
import com.valdafen.friend.binder.JRMFriendService;
import com.valdafen.im.aidl.IMManagerService;
import com.valdafen.im.aidl.IMessageService;
import com.valdafen.im.binder.JRMIMMsgManager;
import com.valdafen.im.binder.JRMIMService;
import com.valdafen.mouse.service.IMouseService;
import com.valdafen.mouse.service.MouseAgent;
import com.valdafen.startupad.agent.StartupADAgent;
import com.valdafen.startupad.service.IStartupADService;
import com.valdafen.vvoip.agent.VVoipAgent;
import com.valdafen.vvoip.service.IVVoipService;
import com.test.demo1.test;

/**
 * Gives typed access to container services. Friend, IM, message, district and mouse services are
 * cached, while the others are looked up on every call.
 */
public class JRMServiceAgent extends AbstractJRMServiceAgent {
	private final int VERSION = 1;

	public JRMServiceAgent(IServiceContainer serviceContainer,
			JRMExceptionListener connection, String pkgName) {
		super(serviceContainer, connection, pkgName);

	}

	public Idev getDevService() {
		// Unlike getSystemBinder, this passes null rather than empty strings for package, token
		// and caller; a RemoteException or a missing container gives null.
		if (mServiceContainer != null) {
			try {
				return Idev.Stub.asInterface(mServiceContainer.getService(null,
						AbstractJRMServiceAgent.DEV_SERVICE, null, null));
			} catch (RemoteException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * The component package is fixed, but the caller package the container sees is whatever the
	 * argument holds, not mPkgName.
	 */
	public IUpgradeService getUpgradeService(String packName) {
		if (mServiceContainer != null) {
			try {
				return IUpgradeService.Stub
						.asInterface(mServiceContainer.getService(
								"com.valdafen.appstore.framework",
								AbstractJRMServiceAgent.UPGRADE_SERVICE, null,
								packName));
			} catch (RemoteException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Looked up by system name only, with nulls for package, token and caller, like getDevService.
	 */
	public ICmpManagerService getCmpManagementService() {
		if (mServiceContainer != null) {
			try {
				return ICmpManagerService.Stub
						.asInterface(mServiceContainer
								.getService(
										null,
										AbstractJRMServiceAgent.MANAGEMENT_CMPUPGRADE_SERVICE,
										null, null));
			} catch (RemoteException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * The only component requested at version 1.2.0; a failed check gives a null binder, and
	 * asInterface then returns null.
	 */
	public test getTestService() {
		String cmppkgName = "com.test.demo1";
		String cmpVersion = "1.2.0";
		String sName = "com.test.demo1.test";
		return test.Stub
				.asInterface(this.getBpBinder(cmppkgName, cmpVersion, sName));
	}

	
	/**
	 * Cached for the life of this agent once non-null; nothing in this class ever clears it.
	 */
	private JRMFriendService mFriendService=null;
	public JRMFriendService getFriendService() {
		
		if(mFriendService!=null) {
			return mFriendService;
		}
		String cmppkgName = "com.valdafen.im";
		String cmpVersion = "1.0.0";
		String sName = "com.valdafen.friend.binder.JRMFriendManagerService";
		IFriendManagerService service=IFriendManagerService.Stub
				.asInterface(this.getBpBinder(cmppkgName, cmpVersion, sName));
		// A failed lookup returns null without caching, so the next call checks the component
		// again.
		if(service==null) {
			return null;
		}
		mFriendService=new JRMFriendService(service);
		return mFriendService;
	}
	
	private JRMIMService mIMService=null;
	public JRMIMService getIMService() {
		
		if(mIMService!=null) {
			return mIMService;
		}
		String cmppkgName = "com.valdafen.im";
		String cmpVersion = "1.0.0";
		// Same component and version as the friend service but a different service class, so each
		// getter runs its own component check until it first succeeds.
		String sName = "com.valdafen.im.binder.JRMIMManagerService";
		IMManagerService service=IMManagerService.Stub
				.asInterface(this.getBpBinder(cmppkgName, cmpVersion, sName));
		if(service==null) {
			return null;
		}
		mIMService=new JRMIMService(service);
		return mIMService;
	}
	
	
	private JRMIMMsgManager mIMMsgManager=null;
	public JRMIMMsgManager getIMMsgManager() {
		
		if(mIMMsgManager!=null) {
			return mIMMsgManager;
		}
		String cmppkgName = "com.valdafen.im";
		String cmpVersion = "1.0.0";
		String sName = "com.valdafen.im.binder.JRMIMMessageService";
		IMessageService service=IMessageService.Stub
				.asInterface(this.getBpBinder(cmppkgName, cmpVersion, sName));
		if(service==null) {
			return null;
		}
		mIMMsgManager=new JRMIMMsgManager(service);
		return mIMMsgManager;
	}
	
	
	private JRMDistrictService mDistrictService=null;
	public JRMDistrictService getDistrictService() {
		
		if(mDistrictService!=null) {
			return mDistrictService;
		}
		String cmppkgName = "com.valdafen.im";
		String cmpVersion = "1.0.0";
		String sName = "com.valdafen.friend.binder.JRMDistrictManagerService";
		IDistrictManager service=IDistrictManager.Stub
				.asInterface(this.getBpBinder(cmppkgName, cmpVersion, sName));
		if(service==null) {
			return null;
		}
		mDistrictService=new JRMDistrictService(service);
		return mDistrictService;
	}
	
	
	
	/**
	 * Never returns null: a failed lookup still yields an AppStoreAgent around a null interface,
	 * and a new agent is built on every call.
	 */
	public AppStoreAgent getAppStoreService() {
		String cmppkgName = "com.valdafen.appstore.framework";
		String cmpVersion = "1.0.0";
		String sName = "com.valdafen.appstore.service.AppStoreService";
		return new AppStoreAgent(IAppStoreService.Stub
				.asInterface(this.getBpBinder(cmppkgName, cmpVersion, sName)));
	}

	/**
	 * Built the same way as the app store agent, so a failed lookup also gives an agent wrapping
	 * null rather than null.
	 */
	public VVoipAgent getVVoipService() {
		String cmppkgName = "com.valdafen.vvoip.framework";
		String cmpVersion = "1.0.0";
		String sName = "com.valdafen.vvoip.service.VVoipService";
		return new VVoipAgent(IVVoipService.Stub
				.asInterface(this.getBpBinder(cmppkgName, cmpVersion, sName)));
	}

	public FileFlyAgent getFileFlyManager() {
		String cmppkgName = "com.valdafen.filefly";
		String cmpVersion = "1.0.0";
		String sName = "com.valdafen.filefly.service.FileFlyBinder";
		IFileFlyBinder service = IFileFlyBinder.Stub
				.asInterface(this.getBpBinder(cmppkgName, cmpVersion, sName));
		System.out.println("service:" + service);
		// Unlike the app store and VVoip getters, a failed lookup returns null here, and nothing
		// is cached.
		if (service != null) {
			return new FileFlyAgent(service);
		}
		return null;
	}

	public StartupADAgent getStartupADManager() {
		String cmppkgName = "com.valdafen.startupad";
		String cmpVersion = "1.0.0";
		String sName = "com.valdafen.startupad.service.StartupADService";
		IStartupADService service = IStartupADService.Stub
				.asInterface(this.getBpBinder(cmppkgName, cmpVersion, sName));
		// Same null-on-failure rule as getFileFlyManager, with a fresh agent per call.
		if (service != null) {
			return new StartupADAgent(service);
		}

		return null;
	}

	public AuthorizeAgent getAuthorizeManager() {
		// The TV profile service, fetched as a system binder without a component check.
		String sName = TV_DEVICE_INFO_SERVICE;
		ITvDeviceInfo service = ITvDeviceInfo.Stub
				.asInterface(this.getSystemBinder(sName));
		System.out.println("service:" + service);
		if (service != null) {
			return new AuthorizeAgent(service);
		}

		return null;
	}

	public LogRecordAgent getLogRecordManager() {
		// Fetched by system name, so no component check or token is involved and failures are not
		// reported to the exception listener.
		String sName = "jrmsys_ILogRecordService";
		ILogService service = ILogService.Stub.asInterface(this
				.getSystemBinder(sName));
		if (service != null) {
			return new LogRecordAgent(service);
		}

		return null;
	}

	private MouseAgent mouseAgent = null;

	/**
	 * 
	 * 获取遥控器控制的服务接口
	 * 
	 */

	public MouseAgent getMouseAgent() {

		String cmppkgName = "com.valdafen.samba.framework";

		String cmpVersion = "1.0.0";

		String sName = "com.valdafen.samba.service.SambaService";

		// Only a successful lookup is cached. After a failure the agent wraps null, its calls do
		// nothing, and the next call looks up again.
		if (mouseAgent == null) {

			IMouseService service = IMouseService.Stub
					.asInterface(this.getBpBinder(cmppkgName, cmpVersion,
							sName));
			if (service == null) {
				// The returned MouseAgent is new for each failed call; its hasApk and
				// getMouseControlFlag give false, getApkList gives null and the rest return at
				// once.
				return new MouseAgent(null);
			}
			mouseAgent = new MouseAgent(service);

		}

		return mouseAgent;

	}

}
