package com.zz.dev.team.epub.webviewer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.elrotec.android.service.comicviewer.data.DownloadReqData;
import com.elrotec.android.service.comicviewer.data.ViewLogReqData;
import com.elrotec.android.service.comicviewer.message.PaymentResMessage;
import com.elrotec.android.service.comicviewer.net.APIInterface;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.net.RetrofitCreator;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryExternalDBClass;
import com.elrotec.android.service.comicviewer.ui.LoadingDialog;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.FileUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.elrotec.android.service.toon365.util.CommonUtil;
import com.elrotec.android.zzangnovel.data.NovelInfoReqData;
import com.elrotec.android.zzangnovel.message.NovelResMessage;
import com.elrotec.android.zzangnovel.message.Toon365NovelViewResMessage;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;
import com.zz.dev.team.activity.ReviewActivity;
import com.zz.dev.team.dialog.BeforeAfterPaymentSelectableDialog;
import com.zz.dev.team.epub.webviewer.bookmark.EpubBookMarkActivity;
import com.zz.dev.team.epub.webviewer.bookmark.EpubBookMarkData;
import com.zz.dev.team.epub.webviewer.db.AppDataBase;
import com.zz.dev.team.epub.webviewer.index.EpubViewerIndexActivity;
import com.zz.dev.team.epub.webviewer.parser.Book;
import com.zz.dev.team.epub.webviewer.webview.EpubWebView;
import com.zz.dev.team.epub.webviewer.webview.EpubWebView30;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import setting.AppType;

import static com.elrotec.android.service.comicviewer.util.LogUtil.DEBUG;

/**
 * Expects the intent to carry a serializable view message, which initDefaultData reads and
 * apiDataSetting copies into the request. Nearly all work after onCreate is driven by three kinds
 * of messages: network replies to the nested handlers, reader callbacks through eventEpubViewer,
 * and queued messages on mHandler that run on the main thread.
 */
public class EpubWebViewerActivity extends Activity {

    public static final String TAG = "EpubWebViewerActivity";

    /**
     * Duration in milliseconds of every slide animation that shows or hides the title bar and
     * bottom menu. Both bars use the same value, so they move in and out together.
     */
    private final int VALUE_DURATION_TITLE_N_SUBMENU_SHOW_HIDE = 500;
    /**
     * Delay in milliseconds before showUserGuide hides the guide overlay again.
     */
    private final int VALUE_DELAY_HIDE_USER_KEY_MENUAL_LAYOUT = 2000;
    /**
     * Delay in milliseconds between onResume seeing a denied storage permission and
     * checkPermissionDelay running through HANDLER_WHAT_MSG_CHECK_PERMISSION.
     */
    private final int VALUE_CHECK_PERMISSION_DELAY = 500;
    /**
     * Size in bytes of the buffer used to copy the downloaded body to disk. A 1 MB body needs at
     * least 256 reads of 4096 bytes, more if a read returns fewer bytes.
     */
    private final int VALUE_FILE_DOWNLOAD_OR_FILE_READING_BYTE_COUNT = 4096;

    /**
     * Set to this at the very start of onCreate, before initDefaultData, because the preference
     * reads in getControlTypeScrollYN go through it.
     */
    private Context context = null;
    private LinearLayout layoutWebView = null;
    private LinearLayout titleLayout = null;
    private LinearLayout subMenuLayout = null;
    private LinearLayout viewSetupLayout = null;
    private SeekBar scrollSeekBar = null;
    private TextView tvScrollProgress = null;
    private TextView tvChapterCurrent = null;
    private TextView tvChapterTotal = null;
    private TextView tvChapterSubject = null;

    /**
     * Created in initDefaultView, so it stays null when onCreate returns early for a denied
     * storage permission. The reader view does the chapter loading, paging, bookmarks, resume
     * saving and text zoom itself; this activity only drives it.
     */
    private EpubWebView mEpubWebView;
    /**
     * Overlay that the reader shows and hides through onTempLoadPageShow and onTempLoadPageHiden.
     */
    private RelativeLayout layoutEpubTempLoad;

    /**
     * drawFontSizeIcon replaces this with a fresh array of eight on each call, and the array
     * length sets how many zoom icons are drawn.
     */
    private ImageView[] fontSizeIcon = new ImageView[8];
    private LinearLayout layoutFontSizeIcon;
    /**
     * Full local path of the volume file, built by getDBComicData or NovelMessageHandler as
     * root/folder/novel index/file name plus the ezzang extension. textGetBackground checks
     * whether it exists, the download writes to it, and onDestroy deletes it in "U" mode.
     */
    private String localFilePath;
    private String localFileDirectoryPath;
    private String localRootPath;
    /**
     * Default value that initDefaultData replaces in both of its branches with the comic or novel
     * folder string, chosen by the build's app type.
     */
    private String localFolderName = "ZZang";
    private String currentSmartPrice = "0";
    /**
     * Remote URL of the volume file. It stays empty until a library row or a server reply fills
     * it.
     */
    private String fileUrl = "";
    private String fileFormat = "txt";

    /**
     * resourceUri, totalChapterCount and currentChapterIndex are refreshed by
     * setBookInfomationInUI each time the reader finishes loading a chapter.
     */
    private Uri resourceUri = null;
    private int totalChapterCount = 0;
    private int currentChapterIndex = 0;

    /**
     * The request sent for view, charge and view-log calls. apiDataSetting builds it for the
     * volume named in the intent. prevDataSetting and nextDataSetting retarget its nidx, vidx and
     * price at a neighbour volume, and onChargeRefused points vidx back at the open one. It also
     * holds the payment pass type, which makes volume moves charge with no confirmation dialog.
     */
    private NovelInfoReqData novelInfoReqData;
    /**
     * Set once a logged-in user confirms buying the volume from the preview's last page. After
     * that, getDBComicData and a successful or already-paid charge switch tasterYn to "N".
     */
    private boolean isShowTasterPassDialog = false;
    /**
     * The bookmark icon's tag holds the EpubBookMarkData of the current page when a bookmark
     * exists there. Its click then deletes that bookmark instead of saving a new one.
     */
    private ImageView bookMarkIcon, imgPaymentPass;

    /* 볼륨키 사용유무 */
    private boolean isVolumYN = true;
    /**
     * btnOntype and btnOfftype show the volume-key setting. setVolumeKeyMoveIcon paints the active
     * one blue and tags it "1", and tags the other "0".
     */
    private Button btnOntype;
    private Button btnOfftype;

    /* 하단 메뉴 */
    private LinearLayout layoutMenuSetup;
    private ImageView imgMenuSetup;
    private LinearLayout layoutMenuControlType;
    private ImageView imgMenuControlType;
    private TextView textMenuControlType;
    private LinearLayout layoutMenuBefore;
    private ImageView imgMenuBefore;
    private TextView textMenuBefore;
    private LinearLayout layoutMenuNext;
    private ImageView imgMenuNext;
    private TextView textMenuNext;
    /**
     * layoutNormalMenu and layoutTasterMenu take turns: setPreNextVolumeButoon shows only the
     * taster menu when tasterYn is "Y", and only the normal menu otherwise.
     */
    private LinearLayout layoutNormalMenu;
    private LinearLayout layoutTasterMenu;
    private Button btnTasterNext;
    /**
     * Hidden while the view-setup panel is open and shown again when the panel closes.
     */
    private RelativeLayout layoutNovelSeekbar;

    /* 사용자 가이드 */
    private RelativeLayout layoutUserGuide;
    private LinearLayout layoutLeftGuid;
    private LinearLayout layoutScrollGuid;
    /**
     * Runs the delayed hide of the guide overlay. showUserGuide clears its queue first, so only
     * the newest timer fires.
     */
    private Handler userGuideHandler = new Handler();

    /* 뷰어메뉴 */
    public Toon365NovelViewResMessage toonNovelViewResMessage = null;
    /**
     * Latest volume data, taken from the library database or from a view reply. The menu state and
     * the dialogs read its previous and next volume indexes, where "-1" means there is no such
     * volume.
     */
    private NovelResMessage novelResMessage = null;
    /**
     * Last charge reply. showDialog107 reads its message and its price.
     */
    private PaymentResMessage paymentResMessage = null;
    /**
     * Read from the intent. Falls back to "N" when the extra is missing or empty.
     */
    private String freerecommend = "N";
    /**
     * Viewing mode taken from the view message. "Y" shows the preview menu and stops paging at
     * tasterPage. "N" saves the reply to the library and records downloads and the resume
     * position. "U" deletes the file in onDestroy. A logged-in move to the next volume turns "U"
     * into "N".
     */
    private String tasterYn;

    /* 무료/이용권 미리보기일 경우, 해당 페이지 Index값 */
    private int tasterPage;

    /**
     * Static copy of the scroll/slide preference, so all instances share it.
     * getControlTypeScrollYN refreshes it and initDefaultView reads it, which is why
     * initDefaultData has to run first.
     */
    private static String controlTypeScrollYN;
    private int tasterPagePersent = 0;

    /**
     * Chapter the user was reading when buying from the preview. initEpubViewer passes it to
     * loadEpub once and then clears it, so only the first open after that purchase starts there.
     */
    private Uri tasterLastChapterUri = null;

    /* 이어보기 관련 */
    private EpubBookMarkData bookInherit = null;
    /**
     * Stays true until loadEpub has opened a book once. It limits the two-second flash of the bars
     * to that first open.
     */
    private boolean firstValue = true;

    /**
     * At most one volume dialog exists at a time: each builder dismisses and drops the previous
     * dialog before showing its own. onActivityResult updates its review count.
     */
    private BeforeAfterPaymentSelectableDialog beforeAfterPaymentDialog;

    /**
     * Receives view replies, from apiValueNetworkThread and from the charge handler's follow-up
     * request, and reopens the book from them. Like the other nested handlers, it keeps only a
     * weak reference to this activity.
     */
    public NovelMessageHandler novelMessageHandler = new NovelMessageHandler(EpubWebViewerActivity.this);
    /**
     * Receives the view reply that is fetched only to learn the volume's use period, and then
     * opens showPaymentPassMode.
     */
    public NovelMessageInfoHandler novelMessageInfoHandler = new NovelMessageInfoHandler(EpubWebViewerActivity.this);
    /**
     * Receives every charge reply, both from apiChargeInfoThread and from the resend in
     * showDialog107.
     */
    public NovelChargeMessageHandler novelChargeMessageHandler = new NovelChargeMessageHandler(EpubWebViewerActivity.this);
    /* End. 뷰어메뉴 */

    /* 메시지 처리 핸들러 */
    public static final int MSG_WHAT_LOADINGBAR_SHOW = 400100;
    public static final int MSG_WHAT_LOADINGBAR_HIDE = 400110;
    public static final int MSG_WHAT_INIT_N_OPEN_EPUB = 400200;
    public static final int MSG_WHAT_SET_PRE_NEXT_VOLUME_BUTTON = 400120;
    // Show/Hide Key Menu Layout
    private static final int MSG_WHAT_HIDE_TITLE_N_SUBMENU = 400011;
    private static final int MSG_WHAT_SHOW_TITLE_N_SUBMENU = 400012;
    private static final int MSG_WHAT_TOGGLE_TITLE_N_SUBMENU = 400010;
    public static final int MSG_WHAT_SET_SEEKBAR_PROGRESS = 400030;
    private static final int HANDLER_WHAT_MSG_CHECK_PERMISSION = 400300;

    // for ReviewActivity result 리뷰등록으로 리뷰가 등록되면 리뷰 건수 및 평점을 갱신하기 위해
    public static final int ACTIVITY_RESULT_CODE_REVIEW = 736202;

    /**
     * Created while the activity is constructed on the main thread, so its messages run there.
     * Background threads and reply handlers go through it to show or hide the loader, open the
     * book and update the menus.
     */
    public MainHandler mHandler = new MainHandler(EpubWebViewerActivity.this);

    public static final int MSG_WHAT_SHOW_USER_KEY_MENUAL_LAYOUT = 400021;

    /* EPUB 파싱 관련 */
    public static final String EPUB_FILE_FORMAT_TEMP = "ezzang";// 본파일 확장자
    /* end */


    // 뷰어액티비티 쪽으로 넘겨지는 값. Extras
    public static final String INTENT_KEY_INT_CONTENT_IDX = "content_idx";
    public static final String INTENT_KEY_STR_EPUB_FILEPAHT = "epub_filepath";

    //인덱스
    public static final int REQUEST_CODE_EPUB_VIEWER_INDEX = 736200;
    public static final String INTENT_KEY_STR_MOVE_CHAPTER_URI = "MOVE_CHAPTER";

    // 뷰어 북마크
    public static final int REQUEST_CODE_EPUB_VIEWER_BOOKMARK = 736201;
    public static final String INTENT_KEY_FLOAT_MOVE_CHAPTER_SCROLL_Y = "CHAPTER_SCROLL_Y";
    /**
     * Action that a bookmark result sets to make this viewer close instead of jumping to a
     * bookmark.
     */
    public static final String ACTIVITY_ACTION_FINISH = "action_finish";

    /*************************************************************************************
     * region ------------------------------- Activity LifeCycle -----------------------------
     *************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (DEBUG) LogUtil.d(TAG, "onCreate::" + "START");
        // context has to be set before initDefaultData, because that method reads preferences
        // through it.
        context = this;
        // Runs before super.onCreate. It only reads the intent, string resources and preferences,
        // and it fills controlTypeScrollYN, which initDefaultView needs.
        initDefaultData();
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the page out of screenshots and out of the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_epub_webviewer);

        // SDK 33 미만일 때 저장소 읽기 권한이 거부되어 있으면 진행하지 않음
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below API 33, a denied READ_EXTERNAL_STORAGE stops setup here, after setContentView,
            // so the view fields and mEpubWebView stay unset. onResume then schedules
            // checkPermissionDelay, which restarts the activity once the permission is granted.
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                LogUtil.log("onCreate::Manifest.permission.READ_EXTERNAL_STORAGE 이 접근 거부 일때");
                return;
            }
        }

        initDefaultView();

        // The loader stays up until a reply handler or textGetBackground sends
        // MSG_WHAT_LOADINGBAR_HIDE.
        mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_SHOW);
        // Fills novelInfoReqData from the stored user and the view message. It also sets tasterYn,
        // which the reply handlers read later.
        apiDataSetting();

        // When online, a user with all three stored credentials always asks the server. A guest
        // tries the local library first and asks the server only when getDBComicData finds no row.
        if (AndroidUtil.getNetworkState(EpubWebViewerActivity.this) != NetworkInfo.State.UNKNOWN) {
            if (DEBUG) LogUtil.d(TAG, "네트워크에 연결되어있다.");

            if (TextUtils.isEmpty(Toon365App.getLocalUserInfo(EpubWebViewerActivity.this).getMidx()) == false
                    && TextUtils.isEmpty(Toon365App.getLocalUserInfo(EpubWebViewerActivity.this).getUserId()) == false
                    && TextUtils.isEmpty(Toon365App.getLocalUserInfo(EpubWebViewerActivity.this).getUserPw()) == false) {
                apiValueNetworkThread();
            } else {
                if (getDBComicData() == false) {
                    apiValueNetworkThread();
                }
            }
        } else {
            if (DEBUG) LogUtil.d(TAG, "네트워크에 연결되어 있지 않다.");

            // When offline, only a library row can open the volume. With no row the activity
            // finishes at once.
            if (getDBComicData() == false) {
                if (DEBUG) LogUtil.d(TAG, "데이터 오류");
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        if (DEBUG) LogUtil.d(TAG, "onResume::" + "START");
        super.onResume();
        // SDK 33 미만일 때 저장소 읽기 권한이 거부되어 있으면 권한 확인 요청
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                // The check is queued with a delay instead of running here. onDestroy and the
                // bookmark-close path remove it, so a queued check does not fire after the viewer
                // is closing.
                mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_MSG_CHECK_PERMISSION, VALUE_CHECK_PERMISSION_DELAY);
            }
        }
    }

    /**
     * ViewLogHandler() 연동을 위한 종료 분기처리
     */
    boolean isViewLogNetwork = false;

