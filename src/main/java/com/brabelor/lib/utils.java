package com.brabelor.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import com.brabelor.http.util.RedLog;

/**
 * Commands the partner pages shown in FreePangPang send to the app with alert():
 * "appcmd:install:" and a package name starts that app when it is installed, else opens its market
 * page, then reloads the page so it shows the offer's new state; "appcmd:close" closes FreePangPang.
 */
public class utils {

	private static final String APP_COMMAND = "appcmd:";

	private Activity mActivity;
	private PackageManager mPackageManager;
	private WebView mWebView;
	private String mCommand;
	private String mValue;

	public utils(Activity activity, PackageManager packageManager, WebView webView) {
		mActivity = activity;
		mPackageManager = packageManager;
		mWebView = webView;
	}

	/**
	 * Keeps the command of an alert message for doAlert().
	 */
	public boolean isAppCommand(String message) {
		if (message == null || !message.startsWith(APP_COMMAND)) {
			return false;
		}
		String[] parts = message.substring(APP_COMMAND.length()).split(":", 2);
		mCommand = parts[0];
		mValue = parts.length > 1 ? parts[1] : "";
		return true;
	}

	public void doAlert() {
		if ("install".equals(mCommand)) {
			Intent intent = mPackageManager.getLaunchIntentForPackage(mValue);
			if (intent == null) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mValue));
			}
			try {
				mActivity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				RedLog.e("doAlert: " + e.getMessage());
			}
			mWebView.reload();
		} else if ("close".equals(mCommand)) {
			mActivity.finish();
		}
	}
}
