/*
 * Exposes methods to JavaScript in a WebView so the loaded page can drive the host activity:
 * navigate the WebView, open external intents, show or close a shared progress dialog, ask for
 * runtime permissions and report device or login data back. JavaScript interface calls arrive on a
 * background bridge thread, so anything that touches the WebView is posted to its own thread.
 * Results go back to the page by loading javascript: URLs that call page functions such as
 * ToonAppCheckReturn, setEncryptPhoneNumber or setPhoneDeviceInfo. Login, viewer, ad and payment
 * requests are not handled here; they become Handler messages on Toon365MainActivity.
 */
package com.elrotec.android.service.toon365.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.elrotec.android.service.comicviewer.message.LoginResMessage;
import com.elrotec.android.service.comicviewer.security.StringEncrypter;
import com.elrotec.android.service.comicviewer.ui.DefaultProgressDialog;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.elrotec.android.zzangnovel.SetupActivity;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;
import com.zz.dev.team.epub.webviewer.db.AppDataBase;

import java.net.URLEncoder;
import java.util.ArrayList;

public class AndroidWebViewBridge {
	private final static String TAG = "[AndroidWebViewBridge]";
	/**
	 * Serves as the Context for intents, permission checks and string resources, and is cast to
	 * Toon365MainActivity wherever a message is sent. showSetupActivity, showAdSyncAd and
	 * showTapJoyAd catch a failed cast; the other casting methods do not.
	 */
	private Activity activity;
	/**
	 * The WebView this bridge belongs to. Navigation and JavaScript callbacks are sent into it
	 * through post, so they run on its thread rather than the bridge thread.
	 */
	private WebView webview;

	public AndroidWebViewBridge(Activity activity, WebView webview) {
		this.webview = webview;
		this.activity = activity;
	}

	@JavascriptInterface
	public void orgUrlReload() {
		if (webview != null) {
			webview.post(new Runnable() {
				public void run() {
					// The tag must hold the URL as a String, stored by whoever set up the WebView.
					// Any other tag type fails this cast inside the posted runnable.
					String orgUrl = (String) webview.getTag();
					webview.loadUrl(orgUrl);
				}
			});
		}
	}

	@JavascriptInterface
	public void homeLoad() {
		// Reading the resource on the bridge thread is fine; only loadUrl has to run on the
		// WebView's thread.
		final String url = activity.getString(R.string.url_main);
		webview.post(new Runnable() {
			public void run() {
				webview.loadUrl(url);
			}
		});
	}

	@JavascriptInterface
	public void activityFinish() {
		if (activity != null) {
			activity.finish();
		}
	}

	@JavascriptInterface
	public void launchMarket(String packageName) {
		if (activity != null) {
			Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
			// Builds a market details URI from the package name the page supplies. The activity is
			// finished right after the intent is started.
			marketLaunch.setData(Uri.parse("market://details?id=" + packageName));
			activity.startActivity(marketLaunch);
			activity.finish();
		}
	}

