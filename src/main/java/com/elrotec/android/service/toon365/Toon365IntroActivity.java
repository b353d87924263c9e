/*
 * Runs the launch screen: it takes consent, asks for runtime permissions, fetches the intro data
 * from the server, and then opens the main screen or a fallback screen. The steps are chained
 * through callbacks: onCreate checks stored consent, startAction runs the permission requests,
 * privacyAction handles the privacy dialog and push-token registration, and bindUiEvent starts the
 * network check. The intro response comes back through introHandler, is parsed in
 * handlerMianNetResponse, and then goes through the package-removal and notice popups. Each path
 * ends in moveToon365Main or moveSingleCartoonMain. These launch the shared intent field after a
 * delay and finish this activity.
 */
package com.elrotec.android.service.toon365;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.elrotec.android.service.comicviewer.message.IntroResMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.ui.DialogDefault;
import com.elrotec.android.service.comicviewer.ui.DialogType;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.singlecartoon.SingleCartoonAndroidViewActivity;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;
import com.zz.dev.team.dialog.PermissionFragmentDialog;
import com.zz.dev.team.dialog.PrivacyFragmentDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Launch activity that listens for DialogDefault button events, used here to retry or skip when
 * the network is disconnected.
 */
public class Toon365IntroActivity extends AppCompatActivity implements DialogDefault.Builder.OnDialogDefaultListener  {

    private static final String TAG = "[Toon365IntroActivity]";

    /**
     * Delay in milliseconds before either destination activity is started.
     */
    private final int WAIT_TIME = 1500;

    private PermissionFragmentDialog permissionFragmentDialog;

    private NetworkThread networkThread = new NetworkThread();

    /**
     * Intent for the next screen. It is built in onCreate, may carry a deep-link URI, and collects
     * login extras later. Some offline paths replace it with a fresh intent, which drops any URI
     * set earlier.
     */
    private Intent intent;

    /**
     * Last parsed intro response, kept so onActivityResult can run the package-removal check again
     * with the same data.
     */
    private IntroResMessage introResMessage;

    /**
     * Decoded user ids from the server response and from local preferences. Both start empty, so
     * when neither is present they still compare equal.
     */
    String apiId = "";
    String shareId = "";
    /**
     * Set once the notice popup has opened its link in another app. onResume then forwards to the
     * main screen when the user comes back.
     */
    private boolean linkMove = false;

    /**
     * Request code for the uninstall screen, matched in onActivityResult.
     */
    private final int INTENT_APPDELETE = 0;

    private Context context;

