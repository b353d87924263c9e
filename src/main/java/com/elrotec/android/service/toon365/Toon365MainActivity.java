/*
 * Hosts the app's main WebView portal screen and turns the page's custom-scheme navigations into
 * native actions. shouldOverrideUrlLoading matches each URL against scheme prefixes from string
 * resources and posts the payload after the prefix as a Message to MainHandler or
 * NovelViewHandler. Those handlers parse it, as JSON through Gson or as colon-separated key=value
 * pairs, and start viewer, library or browser activities; TMainHandler takes Google sign-in and ad
 * requests. Login state is kept both as WebView cookies and as a saved preference string: a login
 * saves selected member cookies, and syncWebViewCookies checks them on each page start and
 * restores them at most MAXCOOKIELOOPLOAD times between saves. The back key walks the activity's
 * own previousUrlStack, filled in onPageFinished, rather than WebView history, and leaves through
 * an end popup or a two-press exit.
 */
package com.elrotec.android.service.toon365;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.GsonBuilder;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.elrotec.android.service.comicviewer.ComicViewFileListActivity;
import com.elrotec.android.service.comicviewer.data.LoginResMessageDeserializer;
import com.elrotec.android.service.comicviewer.data.LogoutResMessageDeserializer;
import com.elrotec.android.service.comicviewer.data.Toon365ViewResMessageDeserializer;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.message.IntroResMessage;
import com.elrotec.android.service.comicviewer.message.LoginResMessage;
import com.elrotec.android.service.comicviewer.message.LogoutResMessage;
import com.elrotec.android.service.comicviewer.message.Toon365ViewResMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.security.StringEncrypter;
import com.elrotec.android.service.comicviewer.ui.DialogDefault;
import com.elrotec.android.service.comicviewer.ui.DialogType;
import com.elrotec.android.service.comicviewer.ui.LoadingDialog;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.payment.GoogleInAppManagerV6;
import com.elrotec.android.service.toon365.payment.GooglePaymentData;
import com.elrotec.android.service.toon365.util.AndroidBridge;
import com.elrotec.android.service.toon365.util.AndroidWebViewBridge;
import com.elrotec.android.service.toon365.util.Toon365UserAgent;
import com.elrotec.android.zzangnovel.data.Toon365NovelViewResMessageDeserializer;
import com.elrotec.android.zzangnovel.message.Toon365NovelViewResMessage;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;
import com.zz.dev.team.epub.webviewer.EpubWebViewerActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.flexplatform.sdk.FlexOfferwall;

import setting.AppType;

/**
 * Implements the key listener for the DialogDefault dialogs built in onCreateDialog, and the
 * billing listener through which GoogleInAppManagerV6 asks for loading dialogs and messages and
 * reports a completed payment.
 */
