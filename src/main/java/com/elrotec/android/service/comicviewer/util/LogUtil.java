package com.elrotec.android.service.comicviewer.util;

import android.util.Log;

import com.oblelor.master.BuildConfig;

/**
 * Logcat output of the app; everything is written only when BuildConfig.LOGING is on.
 */
public class LogUtil {
	public static final boolean DEBUG = BuildConfig.LOGING;

	private static final String TAG = "Toon365";

	public static void d(String msg) {
		if (DEBUG) Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (DEBUG) Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (DEBUG) Log.e(tag, msg);
	}

	/**
	 * Logs the message with the class, method and line of the caller.
	 */
	public static void log(String msg) {
		if (DEBUG) Log.d(TAG, caller() + " " + msg);
	}

	public static void log() {
		if (DEBUG) Log.d(TAG, caller());
	}

	public static void log(Throwable t) {
		if (DEBUG) Log.e(TAG, caller(), t);
	}

	public static void logError(String msg) {
		if (DEBUG) Log.e(TAG, caller() + " " + msg);
	}

	public static void logLine() {
		if (DEBUG) Log.d(TAG, "--------------------------------------------------");
	}

	/**
	 * Logs the heap in use, free and at most, in kilobytes.
	 */
	public static void logMemory() {
		if (!DEBUG) return;
		Runtime runtime = Runtime.getRuntime();
		long used = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
		Log.d(TAG, "memory used = " + used + "KB, free = " + runtime.freeMemory() / 1024
				+ "KB, max = " + runtime.maxMemory() / 1024 + "KB");
	}

	private static String caller() {
		// skip the runtime frames, then caller() and the LogUtil method, to reach its caller
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		int i = 0;
		while (i < trace.length && !trace[i].getClassName().equals(LogUtil.class.getName())) i++;
		while (i < trace.length && trace[i].getClassName().equals(LogUtil.class.getName())) i++;
		if (i >= trace.length) return "";
		StackTraceElement e = trace[i];
		String className = e.getClassName();
		return "[" + className.substring(className.lastIndexOf('.') + 1) + "." + e.getMethodName()
				+ ":" + e.getLineNumber() + "]";
	}
}
