/*
 * Shows one volume of a novel as a scrolling list of text lines and lets the reader page through
 * it by taps, volume keys or the seekbar, keep bookmarks and a resume point, and move to a paid or
 * free previous or next volume. onCreate builds novelInfoReqData from the launch message, then
 * loads volume data either from the local library database (getDBComicData) or from the server
 * (apiValueNetworkThread, answered in NovelMessageHandler). Both routes end in textGetBackground,
 * which decrypts a cached file or downloads the text, and TextGetContentHandler then fills the
 * adapter and calls init. Charges go through apiChargeInfoThread and NovelChargeMessageHandler,
 * which re-request the volume on success. Most methods share novelResMessage, novelInfoReqData,
 * tasterYn and novelTextLists, so the order in which these fields are replaced matters.
 */
package com.elrotec.android.service.toon365;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.elrotec.android.service.comicviewer.data.DownloadReqData;
import com.elrotec.android.service.comicviewer.data.ViewLogReqData;
import com.elrotec.android.service.comicviewer.message.PaymentResMessage;
import com.elrotec.android.service.comicviewer.net.APIInterface;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.net.RetrofitCreator;
import com.elrotec.android.service.comicviewer.object.data.BookMarkDBClass;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryExternalDBClass;
import com.elrotec.android.service.comicviewer.security.StringEncrypter;
import com.elrotec.android.service.comicviewer.ui.LoadingDialog;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.FileUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.adapter.NovelListAdapter;
import com.elrotec.android.service.toon365.util.CommonUtil;
import com.elrotec.android.singlecartoon.ui.view.NovelMenuView;
import com.elrotec.android.singlecartoon.ui.view.NovelScrollFlingListView;
import com.elrotec.android.singlecartoon.ui.view.NovelTitleView;
import com.elrotec.android.singlecartoon.ui.view.OnTitleViewListener;
import com.elrotec.android.zzangnovel.BookmarkActivity;
import com.elrotec.android.zzangnovel.data.NovelInfoReqData;
import com.elrotec.android.zzangnovel.message.NovelResMessage;
import com.elrotec.android.zzangnovel.message.Toon365NovelViewResMessage;
import com.elrotec.android.zzangnovel.object.data.BookMarkData;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;
import com.zz.dev.team.activity.ReviewActivity;
import com.zz.dev.team.dialog.BeforeAfterPaymentSelectableDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import setting.AppType;

/**
 * The activity is its own listener for the title bar, the menu bar and the tap gestures of the
 * list view, so the onClickTitleView*, onClickMenuView* and onTap* callbacks near the end are
 * where those views call back into the paging and bookmark logic.
 */
public class NovelViewActivity extends Activity implements OnTitleViewListener, NovelMenuView.OnNovelMenuViewListener, NovelScrollFlingListView.OnNovelScrollFlingListViewListener {

    private static final String TAG = "[NovelViewActivity]";
	/*
	 배경색 테마 목록, 각 항목의 [1] 값을 배경색으로 사용한다.
	 */
    public final static String[][] FONTBGCOLOR = {
            { "#000000", "#ffffff" },
            {"#0b0b0b", "#ddffff" },
            {"#3d2a17", "#cecac0"},
            { "#bebebe", "#000000" }
    };

	/**
	 * Request code for BookmarkActivity; when it returns RESULT_OK with the action
	 * ACTIVITY_ACTION_FINISH, onActivityResult closes this viewer as well.
	 */
	public final static int ACTIVITY_RESULT_CODE_BOOKMARK = 0;
	/**
	 * Request code for the review screen; its result updates the review count and star value shown
	 * in the open payment dialog.
	 */
	public final static int	ACTIVITY_RESULT_CODE_REVIEW = 1;
	public final static String ACTIVITY_ACTION_FINISH = "action_finish";

    private NovelScrollFlingListView listviewNovel;
    private NovelListAdapter novelListAdapter;
    private NovelTitleView titleView;
    private NovelMenuView menuView;
    private NovelInfoReqData novelInfoReqData;
    private RelativeLayout layoutUserGuide;
    private LinearLayout layoutLeftGuid;
    private LinearLayout layoutScrollGuid;
    private RelativeLayout layoutTopHidden;
    private RelativeLayout layoutBottomHidden;
    private LinearLayout centerMenuLayout;
    private Context context;
    /**
     * Compared case-insensitively throughout. "Y" limits the list to the first tasterPage lines
     * and routes volume changes to the payment dialog. "N" enables the library insert, the
     * encrypted file write, the download-count call and the resume point. goNextVolume turns "U"
     * into "N" for logged-in users.
     */
    private String tasterYn;				// 미리보기 여부
    /**
     * Recomputed by getTasterPageNumfromPersent every time text is shown, so it always follows the
     * current size of novelTextLists.
     */
    private int tasterPage;					// tasterYn = Y 일경우 미리보기페이지 총페이지
    /**
     * Replaced as a whole by writeResponseBodyToDisk or getLocalText, then read by
     * TextGetContentHandler. The adapter holds its own list, which receives a copy or a prefix of
     * these lines.
     */
    private ArrayList<String> novelTextLists;		// 본문 ArrayList
    private int textSize;					// 폰트 크기
    /**
     * -1 means no jump. init scrolls to this index once and then resets it to -1, so later reloads
     * start normally.
     */
    private int bookmarkPageNum;			// 북마크 혹은 이어보기 확인 페이지
    private int bookmarkTextSize;			// 북마크 혹은 이어보기일때 해당 페이지 시점의 글자 크기
    /**
     * The what code for the delayed permission check on the handler field; onResume sends it 500
     * ms later and onDestroy removes it.
     */
    private final int HANDLER_WHAT_MSG_CHECK_PERMISSION = 3921;
    private BookMarkData bookInherit;
    /**
     * Static, so it is shared by every instance of the activity. getBookMarkItemsState refills it
     * on the sync task's worker thread.
     */
    private static ArrayList<BookMarkData> tmpBookmark = new ArrayList<BookMarkData>();
    /**
     * True while BookMarkSyncTask rewrites the stored bookmarks; onClickTitleViewBookMarkCall
     * refuses to open the bookmark list during that time.
     */
    private boolean isBookmarkSync = false;
    /**
     * Taken from the intent extra "zzangViewResMessage" and used by apiDataSetting as the source
     * of the novel and volume indices, the etc fields and the preview flag.
     */
    public Toon365NovelViewResMessage toonNovelViewResMessage = null;
    /**
     * Data for the volume currently open, from the server or the library database. Nearly every
     * dialog, the paging code and the resume-file names read from it.
     */
    private NovelResMessage novelResMessage = null;
    private PaymentResMessage paymentResMessage = null;
    /**
     * Set on the charge thread and cleared by init, so a volume reached through a charge also
     * offers the resume dialog, not only the first load.
     */
    private boolean isNextPreVolume = false;
    /**
     * Built by the same formula in NovelMessageHandler and getDBComicData:
     * localRootPath/localFolderName/novelIdx/fileName.fileFormat.
     */
    private String localFilePath;
    private String localRootPath;
    /**
     * Overwritten in onCreate with a string resource chosen by the build's app type.
     */
    private String localFolderName = "ZZang";
    private String currentSmartPrice = "0";
    private String localFileDirectoryPath;
    private String fileUrl = "";
    private String fileFormat = "txt";
    private String freerecommend = "N";
    private int tasterPagePersent = 0;
    /**
     * True until init has run once. It gates the first-load bookmark sync, the user guide and the
     * resume dialog.
     */
    private boolean firstValue = true;
    /**
     * A one-shot flag. Programmatic moves set it so the next onScroll copies the first visible row
     * to the seekbar once, then clear it, so ordinary scrolling does not drive the seekbar on
     * every frame.
     */
    private boolean isSeekbarPageMove = true;
    /**
     * A 500 ms debounce shared by both payment dialogs, so a double tap cannot build two dialogs.
     */
    private boolean isClickReady = true;
    /**
     * True after the reader confirms paying for the preview (dialog seq 3). It makes
     * textGetBackground use its synchronous branch, switches tasterYn to "N" on a successful
     * charge, and makes seekbar events ignored until init clears it.
     */
    private boolean isShowTasterPassDialog = false;
    private BeforeAfterPaymentSelectableDialog beforeAfterPaymentDialog;
    /**
     * Whether the volume keys turn pages; read from preferences in onCreate and changed by
     * onClickMenuViewVolumUse.
     */
    private boolean isVolumYN = true;
    private boolean menuViewSeekbarEventFromUser = false;
    /**
     * Loaded in onResume and replaced each time a volume loads. onScroll reads it to light the
     * bookmark icon, and onClickTitleViewSetBookMark edits it.
     */
    private ArrayList<BookMarkData> bookMarkDataLists;
    private BookMarkDBClass bookMarkDB;

    /**
     * Receives volume-info responses from NetworkThread, both for the first load and for
     * re-requests after a charge.
     */
    Handler novelMessageHandler = new NovelMessageHandler(this);

    /**
     * Static, and holding only a WeakReference, so a message still queued cannot keep a closed
     * activity alive. Every access goes through the reference.
     */
    public static class NovelMessageHandler extends Handler {
        private final WeakReference<NovelViewActivity> main;

