package com.elrotec.android.singlecartoon.util;

import android.util.Log;

import com.oblelor.master.BuildConfig;

/**
 * Debug log of the bundled comic viewer. Writes only when BuildConfig.LOGING is on; each line is
 * tagged with the calling class and method.
 */
public class LogUtil {

	private static final String TAG = "SingleCartoon";

	/** Logs the calling method. */
	public static void log() {
		log("");
	}

	public static void log(String message) {
		if (BuildConfig.LOGING) {
			Log.d(TAG, caller() + " " + message);
		}
	}

	public static void log(Throwable e) {
		if (BuildConfig.LOGING) {
			Log.e(TAG, caller(), e);
		}
	}

	public static void logLine() {
		log("--------------------------------------------------");
	}

	/** Logs the heap in use and the heap limit of this process, in KB. */
	public static void logMemory() {
		Runtime runtime = Runtime.getRuntime();
		log("memory used = " + (runtime.totalMemory() - runtime.freeMemory()) / 1024 + "KB, max = " + runtime.maxMemory() / 1024 + "KB");
	}

	// The first frame after the frames of this class is the code that called log.
	private static String caller() {
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		boolean inLogUtil = false;
		for (StackTraceElement element : stack) {
			if (element.getClassName().equals(LogUtil.class.getName())) {
				inLogUtil = true;
			} else if (inLogUtil) {
				return element.getClassName().substring(element.getClassName().lastIndexOf('.') + 1) + "." + element.getMethodName() + "()";
			}
		}
		return "";
	}
}
