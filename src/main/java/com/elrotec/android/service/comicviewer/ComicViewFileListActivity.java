package com.elrotec.android.service.comicviewer;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.elrotec.android.service.comicviewer.adapter.ComicImageAdapter;
import com.elrotec.android.service.comicviewer.data.CartoonInfoReqData;
import com.elrotec.android.service.comicviewer.data.DownloadReqData;
import com.elrotec.android.service.comicviewer.data.PaymentResMessageDeserializer;
import com.elrotec.android.service.comicviewer.data.ViewLogReqData;
import com.elrotec.android.service.comicviewer.message.ComicResMessage;
import com.elrotec.android.service.comicviewer.message.PaymentResMessage;
import com.elrotec.android.service.comicviewer.message.Toon365ViewResMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.object.data.BookMarkDBClass;
import com.elrotec.android.service.comicviewer.object.data.BookMarkData;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryExternalDBClass;
import com.elrotec.android.service.comicviewer.ui.LoadingDialog;
import com.elrotec.android.service.comicviewer.ui.view.ComicScrollFlingListView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerMenuView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerTitleView;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.FileSaveThread20170417;
import com.elrotec.android.service.comicviewer.util.FileUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.BookMarkViewActivity;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.elrotec.android.service.toon365.util.CommonUtil;
import com.elrotec.android.singlecartoon.ui.view.OnTitleViewListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;
import com.zz.dev.team.activity.ReviewActivity;
import com.zz.dev.team.dialog.BeforeAfterPaymentSelectableDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import setting.AppType;

/**
 * The activity is its own listener for three sources: the file save thread reports saved and
 * failed cuts, the title view reports bookmark taps, and the menu view reports auto view, seek,
 * volume, sliding and control type changes.
 */
@SuppressWarnings("deprecation")
public class ComicViewFileListActivity extends AppCompatActivity implements FileSaveThread20170417.FileSaveListener, OnTitleViewListener, ComicViewerMenuView.OnComicMenuViewListener {
    /**
     * Vertical mode view; setComicList makes it visible and hides the pager, setComicPageList does
     * the opposite, so only one of the two is ever shown.
     */
    private ComicScrollFlingListView listview;
    //자동넘기기 레벨
	/**
	 * 자동보기(자동넘김)레벨
	 * 0 : 자동보기 중지
	 * 동일 시점 적용 레벨 값에 따라 딜레이 변경됨
	 */
    private int autoViewLevel;
    /**
     * Bottom menu; it receives page info, button states and the seek bar direction from initUI and
     * the scroll and page listeners, and calls back through the OnComicMenuViewListener methods.
     */
    private ComicViewerMenuView menuView;
    /**
     * One slot per cut, allocated by initData to the page count of the current mode; a null slot
     * means that cut's local file has not been read yet. openFileByte fills slots on a background
     * thread and getComicByteBitmap and byteToCache read them, so every reader checks for null
     * first.
     */
    byte[][] imageBytes;
    /**
     * Recreated by every setComicPageList call; getRealImageIndexReverse converts a pager position
     * into a cut index, and the same call is used in the other direction when seeking, so callers
     * never use pager positions as cut numbers directly.
     */
    private ComicPagerAdapter20170417 comicPagerAdapter;
    /**
     * Created once in onCreate with an empty list; setComicList clears and refills that same list
     * instead of replacing the adapter.
     */
    private ComicImageAdapter comicImageAdapter;
    /**
     * Top bar; shows the title, the download counter and the bookmark icon state.
     */
    private ComicViewerTitleView titleView;
	// 뷰어에 보여질 수 있는 key.
    private CartoonInfoReqData cartoonInfoReqData;
    /**
     * Set only by initUI from the viewer type: "R" gives false, any other non-webtoon type gives
     * true. It swaps which tap or volume key moves forward, which end of the pager the reader
     * starts at, and the seek bar direction.
     */
    private boolean onTabReverse;               // 우측탭 이전 동작 좌측 다음동작
    /**
     * Holds only the latest request; each new request replaces it without waiting for the previous
     * one.
     */
    private NetworkThread networkThread;
    /**
     * Loaded from preferences in onCreate and changed by the menu; when false, onKeyDown still
     * consumes the volume keys but does nothing.
     */
    private boolean isVolumYN;
    /**
     * Serves two roles: it enables swiping on the pager and is passed as the smooth-scroll flag to
     * every setCurrentItem call.
     */
    private boolean isSlidingYN;
    //보기 모드
    private SwipeViewPager20170417 viewpager;
    /**
     * Resume point read by getBookInherit; non-null after that call only when the serialized file
     * existed and could be read.
     */
    private BookMarkData bookInherit;
    /**
     * Always ends with a slash once initData has set it, because cut URLs are built by appending a
     * three-digit file name to it.
     */
    private String imgUrlPath;         //이미지 URL
    private String localFilePath;      //저장위치
    private String localRootPath;      //저장위치
    private String localFolderName;    //로컬 저장 폴더명
    /**
     * True after onCreate and onNewIntent; initUI does its first-load work once (resume prompt,
     * bars, guide) and then clears it.
     */
    private boolean isFirstAtion;       // 최초 접근 설정
    /**
     * At most one task runs; imageDownload cancels the old one before starting another.
     */
    private ImageDownAsyncTask imageDownAsyscTask;           // 이미지 다운로드 태스크
    /**
     * Number of cuts for the current mode (full, taster or shareware); it bounds the URL lists,
     * the neighbour prefetch, the auto view step and the page info.
     */
    private int comicEndCnt;         //최대값
    /**
     * One-shot start position: setComicList and setComicPageList read it and then reset it to 0,
     * so it must be set right before one of them runs.
     */
    private int comicStartIndex;     //시작위치값
    /**
     * The current volume's data, from the server reply, the library copy or the image handler;
     * every handler replaces it, and most methods read it without a null check, so they assume a
     * volume has loaded.
     */
    private ComicResMessage comicResMessage;
    /**
     * Starts true in onCreate; toggled by setTitleBarAndMenuBarAnimation and forced true by
     * hiddenTitleBarAndMenuBarAnimaiton.
     */
    private boolean isTitleBarAndMenuBarHidden;

    /**
     * One remote URL per cut, rebuilt by the two view setup methods and read from byteToCache's
     * background thread as a memory cache key.
     */
    ArrayList<String> imgUrlList;

    /**
     * Only one volume dialog exists at a time: every show method dismisses and drops the previous
     * one before building its own.
     */
    private BeforeAfterPaymentSelectableDialog baPaymentSelectableDialog;
    /**
     * Taken from getInstance in onCreate and registered with this activity as listener; onDestroy
     * destroys it and sets the field to null, which the download task checks before queueing.
     */
    private FileSaveThread20170417 fileSaveThread;
    /**
     * Receives the volume data reply; created in onCreate as a ComicMessageHandler.
     */
    Handler comicMessageHandler;
    /**
     * MainHandler instance; receives timer ticks and the delayed permission check, so onDestroy
     * removes its pending messages.
     */
    Handler handler;