        NovelMessageHandler(NovelViewActivity novelViewActivity) {
            main = new WeakReference<NovelViewActivity>(novelViewActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null here means the activity has already been collected, so the response is
            // dropped.
            final NovelViewActivity novelViewActivity = main.get();
            if (novelViewActivity == null) {
                return;
            }

            switch (msg.what) {
                case R.id.received_succeeded:
                    String receiveMessage = (String) msg.obj;
                    LogUtil.log("novelMessageHandler recv data : " + receiveMessage);

                    Gson gson = new Gson();
                    // Replaces the current volume data before anything is checked, so later code
                    // sees the new response even when the device-limit dialog stops the load.
                    novelViewActivity.novelResMessage = gson.fromJson(receiveMessage, NovelResMessage.class);

                    // The server reports device registrations. "Y" with a count above 5 (for
                    // example 6) shows the reset dialog and stops loading; a count of 5 continues.
                    if (novelViewActivity.checkUUIDRegOver(novelViewActivity.novelResMessage)) {
                        novelViewActivity.showDialogUUIDRegOver();
                        return;
                    }

                    if (novelViewActivity.novelResMessage.getResults().equals("Y")) {
                        // Stamps the response with the volume index that was requested, so the
                        // library record and bookmark lookups use the requested volume.
                        novelViewActivity.novelResMessage.setVolumeIdx(novelViewActivity.novelInfoReqData.getVidx());

                        // Only full volumes are stored in the library, which lets getDBComicData
                        // serve them later without a server call.
                        if (novelViewActivity.tasterYn.equalsIgnoreCase("N")) {
                            MyLibraryExternalDBClass.getInstance(novelViewActivity, Toon365App.isInternalStorageMode())
                                    .iMyLibraryT(novelViewActivity.novelResMessage);
                        }

                        // With a default URL D, novel index "12", file "v3" and format "txt", the
                        // download URL is D + "12/v3.txt" and the local copy is
                        // <root>/<folder>/12/v3.txt, inside directory <root>/<folder>/12.
                        novelViewActivity.fileUrl = novelViewActivity.novelResMessage.getDefaultUrl()
                                + novelViewActivity.novelResMessage.getNovelIdx() + "/"
                                + novelViewActivity.novelResMessage.getFileName() + "." + novelViewActivity.novelResMessage.getFileFormat();
                        novelViewActivity.localFilePath = novelViewActivity.localRootPath + "/" + novelViewActivity.localFolderName + "/"
                                + novelViewActivity.novelResMessage.getNovelIdx() + "/"
                                + novelViewActivity.novelResMessage.getFileName() + "." + novelViewActivity.novelResMessage.getFileFormat();
                        novelViewActivity.localFileDirectoryPath = novelViewActivity.localRootPath + "/" + novelViewActivity.localFolderName + "/"
                                + novelViewActivity.novelResMessage.getNovelIdx();

                        if (novelViewActivity.fileUrl != null) {
                            // Loads the text, from the cache or by download; the adapter is filled
                            // later, when textGetContentHandler runs.
                            novelViewActivity.textGetBackground();

                            // The list is cleared and then replaced, so the bookmarks of the
                            // previous volume no longer light the icon.
                            novelViewActivity.bookMarkDataLists.clear();
                            novelViewActivity.bookMarkDataLists = novelViewActivity.getBookMarkData(
                                    novelViewActivity.novelResMessage.getNovelIdx(), novelViewActivity.novelResMessage.getVolumeIdx());
                        }
                    }
                    break;
                case R.id.received_failed:
                    // A failed request only hides the loader, and the screen keeps whatever it
                    // showed before.
                    LoadingDialog.hide();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 북마크가져오기 동기화 task
     *
     */
    public class BookMarkSyncTask extends AsyncTask<ArrayList<String>, Void, Void> {

        /* (non-Javadoc)
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected Void doInBackground(ArrayList<String>... params) {
            // The single parameter is the adapter's list of displayed lines, passed in by
            // TextGetContentHandler.
            ArrayList<String> contentsList = null;

            if ( params != null && params.length > 0 ) {
                contentsList = params[0];
            }

            // Reloads tmpBookmark from the serialized file of this novel and volume number; a
            // missing or unreadable file leaves it empty, and then nothing is synced.
            getBookMarkItemsState();

            if ( tmpBookmark.size() > 0 ) {
                isBookmarkSync = true;

                String searchWord = "";
                ArrayList<BookMarkData> tmpArrayList = new ArrayList<BookMarkData>();
                LogUtil.log("tmpBookmark.size() = " + tmpBookmark.size());

                for ( int i = 0; i < tmpBookmark.size(); i++ ) {
                    BookMarkData bookData = tmpBookmark.get(i);
                    // Each bookmark is located again by the first 15 characters of its saved page
                    // text, so positions stay right when the line numbering of the text changes.
                    searchWord = StringUtils.lengthLimit(bookData.getPageFirstText(), 15);
                    LogUtil.log("searchWord = " + searchWord);
                    // The first line that contains the key becomes the bookmark's new page index.
                    // A bookmark whose text is found nowhere is left out of the rewritten list, so
                    // it is dropped.
                    for ( int j = 0; j < contentsList.size(); j++ ) {
                        if ( contentsList.get(j).contains(searchWord) ) {
                            bookData.setPageNum(j);
                            tmpArrayList.add(bookData);
                            LogUtil.log("bookData = " + bookData.toString());
                            break;
                        }
                    }
                }

                // The preference store takes a list of Object, so the matched bookmarks are copied
                // into one before saving under the current novel and volume indices.
                ArrayList<Object> readPreferArryList = new ArrayList<Object>();
                readPreferArryList.addAll(tmpArrayList);

                if ( toonNovelViewResMessage != null ) {
                    StringUtils.setNovelBookMark(NovelViewActivity.this, novelInfoReqData.getNidx(),
                            novelInfoReqData.getVidx(), readPreferArryList);
                }
                isBookmarkSync = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    Handler textGetContentHandler = new TextGetContentHandler(this);

    public static class TextGetContentHandler extends Handler {
        private final WeakReference<NovelViewActivity> main;

        TextGetContentHandler(NovelViewActivity novelViewActivity) {
            main = new WeakReference<NovelViewActivity>(novelViewActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final NovelViewActivity novelViewActivity = main.get();
            if (novelViewActivity == null) {
                return;
            }

            // Runs before the adapter is filled, so init and the preview cut-off use a count based
            // on the lines just loaded.
            novelViewActivity.tasterPage = novelViewActivity.getTasterPageNumfromPersent(novelViewActivity.novelResMessage.getTasterPage());

            if ( novelViewActivity.novelTextLists != null && novelViewActivity.novelTextLists.size() > 0 ) {
                // The adapter's own list is cleared and refilled in place, then
                // notifyDataSetChanged redraws it; the adapter is never replaced here.
                ArrayList<String> list = novelViewActivity.novelListAdapter.getList();
                list.clear();

                if( novelViewActivity.tasterYn.equalsIgnoreCase("Y")) {
                    // In preview mode only the first tasterPage lines are copied into the adapter.
                    // With 1000 lines and the 15% rule that is 150 lines; with fewer than 50 lines
                    // under the 2% rule the prefix is empty.
                    ArrayList<String> taserList = new ArrayList<String>(novelViewActivity.novelTextLists.subList(0, novelViewActivity.tasterPage));
                    list.addAll(taserList);
                } else {
                    list.addAll(novelViewActivity.novelTextLists);
                }
                novelViewActivity.novelListAdapter.notifyDataSetChanged();

                if( novelViewActivity.firstValue ) {
                    //북마크 DB의 동기화 필요
                    novelViewActivity.executeBookMarkSyncTask(list);
                }
                // init needs both the filled adapter and novelResMessage, which is why it runs
                // here and not after the request.
                novelViewActivity.init();
            } else {
                // No lines at all, for example after a failed decrypt, closes the viewer.
                novelViewActivity.finish();
            }
        }
    }

    /**
     * Receives the charge API's answers. On success it sends a new volume request to
     * novelMessageHandler, so loading the paid volume follows the same path as the first load.
     */
    Handler novelChargeMessageHandler = new NovelChargeMessageHandler(this);

    public static  class NovelChargeMessageHandler extends Handler {
        private final WeakReference<NovelViewActivity> main;

        NovelChargeMessageHandler(NovelViewActivity novelViewActivity) {
            main = new WeakReference<NovelViewActivity>(novelViewActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final NovelViewActivity novelViewActivity = main.get();
            if (novelViewActivity == null) {
                return;
            }

            switch (msg.what) {
                case R.id.received_succeeded:
                    String receiveMessage = (String) msg.obj;
                    LogUtil.log("novelChargeMessageHandler recv data : " + receiveMessage);

                    Gson gson = new Gson();
                    // The parsed answer is kept in a field because the code-107 dialog reads its
                    // alt message and price later.
                    novelViewActivity.paymentResMessage = gson.fromJson(receiveMessage,	PaymentResMessage.class);

                    LogUtil.log("paymentResMessage tasterYn = " + novelViewActivity.tasterYn);
                    if(novelViewActivity.paymentResMessage.getResults().equals("Y")) {
                        // A charge started from the preview dialog turns preview mode off, so the
                        // re-requested volume is shown in full and saved to the library.
                        if( novelViewActivity.isShowTasterPassDialog) {
                            novelViewActivity.tasterYn = "N";
                        }

                        // The toast appears only when a payment-pass type is set and the price is
                        // above zero; type "P" selects one wording and any other type the other.
                        if(!TextUtils.isEmpty(novelViewActivity.novelInfoReqData.getPaymentPassType()) && Integer.valueOf(novelViewActivity.novelInfoReqData.getPrice()) > 0) {
                            Toast.makeText(novelViewActivity, novelViewActivity.novelInfoReqData.getPaymentPassType().equalsIgnoreCase("P")?String.format(novelViewActivity.getString(R.string.toast_payment_pass_payment_success), "구매", novelViewActivity.novelInfoReqData.getPrice()):String.format(novelViewActivity.getString(R.string.toast_payment_pass_payment_success), "대여", novelViewActivity.novelInfoReqData.getPrice()), Toast.LENGTH_SHORT).show();
                        }

                        // novelInfoReqData already points at the charged volume, set by
                        // prevDataSetting, nextDataSetting or apiDataSetting, so this request
                        // loads that volume.
                        NetworkThread networkThread = new NetworkThread();
                        networkThread.setHandler(novelViewActivity.novelMessageHandler);

                        if (!novelViewActivity.isLogin()) {
                            networkThread.setReqUrl(novelViewActivity.getString(R.string.api_root_path),
                                    novelViewActivity.getString(R.string.api_novel_view_nouser_json));
                        } else {
                            networkThread.setReqUrl(novelViewActivity.getString(R.string.api_root_path),
                                    novelViewActivity.getString(R.string.api_novel_view_json));
                        }
                        networkThread.setUserAgent(Toon365App.getUserAgent());
                        networkThread.setReqData(novelViewActivity.novelInfoReqData);
                        networkThread.start(novelViewActivity.getBaseContext());
                    } else {
                        // msgs carries a numeric result code. Every refusal path ends in
                        // onChargeRefused, which points the request back at the open volume.
                        switch (Integer.parseInt(novelViewActivity.paymentResMessage.getMsgs())) {
                            case 100: //입력값 부족 100
                                LogUtil.log("입력값 부족 100");
                                Toast.makeText(novelViewActivity, R.string.error_payment_100, Toast.LENGTH_SHORT).show();
                                novelViewActivity.onChargeRefused();
                                break;

                            case 101: //비밀번호, 회원인덱스 불일치 101
                                LogUtil.log("비밀번호, 회원인덱스 불일치 101");
                                Toast.makeText(novelViewActivity, R.string.error_payment_101, Toast.LENGTH_SHORT).show();
                                novelViewActivity.onChargeRefused();
                                break;
                            case 102: //아이디가 다름 102
                                LogUtil.log("아이디가 다름 102");
                                Toast.makeText(novelViewActivity, R.string.error_payment_102, Toast.LENGTH_SHORT).show();
                                novelViewActivity.onChargeRefused();
                                break;
                            case 103: //만화정보가 없음 103
                                LogUtil.log("만화정보가 없음 103");
                                Toast.makeText(novelViewActivity, R.string.error_payment_103, Toast.LENGTH_SHORT).show();
                                novelViewActivity.onChargeRefused();
                                break;
                            case 104:
                                // Code 104 takes the success path without the toast: it clears
                                // preview mode if needed and re-requests the volume.
                                if( novelViewActivity.isShowTasterPassDialog) {
                                    novelViewActivity.tasterYn = "N";
                                }

                                NetworkThread networkThread = new NetworkThread();
                                networkThread.setHandler(novelViewActivity.novelMessageHandler);

                                if( !novelViewActivity.isLogin()) {
                                    networkThread.setReqUrl(novelViewActivity.getString(R.string.api_root_path),
                                            novelViewActivity.getString(R.string.api_novel_view_nouser_json));
                                } else {
                                    networkThread.setReqUrl(novelViewActivity.getString(R.string.api_root_path),
                                            novelViewActivity.getString(R.string.api_novel_view_json));
                                }
                                networkThread.setUserAgent(Toon365App.getUserAgent());
                                networkThread.setReqData(novelViewActivity.novelInfoReqData);
                                networkThread.start(novelViewActivity);
                                break;
                            case 105: //짱만화 권수 정보가 없음 105
                                LogUtil.log("짱만화 권수 정보가 없음 105");
                                Toast.makeText(novelViewActivity, R.string.error_payment_105, Toast.LENGTH_SHORT).show();
                                novelViewActivity.onChargeRefused();
                                break;
                            case 106: //보유머니 부족 106
                                LogUtil.log("보유머니 부족 106");
                                // The dialog offers a move to the main screen to add funds;
                                // cancelling there also calls onChargeRefused.
                                novelViewActivity.novelChargeMessageHandler106();
                                break;
                            case 107:
                                // The server sends a message and a price; confirming re-sends the
                                // charge at that price.
                                novelViewActivity.novelChargeMessageHandler107();
                                break;
                            default:
                                LogUtil.log("기타");
                                Toast.makeText(novelViewActivity, R.string.error_payment, Toast.LENGTH_SHORT).show();
                                novelViewActivity.onChargeRefused();
                                break;
                        }
                    }
                    break;
                case R.id.received_failed:
                    // A transport failure is handled like a refusal: hide the loader and restore
                    // the volume index.
                    novelViewActivity.onChargeRefused();
                    break;
                default:
                    break;
            }
        }
    }

    private float mTouchStartX, mTouchStartY;
    /**
     * SCROLL_LOCK_MOVE marks a gesture that has moved past the drag bound; it stays set until the
     * next ACTION_DOWN.
     */
    private int mScrollLock = SCROLL_LOCK_NONE;
    private final static int SCROLL_LOCK_NONE = 0;
    private final static int SCROLL_LOCK_MOVE = 1;
    /**
     * Set in onCreate from DRAG_BOUNDS_IN_DP; at density 3.0 it is (int)(10*3.0+0.5) = 30 px.
     */
    private int mDragBoundsInPx = 0;
    private static final int DRAG_BOUNDS_IN_DP = 10;

    // 노벨 텍스트 영역 터치 이벤트 리스너
    private View.OnTouchListener novelListOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch records its start point and clears the lock, so every gesture
                    // is judged on its own.
                    mTouchStartX = motionEvent.getX();
                    mTouchStartY = motionEvent.getY();
                    mScrollLock = SCROLL_LOCK_NONE;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Once a gesture counts as a drag, the listener returns false for the rest of
                    // it, which leaves the scrolling to the list view.
                    if(mScrollLock == SCROLL_LOCK_MOVE) {
                        return false;
                    } else {
                        float offsetX = motionEvent.getX() - mTouchStartX;
                        float offsetY = motionEvent.getY() - mTouchStartY;

                        boolean move = false;
                        // Movement beyond the bound on either axis makes the gesture a drag; at 30
                        // px, a 31 px vertical or horizontal move is enough.
                        if(Math.abs(offsetY) > mDragBoundsInPx) {
                            move = true;
                        } else if(Math.abs(offsetX) > mDragBoundsInPx) {
                            move = true;
                        }

                        if(move) {
                            mScrollLock = SCROLL_LOCK_MOVE;

                            return false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a gesture that never passed the bound counts as a tap when it ends.
                    if( mScrollLock == SCROLL_LOCK_NONE ) {
                        int w = view.getMeasuredWidth();
                        int h = view.getMeasuredHeight();

                        boolean preTap = false;
                        boolean nextTap = false;
                        boolean middleTap = false;

                        // The width is split into thirds. At w=1080, tapAreaWidth is 360: x from 0
                        // to 360 pages back, x from 720 to 1080 pages forward, and x strictly
                        // between them toggles the bars. The boundaries 360 and 720 go to the
                        // outer zones.
                        int tapAreaWidth = w / 3;

                        if(motionEvent.getX() >= 0 && motionEvent.getX() <= tapAreaWidth) {
                            preTap = true;
                        }

                        if(motionEvent.getX() >= tapAreaWidth*2 && motionEvent.getX() <= w) {
                            nextTap = true;
                        }

                        if(motionEvent.getX() > tapAreaWidth && motionEvent.getX() < tapAreaWidth*2) {
                            middleTap = true;
                        }

                        if ( preTap ) {
                            return preListViewMove();
                        } else if ( nextTap ) {
                            return nextListViewMove();
                        } else if ( middleTap ) {
                            // Visible bars are hidden (true means hide) and hidden bars are shown.
                            if ( titleView.getVisibility() == View.VISIBLE ) {
                                setTitleBarAndMenuBarAnimation(true);
                            } else {
                                setTitleBarAndMenuBarAnimation(false);
                            }
                            return true;
                        }
                    }
                default:
                    break;
            }
            return false;
        }
    };

    // 노벨 텍스트 영역 스크롤 이벤트 리스너
    private AbsListView.OnScrollListener novelScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The seekbar is updated only when the list has rows on screen, and at most once per
            // programmatic move because of isSeekbarPageMove.
            if ( totalItemCount > 0 && visibleItemCount > 0) {
                if (menuView != null) {
                	if( isSeekbarPageMove ) {
						isSeekbarPageMove = false;
						menuView.setProgress(firstVisibleItem);
					}
                }
            } 

            // The icon turns on if any bookmark lies from the first visible row up to, but not
            // including, the last visible row. With rows 10 to 15 on screen, a bookmark at 14
            // lights it and one at 15 does not. The loop stops at the first match, so a match
            // always wins over earlier misses.
            if ( view.getLastVisiblePosition() > -1 && bookMarkDataLists.size() > 0  ) {
            	for (int i=0; i<bookMarkDataLists.size(); i++) {
            		if (bookMarkDataLists.get(i).getPageNum() >= view.getFirstVisiblePosition() && bookMarkDataLists.get(i).getPageNum() < view.getLastVisiblePosition()) {
                        titleView.setBookMarkIconOnOff(true);
                        break;
					} else {
						titleView.setBookMarkIconOnOff(false);
					}
				}
            } else {
            	if(titleView != null) {
                    titleView.setBookMarkIconOnOff(false);
				}
			}
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            if ( scrollState ==  SCROLL_STATE_FLING ) {
                LogUtil.log("SCROLL_STATE_FLING");
            }

            if ( scrollState ==  SCROLL_STATE_IDLE ) {
                LogUtil.log("SCROLL_STATE_IDLE");

                if (menuView != null) {
                    // When scrolling stops, the seekbar always follows the first visible row,
                    // whatever isSeekbarPageMove holds.
                    menuView.setProgress(view.getFirstVisiblePosition());
                    // In scroll mode the list is snapped so that the top line is not cut in half.
                    if( menuView.getControlTypeScrollYN().equalsIgnoreCase("Y")){
                        //텍스트 싱크 맞추기..
                        LinearLayout layoutHeaderView = (LinearLayout)
                                listviewNovel.getChildAt(0);
                        TextView view2 = (TextView)layoutHeaderView.getChildAt(0);
                        int paddingY = 0;
                        //첫 줄이 일부 가려져 있을 때만 줄 경계에 맞춘다
                        if (Math.abs(listviewNovel.getChildAt(0).getTop()) > 0) {
                            int lineCount = view2.getLineCount();
                            for (int i=0; i<lineCount; i++) {
                                int halfOfLine = (view2.getLayout().getLineBottom(i) - view2.getLayout().getLineTop(i))/2;
                                if (view2.getLayout().getLineBottom(i) > (Math.abs(listviewNovel.getChildAt(0).getTop())+halfOfLine) ) {
                                    paddingY = view2.getLayout().getLineTop(i);
                                    break;
                                } else {
                                    paddingY = view2.getLayout().getLineBottom(i);
                                }
                            }
                        }
                        // A negative offset moves the first row up by paddingY, which puts the
                        // chosen line flush with the top edge.
                        listviewNovel.setSelectionFromTop(listviewNovel.getFirstVisiblePosition(), -paddingY);
                    }
                }

                // Stopping at the first row shows the user guide; stopping with the last row
                // visible asks for the next volume as if the end had been tapped.
                if (view.getFirstVisiblePosition() == 0) {
                    LogUtil.log("스크롤 위에 도달했다...이전 페이지 요청.. ");
                    callStartPageDialog();
                } else if (view.getLastVisiblePosition() == novelListAdapter.getList().size() - 1) {
                    LogUtil.log("스크롤 아래 도달 했다..다음 페이지 요청.");
                    goNextVolume(true);
                }
            }

            if ( scrollState ==  SCROLL_STATE_TOUCH_SCROLL ) {
                LogUtil.log("SCROLL_STATE_TOUCH_SCROLL");
            }
        }
    };

	/**
	 * Activity life cycle
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base context is kept for string lookups and network threads started later, including
		// from worker threads.
		context = this.getBaseContext();

		// FLAG_SECURE is set before the content view exists; it keeps the window's content out of
		// screenshots and off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_novel_view);

        if( BuildConfig.APPTYPE == AppType.COMIC) {
            localFolderName = getString(R.string.folder_comic_name);
        } else {
            localFolderName = getString(R.string.folder_novel_name);
        }
        final float scale = this.getResources().getDisplayMetrics().density;
        // Converts the drag bound from dp to pixels, rounding to the nearest whole pixel.
        mDragBoundsInPx = (int) (DRAG_BOUNDS_IN_DP * scale + 0.5f);

        // The font size preference falls back to 16 when empty; otherwise it is parsed as an
        // integer.
        if (TextUtils.isEmpty(StringUtils.getAppPreferences(this, "SharedPreferences_key_Novel_TextSize"))) {
			textSize = 16;
		} else {
			textSize = Integer.valueOf(StringUtils.getAppPreferences(this, "SharedPreferences_key_Novel_TextSize"));
		}
		// Volume-key paging defaults to "Y"; only the value "N" turns it off.
		String volumeType = StringUtils.getAppPreferences(this, "SharedPreferences_key_Setup_Novel_Viewer_Volum_YN", "Y");
		if (!TextUtils.isEmpty(volumeType)) {
			if (volumeType.equalsIgnoreCase("N")) {
				isVolumYN = false;
			}
		}

		Intent intent = getIntent();
		toonNovelViewResMessage = (Toon365NovelViewResMessage)intent.getSerializableExtra("zzangViewResMessage");
		freerecommend = intent.getStringExtra("freerecommend");
		if (TextUtils.isEmpty(freerecommend)) {
			freerecommend = "N";
		}
		LogUtil.log("toonNovelViewResMessage = " + toonNovelViewResMessage.toString());
		// Both extras default to -1, which makes init start from the top or from the resume point.
		bookmarkPageNum = intent.getIntExtra("bookmarkPageNum", -1);
		bookmarkTextSize = intent.getIntExtra("bookmarkTextSize", -1);
		isSeekbarPageMove = true;
		String nowBackgroundColorindex = StringUtils.getAppPreferences(this, "SharedPreferences_key_Setup_Font_Bg_Color_Index");
		// An empty preference selects theme 0. The stored index must be 0 to 3, the rows of
		// FONTBGCOLOR.
		if ( TextUtils.isEmpty(nowBackgroundColorindex) ) {
			nowBackgroundColorindex = "0";
		}

		// The main layout and both mask layouts get the same colour, so the masks that cover
		// partly cut lines blend into the page.
		findViewById(R.id.layout_main).setBackgroundColor( Color.parseColor(FONTBGCOLOR[Integer.valueOf(nowBackgroundColorindex)][1]));
		layoutTopHidden = (RelativeLayout)findViewById(R.id.layout_top_hidden);
		layoutBottomHidden = (RelativeLayout)findViewById(R.id.layout_bottom_hidden);
		layoutTopHidden.setBackgroundColor( Color.parseColor(FONTBGCOLOR[Integer.valueOf(nowBackgroundColorindex)][1]));
		layoutBottomHidden.setBackgroundColor( Color.parseColor(FONTBGCOLOR[Integer.valueOf(nowBackgroundColorindex)][1]));

		// 리스트 세팅
        listviewNovel = (NovelScrollFlingListView)findViewById(R.id.listview_novel);
        // Without a divider the rows sit flush, so the paging code's offsets are made of text line
        // heights alone.
        listviewNovel.setDivider(null);
        // Taps that the list view recognizes arrive at onTapNext, onTapPrev and onTapMenu.
        listviewNovel.setOnTapListener(this);
        listviewNovel.setOnScrollListener(novelScrollListener);

        // The adapter starts with an empty list; TextGetContentHandler later fills this same list
        // instance.
        novelListAdapter = new NovelListAdapter(this,  R.layout.row_novel_list, new ArrayList<String>());
        novelListAdapter.setTextSize(textSize);
        listviewNovel.setAdapter(novelListAdapter);

        // 타이틀, 메뉴 세팅
        titleView = (NovelTitleView)findViewById(R.id.titleview);
        titleView.setOnTitleViewListener(this);
        titleView.setVisibility(View.GONE);
        menuView = (NovelMenuView)findViewById(R.id.menuview);
        menuView.setOnMenuViewListener(this);
        menuView.setVisibility(View.GONE);

		layoutUserGuide = (RelativeLayout)findViewById(R.id.layout_user_guide);
		layoutUserGuide.setVisibility(View.GONE);

		layoutLeftGuid = (LinearLayout)findViewById(R.id.layout_left_guid);
		layoutScrollGuid = (LinearLayout)findViewById(R.id.layout_scroll_guid);

		// Below Android 13, without read permission, onCreate stops before any request or path is
		// set up. onResume then schedules the permission flow, which restarts the activity once
		// permission is granted.
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			LogUtil.log("onCreate::Manifest.permission.READ_EXTERNAL_STORAGE 이 접근 거부 일때");
			return;
		}

		// Must run before any request, because every load and charge path reads novelInfoReqData.
		apiDataSetting();

		LoadingDialog.show(this, true);

		// localRootPath must be set before a response arrives, since both load paths build the
		// file paths from it.
		if ( Toon365App.isInternalStorageMode() ) {
			localRootPath = getFilesDir().getAbsolutePath();
		} else {
			localRootPath = Environment.getExternalStorageDirectory().getPath();
		}

        NetworkInfo.State state = AndroidUtil.getNetworkState(this);
        // An UNKNOWN state counts as offline. A logged-in user always asks the server; a guest
        // first tries the library copy and asks the server only when there is none. Offline, a
        // missing library copy closes the viewer.
        if ( state != NetworkInfo.State.UNKNOWN) {
            LogUtil.log("네트워크에 연결되어있다.");
            if (!TextUtils.isEmpty(Toon365App.getLocalUserInfo(NovelViewActivity.this).getMidx()) &&
                    !TextUtils.isEmpty(Toon365App.getLocalUserInfo(NovelViewActivity.this).getUserId()) &&
                    !TextUtils.isEmpty(Toon365App.getLocalUserInfo(NovelViewActivity.this).getUserPw())) {
                apiValueNetworkThread();
            } else {
            	if (!getDBComicData()) {
                    apiValueNetworkThread();
				}
            }
        } else {
            LogUtil.log("네트워크에 연결되어 있지 않다.");
            if (!getDBComicData()) {
                LogUtil.log("데이터 오류");
                finish();
			}
        }

		bottomNavigationSetting();
	}

	/**
	 * 하단 네비게이션 바 색상 설정
	 */
	private void bottomNavigationSetting() {
		// The navigation bar is white; from Android O the light flags switch both system bars to
		// dark icons so they stay readable.
		getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			View decor = this.getWindow().getDecorView();
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		LogUtil.log("onResume::");

		// Without permission, the check is posted 500 ms later and the bookmark load is skipped;
		// the restart that follows runs onResume again.
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			super.onResume();

			handler.sendEmptyMessageDelayed(HANDLER_WHAT_MSG_CHECK_PERMISSION, 500);
			return;
		}

		if (toonNovelViewResMessage != null) {
			// Bookmarks load only when the list is absent or empty, so returning from another
			// screen keeps the list already in memory.
			if(bookMarkDataLists == null || bookMarkDataLists.size() == 0) {
				if( LogUtil.DEBUG ) {
					LogUtil.d(TAG, "onResume::call getBookMarkData");
				}

				bookMarkDataLists = getBookMarkData(novelInfoReqData.getNidx(), novelInfoReqData.getVidx());
			}
		}

		super.onResume();
	}

    @Override
    protected void onPause() {
        LogUtil.log("onPause::");

        super.onPause();
		// The resume point is saved only for full views, never for previews. From Android 13 the
		// storage permission is not asked (see onCreate), so it gates the save only below that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
            if (tasterYn.equalsIgnoreCase("n") && listviewNovel != null) {
                if (novelTextLists != null && novelTextLists.size() > 0) {
                    //처음이나 끝일때 이어보기 경우는 애초에 설정이 되면 안된다. ( 이어보기를 가질 수 없다. )
                    if (listviewNovel.getFirstVisiblePosition() == 0) {
                        //처음이다.
                        deleteBookInherit();
                        return;
                    } else if (listviewNovel.getLastVisiblePosition() == novelTextLists.size() - 1) {
                        //끝이다.
                        deleteBookInherit();
                        return;
                    }

                    //저장을 해야한다 그런데 공백 라인에 이어보기 정보를 남길수는 없다. 해당 페이지에서 유효한 텍스트가 있던 위치로 이어보기를 해당 위치에 남겨준다.
                    int tmpPageNum = listviewNovel.getFirstVisiblePosition();
                    // Scans forward from the first visible row to the first non-blank line, so the
                    // resume point never lands on an empty line. With rows 30 and 31 blank and 32
                    // holding text, index 32 is saved; if every remaining line is blank, the first
                    // visible row is kept.
                    for (int i = listviewNovel.getFirstVisiblePosition(); i < novelTextLists.size(); i++) {
                        if (novelTextLists.get(i).trim().length() > 0) {
                            tmpPageNum = i;
                            break;
                        }
                    }
                    //최대 40글자까지 저장
                    String pageFirstText = novelTextLists.get(tmpPageNum).substring(0, novelTextLists.get(tmpPageNum).length() <= 40 ? novelTextLists.get(tmpPageNum).length() : 40);
                    String inherit_date = StringUtils.getViewNowDateTime();
                    //각각 status 컬럼에는 미리보기 여부가 들어가고, order 컬럼에는 페이지 번호가 들어간다.
                    BookMarkData tmpBookInherit = new BookMarkData(inherit_date, novelInfoReqData.getNidx(), novelInfoReqData.getVidx(), tasterYn, pageFirstText, tmpPageNum, 0, Toon365App.getLocalUserInfo(this));

                    // Written to a file named from the novel index and volume number, so the next
                    // open of this volume finds it in init.
                    saveBookInherit(tmpBookInherit);
                }
            }
        }
    }

