/*
 * A settings screen that loads user options from app preferences, keeps them in sync with two
 * checkboxes, and shows the installed version beside the newest version the server reports.
 * onCreate binds the views and applies stored or default values. It then starts a background
 * request through NetworkThread, whose reply reaches networkHandlerSetting; the handler fills
 * newVersion and update_url and redraws the version line. The push checkbox asks for notification
 * permission on Android 13+ before it fetches the Firebase Messaging token and passes it to
 * Toon365App. Clearing the checkbox calls Toon365App.onUnregistered.
 */
package com.elrotec.android.zzangnovel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.service.toon365.utils.KotlinUtil;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import setting.AppType;

/**
 * 설정 Activity
 */
public class SetupActivity extends Activity {

	public static final String TAG = "SetupActivity";

	private TextView textBefore;												// 이전

	private CheckBox checkRecommend;											// 추천화 보여주기 체크박스

	//***** GCM 사용*****
	private LinearLayout layoutGcm;
	private CheckBox checkGcm;

	private TextView textVersion;												// 버전정보

	/**
	 * Each requestSetting call replaces this with a fresh instance, so it holds only the latest
	 * request.
	 */
	private NetworkThread networkThread = new NetworkThread();

	/**
	 * Stays null until the server reply is parsed, so settingVersionLayout shows just the current
	 * version until then.
	 */
	private String newVersion = null;
	/**
	 * The target of the update link; while it is null or empty, tapping update does nothing.
	 */
	private String update_url = null;

	/**
	 * Created in a field initializer on the main thread, so the handler is bound to the main
	 * Looper and handleMessage may touch views.
	 */
	public CallBackHandlerImg networkHandlerSetting = new CallBackHandlerImg(this);
	public static class CallBackHandlerImg extends Handler {
		/**
		 * A weak reference lets a finished activity be collected while a reply is still pending;
		 * if it is gone, the message is dropped.
		 */
		private final WeakReference<SetupActivity> main;
		private CallBackHandlerImg(SetupActivity activity) {
			main = new WeakReference<SetupActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			SetupActivity activity = main.get();
			if(activity != null) {
				switch(msg.what) {
					case R.id.received_succeeded:
						// The reply is expected as a JSON string; a malformed body or missing key
						// throws JSONException and ends in the catch below.
						String data = (String)msg.obj;
						try {
							JSONObject obj = new JSONObject(data);	
							String results = obj.getString("results");	
							// Only a "Y" result (any letter case) is used; any other value leaves
							// the screen unchanged.
							if(results.equalsIgnoreCase("Y")) {
								activity.newVersion = obj.getString("last_var");
								if(activity.newVersion != null && !TextUtils.isEmpty(activity.newVersion)) {
									// The layout is redrawn before update_url is read, so a reply
									// with last_var but no update_url still shows the update link,
									// but tapping it does nothing because update_url stays null.
									activity.settingVersionLayout();
									activity.update_url = obj.getString("update_url");
								}								
							}
						} catch (JSONException e) {
							if(BuildConfig.LOGING) {
								e.printStackTrace();
							}
						}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(BuildConfig.LOGING) {
			LogUtil.log("onCreate::START");
		}
		initDefaultData();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		// Views must be bound before requestSetting, because its reply calls settingVersionLayout,
		// which writes to textVersion.
		initDefaultView();
		requestSetting();
		bottomNavigationSetting();
	}

	private void bottomNavigationSetting() {
		Window window = getWindow();
		window.setNavigationBarColor(Color.parseColor("#ffffff"));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			View decor = getWindow().getDecorView();
                // The light flags are ORed into the existing visibility bits so other flags
                // survive; they draw dark icons over the white navigation bar set above.
                int flags = decor.getSystemUiVisibility();
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decor.setSystemUiVisibility(flags);
		}
	}

	private void initDefaultData() {


	}

	private void initDefaultView() {
		textBefore = (TextView)findViewById(R.id.text_before);
		textBefore.setOnClickListener(mClickListener);

		String cabinet_YN = StringUtils.getAppPreferences(this, "SharedPreferences_key_Cabinet_YN");
		String zzim_YN = StringUtils.getAppPreferences(this, "SharedPreferences_key_Zzim_YN");

		// Defaults are stored on first open, "Y" for the COMIC app type and "N" otherwise, so
		// later reads find a value.
		if(TextUtils.isEmpty(cabinet_YN)) {
			cabinet_YN = BuildConfig.APPTYPE == AppType.COMIC? "Y" : "N";
			StringUtils.setAppPreferences(this, "SharedPreferences_key_Cabinet_YN", cabinet_YN);
		}

		// 관심
		if(TextUtils.isEmpty(zzim_YN)) {
			zzim_YN = BuildConfig.APPTYPE == AppType.COMIC? "Y" : "N";
			StringUtils.setAppPreferences(this, "SharedPreferences_key_Zzim_YN", zzim_YN);
		}

		checkRecommend = (CheckBox)findViewById(R.id.check_recommend);
		// The listener is attached before setChecked, so restoring a state that differs from the
		// layout's state fires it and runs the matching save or push path.
		checkRecommend.setOnCheckedChangeListener(mCheckedChangeListener);		

		String freeContentShowYn = StringUtils.getAppPreferences(this, "SharedPreferences_key_Free_Content_Show_YN");		
		// A missing value counts as "Y", so recommendations show by default.
		if(TextUtils.isEmpty(freeContentShowYn))
			freeContentShowYn = "Y";
		if(freeContentShowYn.equalsIgnoreCase("Y"))
			checkRecommend.setChecked(true);
		else
			checkRecommend.setChecked(false);

		//***** GCM 사용*****
		layoutGcm = (LinearLayout) findViewById(R.id.layout_gcm);
		checkGcm = (CheckBox)findViewById(R.id.check_gcm);
		checkGcm.setOnCheckedChangeListener(mCheckedChangeListener);

		if(BuildConfig.GCMYN) {
			layoutGcm.setVisibility(View.VISIBLE);

			// 내부에 설정: 폰 전체의 알람 설정 상태를 확인.
			boolean onoff = KotlinUtil.checkOSAlrim(this);
			if(LogUtil.DEBUG) LogUtil.d(TAG, "~~~~~~~~~~~~ onoff = " + onoff);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				if (!onoff) {
					// Android13 이상이면서 OS에서 알람이 꺼져 있다면: 앱설정도 끈다
					if(LogUtil.DEBUG) LogUtil.d(TAG, "Android13 이상이면서 OS에서 알람이 꺼져 있다면: 앱설정도 끈다");
					// Unregistering is called directly because setChecked(false) on a box that is
					// already unchecked does not fire the listener.
					Toon365App.onUnregistered(this);
					checkGcm.setChecked(false);
				} else {
					String gcmYN = StringUtils.getAppPreferences(this, "SharedPreferences_key_GCM_YN");
					if(LogUtil.DEBUG) LogUtil.d(TAG, "~~~~~~~~~~~~ gcmYN = " + gcmYN);
					// An empty or "Y" value checks the box, so push is on by default.
					if(TextUtils.isEmpty(gcmYN) || gcmYN.equalsIgnoreCase("Y"))
						checkGcm.setChecked(true);
					else
						checkGcm.setChecked(false);
				}
			}
			else {
				String gcmYN = StringUtils.getAppPreferences(this, "SharedPreferences_key_GCM_YN");
				if(LogUtil.DEBUG) LogUtil.d(TAG, "~~~~~~~~~~~~ gcmYN = " + gcmYN);
				if(TextUtils.isEmpty(gcmYN) || gcmYN.equalsIgnoreCase("Y"))
					checkGcm.setChecked(true);
				else
					checkGcm.setChecked(false);
			}

		} else {
			layoutGcm.setVisibility(View.GONE);
		}

		textVersion = (TextView)findViewById(R.id.text_version);
		settingVersionLayout();

	}