    /**
     * Becomes true after the view log reply, so the second onBackPressed call skips the log and
     * leaves.
     */
    boolean isViewLogNetwork;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(LogUtil.DEBUG) {
            LogUtil.d("[ComicViewFileListActivity]", "onActivityResult::requestCode="+requestCode+"//resultCode = "+resultCode);
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {

                String action = data.getAction();

                if (action != null) {
                    // The bookmark list can ask the viewer to close instead of seeking.
                    if (action.equals("action_finish")) {
                        //앱 종료
                        handler.removeMessages(3921);
                        finish();
                        return;
                    }
                }

                // The current cut is the default, so a result without a "cut" extra seeks to where
                // the reader already is and changes nothing.
                int currentPosition = 0;
                if(getComicControlTypeScrollAndConfigurationYn()) {
                    //세로모드
                    if(listview != null) {
                        currentPosition = listview.getFirstVisiblePosition();
                    }
                } else {
                    //좌측 우측 모드
                    if(viewpager != null && comicPagerAdapter != null) {
                        // Pager positions are converted to cut indexes so the same seek call works
                        // for both modes.
                        currentPosition = comicPagerAdapter.getRealImageIndexReverse(viewpager.getCurrentItem());
                    }
                }
                int position = data.getIntExtra("cut", currentPosition);
                onClickMenuViewPageSeek(position);
            } else if(requestCode == 1) {
                // The review count is only used while a volume dialog is up, since that dialog
                // displays it.
                if(baPaymentSelectableDialog != null) {
                    int reviewCnt = data.getIntExtra("INTENT_REVIEW_CNT", 0);
                    String vstar = data.getStringExtra("INTENT_REVIEW_VSTAR");
                    if(LogUtil.DEBUG) {
                        LogUtil.d("[ComicViewFileListActivity]", "onActivityResult::reviewCnt="+reviewCnt+"//vstar = "+vstar);
                    }
                    if(comicResMessage != null) {
                        // Stored in comicResMessage as well, so any dialog built later from it
                        // shows the new count and star value.
                        comicResMessage.setReview(String.valueOf(reviewCnt));
                        comicResMessage.setVstar(vstar);
                        baPaymentSelectableDialog.setReviewCnt(String.valueOf(reviewCnt), vstar);
                    }
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below API 33 a denied storage read permission schedules message 3921, which MainHandler
        // turns into checkPermission half a second later; onCreate skips the data request in the
        // same case, so this is where the permission prompt starts.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                LogUtil.log("onResume::Manifest.permission.READ_EXTERNAL_STORAGE \uc774 \uc811\uadfc \uac70\ubd80 \uc77c\ub54c");
                handler.sendEmptyMessageDelayed(3921, 500);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // The first back press with a user id and a network sends the view log and stays;
        // ViewLogHandler then sets isViewLogNetwork and calls onBackPressed again, which takes the
        // else branch and leaves.
        if(!isViewLogNetwork && !TextUtils.isEmpty(cartoonInfoReqData.getMids()) && AndroidUtil.getNetworkState(this) != NetworkInfo.State.UNKNOWN) {
            netReqViewLog();
        } else {
            // Cleared so any later back press sends the log again.
            isViewLogNetwork = false;
            // The caller gets the volume index it left on, which can differ from the one it opened
            // after moving between volumes.
            if (cartoonInfoReqData != null && !TextUtils.isEmpty(cartoonInfoReqData.getVidx())) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_DETAIL_VIDX", cartoonInfoReqData.getVidx());
                setResult(RESULT_OK, intent);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.log("onDestroy ~~~~~~~~~~~~~~~~");
        // A pending permission check would otherwise restart the activity after it is gone.
        handler.removeMessages(3921);
        try {
            // Dropping the cut buffers also ends openFileByte's loop, which checks the field on
            // every pass.
            imageBytes = null;
            if(imageDownAsyscTask != null) {
                // cancel(true) interrupts the task; doInBackground also checks isCancelled before
                // each cut.
                imageDownAsyscTask.cancel(true);
                imageDownAsyscTask = null;
            }
            if(fileSaveThread != null) {
                fileSaveThread.destoryThread();
                fileSaveThread = null;
            }
            // Both timers must stop here, because their tasks post to the handler from timer
            // threads.
            stopAutoTimer();
            stopAutoDownloadTimer();
        } catch (Exception e) {
            LogUtil.log(e);
        }
        // A dialog left showing on a destroyed activity would leak its window.
        if(baPaymentSelectableDialog != null) {
            baPaymentSelectableDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the request is saved; onCreate finds the "save_data" bundle and skips
        // apiDataSetting, then loads the volume again from the server or the library.
        Bundle bundle = new Bundle();
        bundle.putSerializable("cartoonInfoReqData", cartoonInfoReqData);
        outState.putBundle("save_data", bundle);
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.log("\ud654\uba74 \ud68c\uc804 \uc815\ubcf4 = " + newConfig.orientation + " | UNDEFINED = 0, PORTRAIT = 1, LANDSCAPE = 2, SQUARE = 3");
        // Webtoons ("W") are always shown as a list, so only other volumes reapply the control
        // type for the new orientation and show the guide again.
        if(comicResMessage == null || comicResMessage.getMagazineYn() == null || !comicResMessage.getMagazineYn().equalsIgnoreCase("W")) {
            if (menuView != null) {
                menuView.setControlTypeOrientation();
                showUserGuide(false);
            }
        }
        super.onConfigurationChanged(newConfig);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 볼륨키 이벤트 발생시 컨트롤 처리
        AudioManager audioManager = null;

        // Volume keys turn pages instead of changing the volume: each press sets the system stream
        // to 0 and moves one screen in list mode or one page in pager mode.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Returning true without acting still consumes the key, so the volume does not
                // change when this option is off.
                if(!isVolumYN)
                    return true;
                // 음소거
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, AudioManager.FLAG_ALLOW_RINGER_MODES);
                if(getComicControlTypeScrollAndConfigurationYn()) {
                    // Scrolls back one screen height over 500 ms; for example a 1920 pixel screen
                    // scrolls by -1920.
                    listview.smoothScrollBy(-StringUtils.getScreenHeight(this), 500);
                } else {
                    //이전 보기
                    if(!onTabReverse) {
                        onTapPrev();
                    } else onTapNext();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if(!isVolumYN)
                    return true;
                // 음소거
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, AudioManager.FLAG_ALLOW_RINGER_MODES);
                if(getComicControlTypeScrollAndConfigurationYn()) {
                    // One screen height forward over 500 ms.
                    listview.smoothScrollBy(StringUtils.getScreenHeight(this), 500);
                } else {
                    //다음 보기
                    if(!onTabReverse) {
                        onTapNext();
                    } else onTapPrev();
                }
                return true;
            default:
                break;
        }
        // Every other key keeps the default behaviour.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the volume request from a new thread; the reply goes to comicMessageHandler, which
     * parses it and calls initData.
     */
    private void startThread() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                networkThread = new NetworkThread();
                networkThread.setHandler(comicMessageHandler);
                // Guests and logged-in users use different endpoints; isLogin checks the stored
                // id, member index and password.
                if(!isLogin()) {
                    // 로그인 안되어 있을시
                    networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_comic_view_nouser_json));
                } else {
                    networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_comic_view_json));
                }
                networkThread.setUserAgent(Toon365App.getUserAgent());
                networkThread.setReqData(cartoonInfoReqData);
                networkThread.start(getBaseContext());
            }
        });
        t.start();
    }

    //데이터 출력
    private void initData() {
        // The server marks a missing neighbour with "-1"; its free, taster and price fields are
        // blanked so dialogs built from them show nothing stale.
        if(comicResMessage.getBeforVolumeIdx().equals("-1")) {
            //이전 권이 존재 하지 않는다.
            comicResMessage.setBeforVolume(false);
            comicResMessage.setBeforFreeYn("");
            comicResMessage.setBeforTasterYn("");
            comicResMessage.setBeforPrice("");
        } else {
            //이전 권이 존재 한다.
            comicResMessage.setBeforVolume(true);
        }

        if(comicResMessage.getAfterVolumeIdx().equals("-1")) {
            //이후 권이 존재하지 않는다
            comicResMessage.setAfterVolume(false);
            comicResMessage.setAfterFreeYn("");
            comicResMessage.setAfterTasterYn("");
            comicResMessage.setAfterPrice("");
        } else {
            //이후 권이 존재 한다
            comicResMessage.setAfterVolume(true);
        }

        // The page count depends on the request mode: "Y" uses the taster page count, "P" the
        // shareware end cut, anything else the full end cut. A non-numeric value makes parseInt
        // throw.
        if(cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")) {
            comicEndCnt = Integer.parseInt(comicResMessage.getTasterPage());
        } else if(cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")){
            comicEndCnt = Integer.parseInt(comicResMessage.getShareware_end_cut());
        } else {
            comicEndCnt = Integer.parseInt(comicResMessage.getEndCut());
        }

        // Shareware ("P") cuts are read straight from the shareware URL and nothing is stored, so
        // the local path is empty.
        if(cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
            imgUrlPath = comicResMessage.getShareware_url();
            // lastIndexOf is at most length minus one, so this condition holds for every string
            // and one slash is always appended, for example ".../share" becomes ".../share/".
            if(imgUrlPath.length() > imgUrlPath.lastIndexOf("/")) {
                imgUrlPath += "/";
            }
            localFilePath = "";
        } else {
            // The remote and local folder layouts must stay in step with ImageDownAsyncTask, which
            // builds the same two paths to download and check cut files.
            imgUrlPath = comicResMessage.getDefaultUrl() + "/" + comicResMessage.getAgencyCompanyIdx() + "/" + comicResMessage.getLicenseCompanyIdx() + "/" + comicResMessage.getComicIdx() +"/"+comicResMessage.getVolumeNum()+"/";
            localFilePath = localRootPath + "/" + localFolderName + "/" + comicResMessage.getComicIdx() + "/"+comicResMessage.getVolumeNum()+"/";
        }
        // The list adapter reads saved cut files from this folder.
        comicImageAdapter.setLocalFilePath(localFilePath);

        // The webtoon flag is only ever set here, never cleared, on this adapter.
        if(comicResMessage.getMagazineYn() != null && comicResMessage.getMagazineYn().equalsIgnoreCase("W")) {
            comicImageAdapter.setWebtoon(true);
        }

        // The buffer array is rebuilt with one slot per cut for the new volume, the same size as
        // comicEndCnt.
        imageBytes = null;
        if(cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")) {//웹뷰어 무료체험
            imageBytes = new byte[Integer.parseInt(comicResMessage.getTasterPage())][];
        } else if(cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
            imageBytes = new byte[Integer.parseInt(comicResMessage.getShareware_end_cut())][];
        } else {
            imageBytes = new byte[Integer.parseInt(comicResMessage.getEndCut())][];
        }


        // For saved volumes the order matters: openFileByte starts reading existing files, initUI
        // sets onTabReverse, which the pager adapter needs, the view is built, and imageDownload
        // fetches whatever is still missing.
        if(!cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
            //파일 보기
            openFileByte();
            //초기 화면 정보 셋팅
            initUI();

            if (getComicControlTypeScrollAndConfigurationYn()) {
                //세로보기
                setComicList();
            } else {
                //좌보기, 우보기
                setComicPageList();
            }
            imageDownload();
        } else {
            // Shareware never downloads, so the loading dialog is closed here instead of by
            // fileSaveSuccess.
            LoadingDialog.hide();
            initUI();
            if (getComicControlTypeScrollAndConfigurationYn()) {
                //세로보기
                setComicList();
            } else {
                //좌보기, 우보기
                setComicPageList();
            }
        }
    }

    //기본적인 화면UI 관련 셋팅
    private void initUI() {
        //해당 타입을 통한 보는 방향을 셋팅
        if(comicResMessage.getMagazineYn() != null && comicResMessage.getMagazineYn().equalsIgnoreCase("W")) {
            //웹툰
            titleView.setBookMarkListButtonVisible(View.GONE);
            // A webtoon leaves onTabReverse as it was, since webtoons are always shown as a list.
            menuView.setWebToonInVisible();
        } else if(comicResMessage.getViewerType().equalsIgnoreCase("R")) {
            //우목록
            onTabReverse = false;
        } else {
            //좌목록
            onTabReverse = true;
        }

        // Taster ("Y") and shareware ("P") views hide the bookmark list button; only full views
        // can show it.
        if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")) {
            titleView.setTitle(comicResMessage.getTitle(), comicResMessage.getTitleSub(), cartoonInfoReqData);
            titleView.setBookMarkListButtonVisible(View.GONE);
        } else if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
            // Shareware uses a fixed sub title instead of the volume's own.
            titleView.setTitle(comicResMessage.getTitle(), "\uccb4\ud5d8\ud310", cartoonInfoReqData);
            titleView.setBookMarkListButtonVisible(View.GONE);
        } else{
            titleView.setTitle(comicResMessage.getTitle(), comicResMessage.getTitleSub(), cartoonInfoReqData);
            if (comicResMessage.getMagazineYn() != null && comicResMessage.getMagazineYn().equalsIgnoreCase("W")) {
                titleView.setBookMarkListButtonVisible(View.GONE);
            } else {
                titleView.setBookMarkListButtonVisible(View.VISIBLE);
            }
            // The menu is shown only together with a visible title bar, so a reload keeps both
            // bars in the same state.
            if (titleView.getVisibility() == View.VISIBLE) {
                menuView.setVisibility(View.VISIBLE);
            }
        }

        //북마크 아이콘 변동
        transIconBookMark();

        //하단 메뉴 표시
        //체험판일때와 아닐때
        menuView.setBottomMenu(cartoonInfoReqData.getTester_yn());

        //Pref/Next Button 활성 비활성
        menuView.setEnablePrevImageButton(comicResMessage.getBeforVolume());
        // The previous and next buttons follow the flags initData derived from the "-1" neighbour
        // indexes.
        menuView.setNextImageButton(comicResMessage.getAfterVolume());
        // Page info starts at cut 0 of comicEndCnt; the scroll and page listeners update it
        // afterwards.
        menuView.setPageInfomation(0, comicEndCnt);
        //현재까지 기억된 타입에 따라 셋팅
        menuView.setReverseSeekBar(onTabReverse);

        // The timer is restarted rather than left running because startAutoViewTimer fixes the
        // interval from the level and orientation at start.
        stopAutoTimer();
        if (autoViewLevel != 0) {
            startAutoViewTimer();
        }

        // First load only; later reloads, for example after moving to the next volume, skip the
        // resume prompt and the guide.
        if (isFirstAtion) {
            isFirstAtion = false;
            // Only full views ("N", any case) keep resume points, matching onPause.
            if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("n")) {
                //상속 북마크 얻기
                getBookInherit();
                // 상속 북마크 유무 체크
                if (bookInherit != null) {
                    // Returning here keeps the bars and the guide as they were until the reader
                    // answers the resume dialog.
                    dialogTwoButtonInherit(bookInherit);
                    return;
                }
            }
            //화면 표시
            titleView.setVisibility(View.VISIBLE);
            menuView.setVisibility(View.VISIBLE);
            isTitleBarAndMenuBarHidden = false;
            // Passing true makes the guide hide both bars again when it disappears two seconds
            // later.
            showUserGuide(true);
        }
    }

    //리스트 목록 사용
    private void setComicList() {
        // List mode: the pager is hidden and the list holds one row per cut.
        listview.setVisibility(View.VISIBLE);
        viewpager.setVisibility(View.GONE);

        imgUrlList = new ArrayList<String>();

        if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
            for (int pageNo = 0; pageNo < comicEndCnt; pageNo++) {
                // Remote names are 1-based and three digits: cut 0 becomes imgUrlPath + "001.jpg",
                // cut 11 becomes "012.jpg".
                String imageUrl = imgUrlPath + String.format("%03d.%s", pageNo+1, "jpg");
                imgUrlList.add(imageUrl);
            }
        } else {
            for (int pageNo = 0; pageNo < comicEndCnt; pageNo++) {
                String imageUrl = imgUrlPath + String.format("%03d.%s", pageNo+1, "jpg");
                imgUrlList.add(imageUrl);
            }
        }

        // The adapter's own list is cleared and refilled, then notified, because the adapter was
        // created once with its own list.
        comicImageAdapter.clear();

        // imgUrlList를 comicImageAdapter.getImgUrlList()에 추가
        ArrayList<String> imgUrl = comicImageAdapter.getImgUrlList();
        if (imgUrlList.size() > 0) {
            imgUrl.addAll(imgUrlList);
        }
        comicImageAdapter.notifyDataSetChanged();

        // Jumps to the requested cut, then the start index is reset so a later rebuild starts at
        // the top unless a caller sets it again.
        listview.setSelection(comicStartIndex);

        comicStartIndex = 0;

    }

    //페이지 보기 사용
    private void setComicPageList() {
        // Pager mode: the list is hidden and a new adapter is built for the current URL list,
        // local folder and order.
        listview.setVisibility(View.GONE);
        viewpager.setVisibility(View.VISIBLE);

        imgUrlList = new ArrayList<>();
        if(cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
            for (int pageNo = 0; pageNo < comicEndCnt; pageNo++) {
                String imageUrl = imgUrlPath + String.format("%03d.%s", pageNo+1, "jpg");
                imgUrlList.add(imageUrl);
            }
        }  else {
            for (int pageNo = 0; pageNo < comicEndCnt; pageNo++) {
                String imageUrl = imgUrlPath + String.format("%03d.%s", pageNo+1, "jpg");
                imgUrlList.add(imageUrl);
            }
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // A start index of 0 counts as no start position, so cut 0 goes through the else branch.
        if (comicStartIndex > 0) {
            //시작 위치가 지정되어 있다면
            comicPagerAdapter = new ComicPagerAdapter20170417(this, inflater, viewpager, imgUrlList, localFilePath, onTabReverse);
            viewpager.setAdapter(comicPagerAdapter);
            // The cut index is converted to a pager position; the smooth-scroll flag follows the
            // sliding setting.
            viewpager.setCurrentItem(comicPagerAdapter.getRealImageIndexReverse(comicStartIndex), /*isSmoothscroll*/isSlidingYN);

            comicStartIndex = 0;

        } else {
            comicPagerAdapter = new ComicPagerAdapter20170417(this, inflater, viewpager, imgUrlList, localFilePath, onTabReverse);
            viewpager.setAdapter(comicPagerAdapter);
            // In reversed order the pager opens on its last position, which is where this order
            // starts reading.
            if(onTabReverse) {
                viewpager.setCurrentItem(imgUrlList.size() - 1, isSlidingYN);
            }

        }
    }

    /**
     * Skips downloading for shareware ("P") and guest ("U") views; other views restart the
     * download task, refresh the counter at once and start the 30 second retry timer.
     */
    private void imageDownload() {
        if(LogUtil.DEBUG) {
            LogUtil.d("[ComicViewFileListActivity]", "imageDownload::tasterYn="+cartoonInfoReqData.getTester_yn());
        }

        if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P") || cartoonInfoReqData.getTester_yn().equalsIgnoreCase("U")) {
            //웹뷰어 체험판일때
            LoadingDialog.hide();
        } else {
            if(imageDownAsyscTask != null) {
                // Only one download task runs at a time.
                imageDownAsyscTask.cancel(true);
                imageDownAsyscTask = null;
            }
            imageDownAsyscTask = new ImageDownAsyncTask();
            imageDownAsyscTask.execute(comicResMessage);
            // The counter and the loading dialog are updated from the files already on disk before
            // any new file is saved; the index argument is only logged.
            fileSaveSuccess(0);
            //자동다운로드 타이머 동작
            startAutoDownloadTimer();
        }
    }

    /**
     * Returns null while imageBytes is null. With the cut's bytes loaded it decodes them and
     * prefetches the neighbour in the direction of travel; otherwise it reads and decodes the
     * local file directly and restarts openFileByte to fill the buffers.
     */
    public Bitmap getComicByteBitmap(int currentIndex, int oldIndex) {
        Bitmap bm = null;

        if(imageBytes != null) {
            LogUtil.log("ttttllllll imageBytes[currentIndex] = " + imageBytes[currentIndex] );
            if (imageBytes[currentIndex] != null) {
                bm = byteArrayToBitmap(imageBytes[currentIndex]);
                byteToCache(currentIndex, oldIndex);
            } else {
                // Local file names are 0-based, unlike the 1-based remote names: cut 0 is read
                // from "000.zzang".
                bm = byteArrayToBitmap(StringUtils.imageByteEncrypter(StringUtils.getFileByte(localFilePath + String.format(Locale.KOREA,"%03d.%s", currentIndex, "zzang"))));
                openFileByte();
            }
        }
        return bm;
    }

    //인접 페이지를 캐쉬 처리
    public void byteToCache(final int currentIndex, final int oldIndex) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int targetIndex = 0;

                if(currentIndex < oldIndex) {
                    //이전 페이지
                    targetIndex = currentIndex - 1;
                } else {
                    //다음 페이지
                    targetIndex = currentIndex + 1;
                }


                // Neighbours outside 0 to comicEndCnt - 1 are skipped, so the first and last cuts
                // have only one side to prefetch.
                if( targetIndex < 0 || targetIndex >= comicEndCnt ) {
                    return;
                }
                String imgUrl = imgUrlList.get(targetIndex);
                //이미지 로더 클래스를 활용하여 현재 설정된 캐쉬에 저장된 이미지들의 리스트를 얻음
                List<Bitmap> cacheBitmapList = MemoryCacheUtils.findCachedBitmapsForImageUri(imgUrl, ImageLoader.getInstance().getMemoryCache());
                if(cacheBitmapList.size() < 1) {
                    //아직 저장이 안된 상태
                    if (isFileExists(targetIndex)) {
                        String fullFilePath = localFilePath + String.format("%03d.%s", targetIndex, "zzang");
                        LogUtil.d("ComicViewer", "ttttllllll\ub2e4\uc74c \uc774\ubbf8\uc9c0\uce90\uc26c \uac00\uc838\uc624\uae30 \ud30c\uc77c \uc874\uc7ac fullFilePath " + fullFilePath);

                        //cash byte 값으로 넣음
                        try {
                            // Only cuts whose bytes openFileByte has already loaded are decoded;
                            // the key uses the screen size so it matches the size the loader would
                            // ask for.
                            if(imageBytes[targetIndex] != null) {
                                MemoryCache memoryCache = ImageLoader.getInstance().getMemoryCache();
                                String memoryCacheKey = MemoryCacheUtils.generateKey(imgUrl, new ImageSize(StringUtils.getScreenWidth(ComicViewFileListActivity.this), StringUtils.getScreenHeight(ComicViewFileListActivity.this)));
                                memoryCache.put(memoryCacheKey, byteArrayToBitmap(imageBytes[targetIndex]));
                            }
                        } catch (Exception e) {
                        // 메모리 부족 등으로 실패해도 무시
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * Set to this activity in onCreate; dialogs built inside listeners use it.
     */
    private Context context;
    /**
     * Each flag blocks a second previous or next request for 500 ms; see
     * moveVolumePaymentSelectable.
     */
    private boolean isPrevVolumePaymentCall;
    private boolean isNextVolumePaymentCall;
    /**
     * Set for 500 ms after the bars are hidden by scrolling, so the next toggle is skipped once.
     */
    private boolean isHiddenAction;
/**
 * Created in onCreate; given the tap and direction before each volume data request in
 * moveVolumePaymentSelectable.
 */
public CallBackHandlerImg imgHandler;



/**
 * Fills every empty buffer slot whose local file exists, on a new thread, passing the file bytes
 * through imageByteEncrypter; slots that fail stay null and are tried again on the next call.
 */
public void openFileByte(){
    new Thread(new Runnable() {
       
        @Override
        public void run() {
            if (imageBytes != null) {
                // The array is checked on every pass because onDestroy sets the field to null
                // while this loop may be running.
                for (int n = 0; imageBytes != null && n < imageBytes.length; n++) {
                    if (imageBytes[n] == null) {
                        if (isFileExists(n)) {
                            String localPath = localFilePath + String.format("%03d.%s", n, "zzang");
                            try {
                                imageBytes[n] = StringUtils.imageByteEncrypter(StringUtils.getFileByte(localPath));
                            } catch (Exception e) {
                                if (BuildConfig.LOGING) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                }
            }

        }
    }).start();
}

/**
 * 페이지 넘기기 스크롤 타입일 경우 상단바와 하단 액션바를 감췄다가 다시 나오게 함
 */
public void setTitleBarAndMenuBarAnimation() {
    // A toggle that arrives while isHiddenAction is set only clears the flag, so a tap right after
    // the scroll hid the bars does not show them again at once.
    if (!isHiddenAction) {
        if (isTitleBarAndMenuBarHidden) {
            isTitleBarAndMenuBarHidden = false;
        } else {
            isTitleBarAndMenuBarHidden = true;
        }
        titleView.setTitleBarAnimation(isTitleBarAndMenuBarHidden);
        menuView.setMenuBarAnimation(isTitleBarAndMenuBarHidden);
    } else {
        isHiddenAction = false;
    }
}

/**
 * 스크롤 방향에 따라 상단, 하단 액션바를 감취야할 경우
 */
public void hiddenTitleBarAndMenuBarAnimaiton() {
    // Acts only when the bars are showing, so repeated scroll events do not restart the animation.
    if (isTitleBarAndMenuBarHidden != true) {
        isHiddenAction = true;
        // The flag clears itself after 500 ms, so only a toggle arriving within that window is
        // swallowed.
        listview.postDelayed(new Runnable() {
           
            @Override
            public void run() {
                isHiddenAction = false;
            }
        }, 500);
    
        isTitleBarAndMenuBarHidden = true;
        titleView.setTitleBarAnimation(isTitleBarAndMenuBarHidden);
        menuView.setMenuBarAnimation(isTitleBarAndMenuBarHidden);
    }
}



/**
 *  Viewpager에서 다음페이지로 넘어갈 때 호출됨
 */
public void onTapNext() {
    // Pager mode moves forward one position; at the last position it asks for the next volume in
    // normal order, or shows the guide in reversed order, where the last position is the start.
    // List mode only toggles the bars.
    if (getComicControlTypeScrollAndConfigurationYn() == false) {
        int currentItem = viewpager.getCurrentItem();
        // For example with 20 positions, item 18 moves to 19 and item 19 reaches the end branch.
        if (currentItem < comicPagerAdapter.getCount() - 1) {
            viewpager.setCurrentItem(currentItem + 1, isSlidingYN);
        } else {
            if (!onTabReverse) {
                inspectYNToAction();
            } else {
                callStartPageDialog();
            }
        }

    } else {
        setTitleBarAndMenuBarAnimation();
    }
}

/**
 *  Viewpager에서 이전페이지로 넘어갈 때 호출됨
 */
public void onTapPrev() {
    // Mirror of onTapNext: at position 0 the normal order shows the guide, the reversed order asks
    // for the next volume, because position 0 is its end.
    if (getComicControlTypeScrollAndConfigurationYn() == false) {
        int currentItem = viewpager.getCurrentItem();
        if (currentItem > 0) {
            viewpager.setCurrentItem(currentItem - 1, isSlidingYN);
        } else {
            if (!onTabReverse) {
                callStartPageDialog();
            } else {
                inspectYNToAction();
            }
        }
    } else {
        setTitleBarAndMenuBarAnimation();
    }

}

/**
 * Reached only through message 3921. From API 33 on the activity restarts itself with the same
 * intent; below it asks for storage permission, restarts on grant so onCreate can load the volume,
 * and closes on denial.
 */
private void checkPermission() {
		if (Build.VERSION.SDK_INT >= 33) {
			if (BuildConfig.LOGING)LogUtil.d("Android13(33) 이상부터는 파일 읽기/쓰기 권한을 사용하지 않기로 함::Permission onPermissionGranted");
			Intent intent = getIntent();// 현재 activity 의 intent 객체 얻어오기
			finish();// 자기자신을 종료
			startActivity(intent);
		} else {
			PermissionListener permissionlistener = new PermissionListener() {
				@Override
				public void onPermissionGranted() {
					LogUtil.d("Permission onPermissionGranted");
					Intent intent = getIntent(); // 현재 activity 의 intent 객체 얻어오기
					finish(); // 자기자신을 종료
					startActivity(intent);
				}

				@Override
				public void onPermissionDenied(ArrayList<String> deniedPermissions) {
					LogUtil.d("Permission Denied\n" + deniedPermissions.toString());
					finish();
				}
			};
			new TedPermission(this).setPermissionListener(permissionlistener)
					.setDeniedMessage(getString(R.string.message_permission_denied_storage))
					.setDeniedCloseButtonText("취소")
					.setGotoSettingButton(true)
					.setGotoSettingButtonText("권한설정")
					.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.check();
		}
}

/**
 * Shows the guide without hiding the bars afterwards; used when the reader pushes past the first
 * page.
 */
private void callStartPageDialog() {
	showUserGuide(false);
}
/**
 * Every end-of-volume gesture (tap, swipe past the last page, scrolling to the bottom) asks for
 * the next volume as a tap.
 */
private void inspectYNToAction() {
	moveVolumePaymentSelectable(true, true);
}


/**
 * isTap is true for end-of-volume gestures and false for the menu buttons; it selects the dialog
 * wording and whether a missing next volume is reported. The method debounces, then picks one
 * path: report no next volume, open the library copy offline, fetch pricing data, charge with a
 * payment pass, or show one of the volume dialogs.
 */
private void moveVolumePaymentSelectable(final boolean isTap, final boolean next) {

	if (next) {
		// A second request in the same direction within 500 ms is dropped; the flag clears itself,
		// and CallBackHandlerImg clears it early when its reply needs to call this method again.
		if (isNextVolumePaymentCall) {
			return;
		}
		isNextVolumePaymentCall = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isNextVolumePaymentCall = false;
			}
		}, 500);
	} else {
		if (isPrevVolumePaymentCall) {
			return;
		}
		isPrevVolumePaymentCall = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isPrevVolumePaymentCall = false;
			}
		}, 500);
	}


	// 다음권이 없고, 다음권 이동인 경우 : 다음권이 없음을 알려준다
	if (next && isTap && !comicResMessage.getAfterVolume() && !cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y") && !cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
		// Only end-of-volume taps in a full view report a missing next volume; taster and
		// shareware views go on to their own dialogs.
		if (LogUtil.DEBUG)
			LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "다음편 이동" + "::다음권이 없음");
		showLastNoPageNoAfter();
		return;
	}

	// 통신이 안될경우 : 다음/이전권 Vidx 변경 후 그냥 다시 보기 시도를 요청한다
	if (AndroidUtil.getNetworkState(this) == NetworkInfo.State.UNKNOWN) {
		// Offline: the request is pointed at the neighbour volume and only a copy already in the
		// library can be opened.
		if (LogUtil.DEBUG)
			LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "통신 불가 상태");
		// Kept so the dialog's button can put the request back on the open volume if no copy
		// exists.
		String org_vidx = cartoonInfoReqData.getVidx();
		if (next) {//다음권
			// The next volume is only taken for full ("N") views; for other modes the request
			// keeps the current volume index.
			if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N") && !comicResMessage.getAfterVolumeIdx().equals("-1")) {
				cartoonInfoReqData.setVidx(comicResMessage.getAfterVolumeIdx());
			}
		} else {// 이전권
			if (!comicResMessage.getBeforVolumeIdx().equals("-1")) {
				cartoonInfoReqData.setVidx(comicResMessage.getBeforVolumeIdx());
			}
		}
		if (LogUtil.DEBUG)
			LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "통신 불가 상태" + "::Vidx" + cartoonInfoReqData.getVidx());

		// Pending saves for the old volume are dropped before another volume may be opened.
		fileSaveThread.clearFileSaveList();

		// 지금 통신중인 정보에서, Vidx값만 다음권 정보로 바꾸어준다. 다음권 처음 보기 시에는 구매 내역이 없으므로
		if (!getDBComicData()) {
			LogUtil.log("정보가 없다면... 뷰어를 종료시킨2");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dialog_default_title_text);
			builder.setMessage(R.string.dialog_network_fail);
			builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The request is pointed back at the volume still on screen.
					cartoonInfoReqData.setVidx(org_vidx);
				}
			});
			builder.show();
			return;// 정보를 구할때까지는 아무것도 하지 않아야한다.
		}
	} else // 통신을 할수있는 상황
	{
		if (LogUtil.DEBUG)
			LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "통신 가능 상태" + "::Vidx" + cartoonInfoReqData.getVidx());


		// An empty service type means the current data carries no pricing for the neighbours, so
		// it must be fetched before any dialog can be built.
		if (TextUtils.isEmpty(comicResMessage.get_service_type())) {
			if (LogUtil.DEBUG)
				LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "이전/다음 컨텐츠에 대한 정보가 없는 상태");
			if (LogUtil.DEBUG)
				LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "로그인여부 확인" + cartoonInfoReqData.getMidx());
			// Without a member index only a copy in the library can be shown; if there is none the
			// reader is offered the login screen.
			if (TextUtils.isEmpty(cartoonInfoReqData.getMidx())) {
				// 통신중인 Vidx 가 변경되어야 한다
				String org_vidx = cartoonInfoReqData.getVidx();
				if (next) {//다음권
					if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N") && !comicResMessage.getAfterVolumeIdx().equals("-1")) {
						cartoonInfoReqData.setVidx(comicResMessage.getAfterVolumeIdx());
					}
				} else {// 이전권
					if (!comicResMessage.getBeforVolumeIdx().equals("-1")) {
						cartoonInfoReqData.setVidx(comicResMessage.getBeforVolumeIdx());
					}
				}

				// The library copy of the neighbour is opened if it exists; otherwise a dialog
				// leads to login.
				if (!getDBComicData()) {

					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(context.getString(R.string.dialog_default_title_text))
							.setMessage(context.getString(R.string.dialog_login_page_move2))
							.setCancelable(false)
							.setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
								// 확인버튼 클릭시 호출
								public void onClick(DialogInterface dialog, int whichButton) {
									goMainActivityLogin();
								}
							});
					AlertDialog dlg = builder.create();
					dlg.show();
				}
				// The request index is put back even after the library copy was opened, so later
				// requests start from the original volume.
				cartoonInfoReqData.setVidx(org_vidx);

				return;
			}

			// Logged in: the current volume's data is fetched again, and CallBackHandlerImg
			// refreshes comicResMessage and calls this method with the same arguments.
			LoadingDialog.show(this, true);
			new Thread(new Runnable() {

				@Override
				public void run() {

					networkThread = new NetworkThread();
					// The image handler keeps only one pair of values, so a second request before
					// the reply would overwrite the first pair.
					imgHandler.setParam(isTap, next);
					networkThread.setHandler(imgHandler);

					// 비회원인 경우 처리
					if (!isLogin()) {
						networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_comic_view_nouser_json));
					} else {
						networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_comic_view_json));
					}

					networkThread.setUserAgent(Toon365App.getUserAgent());
					networkThread.setReqData(cartoonInfoReqData);
					networkThread.start(getBaseContext());

				}
			}).start();

			// 다음권 디버그용 지울것
			if (!isLogin()) {
				String url_add = getString(R.string.api_root_path) + getString(R.string.api_comic_view_nouser_json);
				if (LogUtil.DEBUG) {
					showDialog(url_add, cartoonInfoReqData.toString());
				}

				return;
			} else {
				String url_add = getString(R.string.api_root_path) + getString(R.string.api_comic_view_json);

				if (LogUtil.DEBUG) {
					showDialog(url_add, cartoonInfoReqData.toString());
				}
				return;
			}


		} else {// 현재 컨텐츠에 대한 정보는 있다면
			// The ownership flags are read for the direction of travel; isRental is true when the
			// current volume is rented.
			final boolean fixBuy = comicResMessage.isFixBuy();
			final boolean buyY = comicResMessage.isBuyY(next);
			final boolean rentalY = comicResMessage.isRentalY(next);
			final boolean buyFreeY = comicResMessage.isBuyFreeY(next);
			final boolean rentalFreeY = comicResMessage.isRentalFreeY(next);
			final boolean isRental = comicResMessage.getRental().equals("Y");

			if (LogUtil.DEBUG) {
				LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "tasterYn=" + cartoonInfoReqData.getTester_yn());
			}
			if (LogUtil.DEBUG) {
				LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "getMonthlyYn=" + comicResMessage.getMonthlyYn() + "//" + "get_fix_buy_type=" + comicResMessage.get_fix_buy_type());
			}
			if (LogUtil.DEBUG) {
				LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "buy_fix_type=" + (fixBuy) + "//" + "buys_yn=" + buyY + "//" +
						"rental_yn=" + rentalY + "//" + "buy_free_yn=" + buyFreeY + "//" + "rental_free_yn=" + rentalFreeY);
			}

			// 이용권 종류(대여/구매)가 지정된 경우 가격을 정해 바로 결제 요청
			int price = 0;
			// chargeFlag becomes the rental choice passed to requestToonCharge: true for a rental
			// pass, false for a purchase pass.
			boolean chargeFlag = false;
			// A payment pass in a full view charges at once without a dialog; the price stays 0
			// when the target is already rented, bought or free, or, for rentals, when a monthly
			// member has a fixed buy.
			if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N") && !TextUtils.isEmpty(cartoonInfoReqData.getPaymentPassType())) {
				if (cartoonInfoReqData.getPaymentPassType().equalsIgnoreCase("R")) {// 대여일경우
					if (next) {// 다음편일경우
						chargeFlag = true;
						// Empty flags count as "N". For example with monthly "N", after_rental_yn
						// "", after_buys_yn "N" and after_rental_free_yn "N", the price becomes
						// the next volume's rental price.
						if (!(comicResMessage.getMonthlyYn().equalsIgnoreCase("Y") && fixBuy)
								&& !(TextUtils.isEmpty(comicResMessage.get_after_rental_yn()) ? "N" : comicResMessage.get_after_rental_yn()).equalsIgnoreCase("Y")
								&& !(TextUtils.isEmpty(comicResMessage.get_after_buys_yn()) ? "N" : comicResMessage.get_after_buys_yn()).equalsIgnoreCase("Y")
								&& !(TextUtils.isEmpty(comicResMessage.get_after_rental_free_yn()) ? "N" : comicResMessage.get_after_rental_free_yn()).equalsIgnoreCase("Y")) {
							price = comicResMessage.get_after_rental_price();
						}
					} else {
						chargeFlag = true;
						if (!(comicResMessage.getMonthlyYn().equalsIgnoreCase("Y") && fixBuy)
								&& !(TextUtils.isEmpty(comicResMessage.get_befor_rental_yn()) ? "N" : comicResMessage.get_befor_rental_yn()).equalsIgnoreCase("Y")
								&& !(TextUtils.isEmpty(comicResMessage.get_befor_buys_yn()) ? "N" : comicResMessage.get_befor_buys_yn()).equalsIgnoreCase("Y")
								&& !(TextUtils.isEmpty(comicResMessage.get_befor_rental_free_yn()) ? "N" : comicResMessage.get_befor_rental_free_yn()).equalsIgnoreCase("Y")) {
							price = comicResMessage.get_befor_rental_price();
						}
					}

				} else {// 구매일경우
					if (next) {// 다음편일경우
						// A purchase is free when the target is already rented, bought or free to
						// buy.
						if (!(TextUtils.isEmpty(comicResMessage.get_after_rental_yn()) ? "N" : comicResMessage.get_after_rental_yn()).equalsIgnoreCase("Y")
								&& !(TextUtils.isEmpty(comicResMessage.get_after_buys_yn()) ? "N" : comicResMessage.get_after_buys_yn()).equalsIgnoreCase("Y")
								&& !(TextUtils.isEmpty(comicResMessage.get_after_buy_free_yn()) ? "N" : comicResMessage.get_after_buy_free_yn()).equalsIgnoreCase("Y")) {

							price = comicResMessage.get_after_buy_price();
						}
					} else {
						if (!(TextUtils.isEmpty(comicResMessage.get_befor_rental_yn()) ? "N" : comicResMessage.get_befor_rental_yn()).equalsIgnoreCase("Y")
								&& !(TextUtils.isEmpty(comicResMessage.get_befor_buys_yn()) ? "N" : comicResMessage.get_befor_buys_yn()).equalsIgnoreCase("Y")
								&& !(TextUtils.isEmpty(comicResMessage.get_befor_buy_free_yn()) ? "N" : comicResMessage.get_befor_buy_free_yn()).equalsIgnoreCase("Y")) {

							price = comicResMessage.get_befor_buy_price();
						}
					}

				}


				// The price travels in the request; CallBackHandler reads it back to decide
				// whether to show the pass toast.
				cartoonInfoReqData.setPrice(String.valueOf(price));

				requestToonCharge(next, chargeFlag, true);
				return;
			}


			// 월정액 회원
			if (comicResMessage.getMonthlyYn().equalsIgnoreCase("Y") && comicResMessage.get_fix_buy_type().equalsIgnoreCase("Y")) {
				// Monthly members with a fixed buy in a taster or shareware view are charged as a
				// rental at once; full-view members get the free dialog.
				if (!TextUtils.isEmpty(cartoonInfoReqData.getTester_yn()) && !cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N")) {
					requestToonCharge(next, true, true);
					return;
				}

				showBeforeAfterFreeDialog(isTap, next, isRental, fixBuy, buyY, rentalY, buyFreeY, rentalFreeY);
				return;

			}
			// 비회원
			if (!isLogin()) {
				// Guests cannot buy, so they only get the dialog that leads to login.
				if (LogUtil.DEBUG)
					LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "비회원 보기일 경우 : 무조건 1화가 된다");
				showBeforeAfterNoUserDialog(isTap, next, isRental);
				return;
			}

			// A guest view ("U") turns into a full view once the user is logged in.
			if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("U")) {
				cartoonInfoReqData.setTester_yn("N");
			}
			// 일반 회원  유저 본인 일경우
			if (TextUtils.isEmpty(cartoonInfoReqData.getTester_yn()) || cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N")) {
				// In a full view an owned target opens through the free dialog; anything else
				// needs the payment choice.
				if (LogUtil.DEBUG)
					LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "일반적인 다음권 보기");
				if (LogUtil.DEBUG)
					LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "어떤 상태이던 대화상자 없이 바로 이전/다음 컨텐츠를 보여줘야 함");

				// fixBuy, buyY and rentalY mean the target can be opened without paying again.
				if (fixBuy ||
						buyY ||
						rentalY) {// 현재 보고 있는 컨텐츠가 대화 상자가 없이도 나와야함
					showBeforeAfterFreeDialog(isTap, next, isRental, fixBuy, buyY, rentalY, buyFreeY, rentalFreeY);
				} else {// 현재 보고 있는 컨텐츠가 공짜가 아니므로

					showBeforeAfterPaymentSelectableDialog(isTap, next, isRental, buyFreeY, rentalFreeY);
				}
			} else {

				// Taster ("Y") and shareware ("P") views share one dialog; any other mode value
				// shows nothing.
				if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")) {
					if (LogUtil.DEBUG)
						LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "미리보기일 경우 : 같은 화로 표기");
					showBeforeAfterTasterDialog(isTap, next, isRental);
				} else if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
					if (LogUtil.DEBUG)
						LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "체험판일 경우 : 무조건 1화가 된다");
					showBeforeAfterTasterDialog(isTap, next, isRental);


				}


			}
		}


	}
}




    /**
     * Shown when an end-of-volume tap finds no next volume; OK only closes it, the thumbnail leads
     * to the detail page and the review button opens the review screen.
     */
    private void showLastNoPageNoAfter() {
        if (LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "showLastNoPageNoAfter::START");

        if (baPaymentSelectableDialog != null) {
            baPaymentSelectableDialog.dismiss();
            baPaymentSelectableDialog = null;
        }

        BeforeAfterPaymentSelectableDialog.Builder builder =
                new BeforeAfterPaymentSelectableDialog.Builder(this,
                        new BeforeAfterPaymentSelectableDialog.OnClickView () {
                            @Override
                            public void onClickClose() {
                            }

                            @Override
                            public void onClickOK(boolean selected_rental, boolean selected_one_price) {
                                if (LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "showLastNoPageNoAfter::onClickOK::");
                                baPaymentSelectableDialog.dismiss();
                            }

                            @Override
                            public void onClickThumbnail() {
                                baPaymentSelectableDialog.dismiss();
                                moveDetailPageMainActivity();
                            }

                            @Override
                            public void onClickRegiteReview() {
                                onKeyCallReviewListener(comicResMessage.gettIdx(), Integer.parseInt(comicResMessage.getReview()));
                            }
                        }, true, "C", comicResMessage.gettIdx(), "A", true, true, "닫기", comicResMessage.getActiveYN());

        String title = comicResMessage.getTitle();
        String sum_vstar = comicResMessage.getVstar();
        String sum_review = "(" + comicResMessage.getReview() + ")";

        // The volume number is parsed to drop leading zeros and followed by the last character of
        // the sub title, for example "03" with a sub title ending in "X" gives "3X" and the
        // no-next message.
        String top_title = Integer.valueOf(comicResMessage.getVolumeNum()) + comicResMessage.getTitleSub().substring(comicResMessage.getTitleSub().length() - 1) + " " + getString(R.string.message_no_next_volume);

        String tumbnail_path = comicResMessage.getThumbnailUrl();

        builder.setTopTitle(top_title)
                .setContentTitle(title)
                .setVstar(sum_vstar)
                .setReviewCount(sum_review)
                .setThumbnailPath(tumbnail_path)
                .setContentInfoLine1("");
        baPaymentSelectableDialog = builder.build();
        // Not cancelable, so only the dialog's own buttons close it.
        baPaymentSelectableDialog.setCancelable(false);
        baPaymentSelectableDialog.show();

    }



    /**
     * Fills the top part shared by all volume dialogs; isFirstPage receives the caller's isTap.
     * Taps get an "end of this volume" title, menu buttons a question about the neighbour volume.
     */
    private void createBeforeAfterDialogTopNTumbnailLayout(BeforeAfterPaymentSelectableDialog.Builder builder, boolean isFirstPage, boolean isNext, boolean isPaidCartoon) {
        String title = comicResMessage.getTitle();
        String sum_vstar = comicResMessage.getVstar();
        String sum_review = "(" + comicResMessage.getReview() + ")";

        String titleSub;
        // Taster and shareware views replace the volume sub title with a fixed word; full and
        // guest views keep it.
        if (!cartoonInfoReqData.getTester_yn().equalsIgnoreCase("n") && !cartoonInfoReqData.getTester_yn().equalsIgnoreCase("U")) {
            if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P"))
                titleSub = "체험판 ";
            else
                titleSub = "미리보기 ";
        } else
            titleSub = comicResMessage.getTitleSub();


        String top_title = isNext ? (isFirstPage ?
                titleSub + " 마지막 페이지입니다." :
                "다음편을 보시겠습니까?") :
                (isFirstPage ?
                        titleSub + " 첫 페이지입니다." :
                        "이전편을 보시겠습니까?");

        String info_line2 = "";
        String tumbnail_path = "";
        String volume = "";
        if (isNext) {
            if (TextUtils.isEmpty(cartoonInfoReqData.getTester_yn()) || cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N") || cartoonInfoReqData.getTester_yn().equalsIgnoreCase("U") ) {

                // The neighbour's label is derived from the current number: with volume "05" and a
                // sub title ending in "X", next gives "6X" and previous "4X". A taster keeps "5X"
                // and shareware always shows "1X".
                volume = (Integer.valueOf(comicResMessage.getVolumeNum()) + 1) + comicResMessage.getTitleSub().substring(comicResMessage.getTitleSub().length() - 1);
            }else if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")) {

                volume = Integer.valueOf(comicResMessage.getVolumeNum()) + comicResMessage.getTitleSub().substring(comicResMessage.getTitleSub().length() - 1);
            }else if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {

                volume = "1" + comicResMessage.getTitleSub().substring(comicResMessage.getTitleSub().length() - 1);
            }else {
                volume = "";
            }
            tumbnail_path = comicResMessage.getAfter_thumbnail();

        } else {

            volume = (Integer.valueOf(comicResMessage.getVolumeNum()) - 1) + comicResMessage.getTitleSub().substring(comicResMessage.getTitleSub().length() - 1);

            tumbnail_path = comicResMessage.getBefor_thumnail();
        }

        // The previous volume always appears in the info line, the next one only when
        // getAfterVolume() is true or tester_yn is Y or P. Otherwise, with no next volume, the top
        // title and thumbnail are replaced with the current volume and the no-next-volume message.
        if (!isNext || comicResMessage.getAfterVolume() || cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y") || cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")){
            info_line2 = volume;
        }else {
            // no following volume: show the current one with a notice instead
            info_line2 = "";
            top_title = Integer.valueOf(comicResMessage.getVolumeNum()) + comicResMessage.getTitleSub().substring(comicResMessage.getTitleSub().length() - 1) + " " + getString(R.string.message_no_next_volume);
            tumbnail_path = comicResMessage.getThumbnailUrl();
        }

        builder.setTopTitle(top_title)
                .setContentTitle(title)
                .setContentInfoLine1(info_line2)
                .setVstar(sum_vstar)
                .setReviewCount(sum_review)
                .setThumbnailPath(tumbnail_path);
    }

    /**
     * Used when the target can be opened without paying. OK checks that the move is allowed, then
     * requests it at price 0 as either a buy or a rental, following the flags.
     */
    private void showBeforeAfterFreeDialog(boolean isFirstPage, boolean isNext, boolean isPaidCartoon, boolean IsPaidMonthly, boolean buys_yn, boolean isRenatlPaid, boolean buy_free_yn, boolean rental_free_yn) {
        if (LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "showBeforeAfterFreeDialog::START");

        if (baPaymentSelectableDialog != null) {
            baPaymentSelectableDialog.dismiss();
            baPaymentSelectableDialog = null;
        }

        String prevNext = isNext ? "다음" : "이전";
        // The button label is the direction word followed by a fixed suffix.
        String versionButton = prevNext.concat("편 보기");

        BeforeAfterPaymentSelectableDialog.Builder builder =
                new BeforeAfterPaymentSelectableDialog.Builder(this,
                        new BeforeAfterPaymentSelectableDialog.OnClickView () {

                            @Override
                            public void onClickClose() {
                            }

                            @Override
                            public void onClickOK(boolean selected_rental, boolean selected_one_price) {
                                if (LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "showBeforeAfterFreeDialog::onClickOK::");


                                // A refused move leaves the dialog open and only shows the
                                // inactive notice.
                                if (!checkMoveContentAvailable(isNext)) {
                                    CommonUtil.noActiveAlert(ComicViewFileListActivity.this);
                                    return;
                                }else {
                                    if (baPaymentSelectableDialog != null) {
                                        baPaymentSelectableDialog.dismiss();
                                        baPaymentSelectableDialog = null;
                                    }
                                    // Price 0 tells the server nothing is charged; the rental or
                                    // buy choice only selects the charge URL.
                                    cartoonInfoReqData.setPrice("0");
                                    // Order of precedence: monthly fixed buy and rental-free go as
                                    // rentals, buy-free and bought go as purchases, anything else
                                    // as a rental.
                                    if (comicResMessage.getMonthlyYn().equalsIgnoreCase("Y") && comicResMessage.get_fix_buy_type().equalsIgnoreCase("Y")) {
                                        requestToonCharge(isNext, true, true);
                                    } else {
                                        if (buy_free_yn) {
                                            requestToonCharge(isNext, false, true);
                                        } else {
                                            if (rental_free_yn) {
                                                requestToonCharge(isNext, true, true);
                                            } else {
                                                if (buys_yn) {
                                                    requestToonCharge(isNext, false, true);
                                                } else {
                                                    requestToonCharge(isNext, true, true);
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                            @Override
                            public void onClickThumbnail() {
                                baPaymentSelectableDialog.dismiss();
                                moveDetailPageMainActivity();
                            }

                            @Override
                            public void onClickRegiteReview() {
                                onKeyCallReviewListener(comicResMessage.gettIdx(), Integer.parseInt(comicResMessage.getReview()));
                            }
                        }, isNext, "C", comicResMessage.gettIdx(), comicResMessage.get_service_type(), isPaidCartoon, true, versionButton, comicResMessage.getActiveYN());

        createBeforeAfterDialogTopNTumbnailLayout(builder, isFirstPage, isNext, isPaidCartoon);

        baPaymentSelectableDialog = builder.build();
        baPaymentSelectableDialog.show();
    }

    /**
     * Lets the reader choose rental or purchase, single volume or whole series. OK computes the
     * price from that choice and the free flags, refuses negative prices, and otherwise charges
     * through requestToonCharge.
     */
    private void showBeforeAfterPaymentSelectableDialog(boolean isFirstPage, boolean isNext, boolean isPaidCartoon, boolean buy_free_yn, boolean rental_free_yn) {
        if (LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "showBeforeAfterPaymentSelectableDialog::START");
        if (baPaymentSelectableDialog != null) {
            baPaymentSelectableDialog.dismiss();
            baPaymentSelectableDialog = null;
        }

        BeforeAfterPaymentSelectableDialog.Builder builder =
                new BeforeAfterPaymentSelectableDialog.Builder(this,
                        new BeforeAfterPaymentSelectableDialog.OnClickView () {
                            @Override
                            public void onClickClose() {
                            }

                            @Override
                            public void onClickOK(boolean selected_rental, boolean selected_one_price) {
                                int price = 0;

                                if (LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "onClickOK::selected_rental = " + selected_rental + "//selected_one_price = " + selected_one_price);

                                    if (!checkMoveContentAvailable(isNext)) {
                                        CommonUtil.noActiveAlert(ComicViewFileListActivity.this);
                                        return;
                                    }

                                    if (baPaymentSelectableDialog != null) {
                                        baPaymentSelectableDialog.dismiss();
                                        baPaymentSelectableDialog = null;
                                    }

                                    // A single rental costs the neighbour's rental price unless
                                    // renting it is free, which leaves 0; a whole-series rental
                                    // always costs the rental rate price. For example a single
                                    // next-volume rental priced 300 charges 300.
                                    if (selected_rental) {
                                        if (!selected_one_price)
                                            price = comicResMessage.get_rental_rate_price();
                                        else {
                                            if (!rental_free_yn) {
                                                if (isNext)
                                                    price = comicResMessage.get_after_rental_price();
                                                else
                                                    price = comicResMessage.get_befor_rental_price();
                                            }
                                        }
                                    } else {
                                        // Purchases follow the same rule with the buy prices and
                                        // the buy-free flag.
                                        if (!selected_one_price)
                                            price = comicResMessage.get_buy_rate_price();
                                        else {
                                            if (!buy_free_yn) {
                                                if (isNext)
                                                    price = comicResMessage.get_after_buy_price();
                                                else
                                                    price = comicResMessage.get_befor_buy_price();
                                            }
                                        }
                                    }

                                    if (LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "onClickOK::price = " + price);

                                    // A negative price only shows a notice; nothing is charged and
                                    // the request is unchanged.
                                    if (price < 0) {
                                        AlertDialog.Builder builder;
                                        builder = new AlertDialog.Builder(context);

                                        builder.setTitle(context.getString(R.string.dialog_default_title_text))
                                                .setMessage(context.getString(R.string.dialog_minus_price_text))
                                                .setCancelable(false)
                                                .setPositiveButton(context.getString(R.string.label_ok),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                                dialog.dismiss();
                                                            }
                                                        });
                                        builder.create();
                                        builder.show();

                                    } else {
                                        // requestToonCharge sends the price with the request and
                                        // uses the two choices to pick one of the four charge
                                        // URLs.
                                        cartoonInfoReqData.setPrice(String.valueOf(price));
                                        requestToonCharge(isNext, selected_rental, selected_one_price);
                                    }
                            }

                            @Override
                            public void onClickThumbnail() {
                                baPaymentSelectableDialog.dismiss();
                                moveDetailPageMainActivity();
                            }

                            @Override
                            public void onClickRegiteReview() {

                                onKeyCallReviewListener(comicResMessage.gettIdx(), Integer.parseInt(comicResMessage.getReview()));
                            }

                        }, isNext, "C", comicResMessage.gettIdx(), comicResMessage.get_service_type(), isPaidCartoon, false, null, comicResMessage.getActiveYN());

        createBeforeAfterDialogTopNTumbnailLayout(builder, isFirstPage, isNext, isPaidCartoon);

        String rentalDayText, rentalPrice, buyPrice;
        String rental_rate_text, rental_rate_price, buy_rate_text, buy_rate_price;
        // The single-volume prices shown are the neighbour's in the direction of travel; a free
        // flag replaces the amount with the free label.
        if (isNext) {
            rentalPrice = StringUtils.transMoney(comicResMessage.get_after_rental_price()) + "원";
            buyPrice = StringUtils.transMoney(comicResMessage.get_after_buy_price()) + "원";
        } else {
            rentalPrice = StringUtils.transMoney(comicResMessage.get_befor_rental_price()) + "원";
            buyPrice = StringUtils.transMoney(comicResMessage.get_befor_buy_price()) + "원";
        }

        buyPrice = buy_free_yn ?
                "무료" :
                buyPrice;
        rentalPrice = rental_free_yn ?
                "무료" :
                rentalPrice;
        rentalDayText = "건당 | " + comicResMessage.get_rental_day() + "일";
        rental_rate_text = "전권(총" + comicResMessage.get_rental_rate_count() + ") | " + comicResMessage.get_all_rental_day() + "일";
        rental_rate_price = StringUtils.transMoney(comicResMessage.get_rental_rate_price()) + "원";
        // The discount is appended only when it is present and not "0%".
        if (!TextUtils.isEmpty(comicResMessage.get_rental_discount_rate()) && !comicResMessage.get_rental_discount_rate().equals("0%"))
            rental_rate_price = rental_rate_price+ "(" + comicResMessage.get_rental_discount_rate() + "할인" + ")";



        buy_rate_text =  "전권(총" + comicResMessage.get_buy_rate_count() + ")";
        buy_rate_price = StringUtils.transMoney(comicResMessage.get_buy_rate_price()) + "원";
        if (!TextUtils.isEmpty(comicResMessage.get_buy_discount_rate()) && !comicResMessage.get_buy_discount_rate().equals("0%"))
            buy_rate_price = buy_rate_price + "(" + comicResMessage.get_buy_discount_rate() + "할인" + ")";

        builder.set_rental_one_price_text(rentalDayText)
                .set_rental_one_price_price(rentalPrice)
                .set_rental_all_price_text(rental_rate_text)
                .set_rental_all_price_price(rental_rate_price)
                .set_buy_one_price_text("건당")
                .set_buy_one_price_price(buyPrice)
                .set_buy_all_price_text(buy_rate_text)
                .set_buy_all_price_price(buy_rate_price)
                .setTasterYn(cartoonInfoReqData.getTester_yn());

        baPaymentSelectableDialog = builder.build();
        baPaymentSelectableDialog.show();
    }



	public CallBackHandler paymentHandler;
	/** 자동보여주기 작동 Timer **/
	private Timer autoViewTimer;
	/** 자동다운위한 딜레이 타이머 */
	private Timer autoDownloadTimer;
	/** 자동보기용 타이머 */
	class AutoViewTimeTask extends TimerTask {
		/**
		 * Runs on the timer thread, so it only posts message 0 and MainHandler moves the page on
		 * the main thread.
		 */
		@Override
		public void run() {
			Message msg = Message.obtain();
			msg.what = 0;
			handler.sendMessage(msg);
		}
	}
	/** 자동다운로드용 타이머 */
	class AutoDownloadTimeTask extends TimerTask {
		/**
		 * Every 30 seconds an idle file save thread gets the download task restarted through
		 * message 10; once the whole volume has been reported as downloaded, the timer stops
		 * itself.
		 */
		@Override
		public void run() {
			if (fileSaveThread != null) {
				if (!fileSaveThread.isActive()) {
					if (!isOneDownPercent100) {
						Message msg = Message.obtain();
						msg.what = 10;
						handler.sendMessage(msg);
					} else {
						stopAutoDownloadTimer();
					}
				}
			}
		}
	};

	/**
	 * 이전 / 다음 다이얼로그 보여지게 하기.
	 */
	private void showBeforeAfterTasterDialog(boolean isData, final boolean next, boolean isTasterDisplay) {

		// Used for taster ("Y") and shareware ("P") views. Unlike the other dialogs it reads the
		// current volume's own ownership and free flags; isMyVolume marks a volume already rented
		// or bought.
		if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "showBeforeAfterTasterDialog::START" ); }
		if (baPaymentSelectableDialog != null) {
			baPaymentSelectableDialog.dismiss();
			baPaymentSelectableDialog = null;
		}
		boolean rental_yn = comicResMessage.get_rental_yn();	// 기대여권 구매 여부
		boolean rental_free_yn = comicResMessage.get_rental_free_yn();	// 이벤트전권(무료)여부
		boolean buys_yn = comicResMessage.get_buys_yn();	// 기구매 여부
		boolean buy_free_yn = comicResMessage.get_buy_free_yn();	// 이벤트전권(무료)구매 여부
		boolean isMyVolume = (rental_yn || buys_yn);
		String title = "";
		if( next ) {
			title += "다음";
		} else {
			title += "이전";
		}
		title += "편 보기";
		if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "showBeforeAfterTasterDialog::rental_yn = " + rental_yn + "//rental_free_yn = " + rental_free_yn + "//buys_yn = " + buys_yn + "//buy_free_yn = " + buy_free_yn ); }
		final BeforeAfterPaymentSelectableDialog.Builder builder = new BeforeAfterPaymentSelectableDialog.Builder( this, new BeforeAfterPaymentSelectableDialog.OnClickView() {
			@Override
			public void onClickOK(boolean selected_rental, boolean selected_one_price) {
				if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "onClickOK::selected_rental = " + selected_rental + "//selected_one_price = " + selected_one_price ); }
				// A refused move keeps the dialog open.
				if ( !checkMoveContentAvailable(next) ) {
					CommonUtil.noActiveAlert(ComicViewFileListActivity.this);
					return;
				}
				// The free state is read before the dialog is dismissed and the field cleared.
				boolean isFree = baPaymentSelectableDialog.isFree();
				if (baPaymentSelectableDialog != null) {
					baPaymentSelectableDialog.dismiss();
					baPaymentSelectableDialog = null;
				}
				if( isFree ) {
					if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "showBeforeAfterTasterDialog::onClickOK::이미 구매한 컨텐츠" ); }
					// An owned or free volume is opened at price 0, choosing buy or rental by the
					// same precedence as the free dialog.
					cartoonInfoReqData.setPrice( "0" );
					if( buy_free_yn ) {
						requestToonCharge( next, false, true );
					} else if( rental_free_yn ) {
						requestToonCharge( next, true, true);
					} else {
						if( buys_yn ) {
							requestToonCharge( next, false, true );
						} else {
							requestToonCharge( next, true, true);
						}
					}
					return;
				}
				// Otherwise the single price is 0 when already owned or free, and the whole-series
				// price is always the rate price.
				int price = 0;
				if( selected_rental ) {	// 대여
					if( selected_one_price ) {	// 1개 가격
						if( !rental_yn && !rental_free_yn ) {
							price = comicResMessage.get_rental_price();
						}
					} else {	// 전체 가격
						price = comicResMessage.get_rental_rate_price();
					}
				} else {	//구매
					if( selected_one_price ) {
						if( !buys_yn && !buy_free_yn ) {
							price = comicResMessage.get_buy_price();
						}
					} else {
						price = comicResMessage.get_buy_rate_price();
					}
				}
				if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "showBeforeAfterTasterDialog::onClickOK::새롭게 구매::price = " + price ); }
				// A negative price only shows a notice.
				if( price < 0 ) {
					AlertDialog.Builder alerBuilder = new AlertDialog.Builder(context);
					alerBuilder.setTitle(context.getString(R.string.dialog_default_title_text)
							).setMessage(context.getString(R.string.dialog_minus_price_text)
							).setCancelable(false
					).setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					alerBuilder.create();
					alerBuilder.show();
				} else {
					cartoonInfoReqData.setPrice(String.valueOf(price));
					requestToonCharge( next, selected_rental, selected_one_price);
				}
			}
			@Override
			public void onClickThumbnail() {
				baPaymentSelectableDialog.dismiss();
				moveDetailPageMainActivity();
			}

			@Override
			public void onClickRegiteReview() {
				onKeyCallReviewListener(comicResMessage.gettIdx(), Integer.parseInt(comicResMessage.getReview()));
			}

			@Override
			public void onClickClose() {
			}
		}, next, "C", comicResMessage.gettIdx(), comicResMessage.get_service_type(), isTasterDisplay, isMyVolume, title, comicResMessage.getActiveYN() );
		createBeforeAfterDialogTopNTumbnailLayout( builder, isData, next, isTasterDisplay );

		String rental_one_price_text_ex = "건당 | ";
		rental_one_price_text_ex += comicResMessage.get_rental_day() + "일";
		String rental_one_price_price_ex = "";
		// Owned or free single volumes show the free label instead of a price.
		if( rental_yn || rental_free_yn ) {	// 기대여권 구매했거나 이벤트전권(무료)일때
			rental_one_price_price_ex = "무료";
		} else {
			rental_one_price_price_ex += StringUtils.transMoney(comicResMessage.get_rental_price());
			rental_one_price_price_ex += "원";
		}
		String rental_all_price_text_ex = "전권(총" + comicResMessage.get_rental_rate_count() + ") | ";
		rental_all_price_text_ex += comicResMessage.get_all_rental_day() + "일";
		String rental_all_price_price_ex = StringUtils.transMoney(comicResMessage.get_rental_rate_price()) + "원";
		// Here any non-empty discount is appended, including "0%".
		if( !TextUtils.isEmpty(comicResMessage.get_rental_discount_rate()) ) {
			rental_all_price_price_ex += "(" + comicResMessage.get_rental_discount_rate() + "할인" + ")";
		}
		String buy_one_price_text = "건당";
		String buy_one_price_price_ex = "";
		if( buys_yn || buy_free_yn ) {	// 기구매했거나 이벤트전권(무료)일때
			buy_one_price_price_ex = "무료";
		} else {
			buy_one_price_price_ex = StringUtils.transMoney(comicResMessage.get_buy_price()) + "원";
		}
		String buy_all_price_text_ex = "전권(총" + comicResMessage.get_buy_rate_count() + ")";
		String buy_all_price_price_ex = StringUtils.transMoney(comicResMessage.get_buy_rate_price()) + "원";
		if( !TextUtils.isEmpty(comicResMessage.get_buy_discount_rate()) ) {
			buy_all_price_price_ex += "(" + comicResMessage.get_buy_discount_rate() + "할인" + ")";
		}

		builder.set_rental_one_price_text(rental_one_price_text_ex)
				.set_rental_one_price_price(rental_one_price_price_ex)	// 대여비용(여권)
				.set_rental_all_price_text(rental_all_price_text_ex)
				.set_rental_all_price_price(rental_all_price_price_ex)	// 전권대여 가격
				.set_buy_one_price_text(buy_one_price_text)	// 구매비용(여권)
				.set_buy_one_price_price(buy_one_price_price_ex)
				.set_buy_all_price_text(buy_all_price_text_ex)
				.set_buy_all_price_price(buy_all_price_price_ex)	// 전권구매 가격
				.setTasterYn(cartoonInfoReqData.getTester_yn());
		baPaymentSelectableDialog = builder.build();
		baPaymentSelectableDialog.show();
	}
	/**
	 * 이전 다음편 보기위해 로그인 상태가 아닐때...
	 */
	private void showBeforeAfterNoUserDialog(boolean isData, final boolean next, boolean isTasterDisplay) {
		// Guests can only log in: OK checks the move is allowed and then always goes to login,
		// which finishes this activity.
		if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "showBeforeAfterNoUserDialog::START" ); }
		if (baPaymentSelectableDialog != null) {
			baPaymentSelectableDialog.dismiss();
			baPaymentSelectableDialog = null;
		}
		final BeforeAfterPaymentSelectableDialog.Builder builder = new BeforeAfterPaymentSelectableDialog.Builder( this, new BeforeAfterPaymentSelectableDialog.OnClickView() {
			@Override
			public void onClickOK(boolean selected_rental, boolean selected_one_price) {
				if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "onClickOK::selected_rental = " + selected_rental + "//selected_one_price = " + selected_one_price ); }
				if ( !checkMoveContentAvailable(next) ) {
					CommonUtil.noActiveAlert(ComicViewFileListActivity.this);
					return;
				}
				if (baPaymentSelectableDialog != null) {
					baPaymentSelectableDialog.dismiss();
					baPaymentSelectableDialog = null;
				}
				goMainActivityLogin();
			}
			@Override
			public void onClickRegiteReview() {

			}

			@Override
			public void onClickThumbnail() {
				baPaymentSelectableDialog.dismiss();
				moveDetailPageMainActivity();
			}

			@Override
			public void onClickClose() {
			}
		}, next, "C", comicResMessage.gettIdx(), comicResMessage.get_service_type(), isTasterDisplay, true, "회원가입\u318d로그인하기", comicResMessage.getActiveYN() );
		createBeforeAfterDialogTopNTumbnailLayout( builder, isData, next, isTasterDisplay );
		// The builder is forced into guest mode whatever the request mode is.
		builder.setTasterYn("U");
		baPaymentSelectableDialog = builder.build();
		baPaymentSelectableDialog.show();
	}
	/**
	 * Points the request back at the volume that is open, after a charge that did not go through.
	 */
	private void onChargeRefused() {
		// requestToonCharge points the request at the neighbour before charging, so every failed
		// or cancelled charge must call this, or the next request would ask for the neighbour.
		cartoonInfoReqData.setVidx(comicResMessage.getVolumeIdx());
	}

	/**
	 * Points the request at the neighbour (the next volume only in full views), sends guests to
	 * login, drops pending saves and the old resume point, opens a library copy when one exists,
	 * and otherwise posts the charge to the URL chosen by rental and single-or-series.
	 */
	private void requestToonCharge( boolean next, boolean isRental, boolean isOnePrice ) {
		if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "requestToonCharge::tasterYn = " + cartoonInfoReqData.getTester_yn() ); }
		if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "requestToonCharge::selected_rental = " + isRental ); }
		if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "requestToonCharge::selected_one_price = " + isOnePrice ); }
		if( next ) {
			if( cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N") && !comicResMessage.getAfterVolumeIdx().equals("-1") ) {
				cartoonInfoReqData.setVidx(comicResMessage.getAfterVolumeIdx());
			}
		} else {
			if( !comicResMessage.getBeforVolumeIdx().equals("-1") ) {
				cartoonInfoReqData.setVidx(comicResMessage.getBeforVolumeIdx());
			}
		}
		// Guests are sent to login, which finishes this activity, so nothing is charged.
		if( goMainActivityLogin() ) return;
		LoadingDialog.show(ComicViewFileListActivity.this, true);
		fileSaveThread.clearFileSaveList();
		// Moving to another volume drops the resume point of the one being left.
		if( cartoonInfoReqData.getTester_yn().equalsIgnoreCase("n") ) {	//  맛보기가 아닐때
			deleteBookInherit();
		}
		// A copy already in the library is opened without charging, and the method stops.
		if( getDBComicData() ) return;
		String url = null;
		if( isRental ) {	// 대여
			if( isOnePrice ) {	// 단일 대여
				url = comicResMessage.get_rental_charge_url();
			} else {	// 전권 대여
				url = comicResMessage.get_rental_all_charge_url();
			}
		} else {	// 구매
			if( isOnePrice ) {	// 단일 구매
				url = comicResMessage.get_buy_charge_url();
			} else {	// 전권 구매
				url = comicResMessage.get_buy_all_charge_url();
			}
		}
		if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "requestToonCharge::url = " + url ); }
		networkThread = new NetworkThread();
		// The payment handler keeps the direction so a 107 retry can recompute the flags for the
		// same neighbour.
		paymentHandler.setNext(next);
		networkThread.setHandler(paymentHandler);
		networkThread.setReqUrl(url);
		networkThread.setUserAgent( Toon365App.getUserAgent() );
		networkThread.setReqData( cartoonInfoReqData );
		if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "requestToonCharge::networkThread: " + networkThread.getReqData().toString() ); }
		networkThread.start(getBaseContext());
	}
	/**
	 * 로그인 상태가 아니면 로그인하기 위해 메인화면으로 보냄.
	 * @return
	 * 메인화면으로 보냈으면 true, 아니면 false
	 */
	private boolean goMainActivityLogin() {
		// Builds a login URL whose return address is the work's detail page, passes it to the main
		// activity, and finishes; an encoding failure leaves the extra null.
		if( !isLogin() ) {
			Intent intent = new Intent( this, Toon365MainActivity.class );
			String detail_url = null;
			try {			// returnurl 처리용
				String url = String.format(context.getString(R.string.url_detail_toon_view),
						comicResMessage.gettIdx());
				detail_url = getString(R.string.url_login) + "?returnurl=" + URLEncoder.encode(url, "UTF-8");
			} catch( UnsupportedEncodingException e ) {
				if( LogUtil.DEBUG ) { e.printStackTrace(); }
			}
			intent.putExtra("GO_DETAIL_PAGE", detail_url);
			startActivity( intent );
			finish();
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 로그인 상태를 확인합니다.
	 * @return
	 * 로그인 되었으면 true, 아니면 false
	 */
	public boolean isLogin() {
		// Logged in means the stored member index, user id and password are all non-empty.
		if( !TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getMidx()) &&
				!TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getUserId()) &&
				!TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getUserPw()) ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 자동 시간 보기 시작.
	 */
	private void startAutoViewTimer() {
		// The interval is the level in seconds in portrait and half of that in landscape, with
		// integer arithmetic: level 3 gives 3000 ms portrait and 1500 ms landscape, level 1 gives
		// 500 ms landscape. The first tick waits one interval.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// A running timer is kept, so callers stop it first to change the interval.
				if (autoViewTimer == null) {
					LogUtil.log("자동보기 시작 " + autoViewLevel);
					autoViewTimer = new Timer();
					AutoViewTimeTask timerTask = new AutoViewTimeTask();
					long time = autoViewLevel * 1000 / 2;
					if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {
						time = autoViewLevel * 1000;
					}
					autoViewTimer.schedule(timerTask, time, time);
				}
			}
		});
	}

	/**
	 * 자동시간보기 스톱
	 * 
	 */
	private void stopAutoTimer() {
		// The field is cleared so the next start builds a new timer; a cancelled Timer cannot
		// schedule again.
		if (autoViewTimer != null) {
			LogUtil.log("자동보기 정지 " + autoViewLevel);
			autoViewTimer.cancel();
			autoViewTimer = null;
		}
	}

	/**
	 * 다운로드가 멈춰 있으면 30초마다 다운로드 재개 메시지를 보냄.
	 */
	private void startAutoDownloadTimer() {
		// Starts once and keeps running until stopped; the first check is 30 seconds after the
		// start.
		if (autoDownloadTimer == null) {
			autoDownloadTimer = new Timer();
			AutoDownloadTimeTask timerTask = new AutoDownloadTimeTask();
			long time = 30000L;
			autoDownloadTimer.schedule(timerTask, time, time);
		}
	}
	private void stopAutoDownloadTimer() {
		if( autoDownloadTimer != null ) {
			autoDownloadTimer.cancel();
			autoDownloadTimer = null;
		}
	}
	/**
	 * 이어 보기용 정보 가져옴.
	 */
	private void getBookInherit() {
		if (bookInherit != null) {
			bookInherit = new BookMarkData();
		}

		// Resume points are files in the app's private files folder, named comic index, dash,
		// volume number, then "- InheritComic.ser", for example "12-3- InheritComic.ser";
		// saveBookInherit and deleteBookInherit build the same name.
		String dirPath = getFilesDir().getAbsolutePath();
		File getfile = new File(dirPath + "/" + comicResMessage.getComicIdx()+"-"+comicResMessage.getVolumeNum()+"- InheritComic.ser");
		if (getfile.exists()) {
			LogUtil.d("getBookInherit() getfile.exists()" + getfile.exists());
			try {
				FileInputStream fis = new FileInputStream(getfile);
				BufferedInputStream bis = new BufferedInputStream(fis);
				ObjectInputStream ois = new ObjectInputStream(bis);
				bookInherit = new BookMarkData();
				bookInherit = (BookMarkData) ois.readObject();
				ois.close();
			} catch (Exception e) {
				bookInherit = null;
			}
		} else {
			bookInherit = null;
		}

	}
	/**
	 * 이어 보기용 정보 저장
	 */
	private void saveBookInherit(BookMarkData bookInherit) {
		LogUtil.d("saveBookInherit() bookInherit.toString()"
				+ bookInherit);
		// The name comes from the bookmark's own comic index and volume number, and an existing
		// file is overwritten; write errors are ignored.
		if (bookInherit != null) {
			String dirPath = getFilesDir().getAbsolutePath();
			File file = new File(dirPath + "/" + bookInherit.getComicIndex()+"-"+bookInherit.getVolumeNumber()+"- InheritComic.ser");
			try {
				FileOutputStream fos = new FileOutputStream(file);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				ObjectOutputStream oos = new ObjectOutputStream(bos);
				oos.writeObject(bookInherit);
				oos.close();
			} catch (IOException e1) {
			}
		}

	}

	/**
	 * 이어보기용 정보 삭제.
	 */
	private void deleteBookInherit() {
		// Nothing is deleted before a volume has loaded, since the name needs its comic index and
		// volume number.
		if (comicResMessage != null) {
			String dirPath = getFilesDir().getAbsolutePath();
			File file = new File(dirPath + "/" + comicResMessage.getComicIdx()+"-"+comicResMessage.getVolumeNum()+"- InheritComic.ser");
			if (file.exists()) {
				file.delete();
			}
		}

	}

	/**
	 * 다이얼로그 이용하여 이어보기할지 여부 물어봄.
	 */
	private void dialogTwoButtonInherit(final BookMarkData bookInherit) {
		// Auto view is paused while the reader decides and restarted by either button when a level
		// is set.
		stopAutoTimer();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.message_dialog_title)
		).setMessage(getString(R.string.message_inherit_content)
		).setCancelable(true
		).setPositiveButton(getString(R.string.message_first),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (autoViewLevel != 0) {
							startAutoViewTimer();
						}
					}
				}).setNegativeButton(getString(R.string.message_inherit),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Webtoons restore the saved cut and its top offset; other list views only
						// the cut; the pager converts the cut to a position.
						if( getComicControlTypeScrollAndConfigurationYn() ) {
							if( listview != null ) {
								if( comicResMessage != null && comicResMessage.getMagazineYn() != null && comicResMessage.getMagazineYn().equalsIgnoreCase("W") ) {
									listview.setSelectionFromTop(bookInherit.getBookMarkCut(), bookInherit.getBookMarkScorollY());
								} else {
									listview.setSelection(bookInherit.getBookMarkCut());
								}
							}
						} else {
							if( viewpager != null ) {
								viewpager.setCurrentItem(comicPagerAdapter.getRealImageIndexReverse(bookInherit.getBookMarkCut()), false);
							}
						}
						if (autoViewLevel != 0) {
							startAutoViewTimer();
						}
					}
				});

		builder.create();
		builder.show();
	}

	public boolean isFileExists(int fileIndex) {
		// Local cut files are 0-based: index 7 checks for "007.zzang" in the current local folder.
		File check = new File(localFilePath
				+ String.format("%03d.%s", fileIndex, "zzang"));
		return check.exists();
	}

	public byte[] bitmapToByteArray(Bitmap image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Encodes as JPEG at full quality.
		image.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}


    public Bitmap byteArrayToBitmap(byte[] $byteArray) {
        // BitmapFactory returns null for bytes it cannot decode.
        Bitmap bitmap = BitmapFactory.decodeByteArray( $byteArray, 0, $byteArray.length ) ;
        return bitmap ;
    }

    /**
     * Checks whether moving to the previous/next volume is allowed.
     * <p>
     * params  boolean $isNext
     * return boolean
     */
    private boolean checkMoveContentAvailable(boolean $isNext) {
        if (LogUtil.DEBUG) {
            LogUtil.d("[ComicViewFileListActivity]", "checkMoveContentAvailable::isNext = " + $isNext + "//ActiveYN = " + comicResMessage.getActiveYN());
        }

        // Only an inactive work ("N") restricts moves; then the target must be rented or bought
        // already, or be in the library. For example an inactive work whose next volume is neither
        // owned nor saved refuses the move.
        if (comicResMessage.getActiveYN().equalsIgnoreCase("N")) {
            int comicIdx = Integer.parseInt(comicResMessage.getComicIdx());
            int volumeIdx;
            boolean buys_yn = false;

            if ($isNext) {
                volumeIdx = Integer.parseInt(comicResMessage.getAfterVolumeIdx());
                if (comicResMessage.get_after_rental_yn().equalsIgnoreCase("Y") || comicResMessage.get_after_buys_yn().equalsIgnoreCase("Y")) {
                    buys_yn = true;
                }
            } else {
                volumeIdx = Integer.parseInt(comicResMessage.getBeforVolumeIdx());
                if (comicResMessage.get_befor_rental_yn().equalsIgnoreCase("Y") || comicResMessage.get_befor_buys_yn().equalsIgnoreCase("Y")) {
                    buys_yn = true;
                }
            }

            if (LogUtil.DEBUG) {
                LogUtil.d("[ComicViewFileListActivity]", "checkMoveContentAvailable::buys_yn = " + buys_yn);
            }

            if (!buys_yn && !isDBData(comicIdx, volumeIdx)) {
                if (LogUtil.DEBUG) {
                    LogUtil.d("[ComicViewFileListActivity]", "checkMoveContentAvailable::보관함에 있지 않고(이전에 구매한적이 없고) && 이미 다운로드 받아져있지 않고 && 서비스가 중지되어 있는 상태라면 이전/다음편 보기는 동작해선 안된다");
                }

                return false;
            }
        }

        return true;
    }

    private boolean isDBData(int comicIdx, int volumeIdx) {
        MyLibraryData data = new MyLibraryData();
        data.setCidx(comicIdx);
        data.setVidx(volumeIdx);
        // Type 0 is the record type this viewer stores and looks up in the library.
        data.setType(0);

        boolean isExist = false;
        isExist = MyLibraryExternalDBClass.getInstance( ComicViewFileListActivity.this, Toon365App.isInternalStorageMode()).isMyLibraryTData(data);
        return isExist;
    }

    /**
     * Loads the comic data from the library DB.
     * <p>
     * return boolean
     */
    private boolean getDBComicData() {
        boolean isActive = false;
        // Looks up the library copy of whatever volume the request points at, which callers may
        // have switched to the neighbour.
        ComicResMessage result = MyLibraryExternalDBClass.getInstance( ComicViewFileListActivity.this, Toon365App.isInternalStorageMode()).sMyLibrary(cartoonInfoReqData, 0);

        if (result != null) {
            // Opening a library copy always turns the request into a full view; from a taster the
            // current cut is remembered so the full volume opens at the same place.
            if (!cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N")) {
                if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")) {

                    if (getComicControlTypeScrollAndConfigurationYn()) {
                        if (listview != null) {
                            comicStartIndex = listview.getFirstVisiblePosition();

                            if (LogUtil.DEBUG) {
                                LogUtil.d("[ComicViewFileListActivity]", "paymentHandler:://미리보기에서 넘어왔을때");
                            }
                        }
                    } else {
                        if (viewpager != null && comicPagerAdapter != null) {
                            comicStartIndex = comicPagerAdapter.getRealImageIndexReverse(viewpager.getCurrentItem());
                            if (LogUtil.DEBUG) {
                                LogUtil.d("[ComicViewFileListActivity]", "paymentHandler:://미리보기에서 넘어왔을때::else");
                            }
                        }
                    }

                }

                cartoonInfoReqData.setTester_yn("N");
            }

            if (AndroidUtil.getNetworkState(ComicViewFileListActivity.this) != NetworkInfo.State.UNKNOWN) {
                // Online, a copy without any neighbour indexes (both empty or "-1") is not used:
                // the volume is fetched from the server instead and true is still returned, since
                // a request is under way.
                if (((TextUtils.isEmpty(result.getBeforVolumeIdx())) || result.getBeforVolumeIdx().equalsIgnoreCase("-1")) && ((TextUtils.isEmpty(result.getAfterVolumeIdx())) || result.getAfterVolumeIdx().equalsIgnoreCase("-1"))) {
                    startThread();
                    return true;
                }
            }

            // The copy replaces the current data and the whole view is rebuilt from it.
            comicResMessage = result;
            initData();
            isActive = true;
        }

        return isActive;
    }


    /**
     * Opens the bookmark DB if it is not open yet.
     */
    private void openBookMarkDB() {
        try {
            // The database is opened once and kept; a failure leaves the field null and is only
            // printed.
            if (bookMarkDB == null) {
                bookMarkDB = new BookMarkDBClass(this);
                bookMarkDB.open();
            }
        } catch (Exception $e) {
            $e.printStackTrace();
        }
    }

    /**
     * Returns the number of bookmarks for the given comic and volume.
     *
     * @param comic_idx
     * @param volume_num
     * @return
     */
    private int countBookMarks(int comic_idx, int volume_num) {
        int bookMarkCount = 0;

        try {
            // A new database object is opened on every count and replaces the field; if opening
            // fails the field becomes null and 0 is returned, which makes the caller show the
            // error toast.
            bookMarkDB = new BookMarkDBClass(this);
            bookMarkDB.open();
        } catch (Exception e) {
            bookMarkDB = null;
            return bookMarkCount;
        }

        Cursor cursor = bookMarkDB.fetchAllBookMark(comic_idx, volume_num);
        bookMarkCount = cursor.getCount();
        cursor.close();

        return bookMarkCount;
    }

    /**
     * Turns the bookmark icon on or off for the current page.
     */
    private void transIconBookMark() {
        Cursor mCursor = null;
        try {
            openBookMarkDB();

            int comic_idx = Integer.parseInt(comicResMessage.getComicIdx());
            int volume_num = Integer.parseInt(comicResMessage.getVolumeNum());
            int pageIndex = 0;

            // The current cut is the top visible row in list mode or the converted pager position.
            if (getComicControlTypeScrollAndConfigurationYn()) {
                pageIndex = listview.getFirstVisiblePosition();
            } else {
                if (viewpager != null && comicPagerAdapter != null) {
                    pageIndex = comicPagerAdapter.getRealImageIndexReverse(viewpager.getCurrentItem());
                }
            }

            mCursor = bookMarkDB.fetchBookMarkCut(comic_idx, volume_num, pageIndex);
            if (mCursor.getCount() > 0) {
                titleView.setBookMarkIconOnOff(true);
                mCursor.close();
            } else {
                // A missing row is thrown into the catch so it shares the icon-off path with any
                // other failure.
                throw new NullPointerException();
            }
        } catch (Exception $e) {
            titleView.setBookMarkIconOnOff(false);

            if (mCursor != null) {
                mCursor.close();
            }
        }
    }

    /**
     * Deletes the bookmark of the current page.
     * <p>
     * return boolean
     */
    private boolean deleteCurrentBookMark() {
        boolean isBoolean = false;

        try {
            openBookMarkDB();

            int comic_idx = Integer.parseInt(comicResMessage.getComicIdx());
            int volume_num = Integer.parseInt(comicResMessage.getVolumeNum());
            int pageIndex = 0;

            if (getComicControlTypeScrollAndConfigurationYn()) {
                pageIndex = listview.getFirstVisiblePosition();
            } else {
                if (viewpager != null && comicPagerAdapter != null) {
                    pageIndex = comicPagerAdapter.getRealImageIndexReverse(viewpager.getCurrentItem());
                }
            }

            // Returns false when nothing was deleted or anything failed, and the icon then stays
            // on.
            isBoolean = bookMarkDB.deleteBookMark(comic_idx, volume_num, pageIndex);

        } catch (Exception $e) {
        }

        return isBoolean;
    }

    /**
     * FileSaveThread20170417.FileSaveListener
     * <p>
     * param int $buffIndex
     * return void
     */
    @Override
    public void fileSaveSuccess(int $buffIndex) {
        // Progress is the count of "zzang" files in the local folder, not the index just saved, so
        // it stays right whichever file finished.
        int downFileCount = FileUtil.getFileListCount(new File(localFilePath), "zzang");

        if (BuildConfig.LOGING) {
            LogUtil.d("[ComicViewFileListActivity]", "fileSaveSuccess::index = " + $buffIndex + ", downFileCount = " + downFileCount);
        }

        // The loading dialog closes once more than one file exists, so the first cuts can be shown
        // while the rest download.
        if (downFileCount > 1) {
            LoadingDialog.hide();
        }

        // Taster and shareware counts are capped at their page limits, because the folder may hold
        // more files of the full volume.
        if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")) {
            downFileCount = Math.min(downFileCount, Integer.parseInt(comicResMessage.getTasterPage()));
            titleView.setDownloadInfomation(downFileCount, comicEndCnt, true);
        } else if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
            downFileCount = Math.min(downFileCount, Integer.parseInt(comicResMessage.getShareware_end_cut()));
            titleView.setDownloadInfomation(downFileCount, comicEndCnt, true);
        } else {
            titleView.setDownloadInfomation(downFileCount, comicEndCnt, false);

            // When the file count equals the full end cut, one download is reported to the server,
            // guarded by isOneDownPercent100; a lower count clears the flag, so a later completion
            // reports again.
            if (Integer.parseInt(comicResMessage.getEndCut()) == downFileCount) {
                if (!isOneDownPercent100) {
                    DownloadReqData reqData = new DownloadReqData(ComicViewFileListActivity.this);
                    reqData.setMidx(cartoonInfoReqData.getMidx());
                    reqData.setMids(cartoonInfoReqData.getMids());
                    reqData.setPid(cartoonInfoReqData.getPid());
                    reqData.setTidx(cartoonInfoReqData.getTidx());
                    reqData.setVidx(cartoonInfoReqData.getVidx());
                    reqData.setGidx(cartoonInfoReqData.getGidx());
                    reqData.setDtype("1");

                    networkThread = new NetworkThread();
                    // Bound to the main looper so the device limit dialog can be shown from the
                    // reply.
                    networkThread.setHandler(new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message message) {
                            super.handleMessage(message);

                            String receiveMessage = "";

                            if (message.what == R.id.received_succeeded) {
                                receiveMessage = (String) message.obj;
                                LogUtil.log("다운로드 횟수 receiveMessage = " + receiveMessage);

                                try {
                                    JSONObject jobj = new JSONObject(receiveMessage);

                                    if (jobj.has("phoneinfo_yn") && jobj.has("phoneinfo_count")) {
                                        String phoneinfo_yn = jobj.getString("phoneinfo_yn");
                                        int phoneinfo_count = jobj.getInt("phoneinfo_count");

                                        // The same rule as checkUUIDRegOver: more than 5
                                        // registered devices shows the limit dialog.
                                        if (phoneinfo_yn.equalsIgnoreCase("Y") && phoneinfo_count > 5) {
                                            showDialogUUIDRegOver();
                                        }
                                    }
                                } catch (JSONException e) {
                                    if (BuildConfig.LOGING) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (message.what == R.id.received_failed) {
                                LogUtil.log("다운로드 횟수실패~~~~");
                            }
                        }
                    });
                    networkThread.setReqUrl(getString(R.string.api_comic_download_json));
                    networkThread.setUserAgent(Toon365App.getUserAgent());
                    networkThread.setReqData(reqData);

                    if (LogUtil.DEBUG) {
                        showDialog(networkThread.getReqUrl(), networkThread.getReqData().toString());
                    }

                    networkThread.start(getBaseContext());
                    // Set right after sending, so the retry timer stops and later save callbacks
                    // do not send the report again.
                    isOneDownPercent100 = true;
                }
            } else {
                isOneDownPercent100 = false;
            }
        }
    }

    /**
     * FileSaveThread20170417.FileSaveListener
     * <p>
     * param String $fail
     * param int $buffIndex
     * param boolean $isBuffer
     * return void
     */
    @Override
    public void fileSaveFail(String $fail, int $buffIndex, boolean $isBuffer) {
        // The download task reports from its worker thread: the dialog is built on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs this method again on the UI thread with the same arguments.
                    fileSaveFail($fail, $buffIndex, $isBuffer);
                }
            });
            return;
        }
        if (BuildConfig.LOGING) {
            LogUtil.d("[ComicViewFileListActivity]", "fileSaveFail::fail = " + $fail + ", index = " + $buffIndex + ", isBuffer = " + $isBuffer);
        }


        // The only way out is the dialog: OK opens the system storage settings where supported and
        // finishes the viewer.
        new AlertDialog.Builder(ComicViewFileListActivity.this)
                .setMessage($fail)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            // 안드로이드 OS 버전이 7.1 이상일 경우만..
                            Intent intent = new Intent();
                            // ACTION_MANAGE_STORAGE exists from API 25, hence the version check.
                            intent.setAction(StorageManager.ACTION_MANAGE_STORAGE);
                            startActivity(intent);
                        }

                        finish();
                    }
                })
                .show();
    }


    /**
     * ComicViewerMenuView.OnComicMenuViewListener
     * <p>
     * param int $autoViewLevel
     * return void
     */
    @Override
    public void onClickMenuViewAutoView(int $autoViewLevel) {
        // Level 0 stops auto view; any other level restarts the timer with the interval for that
        // level.
        autoViewLevel = $autoViewLevel;
        stopAutoTimer();

        if (autoViewLevel != 0) {
            startAutoViewTimer();
        }
    }

    @Override
    public void onClickMenuViewPrevVolume() {
        // Menu buttons pass isTap false, so the dialogs ask a question and a missing next volume
        // is not reported.
        moveVolumePaymentSelectable(false, false);
    }

    @Override
    public void onClickMenuViewNextVolume() {
        moveVolumePaymentSelectable(false, true);
    }

    @Override
    public void onClickMenuViewPageSeek(int $pageIndex) {
        if (getComicControlTypeScrollAndConfigurationYn()) {
            // List mode seeks by cut index; pager mode converts it to a position first.
            listview.setSelection($pageIndex);
        } else {
            viewpager.setCurrentItem(comicPagerAdapter.getRealImageIndexReverse($pageIndex), false);
        }
    }

    @Override
    public void onClickMenuViewVolumUse(boolean $isVolumYN) {
        isVolumYN = $isVolumYN;
    }


    /**
     * param boolean $isSlidingYN
     * return void
     */
    @Override
    public void onClickMenuViewSlidingUse(boolean $isSlidingYN) {
        // The setting is ignored until the pager exists.
        if (viewpager != null) {
            isSlidingYN = $isSlidingYN;
            viewpager.setSwipeEnabled(isSlidingYN);
        }
    }


    /**
     * Scrolls the list back to the top.
     */
    @Override
    public void onClickMenuViewTop() {
        if (listview != null) {
            listview.setSelection(0);
        }
    }


    /**
     * ComicViewerMenuView.OnComicMenuViewListener
     * <p>
     * param int $pageIndex
     * return void
     */
    @Override
    public void onClickMenuControlTypeIsScroll(int $pageIndex) {
        // The mode is read again at call time, so the view matches what
        // getComicControlTypeScrollAndConfigurationYn returns now; the page index carries the
        // reader's place across the switch.
        if (getComicControlTypeScrollAndConfigurationYn()) {
            comicStartIndex = $pageIndex;
            setComicList();
        } else {
            comicStartIndex = $pageIndex;
            setComicPageList();
        }
    }

    @Override
    public void onClickTitleViewSetBookMark(boolean $isDelete) {
        // A delete request only turns the icon off when a row was actually deleted.
        if ($isDelete) {
            if (deleteCurrentBookMark()) {
                titleView.setBookMarkIconOnOff(false);
            }

            return;
        }

        int comic_idx = Integer.parseInt(comicResMessage.getComicIdx());
        int volume_num = Integer.parseInt(comicResMessage.getVolumeNum());
        // Counting also opens the bookmark database, so its field must be checked after this call.
        int bookMarkCount = countBookMarks(comic_idx, volume_num);
        int pageIndex = 0;

        if (getComicControlTypeScrollAndConfigurationYn()) {
            if (listview != null) {
                pageIndex = listview.getFirstVisiblePosition();
            }
        } else {
            if (viewpager != null && comicPagerAdapter != null) {
                pageIndex = comicPagerAdapter.getRealImageIndexReverse(viewpager.getCurrentItem());
            }
        }

        if (bookMarkDB != null) {
            // Each volume keeps at most 50 bookmarks: with 50 already stored, the oldest row is
            // deleted before the new one is added, so the count stays 50.
            if (bookMarkCount > 49) {
                // Replace the oldest bookmark once the limit is reached
                Cursor cursor = bookMarkDB.fetchCountBookMark(comic_idx, volume_num, 1, false);
                int oldBookMarkIndex = cursor.getInt(0);
                bookMarkDB.deleteBookMark(oldBookMarkIndex);
                bookMarkDB.createBookMark(comic_idx, volume_num, pageIndex);
                cursor.close();
            } else {
                bookMarkDB.createBookMark(comic_idx, volume_num, pageIndex);
            }

            Toast.makeText(this, R.string.message_bookmark_db_insert_ok, Toast.LENGTH_SHORT).show();
            titleView.setBookMarkIconOnOff(true);
        } else {
            Toast.makeText(this, R.string.message_bookmark_db_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickTitleViewBookMarkCall() {
        Intent intent = new Intent(this, BookMarkViewActivity.class);
        intent.putExtra("comic_idx", Integer.parseInt(comicResMessage.getComicIdx()));
        intent.putExtra("volume_num", Integer.parseInt(comicResMessage.getVolumeNum()));
        // Request code 0; onActivityResult seeks to the "cut" extra or finishes on
        // "action_finish".
        startActivityForResult(intent, 0);
    }

    private boolean getComicControlTypeScrollAndConfigurationYn() {
        boolean isScroll = false;

        // List mode is used in landscape, when the stored control type is "Y", or for any webtoon.
        // For example portrait with type "N" gives the pager unless the volume is a webtoon.
        isScroll = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? true : !Toon365App.getComicControlTypeScrollYN(ComicViewFileListActivity.this).equalsIgnoreCase("Y") ? false : true) ||
                (comicResMessage == null || comicResMessage.getMagazineYn() == null || !comicResMessage.getMagazineYn().equalsIgnoreCase("W") ? false : true);

        return isScroll;
    }

    /**
     * Shows the user guide for two seconds.
     * <p>
     * param boolean isTitleAndMenuBarAction
     * return void
     */
    public void showUserGuide(final boolean isTitleAndMenuBarAction) {
        try {
            // Pending hides from an earlier call are dropped so the new guide stays its full two
            // seconds.
            userGuideHandler.removeCallbacksAndMessages(null);

            layoutWebtoonGuid.setVisibility(View.VISIBLE);
            layoutRightGuid.setVisibility(View.GONE);
            layoutLeftGuid.setVisibility(View.GONE);

            // The webtoon guide is the default; portrait pager views of other volumes show the
            // left guide for viewer type "R" and the right guide otherwise.
            if ((comicResMessage.getMagazineYn() == null || !comicResMessage.getMagazineYn().equalsIgnoreCase("W"))
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    && menuView.getControlTypeScrollYN().equalsIgnoreCase("N")) {
                if (comicResMessage != null && comicResMessage.getViewerType().equalsIgnoreCase("R")) {
                    layoutWebtoonGuid.setVisibility(View.GONE);
                    layoutRightGuid.setVisibility(View.GONE);
                    layoutLeftGuid.setVisibility(View.VISIBLE);
                } else {
                    layoutWebtoonGuid.setVisibility(View.GONE);
                    layoutRightGuid.setVisibility(View.VISIBLE);
                    layoutLeftGuid.setVisibility(View.GONE);
                }
            }

            layoutUserGuide.setVisibility(View.VISIBLE);

            // The guide hides itself after two seconds and, when asked, hides the bars as well.
            userGuideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutUserGuide.setVisibility(View.GONE);

                    if (isTitleAndMenuBarAction) {
                        hiddenTitleBarAndMenuBarAnimaiton();
                    }
                }
            }, 2000L);
        } catch (Exception $e) {
        }
    }

    /**
     * Opened lazily by openBookMarkDB and replaced by countBookMarks.
     */
    private BookMarkDBClass bookMarkDB;
    /**
     * True once the whole volume's download has been reported; it also stops the retry timer.
     */
    private boolean isOneDownPercent100 = false;
    private Handler userGuideHandler;
    private LinearLayout layoutRightGuid, layoutLeftGuid, layoutWebtoonGuid;
    private RelativeLayout layoutUserGuide;


    /**
     * Static with a weak reference, so queued messages do not keep a closed activity alive.
     * Message 0 is an auto view step, 10 restarts downloading, 3920 shows the loading dialog and
     * 3921 runs the permission check.
     */
    public static class MainHandler extends Handler {

        private final WeakReference<ComicViewFileListActivity> main;

        MainHandler(ComicViewFileListActivity activity) { main = new WeakReference<ComicViewFileListActivity>(activity);}

        @Override
        public void handleMessage(Message msg) {
            ComicViewFileListActivity mainInstance = main.get();
            if (mainInstance == null) return;
            try {
                LogUtil.log("handler::msg.what=" + msg.what);
                switch (msg.what) {
                    case 0:
                        // advance by one screen (scroll mode) or one page (pager mode)
                        if (mainInstance.getComicControlTypeScrollAndConfigurationYn()) {
                            if (mainInstance.listview != null) {
                                mainInstance.listview.smoothScrollBy(StringUtils.getScreenHeight(mainInstance), 500);
                            }
                        } else if (mainInstance.viewpager != null && mainInstance.comicPagerAdapter != null
                                && mainInstance.comicPagerAdapter.getRealImageIndexReverse(mainInstance.viewpager.getCurrentItem()) < mainInstance.comicEndCnt - 1) {
                            // The forward move is onTapNext in normal order and onTapPrev in
                            // reversed order.
                            if (!mainInstance.onTabReverse) {
                                mainInstance.onTapNext();
                            } else {
                                mainInstance.onTapPrev();
                            }
                        }
                        break;
                    case 10:
                        mainInstance.imageDownload();
                        break;
                    case 3920:
                        LoadingDialog.show(mainInstance, true);
                        break;
                    case 3921:
                        mainInstance.checkPermission();
                        break;
                }
            } catch (Exception e) {
                LogUtil.log(e);
            }
        }
    }

    /**
     * Walks the cuts on a background thread and, for each missing local file, checks free space
     * and then either copies it from the legacy external folder or queues it on the file save
     * thread.
     */
    private class ImageDownAsyncTask extends AsyncTask<ComicResMessage, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(ComicResMessage... params) {
            if (params != null && params.length > 0) {
                ComicResMessage message = params[0];
                // Same remote and local folders as initData builds.
                String defaultUrl = message.getDefaultUrl() + "/" + message.getAgencyCompanyIdx() + "/" + message.getLicenseCompanyIdx() + "/" + message.getComicIdx() + "/" + message.getVolumeNum() + "/";
                String importPath = localRootPath + "/" + localFolderName + "/" + message.getComicIdx() + "/" + message.getVolumeNum() + "/";

                // Taster views download only the taster pages; shareware never reaches this task.
                int repeatCnt = 0;
                if(cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y"))
                    repeatCnt =  Integer.parseInt(message.getTasterPage());
                else
                    repeatCnt =  Integer.parseInt(message.getEndCut());

                // Counted once before the loop; when the folder is already complete, or the save
                // thread is gone, the loop ends at once.
                int downTotalCnt = FileUtil.getFileListCount(new File(importPath), "zzang");

                for (int i = 0; i < repeatCnt; i++) {
                    if(downTotalCnt >= repeatCnt || fileSaveThread == null) {
                        break;
                    }

                    // Remote names are 1-based (cut i is file i+1) while the local checks use i.
                    String changefile = String.format(Locale.KOREA, "%03d.%s", i+1, "jpg");
                    String downUrl = defaultUrl + changefile;

                    if(isCancelled()){
                        return null;
                    }

                    // Only cuts without a local file are handled.
                    if (isFileExists(i) == false) {
                        long availableMemory = 0;
                        if (Toon365App.isInternalStorageMode()) {
                            availableMemory = FileUtil.formatMegaByteSize(FileUtil.getAvailableInternalMemorySize(ComicViewFileListActivity.this));
                        } else {
                            availableMemory = FileUtil.formatMegaByteSize(FileUtil.getAvailableExternalMemorySize(ComicViewFileListActivity.this));
                        }
                        LogUtil.d("가용 저장공간 = " + availableMemory);
                        // Less than 10 of free space, in the units formatMegaByteSize returns,
                        // stops the whole task through fileSaveFail, which closes the viewer.
                        if (availableMemory < 10) {
                            fileSaveFail("저장 공간이 부족합니다. 공간 확보 후 다시 시도해 주십시오.", i, false);
                            return null;
                        } else {

                            // On legacy external storage an existing copy in the external folder
                            // is reused instead of downloaded, and counted as a saved file.
                            if (Toon365App.isExternalStorageLegacy()) {
                                String externalPath = Environment.getExternalStorageDirectory().getPath() + "/" + localFolderName + "/" + message.getComicIdx() + "/" + message.getVolumeNum() + "/";
                                String fileName = String.format(Locale.US, "%03d.%s", i, "zzang");
                                boolean copyResult = FileUtil.copyFile(externalPath, importPath, fileName);
                                LogUtil.d("copyFile() copyResult " + copyResult + ", fileName = " + fileName);
                                if (copyResult) {

                                    fileSaveSuccess(i);
                                    // Offline, after the second cut is copied, the view jumps to
                                    // cut 3 and back to cut 0 on the next frame, so the first rows
                                    // are laid out again.
                                    if (AndroidUtil.getNetworkState(ComicViewFileListActivity.this) == NetworkInfo.State.UNKNOWN && i == 1) {
                                        try {
                                            if(getComicControlTypeScrollAndConfigurationYn()) {
                                                listview.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        listview.setSelection(3);
                                                        listview.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                listview.setSelection(0);
                                                            }
                                                        });
                                                    }
                                                });
                                            }else {
                                                viewpager.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        viewpager.setCurrentItem(comicPagerAdapter.getRealImageIndexReverse(3), false);
                                                        viewpager.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                viewpager.setCurrentItem(comicPagerAdapter.getRealImageIndexReverse(0), false);
                                                            }
                                                        });
                                                    }
                                                });
                                            }

                                        } catch (Exception e) {
                                            LogUtil.e("[ComicViewFileListActivity]", e.toString());
                                        }
                                    }
                                    continue;
                                }
                            }

                            // Files are queued only while the save thread runs; going offline ends
                            // the task, since nothing can be downloaded.
                            if (fileSaveThread.isAlive()) {

                                try {
                                    if(AndroidUtil.getNetworkState(ComicViewFileListActivity.this) == NetworkInfo.State.UNKNOWN){
                                        return null;
                                    }

                                    fileSaveThread.setFileSaveList(i, downUrl, importPath, "zzang", false);
                                } catch (Exception e) {
                                    if (BuildConfig.LOGING) e.printStackTrace();
                                }
                            }
                        }
                    }
                }

            }

            // The result is not used; progress reaches the activity through fileSaveSuccess.
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Handles the volume data reply. Only a success message is acted on; a device limit stops with
     * a dialog, a good result is stored in the library for full views and shown through initData,
     * and any other result closes the viewer.
     */
    public static class ComicMessageHandler extends Handler {

        private final WeakReference<ComicViewFileListActivity> main;

        ComicMessageHandler(ComicViewFileListActivity activity) { main = new WeakReference<ComicViewFileListActivity>(activity);}

        @Override
        public void handleMessage(Message msg) {
            ComicViewFileListActivity mainInstance = main.get();
            if (mainInstance == null) return;
            switch (msg.what) {
                case R.id.received_succeeded:
                    String str =  (String)msg.obj;
                    if(LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "comicMessageHandler recv data : " + str);
                    Gson gson = new Gson();
                    mainInstance.comicResMessage = gson.fromJson(str, ComicResMessage.class);
                    if(LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]","comicMessageHandler::comicResMessage="+ mainInstance.comicResMessage.toString());
                    if(mainInstance.checkUUIDRegOver(mainInstance.comicResMessage)) {
                        mainInstance.showDialogUUIDRegOver();
                        return;
                    }
                    // The work and volume indexes of the request are copied into the reply;
                    // onChargeRefused later reads the volume index from it.
                    mainInstance.comicResMessage.settTIdx(mainInstance.cartoonInfoReqData.getTidx());
                    mainInstance.comicResMessage.setVolumeIdx(mainInstance.cartoonInfoReqData.getVidx());

                    if (mainInstance.comicResMessage.getResults().equalsIgnoreCase("Y")) {
                        if (mainInstance.cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N")) {
                            MyLibraryExternalDBClass db = MyLibraryExternalDBClass.getInstance( mainInstance, Toon365App.isInternalStorageMode());
                            // Only full views are saved to the library, so taster and shareware
                            // data never becomes a library copy.
                            db.iMyLibraryT( mainInstance.comicResMessage);
                        }
                        mainInstance.initData();
                    } else {
                        Toast.makeText(mainInstance, "파일을 찾을 수 없습니다. 고객센터에 문의해 주세요.", Toast.LENGTH_SHORT).show();
                        mainInstance.finish();
                    }
                    break;
            }
        }

    }

    /**
     * Reports the current request mode, for example "N" for a full view.
     */
    public String getTasterYn(){
        return  cartoonInfoReqData.getTester_yn();
    }


    public ComicResMessage getComicResMessage() {
        return comicResMessage;
    }

    public void setComicResMessage(ComicResMessage comicResMessage) {
        this.comicResMessage = comicResMessage;
    }

    /**
     * UUID 기기등록 회수 초과시
     */
    private boolean checkUUIDRegOver( ComicResMessage comicResMessage) {
        // An empty flag means no limit information; otherwise more than 5 registrations counts as
        // over, so 6 is over and 5 is not.
        if(TextUtils.isEmpty(comicResMessage.get_phoneinfo_yn())) return false;
        if(comicResMessage.get_phoneinfo_yn().equalsIgnoreCase("Y") && comicResMessage.get_phoneinfo_count() > 5) {

            return true;
        }

        return false;
    }

    private void showDialogUUIDRegOver() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.txt_uuid_reg_over);
        // OK opens a fixed page in the main activity and closes the viewer.
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String detailUrl = String.format(context.getString(R.string.url_mypage_15));
                Intent intent = new Intent(ComicViewFileListActivity.this, Toon365MainActivity.class);
                intent.putExtra("GO_DETAIL_PAGE", detailUrl);
                startActivity(intent);
                finish();
            }
        });
        builder.show();
    }

    /**
     * Sends the view log from a new thread; the reply goes to ViewLogHandler, which finishes the
     * back press.
     */
    private void netReqViewLog() {

        try {
            LoadingDialog.show(ComicViewFileListActivity.this, true);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    ViewLogReqData viewLogReqData = new ViewLogReqData();
                    viewLogReqData.setMids(cartoonInfoReqData.getMids());
                    viewLogReqData.setTidx(cartoonInfoReqData.getTidx());
                    viewLogReqData.setVidx(cartoonInfoReqData.getVidx());
                    viewLogReqData.setVtype("TOON");
                    viewLogReqData.setTasterYN(cartoonInfoReqData.getTester_yn());
                    // An empty rental flag is sent as "Y".
                    viewLogReqData.setRental(TextUtils.isEmpty(comicResMessage.getRental()) ? "Y" : comicResMessage.getRental());

                    networkThread = new NetworkThread();
                    networkThread.setHandler(viewLogHandler);
                    networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_view_log_json));
                    networkThread.setUserAgent(Toon365App.getUserAgent());
                    networkThread.setReqData(viewLogReqData);
                    networkThread.start(getBaseContext());
                }
            }).start();
        } catch (Exception e) {
            LogUtil.e("[ComicViewFileListActivity]", e.toString());
        }
    }

    Handler viewLogHandler;
    /**
     * Closes the loading dialog before checking the weak reference, so it also closes when the
     * activity is gone.
     */
    public static class ViewLogHandler extends Handler {

        private final WeakReference<ComicViewFileListActivity> main;

        ViewLogHandler(ComicViewFileListActivity activity) { main = new WeakReference<ComicViewFileListActivity>(activity);}

        @Override
        public void handleMessage(Message msg) {
            LoadingDialog.hide();
            ComicViewFileListActivity mainInstance = main.get();
            if (mainInstance == null) return;
            switch (msg.what) {
                case R.id.received_succeeded:
                    String receivedMessage = (String) msg.obj;
                    if (LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "ViewLogHandler recv data : " + receivedMessage);

                    try {
                        JSONObject jsonObject = new JSONObject(receivedMessage);
                        String result = jsonObject.getString("results");
                        // The result is only logged: success and failure both continue to leave.
                        if (result.equalsIgnoreCase("Y")) {
                            LogUtil.d("열람기록 성공");
                        } else {

                            LogUtil.d("열람기록 실패");

                        }
                    } catch (JSONException e) {
                        if (BuildConfig.LOGING) e.printStackTrace();
                    }
                    // Any reply, even a failure, lets the second onBackPressed leave the viewer.
                    mainInstance.isViewLogNetwork = true;
                    mainInstance.onBackPressed();
                    break;

                case R.id.received_failed:
                    mainInstance.isViewLogNetwork = true;
                    mainInstance.onBackPressed();
                    break;
            }
        }
    }

    private void showDialog(String title, String message) {
    }

    @Override
    public void onClickTitleViewEpubIndexCall() {
    }

    private void moveDetailPageMainActivity() {

        // Online, a confirmation leads to the work's detail page in the main activity and closes
        // the viewer; offline only a network notice is shown.
        if (AndroidUtil.getNetworkState(context) != NetworkInfo.State.UNKNOWN) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);
            alertDialog //
                    .setTitle(context.getString(R.string.dialog_default_title_text))
                    .setMessage(context.getString(R.string.dialog_deatil_page_move))
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.label_confirm), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            String detailUrl = String.format(context.getString(R.string.url_detail_toon_view), comicResMessage.gettIdx());
                            Intent intent = new Intent(ComicViewFileListActivity.this, Toon365MainActivity.class);
                            intent.putExtra("GO_DETAIL_PAGE", detailUrl);
                            startActivity(intent);
                            finish();
                        }
                    }).setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });//
            alertDialog.create();
            alertDialog.show();

        } else {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);
            alertDialog //
                    .setTitle(context.getString(R.string.dialog_default_title_text))
                    .setMessage(context.getString(R.string.dialog_network_fail)) //
                    .setCancelable(false).setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.create();
            alertDialog.show();

        }
    }


    public void onKeyCallReviewListener(String cIdx, int reviewCnt) {
        try{
            // Offline shows a toast, guests go to login, and logged-in users open the review
            // screen with request code 1, whose result updates the dialog's review count.
            if (AndroidUtil.getNetworkState(this) == NetworkInfo.State.UNKNOWN) {
                Toast.makeText(this,"현재 네트워크에 연결 할 수 없습니다.", Toast.LENGTH_SHORT).show();
            } else {
                if(!goMainActivityLogin()) {
                    Intent intent = new Intent(this, ReviewActivity.class);
                    intent.putExtra("INTENT_VIEW_TYPE", 0);
                    intent.putExtra("INTENT_CIDX", cIdx);
                    intent.putExtra("INTENT_REVIEW_CNT", reviewCnt);
                    startActivityForResult(intent, 1);
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * Reply handler for the data fetched when no pricing was known; it carries the tap and
     * direction of the press that asked for it.
     */
    public static class CallBackHandlerImg extends Handler {
        private final WeakReference<ComicViewFileListActivity> main;
        private boolean isTap;
        private boolean next;

        private CallBackHandlerImg(ComicViewFileListActivity activity) {
            main = new WeakReference<ComicViewFileListActivity>(activity);
        }

        /**
         * Must be set before the request starts, since one instance serves every request.
         */
        private void setParam(boolean isTap, boolean next) {
            this.isTap = isTap;
            this.next = next;
        }

        @Override
        public void handleMessage(Message msg) {
            ComicViewFileListActivity mainInstance = main.get();
            // The loading dialog closes even when the activity is gone.
            LoadingDialog.hide();
            if (mainInstance == null) return;
            switch (msg.what) {
                case R.id.received_succeeded:
                    String str =  (String)msg.obj;
                    LogUtil.log("imgHandler recv data : " + str);

                    Gson gson = new Gson();
                    mainInstance.comicResMessage = gson.fromJson((String)msg.obj, ComicResMessage.class);
                    if(LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]","imgHandler::comicResMessage="+ mainInstance.comicResMessage.toString());
                    if(mainInstance.checkUUIDRegOver(mainInstance.comicResMessage)) {
                        mainInstance.showDialogUUIDRegOver();
                        return;
                    }

                    mainInstance.comicResMessage.settTIdx(mainInstance.cartoonInfoReqData.getTidx());
                    mainInstance.comicResMessage.setVolumeIdx(mainInstance.cartoonInfoReqData.getVidx());

                    // Same neighbour handling as initData, but the view is not rebuilt; only the
                    // data and page count change.
                    if(mainInstance.comicResMessage.getBeforVolumeIdx().equals("-1")) {
                        mainInstance.comicResMessage.setBeforVolume(false);
                        mainInstance.comicResMessage.setBeforFreeYn("");
                        mainInstance.comicResMessage.setBeforTasterYn("");
                        mainInstance.comicResMessage.setBeforPrice("");
                    } else mainInstance.comicResMessage.setBeforVolume(true);

                    if(mainInstance.comicResMessage.getAfterVolumeIdx().equals("-1")) {
                        mainInstance.comicResMessage.setAfterVolume(false);
                        mainInstance.comicResMessage.setAfterFreeYn("");
                        mainInstance.comicResMessage.setAfterTasterYn("");
                        mainInstance.comicResMessage.setAfterPrice("");
                    } else mainInstance.comicResMessage.setAfterVolume(true);

                    if(mainInstance.cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")){
                        mainInstance.comicEndCnt = Integer.parseInt(mainInstance.comicResMessage.getTasterPage());
                    }else if(mainInstance.cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")){
                        mainInstance.comicEndCnt = Integer.parseInt(mainInstance.comicResMessage.getShareware_end_cut());
                    }else{
                        mainInstance.comicEndCnt = Integer.parseInt(mainInstance.comicResMessage.getEndCut());
                    }

                    // The press that asked for this data set the guard; its call goes on here.
                    if (next) mainInstance.isNextVolumePaymentCall = false; else mainInstance.isPrevVolumePaymentCall = false;
                    // Runs the press again, now with the refreshed data.
                    mainInstance.moveVolumePaymentSelectable(isTap, next);
                    break;


            }
        }
    }

    /**
     * The intent's message; it is also passed back to the main activity when the balance is too
     * low.
     */
    private Toon365ViewResMessage toon365ViewResMessage;
    /**
     * The latest charge reply, parsed with PaymentResMessageDeserializer.
     */
    private PaymentResMessage     paymentResMessage;

    // 결제 콜백핸들러
    public static class CallBackHandler extends Handler {

        private final WeakReference<ComicViewFileListActivity> main;
        private boolean next;

        private CallBackHandler(ComicViewFileListActivity main) {
            // Forward is the default direction until setNext is called.
            this.next = true;
            this.main = new WeakReference<ComicViewFileListActivity>(main);
        }

        /**
         * Called by requestToonCharge before each charge.
         */
        void setNext(boolean next) {
            this.next = next;
        }

        // 콜백
        @Override
        public void handleMessage(final Message msg) {
            final ComicViewFileListActivity activity = this.main.get();
            if (activity == null) return;
            switch (msg.what) {

                // 결제 성공
                case R.id.received_succeeded:
                    String responseData = (String) msg.obj;
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(PaymentResMessage.class, new PaymentResMessageDeserializer());
                    Gson gson = gsonBuilder.create();
                    activity.paymentResMessage = gson.fromJson(responseData, PaymentResMessage.class);
                    LoadingDialog.hide();
                    // A successful charge always requests the volume again through
                    // comicMessageHandler, which rebuilds the view; a taster becomes a full view
                    // at the same cut, shareware becomes a full view from the start.
                    if (activity.paymentResMessage.getResults().equalsIgnoreCase("Y")) {

                        if (LogUtil.DEBUG) {
                            LogUtil.d("[ComicViewFileListActivity]", "paymentHandler::activity.tasterYn = " + activity.cartoonInfoReqData.getTester_yn());
                        }

                        // 결제성공/미리보기에서 넘어왔을 경우
                        if (activity.cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")) {
                            activity.cartoonInfoReqData.setTester_yn("N");

                            if (activity.getComicControlTypeScrollAndConfigurationYn()) {
                                if (activity.listview != null) {
                                    // 미리보기에서 넘어왔을 경우에는 현재 화면의 맨 위 리스트를 기억함
                                    int mPosition = activity.listview.getFirstVisiblePosition();
                                    activity.comicStartIndex = mPosition;

                                    if (LogUtil.DEBUG) {
                                        LogUtil.d("[ComicViewFileListActivity]", "paymentHandler:://미리보기에서 넘어왔을때");
                                    }
                                }
                            } else {
                                if (activity.viewpager != null) {
                                    if (activity.comicPagerAdapter != null) {
                                        activity.comicStartIndex = activity.comicPagerAdapter.getRealImageIndexReverse(activity.viewpager.getCurrentItem());

                                        if (LogUtil.DEBUG) {
                                            LogUtil.d("[ComicViewFileListActivity]", "paymentHandler:://미리보기에서 넘어왔을때::else");
                                        }
                                    }
                                }
                            }

                            if (LogUtil.DEBUG) {
                                LogUtil.d("[ComicViewFileListActivity]", "paymentHandler comicStartIndex = " + activity.comicStartIndex);
                            }
                        }
                        // 끝경우에서 넘어왔을 경우 테스터 파라미터를 처음으로 설정함
                        else if (activity.cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
                            activity.cartoonInfoReqData.setTester_yn("N");

                            if (activity.getComicControlTypeScrollAndConfigurationYn()) {
                                if (activity.listview != null) {
                                    // 스크롤형태일 때는 그냥 0으로 설정함
                                    activity.comicStartIndex = 0;
                                    activity.listview.setSelection(activity.comicStartIndex);
                                }
                            } else {
                                if (activity.viewpager != null) {
                                    if (activity.comicPagerAdapter != null) {
                                        // 페이지형태일 때(스크롤 + 페이지의 경우가 있으므로 역순으로 설정함)
                                        activity.comicStartIndex = activity.comicPagerAdapter.getRealImageIndexReverse(0);
                                    }
                                }
                            }

                        }

                        // The pass toast appears only with a payment pass and a positive price;
                        // pass type "P" is named a purchase, anything else a rental.
                        if (!TextUtils.isEmpty(activity.cartoonInfoReqData.getPaymentPassType()) && Integer.valueOf(activity.cartoonInfoReqData.getPrice()) > 0) {
                            String toastText = "";
                            if (activity.cartoonInfoReqData.getPaymentPassType().equalsIgnoreCase("P")) {

                                toastText = String.format(activity.getString(R.string.toast_payment_pass_payment_success), "구매", activity.cartoonInfoReqData.getPrice());
                            } else {
                                toastText = String.format(activity.getString(R.string.toast_payment_pass_payment_success), "대여", activity.cartoonInfoReqData.getPrice());
                            }

                            Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
                        }

                        LoadingDialog.show(activity, true);
                        activity.networkThread = new NetworkThread();
                        activity.networkThread.setHandler(activity.comicMessageHandler);
                        if (!activity.isLogin()) {
                            activity.networkThread.setReqUrl(activity.getString(R.string.api_root_path),
                                    activity.getString(R.string.api_comic_view_nouser_json));
                        } else {
                            activity.networkThread.setReqUrl(
                                    activity.getString(R.string.api_root_path),
                                    activity.getString(R.string.api_comic_view_json));
                        }
                        activity.networkThread.setUserAgent(Toon365App.getUserAgent());
                        activity.networkThread.setReqData(activity.cartoonInfoReqData);

                        if (LogUtil.DEBUG) {
                            activity.showDialog(activity.networkThread.getReqUrl(), activity.networkThread.getReqData().toString());
                        }

                        activity.networkThread.start(activity);
                    }
                    // 결제성공 false일 경우
                    else {
                        // A failed charge is keyed by its numeric message code; codes 100 to 103,
                        // 105 and unknown codes show a toast and call onChargeRefused.
                        switch (Integer.parseInt(activity.paymentResMessage.getMsgs())) {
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
                                // Code 104 is handled like a success: the request becomes a full
                                // view at the current cut and the volume is requested again.
                                if (activity.cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N") == false) {
                                    activity.cartoonInfoReqData.setTester_yn("N");

                                    if (activity.getComicControlTypeScrollAndConfigurationYn()) {
                                        if (activity.listview != null) {
                                            // 스크롤형태일 때와 페이지형태일 때 구분함
                                            // 미리보기에서 넘어왔을 경우에는 현재 화면의 맨 위 리스트를 기억함
                                            int mPosition = activity.listview.getFirstVisiblePosition();
                                            activity.comicStartIndex = mPosition;
                                        }
                                    } else {
                                        if (activity.viewpager != null) {
                                            if (activity.comicPagerAdapter != null) {
                                                // 페이지형태일 때(스크롤 + 페이지의 경우가 있으므로 역순으로 설정함)
                                                activity.comicStartIndex = activity.comicPagerAdapter.getRealImageIndexReverse(activity.viewpager.getCurrentItem());
                                            }
                                        }
                                    }
                                }

                                LoadingDialog.show(activity, true);
                                LogUtil.log("이전/다음권 가져오자. 104");
                                activity.networkThread = new NetworkThread();
                                activity.networkThread.setHandler(activity.comicMessageHandler);
                                if (!activity.isLogin()) {
                                    activity.networkThread.setReqUrl(activity.getString(R.string.api_root_path),
                                            activity.getString(R.string.api_comic_view_nouser_json));
                                } else {
                                    activity.networkThread.setReqUrl(
                                            activity.getString(R.string.api_root_path),
                                            activity.getString(R.string.api_comic_view_json));
                                }
                                activity.networkThread.setUserAgent(Toon365App.getUserAgent());
                                activity.networkThread.setReqData(activity.cartoonInfoReqData);

                                if (LogUtil.DEBUG) {
                                    activity.showDialog(activity.networkThread.getReqUrl(), activity.networkThread.getReqData().toString());
                                }

                                activity.networkThread.start(activity);

                                break;
                            // Code 105 only shows its toast and points the request back at the
                            // open volume.
                            case 105:
                                LogUtil.log("짱만화 권수 정보가 없음 105");
                                Toast.makeText(activity, R.string.error_payment_105, Toast.LENGTH_SHORT).show();
                                activity.onChargeRefused();
                                break;
                            case 106:
                                LogUtil.log("보유머니 부족 106");
                                // Code 106 is insufficient balance. Confirm moves to the main
                                // activity with the current view message and finishes this one.
                                // Cancel closes it and points the request back at the open volume.
                                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                                dialog.setTitle(R.string.dialog_default_title_text);
                                dialog.setMessage(R.string.dialog_charge_point_page_move);
                                dialog.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        Intent intent = new Intent(main.get(), Toon365MainActivity.class);
                                        intent.putExtra("toon365ViewResMessage", main.get().toon365ViewResMessage);
                                        main.get().startActivity(intent);
                                        main.get().finish();
                                    }
                                });
                                dialog.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.onChargeRefused();
                                    }
                                });
                                dialog.show();
                                break;
                            // Code 107 shows the server's message; confirming resends the charge
                            // at the price in the reply, cancelling calls onChargeRefused.
                            case 107:
                                AlertDialog.Builder dialog2 = new AlertDialog.Builder(activity);
                                dialog2.setTitle(R.string.dialog_default_title_text);
                                dialog2.setMessage(activity.paymentResMessage.getAlt());
                                dialog2.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.comicResMessage.isFixBuy();
                                        boolean isBuy = activity.comicResMessage.isBuyY(next);
                                        activity.comicResMessage.isRentalY(next);
                                        boolean isBuyFree = activity.comicResMessage.isBuyFreeY(next);
                                        boolean isRentalFree = activity.comicResMessage.isRentalFreeY(next);
                                        String uri;
                                        // The retry URL follows the same precedence as the free
                                        // dialog: buy-free, then rental-free, then bought, else
                                        // rental.
                                        if (isBuyFree) {
                                            uri = activity.comicResMessage.get_buy_charge_url();
                                        } else if (isRentalFree) {
                                            uri = activity.comicResMessage.get_rental_charge_url();
                                        } else if (isBuy) {
                                            uri = activity.comicResMessage.get_buy_charge_url();
                                        } else {
                                            uri = activity.comicResMessage.get_rental_charge_url();
                                        }
                                        // 가격 재설정
                                        activity.cartoonInfoReqData.setPrice(activity.paymentResMessage.getPrice());

                                        activity.networkThread = new NetworkThread();
                                        activity.networkThread.setHandler(activity.paymentHandler);
                                        activity.networkThread.setReqUrl(uri);
                                        activity.networkThread.setUserAgent(Toon365App.getUserAgent());
                                        activity.networkThread.setReqData(activity.cartoonInfoReqData);

                                        if (LogUtil.DEBUG) {
                                            activity.showDialog(activity.networkThread.getReqUrl(), activity.networkThread.getReqData().toString());
                                        }

                                        activity.networkThread.start(activity);
                                        dialog.dismiss();
                                    }
                                });
                                dialog2.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        activity.onChargeRefused();
                                    }
                                });
                                dialog2.show();
                                break;
                            default:
                                LogUtil.log("기타");
                                Toast.makeText(activity, R.string.error_payment, Toast.LENGTH_SHORT).show();
                                activity.onChargeRefused();
                        }
                    }
                    break;

                // A failed payment request removes the loading dialog. No message is shown.
                case R.id.received_failed:
                    LoadingDialog.hide();
                    // The request is pointed back at the open volume.
                    activity.onChargeRefused();
                    break;
            }

        }
    }


    /**
     * The request comes from the "toon365ViewResMessage" extra, or after a restart from the saved
     * request data. The volume is then asked from the server, or read from the library copy when
     * there is no network.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_list_view);

        // Set first, because dialogs and handlers created later use this field.
        context = this;
        // The cut views (ComicImageAdapter, ComicPagerView20170417) use the shared Universal Image
        // Loader, which nothing on the way here from the portal has configured.
        if (!ImageLoader.getInstance().isInited()) {
            // The loader is a shared singleton, so an existing configuration is kept.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        // All handlers are created on the main thread, so they deliver on it, and before any
        // request that replies to them.
        handler = new MainHandler(this);
        comicMessageHandler = new ComicMessageHandler(this);
        viewLogHandler = new ViewLogHandler(this);
        paymentHandler = new CallBackHandler(this);
        imgHandler = new CallBackHandlerImg(this);
        // Bound to the main looper; used only for the guide's two-second hide.
        userGuideHandler = new Handler();

        // The bars start hidden; initUI shows them on the first load.
        isFirstAtion = true;
        isTitleBarAndMenuBarHidden = true;

        // 타이틀, 메뉴 세팅
        titleView = findViewById(R.id.titleview);
        titleView.setOnTitleViewListener(this);
        menuView = findViewById(R.id.menuview);
        menuView.setOnMenuViewListener(this);
        // The auto view options read their selection tags, which only this call sets.
        menuView.setAutoViewImageButton(autoViewLevel);

        layoutUserGuide = findViewById(R.id.layout_user_guide);
        layoutUserGuide.setVisibility(View.GONE);
        layoutLeftGuid = findViewById(R.id.layout_left_guid);
        layoutRightGuid = findViewById(R.id.layout_right_guid);
        layoutWebtoonGuid = findViewById(R.id.layout_webtoon_guid);

        // 리스트(세로보기), 페이지(좌/우보기) 세팅
        listview = findViewById(R.id.listview);
        // Without a divider consecutive cuts touch.
        listview.setDivider(null);
        comicImageAdapter = new ComicImageAdapter(this, new ArrayList<String>());
        listview.setAdapter(comicImageAdapter);
        // The scroll and page listeners keep page info and the bookmark icon current and trigger
        // the next volume at the end.
        listview.setOnScrollListener(comicScrollListener);
        viewpager = findViewById(R.id.viewpager);
        viewpager.addOnPageChangeListener(comicPageChangeListener);

        // Volume keys and swipe follow the same preferences the menu shows: empty or "Y" is on.
        String volumYN = StringUtils.getAppPreferences(this, "SharedPreferences_key_Setup_Viewer_Volum_YN", "Y");
        isVolumYN = TextUtils.isEmpty(volumYN) || volumYN.equalsIgnoreCase("Y");
        String slidingYN = StringUtils.getAppPreferences(this, "SharedPreferences_key_Setup_Viewer_Sliding_YN");
        isSlidingYN = TextUtils.isEmpty(slidingYN) || slidingYN.equalsIgnoreCase("Y");
        // The pager's swipe follows the same setting as the smooth page moves.
        viewpager.setSwipeEnabled(isSlidingYN);

        // The storage folder name depends on the app type this build is for.
        if (BuildConfig.APPTYPE == AppType.COMIC) {
            localFolderName = getString(R.string.folder_comic_name);
        } else {
            localFolderName = getString(R.string.folder_novel_name);
        }
        // Cut files live in private storage or in external storage, depending on the storage mode.
        if (Toon365App.isInternalStorageMode()) {
            localRootPath = getFilesDir().getAbsolutePath();
        } else {
            localRootPath = Environment.getExternalStorageDirectory().getPath();
        }

        // Later saves report back through fileSaveSuccess and fileSaveFail.
        fileSaveThread = FileSaveThread20170417.getInstance();
        fileSaveThread.setFileSaveListener(this);

        toon365ViewResMessage = (Toon365ViewResMessage) getIntent().getSerializableExtra("toon365ViewResMessage");
        Bundle saveData = savedInstanceState != null ? savedInstanceState.getBundle("save_data") : null;
        // After a restart the saved request wins over the intent, so the reader stays on the
        // volume reached by moving between volumes.
        if (saveData != null) {
            cartoonInfoReqData = (CartoonInfoReqData) saveData.getSerializable("cartoonInfoReqData");
        } else {
            apiDataSetting();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            LogUtil.log("onCreate::Manifest.permission.READ_EXTERNAL_STORAGE \uc774 \uc811\uadfc \uac70\ubd80 \uc77c\ub54c");
            // The volume is not requested; onResume schedules the permission check, which restarts
            // the activity.
            return;
        }

        requestComicData();
    }

    /**
     * CommonUtil reopens a running viewer with CLEAR_TOP|SINGLE_TOP, so another volume arrives
     * here. The old volume's timers and pending saves are dropped before the new one is asked for.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        Toon365ViewResMessage newMessage = (Toon365ViewResMessage) intent.getSerializableExtra("toon365ViewResMessage");
        // An intent without a volume leaves the current view as it is.
        if (newMessage == null) {
            return;
        }
        toon365ViewResMessage = newMessage;

        stopAutoTimer();
        stopAutoDownloadTimer();
        // Saves queued for the old volume are dropped so they do not land in the new volume's
        // folder.
        fileSaveThread.clearFileSaveList();
        // The new volume gets the first-load treatment again: resume prompt, bars and guide.
        isFirstAtion = true;

        apiDataSetting();
        requestComicData();
    }

    /**
     * Only full views ("N") keep a resume point. The first and last page delete it instead, so the
     * next visit starts from the beginning.
     */
    @Override
    protected void onPause() {
        // Nothing is saved before a volume has loaded.
        if (cartoonInfoReqData != null && comicResMessage != null && comicEndCnt > 0 && cartoonInfoReqData.getTester_yn().equalsIgnoreCase("n")) {
            int currentIndex = 0;
            int scrollY = 0;
            if (getComicControlTypeScrollAndConfigurationYn()) {
                if (listview != null) {
                    currentIndex = listview.getFirstVisiblePosition();
                    // Offset of the top row, read back by setSelectionFromTop for webtoons.
                    if (listview.getChildAt(0) != null) {
                        scrollY = listview.getChildAt(0).getTop();
                    }
                }
            } else if (viewpager != null && comicPagerAdapter != null) {
                currentIndex = comicPagerAdapter.getRealImageIndexReverse(viewpager.getCurrentItem());
            }

            // With 30 cuts, index 12 is saved while indexes 0 and 29 delete the file.
            if (currentIndex != 0 && currentIndex < comicEndCnt - 1) {
                BookMarkData data = new BookMarkData(0, Integer.valueOf(comicResMessage.getComicIdx()), Integer.valueOf(comicResMessage.getVolumeNum()), currentIndex, "");
                // The row offset is saved too, and restored for webtoons in
                // dialogTwoButtonInherit.
                data.setBookMarkScorollY(scrollY);
                saveBookInherit(data);
            } else {
                deleteBookInherit();
            }
        }
        super.onPause();
    }

    /**
     * 요청 데이터 셋팅: 저장된 로그인 정보와 toon365ViewResMessage 의 작품, 권 정보
     */
    private void apiDataSetting() {
        // Builds a fresh request each time from the stored login and the intent's message; the
        // intent's taster value becomes the request mode.
        cartoonInfoReqData = new CartoonInfoReqData(this);
        cartoonInfoReqData.setMidx(Toon365App.getLocalUserInfo(this).getMidx());
        cartoonInfoReqData.setMids(Toon365App.getLocalUserInfo(this).getUserId());
        cartoonInfoReqData.setPid(Toon365App.getLocalUserInfo(this).getUserPw());
        cartoonInfoReqData.setTidx(toon365ViewResMessage.getTidx());
        cartoonInfoReqData.setVidx(toon365ViewResMessage.getVidx());
        cartoonInfoReqData.setGidx(toon365ViewResMessage.getGidx());
        cartoonInfoReqData.setEtc1(toon365ViewResMessage.getEtc1());
        cartoonInfoReqData.setEtc2(toon365ViewResMessage.getEtc2());
        cartoonInfoReqData.setEtc3(toon365ViewResMessage.getEtc3());
        cartoonInfoReqData.setEtc4(toon365ViewResMessage.getEtc4());
        cartoonInfoReqData.setEtc5(toon365ViewResMessage.getEtc5());
        cartoonInfoReqData.setEtc6(toon365ViewResMessage.getEtc6());
        cartoonInfoReqData.setEtc7(toon365ViewResMessage.getEtc7());
        cartoonInfoReqData.setEtc8(toon365ViewResMessage.getEtc8());
        cartoonInfoReqData.setEtc9(toon365ViewResMessage.getEtc9());
        cartoonInfoReqData.setEtc10(toon365ViewResMessage.getEtc10());
        cartoonInfoReqData.setTester_yn(toon365ViewResMessage.getTaster());
    }

    /**
     * Online the volume is asked from the server and the reply goes to comicMessageHandler.
     * Offline only the library copy can be shown; without one the viewer closes.
     */
    private void requestComicData() {
        // The dialog is closed later by fileSaveSuccess or initData, or here when nothing can be
        // shown.
        LoadingDialog.show(this, true);

        // Online always asks the server; offline falls back to the library copy and closes the
        // viewer without one.
        if (AndroidUtil.getNetworkState(this) != NetworkInfo.State.UNKNOWN) {
            startThread();
        } else if (!getDBComicData()) {
            LogUtil.log("\ub370\uc774\ud130 \uc624\ub958");
            LoadingDialog.hide();
            finish();
        }
    }

    /**
     * 세로보기 리스트 스크롤: 페이지 정보, 시크바, 북마크 아이콘을 맞추고, 끝까지 내려 멈추면 다음권을 묻는다.
     */
    private AbsListView.OnScrollListener comicScrollListener = new AbsListView.OnScrollListener() {
        // Last top row seen, so each row change is handled once.
        private int lastFirstVisibleItem = 0;
        // Set by the reader's own drag until the list stops again; seeks, volume keys and auto
        // view never set it.
        private boolean isUserScroll;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Acts only when the top row changes; the bars hide only when the reader's own drag
            // moves down, for example from row 4 to row 5.
            if (totalItemCount > 0 && visibleItemCount > 0 && firstVisibleItem != lastFirstVisibleItem) {
                // 아래로 스크롤하면 상단, 하단 바를 감춘다
                if (isUserScroll && firstVisibleItem > lastFirstVisibleItem) {
                    hiddenTitleBarAndMenuBarAnimaiton();
                }
                lastFirstVisibleItem = firstVisibleItem;
                // Page info and the bookmark icon follow the top visible row.
                menuView.setPageInfomation(firstVisibleItem, comicEndCnt);
                transIconBookMark();
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A touch drag marks the scroll as the reader's; a fling keeps the mark until the list
            // stops.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                isUserScroll = true;
            } else if (scrollState == SCROLL_STATE_IDLE) {
                // The reader stopped with the last page on screen and the list cannot go further.
                if (isUserScroll && view.getCount() > 0
                        && view.getLastVisiblePosition() == view.getCount() - 1 && !view.canScrollVertically(1)) {
                    inspectYNToAction();
                }
                // Cleared at every stop, so the next programmatic scroll is not taken as the
                // reader's.
                isUserScroll = false;
            }
        }
    };

    /**
     * 좌/우보기 페이지 이동: 페이지 정보, 시크바, 북마크 아이콘을 맞추고, 마지막 페이지에서 더 넘기면 다음권을 묻는다.
     */
    private ViewPager.OnPageChangeListener comicPageChangeListener = new ViewPager.OnPageChangeListener() {
        // Pager item where the current drag started, and whether the drag moved any page.
        private int dragItem = -1;
        // Any reported movement during the drag sets it.
        private boolean isPageMoved;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only a callback resting exactly on the start item counts as no movement, which is
            // what an overscroll at the last page reports.
            if (position != dragItem || positionOffsetPixels != 0) {
                isPageMoved = true;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Page events can arrive before the adapter exists.
            if (comicPagerAdapter == null) {
                return;
            }
            // The pager position is converted to a cut index for the page info.
            menuView.setPageInfomation(comicPagerAdapter.getRealImageIndexReverse(position), comicEndCnt);
            transIconBookMark();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // Remembers where the drag started and resets the movement mark.
                dragItem = viewpager.getCurrentItem();
                isPageMoved = false;
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                // A drag past the last page that moved nothing asks for the next volume, as a tap
                // there does.
                if (dragItem != -1 && !isPageMoved && comicPagerAdapter != null && dragItem == viewpager.getCurrentItem()
                        && comicPagerAdapter.getRealImageIndexReverse(dragItem) == comicPagerAdapter.getCount() - 1) {
                    inspectYNToAction();
                }
                // Cleared so a later settle without a drag is not taken as an overscroll.
                dragItem = -1;
            }
        }
    };
}