    /**
     * 로그 열람기록 전달을 위한 핸들러 액션
     */
    Handler viewLogHandler = new ViewLogHandler(this);

    /**
     * Carries the answer to the view-log request that onBackPressed sends before leaving.
     */
    public static class ViewLogHandler extends Handler {
        private final WeakReference<NovelViewActivity> main;

        ViewLogHandler(NovelViewActivity novelViewActivity) {
            main = new WeakReference<NovelViewActivity>(novelViewActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The loader is hidden before the reference check, so it closes even when the activity
            // is already gone.
            LoadingDialog.hide();
            final NovelViewActivity novelViewActivity = main.get();
            if (novelViewActivity == null) {
                return;
            }

            switch (msg.what) {
                case R.id.received_succeeded:
                    String receiveMessage = (String) msg.obj;
                    if (LogUtil.DEBUG) {
                        LogUtil.d(TAG, "ViewLogHandler recv data : " + receiveMessage);
                    }

                    try {
                        JSONObject jsonObj = new JSONObject(receiveMessage);
                        // A missing "results" key throws JSONException, which is caught, and the
                        // exit below still runs.
                        String results = jsonObj.getString("results");
                        if(results.equalsIgnoreCase("Y")) {
                            LogUtil.d("열람기록 성공");
                        } else {
                            LogUtil.d("열람기록 실패");
                        }
                    } catch (JSONException e) {
                        if (BuildConfig.LOGING) {
                            e.printStackTrace();
                        }
                    }
                case R.id.received_failed:
                    // The success case has no break, so both outcomes reach these lines. The flag
                    // makes the repeated onBackPressed take its exit branch instead of logging
                    // again.
                    novelViewActivity.isViewLogNetwork = true;
                    novelViewActivity.onBackPressed();
                    break;
            }
        }
    }
    /**
     * A one-shot flag: true only between a finished view-log request and the back press that
     * closes the activity.
     */
    boolean isViewLogNetwork = false;

	/**
	 * 뒤로가기 시 열람기록을 먼저 전송한 뒤 종료한다 ( == isViewLogNetwork )
	 */
	@Override
	public void onBackPressed() {

		// The first back press with a user id and a network sends the view log and does not exit;
		// the handler then presses back again.
		if (!isViewLogNetwork && novelInfoReqData != null && !TextUtils.isEmpty(novelInfoReqData.getMids()) && AndroidUtil.getNetworkState(this) != NetworkInfo.State.UNKNOWN) {
            netReqViewLog();
        } else {
            isViewLogNetwork = false;
            // The volume index goes back to the caller as the result, so it learns the last volume
            // shown, which can differ from the launch volume.
            if(novelInfoReqData != null && !TextUtils.isEmpty(novelInfoReqData.getVidx())) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_DETAIL_VIDX", novelInfoReqData.getVidx());
                setResult(Activity.RESULT_OK, intent);
            }
            super.onBackPressed();
        }
	}

