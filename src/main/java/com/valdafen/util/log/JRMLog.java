package com.valdafen.util.log;

import android.util.Log;

/**
 * The library's log calls, passed on to android.util.Log.
 */
public class JRMLog {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