    /**
     * Prepares the next-screen intent from notification extras and starts the consent chain. If
     * launched from a push, it also reports the push id to the server.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        
        if (BuildConfig.LOGING) LogUtil.d(TAG, "onCreate::Start!!!");

        // [[ 쿠키 저장 초기화
        CookieSyncManager.createInstance(this);
        // ]]

        context = this;

        findViewById(R.id.layout_main).setBackgroundColor(Color.parseColor("#41bdae"));
        // Default destination. Later steps may add extras to it or replace it.
        intent = new Intent(this, Toon365MainActivity.class);

        //GCM데이터 Intent for MainActivity
        if (getIntent() != null) {
            String linkType = getIntent().getStringExtra("linkType");
            String linkUrl = getIntent().getStringExtra("linkUrl");

            if (BuildConfig.LOGING) LogUtil.d("onCreate::linkType=" + linkType);
            if (BuildConfig.LOGING) LogUtil.d("onCreate::linkUrl=" + linkUrl);

            // Both extras must be present to build a deep link. When either one is missing, the
            // intent carries no data URI.
            if (linkType != null && linkUrl != null) {

                Uri fcmUri = null;
                // 값 체크
                if(!TextUtils.isEmpty(linkType) && linkType.equalsIgnoreCase("pageLink")) {
                    // For a page link, the raw linkUrl is appended as the url query value. For
                    // example, linkUrl "abc" becomes "...gcm.asp?url=abc".
                    fcmUri = Uri.parse("com.mpion.mpcartoon365://gcm.asp?url=" + linkUrl);
                } else {
                    // 체크용
                    if(linkUrl.trim().replace(" ","").length() < 1) {
                        // A linkUrl that is empty or only spaces falls back to the same scheme
                        // with an empty url value instead of parsing a blank string.
                        fcmUri = Uri.parse("com.mpion.mpcartoon365://gcm.asp?url=");
                    } else {
                        // For any other link type, linkUrl is used as the full URI.
                        fcmUri = Uri.parse(linkUrl);
                    }
                }

                if (BuildConfig.LOGING) LogUtil.d("onCreate::fcmUri=" + fcmUri);
                if (fcmUri != null) intent.setData(fcmUri);
            }
        }


        /////////////////////////////
        // 개인정보 동의 체크함 ( 권한 체크 )
        /////////////////////////////
        String isPermissionConsent = StringUtils.getAppPreferences(Toon365IntroActivity.this, "SP_KEY_PERMISSION_CONSENT_YN");
        // Permission consent is stored as "Y". Once it is stored, the consent dialog is skipped
        // and the permission chain starts directly.
        if(!TextUtils.isEmpty(isPermissionConsent) && isPermissionConsent.equalsIgnoreCase("Y")) {
            startAction();
        } else {
            // Until the user answers, nothing else starts. Cancel closes the app, and consent runs
            // startAction.
            permissionFragmentDialog = PermissionFragmentDialog.getInstance();
            permissionFragmentDialog.show(getSupportFragmentManager(), PrivacyFragmentDialog.TAG);
            permissionFragmentDialog.setDialogPermissionButtonEvent(new PermissionFragmentDialog.OnPermissionButtonEvent() {
                @Override
                public void OnCancleButtonEvent() {
                    // 앱종료......
                    Toon365IntroActivity.this.finish();
                }

                @Override
                public void OnConsentButtonEvent() {
                    // 개인정보 계속
                    startAction();
                    // Stores consent so later launches go straight to startAction.
                    StringUtils.setAppPreferences(Toon365IntroActivity.this, "SP_KEY_PERMISSION_CONSENT_YN", "Y");
                }
            });
        }


        // 푸시로 실행된 경우
        if (getIntent() != null && getIntent().hasExtra("pushId")){
            // This runs whether or not consent was given, because it is outside the consent
            // branch.
            String pushId = getIntent().getStringExtra("pushId");

            if (BuildConfig.LOGING) LogUtil.d("IntroActivity", "onCreate::pushId = " + pushId);

            if(pushId != null && !pushId.isEmpty()) {

                //푸시id전송
                String reqUrl = String.format(getString(R.string.api_gcm_cheak_json), pushId);

                // A separate local thread with no handler attached, so its response is not
                // processed by this activity.
                NetworkThread networkThread = new NetworkThread();
                networkThread.setReqUrl(reqUrl);
                networkThread.setUserAgent(Toon365App.getUserAgent());
                networkThread.start(getBaseContext());
            }
        }

        // 네비게이션 바 설정
        bottomNavigationSetting();
    }

    //하단 네비게이션 바 설정
    private void bottomNavigationSetting() {

        // Makes the navigation bar white. On Android 8.0 and later, it also clears the light
        // status-bar flag and sets the light navigation-bar flag, which gives dark navigation
        // icons on the white bar.
        getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = getWindow().getDecorView();

            //API 26 색상변경
            int flags = decorView.getSystemUiVisibility();
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(flags);
        }

    }

    /**
     * Returning from the link opened by the notice popup sends the user on to the main screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (linkMove) {
            moveToon365Main();
        }
    }

    /**
     * Delegates to bindUiEvent, which fills the labels and starts the intro request.
     */
    private void shortCutCreate() {
        bindUiEvent();
    }

