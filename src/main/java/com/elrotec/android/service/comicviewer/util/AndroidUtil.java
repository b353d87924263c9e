package com.elrotec.android.service.comicviewer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.oblelor.master.R;

import java.util.UUID;

/**
 * Device, package and network facts the app sends to the server or checks before a request.
 */
public class AndroidUtil {
	private static final String TAG = "[AndroidUtil]";

	/**
	 * State of the active network, or UNKNOWN when there is none (callers treat UNKNOWN as
	 * offline).
	 */
	public static NetworkInfo.State getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetworkInfo.State.UNKNOWN;
		}
		return info.getState();
	}

	/**
	 * ConnectivityManager.TYPE_* of the active network, -1 without one.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null) {
			return -1;
		}
		return info.getType();
	}

	/**
	 * The line number of the SIM, or "" when it is unknown or not permitted.
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getPhoneNum(Context context) {
		String phoneNum = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				phoneNum = tm.getLine1Number();
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		}
		return phoneNum == null ? "" : phoneNum;
	}

	@SuppressLint("HardwareIds")
	public static String getSSAID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * versionName of this app, "" when it cannot be read.
	 */
	public static String getPackageVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e(TAG, e.toString());
			return "";
		}
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static float dp2px(Resources resources, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}

	/**
	 * Centred title view for alert dialogs; a null title shows the default dialog title.
	 */
	public static TextView getAlertTitleView(Context context, String title) {
		TextView titleView = new TextView(context);
		titleView.setText(title != null ? title : context.getString(R.string.dialog_default_title_text));
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		int padding = (int) dp2px(context.getResources(), 16);
		titleView.setPadding(padding, padding, padding, padding);
		return titleView;
	}
}