    /**
     * The first back press with a user id and network only sends the view log and returns.
     * ViewLogHandler then sets isViewLogNetwork and calls this method again. That second pass
     * clears the flag, returns the vidx as RESULT_OK data and lets the activity close. Offline, or
     * without a user id, the log is skipped and the first press closes the viewer.
     */
    @Override
    public void onBackPressed() {
        if (!isViewLogNetwork && novelInfoReqData != null && !TextUtils.isEmpty(novelInfoReqData.getMids()) && (AndroidUtil.getNetworkState(this) != NetworkInfo.State.UNKNOWN)) {
            netReqViewLog();
            return;
        } else {
            isViewLogNetwork = false;
        }

        // The caller receives the request's current vidx. After a previous or next move this is
        // the volume that was opened last, not the one the viewer started with.
        if (novelInfoReqData != null && !TextUtils.isEmpty(novelInfoReqData.getVidx())) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_DETAIL_VIDX", novelInfoReqData.getVidx());
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeMessages(HANDLER_WHAT_MSG_CHECK_PERMISSION);

        // Only "N" reads store the resume point that loadEpub later offers through
        // dialogTwoButtonInherit.
        if (tasterYn != null && tasterYn.equalsIgnoreCase("N")) {
            mEpubWebView.saveBookInherit();
        }

        if (mEpubWebView != null) {
            // The web view is detached from its container before destroy is called.
            layoutWebView.removeView(mEpubWebView);
            mEpubWebView.removeAllViews();
            mEpubWebView.destroy();
        }

        if (beforeAfterPaymentDialog != null) {
            beforeAfterPaymentDialog.dismiss();
        }

        // In "U" mode the file does not outlive the viewer, so the next open finds no file and has
        // to fetch it again.
        if (tasterYn != null && tasterYn.equalsIgnoreCase("U")) { //리딩 소진 : 미리보기 파일삭제.
            if (DEBUG) LogUtil.d(TAG, "onDestroy::localFilePath = " + localFilePath);
            if (!TextUtils.isEmpty(localFilePath)) {
                deleteEpubFile(localFilePath);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG)
            LogUtil.d(TAG, "onActivityResult::" + "requestCode = " + requestCode + "//resultCode = " + resultCode + "//data = " + data);
        // Only RESULT_OK results are acted on. The request code then picks between a jump from the
        // index, a bookmark jump or close, and a review refresh.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_EPUB_VIEWER_INDEX == requestCode) {
                if (data != null) {
                    // The index screen returns a resource name. Book.resourceName2Url turns it
                    // into the chapter URI that the reader loads.
                    String resourceName = data.getStringExtra(INTENT_KEY_STR_MOVE_CHAPTER_URI);
                    Uri resourceUri = Book.resourceName2Url(resourceName);
                    mEpubWebView.loadChapter(resourceUri);

                    if (DEBUG) LogUtil.d(TAG, "onActivityResult::" + "resourceName = " + resourceName);
                }
            } else if (REQUEST_CODE_EPUB_VIEWER_BOOKMARK == requestCode) {
                // The bookmark screen either asks this viewer to close through
                // ACTIVITY_ACTION_FINISH, or returns a chapter together with a saved vertical
                // scroll offset. The offset falls back to 0 when it is missing.
                String action = data.getAction();
                if (action != null && action.equals(ACTIVITY_ACTION_FINISH)) {
                    mHandler.removeMessages(HANDLER_WHAT_MSG_CHECK_PERMISSION);
                    finish();
                    return;
                } else {
                    String resourceName = data.getStringExtra(INTENT_KEY_STR_MOVE_CHAPTER_URI);
                    float scrollY = data.getFloatExtra(INTENT_KEY_FLOAT_MOVE_CHAPTER_SCROLL_Y, 0f);
                    Uri resourceUri = Book.resourceName2Url(resourceName);
                    mEpubWebView.loadChapter(resourceUri, scrollY);

                    if (DEBUG) LogUtil.d(TAG, "onActivityResult::" + "resourceName = " + resourceName);
                    if (DEBUG) LogUtil.d(TAG, "onActivityResult::" + "scrollY = " + scrollY);
                }
            } else if (requestCode == ACTIVITY_RESULT_CODE_REVIEW) {
                // Review results only matter while a volume dialog exists. The new count and star
                // value are written into novelResMessage as well as into the dialog, so any dialog
                // built later also shows them.
                if (beforeAfterPaymentDialog != null) {
                    int reviewCnt = data.getIntExtra("INTENT_REVIEW_CNT", 0);
                    String vstar = data.getStringExtra("INTENT_REVIEW_VSTAR");
                    if (DEBUG) {
                        LogUtil.d(TAG, "onActivityResult::" + "reviewCnt=" + reviewCnt + "//vstar = " + vstar);
                    }

                    if (novelResMessage != null) {
                        novelResMessage.setReview(String.valueOf(reviewCnt));
                        novelResMessage.setVstar(vstar);
                        beforeAfterPaymentDialog.setReviewCnt(String.valueOf(reviewCnt), vstar);
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the volume-key setting on, volume up acts like a tap on the reader's left area and
        // volume down like a tap on its right area, and the key is consumed. With the setting off,
        // the case breaks and super handles the key, so the system volume changes as usual.
        switch (keyCode) {
            // 이전페이지 가기
            case KeyEvent.KEYCODE_VOLUME_UP: {
                if (isVolumYN) {
                    mEpubWebView.singleTapLeftLayout();
                    return true;
                }
            }
            break;
            // 다음페이지 가기
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                if (isVolumYN) {
                    mEpubWebView.singleTapRightLayout();
                    return true;
                }
            }
            break;
        }

        return super.onKeyDown(keyCode, event);
    }
    /*************************************************************************************
     * endregion ------------------------------ Activity LifeCycle ----------------------------
     *************************************************************************************/


    /**
     * 기타 데이터 초기화
     */
    private void initDefaultData() {
        tasterLastChapterUri = null;

        // The folder under the storage root depends on the build's app type, so comic and novel
        // builds keep their files apart.
        if (BuildConfig.APPTYPE == AppType.COMIC) {
            localFolderName = getString(R.string.folder_comic_name);
        } else {
            localFolderName = getString(R.string.folder_novel_name);
        }

        Intent intent = getIntent();
        if (intent != null) {
            toonNovelViewResMessage = (Toon365NovelViewResMessage) intent.getSerializableExtra("zzangViewResMessage");
            freerecommend = intent.getStringExtra("freerecommend");
            if (TextUtils.isEmpty(freerecommend)) {
                freerecommend = "N";
            }

            if (DEBUG) LogUtil.d(TAG, "initDefaultData::toonNovelViewResMessage = " + toonNovelViewResMessage.toString());
            if (DEBUG) LogUtil.d(TAG, "initDefaultData::freerecommend = " + freerecommend);
        }

        // Volume-key paging defaults to on. A missing or empty preference counts as "Y", and any
        // other value than "Y" (case ignored) turns it off.
        String prefString = StringUtils.getAppPreferences(EpubWebViewerActivity.this, "SharedPreferences_key_Setup_Viewer_Volum_YN", "Y");
        if (TextUtils.isEmpty(prefString) == false) {
            if (prefString.equalsIgnoreCase("Y")) {
                isVolumYN = true;
            } else {
                isVolumYN = false;
            }
        } else {
            isVolumYN = true;
        }

        // Loads the scroll/slide preference into the static field before initDefaultView needs it.
        // mEpubWebView is still null at this point, so the value is not pushed into the reader
        // yet.
        getControlTypeScrollYN();
    }

    /**
     * 기본적인 뷰 초기화
     */
    private void initDefaultView() {
        /* 웹뷰 안에 내용 처리 */
        layoutWebView = (LinearLayout)findViewById(R.id.epub_webviewer_webview_layout);
        layoutEpubTempLoad = (RelativeLayout) findViewById(R.id.layout_epub_temp_load);
        // createView returns an EpubWebView30, so that is the reader type this activity drives.
        mEpubWebView = createView();// EpubWebView30

        // The text zoom step is stored as a decimal string and defaults to 3. drawFontSizeIcon
        // later highlights the icon at that index, which for 3 is the fourth of eight.
        String prefString = StringUtils.getAppPreferences(EpubWebViewerActivity.this, "SharedPreferences_key_Epub_TextSize", String.valueOf(3));
        if (!TextUtils.isEmpty(prefString)) {
            int textSize = Integer.valueOf(prefString);
            mEpubWebView.setTextZoomStep(textSize);
        }

        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewPager.LayoutParams.MATCH_PARENT;
        mEpubWebView.setLayoutParams(new ViewPager.LayoutParams());

        layoutWebView.addView(mEpubWebView);
        // Registers eventEpubViewer, the single path by which the reader reports taps, scroll
        // changes, chapter ends and finished loads back to this activity.
        mEpubWebView.setEpubViewerEvent(eventEpubViewer);

        // Title 부분 처리
        titleLayout = (LinearLayout)findViewById(R.id.epub_webviewer_title_layout);
        findViewById(R.id.epub_webviewer_btn_bookmark).setOnClickListener(mListenerClick);
        findViewById(R.id.epub_webviewer_submenu_btn_index).setOnClickListener(mListenerClick);
        bookMarkIcon = (ImageView)findViewById(R.id.epub_webviewer_submenu_btn_bookmark_save);
        bookMarkIcon.setOnClickListener(mListenerClick);
        imgPaymentPass = (ImageView) findViewById(R.id.img_payment_pass);
        imgPaymentPass.setOnClickListener(mListenerClick);

        // Sub Menu 부분 처리
        subMenuLayout = (LinearLayout)findViewById(R.id.epub_webviewer_submenu_layout);
        layoutMenuSetup = (LinearLayout) findViewById(R.id.layout_menu_setup);  //환경설정
        layoutMenuSetup.setOnClickListener(mListenerClick);
        imgMenuSetup = (ImageView) findViewById(R.id.img_menu_setup);
        layoutMenuControlType = (LinearLayout) findViewById(R.id.layout_menu_control_type); //스크롤/넘기기
        layoutMenuControlType.setOnClickListener(mListenerClick);
        imgMenuControlType = (ImageView) findViewById(R.id.img_menu_control_type);
        textMenuControlType = (TextView) findViewById(R.id.text_menu_control_type);
        layoutMenuBefore = (LinearLayout) findViewById(R.id.layout_menu_before); //이전
        layoutMenuBefore.setOnClickListener(mListenerClick);
        imgMenuBefore = (ImageView) findViewById(R.id.img_menu_before);
        textMenuBefore = (TextView) findViewById(R.id.text_menu_before);
        layoutMenuNext = (LinearLayout) findViewById(R.id.layout_menu_next); //다음
        layoutMenuNext.setOnClickListener(mListenerClick);
        imgMenuNext = (ImageView) findViewById(R.id.img_menu_next);
        textMenuNext = (TextView) findViewById(R.id.text_menu_next);
        layoutNormalMenu = (LinearLayout) findViewById(R.id.layout_normal_menu);
        layoutTasterMenu = (LinearLayout) findViewById(R.id.layout_taster_menu);
        btnTasterNext = (Button) findViewById(R.id.btn_taster_next);
        btnTasterNext.setOnClickListener(mListenerClick);
        layoutNovelSeekbar = (RelativeLayout) findViewById(R.id.layout_novel_seekbar);

        // Seekber 부분 처리
        scrollSeekBar = (SeekBar)findViewById(R.id.epub_webviewer_vertical_seekber);
        // The seek bar works in whole percent from 0 to 100. onProgressChanged divides the value
        // by 100 to get the scroll fraction it passes to the reader.
        scrollSeekBar.setMax(100);
        scrollSeekBar.setOnSeekBarChangeListener(mListenerSeekBarChange);
        tvScrollProgress = (TextView)findViewById(R.id.epub_webviewer_scroll_position_percent);

        // Seekber 부분 슬라이드에 따른 페이지 처리 부분
        tvChapterCurrent = (TextView)findViewById(R.id.epub_webviewer_chapter_current);
        tvChapterTotal = (TextView)findViewById(R.id.epub_webviewer_chapter_total);
        tvChapterSubject = (TextView)findViewById(R.id.epub_webviewer_chapter_subject);

        // 보기 환경설정 부분 처리
        viewSetupLayout = (LinearLayout)findViewById(R.id.epub_webviewer_submenu_viewsetup_layout);
        // The setup panel consumes the touches that land on the panel itself, so they do not fall
        // through to the reader below and toggle the bars.
        viewSetupLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // 볼륨키버튼설정
        btnOntype = (Button) findViewById(R.id.epub_webviewer_submenu_viewsetup_btn_ontype);
        btnOntype.setOnClickListener(mListenerClick);

        btnOfftype = (Button) findViewById(R.id.epub_webviewer_submenu_viewsetup_btn_offtype);
        btnOfftype.setOnClickListener(mListenerClick);

        setVolumeKeyMoveIcon();

        // 보기 환경 설정 부분 글씨 크기 조절
        findViewById(R.id.epub_webviewer_submenu_viewsetup_btn_font_size_s).setOnClickListener(mListenerClick);
        findViewById(R.id.epub_webviewer_submenu_viewsetup_btn_font_size_l).setOnClickListener(mListenerClick);
        layoutFontSizeIcon = (LinearLayout)findViewById(R.id.epub_webviewer_submenu_viewsetup_layout_font_size_icon);
        drawFontSizeIcon();

        // 사용자 가이드 레이아웃
        layoutUserGuide = (RelativeLayout) findViewById(R.id.layout_user_guide);
        layoutUserGuide.setVisibility(View.GONE);
        layoutLeftGuid = (LinearLayout) findViewById(R.id.layout_left_guid);
        layoutScrollGuid = (LinearLayout) findViewById(R.id.layout_scroll_guid);

        // In internal storage mode files go under the app's private files directory, otherwise
        // under the shared external storage root. getDBComicData and NovelMessageHandler build
        // their paths from this root.
        if (Toon365App.isInternalStorageMode()) {
            localRootPath = getFilesDir().getAbsolutePath();
        } else {
            localRootPath = Environment.getExternalStorageDirectory().getPath();
        }

        // Applies the saved control type without saving it again and without showing the guide. A
        // stored "N" gives setControlTypeIsScroll(false), and any other value gives true.
        if (controlTypeScrollYN.equals("N")) {
            setControlTypeIsScroll(false, false, false);
        } else {
            setControlTypeIsScroll(true, false, false);
        }
    }

    /**
     * Epub 뷰어 시작
     */
    private void initEpubViewer() {
        // Runs on the main thread from MSG_WHAT_INIT_N_OPEN_EPUB. The one-time chapter left by a
        // preview purchase is used here and then cleared, so later reopenings start normally.
        if (!TextUtils.isEmpty(localFilePath)) {
            if (DEBUG) LogUtil.d(TAG, "initEpubViewer::tasterLastChapterUri = " + tasterLastChapterUri);
            loadEpub(localFilePath, tasterLastChapterUri);
            tasterLastChapterUri = null;
        }
    }

    /**
     * 요청 데이터 설정
     */
    private void apiDataSetting() {
        // A new request object is built on each call, so any price or payment pass type set on the
        // old request is dropped.
        novelInfoReqData = new NovelInfoReqData(EpubWebViewerActivity.this);
        novelInfoReqData.setMidx(Toon365App.getLocalUserInfo(EpubWebViewerActivity.this).getMidx());
        novelInfoReqData.setMids(Toon365App.getLocalUserInfo(EpubWebViewerActivity.this).getUserId());
        novelInfoReqData.setPid(Toon365App.getLocalUserInfo(EpubWebViewerActivity.this).getUserPw());
        // The novel and volume indexes and the ten extra fields are copied from the view message
        // that came with the intent.
        novelInfoReqData.setNidx(toonNovelViewResMessage.getNidx());
        novelInfoReqData.setVidx(toonNovelViewResMessage.getVidx());
        novelInfoReqData.setEtc1(toonNovelViewResMessage.getEtc1());
        novelInfoReqData.setEtc2(toonNovelViewResMessage.getEtc2());
        novelInfoReqData.setEtc3(toonNovelViewResMessage.getEtc3());
        novelInfoReqData.setEtc4(toonNovelViewResMessage.getEtc4());
        novelInfoReqData.setEtc5(toonNovelViewResMessage.getEtc5());
        novelInfoReqData.setEtc6(toonNovelViewResMessage.getEtc6());
        novelInfoReqData.setEtc7(toonNovelViewResMessage.getEtc7());
        novelInfoReqData.setEtc8(toonNovelViewResMessage.getEtc8());
        novelInfoReqData.setEtc9(toonNovelViewResMessage.getEtc9());
        novelInfoReqData.setEtc10(toonNovelViewResMessage.getEtc10());

        // A price is attached only when novelResMessage is already known and the volume is not in
        // the local library, is not free, and has download reg date "-1". On the first call from
        // onCreate novelResMessage is still null, so no price is sent.
        if (novelResMessage != null && novelResMessage.getSmartPrice() != null && !novelResMessage.getSmartPrice().isEmpty()) {
            if (!isDBData(Integer.valueOf(novelResMessage.getNovelIdx()), Integer.valueOf(novelResMessage.getVolumeIdx()))
                    && novelResMessage.getFreeYn().equalsIgnoreCase("N") && novelResMessage.getDownloadRegDate().equalsIgnoreCase("-1")) {
                novelInfoReqData.setPrice(novelResMessage.getSmartPrice());
            }
        }

        tasterYn = toonNovelViewResMessage.getTaster();
    }

    /**
     * 보관함에 없고 서비스가 중지 되어 있으면 이전편/다음편 클릭 했을 때 동작이 안된다
     * @param order 1: 이전편, 2: 다음편, 그 외: 현재편
     * @return 이동 가능 여부
     */
    private boolean checkMoveContentAvailable(int order){
        // Only an inactive work (ActiveYN "N") is restricted. In that case the target volume is
        // allowed only when its buy flag is "Y" or it is already in the local library. For order 3
        // the buy flag stays false, so the current volume passes only when it is stored. Example:
        // inactive, order 2, after buy flag "N", next volume not stored gives false.
        if (DEBUG) LogUtil.d(TAG, "checkMoveContentAvailable::" + "order = " + order + "//ActiveYN = " + novelResMessage.getActiveYN());
        boolean ActiveYN = true;
        /**
         * 보관함에 있으면 당연히 봐짐.
         * 이전에 구매한 전적이 있던지
         * 이미 다운로드 받아져 있는지
         * 이 두 경우 속하는 경우가 아니면 서비스가 중지됨.
         */
        if(novelResMessage.getActiveYN().equalsIgnoreCase("N")) {
            int nIdx = Integer.parseInt(novelResMessage.getNovelIdx());
            int vIdx;
            boolean buys_yn = false;
            if(order == 1){
                vIdx = Integer.parseInt(novelResMessage.getBeforVolumeIdx());
                buys_yn = novelResMessage.getBeforBuyYn().equalsIgnoreCase("Y") ? true:false;
            }else if(order == 2){
                vIdx = Integer.parseInt(novelResMessage.getAfterVolumeIdx());
                buys_yn = novelResMessage.getAfterBuyYn().equalsIgnoreCase("Y") ? true:false;
            }else{
                vIdx = Integer.parseInt(novelResMessage.getVolumeIdx());
            }

            if(DEBUG) LogUtil.d(TAG, "checkMoveContentAvailable::" + "buys_yn = " + buys_yn);
            /**
             * 보관함에 있지 않고(이전에 구매한적이 없고)
             * 이미 다운로드 받아져 있지 않고 &
             * 서비스가 중지되어 있는 상태라면 이전/다음편 보기는 동작해선 안된다
             */
            if(!buys_yn && !isDBData(nIdx, vIdx)){
                if(DEBUG) LogUtil.d(TAG, "checkMoveContentAvailable::" + "보관함에 있지 않고(이전에 구매한적이 없고) && 이미 다운로드 받아져 있지 않고 && 서비스가 중지되어 있는 상태라면 이전/다음편 보기는 동작해선 안된다");
                ActiveYN = false;
            }
        }
        return ActiveYN;
    }

    /**
     * 뷰어 버튼 클릭 처리
     */
    private View.OnClickListener mListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Cases that end with return instead of break behave the same, because nothing follows
            // the switch.
            switch (v.getId()) {
                //리딩 소진 이전편 이동
                case R.id.layout_menu_before: {
                    goPreVolume();
                }
                break;
                // In preview mode both next buttons offer buying the current volume as order 3. A
                // logged-in user gets the purchase dialog, priced at the smart price unless the
                // volume is stored, free or has a download date. A guest gets the login dialog.
                // Outside preview the button moves to the next volume in the normal way.
                case R.id.btn_taster_next:
                case R.id.layout_menu_next: { // 리딩소진 다음편 이동
                    if(tasterYn.equalsIgnoreCase("Y")) {
                        String smartPrice = "0";
                        if(isLogin()){
                            if (!isDBData(Integer.valueOf(novelResMessage.getNovelIdx()), Integer.valueOf(novelResMessage.getVolumeIdx()))
                                    && novelResMessage.getFreeYn().equalsIgnoreCase("N") && novelResMessage.getDownloadRegDate().equalsIgnoreCase("-1")) {
                                smartPrice = novelResMessage.getSmartPrice();
                            }
                            final String price = smartPrice;
                            final String message = String.format(getString(R.string.message_next_short_view_formatted), smartPrice);
                            dialogTwoButtonSimple(3, message, price, false);
                        } else {
                            showBeforeAfterNoUserDialog(3, false);
                        }
                    }else{
                        goNextVolume(false);
                    }
                }
                break;
                case R.id.epub_webviewer_btn_bookmark: // 북마크 목록
                {
                    startEpubBookMarkActivity();
                }
                return;
                case R.id.epub_webviewer_submenu_btn_bookmark_save: {
                    // The icon's tag decides the action: a bookmark already on this page is
                    // deleted, otherwise a new one is saved. setBookMarkIconOnOff keeps the tag in
                    // step with the icon.
                    try {
                        if (bookMarkIcon.getTag() != null) {
                            EpubBookMarkData bmdata = (EpubBookMarkData)bookMarkIcon.getTag();
                            mEpubWebView.delectBookMark(bmdata);
                            Toast.makeText(getBaseContext(), "현재 목차를 책갈피에 삭제했습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            mEpubWebView.saveBookMark();
                            Toast.makeText(getBaseContext(), "현재 목차를 책갈피에 저장했습니다.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.toString());
                    }
                }
                return;
                case R.id.epub_webviewer_submenu_btn_index: { // 목차
                    startEpubIndexActivity();
                }
                return;
                case R.id.epub_webviewer_submenu_viewsetup_btn_font_size_l: { // setting font
                    // After each zoom change the new step is saved as a string, so initDefaultView
                    // restores it on the next open.
                    increaseTextSize();
                    String textSize = String.valueOf(mEpubWebView.getTextZoomStep()); // Static text size value
                    StringUtils.setAppPreferences(context, "SharedPreferences_key_Epub_TextSize", textSize);
                }
                break;
                case R.id.epub_webviewer_submenu_viewsetup_btn_font_size_s: {
                    decreaseTextSize();
                    String textSize = String.valueOf(mEpubWebView.getTextZoomStep()); // Static text size value
                    StringUtils.setAppPreferences(context, "SharedPreferences_key_Epub_TextSize", textSize);
                }
                break;
                case R.id.epub_webviewer_submenu_viewsetup_btn_ontype: { // setting Volume key Onebutton 사용시
                    // Each volume-key button acts only when the setting actually changes. It then
                    // repaints both buttons and saves "Y" or "N".
                    if(!isVolumYN){
                        isVolumYN = true;
                        setVolumeKeyMoveIcon();
                        StringUtils.setAppPreferences(context, "SharedPreferences_key_Setup_Viewer_Volum_YN", "Y");
                    }
                }
                break;
                case R.id.epub_webviewer_submenu_viewsetup_btn_offtype: { // setting Volume key move page 사용시
                    if (isVolumYN){
                        isVolumYN = false;
                        setVolumeKeyMoveIcon();
                        StringUtils.setAppPreferences(context, "SharedPreferences_key_Setup_Viewer_Volum_YN", "N");
                    }
                }
                break;
                case R.id.img_payment_pass:
                    {
                        // The pass icon works as a toggle. With a pass type set, the pass is
                        // cleared. Otherwise the user is asked to turn it on, and when the use
                        // period is not yet known the view data is fetched first, because
                        // showPaymentPassMode picks rental or purchase from that period.
                        if (TextUtils.isEmpty(novelInfoReqData.getPaymentPassType()) == false) {
                            imgPaymentPass.setImageResource(R.drawable.ico_pass_off);
                            novelInfoReqData.setPaymentPassType("");
                            Toast.makeText(context, context.getString(R.string.toast_payment_pass_off), Toast.LENGTH_SHORT).show();
                        } else {
                            if(TextUtils.isEmpty(novelResMessage.get_use_period())) {
                                if (AndroidUtil.getNetworkState(context) != NetworkInfo.State.UNKNOWN) {
                                    mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_SHOW);

                                    NetworkThread novelViewNetworkThread = new NetworkThread();
                                    // The reply goes to novelMessageInfoHandler, which only stores
                                    // the data and shows the pass dialog. The main view handler
                                    // would reopen the book instead.
                                    novelViewNetworkThread.setHandler(novelMessageInfoHandler);

                                    if (isLogin() == false) {
                                        novelViewNetworkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_novel_view_nouser_json));
                                    } else {
                                        novelViewNetworkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_novel_view_json));
                                    }

                                    novelViewNetworkThread.setUserAgent(Toon365App.getUserAgent());
                                    novelViewNetworkThread.setReqData(novelInfoReqData);
                                    novelViewNetworkThread.start(getBaseContext());
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle(context.getString(R.string.dialog_default_title_text));
                                    builder.setMessage(R.string.dialog_network_fail);
                                    builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                }

                            } else {
                                showPaymentPassMode(novelResMessage);
                            }
                        }
                    }
                    break;
                case R.id.layout_menu_setup: //환경설정
                    toggleViewSetupLayout();
                    break;
                case R.id.layout_menu_control_type: //스크롤/넘기기
                    // Modes can only be switched in portrait, where each tap flips the saved value
                    // and shows the guide. Landscape forces the "Y" mode without saving it and
                    // shows a notice.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if(getControlTypeScrollYN().equalsIgnoreCase("Y")){
                            setControlTypeIsScroll(false, true, true);
                        }else{
                            setControlTypeIsScroll(true, true, true);
                        }
                    }else{
                        setControlTypeIsScroll(true, false, true);
                        Toast.makeText(context, "가로화면에서는 스크롤만 가능합니다.", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * SeekBar 값 변화 처리 부분
     */
    private SeekBar.OnSeekBarChangeListener mListenerSeekBarChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (DEBUG) {
                LogUtil.d(TAG, "onProgressChanged::" + "progress = " + progress + "//fromUser = " + fromUser);
            }

            // Only drags by the user move the page. Progress set from onScrollChanged arrives with
            // fromUser false, which stops the two from driving each other. Example: a drag to 37
            // scrolls the reader to 0.37 of the chapter.
            if (fromUser) {
                if (mEpubWebView != null) {
                    float offset = progress / 100f;
                    mEpubWebView.moveScrollPosition(offset);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /* 이전편, 다음편 보기 다이얼로그 관련 */
    private void dialogOneButtonSimple(final String message) {
        // Notice that cannot be cancelled, with one button that only closes it. goPreVolume uses
        // it when there is no previous volume.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.message_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.message_dialog_title));
        alert.show();
    }

    /**
     * Builds the volume dialog for order 1 (previous), 2 (next) or 3 (buy the current volume from
     * the preview's last page). Its OK button checks availability, shows the loader and sends a
     * charge request for that volume, using price as the request price. isEndOfVolume changes only
     * the order-2 heading.
     */
    private void dialogTwoButtonSimple(final int order,final String message, final String price, final boolean isEndOfVolume) {
        if(DEBUG) LogUtil.d(TAG, "dialogTwoButtonSimple::"+"order="+order);
        if(DEBUG) LogUtil.d(TAG, "dialogTwoButtonSimple::"+"message="+message);
        if(DEBUG) LogUtil.d(TAG, "dialogTwoButtonSimple::"+"price="+price);

        // Closes any dialog that is still showing, so at most one is active.
        if(beforeAfterPaymentDialog != null){ beforeAfterPaymentDialog.dismiss(); beforeAfterPaymentDialog=null;}

        boolean isPrev = false;
        if(order == 1){
            isPrev = true;
        }else{
            isPrev = false;
        }

        // A use_period of "0" gives purchase type "P". Any other value gives rental "R".
        String use_period_type = "P";
        if(novelResMessage.get_use_period().equalsIgnoreCase("0")) { //구매
            use_period_type = "P";
        }else{ // 대여
            use_period_type = "R";
        }

        boolean bBuy = false;
        boolean bFree = false;

        // For order 3 both flags stay false, so the dialog always shows a price for the current
        // volume. The other orders use the buy and free flags of the previous or next volume.
        if(order == 3){//리딩소진
            bBuy = false;
            bFree = false;
        }else{
            if(isPrev){
                bBuy = novelResMessage.getBeforBuyYn().equalsIgnoreCase("Y");
                bFree= novelResMessage.getBeforFreeYn().equalsIgnoreCase("Y");

            }else{
                bBuy = novelResMessage.getAfterBuyYn().equalsIgnoreCase("Y");
                bFree = novelResMessage.getAfterFreeYn().equalsIgnoreCase("Y");
            }
        }

        // isFree is true when the target volume is already bought or is free. In either case the
        // shown price stays at its zero default.
        boolean isFree = (bBuy)?true:((bFree)?true:false);

        if(DEBUG) LogUtil.d(TAG, "dialogTwoButtonSimple::"+novelResMessage.toString());
        if(DEBUG) LogUtil.d(TAG, "dialogTwoButtonSimple::"+"service_type = "+use_period_type +"//buys_yn = "+bBuy+"//free_yn = "+bFree+"//isFree = "+isFree);

        String prevNextMessage = "이전";

        if(isPrev){
           prevNextMessage = "이전";
        }else{
           prevNextMessage = "다음";
        }

        // The button text gets the free prefix only when the target is free, not when it was only
        // bought.
        String goOrStay = (bFree)?"무료로 "+prevNextMessage+"편 보기":prevNextMessage.concat("편 보기");


        BeforeAfterPaymentSelectableDialog.Builder builder = new BeforeAfterPaymentSelectableDialog.Builder(EpubWebViewerActivity.this, new BeforeAfterPaymentSelectableDialog.OnClickView() {
            @Override
            public void onClickOK(boolean isFreeViewChecked, boolean isFreePassiveChecked) {
                if (DEBUG)
                    LogUtil.d(TAG, "showBeforeAfterFreeDialog::" + "onClickOK::");

                if(!checkMoveContentAvailable(order)){
                    CommonUtil.noActiveAlert(EpubWebViewerActivity.this);
                    return;
                }

                mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_SHOW);

                // Orders 1 and 2 retarget the request at the neighbour volume before charging.
                // Order 3 remembers the current chapter, marks the preview purchase, and rebuilds
                // the request for this volume with its smart price.
                if(order == 1){
                    prevDataSetting(price);
                    apiChargeInfoThread();
                }else if(order == 2){
                    nextDataSetting(price);
                    apiChargeInfoThread();
                }else{
                    if(mEpubWebView != null){
                        tasterLastChapterUri = mEpubWebView.getCurrentResourceUri();
                    }
                    isShowTasterPassDialog = true;
                    apiDataSetting();
                    apiChargeInfoThread();
                }
                beforeAfterPaymentDialog.dismiss();
            }

            @Override
            public void onClickRegiteReview() { //리뷰 등록
                // Opens the review screen with the current review count, parsed from the reply's
                // review string.
                onKeyCallReviewListener(novelResMessage.getNovelIdx(), Integer.valueOf(novelResMessage.getReview()));
            }
            @Override
            public void onClickThumbnail() {//이전다음편 목록 및 상세 및 입장 처리
                beforeAfterPaymentDialog.dismiss();
                moveDetailPageMainActivity();
            }
            @Override
            public void onClickClose() {
                tasterYn.equalsIgnoreCase("Y");
            }
        }, true, "E", novelResMessage.getNovelIdx(), use_period_type, true, isFree, goOrStay, novelResMessage.getActiveYN());

        String contentTitle = novelResMessage.getTitle();
        String contentVstar = novelResMessage.getVstar(); // 리뷰 별점
        String contentReview = "(" + novelResMessage.getReview() + ")"; // 리뷰 카운트
        String contentThumbnailUrl = novelResMessage.getThumbnailUrl();

        // Label made of a fixed per-item text and the rental day count from the reply. The rental
        // row and the buy row both show this same text and price.
        String contentTasterType = "건당 | " + novelResMessage.get_rental_day() + "일";
        String rentalPrice = "0원";
        String contentInfo1 = "";
        String topTitle = "";

        if(order == 1){
            // The volume line is the target volume number followed by the last character of the
            // sub-title. The integer arithmetic runs before the string join, so volume "5" with a
            // sub-title ending in "X" gives "4X" here, "6X" for order 2 and "5X" for order 3.
            contentInfo1 = Integer.valueOf(novelResMessage.getVolumeNum())-1 + novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length() - 1);
            topTitle = "이전편을 보시겠습니까?";

            if(isFree == false){
                rentalPrice = StringUtils.transMoney(novelResMessage.getBeforPrice())+"원";
            }
        }else if(order == 2){
            if(isEndOfVolume){
                topTitle = Integer.valueOf(novelResMessage.getVolumeNum()) + novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length() - 1) +
                        " " + this.getString(R.string.message_no_next_volume);
            }else{
                topTitle = "다음편을 보시겠습니까?";
            }
            contentInfo1 = Integer.valueOf(novelResMessage.getVolumeNum())+1 + novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length() - 1);

            if(isFree == false){
                rentalPrice = StringUtils.transMoney(novelResMessage.getAfterPrice())+"원";
            }
        }else{
            contentInfo1 = Integer.valueOf(novelResMessage.getVolumeNum()) + novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length() - 1);
            topTitle = "미리보기 마지막 페이지입니다.";

            if(isFree == false){
                // Order 3 prices the current volume with its smart price.
                rentalPrice = StringUtils.transMoney(novelResMessage.getSmartPrice())+"원";
            }
        }

        builder.setTopTitle(topTitle)
                .setContentTitle(contentTitle)
                .setVstar(contentVstar)
                .setReviewCount(contentReview)
                .setThumbnailPath(contentThumbnailUrl)
                .setContentInfoLine1(contentInfo1);

        builder.set_rental_one_price_text(contentTasterType)
                .set_rental_one_price_price(rentalPrice)
                .set_buy_one_price_text(contentTasterType)
                .set_buy_one_price_price(rentalPrice)
                .setTasterYn(tasterYn)
        ;

        this.beforeAfterPaymentDialog = builder.build();
        // The dialog cannot be cancelled, so it closes only through its own buttons.
        this.beforeAfterPaymentDialog.setCancelable(false);
        this.beforeAfterPaymentDialog.show();
    }

    /**
     * 로그인 하지 않았을 경우 뜨는 다이얼로그
     * @param order
     * @param isEndOfVolume
     */
    private void showBeforeAfterNoUserDialog(final int order, boolean isEndOfVolume) {
        // Guest version of the volume dialog. It has the same heading and volume line as
        // dialogTwoButtonSimple but no price, a free-style layout and a sign-up/login button. OK
        // goes to login after the availability check, and the review button does nothing.
        if(DEBUG) LogUtil.d(TAG, "showBeforeAfterNoUserDialog::"+"order="+order);
        if(beforeAfterPaymentDialog != null){ beforeAfterPaymentDialog.dismiss(); beforeAfterPaymentDialog=null;}

        String use_period_type = "P";
        if(novelResMessage.get_use_period().equalsIgnoreCase("0")) { //구매
            use_period_type = "P";
        }else{ // 대여
            use_period_type = "R";
        }

        BeforeAfterPaymentSelectableDialog.Builder builder = new BeforeAfterPaymentSelectableDialog.Builder(EpubWebViewerActivity.this, new BeforeAfterPaymentSelectableDialog.OnClickView() {
            @Override
            public void onClickOK(boolean isFreeViewChecked, boolean isFreePassiveChecked) {
                if (DEBUG)
                    LogUtil.d(TAG, "showBeforeAfterNoUserDialog::" + "onClickOK::");

                if(!checkMoveContentAvailable(order)){
                    CommonUtil.noActiveAlert(EpubWebViewerActivity.this);
                    return;
                }

                if(beforeAfterPaymentDialog != null){ beforeAfterPaymentDialog.dismiss(); beforeAfterPaymentDialog=null;}
                goMainActivityLogin();
            }

            @Override
            public void onClickRegiteReview() {}
            @Override
            public void onClickThumbnail() {//이전다음편  상세 처리
                beforeAfterPaymentDialog.dismiss();
                moveDetailPageMainActivity();
            }
            @Override
            public void onClickClose() {
                tasterYn.equalsIgnoreCase("Y");
            }
        }, true, "E", novelResMessage.getNovelIdx(), use_period_type, true, true, "회원가입\u318d로그인하기", novelResMessage.getActiveYN());

        String contentTitle = novelResMessage.getTitle();
        String contentVstar = novelResMessage.getVstar(); // 리뷰 별점
        String contentReview = "(" + novelResMessage.getReview() + ")"; // 리뷰 카운트
        String contentThumbnailUrl = novelResMessage.getThumbnailUrl();
        String contentInfo1 = "";
        String topTitle = "";

        if(order == 1){
            contentInfo1 = Integer.valueOf(novelResMessage.getVolumeNum())-1 + novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length() - 1);
            topTitle = "이전편을 보시겠습니까?";
        }else if(order == 2) {
            if(isEndOfVolume){
                topTitle = Integer.valueOf(novelResMessage.getVolumeNum()) + novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length() - 1) +
                        " " + this.getString(R.string.message_no_next_volume);
            }else{
                topTitle = "다음편을 보시겠습니까?";
            }
            contentInfo1 = Integer.valueOf(novelResMessage.getVolumeNum())+1 + novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length() - 1);
        }else{
            contentInfo1 = Integer.valueOf(novelResMessage.getVolumeNum()) + novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length() - 1);
            topTitle = "미리보기 마지막 페이지입니다.";
        }

        builder.setTopTitle(topTitle)
                .setContentTitle(contentTitle)
                .setVstar(contentVstar)
                .setReviewCount(contentReview)
                .setThumbnailPath(contentThumbnailUrl)
                .setContentInfoLine1(contentInfo1)
                .setTasterYn("U")
        ;

        this.beforeAfterPaymentDialog = builder.build();
        this.beforeAfterPaymentDialog.setCancelable(false);
        this.beforeAfterPaymentDialog.show();
    }

    /**
     * 이전편, 다음편 처리 관련 함수들
     */
    private void goPreVolume() {
        // Does nothing until volume data exists.
        if (novelResMessage != null) {
            // "-1" means there is no previous volume, so only a notice is shown.
            if (novelResMessage.getBeforVolumeIdx().equalsIgnoreCase("-1")) {
                String message = this.getString(R.string.message_no_prev_volume);
                dialogOneButtonSimple(message);
            } else {
                if (isLogin()) {
                    String price = "0";
                    // The price stays "0" when the previous volume is stored locally, is free, or
                    // was already bought. Otherwise it is the previous volume's price.
                    if (!novelResMessage.getBeforVolumeIdx().equals("-1") && !isDBData(Integer.valueOf(novelResMessage.getNovelIdx()), Integer.valueOf(novelResMessage.getBeforVolumeIdx()))
                            && novelResMessage.getBeforFreeYn().equalsIgnoreCase("N") && novelResMessage.getBeforBuyYn().equalsIgnoreCase("N")) {
                        price = novelResMessage.getBeforPrice();
                    }
                    // With the payment pass on, the charge is sent straight away with no
                    // confirmation dialog.
                    if (TextUtils.isEmpty(novelInfoReqData.getPaymentPassType()) == false) {
                        mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_SHOW);
                        prevDataSetting(price);
                        apiChargeInfoThread();
                    } else {
                        final String message = String.format(getString(R.string.message_pre_short_view_formatted), price);
                        dialogTwoButtonSimple(1, message, price, false);
                    }

                } else {
                    // A guest can still open a previous volume kept in the local library. The
                    // request is pointed at that volume, and when getDBComicData finds no row it
                    // is pointed back before the login dialog appears.
                    novelInfoReqData.setVidx(novelResMessage.getBeforVolumeIdx());
                    if (getDBComicData() == false) {
                        novelInfoReqData.setVidx(novelResMessage.getVolumeIdx());
                        showBeforeAfterNoUserDialog(1, false);
                    }
                }
            }
        }
    }

    /**
     * isEndOfVolume is true when the reader ran past its last chapter. It only changes the dialog
     * heading.
     */
    private void goNextVolume(boolean isEndOfVolume) {
        if (novelResMessage != null) {
            // With no next volume an information dialog is shown instead. Its OK button only
            // closes it, the review button opens reviews, and the thumbnail leads to the detail
            // page.
            if (novelResMessage.getAfterVolumeIdx().equalsIgnoreCase("-1")) {
                if(beforeAfterPaymentDialog != null){ beforeAfterPaymentDialog.dismiss(); beforeAfterPaymentDialog=null;}

                BeforeAfterPaymentSelectableDialog.Builder builder = new BeforeAfterPaymentSelectableDialog.Builder(EpubWebViewerActivity.this, new BeforeAfterPaymentSelectableDialog.OnClickView() {
                    @Override
                    public void onClickOK(boolean isFreeViewChecked, boolean isFreePassiveChecked) {
                        if (DEBUG)
                            LogUtil.d(TAG, "showBeforeAfterFreeDialog::" + "onClickOK::");
                        beforeAfterPaymentDialog.dismiss();
                    }

                    @Override
                    public void onClickRegiteReview() {
                        //리뷰 페이지 이동
                        onKeyCallReviewListener(novelResMessage.getNovelIdx(), Integer.valueOf(novelResMessage.getReview()));
                    }
                    @Override
                    public void onClickThumbnail() {//다음편 없는 상태 일경우 입장 처리
                        beforeAfterPaymentDialog.dismiss();
                        moveDetailPageMainActivity();
                    }
                    @Override
                    public void onClickClose() {}
                }, true, "E", novelResMessage.getNovelIdx(), "A", true, true, "닫기", novelResMessage.getActiveYN());

                // This heading uses the whole sub-title, not just its last character. Volume "5"
                // with sub-title S gives "5S" followed by the no-next-volume text.
                String contentTitle = Integer.valueOf(novelResMessage.getVolumeNum()) + novelResMessage.getTitleSub() + " " + this.getString(R.string.message_no_next_volume);
                String contentInfo1 = novelResMessage.getTitle();
                String contentVstar = novelResMessage.getVstar(); // 리뷰 별점
                String contentReview = "(" + novelResMessage.getReview() + ")"; // 리뷰 카운트
                String contentThumbnailUrl = novelResMessage.getThumbnailUrl();

                builder.setTopTitle(contentTitle)
                        .setContentTitle(contentInfo1)
                        .setVstar(contentVstar)
                        .setReviewCount(contentReview)
                        .setThumbnailPath(contentThumbnailUrl)
                        .setContentInfoLine1("");

                this.beforeAfterPaymentDialog = builder.build();
                this.beforeAfterPaymentDialog.setCancelable(false);
                this.beforeAfterPaymentDialog.show();
            } else {
                if (isLogin()) {
                    // 로그인 상태에서는 "U" 상태를 "N"으로 전환
                    if (tasterYn.equalsIgnoreCase("U")) {
                        tasterYn = "N";
                    }

                    // Same price rule as goPreVolume, applied to the after-volume fields.
                    String price = "0";
                    if (!novelResMessage.getAfterVolumeIdx().equals("-1") && !isDBData(Integer.valueOf(novelResMessage.getNovelIdx()), Integer.valueOf(novelResMessage.getAfterVolumeIdx()))
                            && novelResMessage.getAfterFreeYn().equalsIgnoreCase("N") && novelResMessage.getAfterBuyYn().equalsIgnoreCase("N")) {
                        price = novelResMessage.getAfterPrice();
                    }

                    if (TextUtils.isEmpty(novelInfoReqData.getPaymentPassType()) == false) {
                        mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_SHOW);
                        nextDataSetting(price);
                        apiChargeInfoThread();
                    } else {
                        final String message = String.format(getString(R.string.message_next_short_view_formatted), price);
                        dialogTwoButtonSimple(2, message, price, isEndOfVolume);
                    }
                } else {
                    // Same guest path as goPreVolume: a next volume stored locally opens without a
                    // login.
                    novelInfoReqData.setVidx(novelResMessage.getAfterVolumeIdx());
                    if (getDBComicData() == false) {
                        novelInfoReqData.setVidx(novelResMessage.getVolumeIdx());
                        showBeforeAfterNoUserDialog(2, isEndOfVolume);
                    }
                }
            }
        }
    }

    /**
     * Points the request at the previous volume and sets the price to charge. onChargeRefused
     * undoes only the vidx part.
     */
    private void prevDataSetting(String price) {
        novelInfoReqData.setNidx(novelResMessage.getNovelIdx());
        novelInfoReqData.setVidx(novelResMessage.getBeforVolumeIdx());
        novelInfoReqData.setPrice(price);
    }

    /**
     * Points the request at the next volume and sets the price to charge. onChargeRefused undoes
     * only the vidx part.
     */
    private void nextDataSetting(String price) {
        novelInfoReqData.setNidx(novelResMessage.getNovelIdx());
        novelInfoReqData.setVidx(novelResMessage.getAfterVolumeIdx());
        novelInfoReqData.setPrice(price);
    }

    /**
     * Hides the loader and points the request back at the volume that is open, after a charge
     * that did not go through.
     */
    private void onChargeRefused() {
        mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_HIDE);
        // Restoring vidx matters because the next view, charge or view-log request is built from
        // it.
        novelInfoReqData.setVidx(novelResMessage.getVolumeIdx());
    }

    /**
     * Before charging, looks the request up in the local library. If a row exists the volume opens
     * from there and no charge is sent. Otherwise, online and logged in, the charge request starts
     * from a new thread and its reply goes to novelChargeMessageHandler. A guest is sent to login
     * by goMainActivityLogin. The guest and offline branches hide the loader themselves.
     */
    private void apiChargeInfoThread() {
        if (getDBComicData() == false) {
            if (AndroidUtil.getNetworkState(EpubWebViewerActivity.this) != NetworkInfo.State.UNKNOWN) {
                if (goMainActivityLogin() == false) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final NetworkThread thread = new NetworkThread();
                            thread.setHandler(novelChargeMessageHandler);
                            thread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_novel_charge_json));
                            thread.setUserAgent(Toon365App.getUserAgent());
                            thread.setReqData(novelInfoReqData);
                            thread.start(getBaseContext());
                        }
                    }).start();
                } else {
                    mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_HIDE);
                }
            } else {
                mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_HIDE);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.dialog_default_title_text);
                builder.setMessage(R.string.dialog_network_fail);
                builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Path for charge reply code 106. Confirm opens the main activity with the view message and
     * finishes this viewer. Cancel restores the request through onChargeRefused.
     */
    private void showDialog106() {
        LogUtil.log("보유머니 부족 106");
        mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_HIDE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_default_title_text);
        builder.setMessage(R.string.dialog_charge_point_page_move);
        builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent intent = new Intent(EpubWebViewerActivity.this, Toon365MainActivity.class);
                intent.putExtra("toonNovelViewResMessage", toonNovelViewResMessage);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onChargeRefused();
            }
        });
        builder.show();
    }

    /**
     * Path for charge reply code 107. The dialog shows the server's message text. Confirm resends
     * the charge at the price the server returned, and cancel restores the request.
     */
    private void showDialog107() {
        mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_HIDE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_default_title_text);
        builder.setMessage(paymentResMessage.getAlt());
        builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                novelInfoReqData.setPrice(paymentResMessage.getPrice());

                final NetworkThread thread = new NetworkThread();
                thread.setHandler(novelChargeMessageHandler);
                thread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_novel_charge_json));
                thread.setUserAgent(Toon365App.getUserAgent());
                thread.setReqData(novelInfoReqData);
                thread.start(getBaseContext());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onChargeRefused();
            }
        });
        builder.show();
    }

    /**
     * True only when the member index, user id and password in the stored user info are all
     * non-empty.
     */
    private boolean isLogin() {
        if (TextUtils.isEmpty(Toon365App.getLocalUserInfo(EpubWebViewerActivity.this).getMidx()) == false
                && TextUtils.isEmpty(Toon365App.getLocalUserInfo(EpubWebViewerActivity.this).getUserId()) == false
                && TextUtils.isEmpty(Toon365App.getLocalUserInfo(EpubWebViewerActivity.this).getUserPw()) == false) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when the user is not logged in, after starting the main activity on the login
     * page and finishing this viewer. False means logged in, and nothing else happens. The login
     * URL carries this novel's detail page, URL-encoded, as its returnurl parameter.
     */
    private boolean goMainActivityLogin() {
        boolean isLogin = false;

        if (TextUtils.isEmpty(Toon365App.getLocalUserInfo(EpubWebViewerActivity.this).getMidx()) == true
                || TextUtils.isEmpty(Toon365App.getLocalUserInfo(EpubWebViewerActivity.this).getUserId()) == true
                || TextUtils.isEmpty(Toon365App.getLocalUserInfo(EpubWebViewerActivity.this).getUserPw()) == true) {
            isLogin = true;

            Intent intent = new Intent(EpubWebViewerActivity.this, Toon365MainActivity.class);
            String goUrl = null;
            try {
                goUrl = getString(R.string.url_login) + "?returnurl="
                        + URLEncoder.encode(String.format(context.getString(R.string.url_detail_novel_view), novelResMessage.getNovelIdx()), "UTF-8");

            } catch (UnsupportedEncodingException e) {
                if (DEBUG)
                    e.printStackTrace();
            }
            intent.putExtra("GO_DETAIL_PAGE", goUrl);
            startActivity(intent);
            finish();
        }

        return isLogin;
    }
    /*************************************************************************************
     * endregion ------------------------------ 이전편,다음편보기 끝 --------------------------------
     *************************************************************************************/


    /*************************************************************************************
     * region ------------------------------- NETWORK METHOD --------------------------------
     *************************************************************************************/
    /**
     * 네트워크 스레드로 json 데이터 받아오는 부분
     */
    private void apiValueNetworkThread() {
        // Guests and logged-in users use different view endpoints. Either reply goes to
        // novelMessageHandler, which reopens the book from the reply.
        if (DEBUG) LogUtil.d(TAG, "apiValueNetworkThread::START");
        final NetworkThread thread = new NetworkThread();
        thread.setHandler(novelMessageHandler);

        if (isLogin() == false) {
            thread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_novel_view_nouser_json));
        } else {
            thread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_novel_view_json));
        }

        thread.setUserAgent(Toon365App.getUserAgent());
        thread.setReqData(novelInfoReqData);
        thread.start(getBaseContext());
    }

    /**
     * 이북 컨텐츠 백그라운드 다운로드 이후 뷰어 출력 처리
     */
    public void textGetBackground() {
        // The file check, the free-space read and the copy run on a new thread. Results reach the
        // UI only through mHandler or a main-looper handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (DEBUG)
                    LogUtil.d(TAG, "downLoadEpubFile::" + "localFilePath = " + localFilePath);
                if (DEBUG)
                    LogUtil.d(TAG, "downLoadEpubFile::" + "localFilePath = " + new File(localFilePath).exists());

                // An existing file opens at once. The queued messages run in order: hide the
                // loader, open the book, then set up the volume menu.
                if (new File(localFilePath).exists()) {
                    mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_HIDE);
                    mHandler.sendEmptyMessage(MSG_WHAT_INIT_N_OPEN_EPUB);
                    mHandler.sendEmptyMessage(MSG_WHAT_SET_PRE_NEXT_VOLUME_BUTTON);
                } else {
                    // Free space is compared in megabytes. Under 50, the user is told to free up
                    // space, is sent to the storage manager on API 25 and up, and the viewer
                    // finishes.
                    long memory = 0;
                    if (Toon365App.isInternalStorageMode()) {
                        memory = FileUtil.formatMegaByteSize(FileUtil.getAvailableInternalMemorySize(EpubWebViewerActivity.this));
                    } else {
                        memory = FileUtil.formatMegaByteSize(FileUtil.getAvailableExternalMemorySize(EpubWebViewerActivity.this));
                    }
                    LogUtil.d("가용 저장공간 = " + memory);

                    if (memory < 50L) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(EpubWebViewerActivity.this).setMessage("저장 공간이 부족합니다. 공간 확보 후 다시 시도해 주십시오.")
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_HIDE);
                                                if (Build.VERSION.SDK_INT >= 25) {
                                                    Intent intent = new Intent();
                                                    intent.setAction("android.os.storage.action.MANAGE_STORAGE");
                                                    startActivity(intent);
                                                }
                                                finish();
                                            }
                                        }).show();
                            }
                        });
                    } else {
                        // 레거시 외부 저장소 경로에 파일이 있으면 앱 저장 경로로 복사
                        if (Toon365App.isExternalStorageLegacy()) {
                            // A copy in the legacy external folder is copied into the current
                            // directory. If the copy succeeds this method runs again and takes the
                            // file-exists branch; if it fails, the file is downloaded.
                            String originalPath = Environment.getExternalStorageDirectory().getPath() + "/" + localFolderName + "/" + novelResMessage.getNovelIdx() + "/";//tempfile directory path
                            String originalFileName = novelResMessage.getFileName() + "." + EPUB_FILE_FORMAT_TEMP;//tempfile file name
                            boolean copyResult = FileUtil.copyFileChannel(originalPath, localFileDirectoryPath, originalFileName);
                            LogUtil.d("copyFileChannel() copyResult " + copyResult);

                            if (copyResult) {
                                textGetBackground();
                            } else {
                                // Epub 파일 다운로드
                                downLoadEpubFileHttps(fileUrl);
                            }
                        } else {
                            // Epub 파일 다운로드
                            downLoadEpubFileHttps(fileUrl);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * @param url 다운로드할 Epub 파일 주소
     */
    private void downLoadEpubFileHttps(String url) {
        // The URL is split into a base and a path, so Retrofit is built for that host and the path
        // is passed as a dynamic URL.
        if (AndroidUtil.getNetworkState(EpubWebViewerActivity.this) != NetworkInfo.State.UNKNOWN) {
            Pair<String, String> pair = StringUtils.splitDomainNUrl(url);
            if (DEBUG)
                LogUtil.d(TAG, "getNetworkTextHttps::" + "pair.first = " + pair.first);
            if (DEBUG)
                LogUtil.d(TAG, "getNetworkTextHttps::" + "pair.second = " + pair.second);

            APIInterface service = RetrofitCreator.createRetrofit(Toon365App.getUserAgent(), pair.first).create(APIInterface.class);

            Call<ResponseBody> call = service.downloadFileWithDynamicUrl(pair.second);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (BuildConfig.LOGING)
                        LogUtil.d(TAG, "getNetworkTextHttps::" + "onResponse::" + "url = " + response.raw().request().url());
                    if (BuildConfig.LOGING)
                        LogUtil.d(TAG, "getNetworkTextHttps::" + "onResponse::" + "code = " + response.code());

                    // A successful response is written to localFilePath. writeResponseBodyToDisk
                    // reports the download and triggers the open itself, so its result is only
                    // logged here. Other status codes and transport failures hide the loader and
                    // show a toast.
                    if (response.isSuccessful()) {
                        boolean writtenToDisk = writeResponseBodyToDisk(response.body());
                        if (BuildConfig.LOGING)
                            LogUtil.d(TAG, "getNetworkTextHttps::" + "onResponse::" + "writtenToDisk = " + writtenToDisk);
                    } else {
                        onDownloadFailed();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (BuildConfig.LOGING)
                        LogUtil.d(TAG, "getNetworkTextHttps::" + "onFailure::" + t.toString());
                    onDownloadFailed();
                }
            });
        } else {
            // With no network the loader is hidden, and the dialog's confirm button finishes the
            // viewer.
            mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_HIDE);
            // AlertDialog는 UI 쓰레드에서만 동작하기에 UI쓰레드에서 작동시키도록 처리
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(EpubWebViewerActivity.this);
                    builder.setTitle(getString(R.string.dialog_default_title_text));
                    builder.setMessage(R.string.dialog_network_fail);
                    builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();// 다운로드 네트워크 실패시 액티비티 종료
                        }
                    });
                    builder.show();
                }
            });
        }
    }

    /**
     * @param body
     * Https 다운로드시 사용하는 함수
     */
    private boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            File file = new File(localFilePath);
            if (DEBUG)
                LogUtil.d(TAG, "downLoadEpubFile::" + "file.getPath() = " + file.getPath());

            LogUtil.d("localFileDirectoryPath = " + localFileDirectoryPath);
            // The novel's directory is created first, because the file's parent may not exist on
            // the first download.
            if (new File(localFileDirectoryPath).isDirectory() == false) {
                new File(localFileDirectoryPath).mkdirs();
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[VALUE_FILE_DOWNLOAD_OR_FILE_READING_BYTE_COUNT];
                // contentLength can be -1 when the size is unknown. It is only used in the
                // progress log.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    // Copies until read returns -1. Each chunk is written with its actual length,
                    // so a final short chunk adds no stray bytes.
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    if (BuildConfig.LOGING)
                        LogUtil.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                // The download is reported and the book opened only after the whole body has been
                // written and flushed.
                outputStream.flush();

                // 파일 다운로드가 완전히 완료되었을 시에만 처리
                requestDownLoadCount();
                return true;
            } catch (IOException e) {
                // A read or write failure deletes the partial file, so textGetBackground will not
                // later find a truncated file and open it.
                deleteEpubFile(localFilePath);
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // The outer catch covers errors from stream setup and from closing the streams.
            return false;
        }
    }

    /**
     * @param filePath
     * Epub 파일 중간에 에러날경우 파일 삭제 함수
     */
    private void deleteEpubFile(String filePath) {
        // A missing file is skipped, and any error is only printed in debug builds.
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }
    }

    /**
     * The viewer stays open with no book loaded.
     */
    private void onDownloadFailed() {
        mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_HIDE);
        Toast.makeText(context, R.string.dialog_network_fail, Toast.LENGTH_SHORT).show();
    }

    private void downLoadEpubFile(String Path) {
        if (DEBUG) LogUtil.d(TAG, "downLoadEpubFile::Path = " + Path);

        try {
            URL url = new URL(Path);
            URLConnection urlconnection = url.openConnection();
            urlconnection.connect();
            int fileSize = urlconnection.getContentLength();

            File file = new File(localFilePath);
            if (DEBUG) LogUtil.d(TAG, "downLoadEpubFile::" + "file.getPath() = " + file.getPath());

            int pos = localFilePath.lastIndexOf("/");
            String fileDirectoryPath = localFilePath.substring(0, pos);
            if (new File(fileDirectoryPath).isDirectory() == false) {
                new File(fileDirectoryPath).mkdirs();
            }
            if (DEBUG) LogUtil.d(TAG, "downLoadEpubFile::" + "fileDirectoryPath = " + fileDirectoryPath);

            InputStream inputStream = urlconnection.getInputStream();
            FileOutputStream outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[VALUE_FILE_DOWNLOAD_OR_FILE_READING_BYTE_COUNT];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();

            requestDownLoadCount();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 다운로드 완료횟수 처리 함수
     * 다운로드시 횟수저장
     */
    private void requestDownLoadCount() {

        // Only "N" mode reports downloads. Every other mode opens the book right away with the
        // same three messages.
        if (!tasterYn.equalsIgnoreCase("N")) {
            if (DEBUG) LogUtil.d(TAG, "requestDownLoadCount::" + "다운로드 완료 API는 tasterYn가 N이 아닐때는(즉 미리보기, 비회원일때는) 태울필요가 없다");
            mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_HIDE);
            mHandler.sendEmptyMessage(MSG_WHAT_INIT_N_OPEN_EPUB);
            mHandler.sendEmptyMessage(MSG_WHAT_SET_PRE_NEXT_VOLUME_BUTTON);
            return;
        }

        DownloadReqData novelDownloadReqData = new DownloadReqData(EpubWebViewerActivity.this);
        novelDownloadReqData.setMidx(novelInfoReqData.getMidx());
        novelDownloadReqData.setMids(novelInfoReqData.getMids());
        novelDownloadReqData.setPid(novelInfoReqData.getPid());
        novelDownloadReqData.setTidx(novelInfoReqData.getNidx());
        novelDownloadReqData.setVidx(novelInfoReqData.getVidx());
        novelDownloadReqData.setDtype("1");

        NetworkThread novelDownloadNetworkThread = new NetworkThread();
        // The reply handler is bound to the main looper, so it can show dialogs and queue messages
        // on mHandler.
        novelDownloadNetworkThread.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case R.id.received_succeeded:

                        String receiveMessage = (String) msg.obj;
                        if (DEBUG)
                            LogUtil.d(TAG, "requestDownLoadCount::" + "다운로드 횟수 receiveMessage = " + receiveMessage);

                        try {
                            JSONObject jsonObject = new JSONObject(receiveMessage);
                            if (jsonObject.has("phoneinfo_yn") && jsonObject.has("phoneinfo_count")) {
                                String phoneinfo_yn = jsonObject.getString("phoneinfo_yn");
                                int phoneinfo_count = jsonObject.getInt("phoneinfo_count");

                                // phoneinfo_yn "Y" with phoneinfo_count above 5 shows the
                                // device-limit dialog, and the book is not opened. A count of
                                // exactly 5 still passes.
                                if (phoneinfo_yn.equalsIgnoreCase("Y") && phoneinfo_count > 5) {
                                    showDialogUUIDRegOver();
                                    return;
                                }
                            }

                            // A "results" value other than "Y" is only logged. The book opens
                            // either way, as it also does when the JSON cannot be parsed or the
                            // report fails.
                            String resultString = jsonObject.getString("results");
                            if (resultString.equalsIgnoreCase("Y")) {
                                if (DEBUG)
                                    LogUtil.d(TAG, "requestDownLoadCount::" + "다운로드 횟수성공");
                            } else {
                                if (DEBUG)
                                    LogUtil.d(TAG, "requestDownLoadCount::" + "다운로드 횟수실패");
                            }

                        } catch (JSONException e) {
                            if (DEBUG)
                                e.printStackTrace();
                        }
                        mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_HIDE);
                        mHandler.sendEmptyMessage(MSG_WHAT_INIT_N_OPEN_EPUB);
                        mHandler.sendEmptyMessage(MSG_WHAT_SET_PRE_NEXT_VOLUME_BUTTON);
                        break;
                    case R.id.received_failed:
                        if (DEBUG)
                            LogUtil.d(TAG, "requestDownLoadCount::" + "received_failed::다운로드 횟수실패");
                        mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_HIDE);
                        mHandler.sendEmptyMessage(MSG_WHAT_INIT_N_OPEN_EPUB);
                        mHandler.sendEmptyMessage(MSG_WHAT_SET_PRE_NEXT_VOLUME_BUTTON);
                        break;
                }
            }
        });

        novelDownloadNetworkThread.setReqUrl(getString(R.string.api_novel_download_json_201605));
        novelDownloadNetworkThread.setUserAgent(Toon365App.getUserAgent());
        novelDownloadNetworkThread.setReqData(novelDownloadReqData);
        novelDownloadNetworkThread.start(getBaseContext());
    }
    /*************************************************************************************
     * endregion ------------------------------ NETWORK METHOD ------------------------------
     ************************************************************************************/


    /*************************************************************************************
     * region --------------------------------- DB METHOD -----------------------------------
     ***************************************************************************************/
    private boolean isDBData(final int nIdx, final int vIdx) {
        // Asks the library database whether a type-1 row exists for this novel and volume index.
        // Callers treat true as already owned or stored.
        boolean isData = false;
        MyLibraryData data = new MyLibraryData();
        data.setCidx(nIdx);
        data.setVidx(vIdx);
        data.setType(1);
        isData = MyLibraryExternalDBClass.getInstance(this, Toon365App.isInternalStorageMode()).isMyLibraryTData(data);
        return isData;
    }

    /**
     * Returns true when the library has a row for the current request and false otherwise, so true
     * does not mean the book was opened from the database. When online and the row has neither a
     * previous nor a next volume index (empty or "-1"), the server is asked instead and the stored
     * row is not used.
     */
    private boolean getDBComicData() {
        boolean isDbData = true;

        NovelResMessage comicResMessage = MyLibraryExternalDBClass.getInstance(this, Toon365App.isInternalStorageMode()).sMyLibrary(novelInfoReqData, 1);

        if (comicResMessage != null) {

            // After a preview purchase, finding the volume stored locally means full mode.
            if (isShowTasterPassDialog) {
                tasterYn = "N";
            }

            if (AndroidUtil.getNetworkState(EpubWebViewerActivity.this) != NetworkInfo.State.UNKNOWN &&
                    ((TextUtils.isEmpty(comicResMessage.getBeforVolumeIdx()) == true ||
                            comicResMessage.getBeforVolumeIdx().equalsIgnoreCase("-1")) &&
                            (TextUtils.isEmpty(comicResMessage.getAfterVolumeIdx()) == true ||
                                    comicResMessage.getAfterVolumeIdx().equalsIgnoreCase("-1")))) {
                apiValueNetworkThread();
            } else {
                this.novelResMessage = comicResMessage;
                if (DEBUG)
                    LogUtil.d(TAG, "getDBComicData::novelResMessage = " + novelResMessage.toString());

                // Example paths from the row: default URL D, novel 12, file "book" and format
                // "epub" give D12/book.epub remotely, and root/folder/12/book.ezzang locally. The
                // local name always uses the ezzang extension.
                fileUrl = comicResMessage.getDefaultUrl() + comicResMessage.getNovelIdx() + "/" + comicResMessage.getFileName() + "." + comicResMessage.getFileFormat();
                localFilePath = localRootPath + "/" + localFolderName + "/" + comicResMessage.getNovelIdx() + "/" + this.novelResMessage.getFileName() + "." + EPUB_FILE_FORMAT_TEMP;
                localFileDirectoryPath = localRootPath + "/" + localFolderName + "/" + comicResMessage.getNovelIdx();

                if (DEBUG)
                    LogUtil.d(TAG, "getDBComicData::webFilePath = " + fileUrl);
                if (DEBUG)
                    LogUtil.d(TAG, "getDBComicData::localFilePath = " + localFilePath);

                if (fileUrl != null) {
                    textGetBackground();
                }
            }
        } else {
            isDbData = false;
        }

        return isDbData;
    }
    /*************************************************************************************
     * endregion --------------------------------- DB METHOD -----------------------------------
     ***************************************************************************************/

    /*************************************************************************************
     * region ------------------------------- HANDLER RECEIVE -ZONE--------------------------------
     ***************************************************************************************/

    /**
     * Novel Info  Data From Network send back
     * 결제 패스워드 사용 분기 처리
     */
    public static class NovelMessageInfoHandler extends Handler {
        /**
         * Weak link to the activity, so a reply that arrives after the activity is collected is
         * dropped.
         */
        private final WeakReference<EpubWebViewerActivity> main;

        NovelMessageInfoHandler(EpubWebViewerActivity activity) {
            main = new WeakReference<EpubWebViewerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EpubWebViewerActivity activity = main.get();
            if (activity == null) return;

            // The loader is hidden for any reply, before the switch.
            activity.mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_HIDE);

            switch (msg.what) {
                case R.id.received_succeeded:
                    String receiveMessage = (String) msg.obj;

                    if (DEBUG)
                        LogUtil.d(TAG, "novelMessageHandler recv data : " + receiveMessage);

                    activity.novelResMessage = new Gson().fromJson(receiveMessage, NovelResMessage.class);

                    if (DEBUG)
                        LogUtil.d(TAG, "novelMessageHandler::novelResMessage = " + activity.novelResMessage.toString());

                    // On success the reply's volume index is replaced with the requested vidx, and
                    // then only the pass dialog opens. The book is not reloaded, and failures show
                    // nothing.
                    if (activity.novelResMessage.getResults().equals("Y")) {
                        activity.novelResMessage.setVolumeIdx(activity.novelInfoReqData.getVidx());
                        activity.showPaymentPassMode(activity.novelResMessage);
                    }
            }
        }
    }

    /**
     * Novel Data From Network send back
     * 기본적인 정보 처리
     */
    public static class NovelMessageHandler extends Handler {
        private final WeakReference<EpubWebViewerActivity> main;

        NovelMessageHandler(EpubWebViewerActivity activity) {
            main = new WeakReference<EpubWebViewerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EpubWebViewerActivity activity = main.get();
            if (activity == null) return;

            switch (msg.what) {
                case R.id.received_succeeded:
                    String receiveMessage = (String) msg.obj;

                    if (DEBUG)
                        LogUtil.d(TAG, "novelMessageHandler recv data : " + receiveMessage);

                    // The reply replaces novelResMessage entirely, so the menu and the dialogs
                    // then describe the requested volume.
                    activity.novelResMessage = new Gson().fromJson(receiveMessage, NovelResMessage.class);

                    if (DEBUG)
                        LogUtil.d(TAG, "novelMessageHandler::novelResMessage = " + activity.novelResMessage.toString());

                    // A device-limit overrun stops here, before the file is fetched.
                    if (activity.checkUUIDRegOver(activity.novelResMessage) == true) {
                        activity.showDialogUUIDRegOver();
                        return;
                    }

                    if (activity.novelResMessage.getResults().equals("Y")) {
                        // The reply's own volume index is overwritten with the requested vidx, so
                        // later previous/next logic starts from the volume actually loaded.
                        activity.novelResMessage.setVolumeIdx(activity.novelInfoReqData.getVidx());

                        // Only full mode stores the reply in the library. That is what later lets
                        // getDBComicData and isDBData find this volume.
                        if (activity.tasterYn.equalsIgnoreCase("N")) {
                            MyLibraryExternalDBClass.getInstance(activity, Toon365App.isInternalStorageMode()).iMyLibraryT(activity.novelResMessage);
                        }

                        // 미리보기 페이지 수
                        activity.tasterPage = Integer.valueOf(activity.novelResMessage.getTasterPage());
                        if (DEBUG)
                            LogUtil.d(TAG, "novelMessageHandler::tasterYn:: = " + activity.tasterYn + "::tasterPage = " + activity.tasterPage);

                        // Paths are built the same way as in getDBComicData. textGetBackground
                        // then opens the existing file or fetches it.
                        activity.fileUrl = activity.novelResMessage.getDefaultUrl() + activity.novelResMessage.getNovelIdx() +
                                "/" + activity.novelResMessage.getFileName() + "." + activity.novelResMessage.getFileFormat();
                        activity.localFilePath = activity.localRootPath + "/" + activity.localFolderName + "/" + activity.novelResMessage.getNovelIdx() + "/" + activity.novelResMessage.getFileName()
                                + "." + EPUB_FILE_FORMAT_TEMP;
                        activity.localFileDirectoryPath = activity.localRootPath + "/" + activity.localFolderName + "/" + activity.novelResMessage.getNovelIdx();

                        if (DEBUG)
                            LogUtil.d(TAG, "novelMessageHandler::webFilePath = " + activity.fileUrl);
                        if (DEBUG)
                            LogUtil.d(TAG, "novelMessageHandler::localFilePath = " + activity.localFilePath);

                        if (activity.fileUrl != null) {
                            activity.textGetBackground();
                        }
                    }
                    break;
                case R.id.received_failed:
                    // A failed request only hides the loader, and the screen stays as it was.
                    activity.mHandler.sendEmptyMessage(MSG_WHAT_LOADINGBAR_HIDE);
                    break;
            }
        }
    }

    public static class ViewLogHandler extends Handler {
        private final WeakReference<EpubWebViewerActivity> main;

        ViewLogHandler(EpubWebViewerActivity activity) {
            main = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The loader is hidden first, for any reply.
            LoadingDialog.hide();

            EpubWebViewerActivity activity = main.get();
            if (activity == null) return;

            switch (msg.what) {
                case R.id.received_succeeded:
                    String receiveMessage = (String) msg.obj;
                    if (DEBUG)
                        LogUtil.d(TAG, "ViewLogHandler recv data : " + receiveMessage);

                    try {
                        JSONObject jsonObject = new JSONObject(receiveMessage);
                        String resultString = jsonObject.getString("results");

                        if (resultString.equalsIgnoreCase("Y")) {
                            LogUtil.d("열람기록 성공");
                        } else {
                            LogUtil.d("열람기록 실패");
                        }

                    } catch (JSONException e) {
                        if (BuildConfig.LOGING)
                            e.printStackTrace();
                    }
                // The success case has no break, so both success and failure end up here. The flag
                // is set and onBackPressed runs again to finish closing.
                case R.id.received_failed:
                    activity.isViewLogNetwork = true;
                    activity.onBackPressed();
                    break;
            }
        }
    }

    /**
     * API Data From Network send back handler
     * 결제 처리 결과 처리
     */
    public static class NovelChargeMessageHandler extends Handler {
        private final WeakReference<EpubWebViewerActivity> main;

        NovelChargeMessageHandler(EpubWebViewerActivity activity) {
            main = new WeakReference<EpubWebViewerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EpubWebViewerActivity activity = main.get();
            if (activity == null) return;

            switch (msg.what) {
                case R.id.received_succeeded:
                    String receiveMessage = (String) msg.obj;
                    LogUtil.log("novelChargeMessageHandler recv data : " + receiveMessage);

                    // The reply is parsed into paymentResMessage, which showDialog107 reads later.
                    activity.paymentResMessage = new Gson().fromJson(receiveMessage, PaymentResMessage.class);

                    LogUtil.log("paymentResMessage tasterYn = " + activity.tasterYn);

                    // On success a preview purchase becomes full mode. A pass charge with a price
                    // above 0 shows a toast naming purchase for "P" and rental otherwise. The view
                    // request is then sent again for the volume that was just charged.
                    if (activity.paymentResMessage.getResults().equals("Y")) {
                        if (activity.isShowTasterPassDialog) {
                            activity.tasterYn = "N";
                        }

                        if (TextUtils.isEmpty(activity.novelInfoReqData.getPaymentPassType()) == false) {
                            if (Integer.valueOf(activity.novelInfoReqData.getPrice()).intValue() > 0) {
                                String toastMessage = String.format(activity.getString(R.string.toast_payment_pass_payment_success),
                                        ((activity.novelInfoReqData.getPaymentPassType().equalsIgnoreCase("P") == true) ? "구매" : "대여"), activity.novelInfoReqData.getPrice());
                                Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                            }
                        }

                        NetworkThread novelViewNetworkThread = new NetworkThread();
                        novelViewNetworkThread.setHandler(activity.novelMessageHandler);

                        if (activity.isLogin() == false) {
                            novelViewNetworkThread.setReqUrl(activity.getString(R.string.api_root_path), activity.getString(R.string.api_novel_view_nouser_json));
                        } else {
                            novelViewNetworkThread.setReqUrl(activity.getString(R.string.api_root_path), activity.getString(R.string.api_novel_view_json));
                        }

                        novelViewNetworkThread.setUserAgent(Toon365App.getUserAgent());
                        novelViewNetworkThread.setReqData(activity.novelInfoReqData);
                        novelViewNetworkThread.start(activity);
                    } else {
                        String msgs = activity.paymentResMessage.getMsgs();
                        // Failure codes arrive as a decimal string in msgs. Most show a toast and
                        // restore the request through onChargeRefused. 104 re-requests the view as
                        // if the charge had succeeded, and 106 and 107 open their own dialogs.
                        switch (Integer.parseInt(msgs)) {
                            case 100:
                                LogUtil.log("입력값 부족 100");
                                Toast.makeText(activity, R.string.error_payment_100, Toast.LENGTH_SHORT).show();
                                activity.onChargeRefused();
                                break;
                            case 101:
                                LogUtil.log("비밀번호, 회원인덱스 불일치 101");
                                Toast.makeText(activity, R.string.error_payment_101, Toast.LENGTH_SHORT).show();
                                activity.onChargeRefused();
                                break;
                            case 102:
                                LogUtil.log("아이디가 다름 102");
                                Toast.makeText(activity, R.string.error_payment_102, Toast.LENGTH_SHORT).show();
                                activity.onChargeRefused();
                                break;
                            case 103:
                                LogUtil.log("만화정보가 없음 103");
                                Toast.makeText(activity, R.string.error_payment_103, Toast.LENGTH_SHORT).show();
                                activity.onChargeRefused();
                                break;
                            case 104:
                                if (activity.isShowTasterPassDialog) {
                                    activity.tasterYn = "N";
                                }

                                // 이미 결제 완료 되었을 시 정보 재요청
                                NetworkThread novelViewNetworkThread = new NetworkThread();
                                novelViewNetworkThread.setHandler(activity.novelMessageHandler);
                                if (activity.isLogin() == false) {
                                    novelViewNetworkThread.setReqUrl(activity.getString(R.string.api_root_path), activity.getString(R.string.api_novel_view_nouser_json));
                                } else {
                                    novelViewNetworkThread.setReqUrl(activity.getString(R.string.api_root_path), activity.getString(R.string.api_novel_view_json));
                                }

                                novelViewNetworkThread.setUserAgent(Toon365App.getUserAgent());
                                novelViewNetworkThread.setReqData(activity.novelInfoReqData);
                                novelViewNetworkThread.start(activity);
                                break;
                            case 105:
                                LogUtil.log("짱만화 권수 정보가 없음 105");
                                Toast.makeText(activity, R.string.error_payment_105, Toast.LENGTH_SHORT).show();
                                activity.onChargeRefused();
                                break;
                            case 106:
                                activity.showDialog106();
                                break;
                            case 107:
                                activity.showDialog107();
                                break;
                            default:
                                LogUtil.log("기타");
                                Toast.makeText(activity, R.string.error_payment, Toast.LENGTH_SHORT).show();
                                activity.onChargeRefused();
                                break;
                        }
                    }
                    break;
                case R.id.received_failed:
                    // A transport failure hides the loader directly and restores vidx.
                    // onChargeRefused also queues a hide.
                    LoadingDialog.hide();
                    activity.onChargeRefused();
                    break;
            }
        }
    }

    /**
     * Main Handler
     * <p>
     * 핸들러 이벤트 처리 부분
     */
    public static class MainHandler extends Handler {
        private final WeakReference<EpubWebViewerActivity> main;

        MainHandler(EpubWebViewerActivity activity) {
            main = new WeakReference<EpubWebViewerActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // dispatchMessage is overridden, so this runs for every message, including posted
            // Runnables. Those have what 0, match no case here, and run through
            // super.dispatchMessage at the end.
            EpubWebViewerActivity activity = main.get();
            if (activity == null) return;

            if (msg == null) return;

            if (LogUtil.DEBUG)
                LogUtil.d(TAG, "mHandler::" + "msg.what = " + msg.what);

            switch (msg.what) {
                case MSG_WHAT_LOADINGBAR_SHOW:
                    LoadingDialog.show(activity, true);
                    break;
                case MSG_WHAT_LOADINGBAR_HIDE:
                    LoadingDialog.hide();
                    break;
                case MSG_WHAT_TOGGLE_TITLE_N_SUBMENU:
                    activity.toggleTitleNSubMenu();
                    break;
                case MSG_WHAT_HIDE_TITLE_N_SUBMENU:
                    activity.hideTitleNSubMenu();
                    break;
                case MSG_WHAT_SHOW_TITLE_N_SUBMENU:
                    activity.showTitleNSubMenu();
                    break;
                case MSG_WHAT_SET_SEEKBAR_PROGRESS:
                    activity.setSeekBarPosition(msg.arg1);
                    break;
                case MSG_WHAT_INIT_N_OPEN_EPUB:
                    activity.initEpubViewer();
                    break;
                case MSG_WHAT_SET_PRE_NEXT_VOLUME_BUTTON:
                    // Preview mode hides the index and bookmark buttons before the volume menu is
                    // set up.
                    if(activity.tasterYn.equalsIgnoreCase("Y")){
                        activity.setBookMarkListButtonVisible(View.GONE);
                    }else{
                        activity.setBookMarkListButtonVisible(View.VISIBLE);
                    }
                    activity.setPreNextVolumeButoon();
                    break;
                case HANDLER_WHAT_MSG_CHECK_PERMISSION:
                    activity.checkPermissionDelay();
                    break;
            }

            super.dispatchMessage(msg);
        }
    }
    /*************************************************************************************
     * endregion -----------------------------HANDLER RECEIVE -------------------------------
     ***************************************************************************************/

    /**
     * 이전편/다음편 목록 처리 관련
     */
    private void setPreNextVolumeButoon() {
        // Preview mode shows only the taster menu. Otherwise the previous and next buttons are
        // each disabled and grey when their index is "-1", and enabled in white otherwise.
        if (novelResMessage == null) {
            return;
        }

        // 미리보기 일 경우 뷰어 하단에 Menu 부분 처리
        if (tasterYn.equalsIgnoreCase("Y")) {
            layoutNormalMenu.setVisibility(View.GONE);
            layoutTasterMenu.setVisibility(View.VISIBLE);
            return;
        }

        layoutNormalMenu.setVisibility(View.VISIBLE);
        layoutTasterMenu.setVisibility(View.GONE);

        if (novelResMessage.getBeforVolumeIdx().equals("-1")) {
            layoutMenuBefore.setEnabled(false);
            imgMenuBefore.setBackgroundResource(R.drawable.bottom_before_off_g);
            textMenuBefore.setTextColor(Color.parseColor("#808080"));

        } else {
            layoutMenuBefore.setEnabled(true);
            imgMenuBefore.setBackgroundResource(R.drawable.selector_bottom_before);
            textMenuBefore.setTextColor(Color.parseColor("#ffffff"));
        }

        if (novelResMessage.getAfterVolumeIdx().equals("-1")) {
            layoutMenuNext.setEnabled(false);
            imgMenuNext.setBackgroundResource(R.drawable.bottom_next_off_g);
            textMenuNext.setTextColor(Color.parseColor("#808080"));

        } else {
            layoutMenuNext.setEnabled(true);
            imgMenuNext.setBackgroundResource(R.drawable.selector_bottom_next);
            textMenuNext.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * 북마크 버튼 처리 관련
     */
    public void setBookMarkListButtonVisible(int visible) {
        // The index, bookmark list and bookmark save buttons always share one visibility.
        findViewById(R.id.epub_webviewer_submenu_btn_index).setVisibility(visible);
        findViewById(R.id.epub_webviewer_btn_bookmark).setVisibility(visible);
        findViewById(R.id.epub_webviewer_submenu_btn_bookmark_save).setVisibility(visible);
    }


    /**
     * Title 및 Sub Menu 분기처리
     */
    private void toggleTitleNSubMenu() {
        // The title bar's visibility stands for both bars.
        if (titleLayout.getVisibility() == View.VISIBLE) {
            hideTitleNSubMenu();
        } else {
            showTitleNSubMenu();
        }
    }

    private void showTitleNSubMenu() {
        // Title 부분 TranslateAnimation 효과
        titleLayout.setVisibility(View.VISIBLE);
        // Slides the title in from one full height above its place and the menu from one full
        // height below, both over 500 ms. Visibility is set before the animation starts, so the
        // bars can be seen moving in.
        TranslateAnimation titleAniShowOrHideAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, -1.0f
                , Animation.RELATIVE_TO_SELF, 0.0f);

        titleAniShowOrHideAction.setDuration(VALUE_DURATION_TITLE_N_SUBMENU_SHOW_HIDE);
        titleAniShowOrHideAction.setRepeatCount(0);
        titleLayout.startAnimation(titleAniShowOrHideAction);

        // Menu 부분 처리 TranslateAnimation 효과
        subMenuLayout.setVisibility(View.VISIBLE);
        TranslateAnimation menuAniShowOrHideAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 1.0f
                , Animation.RELATIVE_TO_SELF, 0.0f);
        menuAniShowOrHideAction.setDuration(VALUE_DURATION_TITLE_N_SUBMENU_SHOW_HIDE);
        menuAniShowOrHideAction.setRepeatCount(0);
        subMenuLayout.startAnimation(menuAniShowOrHideAction);
    }

    private void hideTitleNSubMenu() {
        // Bars that are already hidden are left alone, so the slide-out does not replay.
        if (titleLayout.getVisibility() == View.GONE) {
            return;
        }

        TranslateAnimation aniShowOrHideAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, -1.0f);
        aniShowOrHideAction.setDuration(VALUE_DURATION_TITLE_N_SUBMENU_SHOW_HIDE);
        aniShowOrHideAction.setRepeatCount(0);
        // GONE is set only when each slide ends, so the bars stay visible while they move out.
        aniShowOrHideAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                titleLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        titleLayout.startAnimation(aniShowOrHideAction);

        TranslateAnimation menuAniShowOrHideAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 1.0f);
        menuAniShowOrHideAction.setDuration(VALUE_DURATION_TITLE_N_SUBMENU_SHOW_HIDE);
        menuAniShowOrHideAction.setRepeatCount(0);
        menuAniShowOrHideAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                subMenuLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        subMenuLayout.startAnimation(menuAniShowOrHideAction);

        // Closing the bars also closes the view-setup panel and brings the seek bar back.
        hideViewSetupLayout();
    }


    /**
     * 보기 환경 설정 부분 처리
     */
    private void toggleViewSetupLayout() {
        if (viewSetupLayout.getVisibility() == View.VISIBLE) {
            hideViewSetupLayout();

        } else {
            showViewSetupLayout();
        }
    }

    private void showViewSetupLayout() {
        // The setup panel and the seek bar area swap places.
        imgMenuSetup.setBackgroundResource(R.drawable.bottom_setup_on);
        viewSetupLayout.setVisibility(View.VISIBLE);
        layoutNovelSeekbar.setVisibility(View.GONE);
    }

    private void hideViewSetupLayout() {
        imgMenuSetup.setBackgroundResource(R.drawable.bottom_setup_off);
        viewSetupLayout.setVisibility(View.GONE);
        layoutNovelSeekbar.setVisibility(View.VISIBLE);
    }

    /**
     * 볼륨키 이동 설정 처리
     */
    private void setVolumeKeyMoveIcon() {
        if (isVolumYN) {
            btnOntype.setTag("1");
            btnOntype.setBackgroundColor(Color.parseColor("#006ff9"));
            btnOfftype.setTag("0");
            btnOfftype.setBackgroundColor(Color.parseColor("#000000"));
        } else {
            btnOntype.setTag("0");
            btnOntype.setBackgroundColor(Color.parseColor("#000000"));
            btnOfftype.setTag("1");
            btnOfftype.setBackgroundColor(Color.parseColor("#006ff9"));
        }
    }

    /**
     * 글자 크기 조정
     */
    public void increaseTextSize() {
        mEpubWebView.increaseTextSize();
        drawFontSizeIcon();
    }

    public void decreaseTextSize() {
        mEpubWebView.decreaseTextSize();
        drawFontSizeIcon();
    }

    public void drawFontSizeIcon() {
        // Rebuilds all eight icons on each call and highlights the one whose index equals the zoom
        // step. With step 3 the fourth icon is on; a step outside 0 to 7 leaves all icons off.
        // Each icon has weight 1, so they share the row width equally.
        layoutFontSizeIcon.removeAllViews();
        int textZoomStep = mEpubWebView.getTextZoomStep();

        fontSizeIcon = new ImageView[8];
        for (int i = 0; i < fontSizeIcon.length; i++) {
            fontSizeIcon[i] = new ImageView(this);
            if (i == textZoomStep) {
                fontSizeIcon[i].setImageResource(R.drawable.font_size_ico_on);

            } else {
                fontSizeIcon[i].setImageResource(R.drawable.font_size_ico_off);
            }
            fontSizeIcon[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            layoutFontSizeIcon.addView(fontSizeIcon[i], lParams);
        }
    }

    /**
     * 사용자 가이드
     *
     * @param isTitleAndMenuBarAction
     */
    public void showUserGuide(final boolean isTitleAndMenuBarAction) {
        try {
            // Clears any pending hide, so repeated calls restart the two-second timer.
            userGuideHandler.removeCallbacksAndMessages(null);
            layoutScrollGuid.setVisibility(View.VISIBLE);
            layoutLeftGuid.setVisibility(View.GONE);

            // The left-side guide is shown only in portrait with control type "N". Every other
            // case shows the scroll guide.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && getControlTypeScrollYN().equalsIgnoreCase("N")){
                layoutScrollGuid.setVisibility(View.GONE);
                layoutLeftGuid.setVisibility(View.VISIBLE);
            }

            layoutUserGuide.setVisibility(View.VISIBLE);
            userGuideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutUserGuide.setVisibility(View.GONE);
                    // Only callers passing true also slide the bars away when the guide
                    // disappears.
                    if(isTitleAndMenuBarAction) {
                        hideTitleNSubMenu();
                    }
                }
            }, VALUE_DELAY_HIDE_USER_KEY_MENUAL_LAYOUT);
        }catch (Exception e){
            if(BuildConfig.LOGING) e.printStackTrace();
        }
    }
    /**
     * 상세 페이지 이동 확인 및 처리
     */
    private void moveDetailPageMainActivity() {
        // Online, asks before leaving and, on confirm, opens the main activity at this novel's
        // detail page and finishes this viewer. Offline, it only shows a network notice.
        if (AndroidUtil.getNetworkState(context) != NetworkInfo.State.UNKNOWN) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(context.getString(R.string.dialog_default_title_text))
                    .setMessage(context.getString(R.string.dialog_deatil_page_move))
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.label_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                                String goUrl;
                                goUrl = String.format(context.getString(R.string.url_detail_novel_view), novelResMessage.getNovelIdx());

                                Intent intent = new Intent(EpubWebViewerActivity.this, Toon365MainActivity.class);
                                intent.putExtra("GO_DETAIL_PAGE", goUrl);
                                startActivity(intent);
                                finish();
                        }
                    })
                    .setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
                    );

            AlertDialog reviewDialog = builder.create();
            reviewDialog.show();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.dialog_default_title_text))
                    .setMessage(context.getString(R.string.dialog_network_fail))
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
            ;
            AlertDialog reviewDialog = builder.create();
            reviewDialog.show();
        }
    }

    /**
     * @param novelIdx
     * @param reviewCnt
     * 리뷰 페이지 이동
     */
    public void onKeyCallReviewListener(final String novelIdx, int reviewCnt) {
        try {
            if (AndroidUtil.getNetworkState(EpubWebViewerActivity.this) != NetworkInfo.State.UNKNOWN) { // 네트워크 연결 상태 체크
                // goMainActivityLogin returns false for a logged-in user, so only then does the
                // review screen start. A guest is sent to login and the viewer finishes. The
                // review result comes back under ACTIVITY_RESULT_CODE_REVIEW.
                boolean isLogin = goMainActivityLogin();
                if (isLogin == false) {

                    Intent intent = new Intent(EpubWebViewerActivity.this, ReviewActivity.class);
                    intent.putExtra("INTENT_VIEW_TYPE", 1);
                    intent.putExtra("INTENT_CIDX", novelIdx);
                    intent.putExtra("INTENT_REVIEW_CNT", reviewCnt);

                    startActivityForResult(intent, ACTIVITY_RESULT_CODE_REVIEW);

                }

            } else {
                Toast.makeText(EpubWebViewerActivity.this, "현재 네트워크에 연결 할 수 없습니다.", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){}
    }

    private void setSeekBarPosition(int position) {
        if (DEBUG)
            LogUtil.d(TAG, "setSeekBarPosition::" + "progress = " + position);

        // Called on the main thread with the reader's scroll percent. Progress set here has
        // fromUser false, so it does not scroll the reader again.
        scrollSeekBar.setProgress(position);
        tvScrollProgress.setText(String.valueOf(position) + "%");
    }

    /* 뷰어 이벤트 리스너 */
    private EpubViewerEvent eventEpubViewer = new EpubViewerEvent() {
        @Override
        public void onClickCenterLayout() {
            // Center taps are queued on mHandler and toggle both bars there.
            mHandler.sendEmptyMessage(MSG_WHAT_TOGGLE_TITLE_N_SUBMENU);
        }

        @Override
        public void onLoadingFinished() {
            // Each finished chapter load refreshes the title, the chapter counter and the bookmark
            // icon.
            setBookInfomationInUI();
        }

        @Override
        public void onScrollChanged(int offsetY) {
            if (DEBUG)
                LogUtil.d(TAG, "eventEpubViewer::onScrollChanged::progress = " + offsetY);
            // The offset travels in arg1 and becomes the seek bar percent.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_SET_SEEKBAR_PROGRESS, offsetY, 0));
        }

        @Override
        public boolean requestPreviousChapter() {
            // False tells the reader that no chapter move happened. procMovePreChapter has then
            // already started the previous-volume flow.
            return procMovePreChapter();
        }

        @Override
        public boolean requestNextChapter() {
            return procMoveNextChapter();
        }

        @Override
        public void postInitContentHeight() {
            // Called by the reader after it measures the content height.
            checkShortContentHeight();
        }

        @Override
        public void setBookMarkIconOnOff(boolean isEnable, EpubBookMarkData data) {
            if (isEnable) {
                bookMarkIcon.setImageResource(R.drawable.ico_bmark_list_on);
                bookMarkIcon.setTag(data);
            } else {
                bookMarkIcon.setImageResource(R.drawable.ico_bmark_list_off);
                bookMarkIcon.setTag(null);
            }
        }

        @Override
        public void hideTitleNSubMenu() {
            mHandler.sendEmptyMessage(MSG_WHAT_HIDE_TITLE_N_SUBMENU);
        }

        @Override
        public void onTempLoadPageShow() {
            layoutEpubTempLoad.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTempLoadPageHiden() {
            layoutEpubTempLoad.setVisibility(View.GONE);
        }
    }; // EpubViewerEvent end

    /*************************************************************************************
     * region -------------------------------EPUB ACTION --------------------------------
     ***************************************************************************************/
    private EpubWebView createView() {
        return new EpubWebView30(this);
    }

    /**
     * @param epubfilename
     * @param chapterUri
     * 최초 EPUB 로드
     */
    private void loadEpub(String epubfilename, Uri chapterUri) {
        if (DEBUG) LogUtil.d(TAG, "loadEpub::fileName = " + epubfilename);
        if (DEBUG) LogUtil.d(TAG, "loadEpub::chapterUri = " + chapterUri);

        try {
            // setBook has to come before loadChapter. A null chapterUri is passed on unchanged.
            mEpubWebView.setBook(epubfilename);
            mEpubWebView.loadChapter(chapterUri);

            if (DEBUG) LogUtil.d(TAG, "loadEpub::tasterYn = " + tasterYn);
            // Only a full-mode open with no chapter given looks for a saved resume point. When the
            // saved point has a resource name, the resume dialog appears and the bars are hidden.
            if (tasterYn.equalsIgnoreCase("N") && chapterUri == null) {
                AppDataBase dbHelper = AppDataBase.getInstance(this, Toon365App.isInternalStorageMode());
                bookInherit = dbHelper.selectEpubInherit(epubfilename);
                if (bookInherit != null && bookInherit.get_ResourceUri() != null && bookInherit.get_ResourceUri().length() > 0) {
                    if (DEBUG)
                        LogUtil.d(TAG, "loadEpub::" + bookInherit.get_ChapterNumber() + "::bookInherit.get_ResourceUri() = " + bookInherit.get_ResourceUri());

                    dialogTwoButtonInherit();
                    mHandler.sendEmptyMessage(MSG_WHAT_HIDE_TITLE_N_SUBMENU);

                } else {
                    if ((chapterUri == null)) {
                        // Without a resume point, the very first open shows the bars and hides
                        // them 2000 ms later.
                        if (firstValue){
                            mHandler.sendEmptyMessage(MSG_WHAT_SHOW_TITLE_N_SUBMENU);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mHandler.sendEmptyMessage(MSG_WHAT_HIDE_TITLE_N_SUBMENU);
                                }
                            }, 2000);
                        }
                        mHandler.sendEmptyMessage(MSG_WHAT_SHOW_USER_KEY_MENUAL_LAYOUT);
                    }
                }
            }else if(tasterYn.equalsIgnoreCase("Y") && chapterUri == null && firstValue){
                // A preview gets the same two-second flash of the bars on its first open.
                mHandler.sendEmptyMessage(MSG_WHAT_SHOW_TITLE_N_SUBMENU); // Title  보여주기
                mHandler.postDelayed(new Runnable() { //Title 2초  있다가 없애기
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(MSG_WHAT_HIDE_TITLE_N_SUBMENU);
                    }
                }, 2000);
            }
            // Cleared after the first open that does not throw, so reopening after a purchase
            // skips the flash.
            firstValue = false;
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * 책 정보를 불러와서 페이지 및 각종 정보 갱신
     */
    private void setBookInfomationInUI() {
        if (DEBUG)
            LogUtil.d(TAG, "setBookInfomationInUI::mBook = " + mEpubWebView.getBook());
        // Nothing is shown until a book is set.
        if (mEpubWebView.getBook() == null)
            return;

        TextView tvTitle = (TextView)findViewById(R.id.epub_webviewer_title);
        boolean isBookMarkExist = false;

        // A preview title adds a preview suffix and hides the bookmark controls. A full title
        // shows the title, volume number and sub-title, and only "N" mode shows the pass icon, on
        // or off depending on the request's pass type.
        if(tasterYn.equalsIgnoreCase("Y")){
            tvTitle.setText(novelResMessage.getTitle()+"-미리보기");
            setBookMarkListButtonVisible(View.GONE);
        }else{
            tvTitle.setText(novelResMessage.getTitle()+" - "+novelResMessage.getVolumeNum()+novelResMessage.getTitleSub());
            setBookMarkListButtonVisible(View.VISIBLE);

            if(tasterYn.equalsIgnoreCase("N")) { //미리보기 아닐때 만 패스 보임 처리
                imgPaymentPass.setVisibility(View.VISIBLE);

                if(TextUtils.isEmpty(novelInfoReqData.getPaymentPassType()) == false) {
                    imgPaymentPass.setImageResource(R.drawable.ico_pass_on);
                } else {
                    imgPaymentPass.setImageResource(R.drawable.ico_pass_off);
                }
            }
        }

        resourceUri = mEpubWebView.getCurrentResourceUri();
        // Example: chapter index 2 with 10 manifest items shows "3" and "/10". In preview the
        // total shows tasterPage instead.
        totalChapterCount = mEpubWebView.getBook().getOPFManifestData().size();
        currentChapterIndex = mEpubWebView.getBook().getIndexResource(resourceUri);

        tvChapterCurrent.setText(String.valueOf(currentChapterIndex + 1));
        if(!TextUtils.isEmpty(tasterYn) && tasterYn.equalsIgnoreCase("Y")) {
            tvChapterTotal.setText("/" + tasterPage);
        } else {
            tvChapterTotal.setText("/" + String.valueOf(totalChapterCount));
        }

        tvChapterSubject.setText(mEpubWebView.getBook().getCurrentSubject(resourceUri));

        if (DEBUG)
            LogUtil.d(TAG, "setBookInfomationInUI::currentChapterIndex = " + currentChapterIndex + "//totalChapterCount = " + totalChapterCount);

        EpubBookMarkData findData = null;

        // The bookmark icon is set through the same callback the reader uses, so the icon and its
        // tag stay consistent.
        findData = mEpubWebView.getBookMarkData();
        isBookMarkExist = (findData != null) ? true : false;

        eventEpubViewer.setBookMarkIconOnOff(isBookMarkExist, findData);
    }

    /**
     * 북마크 기능을 위한 액티비티 실행
     */
    private void startEpubBookMarkActivity() {
        Intent intent = new Intent(this, EpubBookMarkActivity.class);
        // The bookmark screen is keyed by the book's file name. Its result comes back under
        // REQUEST_CODE_EPUB_VIEWER_BOOKMARK.
        intent.putExtra("EPUB_FILENAME", mEpubWebView.getBook().getFileName());
        startActivityForResult(intent, REQUEST_CODE_EPUB_VIEWER_BOOKMARK);
    }

    /**
     * 목차 기능을 위한 액티비티 실행
     */
    private void startEpubIndexActivity() {
        if (DEBUG)
            LogUtil.d(TAG, "startIndexActivity::mBook = " + mEpubWebView.getBook());

        Intent intent = new Intent(this, EpubViewerIndexActivity.class);
        // Passes the NCX navigation points and the current chapter URI. The chosen resource name
        // comes back under REQUEST_CODE_EPUB_VIEWER_INDEX.
        intent.putExtra("ARRAY_NAVIPOINT", mEpubWebView.getBook().getNCXIndexData());
        intent.putExtra("CURRENT_CHAPTER_URI", mEpubWebView.getCurrentResourceUri().toString());
        startActivityForResult(intent, REQUEST_CODE_EPUB_VIEWER_INDEX);
    }

    /**
     * @return 다음 목차 이동 여부
     *
     * 다음 목차 읽기, 마지막 목차면 다음편 처리
     */
    private boolean procMoveNextChapter() {
        if (DEBUG)
            LogUtil.d(TAG, "procMoveNextChapter::tasterYn = " + tasterYn + "::tasterPage = " + tasterPage + "::mEpubWebView.getCurrentChapterIndex() = " + mEpubWebView.getCurrentChapterIndex());

        // In preview, asking for the next chapter from the chapter whose index equals tasterPage
        // opens the purchase dialog instead of paging. With tasterPage 4, the reader can reach
        // chapter index 4 but not go past it.
        if(tasterYn.equalsIgnoreCase("Y") && (tasterPage == mEpubWebView.getCurrentChapterIndex())){
            if(isLogin()) {
                String next_price = "0";
                if (!isDBData(Integer.valueOf(novelResMessage.getNovelIdx()), Integer.valueOf(novelResMessage.getVolumeIdx()))
                        && novelResMessage.getFreeYn().equalsIgnoreCase("N")  && novelResMessage.getDownloadRegDate().equalsIgnoreCase("-1")) {
                    next_price = novelResMessage.getSmartPrice();
                }
                final String price = next_price;
                final String message = String.format(getString(R.string.message_next_short_view_formatted), price);
                dialogTwoButtonSimple(3, message, price, false);
            }else{
                showBeforeAfterNoUserDialog(3, false);
            }
            return false;
        }

        // Past the last chapter nextChapter returns false, which starts the next-volume flow with
        // the end-of-volume heading.
        boolean isRequestNext = mEpubWebView.nextChapter();
        if (isRequestNext == false) {
            goNextVolume(true);
        }

        return isRequestNext;
    }

    /**
     * @return 이전 목차 이동 여부
     *
     * 이전 목차 읽기
     */
    private boolean procMovePreChapter() {
        // Before the first chapter previousChapter returns false, and the previous-volume flow
        // starts.
        boolean isRequestPre = mEpubWebView.previousChapter();
        if (isRequestPre == false) {
            goPreVolume();
        }

        return isRequestPre;
    }

    /**
     * 본문 > 짧은 컨텐츠 판단처리
     * 본문이 짧으면 SeekBar를 100%로 고정
     */
    private void checkShortContentHeight() {
        // A page too short to scroll pins the seek bar at 100 and disables it. Otherwise each new
        // chapter starts the bar at 0 and enabled.
        boolean isShortContent = mEpubWebView.checkShortContentHeight();
        if (DEBUG)
            LogUtil.d(TAG, "checkShortContentHeight::shortContent = " + isShortContent);

        if (isShortContent) {
            scrollSeekBar.setProgress(100);
            scrollSeekBar.setEnabled(false);
            tvScrollProgress.setText("100%");

        } else {
            scrollSeekBar.setProgress(0);
            scrollSeekBar.setEnabled(true);
            tvScrollProgress.setText("0%");
        }
    }
    /**
     * endregion ------------------------------ EPUB ACTION --------------------------------
     ***************************************************************************************/



    /*************************************************************************************
     * region ---------------------------- LAST READ BOOK ACTION --------------------------------
     *
     * 이어보기관련 처리
     ***************************************************************************************/
    private void dialogTwoButtonInherit() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // The dialog can be cancelled. The positive button keeps the current start position, and
        // the negative one jumps to the saved chapter and scroll offset.
        dialog.setTitle(getString(R.string.message_dialog_title))
                .setMessage(getString(R.string.message_inherit_content))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.message_first), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.message_inherit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Uri resourceUri = Book.resourceName2Url(bookInherit.get_ResourceUri());
                        mEpubWebView.loadChapter(resourceUri, (float) bookInherit.get_ScrollY());
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * endregion ---------------------------- LAST READ BOOK ACTION --------------------------------
     ***************************************************************************************/

    /*************************************************************************************
     * region ---------------------------- CONTROL SLIDE IZE SCROLL --------------------------------
     *
     * 컨트롤 슬라이드 스크롤 변경 관련
     ***************************************************************************************/
    public String getControlTypeScrollYN(){
        // Reads the preference with "N" as the default, and writes "N" back when the stored value
        // is empty. The value is pushed into the reader when one exists, stored in the static
        // field and returned.
        controlTypeScrollYN = StringUtils.getAppPreferences(context, "SharedPreferences_key_Novel_Setup_Scroll_YN", "N");
        if(TextUtils.isEmpty(controlTypeScrollYN)){
            StringUtils.setAppPreferences(context, "SharedPreferences_key_Novel_Setup_Scroll_YN", "N");
            controlTypeScrollYN = "N";
        }

        if(mEpubWebView != null) {
            mEpubWebView.setControlTypeScrollYN(controlTypeScrollYN);
        }

        return controlTypeScrollYN;
    }

    /**
     * isSlide true means "Y". The icon and label change, the reader gets the new value, and
     * blnSave decides whether the preference is written too. The static controlTypeScrollYN is
     * left as it is; the next getControlTypeScrollYN call reloads it from preferences.
     */
    public void setControlTypeIsScroll(boolean isSlide, boolean blnSave, boolean isGuideShow){
        String newYN;

        if(isSlide){
            newYN = "Y";
            imgMenuControlType.setBackgroundResource(R.drawable.selector_bottom_slide);
            textMenuControlType.setText("넘기기");
        }else{
            newYN = "N";
            imgMenuControlType.setBackgroundResource(R.drawable.selector_bottom_scroll);
            textMenuControlType.setText("스크롤");
        }

        mEpubWebView.setControlTypeScrollYN(newYN);

        if(blnSave){
            StringUtils.setAppPreferences(context, "SharedPreferences_key_Novel_Setup_Scroll_YN", newYN);
        }

        // With isGuideShow, the guide overlay appears and the bars toggle, which closes the menu
        // that was just used.
        if(isGuideShow) {
            ((EpubWebViewerActivity) context).showUserGuide(false);
            eventEpubViewer.onClickCenterLayout(); // 환경설정 다시 클릭 시 닫히도록 처리
        }
    }
    /**
     * endregion ---------------------------- CONTROL SLIDE IZE SCROLL --------------------------------
     ***************************************************************************************/

    // 지연 후 화면 중앙 터치 처리
    private void clickCenterLayout() {
        userGuideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 화면 터치
                eventEpubViewer.onClickCenterLayout();
            }
        }, VALUE_DELAY_HIDE_USER_KEY_MENUAL_LAYOUT);
    }

    /**
     * region ---------------------------- TOON365 RULE && API --------------------------------
     * 툰365 추가 처리 규칙
     ***************************************************************************************/
    private void checkPermissionDelay() {
        // On API 33 and up no storage permission is requested, and the activity just restarts with
        // its own intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13(33) 이상부터는 파일 읽기/쓰기 권한을 사용하지 않기로 함
            if (BuildConfig.LOGING)
                LogUtil.d("Android13(33) 이상부터는 파일 읽기/쓰기 권한을 사용하지 않기로 함:Permission onPermissionGranted");
            Intent intent = getIntent();
            finish();
            startActivity(intent);
            return;
        }

        // If granted, the activity restarts with the same intent so onCreate runs again past its
        // permission check. If denied, it finishes.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                LogUtil.d("Permission onPermissionGranted");
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                LogUtil.d("Permission Denied\n" + deniedPermissions.toString());

                finish();
            }
        };

        // Asks for both read and write storage permissions, and the denied message offers a button
        // to the settings screen.
        new TedPermission(EpubWebViewerActivity.this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(getString(R.string.message_permission_denied_storage))
                .setDeniedCloseButtonText("취소")
                .setGotoSettingButton(true)
                .setGotoSettingButtonText("권한설정")
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    private boolean checkUUIDRegOver(NovelResMessage novelResMessage) {
        // Same limit as in requestDownLoadCount: "Y" with a count of 6 or more is over the limit,
        // and an empty flag is never over.
        boolean isUUIDRegOver = false;

        if (TextUtils.isEmpty(novelResMessage.get_phoneinfo_yn()) == true) {
            isUUIDRegOver = false;
        } else {
            if (novelResMessage.get_phoneinfo_yn().equalsIgnoreCase("Y") && novelResMessage.get_phoneinfo_count() > 5) {
                isUUIDRegOver = true;
            } else {
                isUUIDRegOver = false;
            }
        }

        return isUUIDRegOver;
    }

    private void showDialogUUIDRegOver() {
        // Dialog with one button. OK opens the main activity on the my-page URL and finishes this
        // viewer.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(R.string.txt_uuid_reg_over);
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String goUrl = String.format(context.getString(R.string.url_mypage_15));
                Intent intent = new Intent(EpubWebViewerActivity.this, Toon365MainActivity.class);
                intent.putExtra("GO_DETAIL_PAGE", goUrl);
                startActivity(intent);
                finish();
            }
        });

        alertDialogBuilder.show();
    }

    /**
     * Turning the pass on stores "R" when use_period is "1" and "P" for any other value. From then
     * on goPreVolume and goNextVolume charge with no confirmation dialog. Cancel leaves the pass
     * off.
     */
    public void showPaymentPassMode(final NovelResMessage novelResMessage) {
        LogUtil.d("showPaymentPassMode novelResMessage = " + novelResMessage);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getString(R.string.dialog_default_title_text));
        alertDialogBuilder.setMessage(R.string.dialog_payment_pass);
        alertDialogBuilder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                imgPaymentPass.setImageResource(R.drawable.ico_pass_on);

                if(novelResMessage.get_use_period().equals("1")){ //대여
                    novelInfoReqData.setPaymentPassType("R");
                }else{
                    novelInfoReqData.setPaymentPassType("P");
                }

                Toast.makeText(context, context.getString(R.string.toast_payment_pass_on), Toast.LENGTH_SHORT).show();
            }
        });

        alertDialogBuilder.setNegativeButton(R.string.label_cancel02, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialogBuilder.show();
    }
    /**
     * endregion ---------------------------- TOON365 RULE && API --------------------------------
     ***************************************************************************************/

    /**
     * ViewLogHandler 연동용 열람기록 요청
     */
    Handler viewLogHandler = new ViewLogHandler(this);

    private void netReqViewLog() {
        // The loader stays up until ViewLogHandler hides it.
        LoadingDialog.show(this, true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The report carries the member id, the novel and volume indexes, a fixed "NOVEL"
                // type, the current tasterYn and rental "N".
                ViewLogReqData reqData = new ViewLogReqData();
                reqData.setMids(novelInfoReqData.getMids());
                reqData.setTidx(novelInfoReqData.getNidx());
                reqData.setVidx(novelInfoReqData.getVidx());
                reqData.setVtype("NOVEL");
                reqData.setTasterYN(tasterYn);
                reqData.setRental("N");

                final NetworkThread thread = new NetworkThread();
                thread.setHandler(viewLogHandler);
                thread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_view_log_json));
                thread.setUserAgent(Toon365App.getUserAgent());
                thread.setReqData(reqData);
                thread.start(getBaseContext());
            }
        }).start();
    }
}