    /**
     * Builds the legacy launcher broadcast that asks for a home-screen shortcut to this activity,
     * using the app name and icon. The "duplicate" extra set to false asks the launcher not to add
     * a second copy.
     */
    private void addShortcut(Context context) {

        Intent shortcutIntent = new Intent("android.intent.action.MAIN");
        shortcutIntent.addCategory("android.intent.category.LAUNCHER");
        shortcutIntent.setClassName(context, getClass().getName());
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.mipmap.icon));
        intent.putExtra("duplicate", false);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(intent);
    }

    /**
     * Shows the app version and the market name, then starts the intro network step.
     */
    private void bindUiEvent() {
        TextView marketVersionView = (TextView) findViewById(R.id.label_market_version);
        marketVersionView.setText("v" + AndroidUtil.getPackageVersion(this));

        TextView marketNameView = (TextView) findViewById(R.id.market_name);
        String marketName = Toon365App.CURRENT_MARKET;
        // One market name is shown under a different label. Every other market name is shown as it
        // is.
        if(marketName.equalsIgnoreCase("NAVER")) {
            marketNameView.setText("NSTORE");
        } else {
            marketNameView.setText(marketName);
        }

        introStartNetwork();
    }

    /**
     * Second consent stage. If privacy consent is already stored, it moves straight on. Otherwise
     * it shows the privacy dialog, and on agreement it optionally registers for push before moving
     * on.
     */
    private void privacyAction() {
        String isPrivacy = StringUtils.getAppPreferences(Toon365IntroActivity.this, "SP_KEY_PRIVACY_YN");
        if(!TextUtils.isEmpty(isPrivacy) && isPrivacy.equalsIgnoreCase("Y")) {
            shortCutCreate();
        } else {
            PrivacyFragmentDialog privacyFragmentDialog = PrivacyFragmentDialog.getInstance();
            privacyFragmentDialog.show(getSupportFragmentManager(), PrivacyFragmentDialog.TAG);
            privacyFragmentDialog.setDialogPrivacyConsent(new PrivacyFragmentDialog.OnPrivacyConsent() {
                @Override
                public void OnCompletePrivacyConsent(boolean isCheckFCM) {
                    // The permission dialog may still be showing when this dialog completes, so it
                    // is closed here.
                    if(permissionFragmentDialog != null && permissionFragmentDialog.getDialog() != null) {
                        // 권한 동의 다이얼로그 닫기
                        permissionFragmentDialog.getDialog().dismiss();
                    }

                    StringUtils.setAppPreferences(Toon365IntroActivity.this, "SP_KEY_PRIVACY_YN", "Y");

                    // 여기서 구글 FCM 업데이트
                    LogUtil.d(TAG, "OnCompletePrivacyConsent::isCheckFCM = " + isCheckFCM);
                    // Push registration only happens when the user opted in. Every branch,
                    // including a failed token fetch, ends in shortCutCreate, so the launch always
                    // continues.
                    if(isCheckFCM) {
                        FirebaseMessaging.getInstance().getToken()
                                .addOnCompleteListener(new OnCompleteListener<String>() {
                                    @Override
                                    public void onComplete(Task<String> task) {
                                        // When the token fetch fails, registration is skipped and
                                        // the launch continues.
                                        if (!task.isSuccessful()) {
                                            // UI 설정 및 인트로 통신 시작
                                            shortCutCreate();
                                            return;
                                        }

                                        String token = task.getResult(); //토큰 입니다.
                                        LogUtil.d(TAG, "OnCompletePrivacyConsent::token = " + token);

                                        String advertisingID = Toon365App.getAdvertisingID(Toon365IntroActivity.this);
                                        // The handler uses the main looper, so its callback can
                                        // safely touch the UI and continue the launch flow from
                                        // there.
                                        Toon365App.sendRegistrationIdToBackend(Toon365IntroActivity.this, advertisingID, token, new Handler(Looper.getMainLooper()) {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                super.handleMessage(msg);

                                                // Records the registration result as Y or N.
                                                // Continuation happens after the switch, so any
                                                // other message code also continues.
                                                switch (msg.what) {
                                                    case R.id.received_succeeded:
                                                        LogUtil.d(TAG, "OnCompletePrivacyConsent::GCM 등록키 성공 : ");
                                                        StringUtils.setAppPreferences(Toon365IntroActivity.this, "SharedPreferences_key_GCM_YN", "Y");
                                                        break;
                                                    case R.id.received_failed:
                                                        LogUtil.d(TAG, "OnCompletePrivacyConsent::GCM 등록키 실패 : ");
                                                        StringUtils.setAppPreferences(Toon365IntroActivity.this, "SharedPreferences_key_GCM_YN", "N");
                                                        break;
                                                }

                                                // UI 설정 및 인트로 통신 시작
                                                shortCutCreate();
                                            }
                                        });
                                    }
                                });
                    } else {
                        // 수신 안할 경우
                        StringUtils.setAppPreferences(Toon365IntroActivity.this, "SharedPreferences_key_GCM_YN", "N");
                        // UI 설정 및 인트로 통신 시작
                        shortCutCreate();
                    }
                }
            });
        }

    }

    // Android Version 33
    private void startAction() {
        // On Android 13 and later, the notification permission is requested first. The mandatory
        // permissions then follow, whatever the answer was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestOptionalPermission();
        } else {
            requestObligatoryPermissionNPrivacyAction();
        }
    }

    // 선택적 권한
    private void requestOptionalPermission() {
        // Both grant and denial lead to the mandatory permission step, so this permission never
        // blocks the launch.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                LogUtil.d("requestOptionalPermission::Permission onPermissionGranted");
                // 의무적인 권한 처리하기
                requestObligatoryPermissionNPrivacyAction();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                LogUtil.d("requestOptionalPermission::Permission Denied\n" + deniedPermissions.toString());
                // 의무적인 권한 처리하기
                requestObligatoryPermissionNPrivacyAction();
            }
        };

        // Asks only for the permission to post notifications.
        new TedPermission(this)
                .setPermissionListener(permissionlistener)
                .setPermissions(
                        Manifest.permission.POST_NOTIFICATIONS
                )
                .check();
    }

    // 의무적인 권한
    private void requestObligatoryPermissionNPrivacyAction() {
        // Grant and denial both continue to privacyAction. Only a full grant also runs the app's
        // default-data setup first.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                LogUtil.d("Permission onPermissionGranted");
                Toon365App.initDefaultDataPermissionGranted(Toon365IntroActivity.this);
                // 모든 권한 허용시
                privacyAction();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                LogUtil.d("Permission Denied\n" + deniedPermissions.toString());
                // 거부시에도 바로 진행
                privacyAction();
            }
        };

        String[] requestPermissions;
        String requestDeniedMessage = "";
        // The permission set depends on the OS level. Android 13 and later ask only for phone
        // numbers. Below Android 11, the request is storage plus phone state. Android 11 and 12
        // ask for storage plus phone numbers.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions = new String[]{
                    Manifest.permission.READ_PHONE_NUMBERS
            };
            requestDeniedMessage = getString(R.string.message_permission_denied_phone);
        } else {
            requestPermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.R ?  Manifest.permission.READ_PHONE_STATE : Manifest.permission.READ_PHONE_NUMBERS
            };
            requestDeniedMessage = getString(R.string.message_permission_denied_phone_storage);
        }

        if (BuildConfig.LOGING) LogUtil.d("requestObligatoryPermissionNPrivacyAction::requestPermissions = " + Arrays.toString(requestPermissions));

        // On denial, this shows a message with a button to the app's settings page.
        new TedPermission(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(requestDeniedMessage)
                .setDeniedCloseButtonText("취소")
                .setGotoSettingButton(true)
                .setGotoSettingButtonText("권한설정")
                .setPermissions(requestPermissions)
                .check();
    }

    /**
     * Checks connectivity before asking for intro data. An UNKNOWN network state counts as offline
     * and opens the main screen in library mode with a fresh intent.
     */
    private void introStartNetwork() {

        if (AndroidUtil.getNetworkState(this) == NetworkInfo.State.UNKNOWN) {
            LogUtil.log("네트워크에 연결되어 있지 않다.");
            intent = new Intent(this, Toon365MainActivity.class);
            intent.putExtra("goMyLibrary", true);
            moveToon365Main();
        } else {
            LogUtil.log("네트워크에 연결되어있다.");
            // On mobile data without the cell-network preference, a notice dialog is shown. The
            // request still starts in both branches.
            if (AndroidUtil.getNetworkType(this) == ConnectivityManager.TYPE_MOBILE && !Toon365App.isPreferenceCellNetwork(this)) {
                LogUtil.log("3G망이다.");
                showDialog(DialogType.DEFAULT_NETWORK_MOBILE_CONNECT_SHOW);
                startNetworkThread();
            } else {
                LogUtil.log("3G망아니다.");
                startNetworkThread();
            }
        }
    }

    /**
     * Waits WAIT_TIME, then starts the intent field as it is at that moment and closes this
     * activity. Extras added before the delay ends are therefore included.
     */
    private void moveToon365Main() {

        if (BuildConfig.LOGING) LogUtil.d(TAG, "moveToon365Main::START!!!");

        // The Handler is bound to the calling thread's looper. Every caller in this class runs on
        // the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startActivity(intent);
                finish();
            }
        }, WAIT_TIME);
    }

    private void moveSingleCartoonMain() {
        if (BuildConfig.LOGING) LogUtil.d(TAG, "moveSingleCartoonMain::START!!!");
        
        // Replaces the shared intent. Any deep link or login extras collected so far are not
        // passed to this screen.
        intent = new Intent(this, SingleCartoonAndroidViewActivity.class);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startActivity(intent);
                finish();
            }
        }, WAIT_TIME);
    }

    /**
     * Sends the intro request. Its result comes back to introHandler as received_succeeded with
     * the response string, or as received_failed.
     */
    private void startNetworkThread() {
        networkThread = new NetworkThread();
        networkThread.setHandler(introHandler);
        networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_default_json));
        networkThread.setUserAgent(Toon365App.getUserAgent());
        networkThread.start(getBaseContext());
    }

    DialogDefault loadingDialog;

    /**
     * Builds the dialogs opened through showDialog. The loading dialog is also kept in a field,
     * and any other id, including 0, gets a default dialog of that type.
     */
    @Override
    protected Dialog onCreateDialog(int dialogId) {

        LogUtil.log("id = " + dialogId);

        switch (dialogId) {
            case DialogType.DEFAULT_LODING_PROGRESS_SHOW:
                loadingDialog = new DialogDefault.Builder(this, dialogId, true).onCreate();
                return loadingDialog;
            default:
                return new DialogDefault.Builder(this, dialogId, true).onCreate();
        }

    }

    /**
     * Receives the intro request result on the thread that created the activity. Any exception in
     * handling is logged and does not escape.
     */
    Handler introHandler = new Handler() {
        public void handleMessage(Message msg) {

            LogUtil.log("msg = " + msg);

            try {
                LogUtil.log("msg.what = " + msg.what + ", R.id.received_succeeded = " + R.id.received_succeeded);
                switch (msg.what) {
                    // On failure, the main screen opens as logged out, with empty credential
                    // extras.
                    case R.id.received_failed:
                        intent.putExtra("loginFlag", "N");
                        intent.putExtra("userId", "");
                        intent.putExtra("userPw", "");
                        intent.putExtra("midx", "");
                        moveToon365Main();
                        break;
                    // msg.obj is expected to be the raw JSON response string.
                    case R.id.received_succeeded:
                        LogUtil.log("received_succeeded::msg.obj = " + msg.obj);
                        handlerMianNetResponse((String) msg.obj);
                        break;
                }

            } catch (Exception e) {
                LogUtil.log(e);
            }
        }
    };

    /**
     * Parses the intro JSON and fills the next-screen intent. Any parse failure, missing field or
     * short id ends in the catch block, which shows the default error dialog.
     */
    private void handlerMianNetResponse(String resposeString) {

        try {
            Gson gson = new Gson();
            introResMessage = gson.fromJson(resposeString, IntroResMessage.class);
            LogUtil.log("introResMessage.toString() = " + introResMessage.toString());
            LogUtil.log("introResMessage.getReview() = " + introResMessage.getReview());

            // A review value of "Y" opens the single-cartoon screen and skips the login and popup
            // steps. A null review value throws and is caught below.
            if (introResMessage.getReview().equalsIgnoreCase("Y")) {
                moveSingleCartoonMain();
            } else {
                LogUtil.log("introResMessage.getLoginType() = " + introResMessage.getLoginType());
                if (introResMessage.getLoginType().equals("Y")) {

                    // The decoded server id has two characters cut from each end. For example, a
                    // decoded "ab1234cd" becomes "1234". A decoded value shorter than four
                    // characters throws and is caught below.
                    if (introResMessage.getUserId() != null && !introResMessage.getUserId().equals("")) {
                        apiId = StringUtils.idDecode(introResMessage.getUserId(),getString(R.string.security_decode));
                        apiId = apiId.substring(0, apiId.length() - 2);
                        apiId = apiId.substring(2, apiId.length());
                    }

                    SharedPreferences pref = getSharedPreferences("toon365Check", MODE_PRIVATE);
                    String mid = pref.getString("mids", "");
                    String pid = pref.getString("pid", "");

                    LogUtil.log("introResMessage.userId = " + mid);
                    LogUtil.log("introResMessage.userPw = " + (pid.equals("") ? "" : "****"));

                    // The locally stored id is decoded and trimmed the same way, so the two values
                    // can be compared directly.
                    if (!mid.equals("")) {
                        shareId = StringUtils.idDecode(mid, getString(R.string.security_decode));
                        shareId = shareId.substring(0, shareId.length() - 2);
                        shareId = shareId.substring(2, shareId.length());
                    }

                    LogUtil.log("introResMessage.apiId = " + apiId);
                    LogUtil.log("introResMessage.shareId = " + shareId);

                    // 수신된 ID와 로컬에 저장된 ID 비교하여 로그인 상태 파악
                    if (apiId.equals(shareId)) {
                        // The user counts as logged in only when the server id and the stored id
                        // match. This is also the case when both are empty.
                        intent.putExtra("loginFlag", "Y");
                    } else {
                        intent.putExtra("loginFlag", "N");
                    }

                    intent.putExtra("userId", introResMessage.getUserId());
                    intent.putExtra("userPw", pid);
                    intent.putExtra("midx", introResMessage.getMidx());
                    intent.putExtra("introResMessage", introResMessage);

                } else {
                    // When loginType is not "Y", loginFlag is still set to "Y" and no credential
                    // extras are added.
                    LogUtil.log("introResMessage.로그아웃 상태");
                    intent.putExtra("loginFlag", "Y");
                    intent.putExtra("introResMessage", introResMessage);
                }

                // Passes the flow to the package check, which leads on to the notice popup and
                // then to navigation.
                deleteAppPopup(introResMessage);
            }

        } catch (Exception e) {
            // showDialog(0) goes through the default branch of onCreateDialog.
            LogUtil.log(e);
            showDialog(0); // 네트워크 에러 메시지
        }
    }

    /**
     * Takes a comma-separated package list and prompts for the first listed package that is
     * installed. It returns after showing one dialog. Once no listed package is installed, or the
     * list is empty, it moves on to the notice popup.
     */
    private void deleteAppPopup(IntroResMessage introResMessage){
        if (introResMessage.getDeletePakage() != null && !introResMessage.getDeletePakage().equals("")) {

            // Entries are used exactly as split, without trimming. "a, b", for example, checks "a"
            // and " b".
            String[] dapkages = introResMessage.getDeletePakage().split(",");

            for (int i = 0; i < dapkages.length; i++) {

                // Only the first installed entry is prompted on each call. The next one is reached
                // when onActivityResult calls this method again after the uninstall screen closes.
                if (AndroidUtil.isPackageInstalled(this, dapkages[i])) {
                    final String pakage = dapkages[i];
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(getString(R.string.dialog_default_title_text));
                    builder.setMessage("이전 버전의 어플이 설치되어 있습니다.\n메모리 최적화를 위해 이전 버전의 어플은 삭제후 이용해주세요.\n어플 삭제 페이지로 이동합니다.");
                    builder.setPositiveButton(R.string.label_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg) {
                            dialog.dismiss();

                            try {
                                Uri packageUri = Uri.fromParts("package", pakage, null);
                                Intent i = new Intent(Intent.ACTION_DELETE, packageUri);
                                // When the uninstall screen closes, onActivityResult calls this
                                // check again. A package that is still installed, for example
                                // because the user cancelled, is prompted again.
                                startActivityForResult(i, INTENT_APPDELETE);
                            }catch (Exception e){
                                showVersionUpdatePopup(introResMessage);
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.label_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg) {
                            dialog.dismiss();
                            showVersionUpdatePopup(introResMessage);
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    // The back key closes the dialog and the activity, which ends the launch.
                    // Touching outside the dialog does not close it.
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int i, KeyEvent event) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                                switch (i) {
                                    case KeyEvent.KEYCODE_BACK:
                                        dialog.dismiss();
                                        finish();
                                        return true;
                                    default:
                                        break;
                                }
                            }

                            return false;
                        }
                    });
                    dialog.show();

                    // Stops the scan so that only one removal dialog shows at a time.
                    return;
                }
            }
        }
        // Reached when no listed package is installed.
        showVersionUpdatePopup(introResMessage);
    }

    /**
     * Shows the server notice at most once per day. If it was already shown today, if popupType is
     * not "Y", or if the message or url is "-1", the main screen opens instead.
     */
    private void showVersionUpdatePopup(IntroResMessage introResMessage) {
        SharedPreferences pref = getSharedPreferences("toon365PopupCheckDate", MODE_PRIVATE);

        String popupCheckDate = pref.getString("popupCheckDate", "");

        // The stored date is compared as a yyyyMMdd string with today's date in the device time
        // zone.
        if (!popupCheckDate.equals("") && compareDate(popupCheckDate)) {
            moveToon365Main();
        } else if (introResMessage.getPopupType().equalsIgnoreCase("Y")) {
            // A null url or message becomes empty, so the "-1" checks and the dialog do not fail
            // on null.
            final String url = (introResMessage.getUrl() == null) ? "" : introResMessage.getUrl();
            String message = (introResMessage.getPopupMessage() == null) ? "" : introResMessage.getPopupMessage();

            // "-1" in either field turns the popup off for this response.
            if (message.equalsIgnoreCase("-1") || url.equalsIgnoreCase("-1")) {
                moveToon365Main();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(getString(R.string.message_popup_title));
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg) {
                        dialog.dismiss();
                        try {
                            Intent marketlink = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(marketlink);
                            // The link opened, so the main screen is opened later in onResume,
                            // when the user comes back.
                            linkMove = true;

                        } catch (Exception e) {
                            moveToon365Main();
                        }
                    }
                });
                builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg) {
                        dialog.dismiss();
                        moveToon365Main();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int i, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            switch (i) {
                                case KeyEvent.KEYCODE_BACK:
                                    dialog.dismiss();
                                    finish();
                                    return true;
                                default:
                                    break;
                            }
                        }

                        return false;
                    }
                });

                dialog.show();

                // Stores today's date as the dialog is shown, whichever button is pressed later,
                // so the notice is not shown again the same day.
                pref = getSharedPreferences("toon365PopupCheckDate", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("popupCheckDate", parseDate());
                editor.commit();
            }

        } else {
            moveToon365Main();
        }
    }

    /**
     * 현재날짜 가져오는 메소드(yyyyMMdd)
     *
     * @return String
     */
    public static String parseDate() {
        // Formats the current time as yyyyMMdd, using the default time zone and locale.
        long now = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date(now));
    }

    /**
     * 현재날짜 비교하기
     *
     * @return boolean
     */
    public static boolean compareDate(String chkDate) {
        // Returns true only when chkDate is the same yyyyMMdd string as today. Case-insensitive
        // comparison makes no difference for digits.
        long now = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String sysdate = sdf.format(new Date(now));

        // A date in any other format, such as one with separators, never matches, so the popup
        // would show again.
        if (chkDate.equalsIgnoreCase(sysdate)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The uninstall screen returns here, whatever its result, and the package check runs again
     * with the saved response.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case INTENT_APPDELETE:
                deleteAppPopup(introResMessage);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the disconnected-network dialog. The negative button opens the main screen in
     * library mode, and the positive button retries the connectivity check.
     */
    @Override
    public void onKeyDialogListener(DialogDefault alertDialog, int dialogId, int keyId) {

        switch (dialogId) {

            case DialogType.DEFAULT_NETWORK_DISCONNECTED_SHOW:

                switch (keyId) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        // A fresh intent, so any deep-link data from onCreate is not carried into
                        // library mode.
                        intent = new Intent(this, Toon365MainActivity.class);
                        intent.putExtra("goMyLibrary", true);
                        moveToon365Main();
                        break;


                    case DialogInterface.BUTTON_POSITIVE:
                        // The dialog is removed rather than dismissed, so showDialog builds it
                        // again if the retry fails.
                        removeDialog(dialogId);
                        introStartNetwork();
                        break;
                }


                break;
        }
    }

}
