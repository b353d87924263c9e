package com.brabelor.lib;

import android.util.Log;

/**
 * Logcat output of the ad views and screens.
 */
public class LogUtil {

	private static final String TAG = "adsync";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