	/**
	 * Called once from initDefaultView and again from the handler after newVersion arrives.
	 */
	private void settingVersionLayout() {
		String currentVersion = AndroidUtil.getPackageVersion(this);			

		String versionInfo = "현재버전 " + currentVersion;			
		if(BuildConfig.LOGING) {
			LogUtil.d(TAG, "settingVersionLayout::currentVersion = " + currentVersion);
		}
		if(BuildConfig.LOGING) {
			LogUtil.d(TAG, "settingVersionLayout::newVersion = " + newVersion);
		}
		if(newVersion != null && !TextUtils.isEmpty(newVersion)) {
			versionInfo += " / 최신버전 " + newVersion;
			// Versions are compared by their digits with the dots removed: "1.2.3" becomes 123 and
			// "1.3.0" becomes 130, so 123 < 130 shows the update icon, button and note.
			int n1 = Integer.valueOf(currentVersion.replace(".", ""));
			int n2 = Integer.valueOf(newVersion.replace(".", ""));

			if(n1 < n2) {
				findViewById(R.id.title_ico_version).setVisibility(View.VISIBLE);
				findViewById(R.id.text_update).setVisibility(View.VISIBLE);
				findViewById(R.id.text_update).setOnClickListener(mClickListener);
				findViewById(R.id.text_update_info).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.title_ico_version).setVisibility(View.GONE);
				findViewById(R.id.text_update).setVisibility(View.GONE);
				findViewById(R.id.text_update_info).setVisibility(View.GONE);
			}
		}

		textVersion.setText(versionInfo);
	}