    /**
     * 로그 열람기록 전달을 위한 네트워크 요청
     */
    private void netReqViewLog() {
        LoadingDialog.show(this, true);
        // The parameters come from the current request, so the log names the volume open at the
        // time of leaving. The network thread is started from a worker thread.
        new Thread(new Runnable() {
            public void run() {
                ViewLogReqData viewLogReqData = new ViewLogReqData();
                viewLogReqData.setMids(novelInfoReqData.getMids());
                viewLogReqData.setTidx(novelInfoReqData.getNidx());
                viewLogReqData.setVidx(novelInfoReqData.getVidx());
                viewLogReqData.setVtype("NOVEL");
                viewLogReqData.setTasterYN(tasterYn);
                viewLogReqData.setRental("N");

                NetworkThread networkThread = new NetworkThread();
                networkThread.setHandler(viewLogHandler);
                networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_view_log_json));
                networkThread.setUserAgent(Toon365App.getUserAgent());
                networkThread.setReqData(viewLogReqData);
                networkThread.start(getBaseContext());
            }
        }).start();
    }

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Removes a pending permission check so it cannot restart the activity after it is
		// destroyed.
		handler.removeMessages(HANDLER_WHAT_MSG_CHECK_PERMISSION);

		// A payment dialog still showing is dismissed so it does not outlive its window.
		if (beforeAfterPaymentDialog != null) {
            beforeAfterPaymentDialog.dismiss();
		}

		super.onDestroy();
	}

	/**
	 * Main-thread handler used only for the delayed permission check.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (BuildConfig.LOGING)
				LogUtil.log("handler::msg.what=" + msg.what);

			switch (msg.what) {
				case HANDLER_WHAT_MSG_CHECK_PERMISSION:
					// From Android 13 no storage permission is asked for: the activity restarts
					// itself with its original intent so onCreate runs again.
					if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
						Intent intent = getIntent();
						finish();
						startActivity(intent);
					}else {
						// Below Android 13 the TedPermission library asks for read and write
						// storage access. Granting restarts the activity with the same intent;
						// denying closes it.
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

						new TedPermission(NovelViewActivity.this)
								.setPermissionListener(permissionlistener)
								.setDeniedMessage(getString(R.string.message_permission_denied_storage))
								.setDeniedCloseButtonText("취소")
								.setGotoSettingButton(true)
								.setGotoSettingButtonText("권한설정")
								.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
								.check();
					}
					break;
			}

			super.handleMessage(msg);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (LogUtil.DEBUG) {
			LogUtil.d(TAG, "onActivityResult::requestCode=" + requestCode + "//resultCode = " + resultCode);
		}
		// Only RESULT_OK results are handled; a cancelled bookmark or review screen changes
		// nothing.
		if ( resultCode == RESULT_OK ) {
			if ( requestCode == ACTIVITY_RESULT_CODE_BOOKMARK ) {
				String act = data.getAction();
				// The bookmark screen can ask for the viewer to close; the pending permission
				// check is removed first so it cannot restart it.
				if( act != null && act.equals(ACTIVITY_ACTION_FINISH) ) {
					handler.removeMessages(HANDLER_WHAT_MSG_CHECK_PERMISSION);

					finish();
					return;
				}
			} else if(requestCode == ACTIVITY_RESULT_CODE_REVIEW) {
				if ( beforeAfterPaymentDialog != null ) {
					// The new review count and star value are written into novelResMessage and
					// into the open dialog, so later dialogs show them too.
					int reviewCnt = data.getIntExtra("INTENT_REVIEW_CNT", 0);
					String vstar = data.getStringExtra("INTENT_REVIEW_VSTAR");

					if (LogUtil.DEBUG) {
						LogUtil.d(TAG, "onActivityResult::reviewCnt=" + reviewCnt + "//vstar = " + vstar);
					}
					if(novelResMessage != null) {
						novelResMessage.setReview(String.valueOf(reviewCnt));
						novelResMessage.setVstar(vstar);

						beforeAfterPaymentDialog.setReviewCnt(String.valueOf(reviewCnt), vstar);
					}
				}
			}
		}
	}

    /* (non-Javadoc)
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if ( menuView != null ) {
            // The menu adjusts to the new orientation, and the guide is shown again because its
            // layout depends on orientation and control mode.
            menuView.setControlTypeOrientation();
			showUserGuide(false);
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
    * 볼륨 키로 이전/다음 페이지 이동
    */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            	// With volume paging off, the key is still consumed, so the volume does not change
            	// either.
            	if ( !isVolumYN ) {
					return true;
				}

                // Sets the system stream volume to 0 before turning the page; returning the paging
                // result consumes the key.
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, AudioManager.FLAG_ALLOW_RINGER_MODES);
                // 다음페이지
                return nextListViewMove();

            case KeyEvent.KEYCODE_VOLUME_UP:
            	if ( !isVolumYN ) {
            		return true;
				}

                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, AudioManager.FLAG_ALLOW_RINGER_MODES);
                // 이전페이지
                return preListViewMove();

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

	/**
	 * API 셋팅
	 */
	private void apiDataSetting() {
		// Each call builds a new request from the local login data and the launch message. A later
		// call, from the preview-payment dialog, therefore resets vidx to the launch volume and
		// tasterYn to the launch flag.
		novelInfoReqData = new NovelInfoReqData(context);
		novelInfoReqData.setMidx(Toon365App.getLocalUserInfo(this).getMidx());
		novelInfoReqData.setMids(Toon365App.getLocalUserInfo(this).getUserId());
		novelInfoReqData.setPid(Toon365App.getLocalUserInfo(this).getUserPw());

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

		// The smart price is sent only when the volume is not in the library, is not free and has
		// never been downloaded ("-1"). On the first call novelResMessage is still null, so no
		// price is set.
		if ( novelResMessage != null ) {
			if ( !TextUtils.isEmpty(novelResMessage.getSmartPrice()) && !isDBData(Integer.valueOf(novelResMessage.getNovelIdx()), Integer.valueOf(novelResMessage.getVolumeIdx())) && novelResMessage.getFreeYn().equalsIgnoreCase("N") && novelResMessage.getDownloadRegDate().equalsIgnoreCase("-1") ) {
				novelInfoReqData.setPrice(novelResMessage.getSmartPrice());
			}
		}
		tasterYn = toonNovelViewResMessage.getTaster();
		if( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "apiDataSetting::tasterYn=" + tasterYn);
		}
	}

	private boolean checkMoveContentAvailable(int seq) {
		if( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "checkMoveContentAvailable::order = " + seq + "//ActiveYN = " + novelResMessage.getActiveYN());
		}

		// Only an inactive title ("N") is restricted. seq 1 checks the previous volume, seq 2 the
		// next, and any other value the current one, for which buysYn stays false.
		if ( novelResMessage.getActiveYN().equalsIgnoreCase("N") ) {
			int novelIdx = Integer.parseInt(novelResMessage.getNovelIdx());
			int volumeIdx = 0;
			boolean buysYn = false;
			if ( seq == 1 ) {
				volumeIdx = Integer.parseInt(novelResMessage.getBeforVolumeIdx());
				buysYn = novelResMessage.getBeforBuyYn().equalsIgnoreCase("Y");
			} else if ( seq == 2 ) {
				volumeIdx = Integer.parseInt(novelResMessage.getAfterVolumeIdx());
				buysYn = novelResMessage.getAfterBuyYn().equalsIgnoreCase("Y");
			} else {
				volumeIdx = Integer.parseInt(novelResMessage.getVolumeIdx());
			}

			if( LogUtil.DEBUG ) {
				LogUtil.d(TAG, "checkMoveContentAvailable::buys_yn = " + buysYn);
			}

			// Blocked only when the volume was neither bought nor stored in the library; either
			// one allows the move.
			if (!buysYn && !isDBData(novelIdx, volumeIdx)) {
				if( LogUtil.DEBUG ) {
					LogUtil.d(TAG, "checkMoveContentAvailable::보관함에 있지 않고(이전에 구매한적이 없고) && 이미 다운로드 받아져있지 않고 && 서비스가 중지되어 있는 상태라면 이전/다음편 보기는 동작해선 안된다");
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * 보관함 DB 데이터 유무
	 * @param novelIdx
	 * @param volumeIdx
	 * @return
	 */
	private boolean isDBData( int novelIdx, int volumeIdx ) {

		// Type 1 selects the library records kept for novels, the same type used by
		// getDBComicData.
		MyLibraryData data = new MyLibraryData();
		data.setCidx(novelIdx);
		data.setVidx(volumeIdx);
		data.setType(1);

		return MyLibraryExternalDBClass.getInstance(this, Toon365App.isInternalStorageMode()).isMyLibraryTData(data);
	}

	/**
	 * 보관함 DB에 저장된 데이터 가져오기
	 * @return
	 */
	private boolean getDBComicData() {

		// Looks up the volume that novelInfoReqData currently names, so after prevDataSetting or
		// nextDataSetting this checks the target volume.
		NovelResMessage viewData = MyLibraryExternalDBClass.getInstance(this, Toon365App.isInternalStorageMode()).sMyLibrary(novelInfoReqData, 1);

		if ( viewData != null ) {
			// A library copy found after the preview-payment dialog means the volume is owned, so
			// preview mode is dropped.
			if ( isShowTasterPassDialog ) {
				tasterYn = "N";
			}

			NetworkInfo.State state = AndroidUtil.getNetworkState(this);
			// Online, a record with neither a previous nor a next index (empty or "-1") is
			// refreshed from the server so the neighbour buttons get data. The method still
			// returns true, and the server answer drives the load.
			if ( state != NetworkInfo.State.UNKNOWN && ( TextUtils.isEmpty(viewData.getBeforVolumeIdx()) || viewData.getBeforVolumeIdx().equalsIgnoreCase("-1")) && (TextUtils.isEmpty(viewData.getAfterVolumeIdx()) || viewData.getAfterVolumeIdx().equalsIgnoreCase("-1")) ) {
				apiValueNetworkThread();
			} else {
				novelResMessage = viewData;

				if( LogUtil.DEBUG ) {
					LogUtil.d(TAG, "getDBComicData::novelResMessage = " + novelResMessage.toString());
				}

				// Same URL and path formula as NovelMessageHandler, applied to the library record.
				fileUrl = novelResMessage.getDefaultUrl()
						+ novelResMessage.getNovelIdx() + "/"
						+ novelResMessage.getFileName() + "." + novelResMessage.getFileFormat();
				localFilePath = localRootPath + "/" + localFolderName + "/"
						+ novelResMessage.getNovelIdx() + "/"
						+ novelResMessage.getFileName() + "." + novelResMessage.getFileFormat();
				localFileDirectoryPath = localRootPath + "/" + localFolderName + "/"
						+ novelResMessage.getNovelIdx();

				if (fileUrl != null) {
					textGetBackground();
				}
			}

			// Bookmarks are reloaded only when the list already exists, so a call before onResume
			// leaves it unset.
			if ( bookMarkDataLists != null ) {
                bookMarkDataLists.clear();
                bookMarkDataLists = getBookMarkData(novelResMessage.getNovelIdx(), novelResMessage.getVolumeIdx());
            }

		} else {
			return false;
		}

		return true;
	}

	/**
	 * 초기 세팅
	 */
	private void init() {
		// The subtitle is the volume number followed by titleSub, for example "3" and a suffix
		// giving "3" plus that suffix.
		titleView.setTitle(novelResMessage.getTitle(),  novelResMessage.getVolumeNum() + novelResMessage.getTitleSub(), tasterYn, novelInfoReqData);

		menuView.setBottomMenu(tasterYn);
		menuView.setEnablePrevImageButton(novelResMessage.getBeforVolumeIdx());
		menuView.setNextImageButton(novelResMessage.getAfterVolumeIdx());

        if( !TextUtils.isEmpty(tasterYn) && tasterYn.equalsIgnoreCase("Y") ) {
			if( LogUtil.DEBUG ) {
				LogUtil.d(TAG, "init::tasterPage = " + tasterPage);
			}

        	// The seekbar is zero-based: 150 preview lines give a maximum of 149, and the full
        	// text uses the line count minus one.
        	menuView.setMax(tasterPage - 1);
		} else {
			menuView.setMax(novelTextLists.size() - 1);
		}

		// "-1" means there is no previous volume, so its free flag and price are cleared for the
		// dialogs.
		if( novelResMessage.getBeforVolumeIdx().equals("-1") ) {
			novelResMessage.setBeforFreeYn("");
			novelResMessage.setBeforPrice("");
			novelResMessage.setBeforVolume(false);
		} else {
			novelResMessage.setBeforVolume(true);
		}

		if( novelResMessage.getAfterVolumeIdx().equals("-1") ) {
			novelResMessage.setAfterFreeYn("");
			novelResMessage.setAfterPrice("");
			novelResMessage.setAfterVolume(false);
		} else {
			novelResMessage.setAfterVolume(true);
		}

		if ( bookmarkPageNum < 0 ) {
			/*
			 * 북마크 정보가 없을 경우 초기화
			 */
			if( isShowTasterPassDialog ) {
				isShowTasterPassDialog = false;

				if(titleView.getVisibility() == View.VISIBLE ) {
					setTitleBarAndMenuBarAnimation(false);
				}
			} else {
				menuView.setProgress(0);
			}

			menuView.setTextNovelPersent();
			if (tasterYn.equalsIgnoreCase("n")) {
				getBookInherit();
				// Reads as (resume point and first load) or (resume point and volume change): the
				// resume dialog appears, the loader closes and init returns before the guide and
				// masks.
				if ((bookInherit != null) && (firstValue) || (bookInherit != null) && (isNextPreVolume)) {
					dialogTwoButtonInherit();
					isNextPreVolume = false;

					LoadingDialog.hide();
					return;
				}
			}
			// On the first load the bars are shown, and the guide hides them again after 2 seconds
			// (showAction is true).
			if (firstValue) {
				setTitleBarAndMenuBarAnimation(false);
				showUserGuide(true);
				firstValue = false;
			}

		} else {
			/*
			 * 북마크 정보가 있을 경우 초기화( 이어보기, 북마크 리스트에서 클릭 )
			 */

			if(titleView.getVisibility() == View.VISIBLE ) {
				setTitleBarAndMenuBarAnimation(true);
			}

			// A bookmark or resume jump scrolls the list and the seekbar to the row, and the index
			// is cleared so later reloads do not jump again.
			listviewNovel.setSelection(bookmarkPageNum);

			menuView.setProgress(bookmarkPageNum);
			bookmarkPageNum = -1;
		}

		isShowTasterPassDialog = false;
        setBottomHiddenView();
		LoadingDialog.hide();
	}

    /**
     * 네트워크를 이용해 데이터를 가져오는 쓰레드
     *
     */
    private void apiValueNetworkThread() {
        // The answer goes to novelMessageHandler, which parses it and continues into
        // textGetBackground.
        NetworkThread networkThread = new NetworkThread();
        networkThread.setHandler(novelMessageHandler);

        if ( !isLogin() ) {
            networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_novel_view_nouser_json));
        } else {
            networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_novel_view_json));
        }

        networkThread.setUserAgent(Toon365App.getUserAgent());
        networkThread.setReqData(novelInfoReqData);
        networkThread.start(this.getBaseContext());
    }

	/**
	 * background에서 텍스트 불러오기
	 */
	public void textGetBackground() {

		if( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "textGetBackground::isShowTasterPassDialog = " + isShowTasterPassDialog);
		}

		// This branch runs on the calling thread, the main thread inside the handler, right after
		// the preview was paid for.
		if( isShowTasterPassDialog ) {

    		File correctFile = new File(localFilePath);
    		if( !correctFile.exists() ) {
    			long availableSize = 0;
    			if( Toon365App.isInternalStorageMode() ) {
					availableSize = FileUtil.formatMegaByteSize(FileUtil.getAvailableInternalMemorySize(this));
				} else {
					availableSize = FileUtil.formatMegaByteSize(FileUtil.getAvailableExternalMemorySize(this));
				}
				
				LogUtil.d("가용 저장공간 = " + availableSize );
				// Less than 50 MB free stops the load. The dialog opens the storage-management
				// screen from Android 7.1 and then closes the viewer.
				if ( availableSize < 50 ) {
					LoadingDialog.hide();

					AlertDialog.Builder builder = new AlertDialog.Builder(NovelViewActivity.this);
					builder.setMessage("저장 공간이 부족합니다. 공간 확보 후 다시 시도해 주십시오.").setPositiveButton("ok", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();

										if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ) {
											Intent launchIntent = new Intent();
											launchIntent.setAction(StorageManager.ACTION_MANAGE_STORAGE);
											startActivity(launchIntent);
										}

										finish();
									}
								});
					builder.show();
					return;
				}

				// With legacy external storage, a copy in the old external folder is copied to the
				// current directory before any download.
				if ( Toon365App.isExternalStorageLegacy() ) {
					String beforPath = Environment.getExternalStorageDirectory().getPath() + "/" + localFolderName + "/" + novelResMessage.getNovelIdx() + "/";
					String fileName = novelResMessage.getFileName() + "." + novelResMessage.getFileFormat();
					boolean copyResult = FileUtil.copyFileChannel(beforPath, localFileDirectoryPath, fileName);
					LogUtil.d("copyFileChannel() copyResult " + copyResult);
					if( copyResult ) {
						// On a successful copy the lines already in memory are shown, as after a
						// download.
						textGetContentHandler.sendMessage(textGetContentHandler.obtainMessage());
						return;
					}
				}

				// With false, the download callback only writes the file and replaces
				// novelTextLists; it posts no content message.
				getNetworkTextHttps(fileUrl, false);
    		}
    		// Posted at once whether the file existed or not. The content handler then shows
    		// novelTextLists as it is in memory, in full now that tasterYn is "N", so this relies
    		// on the preview load having kept the volume's full lines.
    		Message msg = textGetContentHandler.obtainMessage();
    		textGetContentHandler.sendMessage(msg);
		} else {
            // Normal loads run on a worker thread, because decrypting or downloading a whole
            // volume would block the UI.
            Thread tmpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    File correctFile = new File(localFilePath);

                    // Preview loads never write the file (see writeResponseBodyToDisk), so a
                    // preview is downloaded again each time, while a full volume opened before is
                    // decrypted from disk.
                    if( correctFile.exists() ) {
                        getLocalText(localFilePath);
                        Message msg = textGetContentHandler.obtainMessage();
                        textGetContentHandler.sendMessage(msg);
                    } else {
                        long availableSize = 0;
                        if( Toon365App.isInternalStorageMode() ) {
                            availableSize = FileUtil.formatMegaByteSize(FileUtil.getAvailableInternalMemorySize(NovelViewActivity.this));
                        } else {
                            availableSize = FileUtil.formatMegaByteSize(FileUtil.getAvailableExternalMemorySize(NovelViewActivity.this));
                        }

                        LogUtil.d("가용 저장공간 = " + availableSize );

                        // Same 50 MB threshold as above; the dialog has to be built on the UI
                        // thread because this code runs on a worker thread.
                        if ( availableSize < 50 ) {
                            LoadingDialog.hide();

                            // 다이얼로그는 UI 스레드에서 띄운다
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(NovelViewActivity.this);
                                    builder.setMessage("저장 공간이 부족합니다. 공간 확보 후 다시 시도해 주십시오.").setPositiveButton("ok", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ) {
                                                        Intent launchIntent = new Intent();
                                                        launchIntent.setAction(StorageManager.ACTION_MANAGE_STORAGE);
                                                        startActivity(launchIntent);
                                                    }

                                                    finish();
                                                }
                                            });
                                    builder.show();
                                }
                            });
                            return;
                        }

                        if ( Toon365App.isExternalStorageLegacy() ) {
                            String beforPath = Environment.getExternalStorageDirectory().getPath() + "/" + localFolderName + "/" + novelResMessage.getNovelIdx() + "/";
                            String fileName = novelResMessage.getFileName() + "." + novelResMessage.getFileFormat();
                            boolean copyResult = FileUtil.copyFileChannel(beforPath, localFileDirectoryPath, fileName);
                            LogUtil.d("copyFileChannel() copyResult " + copyResult);
                            if( copyResult ) {
                                // After a successful copy, calling the method again finds the file
                                // and decrypts it on a new worker thread.
                                textGetBackground();
                                return;
                            }
                        }

                        // With true, the callback posts the content message after the write, or
                        // shows the failure dialog.
                        getNetworkTextHttps(fileUrl, true);
                    }
                }
            });
            tmpThread.start();
		}
	}

	/**
	 * 네트워크에서 텍스트 파일 내려받기
	 * @param path
	 */
	private void getNetworkTextHttps(final String path, boolean isSetTextContents) {
		if( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "getNetworkTextHttps::path = " + path);
		}

		boolean isNetwork = true;
		NetworkInfo.State state = AndroidUtil.getNetworkState(this);

		// UNKNOWN counts as offline, and the failure dialog closes the viewer when confirmed.
		if (state == NetworkInfo.State.UNKNOWN) {
			isNetwork = false;
		}

		if (!isNetwork) {
			showTextDownloadFailDialog();
			return;
		}

		// The full URL is split into a base domain for Retrofit and a path passed as a dynamic URL
		// to the download call.
		Pair<String, String> pair = StringUtils.splitDomainNUrl(path);

		if( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "getNetworkTextHttps::pair.first = " + pair.first);
		}
		if( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "getNetworkTextHttps::pair.second = " + pair.second);
		}

		Retrofit retrofit = RetrofitCreator.createRetrofit(Toon365App.getUserAgent(), pair.first);

		APIInterface retrofitAPI = retrofit.create(APIInterface.class);

		Call<ResponseBody> call = retrofitAPI.downloadFileWithDynamicUrl(pair.second);

		// 비동기식 처리
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (BuildConfig.LOGING) {
					LogUtil.d(TAG, "getNetworkTextHttps::onResponse::url = " + response.raw().request().url());
				}
				if (BuildConfig.LOGING) {
					LogUtil.d(TAG, "getNetworkTextHttps::onResponse::code = " + response.code());
				}

				// After a successful response the content message is posted even when writing
				// failed, because the lines were read into memory before the write.
				if (response.isSuccessful()) {
					boolean writtenToDisk = writeResponseBodyToDisk(response.body());
					if (BuildConfig.LOGING) LogUtil.d(TAG, "getNetworkTextHttps::onResponse::writtenToDisk = " + writtenToDisk);

					if( isSetTextContents ) {
						Message msg = textGetContentHandler.obtainMessage();
						textGetContentHandler.sendMessage(msg);
					}
				} else if (isSetTextContents) {
					showTextDownloadFailDialog();
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if (BuildConfig.LOGING) {
					LogUtil.d(TAG, "getNetworkTextHttps::onFailure::" + t.toString());
				}
				if (isSetTextContents) {
					showTextDownloadFailDialog();
				}
			}
		});
	}

	private void showTextDownloadFailDialog() {
		// Posted to the UI thread because it is called from worker threads and network callbacks.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoadingDialog.hide();
				// Skipped while the activity is finishing, since a dialog needs a live window.
				if (isFinishing()) {
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(NovelViewActivity.this);
				builder.setTitle(getString(R.string.dialog_default_title_text));
				builder.setMessage(R.string.dialog_network_fail);
				builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						finish();
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * 파일 가져오기 작업
	 * @param body
	 * @return
	 */
	private boolean writeResponseBodyToDisk(ResponseBody body) {

		try {
			File novelFile;
			InputStream inputStream = null;
			OutputStream outputStream = null;

			try {
				LogUtil.d("localFileDirectoryPath = " + localFileDirectoryPath);

				// Creates the novel's directory on first download so that the file can be written
				// into it.
				boolean isResultDirectory = new File(localFileDirectoryPath).isDirectory();
				if(!isResultDirectory) {
					new File(localFileDirectoryPath).mkdirs();
				}

				inputStream = body.byteStream();

				novelFile = new File(localFilePath);
				novelTextLists = new ArrayList<String>();

				// The body is decoded as EUC-KR. Each line goes into a fresh novelTextLists and
				// into the joined text that gets encrypted, so the whole volume is in memory even
				// in preview mode.
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "EUC-KR"));
				StringBuilder stringBuilder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					novelTextLists.add(line);
					stringBuilder.append(line).append("\n");
				}
				bufferedReader.close();

				// Only full volumes are cached, and an existing file is never overwritten.
				if (tasterYn.equalsIgnoreCase("N")) {
                    if(!novelFile.exists()) {
                        String secretKey = getString(R.string.security_key);
                        String iv = getString(R.string.security_iv);

                        try {
                            // The whole text is encrypted with the key and IV from string
                            // resources; getLocalText reads this file line by line and decrypts
                            // each line with the same pair.
                            StringEncrypter stringEncrypter = new StringEncrypter(secretKey, iv);
                            outputStream = new FileOutputStream(novelFile);
                            outputStream.write(stringEncrypter.encrypt(stringBuilder.toString()).getBytes());
                            outputStream.flush();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // Any failed write deletes the file, so textGetBackground's existence
                            // check does not take a partial file for a cached volume.
                            deleteNovelFile(novelFile.getPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            deleteNovelFile(novelFile.getPath());
                        } catch (Exception e) {
                            e.printStackTrace();
                            deleteNovelFile(novelFile.getPath());
                        }
                    }
				}

				// Reports the download; the method itself does nothing for preview volumes.
				novleDownloadApi();

				// Returns true once the text is read, even if the encrypted write failed; only
				// read errors or failures to close return false.
				return true;
			} catch (IOException e) {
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
			return false;
		}
	}

	/**
	 * 노블 다운로드 완료 시 API 호출
	 */
	private void novleDownloadApi() {
        if( LogUtil.DEBUG ) {
            LogUtil.d(TAG, "novleDownloadApi::tasterYn = " + tasterYn);
        }

		// Only full volumes report a download; previews and guest views skip the call.
		if (tasterYn.equalsIgnoreCase("N")) {

			DownloadReqData downData = new DownloadReqData(this);
			downData.setMidx(novelInfoReqData.getMidx());
			downData.setMids(novelInfoReqData.getMids());
			downData.setPid(novelInfoReqData.getPid());
			downData.setTidx(novelInfoReqData.getNidx());
			downData.setVidx(novelInfoReqData.getVidx());
			// Download type "1", sent with the user and the current novel and volume indices.
			downData.setDtype("1");

            if (BuildConfig.LOGING) LogUtil.log("novleDownloadApi::downData = " + downData.toString());

			NetworkThread networkThread = new NetworkThread();
			// A handler bound explicitly to the main looper works even when this method runs on a
			// thread without a looper.
			networkThread.setHandler(new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					switch (msg.what) {
						case R.id.received_succeeded:
							String receiveMessage = (String)msg.obj;
							if(BuildConfig.LOGING) LogUtil.log("다운로드 횟수 receiveMessage = " + receiveMessage);
							try {
								JSONObject object = new JSONObject(receiveMessage);
								// Same rule as checkUUIDRegOver: "Y" with a count above 5 shows
								// the device-limit dialog and skips the result check.
								if(object.has("phoneinfo_yn"))
								{
									String phoneinfo_yn = "N";
									int phoneinfo_count = 0;
									if(object.has("phoneinfo_yn"))
										phoneinfo_yn = object.getString("phoneinfo_yn");
									if(object.has("phoneinfo_count"))
										phoneinfo_count = object.getInt("phoneinfo_count");

									if(phoneinfo_yn.equalsIgnoreCase("Y") && phoneinfo_count > 5)
									{
										showDialogUUIDRegOver();
										return;
									}
								}


								// The result is only logged; a failed count does not affect
								// reading.
								String results = object.getString("results");
								if(results.equalsIgnoreCase("Y")) {
									if(BuildConfig.LOGING) LogUtil.log("다운로드 횟수성공");
								} else {
									if(BuildConfig.LOGING) LogUtil.log("다운로드 횟수실패");
								}
							} catch (JSONException e) {
								if (BuildConfig.LOGING) e.printStackTrace();
							}

							break;
						case R.id.received_failed:
							if(BuildConfig.LOGING) LogUtil.log("다운로드 횟수실패");
							break;
					}
				}
			});
			// Uses the single-argument form with a complete URL resource, not root plus path as
			// the other requests do.
			networkThread.setReqUrl(getString(R.string.api_novel_download_json));
			networkThread.setUserAgent(Toon365App.getUserAgent());
			networkThread.setReqData(downData);
			networkThread.start(this.getBaseContext());
		} else {
            if( LogUtil.DEBUG ) {
                LogUtil.d(TAG, "novleDownloadApi::다운로드 완료 API는 tasterYn가 N이 아닐때는(즉 미리보기, 비회원일때는) 태울필요가 없다");
            }
		}
	}

	/**
	 * 파일 삭제
	 * @param filePath String
	 */
	private void deleteNovelFile( String filePath ) {
		// Any error while deleting is swallowed; the caller goes on either way.
		try {
			File file = new File(filePath);
			if ( file.exists() ) {
				file.delete();
			}
		} catch(Exception e) {
			if(LogUtil.DEBUG)
				e.printStackTrace();
		}
	}

	/**
	 * 암호화된 로컬 텍스트 파일 복호화
	 * @param filePath
	 */
	private void getLocalText(String filePath) {
		FileInputStream fis = null;
		try {
			File file = new File(filePath);
			fis = new FileInputStream(file);
			// The cached file is read with the platform default charset, line by line.
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fis));
			String line = null;
			String[] result = null;
			StringBuilder stringBuilder = new StringBuilder();

			String secretKey = getString(R.string.security_key);
			String iv = getString(R.string.security_iv);
			StringEncrypter stringEncrypter = new StringEncrypter(secretKey, iv);

			// The list is replaced before reading, so on an error it stays empty or partial, and
			// an empty list makes TextGetContentHandler close the viewer.
			novelTextLists = new ArrayList<String>();
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(stringEncrypter.decrypt(line)+"\n");
			}

			// Decrypted text is joined and split again on "\n", so a line that decrypts to several
			// lines becomes several entries. String.split drops trailing empty strings, so blank
			// lines at the very end are not kept.
			result = stringBuilder.toString().split("\n");
			for(int i=0; i<result.length; i++) {
				novelTextLists.add(result[i]);
			}
		} catch (IOException e) {
				e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeInputStream(fis);
		}
	}

	/**
	 * Null-safe and quiet, so the catch blocks can call it without checking the stream.
	 */
	private void closeInputStream(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				if (LogUtil.DEBUG) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 이전 텍스트 보여주기
	 */
	private boolean preListViewMove() {
		// Set first, so the seekbar follows even the move to the start of the text.
		isSeekbarPageMove = true;

		// First visible row 0 counts as the start even if that row is partly scrolled. The resume
		// point is deleted there and the guide is shown.
		if (listviewNovel.getFirstVisiblePosition() == 0) {
			/**
			 * 처음 위치라면 이어보기 정보를 지우고 사용자 가이드를 띄워준다.
			 */
			deleteBookInherit();
			callStartPageDialog();
			return true;
		}

		//아래 경우에는 위로 넘겨봐야한다.
		LinearLayout layoutHeaderView = (LinearLayout)
				listviewNovel.getChildAt(0);

		// Each row is a LinearLayout whose first child is the TextView; the line layout of that
		// TextView measures the partial row.
		TextView view = (TextView)layoutHeaderView.getChildAt(0);
		int paddingY = 0;
		if (Math.abs(listviewNovel.getChildAt(0).getTop()) > 0) {
			int lineCount = view.getLineCount();
			for (int i=0; i<lineCount; i++) {

				LogUtil.d("view.getLayout().getLineTop(i) : " + view.getLayout().getLineTop(i));
				LogUtil.d("view.getLayout().getLineBottom(i) : " + view.getLayout().getLineBottom(i));
				if (view.getLayout().getLineTop(i) >= Math.abs(listviewNovel.getChildAt(0).getTop()) ) {
					paddingY = view.getLayout().getLineTop(i);
					break;
				} else {
					paddingY = view.getLayout().getLineBottom(i);
				}
			}
		}
		int scrollY = listviewNovel.getHeight() - paddingY;

		LogUtil.d("텍스트 : " + view.getText().toString());
		LogUtil.d("listviewNovel.getChildAt(0).getTop() = " + listviewNovel.getChildAt(0).getTop() + ", hideScrollY = " + paddingY);
		LogUtil.d("listviewNovel.getHeight() = " + listviewNovel.getHeight() + ", scrollY = " + scrollY);
		listviewNovel.setSelectionFromTop(listviewNovel.getFirstVisiblePosition(), scrollY);

		// Masks any line left half visible at the top of the new page.
		setTopHiddenView();
		return true;
	}
	/**
	 * 다음 텍스트 보여주기
	 */
	private boolean nextListViewMove() {
		// The last adapter row being visible means the end of the text (or of the preview). The
		// resume point is deleted, the seekbar moves to the end and the next-volume flow starts.
		if (listviewNovel.getLastVisiblePosition() == novelListAdapter.getList().size() - 1) {
			/**
			 * 텍스트 끝입니다 ... 다음권으로 넘어가야한다!.
			 */
			deleteBookInherit();
			menuView.setProgress(listviewNovel.getLastVisiblePosition());
			goNextVolume(true);
			return true;
		}

		isSeekbarPageMove = true;
		//마지막 보이는 줄 기준으로 다음 화면 위치를 찾는다.
		LinearLayout layoutHeaderView = (LinearLayout)
				listviewNovel.getChildAt(listviewNovel.getChildCount()-1);

		TextView view = (TextView)layoutHeaderView.getChildAt(0);
		int lineCount = view.getLineCount();
		int paddingY = 0;
		int scrollY = listviewNovel.getHeight();
		// scrollY becomes the visible height of the last row: the list height minus that row's
		// top.
		scrollY = scrollY - listviewNovel.getChildAt(listviewNovel.getChildCount()-1).getTop();

		for (int i=0; i<lineCount; i++) {
			LogUtil.d("view.getLayout().getLineTop(i) : " + view.getLayout().getLineTop(i));
			LogUtil.d("view.getLayout().getLineBottom(i) : " + view.getLayout().getLineBottom(i));
			//화면 밖으로 걸친 첫 줄의 top 을 찾는다.
			if (view.getLayout().getLineBottom(i) > scrollY ) {
				paddingY = view.getLayout().getLineTop(i);
				break;

			}
		}
		LogUtil.d("텍스트 : " + view.getText().toString());
		LogUtil.d("moveY : " + paddingY);

		// Putting the last row at -paddingY brings that cut line to the top of the screen.
		listviewNovel.setSelectionFromTop(listviewNovel.getLastVisiblePosition(), -paddingY);

		setBottomHiddenView();
		return true;
	}

	/**
	 * 상단 가려진 뷰 설정
	 */
	private void setTopHiddenView() {
        // Masks are used only in page mode, where the control type's scroll flag is "N".
        if( listviewNovel != null && menuView.getControlTypeScrollYN().equalsIgnoreCase("N")) {
			// Posted so it runs after the list has laid out its new rows; with no rows yet it
			// retries every 100 ms.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					if (listviewNovel.getChildCount() < 1) {
						listviewNovel.postDelayed(new Runnable() {
							@Override
							public void run() {
								setTopHiddenView();
							}
						}, 100);
					} else {
						// At the first row the list snaps to row 0 and the bottom mask is used
						// instead.
						if(listviewNovel.getFirstVisiblePosition() == 0 ) {
							listviewNovel.setSelection(0);
                            setBottomHiddenView();
							return;
						}
                        layoutTopHidden.setVisibility(View.VISIBLE);
                        layoutBottomHidden.setVisibility(View.GONE);

						//사이즈를 측정해서 여기에 표기해준다.
						LinearLayout layoutHeaderView = (LinearLayout)
								listviewNovel.getChildAt(0);

						TextView view = (TextView)layoutHeaderView.getChildAt(0);
						int lineCount = view.getLineCount();
						int hideHeight = 0;
						// The number of pixels of the top row above the screen.
						int hideScrollY = Math.abs(listviewNovel.getChildAt(0).getTop());
						LogUtil.d("setTopHiddenView listviewNovel.getChildAt(0).getTop() = " + listviewNovel.getChildAt(0).getTop() + ", listviewNovel.getBottom() = " + listviewNovel.getChildAt(0).getBottom());
						LogUtil.d("setTopHiddenView lineHideHeight = " + hideScrollY);

						LogUtil.d("텍스트 : " + view.getText().toString());
						if ( hideScrollY > 0 ) {
							for (int i=0; i<lineCount; i++) {

								LogUtil.d("view.getLayout().getLineTop(i) : " + view.getLayout().getLineTop(i));
								LogUtil.d("view.getLayout().getLineBottom(i) : " + view.getLayout().getLineBottom(i));
								if (view.getLayout().getLineBottom(i) > hideScrollY ) {
									hideHeight = view.getLayout().getLineBottom(i) - hideScrollY;
									break;
								}
							}
						}
						LogUtil.d("hideHeight : " + hideHeight);

						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutTopHidden.getLayoutParams();
						params.height = hideHeight;
						layoutTopHidden.setLayoutParams(params);
						layoutTopHidden.invalidate();

						findViewById(R.id.layout_main).postInvalidate();
					}
				}
			});
		}
	}

	/**
	 * 하단 가려진 뷰 설정
	 */
	private void setBottomHiddenView() {
        if( listviewNovel != null && menuView.getControlTypeScrollYN().equalsIgnoreCase("N")) {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					if (listviewNovel.getChildCount() < 1) {
						listviewNovel.postDelayed(new Runnable() {
							@Override
							public void run() {
								setBottomHiddenView();
							}
						}, 100);
					} else {
                        // With the last row visible, the list moves one row down (if a later row
                        // is visible) and masks the top; nothing is masked at the bottom.
                        if(listviewNovel.getLastVisiblePosition() == novelListAdapter.getList().size() - 1 ) {
                            LogUtil.d("setBottomHiddenView listviewNovel.getFirstVisiblePosition() = " + listviewNovel.getFirstVisiblePosition());

                            if((listviewNovel.getFirstVisiblePosition()+1) <= listviewNovel.getLastVisiblePosition()) {
                                listviewNovel.setSelection(listviewNovel.getFirstVisiblePosition()+1);
                                setTopHiddenView();
                            }

                            return;
                        }


                        layoutTopHidden.setVisibility(View.GONE);
                        layoutBottomHidden.setVisibility(View.VISIBLE);

						//사이즈를 측정해서 여기에 표기해준다.
						LinearLayout layoutHeaderView = (LinearLayout)
								listviewNovel.getChildAt(listviewNovel.getChildCount()-1);

						TextView view = (TextView)layoutHeaderView.getChildAt(0);
						int lineCount = view.getLineCount();
						int hideHeight = 0;
						// The visible height of the last row.
						int hideScrollY = listviewNovel.getHeight() - listviewNovel.getChildAt(listviewNovel.getChildCount()-1).getTop();

						LogUtil.d("setBottomHiddenView listviewNovel.getChildAt(listviewNovel.getChildCount() - 1).getTop() = " + listviewNovel.getChildAt(listviewNovel.getChildCount() - 1).getTop() + ", listviewNovel.getHeight() = " + listviewNovel.getHeight());
						LogUtil.d("setBottomHiddenView listviewNovel.getChildAt(listviewNovel.getChildCount() - 1).getBottom() = " + listviewNovel.getChildAt(listviewNovel.getChildCount() - 1).getBottom() + ", listviewNovel.getHeight() = " + listviewNovel.getHeight());

						LogUtil.d("텍스트 : " + view.getText().toString());

						for (int i=0; i<lineCount; i++) {

							LogUtil.d("view.getLayout().getLineTop(i) : " + view.getLayout().getLineTop(i));
							LogUtil.d("view.getLayout().getLineBottom(i) : " + view.getLayout().getLineBottom(i));
							if (view.getLayout().getLineBottom(i) > hideScrollY ) {
								hideHeight = hideScrollY - view.getLayout().getLineTop(i);
								break;
							}
						}
						LogUtil.d("hideHeight : " + hideHeight);

						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutBottomHidden.getLayoutParams();
						params.height = hideHeight;
						layoutBottomHidden.setLayoutParams(params);
						layoutBottomHidden.invalidate();

						findViewById(R.id.layout_main).postInvalidate();
                    }
				}
			});
		}
	}

    public void hideTopAndBottomHiddenView() {
        // Both masks are created together in onCreate, so one null check covers both.
        if(layoutTopHidden != null) {
            layoutTopHidden.setVisibility(View.GONE);
            layoutBottomHidden.setVisibility(View.GONE);
        }
    }

	/**
	 * 미리보기 바닥선에서 보기 클릭
	 */
	public void callTasterPaymentDialog() {
		if( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "callTasterPaymentDialog::isLogin() = " + isLogin());
		}

		// Guests get the sign-up dialog; members get the payment dialog for the current volume
		// (seq 3).
		if ( !isLogin() ) {
			showBeforeAfterNoUserDialog(3, false);
		} else {

            String paramPrice = "0";
            // The smart price is offered only for a volume that is not in the library, not free
            // and never downloaded ("-1"); otherwise the dialog shows "0".
            if( !isDBData(Integer.valueOf(novelResMessage.getNovelIdx()), Integer.valueOf(novelResMessage.getVolumeIdx())) && novelResMessage.getFreeYn().equalsIgnoreCase("N") && novelResMessage.getDownloadRegDate().equalsIgnoreCase("-1")) {
                paramPrice = novelResMessage.getSmartPrice();
            }

			dialogTwoButtonSimple(3, String.format(getString(R.string.dialog_next_cut_show), paramPrice), paramPrice, false);
		}
	}

	/**
	 * 타이틀, 메뉴바 애니메이션 설정
	 */
	public void setTitleBarAndMenuBarAnimation(boolean isHide) {
		if( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "setTitleBarAndMenuBarAnimation::isHide = " + isHide);
		}

		// true hides both bars and false shows them; nothing happens until both views exist.
		if ( titleView != null && menuView != null){
			titleView.setTitleBarAnimation(isHide);
			menuView.setMenuBarAnimation(isHide);
		}
	}

	/**
	 * 노벨 리스트뷰 높이 변경
	 * @param view
	 */
	private void novelListViewHeightChange(final AbsListView view) {
		// Waits for rows, retrying every 100 ms, then sets the list height to the total height of
		// the visible rows.
		if (view != null) {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					if (view.getChildCount() < 1) {
						view.postDelayed(new Runnable() {
							@Override
							public void run() {
								novelListViewHeightChange(view);
							}
						}, 100);
					} else {
						//사이즈를 측정해서 여기에 표기해준다.
						int rowSumHeight = 0;
						for (int i=0; i<view.getChildCount(); i++) {
							// Each row's height is its line height times its line count.
							rowSumHeight += ((TextView) view.getChildAt(i)).getLineHeight() * ((TextView) view.getChildAt(i)).getLineCount();
						}
						LogUtil.log("view.getChildCount() = " + view.getChildCount());
						LogUtil.log("rowSumHeight = " + rowSumHeight);
						LogUtil.log("listviewNovel.getHeight() = " + listviewNovel.getHeight());

						//화면을 넘칠때만 처리
						if (rowSumHeight > listviewNovel.getHeight()) {
							//넘치는 높이만큼의 줄 수를 구한다.
							int cnt = (rowSumHeight - listviewNovel.getHeight()) /
									((TextView) view.getChildAt(0)).getLineHeight();

							if ( (rowSumHeight - listviewNovel.getHeight()) % ((TextView) view.getChildAt(0)).getLineHeight() != 0 ) {
								cnt += 1;
							}

							LogUtil.log("cnt = " + cnt);
							LogUtil.log("((TextView)view.getChildAt(0)).getLineHeight() = " + ((TextView)view.getChildAt(0)).getLineHeight());

							rowSumHeight = rowSumHeight - (((TextView) view.getChildAt(0)).getLineHeight() * cnt);
						}

						LogUtil.log("setHeight = " + rowSumHeight);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
						params.height = rowSumHeight;
						view.setLayoutParams(params);
						view.invalidate();
						((RelativeLayout)findViewById(R.id.layout_main)).postInvalidate();
					}
				}
			});
		}
	}

	/**
	 * 시작페이지 안내 (사용자 가이드 표시)
	 */
	private void callStartPageDialog() {
		// Only shows the guide, without hiding the bars afterwards.
		showUserGuide(false);
	}

	/**
	 * 이전권 보기
	 */
	private void goPreVolume() {
		if( novelResMessage != null ) {
			// "-1" means there is no previous volume, so the start-of-text guide is shown instead.
			if ( novelResMessage.getBeforVolumeIdx().equalsIgnoreCase("-1") ) {
				callStartPageDialog();
			} else {
				if( isLogin() ) {

                    String paramPrice = "0";

                    // A price is offered only when the previous volume is not in the library, not
                    // free and not bought; otherwise "0".
                    if( !isDBData(Integer.valueOf(novelResMessage.getNovelIdx()), Integer.valueOf(novelResMessage.getBeforVolumeIdx())) && novelResMessage.getBeforFreeYn().equalsIgnoreCase("N") && novelResMessage.getBeforBuyYn().equalsIgnoreCase("N")) {
                        paramPrice = novelResMessage.getBeforPrice();
                    }

					// Without a payment-pass type the reader confirms in a dialog; with one, the
					// charge starts at once.
					if (TextUtils.isEmpty(novelInfoReqData.getPaymentPassType())) {
						dialogTwoButtonSimple(1, String.format(getString(R.string.message_pre_short_view_formatted), paramPrice), paramPrice, false);
					} else {
						LoadingDialog.show(this, true);
						prevDataSetting(paramPrice);
						apiChargeInfoThread();
					}
				} else {
					// Guests can open a previous volume only from the library. Otherwise the
					// request is pointed back at the open volume and the sign-up dialog appears.
					novelInfoReqData.setVidx(novelResMessage.getBeforVolumeIdx());

					if ( !getDBComicData() ) {
						novelInfoReqData.setVidx(novelResMessage.getVolumeIdx());
						showBeforeAfterNoUserDialog(1, false);
					}
				}
			}
		}
	}

	/**
	 * 다음권 보기
	 */
	private void goNextVolume(boolean isTap) {
		if( novelResMessage != null ) {
			// In preview mode the end of the text always leads to the payment dialog for the
			// current volume, never to another volume.
			if ( tasterYn.equalsIgnoreCase("Y") ) {
				//미리보기 (회원 / 비회원)일때는 팝업을 무조건 출력 한 후 구매를 거쳐서 다음 텍스트로 넘어가서 본다.
				callTasterPaymentDialog();
			} else {
				if( LogUtil.DEBUG ) {
					LogUtil.d(TAG, "goNextVolume::novelResMessage.getAfterVolumeIdx() = " + novelResMessage.getAfterVolumeIdx());
				}

				if( novelResMessage.getAfterVolumeIdx().equalsIgnoreCase("-1") ) {
					//다음편이 없을 때
					if (beforeAfterPaymentDialog != null ) {
						beforeAfterPaymentDialog.dismiss();
						beforeAfterPaymentDialog = null;
					}

					// With no next volume, the dialog offers only closing, the detail page and a
					// review; it is not cancellable and is kept in beforeAfterPaymentDialog so
					// later calls can dismiss it.
					BeforeAfterPaymentSelectableDialog.Builder buiidler = new BeforeAfterPaymentSelectableDialog.Builder(
							NovelViewActivity.this, new BeforeAfterPaymentSelectableDialog.OnClickView(){

						@Override
						public void onClickOK(boolean isClose, boolean isRemove) {
							if( LogUtil.DEBUG ) {
								LogUtil.d(TAG, "showBeforeAfterFreeDialog::onClickOK::");
							}

							beforeAfterPaymentDialog.dismiss();
						}

						@Override
						public void onClickThumbnail() {
							beforeAfterPaymentDialog.dismiss();

							moveDetailPageMainActivity();
						}

						@Override
						public void onClickRegiteReview() {
							onKeyCallReviewListener(novelResMessage.getNovelIdx(), Integer.valueOf(novelResMessage.getReview()));
						}

						@Override
						public void onClickClose() {
						}
					}, true, "N", novelResMessage.getNovelIdx(), "A", true, true, "닫기", novelResMessage.getActiveYN());

                    String contentTitle = null;
                    String otherInfo = null;

                    // Integer.valueOf normalizes the volume number, so "03" is shown as 3.
                    contentTitle = Integer.valueOf(novelResMessage.getVolumeNum())+novelResMessage.getTitleSub() + " " + getString(R.string.message_no_next_volume);

                    otherInfo = novelResMessage.getTitle();
                    String _vstar = novelResMessage.getVstar();
                    String _review ="("+novelResMessage.getReview()+")";
                    String _thumbnailurl = novelResMessage.getThumbnailUrl();

                    buiidler.setTopTitle(contentTitle)
                            .setContentTitle(otherInfo)
                            .setVstar(_vstar)
                            .setReviewCount(_review)
                            .setThumbnailPath(_thumbnailurl)
                            .setContentInfoLine1("");

					beforeAfterPaymentDialog = buiidler.build();
					beforeAfterPaymentDialog.setCancelable(false);

					beforeAfterPaymentDialog.show();
					return;
				}

				if( isLogin() ) {
					// A logged-in reader in mode "U" is moved to full mode before the next volume
					// is offered.
					if (tasterYn.equalsIgnoreCase("U")) {
						tasterYn = "N";
					}

                    String paramPrice = "0";
                    // Same pricing rule as for the previous volume, applied to the next one.
                    if (!novelResMessage.getAfterVolumeIdx().equals("-1") && !isDBData(Integer.valueOf(novelResMessage.getNovelIdx()), Integer.valueOf(novelResMessage.getAfterVolumeIdx())) && novelResMessage.getAfterFreeYn().equalsIgnoreCase("N") && novelResMessage.getAfterBuyYn().equalsIgnoreCase("N")) {
                        paramPrice = novelResMessage.getAfterPrice();
                    }

					if (TextUtils.isEmpty(novelInfoReqData.getPaymentPassType())) {
						dialogTwoButtonSimple(2, String.format(getString(R.string.message_next_short_view_formatted), paramPrice), paramPrice, isTap);
					} else {
						LoadingDialog.show(this, true);
						nextDataSetting(paramPrice);
						apiChargeInfoThread();
					}

				} else {
					// Guests try the library copy of the next volume; without one the request is
					// restored and the sign-up dialog appears.
					novelInfoReqData.setVidx(novelResMessage.getAfterVolumeIdx());

					if (!getDBComicData()) {
						novelInfoReqData.setVidx(novelResMessage.getVolumeIdx());
						showBeforeAfterNoUserDialog(2, isTap);
					}
				}
			}
		}
	}

	/**
	 * 이전권 / 다음권 / 미리보기 이후 다이얼로그
	 * @param seq 이전권 : 1, 다음권 : 2, 미리보기 : 3
	 */
	private void dialogTwoButtonSimple(final int seq, String str, final String price, boolean isTap) {

		if( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "dialogTwoButtonSimple::order=" + seq);
		}

		if( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "dialogTwoButtonSimple::message=" + str);
		}

		if( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "dialogTwoButtonSimple::price=" + price);
		}

		if( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "dialogTwoButtonSimple::isTap=" + isTap);
		}

		// Ignores calls within 500 ms of the last one; the flag is reset by a runnable posted on
		// the list view.
		if( !isClickReady ) {
			return;
		}

		isClickReady = false;
		listviewNovel.postDelayed(new Runnable() {
			@Override
			public void run() {
				isClickReady = true;
			}
		}, 500);

		if (beforeAfterPaymentDialog != null ) {
			beforeAfterPaymentDialog.dismiss();
			beforeAfterPaymentDialog = null;
		}

		// Only seq 1 reads the previous volume's flags; seq 2 and seq 3 both read the next
		// volume's flags.
		boolean mIsNext = (seq == 1)?false:true;

		// use_period "0" selects service type "P"; any other value selects "R".
		String _service_type = novelResMessage.get_use_period().equalsIgnoreCase("0")?"P":"R";
		boolean _buys_yn = false;
		boolean _free_yn = false;
		if ( mIsNext ) {
			_buys_yn = novelResMessage.getAfterBuyYn().equalsIgnoreCase("Y");
			_free_yn = novelResMessage.getAfterFreeYn().equalsIgnoreCase("Y");
		} else {
			_buys_yn = novelResMessage.getBeforBuyYn().equalsIgnoreCase("Y");
			_free_yn = novelResMessage.getBeforFreeYn().equalsIgnoreCase("Y");
		}
		// A volume that is bought or free counts as free, which hides the price in the dialog.
		boolean isFree = _buys_yn || _free_yn;

		if( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "dialogTwoButtonSimple::" + novelResMessage.toString());
		}
		if( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "dialogTwoButtonSimple::service_type = " + _service_type + "//buys_yn = " + _buys_yn + "//free_yn = " + _free_yn + "//isFree = " + isFree);
		}

		String beforAfterText = "이전";
		if (mIsNext) {
			beforAfterText = "다음";
		}

		String lightBoxButtonString = beforAfterText + "편 보기";
		// Free but not yet bought volumes get a button label saying the view is free.
		if( _free_yn && !_buys_yn ) {
			lightBoxButtonString = "무료로 " + beforAfterText + "편 보기";
		}

        BeforeAfterPaymentSelectableDialog.Builder buiidler = new BeforeAfterPaymentSelectableDialog.Builder(
                NovelViewActivity.this, new BeforeAfterPaymentSelectableDialog.OnClickView(){

            @Override
            public void onClickOK(boolean isClose, boolean isRemove) {
                if( LogUtil.DEBUG ) {
                    LogUtil.d(TAG, "showBeforeAfterFreeDialog::onClickOK::");
                }

                // On confirm, an inactive title blocks the move unless the volume is owned; then
                // the request is pointed at the target and the charge runs.
                if ( !checkMoveContentAvailable(seq) ) {
                    CommonUtil.noActiveAlert(NovelViewActivity.this);
                	return;
				}

                LoadingDialog.show(NovelViewActivity.this, true);

                if ( seq == 1 ) {
                    prevDataSetting(price);
                } else if ( seq == 2) {
                    nextDataSetting(price);
                } else {
                    // seq 3 marks the preview-payment flow and rebuilds the request for the launch
                    // volume with its smart price.
                    isShowTasterPassDialog = true;
                    apiDataSetting();
                }
                apiChargeInfoThread();
                beforeAfterPaymentDialog.dismiss();
            }

            @Override
            public void onClickThumbnail() {
                beforeAfterPaymentDialog.dismiss();
                moveDetailPageMainActivity();
            }

            @Override
            public void onClickRegiteReview() {
                onKeyCallReviewListener(novelResMessage.getNovelIdx(), Integer.valueOf(novelResMessage.getReview()));
            }

            @Override
            public void onClickClose() {
                // Closing during a preview puts the seekbar back on the last preview line.
                if (tasterYn.equalsIgnoreCase("Y")) {
                    menuView.setProgress(tasterPage-1);
                }
            }
        }, true, "N", novelResMessage.getNovelIdx(), _service_type, true, isFree, lightBoxButtonString, novelResMessage.getActiveYN());

        String mTitle = null;
        String mInfoline1 =null;
        String _vstar =  null;
        String _review = null;
        String _thumbnailurl = null;
        String _rental_one_price_text = null;
        String _rental_one_price_price = null;

        mTitle = novelResMessage.getTitle();
        _vstar = novelResMessage.getVstar();
        _review = "("+novelResMessage.getReview()+")";
        _thumbnailurl = novelResMessage.getThumbnailUrl();

        // The same day text and price go into both the rental and buy slots; the price stays "0원"
        // for free volumes.
        _rental_one_price_text = "건당 | "+novelResMessage.get_rental_day()+"일";
        _rental_one_price_price = "0원";


        if( seq == 1 ) {
            // The info line is the neighbour volume number plus the last character of titleSub;
            // volumeNum "5" with a titleSub ending in c gives "4c".
            mInfoline1 = (Integer.valueOf(novelResMessage.getVolumeNum())-1) + novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length()-1);

            str = "이전편을 보시겠습니까?";
            if( !isFree ) {
                _rental_one_price_price = StringUtils.transMoney(novelResMessage.getBeforPrice())+"원";
            }
        } else  if( seq == 2 ) {

            // A tap at the end of the text shows the end-of-volume message; the menu button shows
            // the plain question.
            if ( isTap ) {
                str = Integer.valueOf(novelResMessage.getVolumeNum())+novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length()-1) + " " + getString(R.string.message_no_next_volume);
            } else {
                str = "다음편을 보시겠습니까?";
            }

            mInfoline1 = (Integer.valueOf(novelResMessage.getVolumeNum())+1) + novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length()-1);
            if( !isFree ) {
                _rental_one_price_price = StringUtils.transMoney(novelResMessage.getAfterPrice())+"원";
            }
        } else {
            mInfoline1 = Integer.valueOf(novelResMessage.getVolumeNum()) + novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length()-1);
            str = "미리보기 마지막 페이지입니다.";
            if( !isFree ) {
                _rental_one_price_price = StringUtils.transMoney(novelResMessage.getSmartPrice())+"원";
            }
        }

        buiidler.setTopTitle(str)
                .setContentTitle(mTitle)
                .setVstar(_vstar)
                .setReviewCount(_review)
                .setThumbnailPath(_thumbnailurl)
                .setContentInfoLine1(mInfoline1);

        buiidler.set_rental_one_price_text(_rental_one_price_text)
                .set_rental_one_price_price(_rental_one_price_price)
                .set_buy_one_price_text(_rental_one_price_text)
                .set_buy_one_price_price(_rental_one_price_price)
                .setTasterYn(tasterYn);

		beforeAfterPaymentDialog = buiidler.build();
		beforeAfterPaymentDialog.setCancelable(false);

		beforeAfterPaymentDialog.show();
	}

	/**
	 * 비회원용 이전권 / 다음권 / 미리보기 이후 다이얼로그
	 * @param seq 이전권 : 1, 다음권 : 2, 미리보기 : 3
	 */
	private void showBeforeAfterNoUserDialog(final int seq, boolean isTap) {

		if( !isClickReady ) {
			return;
		}

		isClickReady = false;
		listviewNovel.postDelayed(new Runnable() {
			@Override
			public void run() {
				isClickReady = true;
			}
		}, 500);

		if (beforeAfterPaymentDialog != null) {
            beforeAfterPaymentDialog.dismiss();
            beforeAfterPaymentDialog = null;
		}

		String _service_type = novelResMessage.get_use_period().equalsIgnoreCase("0")?"P":"R";

        BeforeAfterPaymentSelectableDialog.Builder buiidler = new BeforeAfterPaymentSelectableDialog.Builder(
                NovelViewActivity.this, new BeforeAfterPaymentSelectableDialog.OnClickView(){

            @Override
            public void onClickOK(boolean isClose, boolean isRemove) {
                if( LogUtil.DEBUG ) {
                    LogUtil.d(TAG, "showBeforeAfterNoUserDialog::onClickOK::");
                }

                // Guests are checked for an inactive title too; otherwise the dialog closes and
                // the login redirect finishes the viewer.
                if ( !checkMoveContentAvailable(seq) ) {
                    CommonUtil.noActiveAlert(NovelViewActivity.this);
                    return;
                }

                if (beforeAfterPaymentDialog != null) {
                    beforeAfterPaymentDialog.dismiss();
                    beforeAfterPaymentDialog = null;
                }
                goMainActivityLogin();
            }

            @Override
            public void onClickThumbnail() {
                beforeAfterPaymentDialog.dismiss();
                moveDetailPageMainActivity();
            }

            @Override
            public void onClickClose() {
                if (tasterYn.equalsIgnoreCase("Y")) {
                    menuView.setProgress(tasterPage - 1);
                }
            }

            @Override
            public void onClickRegiteReview() {
            }
        }, true, "N", novelResMessage.getNovelIdx(), _service_type, true, true, "회원가입\u318d로그인하기", novelResMessage.getActiveYN());

        String mTitle = null;
        String mInfoline1 =null;
        String _vstar =  null;
        String _review = null;
        String _thumbnailurl = null;

        mTitle = novelResMessage.getTitle();
        _vstar = novelResMessage.getVstar();
        _review = "("+novelResMessage.getReview()+")";
        _thumbnailurl = novelResMessage.getThumbnailUrl();

        String str = "";
        if (seq == 1) {
            str = "이전편을 보시겠습니까?";
            mInfoline1 = (Integer.valueOf(novelResMessage.getVolumeNum())-1) + novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length()-1);

        } else if ( seq == 2) {
            if ( isTap ) {
                str = Integer.valueOf(novelResMessage.getVolumeNum())+novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length()-1) + " " + getString(R.string.message_no_next_volume);
            } else {
                str = "다음편을 보시겠습니까?";
            }
            mInfoline1 = (Integer.valueOf(novelResMessage.getVolumeNum())+1) + novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length()-1);
        } else {
            str = "미리보기 마지막 페이지입니다.";
            mInfoline1 = Integer.valueOf(novelResMessage.getVolumeNum()) + novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length()-1);
        }
        buiidler.setTopTitle(str)
                .setContentTitle(mTitle)
                .setVstar(_vstar)
                .setReviewCount(_review)
                .setThumbnailPath(_thumbnailurl)
                .setContentInfoLine1(mInfoline1);

        // Tells the dialog that the reader is a guest, with the same "U" value goInto which
        // goNextVolume maps to "N" for members.
        buiidler.setTasterYn("U");

		beforeAfterPaymentDialog = buiidler.build();
		beforeAfterPaymentDialog.setCancelable(false);

		beforeAfterPaymentDialog.show();
	}

	/**
	 * 버튼이 한개인 다이얼로그
	 * @param str
	 */
	private void dialogOneButtonSimple(String str) {
		// A single-button notice that is not cancellable; confirming only closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(NovelViewActivity.this);
		builder.setMessage(str).setCancelable(false).setPositiveButton(getString(R.string.message_yes),
				new DialogInterface.OnClickListener() {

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
	 * 이전권 / 다음권 GET Parameter 설정
	 * @param price
	 */
	private void prevDataSetting(String price) {
		// Points the request at the previous volume with the price to charge; onChargeRefused
		// points it back if the charge fails.
		novelInfoReqData.setNidx(novelResMessage.getNovelIdx());
		novelInfoReqData.setVidx(novelResMessage.getBeforVolumeIdx());
		novelInfoReqData.setPrice(price);
	}

	private void nextDataSetting(String price) {
		// Points the request at the next volume with the price to charge.
		novelInfoReqData.setNidx(novelResMessage.getNovelIdx());
		novelInfoReqData.setVidx(novelResMessage.getAfterVolumeIdx());
		novelInfoReqData.setPrice(price);
	}

	/**
	 * Hides the loader and points the request back at the volume that is open, after a charge
	 * that did not go through.
	 */
	private void onChargeRefused() {
		LoadingDialog.hide();
		// Restores the index of the volume on screen, so a later request does not name the refused
		// volume.
		novelInfoReqData.setVidx(novelResMessage.getVolumeIdx());
	}

	/**
	 * 결제 정보 요청
	 */
	private void apiChargeInfoThread() {

		if ( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "apiChargeInfoThread::START");
		}

		// If the library already has the target volume, it is opened from there and no charge is
		// sent.
		if ( getDBComicData() ) {
			return;
		}

		NetworkInfo.State state = AndroidUtil.getNetworkState(this);
		// Offline, a notice is shown and no charge is sent.
		if (state == NetworkInfo.State.UNKNOWN) {
            LoadingDialog.hide();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.dialog_default_title_text);
            builder.setMessage(R.string.dialog_network_fail);
            builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();
            return;
        }

        // Guests are sent to login, which finishes this activity.
        if ( goMainActivityLogin() ) {
            LoadingDialog.hide();
            return;
        }

        new Thread(new Runnable() {
            public void run() {

                // Marks a volume change so init offers the resume dialog for the new volume.
                isNextPreVolume = true;

                NetworkThread networkThread = new NetworkThread();
                networkThread.setHandler(novelChargeMessageHandler);
                networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_novel_charge_json));
                networkThread.setUserAgent(Toon365App.getUserAgent());
                networkThread.setReqData(novelInfoReqData);
                networkThread.start(context);
            }
        }).start();
	}

	/**
	 * 보유머니 부족 시 충전 페이지 이동 안내
	 */
	private void novelChargeMessageHandler106() {
		LoadingDialog.hide();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_default_title_text);
		builder.setMessage(R.string.dialog_charge_point_page_move);
		builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();

				// Confirming opens the main screen with the launch message and closes the viewer.
				Intent resultIntent = new Intent(NovelViewActivity.this, Toon365MainActivity.class);
				resultIntent.putExtra("toonNovelViewResMessage", toonNovelViewResMessage);
				startActivity(resultIntent);
				finish();
			}
		});
		builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				onChargeRefused();
			}
		});
		builder.show();
	}

	/**
	 * 서버 안내 메시지 확인 후 안내된 가격으로 결제 재요청
	 */
	private void novelChargeMessageHandler107() {
		LoadingDialog.hide();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_default_title_text);
		builder.setMessage(paymentResMessage.getAlt());

		builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Re-sends the charge at the price the server proposed, with the same handler, so
				// a second 107 answer repeats this dialog.
				novelInfoReqData.setPrice(paymentResMessage.getPrice());
				NetworkThread networkThread = new NetworkThread();
				networkThread.setHandler(novelChargeMessageHandler);
				networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_novel_charge_json));
				networkThread.setUserAgent(Toon365App.getUserAgent());
				networkThread.setReqData(novelInfoReqData);
				networkThread.start(getBaseContext());

				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				onChargeRefused();
			}
		});
		builder.show();
	}

	/**
	 * tasterPage 받은 값으로 페이지 셋팅
	 * @param persent
	 * @return
	 */
	private int getTasterPageNumfromPersent(String persent) {
		// A rate of "1" previews 15% of the lines; any other value previews 2%, with integer
		// division. For 437 lines: 437*15/100 = 65, or 437*2/100 = 8.
		int presentInt = 2;
		if (persent.equals("1")) {
			presentInt = 15;
		}
		return ( ( novelTextLists.size() * presentInt ) / 100 );
	}
	
	 /**
     * 로그인 여부 확인
     * @return 로그인이 되어 있으면 true, 안되어있다면 false를 리턴한다.
     */
    public boolean isLogin() {
        // Logged in means member index, user id and password are all non-empty.
        if ((!TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getMidx()))
                && (!TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getUserId()))
                && (!TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getUserPw())))
            return true;
        else
            return false;
    }

    /**
	 * novelresmessage 접근 getter, setter
	 * @return novelResMessage
	 */
	public NovelResMessage getNovelResMessage()
	{
		return novelResMessage;
	}

	public void setNovelResMessage(NovelResMessage novelResMessage)
	{
		this.novelResMessage = novelResMessage;
	}

	/**
	 * 로그인 경로로 메인 activity로 이동
	 */
	private boolean goMainActivityLogin() {
		// The exact negation of isLogin. A guest is sent to login with a return URL to this
		// novel's detail page, and the viewer finishes.
		if ((TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getMidx()))
				|| (TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getUserId()))
				|| (TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getUserPw()))) {
			String cUrl = null;

			Intent resultIntent = new Intent(this, Toon365MainActivity.class);
			try {
				// The detail URL is URL-encoded as UTF-8; if encoding fails, cUrl stays null and
				// is passed as it is.
				cUrl = getString(R.string.url_login) + "?returnurl=" + URLEncoder.encode(String.format(context.getString(R.string.url_detail_novel_view), novelResMessage.getNovelIdx()), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				if (LogUtil.DEBUG) {
					e.printStackTrace();
				}
			}

			resultIntent.putExtra("GO_DETAIL_PAGE", cUrl);
			startActivity(resultIntent);
			finish();

            return true;
		}

        return false;
	}

	/**
	 * 이어 읽기 객체를 저장
	 * @param bookmarkData
	 */
	private void saveBookInherit(BookMarkData bookmarkData) {

		if (bookmarkData != null) {
			String selectedOutputPath = getFilesDir().getAbsolutePath();
			// The name "<novelIdx>-<volumeNum>- Inherit.ser" in internal storage must match
			// getBookInherit and deleteBookInherit; each save replaces the previous one.
			File file = new File(selectedOutputPath + "/" + novelResMessage.getNovelIdx() + "-" + novelResMessage.getVolumeNum() + "- Inherit.ser");

			try {
				FileOutputStream fileOut = new FileOutputStream(file);
				BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOut);
				ObjectOutputStream objectOut = new ObjectOutputStream(bufferedOutputStream);
				objectOut.writeObject(bookmarkData);
				objectOut.close();

			}catch(IOException i) {
			}
		}
	}

	/**
	 * 이어 읽기 객체 가져오기
	 */
	private void getBookInherit() {
		// A null bookInherit stays null here; it only gets set below when the file exists. A read
		// failure leaves it null.
		if (bookInherit != null) {
			bookInherit = new BookMarkData();
		}

		String selectedOutputPath = getFilesDir().getAbsolutePath();
		File file = new File(selectedOutputPath + "/" + novelResMessage.getNovelIdx() + "-" + novelResMessage.getVolumeNum() + "- Inherit.ser");

		// A missing file or a failed read leaves bookInherit null, which init takes to mean no
		// resume point.
		if ( file.exists() ) {
			FileInputStream fiStream = null;
			try {
				fiStream = new FileInputStream(file);
				BufferedInputStream bufferedInputStream = new BufferedInputStream(fiStream);
				ObjectInputStream objectInputStream = new ObjectInputStream(bufferedInputStream);
				bookInherit = new BookMarkData();

				bookInherit = (BookMarkData)objectInputStream.readObject();
				objectInputStream.close();
			}catch(Exception e) {
				if (LogUtil.DEBUG) {
					e.printStackTrace();
				}
				closeInputStream(fiStream);
				bookInherit = null;
			}
		} else {
			bookInherit = null;
		}
	}

	/**
	 * 이어 읽기 객체 삭제
	 */
	public void deleteBookInherit() {
		// Nothing is deleted before volume data exists, since the file name depends on it.
		if (novelResMessage != null) {
			String selectedOutputPath = getFilesDir().getAbsolutePath();
			File file = new File(selectedOutputPath + "/" + novelResMessage.getNovelIdx() + "-" + novelResMessage.getVolumeNum() + "- Inherit.ser");

			if ( file.exists() ) {
				file.delete();
			}
		}
	}

	/**
	 * 이어읽기 다이얼로그
	 */
	private void dialogTwoButtonInherit() {
		LoadingDialog.hide();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.message_dialog_title)).setMessage(getString(R.string.message_inherit_content)).setCancelable(true)
				.setPositiveButton(getString(R.string.message_first),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// "From the start" puts the seekbar at 0 and redraws the bottom
								// mask.
								menuView.setProgress(0);
								
								setBottomHiddenView();

								dialog.dismiss();
							}
						}).setNegativeButton(getString(R.string.message_inherit),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								int tmpPosition;
								try {
									tmpPosition = bookInherit.getPageNum();
									menuView.setProgress(tmpPosition);


									setBottomHiddenView();
								}catch (Exception e) {
									menuView.setProgress(0);

									setBottomHiddenView();
								}
								dialog.dismiss();
							}
						});

		builder.create();
		builder.show();
	}

	/**
	 * 파일에 저장된 북마크 목록을 읽어온다.
	 */
	public void getBookMarkItemsState() {
		// The shared list is cleared first, so a missing or unreadable file leaves it empty.
		if (tmpBookmark != null) {
			tmpBookmark.clear();
		}
		String selectedOutputPath = getFilesDir().getAbsolutePath();
		// The file is named from the launch message's novel index and the current volume number.
		File file = new File(selectedOutputPath + "/" + toonNovelViewResMessage.getNidx() + "-" + novelResMessage.getVolumeNum() + ".ser");

		  FileInputStream fiStream = null;
		  try {
		        fiStream = new FileInputStream(file);
		        BufferedInputStream bufferedInputStream = new BufferedInputStream(fiStream);
		        ObjectInputStream objectInputStream = new ObjectInputStream(bufferedInputStream);
		        tmpBookmark = (ArrayList<BookMarkData>)objectInputStream.readObject();
		        objectInputStream.close();
		  } catch(Exception e) {
		        if (LogUtil.DEBUG) {
		            e.printStackTrace();
		        }
		        closeInputStream(fiStream);
		  }
	}

	/**
	 * 북마크 데이터 셋팅
	 * @param cidx
	 * @param vidx
	 */
	private ArrayList<BookMarkData> getBookMarkData(String cidx, String vidx) {

		if( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "getBookMarkData::nidx = " + cidx + "//vidx = " + vidx);
		}

		ArrayList<BookMarkData> resultData = new ArrayList<BookMarkData>();

		// Bookmarks come from the app preferences stored for the novel and volume indices; each
		// entry is cast back to BookMarkData.
		ArrayList<Object> readPreferArryList = StringUtils.getNovelBookMark(this, cidx, vidx);

		if ( readPreferArryList.size() > 0 ) {
			for( int i=0; i<readPreferArryList.size(); i++ ) {
				resultData.add((BookMarkData)readPreferArryList.get(i));
			}
		}

		if( LogUtil.DEBUG ) {
			LogUtil.d(TAG, "getBookMarkData::resultData = " + resultData.toString());
		}

		return resultData;
	}

	/**
	 * 북마크 가져오기 동기화
	 * @param contentsList
	 */
	private void executeBookMarkSyncTask(ArrayList<String> contentsList) {
		BookMarkSyncTask bookmarkTask = new BookMarkSyncTask();
		// Passes the adapter's list, so the task re-anchors bookmarks against the lines currently
		// displayed.
		bookmarkTask.execute(contentsList);
	}

	@Override
	public void onClickTitleViewSetBookMark(boolean isRemove) {

        if( isRemove ) {
            if(bookMarkDataLists != null && bookMarkDataLists.size() > 0) {

				boolean isRemoveSuccess = false;
				// Runs backwards so that removing an entry does not shift the ones still to check;
				// every bookmark from the first to the last visible row, both included, is
				// removed.
				for (int i=bookMarkDataLists.size()-1; i>=0; i--) {
					if(bookMarkDataLists.get(i).getPageNum() >= listviewNovel.getFirstVisiblePosition() && bookMarkDataLists.get(i).getPageNum() <= listviewNovel.getLastVisiblePosition()) {
						bookMarkDataLists.remove(i);
						isRemoveSuccess = true;
					}
				}

				if (isRemoveSuccess) {
					//preference 북마크 업데이트 (삭제)
					ArrayList<Object> readPreferArryList = new ArrayList<Object>();
					readPreferArryList.addAll(bookMarkDataLists);

					if ( toonNovelViewResMessage != null ) {
						StringUtils.setNovelBookMark(this, novelInfoReqData.getNidx(), novelInfoReqData.getVidx(), readPreferArryList);
					}

					titleView.setBookMarkIconOnOff(false);
				}
			}
		} else {
			// No rows on screen means there is nothing to mark.
			if(listviewNovel.getChildAt(0) == null)
				return ;

			// Keeps at most 50 bookmarks: at 50, the oldest (index 0) is dropped before the new
			// one is added.
			if (bookMarkDataLists.size() > 49) {
				bookMarkDataLists.remove(0);
			}

			//북마크 데이타 생성후 리스트에 추가
			int tmpPageNum = listviewNovel.getFirstVisiblePosition();
			// The same scan as in onPause, so a bookmark always points at a line with text.
			for (int i=listviewNovel.getFirstVisiblePosition(); i<novelTextLists.size(); i++) {
				if ( novelTextLists.get(i).toString().trim().length() > 0 ) {
					tmpPageNum = i;
					break;
				}
			}
            //최대 40글자까지 저장
            String pageFirstText = novelTextLists.get(tmpPageNum).substring(0, novelTextLists.get(tmpPageNum).length() <= 40 ? novelTextLists.get(tmpPageNum).length() : 40);
			String inherit_data = StringUtils.getViewNowDateTime();
			BookMarkData bookmarkData = new BookMarkData(inherit_data, novelInfoReqData.getNidx(), novelInfoReqData.getVidx(), tasterYn, pageFirstText, tmpPageNum, 0, Toon365App.getLocalUserInfo(this));

			LogUtil.log(" save bookmarkData " + bookmarkData.toString());

			bookMarkDataLists.add(bookmarkData);

			//preference 북마크 업데이트 (추가)
			ArrayList<Object> readPreferArryList = new ArrayList<Object>();
			readPreferArryList.addAll(bookMarkDataLists);

			if ( toonNovelViewResMessage != null ) {
				StringUtils.setNovelBookMark(this, novelInfoReqData.getNidx(), novelInfoReqData.getVidx(), readPreferArryList);
			}

			Toast.makeText(this, R.string.message_bookmark_db_insert_ok, Toast.LENGTH_SHORT).show();
			titleView.setBookMarkIconOnOff(true);
		}
	}

	@Override
	public void onClickTitleViewBookMarkCall() {
		// While the sync task rewrites bookmarks, the list screen is not opened.
		if(isBookmarkSync) {
			Toast.makeText(this, R.string.message_bookmark_sync, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, BookmarkActivity.class);
			intent.putExtra("nidx", novelInfoReqData.getNidx());
			intent.putExtra("vidx", novelInfoReqData.getVidx());
			startActivityForResult(intent, ACTIVITY_RESULT_CODE_BOOKMARK);
		}
	}

	@Override
	public void onClickTitleViewEpubIndexCall() {
	}

	@Override
	public void onClickMenuViewPrevVolume() {
		goPreVolume();
	}

	@Override
	public void onClickMenuViewCallTasterPaymentDialog(int seq) {
	}

	@Override
	public void onClickMenuViewNextVolume() {
		goNextVolume(false);
	}

	@Override
	public void onClickMenuViewVolumUse(boolean isUse) {
		isVolumYN = isUse;
	}

	@Override
	public void onClickMenuViewFontSizeSmall(int fontSize) {
		try {
			// The text size changes, the list height returns to MATCH_PARENT and the adapter is
			// set again to rebuild every row. The first visible row is then restored, because
			// re-setting the adapter resets the scroll position.
			novelListAdapter.setTextSize(fontSize);

			LogUtil.log("listviewNovel.getFirstVisiblePosition() = " + listviewNovel.getFirstVisiblePosition());
			int firstVisibleItemPos = listviewNovel.getFirstVisiblePosition();

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listviewNovel.getLayoutParams();
			params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			listviewNovel.setLayoutParams(params);

			listviewNovel.postInvalidate();
            listviewNovel.setAdapter(novelListAdapter);

            listviewNovel.setSelection(firstVisibleItemPos);

            setBottomHiddenView();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClickMenuViewFontSizeLarge(int fontSize) {
		try {
			// Same steps as the smaller size: rebuild the rows, restore the first visible row,
			// redraw the mask.
			novelListAdapter.setTextSize(fontSize);

            LogUtil.log("listviewNovel.getFirstVisiblePosition() = " + listviewNovel.getFirstVisiblePosition());
            int firstVisibleItemPos = listviewNovel.getFirstVisiblePosition();

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listviewNovel.getLayoutParams();
			params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			listviewNovel.setLayoutParams(params);

			listviewNovel.postInvalidate();
            listviewNovel.setAdapter(novelListAdapter);

            listviewNovel.setSelection(firstVisibleItemPos);

            setBottomHiddenView();
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		}
	}

	@Override
	public void onClickMenuViewPageSeek(int position, boolean fromUser) {
		menuViewSeekbarEventFromUser = fromUser;

		// Seek events are ignored while the preview-payment flow is loading the full text.
		if (!isShowTasterPassDialog) {
			listviewNovel.setSelection(position);
		}
	}

	/**
	 * 백그라운드 색 변경
	 * @param fontbgcolorIndex
	 */
	@Override
	public void onClickMenuViewBackGroupColor(String fontbgcolorIndex) {
		try {
			// The index selects a FONTBGCOLOR row. A bad or out-of-range index throws before the
			// preference is saved, so it is never stored.
			novelListAdapter.setFontBgColorIndex(fontbgcolorIndex);

            ((RelativeLayout)findViewById(R.id.layout_main)).setBackgroundColor( Color.parseColor(FONTBGCOLOR[Integer.valueOf(fontbgcolorIndex)][1]) );
            layoutTopHidden.setBackgroundColor( Color.parseColor(FONTBGCOLOR[Integer.valueOf(fontbgcolorIndex)][1]) );
            layoutBottomHidden.setBackgroundColor( Color.parseColor(FONTBGCOLOR[Integer.valueOf(fontbgcolorIndex)][1]) );

            ((RelativeLayout)findViewById(R.id.layout_main)).postInvalidate();

			novelListAdapter.notifyDataSetInvalidated();

			// Saved so that onCreate applies the same theme the next time.
			StringUtils.setAppPreferences(this, "SharedPreferences_key_Setup_Font_Bg_Color_Index", fontbgcolorIndex);
		} catch (Exception e) {
		}
	}

	@Override
	public void onTapNext() {
		nextListViewMove();
	}

	@Override
	public void onTapPrev() {
		preListViewMove();
	}

	@Override
	public void onTapMenu() {
		LogUtil.d(TAG, "onTapMenu()");
		if(titleView.getVisibility() == View.VISIBLE) {
			setTitleBarAndMenuBarAnimation(true);
		} else {
			setTitleBarAndMenuBarAnimation(false);
		}

	}

	/**
	 * A dedicated handler, so removing its callbacks cancels only the guide timer.
	 */
	private Handler userGuideHandler = new Handler();

	/**
	 * 사용자 가이드 보여주기
	 */
	public void showUserGuide(boolean showAction) {
		try {
			// Cancels an earlier hide timer, so each call shows the guide for a full 2 seconds.
			userGuideHandler.removeCallbacksAndMessages(null);

			layoutScrollGuid.setVisibility(View.VISIBLE);
			layoutLeftGuid.setVisibility(View.GONE);
			// Portrait in page mode shows the left-side guide; other cases show the scroll guide.
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
					&& menuView.getControlTypeScrollYN().equalsIgnoreCase("N"))
			{
				layoutScrollGuid.setVisibility(View.GONE);
				layoutLeftGuid.setVisibility(View.VISIBLE);
			}
			
			layoutUserGuide.setVisibility(View.VISIBLE);
			userGuideHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					layoutUserGuide.setVisibility(	View.GONE);

					// Only the first-load call hides the bars after the guide.
					if( showAction ) {
						setTitleBarAndMenuBarAnimation(true);
					}
				}
			}, 2000);
		} catch (Exception e) {
		}
	}

	/**
	 * 상세페이지로 이동
	 */
	private void moveDetailPageMainActivity() {

		NetworkInfo.State state = AndroidUtil.getNetworkState(context);
		// Online, the reader confirms and the main screen opens on this novel's detail page,
		// closing the viewer; offline, only a notice appears.
		if (state != NetworkInfo.State.UNKNOWN) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(context.getString(R.string.dialog_default_title_text))
                    .setMessage(context.getString(R.string.dialog_deatil_page_move))
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.label_confirm),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    String cUrl = null;

                                    cUrl = String.format(context.getString(R.string.url_detail_novel_view), novelResMessage.getNovelIdx());

                                    Intent resultIntent = new Intent(NovelViewActivity.this, Toon365MainActivity.class);
                                    resultIntent.putExtra("GO_DETAIL_PAGE", cUrl);
                                    startActivity(resultIntent);
                                    finish();
                                }
                            })
                    .setNegativeButton(
                            context.getString(R.string.label_cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
            builder.create();
            builder.show();
        } else {
			AlertDialog.Builder builder = new AlertDialog.Builder(NovelViewActivity.this);
			builder.setTitle(context.getString(R.string.dialog_default_title_text)).setMessage(context.getString(R.string.dialog_network_fail)).setCancelable(false).setPositiveButton(context.getString(R.string.label_ok),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			builder.create();
			builder.show();
		}
	}

	/**
	 * 리뷰쓰기 팝업 콜백 리스너
	 */
	public void onKeyCallReviewListener(String cId, int reviewCount) {
		try {
            NetworkInfo.State state = AndroidUtil.getNetworkState(this);
            // Offline shows a toast. Guests are sent to login; members open the review screen,
            // whose result updates the counts in onActivityResult.
            if (state != NetworkInfo.State.UNKNOWN) {
				if(goMainActivityLogin()) {
					return;
				}

                Intent intent = new Intent(this, ReviewActivity.class);
                intent.putExtra("INTENT_VIEW_TYPE", 1);
                intent.putExtra("INTENT_CIDX", cId);
                intent.putExtra("INTENT_REVIEW_CNT", reviewCount);
                startActivityForResult(intent, ACTIVITY_RESULT_CODE_REVIEW);
            } else {
                Toast.makeText(this, "현재 네트워크에 연결 할 수 없습니다.", Toast.LENGTH_SHORT).show();
            }
		} catch (Exception e) {
		}
	}

	/**
	 * UUID 등록 개수 초과시, 재설정 유도
	 * @param novelResMessage 본문 데이터 셋
	 * @return 등록 개수 초과 판단 여부
	 */
	private boolean checkUUIDRegOver(NovelResMessage novelResMessage) {

		// An empty flag means no limit applies; "Y" with a count of 6 or more returns true, and a
		// count of 5 returns false.
		if ( TextUtils.isEmpty(novelResMessage.get_phoneinfo_yn()) ) return false;

		if (novelResMessage.get_phoneinfo_yn().equalsIgnoreCase("Y") && novelResMessage.get_phoneinfo_count() > 5 ) {
		    return true;
		}

		return false;
	}

	/**
	 * UUID 등록 개수 초과시, 재설정 유도 다이얼로그
	 */
	private void showDialogUUIDRegOver() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.txt_uuid_reg_over);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
                String cUrl = null;

                // Confirming opens the main screen on the page given by the url_mypage_15 resource
                // and closes the viewer.
                cUrl = String.format(context.getString(R.string.url_mypage_15));

                Intent resultIntent = new Intent(NovelViewActivity.this, Toon365MainActivity.class);
                resultIntent.putExtra("GO_DETAIL_PAGE", cUrl);
                startActivity(resultIntent);
                finish();
			}
		});

		builder.show();
	}
}
