package com.brabelor.http.util;

import android.util.Log;

/**
 * Logcat output of the SDK's network layer.
 */
public class RedLog {

	private static final String TAG = "RedLog";

	public static void v(String msg) {
		Log.v(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