	@JavascriptInterface
	public void launchWebBrowser(String url) {
		if (LogUtil.DEBUG) LogUtil.d(TAG, "launchWebBrowser::url = " + url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
		// Unlike showWebBrowser, this closes the activity after handing the URL to an external
		// viewer.
		activity.finish();
	}

	@JavascriptInterface
	public void showWebBrowser(String url) {
		if (LogUtil.DEBUG) LogUtil.d(TAG, "showWebBrowser::url = " + url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
	}

	/**
	 * 툰앱 바로가지(설치버튼)
	 * 
	 * @param launchFlag
	 *            (Y -> 설치버튼 바로 앱 실행, N -> 꼭 javaScript를 통한 callback 함수를 호출함)
	 * @param appName
	 *            : 앱의 패키지 이름
	 * @param appPostUrl
	 *            : 설치된 앱을 실행할 때 사용할 URI
	 */
	@JavascriptInterface
	public void toonLaunchAPP(String launchFlag, String appName, String appPostUrl) {
		// Kept as the string "Y" or "N" because it goes unchanged into the JavaScript callback.
		String existApp = "N";
		boolean install = AndroidUtil.isPackageInstalled(activity, appName);
		if (install) {
			existApp = "Y";
		}
		// Example: launchFlag "Y" with appName installed starts appPostUrl as a VIEW intent, then
		// calls ToonAppCheckReturn('Y'). With launchFlag "N" nothing is launched, and the page
		// only gets 'Y' or 'N' to act on itself.
		if (launchFlag.equalsIgnoreCase("Y")) { // 설치버튼 바로 앱 실행 처리
			if (existApp.equalsIgnoreCase("Y")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(appPostUrl));
				activity.startActivity(intent);
			} 
			// Copied into a final local so the anonymous Runnable can capture it.
			final String existAppTemp = existApp;
			webview.post(new Runnable() {
				public void run() {
					webview.loadUrl("javascript:ToonAppCheckReturn('"+existAppTemp+"')");
				}
			});
		} else {
			final String existAppTemp = existApp;
			webview.post(new Runnable() {
				public void run() {
					webview.loadUrl("javascript:ToonAppCheckReturn('" + existAppTemp + "')");
				}
			});
		}
	}

	@JavascriptInterface 
	public void showCircleProgressDialog() {
		// DefaultProgressDialog is a single shared instance, so both show methods and
		// dismissCircleProgressDialog act on the same dialog; only the message text differs.
		DefaultProgressDialog.getInstance().show(activity, activity.getString(R.string.message_downloading));
	}

	@JavascriptInterface
	public void showMp3CircleProgressDialog() {
		DefaultProgressDialog.getInstance().show(activity, activity.getString(R.string.message_loading_wait));
	}

	@JavascriptInterface
	public void showSetupActivity(String version) {
		try {
			// The version argument is only logged; the setup screen receives the intro message
			// held by the main activity.
			LogUtil.log("showSetupActivity 호출::version = " + version);
			Intent setupIntent = new Intent(activity, SetupActivity.class);
			// CLEAR_TOP together with SINGLE_TOP reuses a SetupActivity already on the back stack
			// and removes whatever sits above it, instead of stacking a new instance.
			setupIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			setupIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			setupIntent.putExtra("introResMessage", ((Toon365MainActivity) activity).getIntroResMessage());
			activity.startActivity(setupIntent);
		} catch (Exception e) {
			LogUtil.log(e);
		}
	}

	@JavascriptInterface
	public void dismissCircleProgressDialog() {
		DefaultProgressDialog.getInstance().closeDialog();
	}

	@JavascriptInterface
	public void showTnkAd() {
		if (BuildConfig.LOGING) {
			LogUtil.log("Tnk광고 호출");
		}
		Toon365MainActivity mainActivity = (Toon365MainActivity) activity;
		// Ad requests carry no data; the what code alone tells mHandler which ad flow to start.
		mainActivity.mHandler.sendEmptyMessage(Toon365MainActivity.MSG_WHAT_TNK_AD);
	}

	@JavascriptInterface
	public void showAdSyncAd() {
		try {
			if (BuildConfig.LOGING) {
				LogUtil.log("AdSync광고 호출");
			}
			Toon365MainActivity mainActivity = (Toon365MainActivity) activity;
			mainActivity.mHandler.sendEmptyMessage(Toon365MainActivity.MSG_WHAT_AD_SYNC);
		} catch (Exception e) {
			LogUtil.log(e);
		}
	}

	@JavascriptInterface
	public void showTapJoyAd() {
		try {
			if (BuildConfig.LOGING) {
				LogUtil.log("Tabjoy광고 호출");
			}
			Toon365MainActivity mainActivity = (Toon365MainActivity) activity;
			mainActivity.mHandler.sendEmptyMessage(Toon365MainActivity.MSG_WHAT_TAPJOY_AD);
		} catch (Exception e) {
			LogUtil.log(e);
		}
	}

	@JavascriptInterface
	public void showSucommAd() {
		if (BuildConfig.LOGING) { LogUtil.d(TAG, "수 커뮤니티 호출"); }
		Toon365MainActivity mainActivity = (Toon365MainActivity) activity;
		mainActivity.mHandler.sendEmptyMessage(Toon365MainActivity.MSG_WHAT_SUCOMM_AD);
	}



	@JavascriptInterface
	public void setLogin(String param) {
		if (LogUtil.DEBUG) LogUtil.d(TAG, "setLogin::data = " + param);
		// Login, logout, comic, not-member and payment requests go to mainHandler, while novel and
		// epub requests go to novelViewHandler. The page's raw parameter string travels unchanged
		// as msg.obj.
		Message msg = new Message();
		msg.what = Toon365MainActivity.MSG_WHAT_SCHEME_LOGIN;
		msg.obj = param;
		((Toon365MainActivity) activity).mainHandler.sendMessage(msg);
	}

	@JavascriptInterface
	public void setLogout(String param) {
		if (LogUtil.DEBUG) LogUtil.d(TAG, "setLogout::data = " + param);
		Message msg = new Message();
		msg.what = Toon365MainActivity.MSG_WHAT_SCHEME_LOGOUT;
		msg.obj = param;
		((Toon365MainActivity) activity).mainHandler.sendMessage(msg);
	}

	@JavascriptInterface
	public void showComicView(String param) {
		if (LogUtil.DEBUG) LogUtil.d(TAG, "showComicView::data = " + param);
		Message msg = new Message();
		msg.what = Toon365MainActivity.MSG_WHAT_SCHEME_COMICVIEW;
		msg.obj = param;
		((Toon365MainActivity) activity).mainHandler.sendMessage(msg);
	}

	@JavascriptInterface
	public void showNovelView(String param) {
		if (LogUtil.DEBUG) LogUtil.d(TAG, "showNovelView::data = " + param);
		Message msg = new Message();
		msg.what = Toon365MainActivity.MSG_WHAT_SCHEME_NOVELVIEW;
		msg.obj = param;
		((Toon365MainActivity) activity).novelViewHandler.sendMessage(msg);
	}

	@JavascriptInterface
	public void showNotMemberView(String param) {
		if (LogUtil.DEBUG) LogUtil.d(TAG, "showNotMemberView::data = " + param);
		Message msg = new Message();
		msg.what = Toon365MainActivity.MSG_WHAT_SCHEME_NOMEMBER;
		msg.obj = param;
		((Toon365MainActivity) activity).mainHandler.sendMessage(msg);
	}

	@JavascriptInterface
	public void showEpubView(String param) {
		if (LogUtil.DEBUG) LogUtil.d(TAG, "showEpubView::data = " + param);
		Message msg = new Message();
		msg.what = Toon365MainActivity.MSG_WHAT_SCHEME_EPUB;
		msg.obj = param;
		((Toon365MainActivity) activity).novelViewHandler.sendMessage(msg);
	}

	@JavascriptInterface
	public void showComicViewNoUser(String param) {
		if (LogUtil.DEBUG) LogUtil.d(TAG, "showComicViewNoUser::data = " + param);
		Message msg = new Message();
		// Sends the not-member code, so this request reaches mainHandler exactly as
		// showNotMemberView would send it.
		msg.what = Toon365MainActivity.MSG_WHAT_SCHEME_NOMEMBER;
		msg.obj = param;
		((Toon365MainActivity) activity).mainHandler.sendMessage(msg);
	}

	@JavascriptInterface
	public void showNovelViewNoUser(String param) {
		if (LogUtil.DEBUG) LogUtil.d(TAG, "showNovelViewNoUser::data = " + param);
		Message msg = new Message();
		// Uses the same what code and handler as showNovelView, as showEpubViewNoUser does for
		// showEpubView. Nothing in the message marks the caller as a non-user apart from the
		// parameter string.
		msg.what = Toon365MainActivity.MSG_WHAT_SCHEME_NOVELVIEW;
		msg.obj = param;
		((Toon365MainActivity) activity).novelViewHandler.sendMessage(msg);
	}

	@JavascriptInterface
	public void showEpubViewNoUser(String param) {
		if (LogUtil.DEBUG) LogUtil.d(TAG, "showEpubViewNoUser::data = " + param);
		Message msg = new Message();
		msg.what = Toon365MainActivity.MSG_WHAT_SCHEME_EPUB;
		msg.obj = param;
		((Toon365MainActivity) activity).novelViewHandler.sendMessage(msg);
	}

	@JavascriptInterface
	public void getPermissionEncryptPhoneNumber() {
		LogUtil.d("getPermissionEncryptPhoneNumber() 호출");

		try {
			// The TedPermission request is built inside a posted runnable so its dialog is started
			// from the WebView's thread, not the bridge thread.
			webview.post(new Runnable() {
				public void run() {
					// From API level 30 the phone-number permission is requested; below that, the
					// phone-state permission.
					new TedPermission(activity)
							.setPermissionListener(new PermissionListener() {
								@Override
								public void onPermissionGranted() {

									// Granting and denying both initialize default data and then
									// call setEncryptPhoneNumber. The page is answered either way,
									// with whatever getEnctypedPhoneNum returns after that
									// initialization.
									Toon365App.initDefaultDataPermissionGranted(activity);
									webview.loadUrl("javascript:setEncryptPhoneNumber('" + Toon365App.getEnctypedPhoneNum(false) + "')");
								}

								@Override
								public void onPermissionDenied(ArrayList<String> arrayList) {
									Toon365App.initDefaultDataPermissionDenied(activity);
									webview.loadUrl("javascript:setEncryptPhoneNumber('" + Toon365App.getEnctypedPhoneNum(false) + "')");
								}
							})
							.setDeniedTitle(R.string.app_name)
							.setDeniedCloseButtonText("취소")
							.setGotoSettingButton(true)
							.setGotoSettingButtonText("권한설정")
							.setDeniedMessage(R.string.message_permission_denied_phone)
							.setPermissions(
									Build.VERSION.SDK_INT >= 30 ?
											Manifest.permission.READ_PHONE_NUMBERS :
											Manifest.permission.READ_PHONE_STATE).check();
				}
			});
		} catch (Exception e) {
		}

	}

	@JavascriptInterface
	public void getPermissionEncryptDeviceId() {
		if (LogUtil.DEBUG) LogUtil.d(TAG, "getPermissionEncryptDeviceId::Call");
		try {
			webview.post(new Runnable() {
				public void run() {
					new TedPermission(activity)
							.setPermissionListener(new PermissionListener() {
								@Override
								public void onPermissionGranted() {
									// Mirrors the phone-number request with the same permission
									// and dialog texts. Both outcomes answer the page through
									// setEncryptDeviceId with the advertising ID from Toon365App.
									Toon365App.initDefaultDataPermissionGranted(activity);
									webview.loadUrl("javascript:setEncryptDeviceId('" + Toon365App.getAdvertisingID(activity) + "')");
								}

								@Override
								public void onPermissionDenied(ArrayList<String> arrayList) {
									Toon365App.initDefaultDataPermissionDenied(activity);
									webview.loadUrl("javascript:setEncryptDeviceId('" + Toon365App.getAdvertisingID(activity) + "')");
								}
							})
							.setDeniedTitle(R.string.app_name)
							.setDeniedCloseButtonText("취소")
							.setGotoSettingButton(true)
							.setGotoSettingButtonText("권한설정")
							.setDeniedMessage(R.string.message_permission_denied_phone)
							.setPermissions(
									Build.VERSION.SDK_INT >= 30 ?
											Manifest.permission.READ_PHONE_NUMBERS :
											Manifest.permission.READ_PHONE_STATE).check();
				}
			});
		} catch (Exception e) {
		}
	}

	@JavascriptInterface
	public String checkPermissionPhoneState() {
		String checkPermission = Build.VERSION.SDK_INT >= 30 ?
				Manifest.permission.READ_PHONE_NUMBERS :
				Manifest.permission.READ_PHONE_STATE;

		// -1 is PackageManager.PERMISSION_DENIED. The answer is returned synchronously and the
		// user is never prompted.
		if (ContextCompat.checkSelfPermission(activity, checkPermission) == -1) {
			if (LogUtil.DEBUG) LogUtil.d(TAG, "checkPermissionPhoneState::return N");
			return "N";
		}
		if (LogUtil.DEBUG) LogUtil.d(TAG, "checkPermissionPhoneState::return Y");
		return "Y";
	}

	@JavascriptInterface
	public String checkPermissionExternalPhoneState() {
		if (LogUtil.DEBUG) LogUtil.d(TAG, "checkPermissionExternalPhoneState::Call");
		// Set only below API level 33, when storage write permission is denied; from level 33
		// storage is not checked at all.
		boolean permissionExternal = false;

		if (Build.VERSION.SDK_INT < 33
				&& ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) {
			permissionExternal = true;
		}

		String checkPermission = Build.VERSION.SDK_INT >= 30 ?
				Manifest.permission.READ_PHONE_NUMBERS :
				Manifest.permission.READ_PHONE_STATE;

		// Example: on API level 29 with storage denied, the request asks for
		// WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE together. On level 33, only
		// READ_PHONE_NUMBERS is requested, with the phone-only denial message.
		if (permissionExternal == true ||
				ContextCompat.checkSelfPermission(this.activity, checkPermission) == -1) {
			if (LogUtil.DEBUG) LogUtil.d(TAG, "checkPermissionExternalPhoneState::return N");

			// Request the missing permissions; the caller gets "N" right away
			try {
				webview.post(new Runnable() {
					public void run() {

						// The permission list and the denial text are both chosen by API level, so
						// the settings prompt matches what was requested.
						String[] getPermission = null;
						String desc = "";
						if (Build.VERSION.SDK_INT >= 33) {
							getPermission = new String[]{
									Manifest.permission.READ_PHONE_NUMBERS,

							};
							desc = activity.getString(R.string.message_permission_denied_phone);
						} else {
							getPermission = new String[]{
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									Build.VERSION.SDK_INT >= 30 ?
											Manifest.permission.READ_PHONE_NUMBERS :
											Manifest.permission.READ_PHONE_STATE
							};

							desc = activity.getString(R.string.message_permission_denied_phone_storage);
						}

						new TedPermission(activity)
								.setPermissionListener(
										new PermissionListener() {
											@Override
											public void onPermissionGranted() {
												// These listeners only initialize default data and
												// never call back into the page. The page must call
												// a check method again to learn the new state.
												Toon365App.initDefaultDataPermissionGranted(activity);
											}

											@Override
											public void onPermissionDenied(ArrayList<String> arrayList) {
												Toon365App.initDefaultDataPermissionDenied(activity);
											}
										})
								.setDeniedTitle(R.string.app_name)
								.setDeniedCloseButtonText("취소")
								.setGotoSettingButton(true)
								.setGotoSettingButtonText("권한설정")
								.setDeniedMessage(desc)
								.setPermissions(
										getPermission
								).check();
					}
				});
			} catch (Exception e) {
			}
			return "N";
		}
		if (LogUtil.DEBUG) LogUtil.d(TAG, "checkPermissionExternalPhoneState::return Y");
		return "Y";
	}

	@JavascriptInterface
	public void checkPermissionCookieState(String postUrl, String returnUrl) {
		try {
			LogUtil.d("checkPermissionCookieState() 호출 postUrl = " + postUrl + ", returnUrl = " + returnUrl);

			// Credentials are posted only when both URLs are non-empty and postUrl passes
			// isServiceHostUrl, so they go only to the main URL's host.
			if (webview != null && !TextUtils.isEmpty(postUrl) && !TextUtils.isEmpty(returnUrl)
					&& isServiceHostUrl(postUrl)) {
				LoginResMessage loginResMessage = Toon365App.getLocalUserInfo(this.activity);

				LogUtil.d("loginResMessage = " + loginResMessage.toString());
				// All three stored values must be non-empty; otherwise the call does nothing and
				// the page gets no response.
				if (!TextUtils.isEmpty(loginResMessage.getUserId())
						&& !TextUtils.isEmpty(loginResMessage.getUserPw())
						&& !TextUtils.isEmpty(loginResMessage.getMidx())) {
					webview.post(
							new Runnable() {
								@Override
								public void run() {
									try {
										// Builds a form-encoded body with the fields mids, pid,
										// midx and returnUrl, each value encoded as UTF-8. Encoded
										// output is plain ASCII, so getBytes with the default
										// charset yields the same bytes.
										final StringBuilder strBodyParam = new StringBuilder();
										strBodyParam.append("mids");
										strBodyParam.append("=").append(URLEncoder.encode(loginResMessage.getUserId(), "UTF-8"));
										strBodyParam.append("&").append("pid");
										strBodyParam.append("=").append(URLEncoder.encode(loginResMessage.getUserPw(), "UTF-8"));
										strBodyParam.append("&").append("midx");
										strBodyParam.append("=").append(URLEncoder.encode(loginResMessage.getMidx(), "UTF-8"));
										strBodyParam.append("&").append("returnUrl");
										strBodyParam.append("=").append(URLEncoder.encode(returnUrl, "UTF-8"));

										// postUrl loads postUrl in this WebView as a POST carrying
										// the body built above.
										webview.postUrl(postUrl, strBodyParam.toString().getBytes());
									} catch (Exception e) {
										LogUtil.e(TAG, e.toString());
									}
								}
							});
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		}
	}

	/**
	 * Example: with the main URL on host H, a postUrl on host H (any case) with scheme https
	 * passes. http passes only when the main URL also uses http. Any other host, or a URL with no
	 * host or scheme, fails.
	 */
	private boolean isServiceHostUrl(String url) {
		Uri target = Uri.parse(url);
		Uri home = Uri.parse(activity.getString(R.string.url_main));
		String host = target.getHost();
		String scheme = target.getScheme();
		return host != null && home.getHost() != null && host.equalsIgnoreCase(home.getHost())
				&& scheme != null
				&& ("https".equalsIgnoreCase(scheme) || scheme.equalsIgnoreCase(home.getScheme()));
	}

	@JavascriptInterface
	public void getGoogleLogin() {
		if (LogUtil.DEBUG) LogUtil.d(TAG, "getGoogleLogin::START!!!");
		Toon365MainActivity mainActivity = (Toon365MainActivity) this.activity;
		// Only signals the activity; no login result comes back through this method.
		mainActivity.mHandler.sendEmptyMessage(Toon365MainActivity.MSG_WHAT_GOOGLE_LOGIN);
	}

	@JavascriptInterface
	public void getPhoneDeviceInfo() {
		if (LogUtil.DEBUG) LogUtil.d(TAG, "getPhoneDeviceInfo::call!!!");
		String uuid = "";
		// The UUID comes from the app database unless internal storage mode is on, in which case
		// the SSAID from AndroidUtil is used.
		if (!Toon365App.isInternalStorageMode()) {
			uuid = AppDataBase.getInstance(this.activity).getUUID();
		} else {
			uuid = AndroidUtil.getSSAID(activity);
		}

		String phoneInfo = AndroidUtil.getDeviceName();

		if (LogUtil.DEBUG) LogUtil.d(TAG, "getPhoneDeviceInfo::uuid = " + uuid);
		if (LogUtil.DEBUG) LogUtil.d(TAG, "getPhoneDeviceInfo::phoneInfo = " + phoneInfo);
		if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(phoneInfo)) {
			//Encryption
			String key = activity.getString(R.string.security_key);
			String iv = activity.getString(R.string.security_iv);
			try {
				StringEncrypter encrypter = new StringEncrypter(key, iv);
				// Only the device name is encrypted, with the key and IV from string resources;
				// the UUID reaches the page as is.
				String str3 = encrypter.encrypt(phoneInfo);

				if (LogUtil.DEBUG) LogUtil.d(TAG, "getPhoneDeviceInfo::str3 = " + str3);

				final String uuidTemp = uuid;
				final String s = str3;
				webview.post(new Runnable() {
					public void run() {
						// Example: with both values present the page gets setPhoneDeviceInfo('Y',
						// uuid, encryptedName); a missing UUID or name gives
						// setPhoneDeviceInfo('N', '', ''). If encryption throws, no callback is
						// made.
						webview.loadUrl("javascript:setPhoneDeviceInfo\n('Y', '" + uuidTemp + "', '" + s + "')");
					}
				});
			} catch (Exception e) {
				if (LogUtil.DEBUG) e.printStackTrace();
			}
		} else {
			webview.post(new Runnable() {
				public void run() {
					webview.loadUrl("javascript:setPhoneDeviceInfo\n('N', '', '')");
				}
			});
		}
	}

	@JavascriptInterface
	public void moveWebUrl(String moveUrl) {
		LogUtil.d("moveWebUrl()");
		try {
			if (this.webview != null) {
				webview.post(
						new Runnable() {
							@Override
							public void run() {
								// The empty check runs inside the runnable, on the captured
								// parameter. An empty URL is silently ignored.
								if (!TextUtils.isEmpty(moveUrl)) {
									try {
										webview.loadUrl(moveUrl);
									} catch (Exception e) {
										LogUtil.e(TAG, e.toString());
									}
								}
							}
						});
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		}
	}

	@JavascriptInterface
	public void showGooglePayment(String code) {
		if (BuildConfig.LOGING) LogUtil.d("showGooglePayment::" + code);

		Toon365MainActivity mainActivity = (Toon365MainActivity) this.activity;
		Message msg = new Message();
		msg.what = Toon365MainActivity.MSG_WHAT_GOOGLE_IN_APP_REQUEST;
		msg.obj = code;
		// The product code from the page is forwarded unchanged as msg.obj, tagged with the in-app
		// request code.
		mainActivity.mainHandler.sendMessage(msg);
	}
}