	public void requestSetting() {
		if(BuildConfig.LOGING) {
			LogUtil.d(TAG, "requestSetting::");
		}
		// The URL build and request start run off the main thread; results return only through
		// networkHandlerSetting.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The string resource is a format pattern into which the package name is inserted.
				String url = String.format(getString(R.string.url_setting_version), getPackageName());
				if(BuildConfig.LOGING) {
					LogUtil.d(TAG, "requestSetting::url = " + url);
				}

				networkThread = new NetworkThread();
				networkThread.setHandler(networkHandlerSetting);	
				networkThread.setReqUrl(url);
				networkThread.setUserAgent(Toon365App.getUserAgent());
				networkThread.start(getBaseContext());

			}
		}).start();

	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// 이전
			if(v.equals(textBefore)) {				
				// Finishing does not return, but the switch below matches only text_update, so
				// nothing else runs for this view.
				finish();
			}

			switch(v.getId()) {
				// 업데이트
				case R.id.text_update:
					moveURL();
					break;
			}
		}
	};

	// 업데이트 URL이동
	private void moveURL() {
		// TextUtils.isEmpty covers both null and "", so a tap before the reply or after a reply
		// without update_url is ignored.
		if(!TextUtils.isEmpty(update_url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update_url));
			startActivity(intent);
		}
	}

	// GCM
	private CheckBox.OnCheckedChangeListener mCheckedChangeListener = new CheckBox.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			// 추천화 보여주기 유무
			if(buttonView.equals(checkRecommend)) {
				// The choice is saved as "Y" or "N" the moment it changes; no save button is
				// involved.
				if(isChecked) {
					StringUtils.setAppPreferences(SetupActivity.this, "SharedPreferences_key_Free_Content_Show_YN", "Y");
				} else {
					StringUtils.setAppPreferences(SetupActivity.this, "SharedPreferences_key_Free_Content_Show_YN", "N");
				}
			}
			//***** GCM 사용*****
			else if(buttonView.equals(checkGcm)) {
				if(LogUtil.DEBUG) LogUtil.d(TAG, "~~~~~~~~~~~~ isChecked = " + isChecked);
				if(isChecked) {
					// From Android 13 (TIRAMISU), POST_NOTIFICATIONS must be granted before the
					// token is fetched; older versions go straight to procPushOn.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

						PermissionListener permissionlistener = new PermissionListener() {
							@Override
							public void onPermissionGranted() {
								LogUtil.d("mCheckedChangeListener::Permission onPermissionGranted");
								// 승인이 된 경우
								procPushOn();
							}

							@Override
							public void onPermissionDenied(ArrayList<String> deniedPermissions) {
								// Unchecking the box here fires this listener again with isChecked
								// false, which runs the unregister branch.
								LogUtil.d("mCheckedChangeListener::Permission Denied\n" + deniedPermissions.toString());
								// 거절 하는 경우 스위치 승인 없이 그대로 두개로.
								checkGcm.setChecked(false);
							}
						};

						// TedPermission shows the request; on denial it offers a dialog with a
						// cancel button and a shortcut to the app's permission settings.
						new TedPermission(SetupActivity.this)
								.setPermissionListener(permissionlistener)
								.setPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
								.setDeniedMessage(getString(R.string.message_permission_denied_notification))
								.setDeniedCloseButtonText("취소")
								.setGotoSettingButton(true)
								.setGotoSettingButtonText("권한설정")
								.check();
					}
					else {
						procPushOn();
					}

				} else {
					if(LogUtil.DEBUG) LogUtil.d(TAG, "~~~~~~~~~~~~ GCMRegistrar.isRegisteredOnServer(SetupActivity.this) = ");
					// Clearing the box calls Toon365App.onUnregistered; "N" is not written here.
					Toon365App.onUnregistered(SetupActivity.this);

				} 
			}
		}
	};


	private void procPushOn() {
			// The single path for turning push on, shared by the permission-granted callback and
			// pre-13 devices.
			getFCMTokenNSendRegistrationIdToBackend();
	}

	// FCM Token 얻기
	// 실제로 토큰을 회득하고, 서버쪽에 토큰을 전송한다.
	private void getFCMTokenNSendRegistrationIdToBackend() {
		// getToken is asynchronous; the listener runs after the token is available or the fetch
		// fails.
		FirebaseMessaging.getInstance().getToken()
				.addOnCompleteListener(new OnCompleteListener<String>() {
					@Override
					public void onComplete(Task<String> task) {
						// On failure the preference is not touched and the checkbox stays checked,
						// so the screen and the stored value can differ until the next open.
						if (!task.isSuccessful()) {
							LogUtil.d(TAG, "Fetching FCM registration token failed:: " + task.getException());
							return;
						}
						// Get new FCM registration token
						String token = task.getResult();
						LogUtil.d(TAG, "getFCMTokenNSendRegistrationIdToBackend::token = " + token);

						// 서버쪽으로 토큰 보내기
						String id = Toon365App.getAdvertisingID(SetupActivity.this);
						// The token is sent together with the advertising ID from Toon365App, on
						// the thread that runs this completion listener.
						Toon365App.sendRegistrationIdToBackend(SetupActivity.this, id, token);

						// "Y" is stored only after a token was obtained and handed off, so the
						// next open restores the box as checked.
						StringUtils.setAppPreferences(SetupActivity.this, "SharedPreferences_key_GCM_YN", "Y");
					}
				});
	}

}
