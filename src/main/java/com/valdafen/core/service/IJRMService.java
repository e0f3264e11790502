/*
 * Extends IBinder with onStart, which takes a Context, and onStop lifecycle hooks.
 */
package com.valdafen.core.service;

import android.content.Context;
import android.os.IBinder;

public interface IJRMService extends IBinder {
	public void onStart(Context mContext);

	public void onStop();
}