public class Toon365MainActivity extends AppCompatActivity implements
        DialogDefault.Builder.OnDialogDefaultListener,
        GoogleInAppManagerV6.GoogleInAppListener {
    protected static final String TAG = "[Toon365MainActivity]";

    /**
     * Message what codes for the three handlers. MainHandler reacts to login, logout, comic view,
     * link, no-member view, cookie, card-charge-complete and in-app request; NovelViewHandler to
     * the novel and EPUB codes; TMainHandler to Google login and the four ad codes. A code sent to
     * a handler that lacks its case does nothing there beyond that handler's common preamble.
     */
    public static final int MSG_WHAT_SCHEME_LOGIN = 1000;
    public static final int MSG_WHAT_SCHEME_LOGOUT = 2000;
    public static final int MSG_WHAT_SCHEME_COMICVIEW = 3000;
    public static final int MSG_WHAT_SCHEME_LINK = 4000;
    public static final int MSG_WHAT_SCHEME_NOMEMBER = 5000;
    public static final int MSG_WHAT_SCHEME_NOVELVIEW = 6000;
    public static final int MSG_WHAT_SCHEME_EPUB = 6001;
    public static final int MSG_WHAT_TNK_AD = 6010;      //tnk 광고 보여 주기 요청
    public static final int MSG_WHAT_AD_SYNC = 6011;     //adsync 광고 보여 주기 요청
    public static final int MSG_WHAT_TAPJOY_AD = 6012;   //tapjoy 광고 보여 주기 요청
    public static final int MSG_WHAT_SUCOMM_AD = 6013;   //sucomm 광고 보여 주기 요청
    public static final int MSG_WHAT_SCHEME_COOKIE = 8000;
    public static final int MSG_WHAT_GOOGLE_IN_APP_REQUEST = 8001;
    public static final int MSG_WHAT_GOOGLE_LOGIN = 7001;
    public static final int MSG_WHAT_SCHEME_CARD_CHARGE_COMPLETE = 10000;

    /**
     * The single WebView, null until bindUIEvent finds it, which is why click listeners and
     * callbacks check it before loading anything.
     */
    private WebView webview = null;
    private WebSettings webSettings = null;
    private int verticalOrHorizontal = 0;

    private TextView textTopTitle;
    private Button btnTopQuickmenu;
    private Button btnTopSearch;
    private Button btnTopStudy;

    RadioGroup tabbarRadioGroup = null;

    private ProgressBar webviewLoadingBar = null;

    /**
     * Set by the first back press that reaches the exit fallback in finishApp; a second press
     * while it is still true finishes the activity. Touch down, every page start and key events of
     * other actions clear it, so the two presses have to be consecutive.
     */
    private boolean isTouchBackHardKey = false;
    private String errorPageUri = "";
    /**
     * Login values from the launching intent; onCreate overwrites these defaults with the extras,
     * so each is null when its extra is absent. A loginFlag of N makes
     * startMainActivityDataSetting choose the logout URL as the first page.
     */
    String loginFlag = "Y";
    String userId = "";
    String userPw = "";
    String midx = "";
    String apiId = "";
    String sharedId = "";

    /**
     * Request code for the end-popup link opened by finishDialog; onActivityResult loads the intro
     * message's end return URL when that activity returns.
     */
    private final int INTENT_REQUEST_FINISHURLGO = 0;
    private Dialog menuDialog;
    private LinearLayout layoutWebview;
    private String mainUrl;
    private boolean isGoMyLibrary = false;
    private boolean isNotipyClick = true; // 웹 toast알림 클릭 여부
    /**
     * When any of these three flags is set, onResume reloads the current page once and clears all
     * three together.
     */
    private boolean isShowTnkAd = false;
    private boolean isShowAdsync = false;
    private boolean isShowTapjoy = false;
    /**
     * Extra key in the library screen's result; onActivityResult loads its value when the result
     * is OK and the value is non-empty.
     */
    public static final String INTENT_GO_URL = "INTENT_GO_URL";
    public static final int ACTIVITY_REQUEST_MYLIBRARY = 1;

    /**
     * Extra key in a viewer's result; its value is placed unquoted inside the page's appviewclose
     * JavaScript call.
     */
    public static final String INTENT_DETAIL_VIDX = "INTENT_DETAIL_VIDX";
    public static final int ACTIVITY_REQUEST_VIEWER = 2;

    /**
     * Tracks whether the title-bar button last opened the page's quick menu, which decides between
     * quick_open and quick_close on the next tap; bindUIEvent starts it at false.
     */
    private boolean isOpenQuickMenu = false;

    /**
     * The app's own back history. onPageFinished pushes each new finished page of a saved domain
     * unless it equals the top, onKeyDown pops it, and a history-clear URL in onPageStarted resets
     * it to just mainUrl.
     */
    private List<String> previousUrlStack = new ArrayList<>();
    /**
     * Substrings that keep a finished page out of previousUrlStack, checked by isNoSaveUrl.
     */
    private List<String> ignoreUrl = new ArrayList<>();
    /**
     * Substrings a finished page's URL must contain to be saved in previousUrlStack; onCreate adds
     * the main page's host.
     */
    private List<String> notPassDomain = new ArrayList<>();
    private List<String> historyClearUrl = new ArrayList<>(); // 히스토리 초기화 시킬 url 리스트
    /**
     * URL of the last page that finished loading; compared with the stack top when pushing and
     * popping, and with mainUrl to decide when back exits.
     */
    private String lastFinishedUrl;
    /**
     * Reusable launch intents for the comic, novel and EPUB viewers, each flagged SINGLE_TOP; the
     * handlers put a fresh message extra into the intent before every start, overwriting the one
     * from the previous launch.
     */
    Intent intentComic;
    Intent intentNovel;
    Intent intentEpub;
    IntroResMessage introResMessage; // 초기 정보 전달 MSG
    private Toon365ViewResMessage toon365ViewResMessage;
    private Toon365NovelViewResMessage toon365NovelViewResMessage;
    private LogoutResMessage logoutResMessage; // 로그아웃 전달 응답 MSG
    /**
     * URLs split from the intro message's comma-separated list; onReceivedError drops a failure on
     * any of them without the toast, error page or dialog.
     */
    private String[] webViewHistoryNotUrl;
    private WebBackForwardList webBackForwardList;

    /**
     * Billing manager obtained in onCreate with this activity as its listener; MainHandler passes
     * parsed payment requests to it.
     */
    private GoogleInAppManagerV6 googleInAppManager = null;
    /**
     * Kept so completedPayment shows at most one no-data completion dialog at a time.
     */
    private AlertDialog googleCompleteDialog;
    /**
     * Created in onCreate; the view handlers only ask it for its cookie value.
     */
    NetworkThread networkThread;

    /**
     * Registered as a field initializer so registration happens before the activity reaches the
     * started state, as the Activity Result API requires; showSucommAd launches the offerwall
     * through it.
     */
    ActivityResultLauncher<Intent> startActivityResultFlex = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (result) -> {
                if(result.getResultCode() == Activity.RESULT_CANCELED) {
                    Intent intent = result.getData(); // 호출된 액티비티로부터 결과를 받는다.
                    if(intent != null) {
                        String str = intent.getStringExtra("returnData");
                        if(str != null)
                            str.equals("top");
                    }
                }
            });

    /**
     * Shared by the vertical and horizontal bottom bars, so each pair of ids maps to one action.
     * Every page-loading case first makes the WebView container visible and resets the status-bar
     * colour through initLayout.
     */
    private View.OnClickListener naviOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.navi_menu01_horizontal_btn:
                case R.id.navi_menu01_vertical_btn:
                    initLayout();
                    // Comic builds also reset mainUrl to the main page, which replaces a logout
                    // URL chosen by startMainActivityDataSetting; novel builds load the novel main
                    // page and leave mainUrl as it was.
                    if (BuildConfig.APPTYPE == AppType.COMIC) {
                        mainUrl = getString(R.string.url_main);
                        webview.loadUrl(mainUrl);
                    } else {
                        webview.loadUrl(getString(R.string.url_novel_main));
                    }
                    break;
                case R.id.navi_menu02_horizontal_btn:
                case R.id.navi_menu02_vertical_btn:
                    showMyLibraray();
                    break;
                case R.id.navi_menu03_horizontal_btn:
                case R.id.navi_menu03_vertical_btn: {
                    initLayout();
                    // An unset or Y preference selects the comic page and any other value the
                    // novel page; menu 04 applies the same rule with its own preference key.
                    String cabinetYn = StringUtils.getAppPreferences(Toon365MainActivity.this, "SharedPreferences_key_Cabinet_YN");
                    if (TextUtils.isEmpty(cabinetYn) || cabinetYn.equalsIgnoreCase("Y")) {
                        webview.loadUrl(getString(R.string.url_mypage1));
                    } else {
                        webview.loadUrl(getString(R.string.url_novel_mypage1));
                    }
                    break;
                }
                case R.id.navi_menu04_horizontal_btn:
                case R.id.navi_menu04_vertical_btn: {
                    initLayout();
                    String zzimYn = StringUtils.getAppPreferences(Toon365MainActivity.this, "SharedPreferences_key_Zzim_YN");
                    if (TextUtils.isEmpty(zzimYn) || zzimYn.equalsIgnoreCase("Y")) {
                        webview.loadUrl(getString(R.string.url_mypage2));
                    } else {
                        webview.loadUrl(getString(R.string.url_novel_mypage2));
                    }
                    break;
                }
                case R.id.navi_menu05_horizontal_btn:
                case R.id.navi_menu05_vertical_btn:
                    // This button uses WebView history, unlike the hardware back key, which walks
                    // previousUrlStack.
                    if (webview.canGoBack()) {
                        webview.goBack();
                    } else {
                        finishApp();
                    }
                    break;
            }
        }
    };

    /**
     * Static handler classes holding the activity through a WeakReference, so queued messages
     * don't keep a destroyed activity alive; each handler returns early once the reference is
     * cleared. Created during construction on the main thread, they run their messages on the main
     * looper.
     */
    public Handler mainHandler = new MainHandler(this);
    public Handler novelViewHandler = new NovelViewHandler(this);
    public Handler mHandler = new TMainHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Heap figures are logged in whole megabytes; totalMemory minus freeMemory is the heap in
        // use, so 64 MB total with 20 MB free logs 44 MB allocated.
        LogUtil.log("TOTAL MEMORY : " + (Runtime.getRuntime().totalMemory() / (1024 * 1024)) + "MB");
        LogUtil.log("MAX MEMORY : " + (Runtime.getRuntime().maxMemory() / (1024 * 1024)) + "MB");
        LogUtil.log("FREE MEMORY : " + (Runtime.getRuntime().freeMemory() / (1024 * 1024)) + "MB");
        LogUtil.log("ALLOCATION MEMORY : " + ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024)) + "MB");

        if(BuildConfig.LOGING) LogUtil.d(TAG, "onCreate::START!!!");
        networkThread = new NetworkThread();
        final Intent intent = getIntent();
        loginFlag = intent.getStringExtra("loginFlag");
        userId = intent.getStringExtra("userId");
        userPw = intent.getStringExtra("userPw");
        midx = intent.getStringExtra("midx");
        if(BuildConfig.LOGING) LogUtil.d(TAG, "onCreate::loginFlag=" + loginFlag);
        if(BuildConfig.LOGING) LogUtil.d(TAG, "onCreate::userId=" + userId);
        if(BuildConfig.LOGING) LogUtil.d(TAG, "onCreate::userPw=" + (TextUtils.isEmpty(userPw) ? "" : "****"));
        if(BuildConfig.LOGING) LogUtil.d(TAG, "onCreate::midx=" + midx);
        // May be null when the launcher passes no intro message; most readers check for null,
        // while finishApp lets the dereference throw into its two-press fallback.
        introResMessage = (IntroResMessage) intent.getSerializableExtra("introResMessage");
        // 마이 라이브러리 바로 가기 여부
        isGoMyLibrary = intent.getBooleanExtra("goMyLibrary", false);
        intentComic = new Intent(this, ComicViewFileListActivity.class);
        intentComic.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intentNovel = new Intent(this, NovelViewActivity.class);
        intentNovel.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intentEpub = new Intent(this, EpubWebViewerActivity.class);
        intentEpub.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        notPassDomain.add(Uri.parse(getString(R.string.url_main)).getHost()); // the service's host (a setting)
        startMainActivityDataSetting();
        // Asks for the email scope as well, which setGoogleLogin later encrypts and passes to the
        // page.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
        bindUIEvent();
        // A test button whose tap removes every WebView cookie and only logs the callback's
        // result.
        final Button btnTest = (Button) findViewById(R.id.btn_test);
        btnTest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean value) {
                        LogUtil.d(TAG, "removeAllCookies onReceiveValue = " + value);
                    }
                });
            }
        });
        googleInAppManager = GoogleInAppManagerV6.getInstance(this, this);
        googleInAppManager.querySkuDetails(null);
        bottomNavigationSetting();
    }

    private void bottomNavigationSetting() {
        getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = getWindow().getDecorView();
            // Java precedence makes this (flags & ~LIGHT_STATUS_BAR) | LIGHT_NAVIGATION_BAR: the
            // status bar loses its light style while the navigation bar gets dark icons to suit
            // the white colour set above.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            if (BuildConfig.LOGING) LogUtil.d(TAG, "181818181818181818181818181");
        }
    }

    /**
     * Handles deep links whose host is move.asp or gcm.asp and ignores any other host. The target
     * is the query with every url= removed, so a query url=X yields X; a missing query throws
     * inside the try and leaves the target empty.
     */
    private void goGCM(Uri data) {
        String url = "";
        if (data.getHost().equalsIgnoreCase("move.asp") || data.getHost().equalsIgnoreCase("gcm.asp")) {
            if (BuildConfig.LOGING) LogUtil.d(TAG, "goGCM::gcm data.getQuery() = " + data.getQuery());
            initLayout();
            try {
                url = data.getQuery().replace("url=", "");
                LogUtil.log("url =" + url);
            } catch (Exception e) {
                if (BuildConfig.LOGING) e.printStackTrace();
            }
            // An empty target, the literal text null, or anything isServiceUrl rejects falls back
            // to the main page, so a deep link can only open pages on the portal hosts.
            if (TextUtils.isEmpty(url) || url.equalsIgnoreCase("null") || !isServiceUrl(url)) {
                url = getString(R.string.url_main);
            }

            webview.loadUrl(url);
        }
    }

    /** An http(s) address on the comic or novel portal's host (both settings). */
    private boolean isServiceUrl(String url) {
        // A null url is parsed as an empty string, which has no scheme, so the result is false;
        // hosts compare ignoring case, and the port and path are not checked.
        Uri target = Uri.parse(url == null ? "" : url);
        String targetHost = target.getHost();
        return ("https".equalsIgnoreCase(target.getScheme()) || "http".equalsIgnoreCase(target.getScheme()))
                && targetHost != null
                && (targetHost.equalsIgnoreCase(Uri.parse(getString(R.string.url_main)).getHost())
                || targetHost.equalsIgnoreCase(Uri.parse(getString(R.string.url_novel_main)).getHost()));
    }

    /**
     * Picks mainUrl: the main page for the build's app type, replaced by the logout URL when
     * loginFlag is N. It also splits the intro message's history-not list; a missing or empty list
     * leaves webViewHistoryNotUrl null, and onReceivedError then skips that check.
     */
    private void startMainActivityDataSetting() {
        if (introResMessage != null) {
            if (introResMessage.getHistoryNotUrl() != null && !introResMessage.getHistoryNotUrl().equals("")) {
                webViewHistoryNotUrl = introResMessage.getHistoryNotUrl().split(",");
            }
        }
        if (BuildConfig.APPTYPE == AppType.COMIC) {
            mainUrl = getString(R.string.url_main);
        } else {
            mainUrl = getString(R.string.url_novel_main);
        }
        if (BuildConfig.LOGING) LogUtil.d(TAG, "startMainActivityDataSetting::loginFlag =" + loginFlag);
        if (loginFlag != null && loginFlag.equals("N")) {
            mainUrl = getString(R.string.url_logout);
        }
        if (BuildConfig.LOGING) LogUtil.d(TAG, "startMainActivityDataSetting::if::mainUrl = " + mainUrl);
    }

    /**
     * Flushing writes the in-memory cookies to storage, so a login made in this session survives
     * if the process is killed while the activity is paused.
     */
    @Override
    protected void onPause() {
        // cookie flush
        CookieManager.getInstance().flush();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        if((isShowTnkAd || isShowAdsync || isShowTapjoy)
                && webview != null) {
            webview.reload();
            isShowTnkAd = false;
            isShowAdsync = false;
            isShowTapjoy = false;
        }
        super.onResume();
    }

    /**
     * A deep link goes through goGCM first, then afterGetAdvIDonNewIntent may request a payment,
     * login or detail page; when both apply, the later load request replaces the earlier one.
     */
    @Override
    protected void onNewIntent(@SuppressLint({"UnknownNullness", "MissingSuperCall"}) Intent intent) {
        if(BuildConfig.LOGING) LogUtil.d(TAG, "onNewIntent::START!!!");
        Uri data = intent.getData();
        if (data != null) {
            goGCM(data);
        }
        afterGetAdvIDonNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColorToPrimaryDark();
    }

    /**
     * Deletes every file under dir recursively, starting from the cache directory when dir is
     * null; directories themselves are left in place. listFiles returns null for a directory it
     * cannot read, and the exception that follows is swallowed, ending work at that level.
     */
    private void clearApplicationCache(File dir) {
        if (dir == null)
            dir = getCacheDir();
        if (dir == null)
            return;

        File[] children = dir.listFiles();
        try {
            for (int i = 0; i < children.length; i++)
                if (children[i].isDirectory())
                    clearApplicationCache(children[i]);
                else children[i].delete();
        } catch (Exception e) {
        }
    }

    /**
     * Purges expired library entries through Toon365App before the cache files are deleted.
     */
    @Override
    protected void onDestroy() {
        if(BuildConfig.LOGING) LogUtil.d(TAG, "onDestroy::START!!!");
        Toon365App.setMyLibraryDelListData(this);
        clearApplicationCache(null); // 캐쉬 파일 삭제
        super.onDestroy();
    }

    /**
     * Used both for the first page in bindUIEvent and for a URL returned by the library screen.
     */
    public void initWebView(final String url) {
        webview.loadUrl(url);
    }

    /**
     * Finds the views, configures the WebView, installs its JavaScript bridges and clients, then
     * loads mainUrl, any launch deep link and the library if requested. The first load comes last
     * so the user agent, bridges and URL routing are already in place for it.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void bindUIEvent() {
        textTopTitle = (TextView) findViewById(R.id.text_top_title);
        textTopTitle.setText(getString(R.string.app_name));
        textTopTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("textTopTitle.setOnClickListener::onClick::isOpenQuickMenu = " + isOpenQuickMenu);
                if (webview != null) {
                    String loadUrl = "";
                    if (BuildConfig.APPTYPE == AppType.COMIC) {
                        loadUrl = getString(R.string.url_main);
                    } else {
                        loadUrl = getString(R.string.url_novel_main);
                    }
                    webview.loadUrl(loadUrl);
                }
            }
        });

        btnTopQuickmenu = (Button) findViewById(R.id.btn_top_quickmenu);
        btnTopQuickmenu.setOnClickListener(new OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if (webview != null) {
                    LogUtil.log("btnTopQuickmenu.setOnClickListener::onClick::isOpenQuickMenu = " + isOpenQuickMenu);
                    // These javascript: URLs call functions defined by the page; the local flag
                    // flips even if the page has no such function.
                    if (isOpenQuickMenu) webview.loadUrl("javascript:quick_close('quick_menu')");
                    else webview.loadUrl("javascript:quick_open('quick_menu')");
                    isOpenQuickMenu = !isOpenQuickMenu;
                }
            }

        });

        btnTopStudy = (Button) findViewById(R.id.btn_top_study);
        btnTopStudy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyLibraray();
            }
        });

        btnTopSearch = (Button) findViewById(R.id.btn_top_search);
        btnTopSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview != null) {
                    webview.loadUrl("javascript:search_area_view('search_box')");
                }
            }

        });
        // A review value of Y hides the quick menu and search buttons; a missing intro message or
        // any other value shows them.
        if (introResMessage != null) {
            if (introResMessage.getReview() != null && introResMessage.getReview().equalsIgnoreCase("Y")) {
                btnTopQuickmenu.setVisibility(View.GONE);
                btnTopSearch.setVisibility(View.GONE);
            } else {
                btnTopQuickmenu.setVisibility(View.VISIBLE);
                btnTopSearch.setVisibility(View.VISIBLE);
            }
        } else {
            btnTopQuickmenu.setVisibility(View.VISIBLE);
            btnTopSearch.setVisibility(View.VISIBLE);
        }

        webviewLoadingBar = (ProgressBar) findViewById(R.id.webview_loading_bar);

        verticalOrHorizontal = getWindowManager().getDefaultDisplay().getOrientation();
        webview = (WebView) findViewById(R.id.toon365_webview);
        webview.setVerticalScrollbarOverlay(true);

        webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);

        // Pages are always fetched from the network rather than the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        webSettings.setSupportZoom(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= 26) {
            webSettings.setSafeBrowsingEnabled(false);
        }
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        CookieManager cookieManger = CookieManager.getInstance();
        cookieManger.setAcceptCookie(true);
        // Cookies are accepted, third-party ones included for this WebView; syncWebViewCookies and
        // saveLoginCookies depend on the CookieManager holding the portal's member cookies.
        cookieManger.setAcceptThirdPartyCookies(webview, true);

        // 웹 뷰 폰트 설정
        webSettings.setTextZoom(100);

        String androidBridge = getString(R.string.android_bridge_name);
        String androidWebviewBridge = getString(R.string.android_webview_bridge_name);
        // The two bridges are exposed to page scripts under names taken from string resources;
        // together with the custom schemes routed below, they are how the page reaches native
        // code.
        webview.addJavascriptInterface(new AndroidBridge(this), androidBridge);
        webview.addJavascriptInterface(new AndroidWebViewBridge(this, webview), androidWebviewBridge);
        // Runs after the bridges and before any load, so the very first request already carries
        // the custom user agent.
        setToon365UserAgent(webSettings);

        isOpenQuickMenu = false;

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(Toon365MainActivity.this).setTitle(R.string.dialog_default_title_text).setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).setCancelable(false).create().show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(Toon365MainActivity.this).setTitle(R.string.dialog_default_title_text).setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                }).setCancelable(false).create().show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                webviewLoadingBar.setProgress(progress);
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            // Used by WebView versions that call the String overload. Replacing %22 with a double
            // quote turns an encoded JSON payload back into JSON, e.g. a prefix followed by
            // {%22a%22:1} leaves {"a":1} as the payload. Prefixes are tried in order and the first
            // match wins, so a prefix that begins a later one would hide it.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String callUrl = url.replaceAll("%22", "\"");
                if (LogUtil.DEBUG) LogUtil.d(TAG, "shouldOverrideUrlLoading::00::url = " + callUrl);
                // 로그인
                if (callUrl.startsWith(getString(R.string.scheme_mpcartoon365_login))) {
                    // The payload is everything after the prefix, sent as msg.obj; MainHandler
                    // parses it on the main looper after this callback has already returned true.
                    String token = callUrl.substring(getString(R.string.scheme_mpcartoon365_login).length());
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_LOGIN;
                    msg.obj = token;
                    mainHandler.sendMessage(msg);
                    return true;
                }
                // 로그아웃
                else if (callUrl.startsWith(getString(R.string.scheme_mpcartoon365_logout))) {
                    String token = callUrl.substring(getString(R.string.scheme_mpcartoon365_logout).length());
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_LOGOUT;
                    msg.obj = token;
                    mainHandler.sendMessage(msg);
                    return true;
                }
                // 뷰어
                else if (callUrl.startsWith(getString(R.string.scheme_mpcartoon365_view))) {
                    String token = callUrl.substring(getString(R.string.scheme_mpcartoon365_view).length());
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_COMICVIEW;
                    msg.obj = token;
                    mainHandler.sendMessage(msg);
                    return true;
                }
                // 외부 링크
                else if (callUrl.startsWith(getString(R.string.scheme_mpcartoon365_link))) {
                    String openUrl = callUrl.substring(getString(R.string.scheme_mpcartoon365_link).length());
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_LINK;
                    msg.obj = openUrl;
                    mainHandler.sendMessage(msg);
                    return true;
                }
                // 무료 뷰어
                else if (callUrl.startsWith(getString(R.string.scheme_mpcartoon365_view_not))) {
                    String token = callUrl.substring(getString(R.string.scheme_mpcartoon365_view_not).length());
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_NOMEMBER;
                    msg.obj = token;
                    mainHandler.sendMessage(msg);
                    return true;
                }
                // 소설 뷰어
                else if (callUrl.startsWith(getString(R.string.scheme_novel365_novel_view))) {
                    String token = callUrl.substring(getString(R.string.scheme_novel365_novel_view).length());
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_NOVELVIEW;
                    msg.obj = token;
                    novelViewHandler.sendMessage(msg);
                    return true;
                }
                // epub
                else if (callUrl.startsWith(getString(R.string.scheme_novel365_novel_view_epub))) {
                    String token = callUrl.substring(getString(R.string.scheme_novel365_novel_view_epub).length());
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_EPUB;
                    msg.obj = token;
                    novelViewHandler.sendMessage(msg);
                    return true;
                }
                // 쿠키 저장
                else if (callUrl.startsWith(getString(R.string.scheme_mpcartoon365_cookie))) {
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_COOKIE;
                    msg.obj = callUrl;
                    mainHandler.sendMessage(msg);
                    return true;
                }
                // a link from a service page to another site opens outside the app, away from its bridges
                else if ((callUrl.startsWith("http:") || callUrl.startsWith("https:")) && !isServiceUrl(callUrl) && isServiceUrl(view.getUrl())) {
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_LINK;
                    msg.obj = callUrl;
                    mainHandler.sendMessage(msg);
                    return true;
                } else if (callUrl.startsWith("http:") || callUrl.startsWith("https:")) {
                    view.loadUrl(callUrl);
                    return true;
                } else if (callUrl.startsWith("intent")) {
                    Intent intent;
                    try {
                        intent = Intent.parseUri(callUrl, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);

                    } catch (URISyntaxException ex) {
                        LogUtil.log("Bad URI " + callUrl + ": " + ex.getMessage());
                        return false;
                    }

                    //해당 어플리케이션이 존재할떄(예: 리디북스 등)
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        if(BuildConfig.LOGING) LogUtil.d("shouldOverrideUrlLoading::실행 가능한 앱이 있으면 앱 실행 return true::" + intent.getPackage());
                        startActivity(intent);
                        return true;
                    } else if (getPackageManager().resolveActivity(intent, 0) == null) {
                        String packagename = intent.getPackage();
                        //해당 어플리케이션을 찾을수 없을때 마켓으로 패키지네임을 기준으로 찾게함(예:구글 플레이에서 이름검색)
                        if (packagename != null) {
                            Uri uri = Uri.parse("market://search?q=pname:" + packagename);
                            Intent unknownAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                            unknownAppIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            startActivity(unknownAppIntent);
                            return true;
                        } else return false;

                    } else {
                        // Reached when the two resolve checks disagree; startActivityIfNeeded with
                        // request code -1 starts it without expecting a result, and an
                        // ActivityNotFoundException returns false.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        try {
                            if (startActivityIfNeeded(intent, -1)) {
                                return true;
                            }
                        } catch (ActivityNotFoundException ex) {
                            return false;
                        }
                    }
                } else {
                    // Any other scheme goes to the system as ACTION_VIEW; true is returned even
                    // when no activity handles it, so the WebView never tries to load it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(callUrl));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        //
                    }
                    return true;
                }
                // Reached only when startActivityIfNeeded reports that nothing was started.
                return false;
            }

            // Same routing as the String overload, with the URL taken from the request; a new
            // scheme has to be added to both overloads in the same order.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String callUrl = request.getUrl().toString().replaceAll("%22", "\"");
                if (LogUtil.DEBUG) LogUtil.d(TAG, "shouldOverrideUrlLoading::url = " + callUrl);

                // 로그인
                if (callUrl.startsWith(getString(R.string.scheme_mpcartoon365_login))) {
                    String token = callUrl.substring(getString(R.string.scheme_mpcartoon365_login).length());
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_LOGIN;
                    msg.obj = token;
                    mainHandler.sendMessage(msg);
                    return true;
                }
                // 로그아웃
                else if (callUrl.startsWith(getString(R.string.scheme_mpcartoon365_logout))) {
                    String token = callUrl.substring(getString(R.string.scheme_mpcartoon365_logout).length());
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_LOGOUT;
                    msg.obj = token;
                    mainHandler.sendMessage(msg);
                    return true;
                }
                // 뷰어
                else if (callUrl.startsWith(getString(R.string.scheme_mpcartoon365_view))) {
                    String token = callUrl.substring(getString(R.string.scheme_mpcartoon365_view).length());
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_COMICVIEW;
                    msg.obj = token;
                    mainHandler.sendMessage(msg);
                    return true;
                }
                // 외부 링크
                else if (callUrl.startsWith(getString(R.string.scheme_mpcartoon365_link))) {
                    String openUrl = callUrl.substring(getString(R.string.scheme_mpcartoon365_link).length());
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_LINK;
                    msg.obj = openUrl;
                    mainHandler.sendMessage(msg);
                    return true;
                }
                // 무료 뷰어
                else if (callUrl.startsWith(getString(R.string.scheme_mpcartoon365_view_not))) {
                    String token = callUrl.substring(getString(R.string.scheme_mpcartoon365_view_not).length());
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_NOMEMBER;
                    msg.obj = token;
                    mainHandler.sendMessage(msg);
                    return true;
                }
                // 소설 뷰어
                else if (callUrl.startsWith(getString(R.string.scheme_novel365_novel_view))) {
                    String token = callUrl.substring(getString(R.string.scheme_novel365_novel_view).length());
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_NOVELVIEW;
                    msg.obj = token;
                    novelViewHandler.sendMessage(msg);
                    return true;
                }
                // epub
                else if (callUrl.startsWith(getString(R.string.scheme_novel365_novel_view_epub))) {
                    String token = callUrl.substring(getString(R.string.scheme_novel365_novel_view_epub).length());
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_EPUB;
                    msg.obj = token;
                    novelViewHandler.sendMessage(msg);
                    return true;
                }
                // 쿠키 저장
                else if (callUrl.startsWith(getString(R.string.scheme_mpcartoon365_cookie))) {
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_COOKIE;
                    msg.obj = callUrl;
                    mainHandler.sendMessage(msg);
                    return true;
                }
                // a link from a service page to another site opens outside the app, away from its bridges
                else if ((callUrl.startsWith("http:") || callUrl.startsWith("https:")) && !isServiceUrl(callUrl) && isServiceUrl(view.getUrl())) {
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_LINK;
                    msg.obj = callUrl;
                    mainHandler.sendMessage(msg);
                    return true;
                } else if (callUrl.startsWith("http:") || callUrl.startsWith("https:")) {
                    // Returning false lets the WebView load the page itself as part of the
                    // original request.
                    return false;
                } else if (callUrl.startsWith("intent")) {
                    Intent intent;
                    try {
                        intent = Intent.parseUri(callUrl, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                    } catch (URISyntaxException ex) {
                        LogUtil.log("Bad URI " + callUrl + ": " + ex.getMessage());
                        return false;
                    }

                    //해당 어플리케이션이 존재할떄(예: 리디북스 등)
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        if(BuildConfig.LOGING) LogUtil.d("shouldOverrideUrlLoading::실행 가능한 앱이 있으면 앱 실행 return true::" + intent.getPackage());
                        startActivity(intent);
                        return true;
                    } else if (getPackageManager().resolveActivity(intent, 0) == null) {
                        String packagename = intent.getPackage();
                        //해당 어플리케이션을 찾을수 없을때 마켓으로 패키지네임을 기준으로 찾게함(예:구글 플레이에서 이름검색)
                        if (packagename != null) {
                            Uri uri = Uri.parse("market://search?q=pname:" + packagename);
                            Intent unknownAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                            unknownAppIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            startActivity(unknownAppIntent);
                            return true;
                        } else return false;

                    } else {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        try {
                            if (startActivityIfNeeded(intent, -1)) {
                                return true;
                            }
                        } catch (ActivityNotFoundException ex) {
                            return false;
                        }
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(callUrl));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        //
                    }
                    return true;
                }
                return false;
            }

            private void hideWebviewLoadingBar() {
                webviewLoadingBar.setVisibility(View.GONE);
            }

            // Runs at each page start: shows the bar at zero, lets syncWebViewCookies restore
            // login cookies and reload, and clears the back-press flag. A history-clear URL resets
            // previousUrlStack to just mainUrl, so back from that page leads to mainUrl.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG, "onPageStarted : " + view + ", " + url);
                webviewLoadingBar.setVisibility(View.VISIBLE);
                webviewLoadingBar.setProgress(0);

                syncWebViewCookies(url);
                initBackHardKeyFlag();

                if (isHistoryClearUrl(url)) {
                    previousUrlStack.clear();
                    previousUrlStack.add(mainUrl);
                    LogUtil.d("isHistoryClearUrl = " + url);
                }
            }

            // A failing URL found in webViewHistoryNotUrl, compared ignoring case, is dropped with
            // goBackOrForward(0) and no UI. Any other failure shows a toast, stops loading, tags
            // the view with the failing URL, loads errorPageUri and offers retry or the library.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (BuildConfig.LOGING) LogUtil.d(TAG, "onReceivedError::errorCode : " + errorCode);
                if (BuildConfig.LOGING) LogUtil.d(TAG, "onReceivedError::description : " + description);
                if (BuildConfig.LOGING) LogUtil.d(TAG, "onReceivedError::failingUrl : " + failingUrl);
                webBackForwardList = webview.copyBackForwardList();
                if (webViewHistoryNotUrl != null) {
                    for (int i = 0; i < webViewHistoryNotUrl.length; i++) {
                        LogUtil.log("webViewHistoryNotUrl[i] : " + webViewHistoryNotUrl[i]);
                        if (failingUrl.equalsIgnoreCase(webViewHistoryNotUrl[i])) {
                            webview.goBackOrForward(0);
                            return;
                        }
                    }
                }
                Toast.makeText(Toon365MainActivity.this, R.string.message_webview_error, Toast.LENGTH_SHORT).show();

                view.stopLoading();
                hideWebviewLoadingBar();

                // The tag carries the failing URL to the retry button below and to
                // onKeyDialogListener; both reload it, or mainUrl when the tag is empty.
                view.setTag(failingUrl);
                view.loadUrl(errorPageUri);

                AlertDialog.Builder builder = new AlertDialog.Builder(Toon365MainActivity.this);

                builder.setTitle(getString(R.string.dialog_default_title_text)).setMessage(getString(R.string.dialog_network_disconnected_text))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.dialog_network_disconnected_again_text), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (webview != null) {
                                    if (webview.getTag() != null && webview.getTag().toString().length() > 0) {
                                        webview.loadUrl(webview.getTag().toString());

                                    } else {
                                        webview.loadUrl(mainUrl);
                                    }
                                }
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(getString(R.string.dialog_network_disconnected_mylibrary_text), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                showMyLibraray();
                                dialog.dismiss();
                            }
                        });
                // This overrides the earlier setCancelable(false), so the dialog can be dismissed
                // with back without choosing either button.
                builder.setCancelable(true);
                builder.create();
                builder.show();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Toon365MainActivity.this);
                String message = "SSL Certificate error.";
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;

                }
                if (BuildConfig.LOGING) LogUtil.d("onReceivedSslError message(code) = " + message + "(" + error.getPrimaryError() + ")");
                if (BuildConfig.LOGING) LogUtil.d("onReceivedSslError url = " + error.getUrl());

                builder.setTitle("사용자 확인");
                builder.setMessage("해당 페이지에 보안(https) 인증이 필요한 콘텐츠가 포함되어 있습니다.\n콘텐츠를 표시하겠습니까? 취소시 화면에 콘텐츠가 표시되지 않을 수 있습니다.");
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            // Pushes the finished URL when the stack is empty, unfiltered, or when it differs from
            // the top, is not ignored and contains a saved domain. E.g. stack [main] plus page A
            // on the service host gives [main, A], and finishing A again leaves it unchanged.
            @Override
            public void onPageFinished(WebView view, String url) {
                hideWebviewLoadingBar();

                lastFinishedUrl = url;
                if (lastFinishedUrl != null) {
                    if (!previousUrlStack.isEmpty()) {
                        if (!previousUrlStack.get(previousUrlStack.size() - 1).equals(lastFinishedUrl)) {
                            if (!isNoSaveUrl(lastFinishedUrl) && isSaveDomain(lastFinishedUrl)) {
                                previousUrlStack.add(lastFinishedUrl);
                            }
                        }
                    } else {
                        previousUrlStack.add(lastFinishedUrl);
                    }
                }
                // Either card-charge completion page, live or test, makes MainHandler call the
                // page's setLinkChange function through actionCardChargeCompleteWebview.
                if (url.startsWith(getString(R.string.url_card_charge_complete)) || url.startsWith(getString(R.string.url_card_charge_complete_test))) {
                    LogUtil.d("onPageFinished 카드완료 페이지 url : " + url);
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCHEME_CARD_CHARGE_COMPLETE;
                    msg.obj = url;
                    mainHandler.sendMessage(msg);
                }
            }

            // Opens an external URL: an intent: URL starts its app when one resolves, otherwise
            // the store details page for its package; any other URL opens with ACTION_VIEW on
            // externalUri, or on the parsed url when externalUri is null. Returns true only when
            // an activity was started.
            private boolean passCheckKGMobilians(String url, Uri externalUri) {
                Intent intent;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                } catch (URISyntaxException e) {
                    return false;
                }
                try {
                    if (url.startsWith("intent")) {
                        //설치된 어플리케이션 아닐 경우 market 실행
                        if (getPackageManager().resolveActivity(intent, 0) == null) {
                            String packagename = intent.getPackage();
                            if (packagename != null) {
                                Uri uri = Uri.parse("market://details?id=" + packagename);
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                return true;
                            } else return false;
                        } else {
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            if (startActivityIfNeeded(intent, -1)) {
                                return true;
                            }
                        }
                    }
                    //그외 외부 스키마 실행
                    else {
                        Uri uri = externalUri == null ? Uri.parse(url) : externalUri;
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        return true;
                    }
                } catch (ActivityNotFoundException e) {
                    return false;
                }
                return false;
            }
        });

        ((ImageButton) findViewById(R.id.navi_menu01_vertical_btn)).setOnClickListener(naviOnClickListener);
        ((ImageButton) findViewById(R.id.navi_menu02_vertical_btn)).setOnClickListener(naviOnClickListener);
        ((ImageButton) findViewById(R.id.navi_menu03_vertical_btn)).setOnClickListener(naviOnClickListener);
        ((ImageButton) findViewById(R.id.navi_menu04_vertical_btn)).setOnClickListener(naviOnClickListener);
        ((ImageButton) findViewById(R.id.navi_menu05_vertical_btn)).setOnClickListener(naviOnClickListener);

        ((ImageButton) findViewById(R.id.navi_menu01_horizontal_btn)).setOnClickListener(naviOnClickListener);
        ((ImageButton) findViewById(R.id.navi_menu02_horizontal_btn)).setOnClickListener(naviOnClickListener);
        ((ImageButton) findViewById(R.id.navi_menu03_horizontal_btn)).setOnClickListener(naviOnClickListener);
        ((ImageButton) findViewById(R.id.navi_menu04_horizontal_btn)).setOnClickListener(naviOnClickListener);
        ((ImageButton) findViewById(R.id.navi_menu05_horizontal_btn)).setOnClickListener(naviOnClickListener);

        layoutWebview = (LinearLayout) findViewById(R.id.layout_webview);

        // Loads the first page, then a launch deep link, then the library if requested; each later
        // step can replace the earlier load request.
        initWebView(mainUrl);
        Uri data = getIntent().getData();
        if (data != null) {
            goGCM(data);
        }

        if (isGoMyLibrary) {
            showMyLibraray();
        }
    }

    /**
     * Substring match against each ignoreUrl entry, so an entry anywhere in the URL, query
     * included, counts; an empty list ignores nothing.
     */
    private boolean isNoSaveUrl(String url) {
        for (String s : ignoreUrl) {
            if (url.contains(s)) {
                LogUtil.d("히스토리 날린다!:" + s);
                return true;
            }
        }
        return false;
    }

    /**
     * Substring match against each historyClearUrl entry, anywhere in the URL; an empty list never
     * clears the stack.
     */
    private boolean isHistoryClearUrl(String url) {
        for (String s : historyClearUrl) {
            if (url.contains(s)) {
                LogUtil.d("히스토리 날린다!:" + s);
                return true;
            }
        }
        return false;
    }

    /**
     * Substring match, so the host counts anywhere in the URL, query included; with an empty list
     * every URL is rejected, leaving only the unfiltered first push into an empty stack.
     */
    private boolean isSaveDomain(String url) {
        for (String s : notPassDomain) {
            if (url.contains(s)) {
                LogUtil.d(s + "해당도메인만 저장 : " + url);
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the WebView container visible and reapplies the status-bar colour; called before
     * navigation from the menus, deep links and payment pages.
     */
    public void initLayout() {
        layoutWebview.setVisibility(View.VISIBLE);
        changeStatusBarColorToPrimaryDark();
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set for setStatusBarColor to take effect.
     */
    private void changeStatusBarColorToPrimaryDark() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark02));
    }

    /**
     * Replaces the default user agent with one Toon365UserAgent builds from it plus the market, a
     * fixed Y, the app version, advertising id, encrypted phone number and package name; it has to
     * run before the first load, as bindUIEvent does.
     */
    private void setToon365UserAgent(WebSettings webSettings) {
        String userAgent = webSettings.getUserAgentString();
        String market = Toon365App.CURRENT_MARKET;
        webSettings.setUserAgentString(Toon365UserAgent.getUserAgent(userAgent, market, "Y", AndroidUtil.getPackageVersion(this),
                Toon365App.getAdvertisingID(this), Toon365App.getEnctypedPhoneNum(true), AndroidUtil.getPackageName(this)));
        if (BuildConfig.LOGING) LogUtil.d(TAG, market + ":" + AndroidUtil.getPackageVersion(this));
        if (BuildConfig.LOGING) LogUtil.d(TAG, "setToon365UserAgent : " + webSettings.getUserAgentString());
    }

    /**
     * Any touch down that reaches the activity cancels a pending two-press exit.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initBackHardKeyFlag();
        }
        return super.onTouchEvent(event);
    }

    private void initBackHardKeyFlag() {
        isTouchBackHardKey = false;
    }

    /**
     * Back exits through finishApp on the error page, when the last finished page is mainUrl or a
     * leading part of it, or when the stack holds one entry or none. Otherwise it steps back
     * through previousUrlStack instead of the WebView's own history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        boolean equalErrorPage = false;
                        boolean equalMainPage = false;
                        if (webview.getOriginalUrl() != null) {
                            equalErrorPage = webview.getOriginalUrl().equalsIgnoreCase(errorPageUri);
                        }
                        if (lastFinishedUrl != null) {
                            equalMainPage = mainUrl.startsWith(lastFinishedUrl);
                        }
                        int historySize = previousUrlStack.size();

                        if (equalErrorPage || equalMainPage || historySize <= 1) {
                            finishApp();
                            return true;
                        }

                        // The current page is dropped from the top if present, then the new top is
                        // loaded and removed as well, because onPageFinished will push it again.
                        // E.g. [main, A, B] with B current loads A and leaves [main] until A
                        // finishes, giving [main, A].
                        int position = historySize;
                        if (previousUrlStack.get(previousUrlStack.size() - 1).equals(lastFinishedUrl)) {
                            position = historySize - 1;
                            previousUrlStack.remove(position);
                            LogUtil.d("lastUrl==" + lastFinishedUrl.toString());
                        }

                        position = previousUrlStack.size();
                        LogUtil.d("change last position onBackPressed" + position);
                        LogUtil.d("히스토리 있으니 뒤로" + previousUrlStack.get(position - 1).toString());
                        webview.loadUrl(previousUrlStack.get(position - 1));
                        previousUrlStack.remove(position - 1);
                        return true;
                    // Menu opens the bottom menu dialog; this case and any other key pressed down
                    // fall through to the ACTION_UP break and reach super.onKeyDown.
                    case KeyEvent.KEYCODE_MENU:
                        showMenuDialog();
                        break;
                }
            case KeyEvent.ACTION_UP:
                break;
            // Key actions other than down and up clear the back-press flag.
            default:
                initBackHardKeyFlag();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.log("화면 회전 정보 = " + newConfig.orientation + " | UNDEFINED = 0, PORTRAIT = 1, LANDSCAPE = 2, SQUARE = 3");
        super.onConfigurationChanged(newConfig);
        changeOrientation(newConfig.orientation);
    }

    private void changeOrientation(int old) {
    }

    /**
     * Builds a DialogDefault for the requested id; the framework keeps a built dialog for its id
     * until removeDialog discards it.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        LogUtil.log("id = " + id);
        return new DialogDefault.Builder(this, id, true)
                .onCreate();
    }

    /**
     * With an end popup enabled in the intro message, shows finishDialog, limited by the stored
     * date when EndPopupTime is Y. Every other case, including a null intro message whose
     * dereference throws, lands in the catch, where the first press shows a toast and sets the
     * flag and the next consecutive press finishes.
     */
    private void finishApp() {
        try {
            if (introResMessage.getEndPopupType().equalsIgnoreCase("Y")) {
                if (introResMessage.getEndPopupTime().equalsIgnoreCase("Y")) {
                    if (StringUtils.getAppPreferences(this, "SharedPreferences_key_Finish_EndView") != null) {
                        long dayValue = StringUtils.diffOfDate(StringUtils.getAppPreferences(this, "SharedPreferences_key_Finish_EndView"));
                        // A stored date for which diffOfDate gives zero or less skips the popup
                        // and uses the two-press fallback; without a stored date the popup always
                        // shows.
                        if (dayValue <= 0) throw new Exception("");    //하루안에 설정되어 있으면 앱 종료 팝업 대기

                    }
                    finishDialog();
                    // The date is saved after the popup is shown, so the next check is measured
                    // from this showing.
                    StringUtils.setAppPreferences(this, "SharedPreferences_key_Finish_EndView", StringUtils.getNowDate());
                } else {
                    finishDialog();
                }
            } else throw new Exception("");

        } catch (Exception e) {
            if (!isTouchBackHardKey) {
                Toast.makeText(this, R.string.message_more_backkey_finish, Toast.LENGTH_LONG).show();
                isTouchBackHardKey = true;
            } else {
                finish();
            }
        }

    }

    /**
     * Shows the intro message's end text. The positive button finishes; the negative opens
     * getEndMarketUrl with INTENT_REQUEST_FINISHURLGO, and on return onActivityResult loads the
     * end return URL when one is set. The dialog is cancellable, which leaves the app open.
     */
    private void finishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.dialog_default_title_text);
        builder.setMessage(introResMessage.getEndPopupMsg());
        builder.setPositiveButton(getString(R.string.label_appfinish), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.label_urlgo), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(introResMessage.getEndMarketUrl()));
                startActivityForResult(intent, INTENT_REQUEST_FINISHURLGO);
            }
        });
        builder.show();
    }

    /**
     * Routes results by request code: end-popup link, Google sign-in, library and viewer. A
     * library result with a URL returns early and skips the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INTENT_REQUEST_FINISHURLGO) {
            if (introResMessage.getEndReturnUrl() != null && !introResMessage.getEndReturnUrl().equalsIgnoreCase(""))
                webview.loadUrl(introResMessage.getEndReturnUrl());
        }else if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else if(requestCode == ACTIVITY_REQUEST_MYLIBRARY){
            if(resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String goUrl = data.getStringExtra(INTENT_GO_URL);
                    if(!TextUtils.isEmpty(goUrl)) {
                        initWebView(goUrl);
                        return;
                    }
                }
            }
        } else if(requestCode == ACTIVITY_REQUEST_VIEWER){
            if(resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String comicVidx = data.getStringExtra(INTENT_DETAIL_VIDX);
                    LogUtil.d(TAG + " comicVidx = " + comicVidx);
                    if(!TextUtils.isEmpty(comicVidx) && webview != null) {
                        // The viewer's id is inserted as is, so a vidx of 123 runs
                        // appviewclose(123) in the page.
                        webview.loadUrl("javascript:appviewclose(" + comicVidx + ")");
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a bottom-anchored, untitled dialog with refresh and end buttons each time the menu
     * key is pressed; pressing menu again dismisses it, and the end button asks for confirmation
     * before finishing.
     */
    private void showMenuDialog() {
        View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_menu, null);

        this.menuDialog = new Dialog(Toon365MainActivity.this);
        menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        menuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        menuDialog.setContentView(v);
        menuDialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wmlp = menuDialog.getWindow().getAttributes();
        this.menuDialog.getWindow().setAttributes(wmlp);

        final ImageButton btn_refresh = (ImageButton) menuDialog.findViewById(R.id.btn_refresh);
        final ImageButton btn_end = (ImageButton) menuDialog.findViewById(R.id.btn_end);

        View.OnClickListener menuOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_refresh:
                        if (webview != null) {
                            initLayout();
                            webview.reload();
                        }
                        menuDialog.dismiss();
                        break;

                    case R.id.btn_end:
                        if (menuDialog != null)
                            menuDialog.dismiss();

                        AlertDialog.Builder builder = new AlertDialog.Builder(Toon365MainActivity.this);
                        builder.setTitle(getString(R.string.message_dialog_title)).setMessage(getString(R.string.dialog_app_termination_text))
                                .setCancelable(false).setPositiveButton(getString(R.string.message_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                finish();
                            }
                        }).setNegativeButton(getString(R.string.message_no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        break;
                }
            }
        };

        btn_refresh.setOnClickListener(menuOnClickListener);
        btn_end.setOnClickListener(menuOnClickListener);

        menuDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU) {
                    dialog.dismiss();
                }

                return false;
            }
        });
        this.menuDialog.show();
    }

    /**
     * Only the network-disconnected dialog is handled: removeDialog discards its kept instance
     * first, then the negative button opens the library and the positive reloads the tagged URL or
     * mainUrl.
     */
    @Override
    public void onKeyDialogListener(final DialogDefault dd, int dialogId, int type) {
        switch (dialogId) {
            case DialogType.DEFAULT_NETWORK_DISCONNECTED_SHOW:
                if (type == DialogInterface.BUTTON_NEGATIVE) {
                    removeDialog(dialogId);
                    showMyLibraray();
                } else if (type == DialogInterface.BUTTON_POSITIVE) {
                    removeDialog(dialogId);
                    if (webview != null) {
                        if (webview.getTag() != null && webview.getTag().toString().length() > 0) {
                            webview.loadUrl(webview.getTag().toString());

                        } else {
                            webview.loadUrl(mainUrl);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 1. 로그인 시 로그인 하기 전 사용하던 쿠키를 preference에 저장
     * 2. logout 쿠키 정리를 통해서 로그인 시 사용하던 쿠키 preference에 저장
     * 3. 앱 로딩 시 쿠키 상황이랑 preference에 저장된 쿠키 상황 확인 후 맞지 않을 경우 preference에 저장된 쿠키 저장
     */
    private void syncWebViewCookies(String url) {
        try {
            // Runs only when the intro message enables cookies, fewer than MAXCOOKIELOOPLOAD
            // restores have happened since the last save, and the URL starts with one of the
            // listed portal pages.
            if (introResMessage != null
                    && !TextUtils.isEmpty(introResMessage.getCookieYN()) && introResMessage.getCookieYN().equalsIgnoreCase("Y")
                    && currentCookieLoopLoad < MAXCOOKIELOOPLOAD
                    && (url.startsWith(getString(R.string.url_main))
                    || url.startsWith(getString(R.string.url_novel_main))
                    || url.startsWith(getString(R.string.url_detail_toon_view_only))
            		|| url.startsWith(getString(R.string.url_detail_novel_view_only))
                    || url.startsWith(getString(R.string.url_mypage1))
                    || url.startsWith(getString(R.string.url_novel_mypage1)))) {
                CookieManager cookieManager = CookieManager.getInstance();
                String allCookies = cookieManager.getCookie(url);
                LogUtil.d(TAG, "syncWebViewCookies url = " + url + ", All the cookies: " + allCookies);
                LoginResMessage loginResMessage = Toon365App.getLocalUserInfo(this);
                // 로그인시 쿠키 비교해서 둘다 존재할때는 그냥 return
                if(!TextUtils.isEmpty(loginResMessage.getMidx())
                        && !TextUtils.isEmpty(loginResMessage.getUserId())
                        && !TextUtils.isEmpty(loginResMessage.getUserPw())) {
                	// With a full local login (midx, id and password all present), the member cd,
                	// idx and lvl cookies must each be present and non-empty; otherwise the saved
                	// cookie string is restored and the page reloaded, or, when none was saved,
                	// the local login and saved string are cleared.
                	String savedCookies = StringUtils.getAppPreferences(this, "SP_KEY_WEBVIEW_COOKIES");
                    LogUtil.d(TAG, "쿠키 preferences에 가져오기 savedCookies = " + savedCookies);
                    if (allCookies.contains("toon365%5Fmember%5Fcd") && allCookies.contains("toon365%5Fmember%5Fidx") && allCookies.contains("toon365%5Fmember%5Flvl")) {
                        String memberCdCookieValue = getCookieName(allCookies, "toon365%5Fmember%5Fcd");
                        String memberIdxCookieValue = getCookieName(allCookies, "toon365%5Fmember%5Fidx");
                        String memberLvlCookieValue = getCookieName(allCookies, "toon365%5Fmember%5Flvl");
                        LogUtil.d(TAG, "url = " + url + ", memberCdCookieValue:" + memberCdCookieValue);
                        if (TextUtils.isEmpty(memberCdCookieValue)
                                || TextUtils.isEmpty(memberIdxCookieValue)
                                || TextUtils.isEmpty(memberLvlCookieValue)) {
                            if (!TextUtils.isEmpty(savedCookies)) {
                                setCookiesWebview(cookieManager, url, savedCookies);
                            } else {
                            	Toon365App.clearLoginPrerferences(this);
                                StringUtils.setAppPreferences(this, "SP_KEY_WEBVIEW_COOKIES", "");
                            }

                        }
                    } else {
                        if (!TextUtils.isEmpty(savedCookies)) {
                            setCookiesWebview(cookieManager, url, savedCookies);
                        } else {
                        	Toon365App.clearLoginPrerferences(this);
                            StringUtils.setAppPreferences(this, "SP_KEY_WEBVIEW_COOKIES", "");
                        }
                    }
                } else {
                    // Without a local login, member cookies that are present but all empty send
                    // the WebView to the logout URL, and the saved cookie string is cleared in
                    // every case.
                    if (allCookies.contains("toon365%5Fmember%5Fcd") && allCookies.contains("toon365%5Fmember%5Fidx") && allCookies.contains("toon365%5Fmember%5Flvl")) {
                        // 로그아웃쪽에서 사용하는 쿠키가 존재하면서 preference에 저장된 쿠키가 지워졌을경우
                        String memberCdCookieValue = getCookieName(allCookies, "toon365%5Fmember%5Fcd");
                        String memberIdxCookieValue = getCookieName(allCookies, "toon365%5Fmember%5Fidx");
                        String memberLvlCookieValue = getCookieName(allCookies, "toon365%5Fmember%5Flvl");
                        LogUtil.d(TAG, "url = " + url + ", memberCdCookieValue:" + memberCdCookieValue);
                        if (TextUtils.isEmpty(memberCdCookieValue)
                                && TextUtils.isEmpty(memberIdxCookieValue)
                                && TextUtils.isEmpty(memberLvlCookieValue)) {
                            webview.loadUrl(getString(R.string.url_logout));
                        }
                    }
                    StringUtils.setAppPreferences(this, "SP_KEY_WEBVIEW_COOKIES", "");
                }
            }
        } catch (Exception e) {
            // Any failure, for example getCookie returning null when no cookie exists for the URL,
            // is only logged.
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * Called by MainHandler right after a login message: reads every cookie for the page's
     * original URL, resets the restore counter, and stores the member subset through
     * saveLoginCookiesPreference.
     */
    public void saveLoginCookies() {
        if (webview != null) {
            if (introResMessage != null
                    && !TextUtils.isEmpty(introResMessage.getCookieYN()) && introResMessage.getCookieYN().equalsIgnoreCase("Y")) {
                String url = webview.getOriginalUrl();
                CookieManager cookieManager = CookieManager.getInstance();
                String cookies = cookieManager.getCookie(url);
                LogUtil.d(TAG, "saveLoginCookies url = " + url + ", All the cookies: " + cookies);
                currentCookieLoopLoad = 0; // 맨 처음으로 초기화
            	HashMap<String, String> cookieMap = getCookieMap(cookies);
            	saveLoginCookiesPreference(cookieMap); // 웹뷰에 있는 전체 쿠키를 preference에 저장
            }
        }
    }

    /**
     * Replaces one cookie in the saved string and reloads returnUrl. All three arguments must be
     * non-empty and a saved string must exist, so it does nothing before a login has stored
     * cookies; a key outside saveLoginCookiesPreference's list is dropped when the string is
     * rebuilt.
     */
    public void reSaveLoginCookies(String cookieKey, String cookieValue, String returnUrl) {
        if (webview != null && !TextUtils.isEmpty(cookieKey) && !TextUtils.isEmpty(cookieValue) && !TextUtils.isEmpty(returnUrl)) {
            String savedCookies = StringUtils.getAppPreferences(this, "SP_KEY_WEBVIEW_COOKIES");
            LogUtil.d(TAG, "reSaveLoginCookies cookieKey = " + cookieKey + ", cookieValue = " + cookieValue + ", returnUrl = " + returnUrl);
            LogUtil.d(TAG, "쿠키 preferences에 가져오기 savedCookies = " + savedCookies);
            if (!TextUtils.isEmpty(savedCookies)) {
            	HashMap<String, String> cookieMap = getCookieMap(savedCookies);

                if (cookieMap != null) {
                    // cookieMap에 키값이 존재할 경우
                    if (cookieMap.containsKey(cookieKey)) {
                        LogUtil.d(TAG, "saveCookieMap 삭제 : " + cookieMap.toString());
                        cookieMap.remove(cookieKey);
                    }
                    cookieMap.put(cookieKey, cookieValue);
                    LogUtil.d(TAG, "saveCookieMap : " + cookieMap.toString());
                    currentCookieLoopLoad = 0; // 맨 처음으로 초기화
                    saveLoginCookiesPreference(cookieMap);

                    webview.loadUrl(returnUrl);
                }
            }
        }
    }

    /**
     * Writes name=value; pairs in a fixed order, starting with the member cd cookie; without that
     * cookie nothing is written and the old string stays. E.g. a map with cd A and lvl 3 saves
     * toon365%5Fmember%5Fcd=A; toon365%5Fmember%5Flvl=3; including the trailing space.
     */
    private void saveLoginCookiesPreference(HashMap<String, String> siMap) {
        if (siMap != null) {
            if (siMap.containsKey("toon365%5Fmember%5Fcd")) {
                String saveCookie = "toon365%5Fmember%5Fcd" + "=" + siMap.get("toon365%5Fmember%5Fcd") + "; ";
                if (siMap.containsKey("toon365%5Fmember%5Fidx")) {
                    saveCookie += ("toon365%5Fmember%5Fidx" + "=" + siMap.get("toon365%5Fmember%5Fidx") + "; ");
                }
                if (siMap.containsKey("toon365%5Fmember%5Fcdx")) {
                    saveCookie += ("toon365%5Fmember%5Fcdx" + "=" + siMap.get("toon365%5Fmember%5Fcdx") + "; ");
                }
                if (siMap.containsKey("toon365%5Fmember%5Fname")) {
                    saveCookie += ("toon365%5Fmember%5Fname" + "=" + siMap.get("toon365%5Fmember%5Fname") + "; ");
                }
                if (siMap.containsKey("toon365%5Fmember%5Fcarrier")) {
                    saveCookie += ("toon365%5Fmember%5Fcarrier" + "=" + siMap.get("toon365%5Fmember%5Fcarrier") + "; ");
                }
                if (siMap.containsKey("toon365%5Fmember%5Femail")) {
                    saveCookie += ("toon365%5Fmember%5Femail" + "=" + siMap.get("toon365%5Fmember%5Femail") + "; ");
                }
                if (siMap.containsKey("toon365%5Fmember%5Fphone")) {
                    saveCookie += ("toon365%5Fmember%5Fphone" + "=" + siMap.get("toon365%5Fmember%5Fphone") + "; ");
                }
                if (siMap.containsKey("toon365%5Fmember%5FAdult")) {
                    saveCookie += ("toon365%5Fmember%5FAdult" + "=" + siMap.get("toon365%5Fmember%5FAdult") + "; ");
                }
                if (siMap.containsKey("toon365%5Fmember%5Flvl")) {
                    saveCookie += ("toon365%5Fmember%5Flvl" + "=" + siMap.get("toon365%5Fmember%5Flvl") + "; ");
                }

                if (siMap.containsKey("toon365%5Fmember%5FJOINPATH")) {
                    saveCookie += ("toon365%5Fmember%5FJOINPATH" + "=" + siMap.get("toon365%5Fmember%5FJOINPATH") + "; ");
                }

                if (siMap.containsKey("toon365%5Fmember%5FAuthCode")) {
                    saveCookie += ("toon365%5Fmember%5FAuthCode" + "=" + siMap.get("toon365%5Fmember%5FAuthCode") + "; ");
                }
                LogUtil.d(TAG, "saveCookies: " + saveCookie);

                if (!TextUtils.isEmpty(saveCookie))
                    StringUtils.setAppPreferences(this, "SP_KEY_WEBVIEW_COOKIES", saveCookie);
            }
        }
    }

    /**
     * Clears all cookies, then in the removal callback sets each semicolon-separated piece of the
     * saved string on the URL's host, leading spaces included. The reload 100 ms later counts one
     * restore toward MAXCOOKIELOOPLOAD and is timed by the delay, not by the removal callback.
     */
    private void setCookiesWebview(CookieManager cm, final String moveUrl, final String saveCookies) {
        final Uri uri = Uri.parse(moveUrl);
        LogUtil.d(TAG, "setCookiesWebview moveUrl = " + moveUrl + " 쿠키 새로 넣기, uri.getHost() =" + uri.getHost());
        cm.removeAllCookies(new ValueCallback<Boolean>() {
    		@Override
    		public void onReceiveValue(Boolean value) {
    			String[] cookieList = saveCookies.split(";");
            	for (String cookieValue : cookieList) {
            		cm.setCookie(uri.getHost(), cookieValue);
                }
            }
        });
        // 쿠키 재로딩을 위해 delay함
        webview.postDelayed(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl(moveUrl);
                currentCookieLoopLoad++;
            }
        }, 100);

    }

    /**
     * Returns the text between the first = after the first occurrence of name and the next
     * semicolon, or the end, or null when name is absent. E.g. in a=1; k=v; b=2, name k gives
     * index 5, = at 6, ; at 8 and v; name b finds no semicolon, uses length 13 and gives 2.
     */
    private String getCookieName(String cookies, String name) {
        String value = null;

        int index = cookies.indexOf(name);
        int valueIndex = cookies.indexOf("=", index);
        int seperaterIndex = cookies.indexOf(";", index);
        // 마지막 쿠키는 구분자 없이 끝난다
        if (seperaterIndex < 0) seperaterIndex = cookies.length();

        if (index > -1) value = cookies.substring(valueIndex + 1, seperaterIndex);
        return value;
    }

    /**
     * Expects a non-null string. Splits on semicolons, then on =, trimming both sides; pieces
     * without = are skipped and only the text up to a second = is kept, so x=1; y=a=b gives x→1
     * and y→a. Returns null only when splitting leaves no pieces, as for a string of semicolons
     * alone.
     */
    private HashMap<String, String> getCookieMap(String cookies) {
        String cookieGroupValue[] = cookies.split(";");
        if (cookieGroupValue.length > 0) {
            HashMap<String, String> siMap = new HashMap<String, String>();
            for (String cookie : cookieGroupValue) {
            	String tmp[] = cookie.split("=");

                if (tmp.length > 1) {
                    siMap.put(tmp[0].trim(), tmp[1].trim());
                }
            }
            return siMap;
        } else return null;
    }

    /**
     * Caps how many times syncWebViewCookies restores cookies and reloads before a save resets
     * currentCookieLoopLoad, so a page that keeps failing the check stops reloading after three
     * passes.
     */
    private final static int MAXCOOKIELOOPLOAD = 3;
    private int currentCookieLoopLoad = 0;

    /**
     * Runs the main scheme actions on the main thread. Every message, whatever its code, first
     * replaces toon365ViewResMessage with a new empty one.
     */
    public static class MainHandler extends Handler {

        private final WeakReference<Toon365MainActivity> main;

        MainHandler(Toon365MainActivity activity) {
            this.main = new WeakReference<Toon365MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Toon365MainActivity activity = main.get();
            if (activity == null) return;
            activity.toon365ViewResMessage = new Toon365ViewResMessage();
            switch (msg.what) {
                case MSG_WHAT_SCHEME_LOGIN:
                    // Flushing first persists the cookies the login page has just set before they
                    // are read and saved.
                    CookieManager.getInstance().flush(); // cookie flush
                    String loginMessage = (String) msg.obj;
                    LogUtil.log("loginHandler::loginMessage = " + loginMessage);
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(LoginResMessage.class, new LoginResMessageDeserializer());
                    // The login payload is JSON parsed with LoginResMessageDeserializer; the local
                    // login and cookie string are saved before the return URL is requested, so
                    // syncWebViewCookies on that page finds both.
                    LoginResMessage loginResMessage = gsonBuilder.create().fromJson(loginMessage, LoginResMessage.class);
                    LogUtil.d(TAG, "loginHandler loginResMessage.getUserId() : " + loginResMessage.getUserId());
                    LogUtil.d(TAG, "loginHandler loginResMessage.getUserPw() : " + (TextUtils.isEmpty(loginResMessage.getUserPw()) ? "" : "****"));
                    LogUtil.d(TAG, "loginHandler loginResMessage.getReturnUrl() : " + loginResMessage.getReturnUrl());
                    LogUtil.d(TAG, "loginHandler loginResMessage.getMidx() : " + loginResMessage.getMidx());
                    Toon365App.saveLoginPrerferences(activity, loginResMessage.getUserId(), loginResMessage.getUserPw(), loginResMessage.getMidx());
                    activity.saveLoginCookies(); // 쿠키 값 preference에 저장
                    activity.webview.loadUrl(loginResMessage.getReturnUrl());

                    // A return URL on either main page carrying mylibrary=Y also opens the library
                    // on top of it.
                    if(loginResMessage.getReturnUrl().startsWith(activity.getString(R.string.url_main))
							|| loginResMessage.getReturnUrl().startsWith(activity.getString(R.string.url_novel_main))) {
                        Uri loginReturnUri = Uri.parse(loginResMessage.getReturnUrl());
                        String mylibraryYn = loginReturnUri.getQueryParameter("mylibrary");
                        if(!TextUtils.isEmpty(mylibraryYn) && mylibraryYn.equalsIgnoreCase("Y")) {
                            activity.showMyLibraray();
                        }
                    }
                    break;
                case MSG_WHAT_SCHEME_LOGOUT:
                    CookieManager.getInstance().flush(); // cookie flush
                    String logoutMessage = (String) msg.obj;
                    GsonBuilder logoutGsonBuilder = new GsonBuilder();
                    logoutGsonBuilder.registerTypeAdapter(LogoutResMessage.class, new LogoutResMessageDeserializer());
                    // Logout clears the local login, resets mainUrl to the app type's main page so
                    // back and retry no longer target the logout URL, loads the return URL and
                    // then clears the saved cookie string.
                    activity.logoutResMessage = logoutGsonBuilder.create().fromJson(logoutMessage, LogoutResMessage.class);
                    Toon365App.clearLoginPrerferences(activity); // 로컬에 저장된 로그인 정보 삭제
                    if (BuildConfig.APPTYPE == AppType.COMIC) {
                        activity.mainUrl = activity.getString(R.string.url_main);
                    } else {
                        activity.mainUrl = activity.getString(R.string.url_novel_main);
                    }
                    activity.webview.loadUrl(activity.logoutResMessage.getReturnUrl());
                    StringUtils.setAppPreferences(activity, "SP_KEY_WEBVIEW_COOKIES", "");
                    break;
                case MSG_WHAT_SCHEME_COMICVIEW:
                    String viewerMessage = (String) msg.obj;
                    // A payload starting with { is JSON; otherwise it is four colon-separated
                    // key=value pairs read by position as tidx, vidx, gidx and taster, so
                    // tidx=1:vidx=2:gidx=3:taster=N gives 1, 2, 3 and N whatever the keys are
                    // called.
                    if (StringUtils.cutFirstStrInByte(viewerMessage, 1).equals("{")) {
                        GsonBuilder viewGsonBuilder = new GsonBuilder();
                        viewGsonBuilder.registerTypeAdapter(Toon365ViewResMessage.class, new Toon365ViewResMessageDeserializer());
                        activity.toon365ViewResMessage = viewGsonBuilder.create().fromJson(viewerMessage, Toon365ViewResMessage.class);
                        activity.intentComic.putExtra("toon365ViewResMessage", activity.toon365ViewResMessage);
                        // The viewer's result returns through onActivityResult as
                        // ACTIVITY_REQUEST_VIEWER.
                        activity.startActivityForResult(activity.intentComic, ACTIVITY_REQUEST_VIEWER);
                    } else {
                        String[] result = viewerMessage.split(":");
                        String[] arrayTidx = result[0].split("=");
                        String[] arrayVidx = result[1].split("=");
                        String[] arrayGidx = result[2].split("=");
                        String[] arrayTaster = result[3].split("=");
                        activity.toon365ViewResMessage.setTidx(arrayTidx[1]);
                        activity.toon365ViewResMessage.setVidx(arrayVidx[1]);
                        activity.toon365ViewResMessage.setGidx(arrayGidx[1]);
                        activity.toon365ViewResMessage.setTaster(arrayTaster[1]);
                        activity.intentComic.putExtra("toon365ViewResMessage", activity.toon365ViewResMessage);
                        activity.startActivityForResult(activity.intentComic, ACTIVITY_REQUEST_VIEWER);
                    }
                    break;
                case MSG_WHAT_SCHEME_LINK:
                    String linkUrl = (String) msg.obj;
                    if (linkUrl != null) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)));
                    }
                    break;
                case MSG_WHAT_SCHEME_NOMEMBER:
                    String nomemberMessage = (String) msg.obj;
                    // Parsed like the comic view case; the JSON branch also reads the network
                    // thread's cookie, which is only logged.
                    if (StringUtils.cutFirstStrInByte(nomemberMessage, 1).equals("{")) {
                        GsonBuilder nomemberGsonBuilder = new GsonBuilder();
                        nomemberGsonBuilder.registerTypeAdapter(Toon365ViewResMessage.class, new Toon365ViewResMessageDeserializer());
                        activity.toon365ViewResMessage = nomemberGsonBuilder.create().fromJson(nomemberMessage, Toon365ViewResMessage.class);
                        String networkCookie = activity.networkThread.getCookieValue();
                        if(BuildConfig.LOGING) LogUtil.d(TAG, "networkCookie : " + networkCookie);
                        if(BuildConfig.LOGING) LogUtil.d(TAG, "nomemberHandler toon365ViewResMessage.getTidx() : " + activity.toon365ViewResMessage.getTidx());
                        if(BuildConfig.LOGING) LogUtil.d(TAG, "nomemberHandler toon365ViewResMessage.getVidx() : " + activity.toon365ViewResMessage.getVidx());
                        if(BuildConfig.LOGING) LogUtil.d(TAG, "nomemberHandler toon365ViewResMessage.getGidx() : " + activity.toon365ViewResMessage.getGidx());
                        if(BuildConfig.LOGING) LogUtil.d(TAG, "nomemberHandler toon365ViewResMessage.getTaster() : " + activity.toon365ViewResMessage.getTaster());
                        activity.intentComic.putExtra("toon365ViewResMessage", activity.toon365ViewResMessage);
                        activity.startActivityForResult(activity.intentComic, ACTIVITY_REQUEST_VIEWER);
                    } else {
                        String[] result = nomemberMessage.split(":");

                        if(BuildConfig.LOGING) LogUtil.d(TAG, "result[0].toString() : " + result[0]);
                        if(BuildConfig.LOGING) LogUtil.d(TAG, "result[1].toString() : " + result[1]);
                        if(BuildConfig.LOGING) LogUtil.d(TAG, "result[2].toString() : " + result[2]);
                        if(BuildConfig.LOGING) LogUtil.d(TAG, "result[3].toString() : " + result[3]);

                        String[] arrayTidx = result[0].split("=");
                        String[] arrayVidx = result[1].split("=");
                        String[] arrayGidx = result[2].split("=");
                        String[] arrayTaster = result[3].split("=");

                        if(BuildConfig.LOGING) LogUtil.d(TAG, "arrayTidx[1].toString() : " + arrayTidx[1]);
                        if(BuildConfig.LOGING) LogUtil.d(TAG, "arrayVidx[1].toString() : " + arrayVidx[1]);
                        if(BuildConfig.LOGING) LogUtil.d(TAG, "arrayGidx[1].toString() : " + arrayGidx[1]);
                        if(BuildConfig.LOGING) LogUtil.d(TAG, "arrayTaster[1].toString() : " + arrayTaster[1]);

                        activity.toon365ViewResMessage.setTidx(arrayTidx[1]);
                        activity.toon365ViewResMessage.setVidx(arrayVidx[1]);
                        activity.toon365ViewResMessage.setGidx(arrayGidx[1]);
                        activity.toon365ViewResMessage.setTaster(arrayTaster[1]);

                        activity.intentComic.putExtra("toon365ViewResMessage", activity.toon365ViewResMessage);
                        activity.startActivityForResult(activity.intentComic, ACTIVITY_REQUEST_VIEWER);
                    }
                    break;
                case MSG_WHAT_SCHEME_CARD_CHARGE_COMPLETE:
                    if(BuildConfig.LOGING) LogUtil.d("cookieHandler MSG_WHAT_SCHEME_CARD_CHARGE_COMPLETE ");
                    activity.actionCardChargeCompleteWebview();
                    break;
                case MSG_WHAT_SCHEME_COOKIE:
                    if(BuildConfig.LOGING) LogUtil.d("cookieHandler 9000 ");
                    // The query's underscores become %5F so the key matches the stored cookie
                    // names, e.g. toon365_member_lvl becomes toon365%5Fmember%5Flvl; a missing
                    // cookieKey or cookieValue is null and throws at replaceAll.
                    String cookieMessage = (String) msg.obj;
                    final Uri cookieUri = Uri.parse(cookieMessage);
                    String cookieKey = cookieUri.getQueryParameter("cookieKey");
                    cookieKey = cookieKey.replaceAll("_", "%5F");
                    LogUtil.d("cookieKey = " + cookieKey);
                    String cookieValue = cookieUri.getQueryParameter("cookieValue");
                    cookieValue = cookieValue.replaceAll("_", "%5F");
                    String returnUrl = cookieUri.getQueryParameter("returnUrl");
                    activity.reSaveLoginCookies(cookieKey, cookieValue, returnUrl);
                    break;
                case MSG_WHAT_GOOGLE_IN_APP_REQUEST:
                    // The payload is parsed by GooglePaymentData.stringParser and the product
                    // query started; progress and the outcome come back through this activity's
                    // billing listener methods.
                    if(BuildConfig.LOGING) LogUtil.d(TAG, "구글 인앱 결제 요청:: " + (String) msg.obj);
                    GooglePaymentData googlePaymentData = new GooglePaymentData();
                    googlePaymentData.stringParser((String) msg.obj);
                    activity.googleInAppManager.querySkuDetails(googlePaymentData);
                    break;
            }
        }
    }

    private void checkPermissionNshowTnkAd() {}
    private void checkPermissionNshowAdsync() {}
    private void showTnkAd() {
    	if(BuildConfig.LOGING) {
    		LogUtil.d("showTnkAd::START");
    	}
    }

    private void showAdsync() {
    	if(BuildConfig.LOGING) {
    		LogUtil.d("showAdsync::START");
    	}
    }

    private void connectToTapjoy() {
    	if(BuildConfig.LOGING) {
    		LogUtil.log("connectToTapjoy::Tapjoy::START");
    	}
    }

    private void settingTapjoy() {}

    public void onConnectSuccess() {}
    public void onConnectFail() {}

    private void callShowOffers() {
    	if(BuildConfig.LOGING) {
    		LogUtil.log("callShowOffers::START");
    	}
    }

    private void showTapjoyAd() {
    	if(BuildConfig.LOGING) {
    		LogUtil.log("showTapjoyAd::START");
    	}
    }

    private void checkPermissionNshowTapjoyAd() {}

    /**
     * Android 11 and later ask only for READ_PHONE_NUMBERS, older versions for READ_PHONE_STATE
     * and GET_ACCOUNTS, each with its own denied message; the offerwall opens only when all are
     * granted, and a denial is just logged.
     */
    private void checkPermissionNshowSucommAd() {
        String[] permissions;
        String deniedMessage;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_NUMBERS};
            deniedMessage = getString(R.string.message_permission_denied_phone);
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.GET_ACCOUNTS};
            deniedMessage = getString(R.string.message_permission_denied_phone_account);
        }

        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                if(BuildConfig.LOGING) LogUtil.log("checkPermissionNshowSucommAd::Permission onPermissionGranted");
                showSucommAd();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                if(BuildConfig.LOGING) LogUtil.log("checkPermissionNshowSucommAd::Permission Denied\n" + deniedPermissions.toString());
            }
        };
        new TedPermission(Toon365MainActivity.this)
                .setPermissionListener(permissionListener)
                .setDeniedMessage(deniedMessage)
                .setDeniedCloseButtonText("취소")
                .setGotoSettingButton(true)
                .setGotoSettingButtonText("권한설정")
                .setPermissions(permissions)
                .check();
    }


    /**
     * Launches FlexOfferwall with the manifest's offercode meta-data, empty when the app has no
     * meta-data, and the local midx as user key; padding and portrait mode are fixed. A
     * NameNotFoundException for its own package is rethrown unchecked.
     */
    private void showSucommAd() {
        if (BuildConfig.LOGING)
            LogUtil.log("showSucommAd::midx=" + Toon365App.getLocalUserInfo(this).getMidx());
        String offercode = "";
        String midx = Toon365App.getLocalUserInfo(this).getMidx();
        try {
            ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                offercode = applicationInfo.metaData.getString("offercode");
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }

        Intent intent = new Intent(this, FlexOfferwall.class);
        intent.putExtra("offercode", offercode); // 오퍼월코드(필수)
        intent.putExtra("userkey", midx); // 유저키(필수)
        intent.putExtra("flexcode", ""); // 서브코드(비필수)
        intent.putExtra("screenMode", "PORTRAIT");
        intent.putExtra("paddingTOP", "0");
        intent.putExtra("paddingLEFT", "0");
        intent.putExtra("paddingRIGHT", "0");
        intent.putExtra("paddingBOTTOM", "0");

        startActivityResultFlex.launch(intent);
    }

    /**
     * MyStudyView's library delete: the entry and its files, through Toon365App.
     */
    public boolean delMyLibraryListData(MyLibraryData myLibraryData) {
        return Toon365App.delMyLibraryListData(this, myLibraryData);
    }

    /**
     * MyStudyView's purge of expired rentals before it loads the library, through Toon365App.
     */
    public void setMyLibraryDelListData() {
        Toon365App.setMyLibraryDelListData(this);
    }

    public IntroResMessage getIntroResMessage() {
        return introResMessage;
    }

    /**
     * A comic or novel view message in the intent builds a payment URL by formatting its three ids
     * and mainUrl, in that order, into a resource pattern; a result containing javascript loads
     * about:blank instead. A GOLOGIN flag or GO_DETAIL_PAGE URL is then loaded, replacing the
     * payment load requested just before.
     */
    private void afterGetAdvIDonNewIntent(final Intent intent) {
        if (intent.getSerializableExtra("toon365ViewResMessage") instanceof Toon365ViewResMessage) {
            Toon365ViewResMessage msg = (Toon365ViewResMessage) intent.getSerializableExtra("toon365ViewResMessage");
            if (msg != null) {
                String tidx = msg.getTidx();
                String vidx = msg.getVidx();
                String gidx = msg.getGidx();
                LogUtil.log("toonidx = " + tidx + "//vidx = " + vidx + "//gidx = " + gidx);
                initLayout();
                String payUrl = String.format(getString(R.string.url_novel365_payment_charge), tidx, vidx, gidx, mainUrl);
                if(payUrl.contains("javascript")) {
                    webview.loadUrl("about:blank");
                } else {
                    webview.loadUrl(payUrl);
                }
            }
        } else if (intent.getSerializableExtra("toonNovelViewResMessage") instanceof Toon365NovelViewResMessage) {
            Toon365NovelViewResMessage msg = (Toon365NovelViewResMessage) intent.getSerializableExtra("toonNovelViewResMessage");
            if (msg != null) {
                String nidx = msg.getNidx();
                String vidx = msg.getVidx();
                String gidx = msg.getGidx();
                LogUtil.log("nidx = " + nidx + "vidx = " + vidx + "gidx = " + gidx);
                initLayout();
                String payUrl = String.format(getString(R.string.url_novel365_payment_charge_novel), nidx, vidx, gidx, mainUrl);
                if(payUrl.contains("javascript")) {
                    webview.loadUrl("about:blank");
                } else {
                    webview.loadUrl(payUrl);
                }
            }
        }

        // A detail URL starting with javascript is replaced by about:blank, the same guard used
        // for the payment URLs.
        if(intent.getBooleanExtra("GOLOGIN", false)) {
            webview.loadUrl(getString(R.string.url_login));
        } else {
            if (!TextUtils.isEmpty(intent.getStringExtra("GO_DETAIL_PAGE"))) {
                String url = intent.getStringExtra("GO_DETAIL_PAGE");
                LogUtil.log("특정 페이지로 이동::loadUrl = " + url);
                if (url != null) {
                    if (url.startsWith("javascript")) webview.loadUrl("about:blank");
                    else webview.loadUrl(url);
                }
            }
        }
    }

    /**
     * Before Android 13 the library needs storage read permission, so without it TedPermission
     * asks for read and write and opens the library only on grant; from 13 on, or when already
     * granted, it opens directly. The library returns as ACTIVITY_REQUEST_MYLIBRARY with an
     * optional INTENT_GO_URL.
     */
    public void showMyLibraray() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.log("onCreate::Manifest.permission.READ_EXTERNAL_STORAGE 이 접근 거절 상태 일때");
            PermissionListener permissionListener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    LogUtil.d("Permission onPermissionGranted");
                    Intent intent = new Intent(Toon365MainActivity.this, MyLibraryActivity.class);
                    intent.putExtra("introResMessage", getIntroResMessage());
                    startActivityForResult(intent, ACTIVITY_REQUEST_MYLIBRARY);
                    overridePendingTransition(R.anim.mystudy_right_in, R.anim.mystudy);
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    LogUtil.d("Permission Denied\n" + deniedPermissions.toString());
                }
            };
            new TedPermission(Toon365MainActivity.this)
                    .setPermissionListener(permissionListener)
                    .setDeniedMessage(getString(R.string.message_permission_denied_storage))
                    .setDeniedCloseButtonText("취소")
                    .setGotoSettingButton(true)
                    .setGotoSettingButtonText("권한설정")
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();
        } else {
            LogUtil.log("onCreate::Manifest.permission.READ_EXTERNAL_STORAGE 이 접근 승낙 상태 일때");
            Intent intent = new Intent(this, MyLibraryActivity.class);
            intent.putExtra("introResMessage", getIntroResMessage());
            startActivityForResult(intent, ACTIVITY_REQUEST_MYLIBRARY);
            overridePendingTransition(R.anim.mystudy_right_in, R.anim.mystudy);
        }
    }

    /**
     * Starts the novel or EPUB viewer. msg.obj is read as a string and its first character taken
     * before the switch, for every code; parsing mirrors the comic case with nidx in first
     * position, and both viewers get the result under the zzangViewResMessage extra.
     */
    public static class NovelViewHandler extends Handler {

        private final WeakReference<Toon365MainActivity> main;

        NovelViewHandler(Toon365MainActivity activity) {
            this.main = new WeakReference<Toon365MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Toon365MainActivity activity = main.get();
            if (activity == null) return;
            activity.toon365NovelViewResMessage = new Toon365NovelViewResMessage();
            String novelMessage = (String) msg.obj;
            String firstChar = StringUtils.cutFirstStrInByte(novelMessage, 1);
            switch (msg.what) {
                case MSG_WHAT_SCHEME_NOVELVIEW:
                    if (firstChar.equals("{")) {
                        GsonBuilder nomemberGsonBuilder = new GsonBuilder();
                        nomemberGsonBuilder.registerTypeAdapter(Toon365NovelViewResMessage.class, new Toon365NovelViewResMessageDeserializer());
                        activity.toon365NovelViewResMessage = nomemberGsonBuilder.create().fromJson(novelMessage, Toon365NovelViewResMessage.class);
                        activity.networkThread.getCookieValue();
                        if(BuildConfig.LOGING) LogUtil.d(TAG, "novelViewHandler toon365NovelViewResMessage.getNidx() : " + activity.toon365NovelViewResMessage.getNidx());
                        if(BuildConfig.LOGING) LogUtil.d(TAG, "novelViewHandler toon365NovelViewResMessage.getVidx() : " + activity.toon365NovelViewResMessage.getVidx());
                        if(BuildConfig.LOGING) LogUtil.d(TAG, "novelViewHandler toon365NovelViewResMessage.getGidx() : " + activity.toon365NovelViewResMessage.getGidx());
                        if(BuildConfig.LOGING) LogUtil.d(TAG, "novelViewHandler toon365NovelViewResMessage.getTaster() : " + activity.toon365NovelViewResMessage.getTaster());

                        activity.intentNovel.putExtra("zzangViewResMessage", activity.toon365NovelViewResMessage);
                        activity.startActivityForResult(activity.intentNovel, ACTIVITY_REQUEST_VIEWER);
                    } else {
                        String[] result = novelMessage.split(":");
                        String[] arrayNidx = result[0].split("=");
                        String[] arrayVidx = result[1].split("=");
                        String[] arrayGidx = result[2].split("=");
                        String[] arrayTaster = result[3].split("=");
                        activity.toon365NovelViewResMessage.setNidx(arrayNidx[1]);
                        activity.toon365NovelViewResMessage.setVidx(arrayVidx[1]);
                        activity.toon365NovelViewResMessage.setGidx(arrayGidx[1]);
                        activity.toon365NovelViewResMessage.setTaster(arrayTaster[1]);

                        activity.intentNovel.putExtra("zzangViewResMessage", activity.toon365NovelViewResMessage);
                        activity.startActivityForResult(activity.intentNovel, ACTIVITY_REQUEST_VIEWER);
                    }
                    break;
                case MSG_WHAT_SCHEME_EPUB:
                    if (firstChar.equals("{")) {
                        GsonBuilder nomemberGsonBuilder = new GsonBuilder();
                        nomemberGsonBuilder.registerTypeAdapter(Toon365NovelViewResMessage.class, new Toon365NovelViewResMessageDeserializer());
                        activity.toon365NovelViewResMessage = nomemberGsonBuilder.create().fromJson(novelMessage, Toon365NovelViewResMessage.class);
                        activity.networkThread.getCookieValue();

                        activity.intentEpub.putExtra("zzangViewResMessage", activity.toon365NovelViewResMessage);
                        activity.startActivityForResult(activity.intentEpub, ACTIVITY_REQUEST_VIEWER);
                    } else {
                        String[] result = novelMessage.split(":");
                        String[] arrayNidx = result[0].split("=");
                        String[] arrayVidx = result[1].split("=");
                        String[] arrayGidx = result[2].split("=");
                        String[] arrayTaster = result[3].split("=");
                        activity.toon365NovelViewResMessage.setNidx(arrayNidx[1]);
                        activity.toon365NovelViewResMessage.setVidx(arrayVidx[1]);
                        activity.toon365NovelViewResMessage.setGidx(arrayGidx[1]);
                        activity.toon365NovelViewResMessage.setTaster(arrayTaster[1]);

                        activity.intentEpub.putExtra("zzangViewResMessage", activity.toon365NovelViewResMessage);
                        activity.startActivityForResult(activity.intentEpub, ACTIVITY_REQUEST_VIEWER);
                    }
                    break;
            }
        }
    }

    /**
     * Dispatches Google sign-in and ad requests to activity methods; unlike the other two handlers
     * it also passes each message on to super.handleMessage.
     */
    public static class TMainHandler extends Handler {

        WeakReference<Toon365MainActivity> main;

        TMainHandler(Toon365MainActivity activity) {
            main = new WeakReference<Toon365MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Toon365MainActivity activity = main.get();
            if (activity == null) return;
            switch (msg.what) {
                case MSG_WHAT_GOOGLE_LOGIN:
                    activity.getGoogleLogin();
                    break;
                case MSG_WHAT_TNK_AD:
                    activity.checkPermissionNshowTnkAd();
                    break;
                case MSG_WHAT_AD_SYNC:
                    activity.checkPermissionNshowAdsync();
                    break;
                case MSG_WHAT_TAPJOY_AD:
                    activity.checkPermissionNshowTapjoyAd();
                    break;
                case MSG_WHAT_SUCOMM_AD:
                    activity.checkPermissionNshowSucommAd();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Created in onCreate; signIn uses it only when no account is already signed in.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code for the Google sign-in screen, routed in onActivityResult to
     * handleSignInResult.
     */
    private final int RC_SIGN_IN = 9001;

    /**
     * A previously signed-in account is used at once; otherwise the sign-in screen starts and its
     * result reaches handleSignInResult through onActivityResult.
     */
    private void signIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account == null) {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        } else {
            setGoogleLogin(account);

        }
    }

    /**
     * A failed sign-in throws ApiException from getResult, which is only logged, so the page is
     * told nothing on failure.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            setGoogleLogin(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            if (BuildConfig.LOGING) e.printStackTrace();
        } catch (Exception e) {
            if (BuildConfig.LOGING) e.printStackTrace();
        }
    }

    /**
     * Encrypts the account id, display name and email with StringEncrypter keyed by the
     * security_key and security_iv resources, and passes them as three single-quoted arguments to
     * the page's setGoogleLogin. Any exception on the way is only logged.
     */
    private void setGoogleLogin(GoogleSignInAccount acct) {
        try {
            LogUtil.d("구글 로그인 : " + acct.getDisplayName());
            LogUtil.d("구글 로그인 : " + acct.getGivenName());
            LogUtil.d("구글 로그인 : " + acct.getFamilyName());
            LogUtil.d("구글 로그인 : " + acct.getEmail());
            LogUtil.d("구글 로그인 : " + acct.getId());
            LogUtil.d("구글 로그인 : " + acct.getPhotoUrl());
            String security_key = getString(R.string.security_key);
            String security_iv = getString(R.string.security_iv);
            StringEncrypter stringEncrypter = new StringEncrypter(security_key, security_iv);
            webview.loadUrl("javascript:setGoogleLogin\n"
                    + "('" + stringEncrypter.encrypt(acct.getId()) + "'"
                    + ", '" + stringEncrypter.encrypt(acct.getDisplayName()) + "'"
                    + ", '" + stringEncrypter.encrypt(acct.getEmail()) + "'"
                    + ")");
        } catch (Exception e) {
            if (BuildConfig.LOGING) e.printStackTrace();
        }
    }

    public void getGoogleLogin() {
        LogUtil.d("loginGoogle()");
        signIn();
    }


    /**
     * Reached through MainHandler when a card-charge completion page finishes; runs the page's
     * setLinkChange function.
     */
    public void actionCardChargeCompleteWebview() {
        if (webview != null) {
            webview.loadUrl("javascript:setLinkChange()");
        }
    }


    /**
     * 로딩 창 시작
     */
    @Override
    public void showLoadingDialog() {
        // Posting to the main looper lets the billing manager call this from any thread while the
        // dialog is shown on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(Toon365MainActivity.this, true);
            }
        });

    }

    /**
     * 로딩 창 해제
     */
    @Override
    public void dismissLoadingDialog() {
        // Posted to the same main looper as showLoadingDialog, so a show followed by a hide runs
        // in that order.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.hide();
            }
        });
    }

    /**
     * 결제 완료
     */
    @Override
    public void completedPayment(final GooglePaymentData googlePaymentData, String imp, final String point, final String bPoint) {
        if (BuildConfig.LOGING)
            LogUtil.d("GoogleInAppManager", "completedPayment::구글 인앱 결제가 모두 완료 되었음 *****************************");
        if (BuildConfig.LOGING)
            LogUtil.d("GoogleInAppManager", "completedPayment::googlePaymentData = " + googlePaymentData);
        if (BuildConfig.LOGING)
            LogUtil.d("GoogleInAppManager", "completedPayment::point = " + point);
        if (BuildConfig.LOGING)
            LogUtil.d("GoogleInAppManager", "completedPayment::bPoint = " + bPoint);
        // With payment data and a WebView, the page goes to the charge URL formatted from the
        // data's toon, comic and novel ids and return URL. Otherwise one dialog shows the amounts,
        // e.g. point 1000 and bPoint 100 give 1000원(+100마일리지)이 충전되었습니다., and a call while it is
        // showing is ignored.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            	if(googlePaymentData != null && webview != null) {
            		String payUrl = String.format(getString(R.string.url_google_payment_charge), googlePaymentData.getToonidx(), googlePaymentData.getComicidx(), googlePaymentData.getNidx(), googlePaymentData.getReturnurl(true));
                    if (BuildConfig.LOGING)
                        LogUtil.d("GoogleInAppManager", "completedPayment:: = " + payUrl);
                    webview.loadUrl(payUrl);
            	} else {
            		if(googleCompleteDialog != null && googleCompleteDialog.isShowing()) {
                        return;
                    }
                    // setup the alert builder
                    AlertDialog.Builder builder = new AlertDialog.Builder(Toon365MainActivity.this);
                    builder.setTitle("알림");
                    builder.setMessage(point+"원(+"+bPoint+"마일리지)이 충전되었습니다.");
                    // add the buttons
                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // create and show the alert dialog
                    googleCompleteDialog = builder.create();
                    googleCompleteDialog.show();
            	}
            }
        });
    }

    /**
     * 메시지 팝업
     *
     * @param msg
     */
    @Override
    public void showMessageDialog(final String msg) {
        // Each message gets its own dialog on the main thread; unlike completedPayment, earlier
        // dialogs don't suppress a new one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // setup the alert builder
                AlertDialog.Builder builder = new AlertDialog.Builder(Toon365MainActivity.this);
                builder.setTitle("알림");
                builder.setMessage(msg);
                // add the buttons
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // create and show the alert dialog
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }
}
