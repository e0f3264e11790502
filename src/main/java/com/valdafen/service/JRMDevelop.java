/*
 * Restarts the service container through an action intent: it is started again only if stopService
 * reports that a running service was stopped, so a container that was not running stays stopped.
 */
package com.valdafen.service;

import android.content.Context;
import android.content.Intent;

@Deprecated
public class JRMDevelop {
	public static void upgrade(String downloadUrl, String cmpName,
			String pkgName, String version) {
	}

	// 重新启动系统服务
	public void restartServiceContainer(Context diannetContext) {
		Intent intent = new Intent("com.valdafen.core.container.ServiceContainerService");
		if (diannetContext.stopService(intent)) {
			diannetContext.startService(intent);
		}
	}
}
