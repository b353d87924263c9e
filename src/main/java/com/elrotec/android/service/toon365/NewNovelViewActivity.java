package com.elrotec.android.service.toon365;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.elrotec.android.service.comicviewer.data.DownloadReqData;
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
import retrofit2.Response;
import retrofit2.Retrofit;

import setting.AppType;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.elrotec.android.service.comicviewer.util.LogUtil.DEBUG;

/**
 * Registers itself as the listener of the title bar, the bottom menu and the list's tap gestures,
 * so taps and menu actions arrive in the onClick and onTap methods near the end and are routed to
 * the same paging, bookmark and volume-change methods that scrolling and the volume keys use.
 */
public class NewNovelViewActivity extends Activity implements OnTitleViewListener, NovelMenuView.OnNovelMenuViewListener, NovelScrollFlingListView.OnNovelScrollFlingListViewListener {
    private static final String TAG = "[NewNovelViewActivity]";
    /**
     * Request code for BookmarkActivity; onActivityResult uses it to look for the finish action.
     */
    public static final int ACTIVITY_RESULT_CODE_BOOKMARK = 0;
    /**
     * Request code for ReviewActivity; the returned review count and star value are copied into
     * novelResMessage and into the open payment dialog.
     */
    public static final int ACTIVITY_RESULT_CODE_REVIEW = 1;
    /**
     * Intent action the bookmark screen may set on its result; receiving it with RESULT_OK closes
     * this viewer as well.
     */
    public static final String ACTIVITY_ACTION_FINISH = "action_finish";
    /**
     * what value of the delayed message that handler turns into a storage permission request;
     * onDestroy and onActivityResult remove it so it cannot fire later.
     */
    private final int HANDLER_WHAT_MSG_CHECK_PERMISSION = 3921;
    private Context context;
    /**
     * True only while BookMarkSyncTask is rewriting the stored bookmarks on its worker thread;
     * onClickTitleViewBookMarkCall shows a toast instead of opening the bookmark list during that
     * time.
     */
    private boolean isBookmarkSync = false;
    /**
     * Volume message passed in the launching intent; apiDataSetting copies its ids and extra
     * fields into novelInfoReqData, and bookmark lists are only written back while it is set.
     */
    public Toon365NovelViewResMessage toonNovelViewResMessage = null;
    /**
     * Description of the volume that is open, taken from the server reply or from the local
     * library database; it supplies the file location, titles, prices and the neighbour volume
     * ids, so methods that read it only work after a load has finished.
     */
    private NovelResMessage novelResMessage = null;
    private PaymentResMessage paymentResMessage = null;
    /**
     * Request sent for both the view and the charge calls. prevDataSetting and nextDataSetting
     * point its vidx at a neighbour volume before a charge, and onChargeRefused points it back
     * when the charge does not go through.
     */
    private NovelInfoReqData novelInfoReqData;
    /**
     * One entry per line of the volume text. Row positions in this list are the page numbers used
     * by the seekbar, bookmarks, the resume file and the preview limit; writeResponseBodyToDisk
     * and getLocalText each replace it with a new list.
     */
    private ArrayList<String> novelTextLists;
    private NovelListAdapter novelListAdapter;
    /**
     * Static, so it is shared by every instance of this activity; getBookMarkItemsState refills it
     * from the serialized bookmark file and BookMarkSyncTask reads it.
     */
    private static ArrayList<BookMarkData> tmpBookmark = new ArrayList<BookMarkData>();
    /**
     * Colour pairs chosen by the saved index; in this file only column 1 is read, as the
     * background of the main layout and of both cover strips. The index must be 0 to 3, since it
     * is used directly as a row index.
     */
    public static final String[][] FONTBGCOLOR= {
            {"#000000","#ffffff"}
            ,{"#0b0b0b","#ddffff"}
            ,{"#3d2a17","#cecac0"}
            ,{"#bebebe","#000000"}
    };
    /**
     * Row to jump to once the text is shown, from the intent; -1 means none. init jumps to it and
     * then resets it to -1 so later reloads start normally.
     */
    private int bookmarkPageNum;
    private int bookmarkTextSize;
    private NovelScrollFlingListView listviewNovel;
    private NovelTitleView titleView;
    private NovelMenuView menuView;
    /**
     * Strips laid over the list in page mode that hide a line cut off at the top or bottom edge;
     * setTopHiddenView and setBottomHiddenView size them and show only one at a time.
     */
    private RelativeLayout layoutTopHidden, layoutBottomHidden;
    private LinearLayout centerMenuLayout;
    private BeforeAfterPaymentSelectableDialog beforeAfterPaymentDialog;

    private RelativeLayout layoutUserGuide;
    private ImageView imgUserGuide;
    private TextView textUserGuide;

    private String fileFormat = "txt";
    /**
     * Download location, built from the volume description as default URL + novel index + "/" +
     * file name + "." + format.
     */
    private String fileUrl = "";
    /**
     * Set when a charge request starts, so the next init offers the resume dialog even though this
     * is not the first load; init clears it once that dialog is shown.
     */
    private boolean isNextPreVolume = false;
    private String localRootPath; // 내부 메모리와 외부메모리 결정된 다음 설정 됨.
    private String localFolderName = "ZZang";
    /**
     * Local copy of the text at localRootPath/localFolderName/novelIndex/fileName.format; whether
     * this file exists decides between decrypting it and downloading.
     */
    private String localFilePath;
    /**
     * Parent folder of localFilePath; writeResponseBodyToDisk creates it when missing and the
     * legacy copy targets it.
     */
    private String localFileDirectoryPath;
    /**
     * Starting text size in the adapter, from the saved preference or 16 when none is stored.
     */
    private int textSize;
    private BookMarkDBClass bookMarkDB;
    /**
     * Bookmarks of the open volume as kept by StringUtils; onScroll reads it to turn the title
     * bookmark icon on and off.
     */
    private ArrayList<BookMarkData> bookMarkDataLists;
    /**
     * Resume position read back by getBookInherit; null when there is no saved file or it could
     * not be read.
     */
    private BookMarkData bookInherit;
    private String currentSmartPrice="0";
    /**
     * Read mode from the intent message. "Y" limits reading to tasterPage rows and opens the
     * payment prompt past them, "N" is a full read that is stored, counted and remembered, and
     * goNextVolume turns "U" into "N" for a logged-in user. It is compared case-insensitively.
     */
    private String tasterYn;
    /**
     * Row index at which a preview stops, worked out by getTasterPageNumfromPersent from the row
     * count.
     */
    private int tasterPage;
    private int tasterPagePersent = 0;
    /**
     * True until init has run once without a bookmark jump; it gates the first-load bookmark sync,
     * the first-load resume dialog and the one-time user guide.
     */
    private boolean firstValue = true;
    /**
     * One-shot flag: while true, the next onScroll call with visible rows copies the first visible
     * row into the seekbar and clears it. Page moves and onCreate set it again.
     */
    private boolean isSeekbarPageMove = true;
    /**
     * Debounce for the volume dialogs: cleared when one is opened and set again 500 ms later, so
     * repeated triggers from scroll callbacks open only one dialog.
     */
    private boolean isClickReady = true;
    private String freerecommend = "N";
    /**
     * Set when the user confirms the end-of-preview dialog. It makes the next load switch tasterYn
     * to "N" and sends textGetBackground down its synchronous branch; init clears it again.
     */
    private boolean isShowTasterPassDialog = false;
    /**
     * Whether the volume keys turn pages; a saved preference value of "N" switches it off, and the
     * menu can change it.
     */
    private boolean isVolumYN = true;
    private boolean menuViewSeekbarEventFromUser = false;
    /* 저장소 권한 확인 요청 Handler */
    Handler handler = new Handler(){
        // Bound to the main thread through the no-argument constructor. On the permission-check
        // message it asks for both storage permissions with TedPermission: when granted it
        // finishes and restarts this activity with the same intent, so onCreate runs again and
        // this time loads the volume; when denied it closes the viewer.
        @Override
        public void handleMessage(Message msg) {
            if(BuildConfig.LOGING)LogUtil.log("handler::msg.what=" + msg.what);
            if(msg.what == HANDLER_WHAT_MSG_CHECK_PERMISSION){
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
                new TedPermission(NewNovelViewActivity.this)
                        .setPermissionListener(permissionlistener)
                        .setDeniedMessage(getString(R.string.message_permission_denied_phone_storage))
                        .setDeniedCloseButtonText("취소")
                        .setGotoSettingButton(true)
                        .setGotoSettingButtonText("권한설정")
                        .setPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                        .check();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Moves saved bookmarks to the row indexes of the freshly loaded text on a worker thread. Each
     * bookmark keeps the start of its first visible line; the prefix lengthLimit gives for 15
     * characters is searched through the rows in order, the first row containing it becomes the
     * new page number, and bookmarks with no matching row are left out of the list that is written
     * back.
     */
    public class BookMarkSyncTask extends AsyncTask<ArrayList<String>, Void, Void> {
        @Override
        protected Void doInBackground(ArrayList<String>... arrayLists) {
            ArrayList<String> lists = null;
            if(arrayLists != null && arrayLists.length > 0) {
                lists = arrayLists[0];
            }
            // Refills the static tmpBookmark from the serialized file of this volume; when that
            // file is missing the list stays empty and nothing is rewritten.
            getBookMarkItemsState();
            if(tmpBookmark.size() > 0){
                isBookmarkSync = true;
                ArrayList<BookMarkData> targetLists = new ArrayList<BookMarkData>();
                LogUtil.log("tmpBookmark.size() = " + tmpBookmark.size());
                for(int i=0;i< tmpBookmark.size();i++){
                    BookMarkData bookData = tmpBookmark.get(i);
                    String searchWord = StringUtils.lengthLimit(bookData.getPageFirstText(), 15);
                    LogUtil.log("searchWord = " + searchWord);
                    // The row list comes from executeBookMarkSyncTask, which passes the adapter's
                    // rows.
                    for(int j = 0 ; j< lists.size() ;j++){
                        if(lists.get(j).contains(searchWord)){
                            // Example: a bookmark whose prefix first appears in row 42 gets page
                            // 42, whatever number it had before; the break keeps the earliest
                            // match.
                            bookData.setPageNum(j);
                            targetLists.add(bookData);
                            LogUtil.log("bookData = " + bookData.toString());
                            break;
                        }
                    }
                }
                ArrayList<Object> resultData = new ArrayList<Object>();
                resultData.addAll(targetLists);
                // Replaces the stored bookmark list of this volume with only the matched entries;
                // isBookmarkSync is cleared afterwards so the bookmark list can be opened again.
                if(NewNovelViewActivity.this.toonNovelViewResMessage != null)
                    StringUtils.setNovelBookMark(NewNovelViewActivity.this, NewNovelViewActivity.this.novelInfoReqData.getNidx(), NewNovelViewActivity.this.novelInfoReqData.getVidx(), resultData);
                isBookmarkSync = false;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
    /**
     * Receives the reply to the volume view request. It holds the activity through a WeakReference
     * and drops the message if the activity has been collected, so a late reply does not keep the
     * finished screen alive.
     */
    public static class NovelMessageHandler extends Handler{
        private final WeakReference<NewNovelViewActivity> main;
        NovelMessageHandler(NewNovelViewActivity activity){
            main = new WeakReference<NewNovelViewActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            NewNovelViewActivity activity = main.get();
            if (activity == null) return;
            switch(msg.what){//서버로부터 받은 결과 처리
                // A failed request only hides the loader; the screen stays as it is.
                case R.id.received_failed:{
                    LoadingDialog.hide();
                }
                break;
                case R.id.received_succeeded:
                    String receiveMessage = (String)msg.obj;
                    LogUtil.log( "novelMessageHandler recv data : " + receiveMessage);
                    activity.novelResMessage = new Gson().fromJson(receiveMessage, NovelResMessage.class);
                    // When the device registration count in the reply is over the limit, a dialog
                    // leads to the account page and nothing is loaded.
                    if(activity.checkUUIDRegOver(activity.novelResMessage)){
                        activity.showDialogUUIDRegOver();
                        return;
                    }else{
                        // Only results "Y" loads the volume; any other value is ignored here.
                        if(activity.novelResMessage.getResults().equals("Y")){
                            // Stamps the requested volume id onto the reply, because the library
                            // record, the bookmark lookup and onChargeRefused read getVolumeIdx()
                            // from it.
                            activity.novelResMessage.setVolumeIdx(activity.novelInfoReqData.getVidx());
                            // Only full reads are written to the local library database; previews
                            // are not recorded.
                            if(activity.tasterYn.equalsIgnoreCase("N")) {
                                MyLibraryExternalDBClass.getInstance(activity,Toon365App.isInternalStorageMode()).iMyLibraryT(activity.novelResMessage);
                            }
                            // Example: with novel index 12, file name "v3" and format "txt",
                            // fileUrl ends in "12/v3.txt" and localFilePath is localRootPath + "/"
                            // + localFolderName + "/12/v3.txt".
                            activity.fileUrl = activity.novelResMessage.getDefaultUrl()+activity.novelResMessage.getNovelIdx()+"/"
                                    + activity.novelResMessage.getFileName()+"."+activity.novelResMessage.getFileFormat();
                            activity.localFilePath = activity.localRootPath +"/"+activity.localFolderName+"/"+ activity.novelResMessage.getNovelIdx() +"/"
                                    + activity.novelResMessage.getFileName()+"."+activity.novelResMessage.getFileFormat();
                            activity.localFileDirectoryPath = activity.localRootPath +"/"+activity.localFolderName+"/"+ activity.novelResMessage.getNovelIdx() ;
                            if(activity.fileUrl!=null){
                                // Loads the text from disk or network; the rest of the screen is
                                // set up in init once the text is ready.
                                activity.textGetBackground();
                                // Reloads the bookmarks for the new novel and volume ids so the
                                // icon and the sync work on this volume.
                                activity.bookMarkDataLists.clear();
                                activity.bookMarkDataLists = activity.getBookMarkData(activity.novelResMessage.getNovelIdx(), activity.novelResMessage.getVolumeIdx());
                            }
                        }
                    }
            }
        }
    }

    /**
     * Runs on the main thread once novelTextLists has been filled by getLocalText or
     * writeResponseBodyToDisk. It computes the preview limit, shows the rows, starts the bookmark
     * sync on the first load and calls init; if the list is null or empty the viewer closes.
     */
    public static class TextGetContentHandler extends Handler{
        private final WeakReference<NewNovelViewActivity> main;
        TextGetContentHandler(NewNovelViewActivity activity){
            main = new WeakReference<NewNovelViewActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            NewNovelViewActivity activity = main.get();
            if (activity == null) return;
            // Worked out for every load, but only read when tasterYn is "Y".
            activity.tasterPage = activity.getTasterPageNumfromPersent(activity.novelResMessage.getTasterPage());
            if(activity.novelTextLists != null && activity.novelTextLists.size() >0){
                // The adapter's own backing list is replaced in place, so notifyDataSetChanged
                // redraws the new rows without a new adapter.
                ArrayList<String> lists = (ArrayList<String>) activity.novelListAdapter.getList();
                lists.clear();
                lists.addAll(activity.novelTextLists);
                activity.novelListAdapter.notifyDataSetChanged();
                if(activity.firstValue)
                    activity.executeBookMarkSyncTask(lists);
                activity.init();
            }else{
                activity.finish();
            }
        }
    }

    /**
     * Both handlers are built during field initialisation, so they are tied to the thread that
     * creates the activity and their messages run there.
     */
    Handler novelMessageHandler = new NovelMessageHandler(this);
    Handler textGetContentHandler = new TextGetContentHandler(this);
    private float mTouchStartX = 0f;
    private float mTouchStartY = 0f;
    private static final int SCROLL_LOCK_NONE = 0;
    private static final int SCROLL_LOCK_MOVE = 1;
    /**
     * Becomes SCROLL_LOCK_MOVE once the finger has moved past mDragBoundsInPx in either direction;
     * lifting the finger then counts as a scroll, not a tap.
     */
    private int mScrollLock = SCROLL_LOCK_NONE;
    private static final int DRAG_BOUNDS_IN_DP = 10;
    /**
     * Drag threshold in pixels, set in onCreate from DRAG_BOUNDS_IN_DP and the screen density.
     */
    private int mDragBoundsInPx = 0;

    /**
     * Treats a touch as a tap only when it never moved more than the drag threshold, and then
     * splits the view width into thirds. Example with width 900: oneSection is 300, a tap at x 100
     * goes back a page, x 650 goes forward and x 450 toggles the bars; x 300 exactly counts as
     * left and x 600 as right, because the side checks include their edges.
     */
    private View.OnTouchListener novelListOnTouchListener = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    mTouchStartX = event.getX();
                    mTouchStartY = event.getY();
                    mScrollLock = SCROLL_LOCK_NONE;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (mScrollLock == SCROLL_LOCK_NONE){
                        int maxWidth = v.getMeasuredWidth();
                        int maxHeight = v.getMeasuredHeight();
                        int oneSection = maxWidth/3;
                        boolean isLeftSide  = (event.getX() >= 0 && event.getX() <= oneSection)?true:false;
                        boolean isRightSide = (event.getX() >= oneSection * 2 && event.getX() <= maxWidth)?true:false;
                        boolean isCenter = (event.getX() > oneSection && event.getX() < oneSection * 2)?true:false;
                        if(isLeftSide){
                            // preListViewMove and nextListViewMove return true on every path, so a
                            // side tap is consumed and the center check is not reached.
                            if(preListViewMove()==true)return true;
                        }
                        if(isRightSide){
                            if(nextListViewMove()==true)return true;
                        }
                        if(isCenter){
                            if(titleView.getVisibility() == View.VISIBLE){
                                setTitleBarAndMenuBarAnimation(true);
                            }else{
                                setTitleBarAndMenuBarAnimation(false);
                            }
                            return true;
                        }
                    }
                    // A scroll, or a release outside all three sections, is left to the list.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (mScrollLock == SCROLL_LOCK_MOVE)
                        return false;
                    final float xp = event.getX();
                    final float diffX = xp - mTouchStartX;
                    final float yp = event.getY();
                    final float diffY = yp - mTouchStartY;
                    boolean isVerticalLock = (Math.abs(diffY) > mDragBoundsInPx) ? true : false;
                    boolean isHorizontalLock = (Math.abs(diffX) > mDragBoundsInPx) ? true : false;
                    if (isVerticalLock || isHorizontalLock) {
                        // Once locked, the remaining MOVE events pass through without further
                        // checks until the next DOWN.
                        mScrollLock = SCROLL_LOCK_MOVE;
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Keeps the seekbar, the line alignment, the preview limit and the bookmark icon in step with
     * the list position.
     */
    private AbsListView.OnScrollListener novelScrollListener=new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_FLING){
                LogUtil.log("SCROLL_STATE_FLING");
            }
            if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                LogUtil.log("SCROLL_STATE_IDLE");
                if(menuView != null){
                    // When scrolling stops, the seekbar follows the first visible row.
                    menuView.setProgress(view.getFirstVisiblePosition());
                    // 스크롤 모드에서는 줄 단위로 위치를 맞춘다.
                    if(menuView.getControlTypeScrollYN().equalsIgnoreCase("Y")){
                        LinearLayout ll=(LinearLayout)listviewNovel.getChildAt(0);
                        TextView tv=(TextView)ll.getChildAt(0);
                        int scrollY = 0;
                        if(Math.abs(listviewNovel.getChildAt(0).getTop()) > 0){
                            int totalLine = tv.getLineCount();
                            for (int i = 0; i < totalLine; i++) {
                                int lineHeight = tv.getLayout().getLineBottom(i) - tv.getLayout().getLineTop(i);
                                if (tv.getLayout().getLineBottom(i) > Math.abs(listviewNovel.getChildAt(0).getTop()) + (lineHeight/2)) {
                                    scrollY = tv.getLayout().getLineTop(i);
                                    break;
                                }
                                scrollY = tv.getLayout().getLineBottom(i);
                            }
                        }
                        listviewNovel.setSelectionFromTop(listviewNovel.getFirstVisiblePosition(), -scrollY);
                    }
                }
                if(view.getFirstVisiblePosition() == 0){
                    LogUtil.log("스크롤 위에 도달했다...이전 페이지 요청.. ");
                    // Reaching the first row only shows the user guide.
                    callStartPageDialog();
                } else if(view.getLastVisiblePosition() == (novelTextLists.size()-1)){
                    // 다음볼륨으로
                    LogUtil.log("스크롤 아래 도달 했다..다음 페이지 요청.");
                    // Reaching the last row offers the next volume; passing true gives the dialog
                    // the top title that joins the current volume number with the
                    // message_no_next_volume string.
                    goNextVolume(true);
                    if(menuView != null) {
                        menuView.setProgress(view.getLastVisiblePosition());
                    }
                }
            }
            if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                LogUtil.log("SCROLL_STATE_TOUCH_SCROLL");
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Called on every scroll step. In a preview, once the first visible row reaches
            // tasterPage the payment prompt opens and the rest is skipped; the isClickReady
            // debounce in the dialog methods keeps repeated calls from stacking dialogs.
            if(novelResMessage != null && tasterYn != null && tasterYn.equalsIgnoreCase("Y")){
                if(tasterPage <= listviewNovel.getFirstVisiblePosition()){
                    callTasterPaymentDialog();
                    return;
                }
            }
            // Consumes the one-shot isSeekbarPageMove flag.
            if(visibleItemCount>0 && totalItemCount>0 && menuView != null && isSeekbarPageMove){
                isSeekbarPageMove = false;
                menuView.setProgress(firstVisibleItem);
            }
            // The icon is on when any bookmark lies between the first and last visible rows, the
            // last one excluded; each non-matching entry turns it off until a match turns it on
            // and stops the loop, so the final state shows whether any entry matched.
            if(view.getLastVisiblePosition()>-1 && bookMarkDataLists.size()>0) {
                for(int i=0;i<bookMarkDataLists.size();i++) {
                    if (bookMarkDataLists.get(i).getPageNum()>=view.getFirstVisiblePosition() && bookMarkDataLists.get(i).getPageNum()<view.getLastVisiblePosition()){
                        titleView.setBookMarkIconOnOff(true);
                        break;
                    }
                    titleView.setBookMarkIconOnOff(false);
                }
            }else{
                if(titleView != null){
                    titleView.setBookMarkIconOnOff(false);
                }
            }
        }
    };

    /**
     * Sets up the views and preferences, then starts loading unless storage read permission is
     * missing; in that case onResume schedules the permission request and a grant restarts the
     * activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = getBaseContext();
        // FLAG_SECURE is set before the content view, so the window content cannot be captured in
        // screenshots or shown in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_novel_view);

        if(BuildConfig.APPTYPE == AppType.COMIC) {
            localFolderName = getString(R.string.folder_comic_name);
        } else {
            localFolderName = getString(R.string.folder_novel_name);
        }

        float scale = getResources().getDisplayMetrics().density;
        // Converts the 10 dp drag threshold to pixels with rounding: density 2.0 gives 20.5,
        // truncated to 20; density 2.625 gives 26.75, truncated to 26.
        mDragBoundsInPx = (int) (DRAG_BOUNDS_IN_DP * scale + 0.5f);

        // No saved size means 16; a saved value must be a whole number for Integer.valueOf.
        if(TextUtils.isEmpty(StringUtils.getAppPreferences(this, "SharedPreferences_key_Novel_TextSize"))){
            textSize = 16;
        }else{
            textSize = Integer.valueOf(StringUtils.getAppPreferences(this, "SharedPreferences_key_Novel_TextSize"));
        }

        String value = StringUtils.getAppPreferences(this, "SharedPreferences_key_Setup_Novel_Viewer_Volum_YN", "Y");
        if(!TextUtils.isEmpty(value) && value.equalsIgnoreCase("N")){
            isVolumYN = false;
        }

        Intent resultIntent = getIntent();
        toonNovelViewResMessage = (Toon365NovelViewResMessage)resultIntent.getSerializableExtra("zzangViewResMessage");
        freerecommend = resultIntent.getStringExtra("freerecommend");
        if(TextUtils.isEmpty(freerecommend)){
            freerecommend = "N";
        }
        LogUtil.log( "toonNovelViewResMessage = " + toonNovelViewResMessage.toString());
        // -1 when the launcher did not ask for a particular row.
        bookmarkPageNum = resultIntent.getIntExtra("bookmarkPageNum", -1);
        bookmarkTextSize = resultIntent.getIntExtra("bookmarkTextSize", -1);
        isSeekbarPageMove = true;
        String colorIndex = StringUtils.getAppPreferences(this, "SharedPreferences_key_Setup_Font_Bg_Color_Index");
        if(TextUtils.isEmpty(colorIndex))
            colorIndex = "0";
        // A missing colour preference falls back to index 0; the same background goes on the main
        // layout and both cover strips.
        findViewById(R.id.layout_main).setBackgroundColor(Color.parseColor(FONTBGCOLOR[Integer.valueOf(colorIndex)][1]));
        layoutTopHidden = (RelativeLayout)findViewById(R.id.layout_top_hidden);
        layoutBottomHidden = (RelativeLayout)findViewById(R.id.layout_bottom_hidden);
        layoutTopHidden.setBackgroundColor(Color.parseColor(FONTBGCOLOR[Integer.valueOf(colorIndex)][1]));
        layoutBottomHidden.setBackgroundColor(Color.parseColor(FONTBGCOLOR[Integer.valueOf(colorIndex)][1]));

        //remove the divider property in the list view
        listviewNovel=(NovelScrollFlingListView)findViewById(R.id.listview_novel);
        // No divider, so there is no gap between rows.
        listviewNovel.setDivider(null);
        // Taps detected by the list arrive in onTapNext, onTapPrev and onTapMenu.
        listviewNovel.setOnTapListener(this);
        //set the scroll listener for the listview
        listviewNovel.setOnScrollListener(novelScrollListener);
        //set the list adapter to the listview
        novelListAdapter = new NovelListAdapter(this,R.layout.row_novel_list, new ArrayList<String>());
        novelListAdapter.setTextSize(textSize);
        listviewNovel.setAdapter(novelListAdapter);

        titleView = (NovelTitleView)findViewById(R.id.titleview);
        titleView.setOnTitleViewListener(this);
        // Both bars start hidden; init or a center tap shows them.
        titleView.setVisibility(View.GONE);

        menuView = (NovelMenuView)findViewById(R.id.menuview);
        menuView.setOnMenuViewListener(this);
        menuView.setVisibility(View.GONE);

        layoutUserGuide = (RelativeLayout)findViewById(R.id.layout_user_guide);
        layoutUserGuide.setVisibility(View.GONE);
        imgUserGuide = (ImageView)findViewById(R.id.img_user_guide);
        textUserGuide = (TextView)findViewById(R.id.text_user_guide);

        int permissionResult = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        // Without read permission nothing is loaded here and tasterYn and novelInfoReqData stay
        // unset; onPause makes the same permission check before it touches them.
        if(permissionResult == PackageManager.PERMISSION_DENIED) {
            LogUtil.log("onCreate::Manifest.permission.READ_EXTERNAL_STORAGE 이 접근 거부 일때");
        } else {
            // Must run before any load: it builds novelInfoReqData and sets tasterYn from the
            // intent message.
            apiDataSetting();
            // The loader stays up until init or an error path hides it.
            LoadingDialog.show(this, true);
            // localRootPath has to be set before the load starts, since both load routes build
            // localFilePath from it.
            if(Toon365App.isInternalStorageMode()){
                localRootPath = this.getFilesDir().getAbsolutePath();
            }else{
                localRootPath = Environment.getExternalStorageDirectory().getPath();
            }
            // Offline, only a copy recorded in the local library can be shown; without one the
            // viewer closes.
            if(AndroidUtil.getNetworkState(this) == NetworkInfo.State.UNKNOWN){
                LogUtil.log("네트워크에 연결되어 있지 않다.");
                if(!getDBComicData()){
                    LogUtil.log("데이터 오류");
                    finish();
                }
            }else{
                LogUtil.log("네트워크에 연결되어있다.");
                // A logged-in user asks the server first; without a full login the local library
                // is tried first and the server only when it has no entry.
                if(!TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getMidx()) && !TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getUserId()) && !TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getUserPw())){
                    apiValueNetworkThread();
                }else{
                    if(!getDBComicData()){
                        apiValueNetworkThread();
                    }
                }
            }
        }
    }

    /**
     * If permission is still missing, a permission request is scheduled 500 ms later instead of
     * the normal resume work. Otherwise the bookmark list is loaded when it is still null or
     * empty; bookMarkDataLists starts null and is first created here.
     */
    @Override
    protected void onResume() {
        LogUtil.log("onResume::");
        int permissionResult = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        if(permissionResult == PackageManager.PERMISSION_DENIED) {
            // super.onResume is called on both paths, as the framework requires.
            super.onResume();
            handler.sendEmptyMessageDelayed(HANDLER_WHAT_MSG_CHECK_PERMISSION, 500);
            return;
        }
        if(toonNovelViewResMessage != null && (bookMarkDataLists == null || bookMarkDataLists.size() == 0)) {
            if(DEBUG)LogUtil.d(TAG, "onResume::call getBookMarkData");
            bookMarkDataLists = getBookMarkData(novelInfoReqData.getNidx(), novelInfoReqData.getVidx());
        }
        super.onResume();
    }

    /**
     * Saves the resume position for full reads. At the very top, or with the last row visible, the
     * saved position is deleted instead; otherwise the first non-blank row from the first visible
     * one is stored with up to 40 characters of its text.
     */
    @Override
    protected void onPause() {
        LogUtil.log("onPause::");
        super.onPause();
        // Matches the early return in onCreate, where nothing was loaded.
        if(ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        if(tasterYn.equalsIgnoreCase("n")){
            if(listviewNovel == null || novelTextLists == null || novelTextLists.size() <= 0){
                return;
            }
            // 이어보기 기능
            if(listviewNovel.getFirstVisiblePosition() == 0){
                deleteBookInherit();
            }else if(listviewNovel.getLastVisiblePosition() == (novelTextLists.size()-1)){
                deleteBookInherit();
            }else{
                int firstVisibleLineIndex = listviewNovel.getFirstVisiblePosition();
                // Skips blank rows forward; if every remaining row is blank, the first visible row
                // is kept.
                for(int i = firstVisibleLineIndex; i < novelTextLists.size(); i++){
                    if(novelTextLists.get(i).trim().length() > 0){
                        firstVisibleLineIndex = i;
                        break;
                    }
                }
                // Takes at most 40 characters: a 25-character row is stored whole, a 90-character
                // row as its first 40.
                int len = novelTextLists.get(firstVisibleLineIndex).length() <= 40 ? novelTextLists.get(firstVisibleLineIndex).length() : 40;
                String pageFirstText = novelTextLists.get(firstVisibleLineIndex).substring(0, len);
                String nowDate = StringUtils.getViewNowDateTime();
                BookMarkData bookData = new BookMarkData(nowDate, novelInfoReqData.getNidx(), novelInfoReqData.getVidx(), tasterYn, pageFirstText, firstVisibleLineIndex, 0, Toon365App.getLocalUserInfo(this));
                saveBookInherit(bookData);
            }
        }
    }

    /**
     * The pending permission message is removed so it cannot start a permission request on a
     * destroyed activity, and the payment dialog is dismissed before the window goes away.
     */
    @Override
    protected void onDestroy() {
        handler.removeMessages(HANDLER_WHAT_MSG_CHECK_PERMISSION);
        if(beforeAfterPaymentDialog != null)
            beforeAfterPaymentDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Handles results from the bookmark list and the review screen; anything other than RESULT_OK
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(DEBUG)LogUtil.d(TAG, "onActivityResult::requestCode="+requestCode+"//resultCode = "+resultCode);
        if(resultCode == RESULT_OK) {
            if(requestCode == ACTIVITY_RESULT_CODE_BOOKMARK) {
                // With RESULT_OK the bookmark screen's action decides: ACTIVITY_ACTION_FINISH
                // closes this viewer too, after the pending permission check is dropped.
                String action = data.getAction();
                if(action != null) {
                    if(action.equals(ACTIVITY_ACTION_FINISH)) {
                        handler.removeMessages(HANDLER_WHAT_MSG_CHECK_PERMISSION);
                        finish();
                    }
                }
            } else if(requestCode == ACTIVITY_RESULT_CODE_REVIEW) {
                // Review counts are only applied while a payment dialog exists, and are then
                // copied into both novelResMessage and the dialog so a later dialog shows the new
                // values.
                if(beforeAfterPaymentDialog != null) {
                    int reviewCnt = data.getIntExtra("INTENT_REVIEW_CNT", 0);
                    String vstar = data.getStringExtra("INTENT_REVIEW_VSTAR");
                    if(DEBUG)LogUtil.d(TAG, "onActivityResult::reviewCnt="+reviewCnt+"//vstar = "+ vstar);
                    if(novelResMessage != null) {
                        novelResMessage.setReview(String.valueOf(reviewCnt));
                        novelResMessage.setVstar(vstar);
                        beforeAfterPaymentDialog.setReviewCnt(String.valueOf(reviewCnt), vstar);
                    }
                }
            }
        }
    }

    /**
     * Called when the activity handles a configuration change itself; the menu redoes its layout
     * for the new orientation and the guide is shown again with the icon for that orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 화면 회전 시 재 설정
        if(menuView != null) {
            menuView.setControlTypeOrientation();
            showUserGuide(false);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Volume up turns back a page and volume down forward. When page keys are off the key is still
     * consumed, so the volume does not change; when on, the system stream volume is set to 0
     * before the move. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        switch(keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if(!isVolumYN) {
                    return true;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, AudioManager.FLAG_ALLOW_RINGER_MODES);
                return preListViewMove();
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if(!isVolumYN) {
                    return true;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, AudioManager.FLAG_ALLOW_RINGER_MODES);
                return nextListViewMove();
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies the login details and the volume ids from the intent message into a new
     * novelInfoReqData and resets tasterYn from it. It also runs from the end-of-preview dialog,
     * when novelResMessage is set; a price is then added only when the smart price is present, the
     * volume is not in the local library, it is not free and its download date is "-1".
     */
    private void apiDataSetting(){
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
        if(novelResMessage != null 
    		&& !TextUtils.isEmpty(novelResMessage.getSmartPrice()) 
    		&& !isDBData(Integer.valueOf(novelResMessage.getNovelIdx()), Integer.valueOf(novelResMessage.getVolumeIdx()))
			&& novelResMessage.getFreeYn().equalsIgnoreCase("N") 
			&& novelResMessage.getDownloadRegDate().equalsIgnoreCase("-1"))
    		{
    			novelInfoReqData.setPrice(novelResMessage.getSmartPrice());
    		}
        tasterYn = toonNovelViewResMessage.getTaster();
        if(DEBUG)LogUtil.d(TAG, "apiDataSetting::tasterYn="+tasterYn);

    }

    /**
     * Looks up an entry of type 1 for the novel and volume in the local library database.
     */
    private boolean isDBData(int cidx, int vidx) {
		MyLibraryData libData = new MyLibraryData();
		libData.setCidx(cidx);
		libData.setVidx(vidx);
		libData.setType(1);
		return MyLibraryExternalDBClass.getInstance(this, Toon365App.isInternalStorageMode()).isMyLibraryTData(libData);
    }
    
    /**
     * 로컬 DB 에서 데이터 가져오기 
     * 
     **/
    private boolean getDBComicData(){
		// Returns true whenever the library has an entry for the requested volume, even when it
		// then falls back to the server. The stored reply is used directly when offline or when it
		// records a previous or next volume id other than "-1"; otherwise the server is asked
		// through apiValueNetworkThread.
		MyLibraryExternalDBClass myLibDB = MyLibraryExternalDBClass.getInstance(this,Toon365App.isInternalStorageMode());
		NovelResMessage resMessage = myLibDB.sMyLibrary(novelInfoReqData, 1);
		if(resMessage != null) {
			// A confirmed end-of-preview purchase turns the preview into a full read.
			if(isShowTasterPassDialog){
				tasterYn = "N";
			}
			if((AndroidUtil.getNetworkState(this) == NetworkInfo.State.UNKNOWN) || (!TextUtils.isEmpty(resMessage.getBeforVolumeIdx()) && !resMessage.getBeforVolumeIdx().equalsIgnoreCase("-1"))
					|| (!TextUtils.isEmpty(resMessage.getAfterVolumeIdx()) && !resMessage.getAfterVolumeIdx().equalsIgnoreCase("-1"))) {
				novelResMessage = resMessage;
				if(DEBUG)LogUtil.d(TAG, "getDBComicData::novelResMessage = "+novelResMessage.toString());
				fileUrl = novelResMessage.getDefaultUrl() + novelResMessage.getNovelIdx() + "/" + novelResMessage.getFileName() + "." + novelResMessage.getFileFormat();
				localFilePath = localRootPath + "/" + localFolderName + "/" + novelResMessage.getNovelIdx() + "/" + novelResMessage.getFileName() + "." + novelResMessage.getFileFormat();
				localFileDirectoryPath = localRootPath + "/" + localFolderName + "/" + novelResMessage.getNovelIdx();
				if(fileUrl != null){
					textGetBackground();
				}
			} else {
				apiValueNetworkThread();
			}
			// The bookmark list is only refreshed when it already exists; the first one is created
			// in onResume.
			if(bookMarkDataLists != null) {
				bookMarkDataLists.clear();
				bookMarkDataLists = getBookMarkData(novelResMessage.getNovelIdx(), novelResMessage.getVolumeIdx());
			}
			return true;
		}
		return false;
    }
    
    /**
     * Applies the loaded volume to the bars and seekbar, records whether neighbour volumes exist,
     * then picks the starting row: a requested bookmark, the saved resume position, or the start.
     * It runs after each text load and hides the loader at the end, except when it returns early
     * to show the resume dialog, which hides the loader itself.
     */
    private void init(){
        titleView.setTitle(novelResMessage.getTitle(), novelResMessage.getVolumeNum() + novelResMessage.getTitleSub(), tasterYn, novelInfoReqData);
        menuView.setBottomMenu(tasterYn);
        menuView.setEnablePrevImageButton(novelResMessage.getBeforVolumeIdx());
        menuView.setNextImageButton(novelResMessage.getAfterVolumeIdx());
        if(TextUtils.isEmpty(tasterYn) || !tasterYn.equalsIgnoreCase("Y")){
            // The seekbar ends at the last row for a full read; a preview ends at tasterPage.
            menuView.setMax(this.novelTextLists.size()-1);
        }else{
            if(DEBUG)LogUtil.d(TAG, "init::tasterPage = "+tasterPage);
            menuView.setMax(tasterPage);
        }
    	
        //이전권이 있는지와 다음권이 있는지 판별
        if(novelResMessage.getBeforVolumeIdx().equals("-1")){
            novelResMessage.setBeforVolume(false);
            novelResMessage.setBeforFreeYn("");
            novelResMessage.setBeforPrice("");
        }else{
            novelResMessage.setBeforVolume(true);
        }

        if(novelResMessage.getAfterVolumeIdx().equals("-1")){
            novelResMessage.setAfterVolume(false);
            novelResMessage.setAfterFreeYn("");
            novelResMessage.setAfterPrice("");
        }else{
            novelResMessage.setAfterVolume(true);
        }
        if(bookmarkPageNum < 0) {
        	// Returning from a preview purchase keeps the current row and hides the bars if they
        	// are visible; any other load without a bookmark starts at row 0.
        	if(isShowTasterPassDialog) {
        		isShowTasterPassDialog = false;
        		if(titleView.getVisibility() == View.VISIBLE)
        			setTitleBarAndMenuBarAnimation(false);
        	} else {
        		menuView.setProgress(0);
        	}
            menuView.setTextNovelPersent();
            if(tasterYn.equalsIgnoreCase("n")) {
                getBookInherit();
                // The resume dialog appears on the first load or right after a volume change, and
                // takes over from here: the guide is skipped and the cover strip is sized from its
                // buttons.
                if((bookInherit != null && firstValue) || (bookInherit != null && isNextPreVolume)){
                    dialogTwoButtonInherit();
                    isNextPreVolume = false;
                    LoadingDialog.hide();
                    return;
                }
            }
            // On the first load the bars are shown, and the guide then hides them after 2 seconds.
            if(firstValue){
                setTitleBarAndMenuBarAnimation(false);
                showUserGuide(true);
                firstValue = false;
            }
        } else {
        	// Bookmark jump: the bars are hidden, list and seekbar move to the row, and the
        	// request is cleared.
        	if(titleView.getVisibility() == View.VISIBLE)
        		setTitleBarAndMenuBarAnimation(true);
            listviewNovel.setSelection(bookmarkPageNum);
            menuView.setProgress(bookmarkPageNum);
            bookmarkPageNum = -1;
        }
        setBottomHiddenView();
        LoadingDialog.hide();
    }

    /**
     * Sends the view request with novelInfoReqData; the reply goes to NovelMessageHandler. Users
     * without a full login use the endpoint for non-members.
     */
    private void apiValueNetworkThread(){
        NetworkThread networkThread = new NetworkThread();
        networkThread.setHandler(novelMessageHandler);
        if(!isLogin()){
            networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_novel_view_nouser_json));
        }else{
            networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_novel_view_json));
        }
        networkThread.setUserAgent(Toon365App.getUserAgent());
        networkThread.setReqData(novelInfoReqData);
        networkThread.start(context);
    }

    Handler novelChargeMessageHandler = new NovelChargeMessageHandler(this);

    /**
     * Receives the charge reply, holding the activity weakly like the view handler. Success and
     * code 104 send a new view request for the volume novelInfoReqData now points at, so
     * NovelMessageHandler loads it; codes 106 and 107 open dialogs; failures and the other codes
     * call onChargeRefused, most of them after a toast.
     */
    public static class NovelChargeMessageHandler extends Handler{
        private final WeakReference<NewNovelViewActivity> main;
        NovelChargeMessageHandler(NewNovelViewActivity activity){
            main = new WeakReference<NewNovelViewActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            NewNovelViewActivity activity = main.get();
            if (activity == null) return;
            switch(msg.what){//서버로부터 받은 결과 처리
                case R.id.received_failed:{//네트워크 오류
                    activity.onChargeRefused();
                }
                break;

                case R.id.received_succeeded:{
                    String receiveMessage = (String)msg.obj;
                    LogUtil.log( "novelChargeMessageHandler recv data : " + receiveMessage );
                    activity.paymentResMessage = new Gson().fromJson(receiveMessage, PaymentResMessage.class);
                    LogUtil.log( "paymentResMessage tasterYn = " + activity.tasterYn);

                    if(activity.paymentResMessage.getResults().equals("Y")){
                        if(activity.isShowTasterPassDialog){
                            activity.tasterYn = "N";
                        }
                        // A toast appears only when a payment pass type is set and the price is
                        // above 0. Example: type "P" with price "300" uses the purchase wording,
                        // any other type the rental wording; price "0" shows nothing.
                        if(!TextUtils.isEmpty(activity.novelInfoReqData.getPaymentPassType()) && Integer.valueOf(activity.novelInfoReqData.getPrice()) > 0){
                            Toast.makeText(activity, activity.novelInfoReqData.getPaymentPassType().equalsIgnoreCase("P")
                                    ? String.format(activity.getString(R.string.toast_payment_pass_payment_success), "구매", activity.novelInfoReqData.getPrice())
                                    : String.format(activity.getString(R.string.toast_payment_pass_payment_success), "대여", activity.novelInfoReqData.getPrice())
                                    , Toast.LENGTH_SHORT).show();
                        }
                        NetworkThread networkThread = new NetworkThread();
                        networkThread.setHandler(activity.novelMessageHandler);
                        if(!activity.isLogin()){
                            networkThread.setReqUrl(activity.getString(R.string.api_root_path), activity.getString(R.string.api_novel_view_nouser_json));
                        }else{
                            networkThread.setReqUrl(activity.getString(R.string.api_root_path), activity.getString(R.string.api_novel_view_json));
                        }
                        networkThread.setUserAgent(Toon365App.getUserAgent());
                        networkThread.setReqData(activity.novelInfoReqData);
                        networkThread.start(activity.getBaseContext());
                    } else {//결제 오류
                        // msgs must be a number string; each code below maps to one reaction.
                        switch(Integer.parseInt(activity.paymentResMessage.getMsgs())){
                            case 100:
                                LogUtil.log("입력값 부족 100");
                                Toast.makeText(activity, R.string.error_payment_100 , Toast.LENGTH_SHORT).show();
                                activity.onChargeRefused();
                                break;
                            case 101:
                                LogUtil.log("비밀번호, 회원인덱스 불일치 101");
                                Toast.makeText(activity, R.string.error_payment_101 , Toast.LENGTH_SHORT).show();
                                activity.onChargeRefused();
                                break;
                            case 102:
                                LogUtil.log("아이디가 다름 102");
                                Toast.makeText(activity, R.string.error_payment_102 , Toast.LENGTH_SHORT).show();
                                activity.onChargeRefused();
                                break;
                            case 103:
                                LogUtil.log("만화정보가 없음 103");
                                Toast.makeText(activity, R.string.error_payment_103 , Toast.LENGTH_SHORT).show();
                                activity.onChargeRefused();
                                break;
                            case 104:
                                // Code 104 loads the volume without charging, like a success but
                                // without the toast.
                                if(activity.isShowTasterPassDialog){
                                    activity.tasterYn = "N";
                                }
                                NetworkThread networkThread = new NetworkThread();
                                networkThread.setHandler(activity.novelMessageHandler);
                                if(!activity.isLogin()){
                                    networkThread.setReqUrl(activity.getString(R.string.api_root_path), activity.getString(R.string.api_novel_view_nouser_json));
                                }else{
                                    networkThread.setReqUrl(activity.getString(R.string.api_root_path), activity.getString(R.string.api_novel_view_json));
                                }
                                networkThread.setUserAgent(Toon365App.getUserAgent());
                                networkThread.setReqData(activity.novelInfoReqData);
                                networkThread.start(activity);
                                break;
                            case 105:
                                LogUtil.log("짱만화 권수 정보가 없음 105");
                                Toast.makeText(activity, R.string.error_payment_105 , Toast.LENGTH_SHORT).show();
                                activity.onChargeRefused();
                                break;
                            case 106:
                                LogUtil.log("보유머니 부족 106");
                                activity.novelChargeMessageHandler106();
                                break;
                            case 107:
                                activity.novelChargeMessageHandler107();
                                break;
                            default:
                                LogUtil.log("기타");
                                Toast.makeText(activity, R.string.error_payment , Toast.LENGTH_SHORT).show();
                                activity.onChargeRefused();
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shown for code 106: confirming opens the main activity with the original volume message and
     * closes this viewer; cancelling restores the request to the open volume.
     */
    private void novelChargeMessageHandler106(){
        LoadingDialog.hide();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.dialog_default_title_text);
        alertDialog.setMessage(R.string.dialog_charge_point_page_move);
        alertDialog.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(NewNovelViewActivity.this, Toon365MainActivity.class);
                intent.putExtra("toonNovelViewResMessage", toonNovelViewResMessage);
                startActivity(intent);
                finish();
            }
        });
        alertDialog.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); // AlertDialog를 취소한다.
                onChargeRefused();
            }
        });
        alertDialog.show();
        return;
    }

    /**
     * Shown for code 107 with the server's text. Confirming repeats the charge with the price from
     * the reply; cancelling restores the request to the open volume.
     */
    private void novelChargeMessageHandler107(){
        LoadingDialog.hide();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.dialog_default_title_text);
        alertDialog.setMessage(paymentResMessage.getAlt());
        alertDialog.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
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
        alertDialog.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); // AlertDialog를 취소한다.
                onChargeRefused();
            }
        });
        alertDialog.show();
        return;
    }

    /**
     * Runs the timed hide of the user guide; showUserGuide clears it first so only the latest
     * timer fires.
     */
    private Handler userGuideHandler = new Handler();
    /**
     * Gets the text for localFilePath. After a preview purchase it works on the calling thread,
     * makes sure a stored copy exists or starts one downloading, and calls init at once on the
     * rows already in memory. Otherwise a new thread decrypts an existing file or downloads it,
     * and the content is shown through textGetContentHandler.
     */
    public void textGetBackground(){
        if(DEBUG)LogUtil.d(TAG, "textGetBackground::isShowTasterPassDialog = "+isShowTasterPassDialog);
        if(isShowTasterPassDialog){
            File file = new File(localFilePath);
            if(!file.exists()){

                long freeSpace = 0;
                if(Toon365App.isInternalStorageMode()){
                    freeSpace = FileUtil.formatMegaByteSize(FileUtil.getAvailableInternalMemorySize(this));
                }else{
                    freeSpace = FileUtil.formatMegaByteSize(FileUtil.getAvailableExternalMemorySize(this));
                }
                LogUtil.d("가용 저장공간 = "+freeSpace);
                // formatMegaByteSize turns the free bytes into megabytes; under 50 the user is
                // sent to the storage settings screen on API 25 (N_MR1) and later, and the viewer
                // closes.
                if(freeSpace < 50) {
                    LoadingDialog.hide();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("저장 공간이 부족합니다. 공간 확보 후 다시 시도해 주십시오.")
                            .setPositiveButton("ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                                Intent intent = new Intent();
                                                intent.setAction(StorageManager.ACTION_MANAGE_STORAGE);
                                                startActivity(intent);
                                            }
                                            finish();
                                        }
                                    }).show();
                    return;
                } else {
                    // With legacy external storage, an older copy under the external storage root
                    // is copied into localFileDirectoryPath before any download is tried.
                    if(Toon365App.isExternalStorageLegacy()) {
                        String beforeFile = android.os.Environment.getExternalStorageDirectory().getPath() + "/" + localFolderName + "/" + novelResMessage.getNovelIdx() + "/";
                        String fileName = novelResMessage.getFileName()+"."+novelResMessage.getFileFormat();
                        boolean copyResult = FileUtil.copyFileChannel(beforeFile, localFileDirectoryPath, fileName);
                        LogUtil.d("copyFileChannel() copyResult "+copyResult);
                        if(copyResult) {
                            init();
                            return;
                        }
                    }
                    // false: the file is written but the rows are not reloaded, because init runs
                    // right after on the rows already shown.
                    getNetworkTextHttps(fileUrl, false);
                }
            }
            init();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = new File(localFilePath);
                    if(file.exists()){
                        getLocalText(localFilePath);
                        Message msg = textGetContentHandler.obtainMessage();
                        textGetContentHandler.sendMessage(msg);
                    }else{
                        long freeSpace = 0;
                        if(Toon365App.isInternalStorageMode()){
                            freeSpace = FileUtil.formatMegaByteSize(FileUtil.getAvailableInternalMemorySize(NewNovelViewActivity.this));
                        }else{
                            freeSpace = FileUtil.formatMegaByteSize(FileUtil.getAvailableExternalMemorySize(NewNovelViewActivity.this));
                        }
                        LogUtil.d("가용 저장공간 = "+freeSpace);
                        if(freeSpace < 50) {
                            LoadingDialog.hide();
                            // 다이얼로그는 메인 스레드에서 띄운다.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(NewNovelViewActivity.this);
                                    builder.setMessage("저장 공간이 부족합니다. 공간 확보 후 다시 시도해 주십시오.")
                                            .setPositiveButton("ok",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                                                Intent intent = new Intent();
                                                                intent.setAction(StorageManager.ACTION_MANAGE_STORAGE);
                                                                startActivity(intent);
                                                            }
                                                            finish();
                                                        }
                                                    }).show();
                                }
                            });
                        } else {
                            if(Toon365App.isExternalStorageLegacy()) {
                                String beforeFile = android.os.Environment.getExternalStorageDirectory().getPath() + "/" + localFolderName + "/" + novelResMessage.getNovelIdx() + "/";
                                String fileName = novelResMessage.getFileName()+"."+novelResMessage.getFileFormat();
                                boolean copyResult = FileUtil.copyFileChannel(beforeFile, localFileDirectoryPath, fileName);
                                LogUtil.d("copyFileChannel() copyResult "+copyResult);
                                if(copyResult) {
                                    // Starts textGetBackground again, which spawns a new thread
                                    // that now finds the copied file and decrypts it.
                                    textGetBackground();
                                    return;
                                }
                            }
                            // true: after writing, the rows are shown through
                            // textGetContentHandler, and failures show the network dialog.
                            getNetworkTextHttps(fileUrl, true);
                        }
                    }
                }
            }).start();
        }
    }


    /**
     * Downloads the text with Retrofit. StringUtils.splitDomainNUrl splits the URL into a base
     * used to build the Retrofit instance and a path passed to the download call; enqueue runs the
     * request off the caller's thread and delivers the callbacks on the main thread.
     * isSetTextContents decides whether success shows the rows and whether failures are reported.
     */
    private void getNetworkTextHttps(String url, boolean isSetTextContents) {
        if(DEBUG)LogUtil.d(TAG, "getNetworkTextHttps::path = "+url);
        // A network state of UNKNOWN counts as offline. The dialog goes to the UI thread because
        // this can run on the background loader thread.
        if(AndroidUtil.getNetworkState(this) == NetworkInfo.State.UNKNOWN) {
            showTextDownloadFailDialog();
            return;
        } else {
            Pair<String, String> pair = StringUtils.splitDomainNUrl(url);
            if(DEBUG)LogUtil.d(TAG, "getNetworkTextHttps::pair.first = "+pair.first);
            if(DEBUG)LogUtil.d(TAG, "getNetworkTextHttps::pair.second = "+pair.second);

            Retrofit retrofit = RetrofitCreator.createRetrofit(Toon365App.getUserAgent(), pair.first);
            APIInterface apiInterface = retrofit.create(APIInterface.class);
            // pair.first : 도메인, pair.second : 파일 경로
            Call<ResponseBody> call = apiInterface.downloadFileWithDynamicUrl(pair.second);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(BuildConfig.LOGING)LogUtil.d(TAG, "getNetworkTextHttps::onResponse::url = "+response.raw().request().url());
                    if(BuildConfig.LOGING)LogUtil.d(TAG, "getNetworkTextHttps::onResponse::code = "+response.code());
                    // Only a successful HTTP response is written and shown. Other codes and
                    // failures show the network failure dialog when the text was to be shown.
                    if (response.isSuccessful()) {
                        // The body is read and, for full reads, encrypted to disk inside the
                        // callback; novelTextLists is replaced in the process.
                        boolean writtenToDisk = writeResponseBodyToDisk(response.body());
                        if(BuildConfig.LOGING)LogUtil.d(TAG, "getNetworkTextHttps::onResponse::writtenToDisk = "+writtenToDisk);
                        if(isSetTextContents) {
                            Message msg = textGetContentHandler.obtainMessage();
                            textGetContentHandler.sendMessage(msg);
                        }
                    } else if (isSetTextContents) {
                        showTextDownloadFailDialog();
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if(BuildConfig.LOGING)LogUtil.d(TAG, "getNetworkTextHttps::onFailure::"+t.toString());
                    if (isSetTextContents) {
                        showTextDownloadFailDialog();
                    }
                }
            });
        }
    }

    /**
     * Can be called from any thread; it hides the loader and, unless the activity is already
     * finishing, shows a dialog whose button closes the viewer.
     */
    private void showTextDownloadFailDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.hide();
                if (isFinishing()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(NewNovelViewActivity.this);
                builder.setTitle(getString(R.string.dialog_default_title_text));
                builder.setMessage(R.string.dialog_network_fail);
                builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Reads the response as EUC-KR text line by line into a new novelTextLists while building the
     * whole text with a newline after each line. For a full read with no local file yet, that text
     * is encrypted with StringEncrypter using the key and vector from resources and written as one
     * string; an error while writing deletes the partial file. The download is then reported and
     * true returned; false only when reading fails.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                LogUtil.d("localFileDirectoryPath = "+localFileDirectoryPath);
                // The novel folder may not exist on the first download.
                if(!new File(localFileDirectoryPath).isDirectory()){
                    new File(localFileDirectoryPath).mkdirs();
                }
                inputStream = body.byteStream();
                File file = new File(localFilePath);
                novelTextLists = new ArrayList<String>();
                BufferedReader intoTxt = new BufferedReader(new InputStreamReader(inputStream, "EUC-KR"));
                String line = null;
                StringBuilder textStrBuild = new StringBuilder();
                while ((line = intoTxt.readLine()) != null) {
                    novelTextLists.add(line);
                    textStrBuild.append(line);
                    textStrBuild.append("\n");
                }
                intoTxt.close();
                // Preview text is kept in memory only, and an existing file is not overwritten.
                if(tasterYn.equalsIgnoreCase("N") && !file.exists()) {
                	/* txt를 암호화하여 저장 시작*/
                	try {
                		String secret_key = getString(R.string.security_key); // 키
                		String init_vector = getString(R.string.security_iv); // 초기 백터
                		//생성자를 통해 키와 초기벡터의 값을 넘기며 객체를 생성합니다.
            			StringEncrypter enc = new StringEncrypter(secret_key, init_vector);
            			
            			outputStream = new FileOutputStream(file);
            			// The encrypted string goes to disk as bytes in the default charset;
            			// getLocalText reads it back line by line and decrypts each line.
            			outputStream.write(enc.encrypt(textStrBuild.toString()).getBytes());
            			outputStream.flush();
                	} catch(FileNotFoundException fe) {
                		// 파일 생성 실패
                		fe.printStackTrace();
                		deleteNovelFile(file.getPath());
                	} catch(IOException e) {
                		// 파일에 쓰기 실패
                		e.printStackTrace();
                		deleteNovelFile(file.getPath());
                	} catch (Exception e) {
						e.printStackTrace();
						deleteNovelFile(file.getPath());
					}
                	/* txt를 암호화하여 저장 끝*/
                }
            	// Runs after both the preview and the full branch; novleDownloadApi itself returns
            	// at once for anything but a full read.
            	novleDownloadApi();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // Streams are closed here whether or not the write worked; a close failure reaches
                // the outer catch and gives false.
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
    // 미리보기 회원이면 완료 처리하지 않는다.
    private void novleDownloadApi(){
    	// Reports a finished download with type "1" for the open novel and volume, only for full
    	// reads. The reply handler is bound to the main looper, so it can show the device-limit
    	// dialog when phoneinfo_yn is "Y" and phoneinfo_count is above 5; any other reply is only
    	// logged.
    	if(DEBUG)LogUtil.d(TAG, "novleDownloadApi::tasterYn = "+tasterYn);
        if(!tasterYn.equalsIgnoreCase("N")){
        	if(DEBUG)LogUtil.d(TAG, "novleDownloadApi::다운로드 완료 API는 tasterYn가 N이 아닐때는(즉 미리보기, 비회원일때는) 태울필요가 없다");
        	return;
        }else{
            DownloadReqData downData = new DownloadReqData(this);
            downData.setMidx(novelInfoReqData.getMidx());
            downData.setMids(novelInfoReqData.getMids());
            downData.setPid(novelInfoReqData.getPid());
            downData.setTidx(novelInfoReqData.getNidx());
            downData.setVidx(novelInfoReqData.getVidx());
            downData.setDtype("1");
            if(BuildConfig.LOGING)LogUtil.log("novleDownloadApi::downData = " + downData.toString());
            NetworkThread networkThread = new NetworkThread();
            networkThread.setHandler(new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch(msg.what) {
						case R.id.received_failed:
							if(BuildConfig.LOGING)LogUtil.log("다운로드 횟수실패");
							break;
						case R.id.received_succeeded:
							String receiveMessage = (String)msg.obj;
							if(BuildConfig.LOGING)LogUtil.log( "다운로드 횟수 receiveMessage = " + receiveMessage );
							try {
								JSONObject resultJson = new JSONObject(receiveMessage);
								if(resultJson.has("phoneinfo_yn") && resultJson.has("phoneinfo_count")){
									String phoneinfo_yn = resultJson.getString("phoneinfo_yn");
									int phoneinfo_count = resultJson.getInt("phoneinfo_count");
									if(phoneinfo_yn.equalsIgnoreCase("Y") && phoneinfo_count > 5) {
            			    			showDialogUUIDRegOver();
            			    			return;
            			    		}
								}
								if(resultJson.getString("results").equalsIgnoreCase("Y")){
									if(BuildConfig.LOGING)LogUtil.log("다운로드 횟수성공");
								}else{
									if(BuildConfig.LOGING)LogUtil.log("다운로드 횟수실패");
								}
							} catch (JSONException e) {
								if(BuildConfig.LOGING) e.printStackTrace();
							}
							break;
						default:
							break;
					}
				}
			});
            // Uses the one-argument form of setReqUrl, unlike the view and charge calls.
            networkThread.setReqUrl(getString(R.string.api_novel_download_json));
            networkThread.setUserAgent(Toon365App.getUserAgent());
            networkThread.setReqData(downData);
            networkThread.start(getBaseContext());
        }
    }

    /**
     * Deletes the file if present; errors are printed only in debug builds.
     */
    private void deleteNovelFile(String path) {
        try {
            File file = new File(path);
            if(file.exists()){
                file.delete();
            }
        } catch(Exception e) {
            if(DEBUG)e.printStackTrace();
        }
    }

    /**
     * Reads the stored file line by line with the platform's default charset, decrypts each line
     * and joins the results with newlines, then splits on newlines so decrypted text holding
     * several lines becomes several rows. Example: a stored line that decrypts to "a", newline,
     * "b" gives rows "a" and "b"; trailing empty pieces are dropped by split. Errors are only
     * printed, and an empty result makes TextGetContentHandler close the viewer.
     */
    private void getLocalText(String textPath){
        FileInputStream fis = null;
        try {
            File file = new File(textPath);
            fis = new FileInputStream(file);
            BufferedReader intoTxt = new BufferedReader(new InputStreamReader(fis));
            String line = null;
            
    		String secret_key = getString(R.string.security_key); // 키
    		String init_vector = getString(R.string.security_iv); // 초기 백터
    		//생성자를 통해 키와 초기벡터의 값을 넘기며 객체를 생성합니다.
			StringEncrypter enc = new StringEncrypter(secret_key, init_vector);
			
            novelTextLists = new ArrayList<String>();
            StringBuilder textStrBuild = new StringBuilder();
            while ((line = intoTxt.readLine()) != null) {
                textStrBuild.append(enc.decrypt(line)+"\n");
            }
            String[] textStrList = textStrBuild.toString().split("\n");
            for(int i=0; i<textStrList.length; i++){
                novelTextLists.add(textStrList[i]);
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
     * Closes a stream that may be null, printing any close error.
     */
    private void closeInputStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    private boolean preListViewMove(){
        isSeekbarPageMove = true;
        if(listviewNovel.getFirstVisiblePosition() == 0){
            deleteBookInherit();
            callStartPageDialog();
            return true;
        }
        LinearLayout ll=(LinearLayout)listviewNovel.getChildAt(0);
        TextView tv=(TextView)ll.getChildAt(0);
        int hideScrollY = 0;
        if(Math.abs(listviewNovel.getChildAt(0).getTop()) > 0){
            int totalLine = tv.getLineCount();
            for (int i = 0; i < totalLine; i++) {
                LogUtil.d("view.getLayout().getLineTop(i) : " + tv.getLayout().getLineTop(i));
                LogUtil.d("view.getLayout().getLineBottom(i) : " + tv.getLayout().getLineBottom(i));
                if (tv.getLayout().getLineTop(i) >= Math.abs(listviewNovel.getChildAt(0).getTop())) {
                    hideScrollY = tv.getLayout().getLineTop(i);
                    break;
                }
                hideScrollY = tv.getLayout().getLineBottom(i);
            }
        }
        int setScrollY = listviewNovel.getHeight() - hideScrollY;
        LogUtil.d("텍스트 : " + tv.getText().toString());
        LogUtil.d("listviewNovel.getChildAt(0).getTop() = " + listviewNovel.getChildAt(0).getTop() + ", hideScrollY = " + hideScrollY);
        LogUtil.d("listviewNovel.getHeight() = " + listviewNovel.getHeight() + ", scrollY = " + setScrollY);

        listviewNovel.setSelectionFromTop(listviewNovel.getFirstVisiblePosition(), setScrollY);
        setTopHiddenView();
        return true;
    }

    private boolean nextListViewMove(){
        isSeekbarPageMove = true;
        if(listviewNovel.getLastVisiblePosition() == (novelTextLists.size()-1)) {
            deleteBookInherit();
            goNextVolume(true);
            return true;
        } else {
            if(tasterYn.equalsIgnoreCase("Y") && (tasterPage <= listviewNovel.getFirstVisiblePosition())){
                callTasterPaymentDialog();
                return true;
            }
            LinearLayout ll=(LinearLayout)listviewNovel.getChildAt(listviewNovel.getChildCount() - 1);
            TextView tv=(TextView)ll.getChildAt(0);
            int totalLine = tv.getLineCount();
            int moveY = 0;
            int paddingY = listviewNovel.getHeight() - listviewNovel.getChildAt(listviewNovel.getChildCount() - 1).getTop();
            for (int i = 0; i < totalLine; i++) {
                LogUtil.d("view.getLayout().getLineTop(i) : " + tv.getLayout().getLineTop(i));
                LogUtil.d("view.getLayout().getLineBottom(i) : " + tv.getLayout().getLineBottom(i));
                if (tv.getLayout().getLineBottom(i) > paddingY) {
                    moveY = tv.getLayout().getLineTop(i);
                    break;
                }
            }
            LogUtil.d("텍스트 : " + tv.getText().toString());
            LogUtil.d("moveY : " +	moveY);
            listviewNovel.setSelectionFromTop(listviewNovel.getLastVisiblePosition(), -moveY);
            setBottomHiddenView();
            return true;
        }
    }

    private void setTopHiddenView(){
        if(listviewNovel != null && menuView.getControlTypeScrollYN().equalsIgnoreCase("N")) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if(listviewNovel.getChildCount() < 1) {
                        listviewNovel.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setTopHiddenView();
                            }
                        }, 100);
                        return;
                    }
                    if(listviewNovel.getFirstVisiblePosition() == 0){
                        listviewNovel.setSelection(0);
                        setBottomHiddenView();
                    }else{
                        layoutTopHidden.setVisibility(View.VISIBLE);
                        layoutBottomHidden.setVisibility(View.GONE);

                        LinearLayout ll=(LinearLayout)listviewNovel.getChildAt(0);

                        TextView tv=(TextView)ll.getChildAt(0);

                        int totalLine = tv.getLineCount();
                        int moveY = 0;

                        int lineHideHeight = Math.abs(listviewNovel.getChildAt(0).getTop());
                        LogUtil.d("setTopHiddenView listviewNovel.getChildAt(0).getTop() = " + listviewNovel.getChildAt(0).getTop()
                                + ", listviewNovel.getBottom() = " + listviewNovel.getChildAt(0).getBottom());
                        LogUtil.d("setTopHiddenView lineHideHeight = " + lineHideHeight);
                        LogUtil.d("텍스트 : " + tv.getText().toString());
                        if(lineHideHeight > 0){
                            for (int i = 0; i < totalLine; i++) {
                                LogUtil.d("view.getLayout().getLineTop(i) : " + tv.getLayout().getLineTop(i));
                                LogUtil.d("view.getLayout().getLineBottom(i) : " + tv.getLayout().getLineBottom(i));
                                if (tv.getLayout().getLineBottom(i) > lineHideHeight) {
                                    moveY = tv.getLayout().getLineBottom(i) - lineHideHeight;
                                    break;
                                }
                            }
                        }
                        LogUtil.d("hideHeight : " + moveY);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutTopHidden.getLayoutParams();
                        params.height = moveY;
                        layoutTopHidden.setLayoutParams(params);
                        layoutTopHidden.invalidate();
                        ((RelativeLayout)findViewById(R.id.layout_main)).postInvalidate();
                    }
                }
            });
        }
    }

    private void setBottomHiddenView(){
        if(listviewNovel != null && menuView.getControlTypeScrollYN().equalsIgnoreCase("N")){
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if(listviewNovel.getChildCount() < 1) {
                        listviewNovel.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setBottomHiddenView();
                            }
                        }, 100);
                        return;
                    }
                    if(listviewNovel.getLastVisiblePosition() != (novelTextLists.size()-1)){
                        layoutTopHidden.setVisibility(View.GONE);
                        layoutBottomHidden.setVisibility(View.VISIBLE);

                        LogUtil.d("setBottomHiddenView listviewNovel.getChildAt(listviewNovel.getChildCount() - 1).getTop() = " + listviewNovel.getChildAt(listviewNovel.getChildCount() - 1).getTop()
                                + ", listviewNovel.getHeight() = " + listviewNovel.getHeight());

                        LogUtil.d("setBottomHiddenView listviewNovel.getChildAt(listviewNovel.getChildCount() - 1).getBottom() = " + listviewNovel.getChildAt(listviewNovel.getChildCount() - 1).getBottom()
                                + ", listviewNovel.getHeight() = " + listviewNovel.getHeight());

                        int paddingY = listviewNovel.getHeight() - listviewNovel.getChildAt(listviewNovel.getChildCount() - 1).getTop();

                        LinearLayout ll=(LinearLayout)listviewNovel.getChildAt(listviewNovel.getChildCount() - 1);
                        TextView tv=(TextView)ll.getChildAt(0);
                        int totalLine = tv.getLineCount();
                        int hideHeight = 0;
                        LogUtil.d("텍스트 : " + tv.getText().toString());
                        for (int i = 0; i < totalLine; i++) {
                            LogUtil.d("view.getLayout().getLineTop(i) : " + tv.getLayout().getLineTop(i));
                            LogUtil.d("view.getLayout().getLineBottom(i) : " + tv.getLayout().getLineBottom(i));
                            if (tv.getLayout().getLineBottom(i) > paddingY) {
                                hideHeight = paddingY - tv.getLayout().getLineTop(i);
                                break;
                            }
                        }
                        LogUtil.d("hideHeight : " + hideHeight);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutBottomHidden.getLayoutParams();
                        params.height = hideHeight;
                        layoutBottomHidden.setLayoutParams(params);
                        layoutBottomHidden.invalidate();
                        ((RelativeLayout)findViewById(R.id.layout_main)).postInvalidate();
                    }else{
                        LogUtil.d("setBottomHiddenView listviewNovel.getFirstVisiblePosition() = " + listviewNovel.getFirstVisiblePosition());
                        // 다음페이지도 없고 마지막페이지가 보여야 하는 경우 여백을 보여주지 않는다.
                        if((listviewNovel.getFirstVisiblePosition() + 1) <= listviewNovel.getLastVisiblePosition()){
                            listviewNovel.setSelection(listviewNovel.getFirstVisiblePosition()+1);
                            setTopHiddenView();
                        }
                    }
                }
            });
        }
    }

    /**
     * Hides both strips; the check on the top strip stands for both, since onCreate looks them up
     * together.
     */
    public void hideTopAndBottomHiddenView(){
        if(layoutTopHidden != null){
            layoutTopHidden.setVisibility(View.GONE);
            layoutBottomHidden.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the end-of-preview prompt, order 3. Without a full login it offers login; otherwise
     * the shown price is the smart price only when the volume is not in the local library, not
     * free and not downloaded before, else "0".
     */
    public void callTasterPaymentDialog(){
        if(DEBUG)LogUtil.d(TAG, "callTasterPaymentDialog::isLogin() = "+isLogin());
        if(!isLogin()){
        	showBeforeAfterNoUserDialog(3, false);
        } else {
	          String price = "0";    	
		      if(!isDBData(Integer.valueOf(novelResMessage.getNovelIdx()), Integer.valueOf(novelResMessage.getVolumeIdx()))
				 && novelResMessage.getFreeYn().equalsIgnoreCase("N") 
				 && novelResMessage.getDownloadRegDate().equalsIgnoreCase("-1")) {
		      	price = novelResMessage.getSmartPrice();
		      }
	          dialogTwoButtonSimple(3, String.format(getString(R.string.dialog_next_cut_show), price), price, false);
        }
    }

    /**
     * true hides both bars and false shows them, matching the center-tap toggle that passes true
     * while the title bar is visible.
     */
    public void setTitleBarAndMenuBarAnimation(boolean flag){
        if(DEBUG)LogUtil.d(TAG, "setTitleBarAndMenuBarAnimation::isHide = "+flag);
        if(titleView != null && menuView != null){
            titleView.setTitleBarAnimation(flag);
            menuView.setMenuBarAnimation(flag);
        }
    }

    /**
     * Shrinks the list to a whole number of lines. The heights of all visible rows are added up;
     * when that is more than the list height, whole lines are removed, rounding up. Example: 1030
     * px of rows in a 1000 px list with 40 px lines is 30 px over, 0 full lines plus a remainder,
     * so 1 line is removed and the list becomes 990 px. Retries every 100 ms while the list has no
     * rows.
     */
    private void novelListViewHeightChange(final AbsListView view){
        if(view != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if(view.getChildCount() < 1) {
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                novelListViewHeightChange(view);
                            }
                        }, 100);
                        return;
                    }
                    int rowSumHeight = 0;
                    for(int i=0; i < view.getChildCount(); i++){
                        rowSumHeight = rowSumHeight + (((TextView)view.getChildAt(i)).getLineHeight() * ((TextView)view.getChildAt(i)).getLineCount());
                    }
                    LogUtil.log("view.getChildCount() = " + view.getChildCount());
                    LogUtil.log("rowSumHeight = " + rowSumHeight);
                    LogUtil.log("listviewNovel.getHeight() = " + listviewNovel.getHeight());
                    if(rowSumHeight > listviewNovel.getHeight()){
                        int cnt = (rowSumHeight - listviewNovel.getHeight()) / ((TextView)view.getChildAt(0)).getLineHeight();
                        if(((rowSumHeight - listviewNovel.getHeight()) % ((TextView)view.getChildAt(0)).getLineHeight()) != 0){
                            cnt++;
                        }
                        LogUtil.log("cnt = " + cnt);
                        LogUtil.log("((TextView)view.getChildAt(0)).getLineHeight() = " + ((TextView)view.getChildAt(0)).getLineHeight());
                        rowSumHeight = rowSumHeight - (((TextView)view.getChildAt(0)).getLineHeight() * cnt);
                    }
                    LogUtil.log("setHeight = " +rowSumHeight);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
                    params.height = rowSumHeight;
                    view.setLayoutParams(params);
                    view.invalidate();
                    ((RelativeLayout)findViewById(R.id.layout_main)).postInvalidate();
                }
            });
        }
    }
    //파일시작
    private void callStartPageDialog(){
        // Reaching the start only shows the guide, without touching the bars.
        showUserGuide(false);
    }
    //이전권으로
    private void goPreVolume(){
        // Offers the previous volume. A logged-in user with a payment pass type set is charged
        // right away, otherwise a confirm dialog opens; the price is the previous volume's only
        // when it is not in the library, not free and not bought. Without a full login the
        // previous volume is tried from the local library; if it is not there, the request is set
        // back to the open volume and the login prompt opens.
        if(novelResMessage != null){
            if(novelResMessage.getBeforVolumeIdx().equalsIgnoreCase("-1")){
                callStartPageDialog();
            }else{
                if(isLogin()){

                    String price = "0";
                    if(!isDBData(Integer.valueOf(novelResMessage.getNovelIdx()), Integer.valueOf(novelResMessage.getBeforVolumeIdx()))
                            && novelResMessage.getBeforFreeYn().equalsIgnoreCase("N")
                            && novelResMessage.getBeforBuyYn().equalsIgnoreCase("N")) {
                        price = novelResMessage.getBeforPrice();
                    }
                    if(!TextUtils.isEmpty(novelInfoReqData.getPaymentPassType())){
                        LoadingDialog.show(this, true);
                        prevDataSetting(price);
                        apiChargeInfoThread();
                    } else {
                        dialogTwoButtonSimple(1, String.format(getString(R.string.message_pre_short_view_formatted), price), price, false);
                    }
                } else {
                    novelInfoReqData.setVidx(novelResMessage.getBeforVolumeIdx());
                    // getDBComicData returns true once it has taken over the load.
                    if(getDBComicData()) return;
                    novelInfoReqData.setVidx(novelResMessage.getVolumeIdx());
                    showBeforeAfterNoUserDialog(1, false);
                }
            }
        }
    }

    /**
     * Offers the next volume. With no next volume it shows a closing dialog with review and
     * detail-page actions. Otherwise it works like goPreVolume for the next side, and a logged-in
     * user in mode "U" is switched to "N" first. isDoubleConfirm only changes the top title of the
     * dialog.
     */
    private void goNextVolume(boolean isDoubleConfirm){
        if(novelResMessage == null) return;
        if(DEBUG)LogUtil.d(TAG, "goNextVolume::novelResMessage.getAfterVolumeIdx() = "+novelResMessage.getAfterVolumeIdx());
        if(novelResMessage.getAfterVolumeIdx().equalsIgnoreCase("-1")){
            if(beforeAfterPaymentDialog != null) {
                beforeAfterPaymentDialog.dismiss();
                beforeAfterPaymentDialog = null;
            }

            BeforeAfterPaymentSelectableDialog.Builder builder = new BeforeAfterPaymentSelectableDialog.Builder(this, new BeforeAfterPaymentSelectableDialog.OnClickView() {
                @Override
                public void onClickOK(boolean isRental1, boolean isBuy1) {
                    if(DEBUG)LogUtil.d(TAG, "showBeforeAfterFreeDialog::onClickOK::");
                    beforeAfterPaymentDialog.dismiss();
                }

                @Override
                public void onClickRegiteReview() {
                    onKeyCallReviewListener(novelResMessage.getNovelIdx(), Integer.valueOf(novelResMessage.getReview()));
                }

                @Override
                public void onClickThumbnail() {
                    beforeAfterPaymentDialog.dismiss();
    				moveDetailPageMainActivity();
                }

                @Override
                public void onClickClose() {
                }
            }, true, "N", novelResMessage.getNovelIdx(), "A", true, true, "닫기", novelResMessage.getActiveYN());
            // The top title joins the current volume number, the sub title and the
            // message_no_next_volume string.
            builder.setTopTitle((Integer.valueOf(novelResMessage.getVolumeNum()) + novelResMessage.getTitleSub()) + " " + getString(R.string.message_no_next_volume))
            .setContentTitle(novelResMessage.getTitle()).setVstar(novelResMessage.getVstar())
            .setReviewCount("("+novelResMessage.getReview()+")")
            .setThumbnailPath(novelResMessage.getThumbnailUrl())
            .setContentInfoLine1("");
            beforeAfterPaymentDialog = builder.build();
            beforeAfterPaymentDialog.setCancelable(false);
            beforeAfterPaymentDialog.show();
        }else{
            if(isLogin()){
                if(tasterYn.equalsIgnoreCase("U")){
                    tasterYn = "N";
                }
                String price = "0";
                if(!novelResMessage.getAfterVolumeIdx().equals("-1")
                        && !isDBData(Integer.valueOf(novelResMessage.getNovelIdx()), Integer.valueOf(novelResMessage.getAfterVolumeIdx()))
                        && novelResMessage.getAfterFreeYn().equalsIgnoreCase("N")
                        && novelResMessage.getAfterBuyYn().equalsIgnoreCase("N")) {
                    price = novelResMessage.getAfterPrice();
                }
                if(!TextUtils.isEmpty(novelInfoReqData.getPaymentPassType())){
                    LoadingDialog.show(this, true);
                    nextDataSetting(price);
                    apiChargeInfoThread();
                } else {
                    dialogTwoButtonSimple(2, String.format(getString(R.string.message_next_short_view_formatted), price), price, isDoubleConfirm);
                }
            } else {
                novelInfoReqData.setVidx(novelResMessage.getAfterVolumeIdx());
                if(getDBComicData()) return;
                novelInfoReqData.setVidx(novelResMessage.getVolumeIdx());
                showBeforeAfterNoUserDialog(2, isDoubleConfirm);
            }
        }
    }

    /**
     * Builds the volume or preview dialog: order 1 is the previous volume, 2 the next and any
     * other value the end of a preview. It is skipped while the 500 ms debounce runs and replaces
     * any open payment dialog. Service type is "P" when the use period is "0", otherwise "R";
     * owned or free volumes are shown without a price. Confirming retargets the request, or
     * rebuilds it for a preview purchase, and starts the charge call.
     */
    private void dialogTwoButtonSimple(final int order, String text, final String price, boolean isDoubleConfirm){
        if(DEBUG)LogUtil.d(TAG, "dialogTwoButtonSimple::order="+order);
        if(DEBUG)LogUtil.d(TAG, "dialogTwoButtonSimple::message="+text);
        if(DEBUG)LogUtil.d(TAG, "dialogTwoButtonSimple::price="+price);
        if(DEBUG)LogUtil.d(TAG, "dialogTwoButtonSimple::isTap="+isDoubleConfirm);

        if(!isClickReady) return;
        isClickReady = false;
        listviewNovel.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClickReady = true;
            }
        }, 500);

        if(beforeAfterPaymentDialog != null) {
            beforeAfterPaymentDialog.dismiss();
            beforeAfterPaymentDialog = null;
        }

        boolean isNext = (order == 1) ? false : true;
        String servicetype = novelResMessage.get_use_period().equalsIgnoreCase("0") ? "P" : "R";
        boolean isOwn = false;
        boolean isFree = false;
        if(isNext) {
        	isOwn = novelResMessage.getAfterBuyYn().equalsIgnoreCase("Y") ? true : false;
        	isFree = novelResMessage.getAfterFreeYn().equalsIgnoreCase("Y") ? true : false;
        } else {
        	isOwn = novelResMessage.getBeforBuyYn().equalsIgnoreCase("Y") ? true : false;
        	isFree = novelResMessage.getBeforFreeYn().equalsIgnoreCase("Y") ? true : false;
        }
        boolean isFreeBuyYn = (isOwn || isFree) ? true : false;
        if(DEBUG)LogUtil.d(TAG, "dialogTwoButtonSimple::"+novelResMessage.toString());
        if(DEBUG)LogUtil.d(TAG, "dialogTwoButtonSimple::"+"service_type = "+servicetype+"//buys_yn = "+isOwn
        		+"//free_yn = "+isFree+"//isFree = "+isFreeBuyYn);
        
        String btnCancel = isNext ? "다음" : "이전";
        // Example: a next volume that is free and not owned gets "무료로 다음편 보기"; an owned one gets
        // "다음편 보기".
        btnCancel = isFree && !isOwn ? "무료로 " + btnCancel + "편 보기" : btnCancel + "편 보기";
        BeforeAfterPaymentSelectableDialog.Builder builder = new BeforeAfterPaymentSelectableDialog.Builder(
                this, new BeforeAfterPaymentSelectableDialog.OnClickView() {
            @Override
            public void onClickOK(boolean isRental1, boolean isBuy1) {
                if(DEBUG)LogUtil.d(TAG, "showBeforeAfterFreeDialog::onClickOK::");
                LoadingDialog.show(NewNovelViewActivity.this, true);
                if(order == 1) {
                    prevDataSetting(price);
                } else if(order == 2) {
                    nextDataSetting(price);
                } else {
                    // A preview purchase rebuilds the request from the intent message and sets the
                    // flag that makes the next load a full read.
                    isShowTasterPassDialog = true;
                    apiDataSetting();
                }
                apiChargeInfoThread();
                beforeAfterPaymentDialog.dismiss();
            }

            @Override
            public void onClickRegiteReview() {
                onKeyCallReviewListener(novelResMessage.getNovelIdx(), Integer.valueOf(novelResMessage.getReview()));
            }

            @Override
            public void onClickThumbnail() {
                beforeAfterPaymentDialog.dismiss();
                moveDetailPageMainActivity();
            }

            @Override
            public void onClickClose() {
                // 미리보기 중이면 마지막 미리보기 페이지로 되돌린다.
                if(tasterYn.equalsIgnoreCase("Y")){
                    menuView.setProgress(tasterPage - 1);
                }
            }

		}, true, "N", novelResMessage.getNovelIdx(), servicetype, true, isFreeBuyYn, btnCancel, novelResMessage.getActiveYN());
		
		// The same per-item text and price go to both the rental and the purchase rows; the price
		// stays "0원" for owned or free volumes.
		String rental_day = "건당 | " + novelResMessage.get_rental_day() + "일";
		String price_unit = "0원";
		String topTitle = "이전편을 보시겠습니까?";
		String contentInfoLine1;
		if(order == 1) {
			// The label is the neighbour volume number plus the last character of getTitleSub():
			// volume number "5" with a sub title ending in "x" gives "4x" here and "6x" for order
			// 2.
			contentInfoLine1 = (Integer.valueOf(novelResMessage.getVolumeNum())-1) + 
					novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length()-1);
			if(!isFreeBuyYn) {
				price_unit = 
				StringUtils.transMoney(novelResMessage.getBeforPrice()) + "원";
			}
		} else if(order == 2) {

			if(isDoubleConfirm) {
				topTitle = (Integer.valueOf(novelResMessage.getVolumeNum())
						+ novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length()-1)) 
					+ " " + getString(R.string.message_no_next_volume);
			} else {
				topTitle = "다음편을 보시겠습니까?";
			}
			
			contentInfoLine1 = (Integer.valueOf(novelResMessage.getVolumeNum())+1) + 
					novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length()-1);
			if(!isFreeBuyYn) {
				price_unit = 
				StringUtils.transMoney(novelResMessage.getAfterPrice()) + "원";
			}
		} else {
			contentInfoLine1 = Integer.valueOf(novelResMessage.getVolumeNum()) + 
					novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length()-1);
			if(!isFreeBuyYn) {
				price_unit = StringUtils.transMoney(novelResMessage.getSmartPrice())+"원";
			}
			topTitle = "미리보기 마지막 페이지입니다.";
		}
		builder.setTopTitle(topTitle)
		.setContentTitle(novelResMessage.getTitle()).setVstar(novelResMessage.getVstar())
		.setReviewCount("("+novelResMessage.getReview()+")")
		.setThumbnailPath(novelResMessage.getThumbnailUrl())
		.setContentInfoLine1(contentInfoLine1);
		builder.set_rental_one_price_text(rental_day).set_rental_one_price_price(price_unit)
		.set_buy_one_price_text(rental_day).set_buy_one_price_price(price_unit).setTasterYn(tasterYn);
		beforeAfterPaymentDialog = builder.build();

		beforeAfterPaymentDialog.setCancelable(false);
		beforeAfterPaymentDialog.show();
    }

    //	정보 Alert Dialog
    private void showBeforeAfterNoUserDialog(final int order, boolean isDoubleConfirm) {
        // Login prompt for users without a full login, with the same debounce, order values and
        // titles as dialogTwoButtonSimple. Confirming goes to login, and the dialog is given mode
        // "U".
        if(!isClickReady) return;
        isClickReady = false;
        listviewNovel.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClickReady = true;
            }
        }, 500);

        if(beforeAfterPaymentDialog != null) {
            beforeAfterPaymentDialog.dismiss();
            beforeAfterPaymentDialog = null;
        }

        String servicetype = novelResMessage.get_use_period().equalsIgnoreCase("0") ? "P" : "R";
        BeforeAfterPaymentSelectableDialog.Builder builder = new BeforeAfterPaymentSelectableDialog.Builder(
                this, new BeforeAfterPaymentSelectableDialog.OnClickView() {
            @Override
            public void onClickOK(boolean isRental1, boolean isBuy1) {
                if(DEBUG)LogUtil.d(TAG, "showBeforeAfterNoUserDialog::onClickOK::");
                if(beforeAfterPaymentDialog != null) {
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
                // 미리보기 중이면 마지막 미리보기 페이지로 되돌린다.
                if(tasterYn.equalsIgnoreCase("Y")){
                    menuView.setProgress(tasterPage - 1);
                }
            }

            @Override
            public void onClickRegiteReview() {
            }

        }, true, "N", novelResMessage.getNovelIdx(), servicetype, true, true, "회원가입ㆍ로그인하기", novelResMessage.getActiveYN());

        String topTitle;
        String contentInfoLine1;
        if(order == 1){
            contentInfoLine1 = (Integer.valueOf(novelResMessage.getVolumeNum())-1) +
                    novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length()-1);
            topTitle = "이전편을 보시겠습니까?";
        }else if(order == 2){
            topTitle = isDoubleConfirm ? Integer.valueOf(novelResMessage.getVolumeNum()) + novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length()-1)
                    + " " + getString(R.string.message_no_next_volume)
                    : "다음편을 보시겠습니까?";
            contentInfoLine1 = (Integer.valueOf(novelResMessage.getVolumeNum())+1) +
                    novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length()-1);
        } else {
            contentInfoLine1 = Integer.valueOf(novelResMessage.getVolumeNum()) +
                    novelResMessage.getTitleSub().substring(novelResMessage.getTitleSub().length()-1);
            topTitle = "미리보기 마지막 페이지입니다.";
        }

        builder.setTopTitle(topTitle)
        .setContentTitle(novelResMessage.getTitle()).setVstar(novelResMessage.getVstar())
        .setReviewCount("("+novelResMessage.getReview()+")")
        .setThumbnailPath(novelResMessage.getThumbnailUrl())
        .setContentInfoLine1(contentInfoLine1)
        .setTasterYn("U");

        beforeAfterPaymentDialog = builder.build();

        beforeAfterPaymentDialog.setCancelable(false);
        beforeAfterPaymentDialog.show();
    }

    private void dialogOneButtonSimple(String text){
        // Single-button notice that only closes itself.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(text)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.message_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.setTitle(getString(R.string.message_dialog_title));
        alert.show();
    }

    private void prevDataSetting(String price){
        // Points the request at the previous volume with the given price; apiChargeInfoThread must
        // follow, and onChargeRefused undoes the volume change if the charge fails.
        novelInfoReqData.setNidx(novelResMessage.getNovelIdx());
        novelInfoReqData.setVidx(novelResMessage.getBeforVolumeIdx());
        novelInfoReqData.setPrice(price);
    }
    private void nextDataSetting(String price){
        // Same as prevDataSetting, for the next volume.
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
        // Relies on novelResMessage still describing the volume on screen, which holds until a new
        // view reply or library entry replaces it.
        novelInfoReqData.setVidx(novelResMessage.getVolumeIdx());
    }

    /**
     * Starts the charge for the volume novelInfoReqData now points at. A copy in the local library
     * is loaded directly and no charge is sent. Online, a user without a full login is sent to
     * login; otherwise the request goes out from a new thread with the reply at
     * NovelChargeMessageHandler, and isNextPreVolume is set so the next init offers the resume
     * dialog. Offline, a notice is shown.
     */
    private void apiChargeInfoThread(){
        if(DEBUG)LogUtil.d(TAG, "apiChargeInfoThread::START");
        if(getDBComicData()) return;
        if(AndroidUtil.getNetworkState(this) != NetworkInfo.State.UNKNOWN){
            if(goMainActivityLogin()){
                LoadingDialog.hide();
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    isNextPreVolume = true;
                    NetworkThread networkThread = new NetworkThread();
                    networkThread.setHandler(novelChargeMessageHandler);
                    networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_novel_charge_json));
                    networkThread.setUserAgent(Toon365App.getUserAgent());
                    networkThread.setReqData(novelInfoReqData);
                    networkThread.start(context);
                }
            }).start();
        }else{
            // 네트워크 연결이 되어 있지 않음.
            LoadingDialog.hide();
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

    /**
     * Preview length as a share of the row count: "1" means 15 percent, any other value 2 percent,
     * with integer division. Example: 1000 rows give 150 for "1" and 20 otherwise; 30 rows with a
     * value other than "1" give 60 / 100 = 0.
     */
    private int getTasterPageNumfromPersent(String persent){
        int tempPage = persent.equals("1") ? 15 : 2;
        return novelTextLists.size() * tempPage / 100 ;
    }

    /**
     * 로그인 여부
     **/
    public boolean isLogin(){
        // Logged in means member index, user id and password are all non-empty.
        return (!TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getMidx())
                && !TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getUserId())
                && !TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getUserPw()));
    }
    /**
     * 메인 액티비티로 이동
     * 로그인을 하기 위해사
     **/
    private boolean goMainActivityLogin(){
    	// Without a full login, opens the main activity at the login page with a URL-encoded
    	// return address for this novel's detail page, closes the viewer and returns true;
    	// otherwise it returns false and does nothing. If encoding fails the extra is null.
    	if(TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getMidx())
    		|| TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getUserId())
    		|| TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getUserPw())){
            Intent intent = new Intent(this, Toon365MainActivity.class);
            String url = null;
			try {
				url = this.getString(R.string.url_login)+"?returnurl="+URLEncoder.encode(String.format(context.getString(R.string.url_detail_novel_view), novelResMessage.getNovelIdx()), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				if(DEBUG)e.printStackTrace();
			}
            intent.putExtra("GO_DETAIL_PAGE", url);
            startActivity(intent);
            finish();
            return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * Serializes the resume position to the app's files folder as novelIndex-volumeNumber-
     * Inherit.ser, replacing any earlier one; write errors are ignored. The name uses the volume
     * number, not the volume id.
     */
    private void saveBookInherit(BookMarkData bookdata){
		if(bookdata == null)
			return;
		String absPath = this.getFilesDir().getAbsolutePath();
		File f = new File(absPath+"/"+novelResMessage.getNovelIdx()+"-"+novelResMessage.getVolumeNum()+"- Inherit.ser");
		try {
			FileOutputStream fos = new FileOutputStream(f);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			
			oos.writeObject(bookdata);
           	oos.close();
       } catch (IOException e) {
       }
    	
    }

    /**
     * Reads the resume position for the open volume into bookInherit; a missing or unreadable file
     * leaves it null.
     */
    private void getBookInherit(){
		if(bookInherit != null)
			bookInherit = new BookMarkData();
		String absPath = this.getFilesDir().getAbsolutePath();
		File f = new File(absPath+"/"+novelResMessage.getNovelIdx()+"-"+novelResMessage.getVolumeNum()+"- Inherit.ser");
		if(!f.exists()){
			bookInherit = null;
			return;
		}else{
			FileInputStream fis = null;
			try {
		           fis = new FileInputStream(f);
		           BufferedInputStream bis = new BufferedInputStream(fis);
		           ObjectInputStream ois = new ObjectInputStream(bis);
		           
		           bookInherit = new BookMarkData();
		           bookInherit = (BookMarkData)ois.readObject();

		           ois.close();
		       } catch (Exception e) {
		           bookInherit = null;
		           closeInputStream(fis);
		       }
		}
	}
    
    public void deleteBookInherit(){
    	// Removes the resume file of the open volume; does nothing before a volume is loaded.
    	if(novelResMessage == null) return;
		String absPath = this.getFilesDir().getAbsolutePath();
		File f = new File(absPath+"/"+novelResMessage.getNovelIdx()+"-"+novelResMessage.getVolumeNum()+"- Inherit.ser");
		if(f.exists())
			f.delete();
	}
    
    private void dialogTwoButtonInherit(){
    	// Asks whether to start from the beginning or resume. The seekbar progress is set to row 0
    	// or to the saved row, falling back to 0 if reading it throws, and the bottom strip is
    	// sized again. The dialog can be cancelled, leaving the list where it is.
    	LoadingDialog.hide();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.message_dialog_title))
               .setMessage(getString(R.string.message_inherit_content))
               .setCancelable(true)
               .setPositiveButton(getString(R.string.message_first),
                   new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						menuView.setProgress(0);
						setBottomHiddenView();
						dialog.dismiss();
					}
                   })
               .setNegativeButton(getString(R.string.message_inherit),
                   new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try{
							int firstVisiblePosition = bookInherit.getPageNum();
							menuView.setProgress(firstVisiblePosition);
	                        setBottomHiddenView();
						}catch(Exception e){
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
     * Clears the shared tmpBookmark and replaces it with the list serialized in the files folder
     * as novelIndex-volumeNumber.ser; on any error it stays empty. It runs on the BookMarkSyncTask
     * thread.
     */
    public void getBookMarkItemsState(){
		if(tmpBookmark != null) {
            tmpBookmark.clear();
        }
		String absPath = this.getFilesDir().getAbsolutePath();
		File f = new File(absPath + "/" + toonNovelViewResMessage.getNidx() + "-"+novelResMessage.getVolumeNum()+".ser");
		FileInputStream fis = null;
		try {
	           fis = new FileInputStream(f);
	           BufferedInputStream bis = new BufferedInputStream(fis);
	           ObjectInputStream ois = new ObjectInputStream(bis);
	           
	           tmpBookmark = (ArrayList<BookMarkData>)ois.readObject();

	           ois.close();
	       } catch (Exception e) {
	           closeInputStream(fis);
	       }
	}
    
    /**
     * Copies the stored bookmarks for the novel and volume ids into a typed list; every element is
     * cast to BookMarkData, and an empty store gives an empty list.
     */
    private ArrayList<BookMarkData> getBookMarkData(String nidx, String vidx){
		if(DEBUG)LogUtil.d(TAG, "getBookMarkData::nidx = "+nidx+"//vidx = "+vidx);
        ArrayList<BookMarkData> resultData = new ArrayList<BookMarkData>();
        ArrayList resultBookMarkData = StringUtils.getNovelBookMark(this, nidx, vidx);
        if(resultBookMarkData.size() > 0){
            for(int i=0;i<resultBookMarkData.size();i++){
                resultData.add((BookMarkData) resultBookMarkData.get(i));
            }
        }
		if(DEBUG)LogUtil.d(TAG, "getBookMarkData::resultData = "+resultData.toString());
        return resultData;
    }
    
    /**
     * Runs BookMarkSyncTask on the adapter's rows; AsyncTask.execute must be called on the main
     * thread, which is where TextGetContentHandler calls this.
     */
    private void executeBookMarkSyncTask(ArrayList<String> lists){
		BookMarkSyncTask task = new BookMarkSyncTask();
		task.execute(lists);
	}

	public NovelResMessage getNovelResMessage() {
		return this.novelResMessage;
	}
	
	public void setNovelResMessage(NovelResMessage novelResMessage) {
		this.novelResMessage = novelResMessage;
	}

    /**
     * isInsertMode true is the icon's on state: every bookmark in the visible rows, first to last
     * inclusive, is removed, walking backwards so removals do not shift unchecked entries, and the
     * store is rewritten if any went. Otherwise a bookmark is added for the first non-blank
     * visible row with up to 40 characters of its text, the store is rewritten and the icon turned
     * on.
     */
    @Override
    public void onClickTitleViewSetBookMark(boolean isInsertMode) {
        if(isInsertMode){
            if(bookMarkDataLists!=null && bookMarkDataLists.size()>0){
                boolean isDeleteOk = false;
                for(int i=bookMarkDataLists.size()-1; i>=0; i--){
                    if(bookMarkDataLists.get(i).getPageNum()>=listviewNovel.getFirstVisiblePosition() && bookMarkDataLists.get(i).getPageNum()<=listviewNovel.getLastVisiblePosition()) {
                        bookMarkDataLists.remove(i);
                        isDeleteOk = true;
                    }
                }
                if(isDeleteOk){
                    ArrayList<Object> resultData = new ArrayList<Object>();
                    resultData.addAll(bookMarkDataLists);
                    if(toonNovelViewResMessage != null)
                        StringUtils.setNovelBookMark(this, novelInfoReqData.getNidx(), novelInfoReqData.getVidx(), resultData);
                    titleView.setBookMarkIconOnOff(false);
                }
            }
        }else{
            if(listviewNovel.getChildAt(0)!=null){
                // Keeps at most 50 bookmarks: with 50 stored, the oldest at index 0 is dropped
                // before the new one is added, leaving 50.
                if(bookMarkDataLists.size()>49){
                    bookMarkDataLists.remove(0);
                }
                int firstVisibleLineIndex = listviewNovel.getFirstVisiblePosition();
                for(int i = firstVisibleLineIndex; i < novelTextLists.size(); i++){
                    if(novelTextLists.get(i).toString().trim().length() > 0){
                        firstVisibleLineIndex = i;
                        break;
                    }
                }
                int len = novelTextLists.get(firstVisibleLineIndex).length() <= 40 ? novelTextLists.get(firstVisibleLineIndex).length() : 40;
                String pageFirstText = novelTextLists.get(firstVisibleLineIndex).substring(0, len);
                String nowDate = StringUtils.getViewNowDateTime();

                BookMarkData bookData = new BookMarkData(nowDate
                        , novelInfoReqData.getNidx()
                        , novelInfoReqData.getVidx()
                        , tasterYn
                        , pageFirstText
                        , firstVisibleLineIndex
                        , 0
                        , Toon365App.getLocalUserInfo(this));
                LogUtil.log(" save bookmarkData " + bookData.toString());
                bookMarkDataLists.add(bookData);
                ArrayList<Object> resultData = new ArrayList<Object>();
                resultData.addAll(bookMarkDataLists);
                if(toonNovelViewResMessage != null)
                    StringUtils.setNovelBookMark(this, novelInfoReqData.getNidx(), novelInfoReqData.getVidx(), resultData);
                Toast.makeText(this, R.string.message_bookmark_db_insert_ok, Toast.LENGTH_SHORT).show();
                titleView.setBookMarkIconOnOff(true);
            }
        }
    }

	@Override
	public void onClickTitleViewBookMarkCall() {
        // Blocked while the sync task is rewriting the stored bookmarks.
        if(isBookmarkSync){
            Toast.makeText(this, R.string.message_bookmark_sync, Toast.LENGTH_SHORT).show();
	        return;
        }
		// The list screen is opened for a result, so its finish action can close this viewer too.
		Intent bookMarkIntent = new Intent(NewNovelViewActivity.this, BookmarkActivity.class).putExtra("nidx", novelInfoReqData.getNidx()).putExtra("vidx",novelInfoReqData.getVidx());
		startActivityForResult(bookMarkIntent, ACTIVITY_RESULT_CODE_BOOKMARK);
	}

    @Override
    public void onClickTitleViewEpubIndexCall() {

    }

    @Override
	public void onClickMenuViewPrevVolume() {
		goPreVolume();
	}

	@Override
	public void onClickMenuViewNextVolume() {
        // In a preview the next-volume button opens the payment prompt instead.
        if(tasterYn.equalsIgnoreCase("Y")){
            callTasterPaymentDialog();
        }else{
            goNextVolume(false);
        }
	}

	@Override
	public void onClickMenuViewVolumUse(boolean isUse) {
		this.isVolumYN = isUse;
	}

	/**
	 * Applies a new text size: the list height goes back to MATCH_PARENT, the adapter is set again
	 * so rows are rebuilt at the new size, the first visible row is kept and the bottom strip
	 * resized. Errors are ignored.
	 */
	@Override
	public void onClickMenuViewFontSizeSmall(int size) {
		try {
			novelListAdapter.setTextSize(size);
			LogUtil.log("listviewNovel.getFirstVisiblePosition() = " + listviewNovel.getFirstVisiblePosition());
			
			int firstVisiblePosition = listviewNovel.getFirstVisiblePosition();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)listviewNovel.getLayoutParams();
	        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
	        listviewNovel.setLayoutParams(params);
	        listviewNovel.postInvalidate();
			listviewNovel.setAdapter(novelListAdapter);
			listviewNovel.setSelection(firstVisiblePosition);
			setBottomHiddenView();
		} catch (Exception e) {
		}
	}

	/**
	 * Same steps as the small-size case; errors are logged.
	 */
	@Override
	public void onClickMenuViewFontSizeLarge(int size) {
		try {
			novelListAdapter.setTextSize(size);
			LogUtil.log("listviewNovel.getFirstVisiblePosition() = " + listviewNovel.getFirstVisiblePosition());
			
			int firstVisiblePosition = listviewNovel.getFirstVisiblePosition();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)listviewNovel.getLayoutParams();
	        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
	        listviewNovel.setLayoutParams(params);
	        listviewNovel.postInvalidate();
			listviewNovel.setAdapter(novelListAdapter);
			listviewNovel.setSelection(firstVisiblePosition);
			setBottomHiddenView();
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		}
	}

	@Override
	public void onClickMenuViewCallTasterPaymentDialog(int pageNum) {
        // Moving the seekbar to or past tasterPage in a preview opens the payment prompt.
        if(tasterYn.equalsIgnoreCase("Y") && tasterPage <= pageNum){
            callTasterPaymentDialog();
        }
	}

	@Override
	public void onClickMenuViewPageSeek(int pageNum, boolean fromUser) {
		// The list jumps to the row; the fromUser flag is only stored.
		this.menuViewSeekbarEventFromUser = fromUser;
		listviewNovel.setSelection(pageNum);
	}

	/**
	 * Applies a colour index from the menu to the rows, the page background and both strips, then
	 * saves it for the next launch; errors are ignored.
	 */
	@Override
	public void onClickMenuViewBackGroupColor(String colorIndex) {
		try {
			novelListAdapter.setFontBgColorIndex(colorIndex);
			((RelativeLayout)findViewById(R.id.layout_main)).setBackgroundColor(Color.parseColor(FONTBGCOLOR[Integer.valueOf(colorIndex)][1]));
			layoutTopHidden.setBackgroundColor(Color.parseColor(FONTBGCOLOR[Integer.valueOf(colorIndex)][1]));
	        layoutBottomHidden.setBackgroundColor(Color.parseColor(FONTBGCOLOR[Integer.valueOf(colorIndex)][1]));
	        ((RelativeLayout)findViewById(R.id.layout_main)).postInvalidate();
			novelListAdapter.notifyDataSetInvalidated();
	        StringUtils.setAppPreferences(this, "SharedPreferences_key_Setup_Font_Bg_Color_Index", colorIndex);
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

    /**
     * Same toggle as a center tap in the touch listener.
     */
    @Override
    public void onTapMenu() {
        LogUtil.d(TAG, "onTapMenu()");
        if(titleView.getVisibility() == View.VISIBLE){
            setTitleBarAndMenuBarAnimation(true);
        }else{
            setTitleBarAndMenuBarAnimation(false);
        }
    }

    /**
     * Shows the guide for 2 seconds, cancelling any earlier timer. Portrait page mode gets the
     * page-turn icon and text, every other case the scroll ones. When the argument is true the
     * bars are hidden as the guide goes away.
     */
    public void showUserGuide(boolean isTitleAndMenuBarAction){
        try {
            userGuideHandler.removeCallbacksAndMessages(null);
            imgUserGuide.setImageResource(R.drawable.page_ico_scroll);
            textUserGuide.setText("스크롤");
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                            && menuView.getControlTypeScrollYN().equalsIgnoreCase("N")){
                imgUserGuide.setImageResource(R.drawable.page_ico_right);
                textUserGuide.setText("정방향 넘기기");
            }
            layoutUserGuide.setVisibility(View.VISIBLE);
            userGuideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutUserGuide.setVisibility(View.GONE);
                    if(isTitleAndMenuBarAction)
                        setTitleBarAndMenuBarAnimation(true);
                }
            }, 2000);
        } catch (Exception e) {
        }
    }
    /**
	 * 작품 상세 페이지로 이동
	 * **/
	private void moveDetailPageMainActivity(){
		// Online, asks before leaving for the novel's detail page in the main activity, closing
		// this viewer on confirm; offline, only shows a network notice.
		if(AndroidUtil.getNetworkState(context) != NetworkInfo.State.UNKNOWN) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(context.getString(R.string.dialog_default_title_text))
                    .setMessage(context.getString(R.string.dialog_deatil_page_move))
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.label_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = String.format(context.getString(R.string.url_detail_novel_view), novelResMessage.getNovelIdx());
                            Intent mainIntent = new Intent(NewNovelViewActivity.this, Toon365MainActivity.class);
                            mainIntent.putExtra("GO_DETAIL_PAGE", url);
                            startActivity(mainIntent);
                            finish();
                        }
                    })
                    .setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create();
            builder.show();
        } else {
        	AlertDialog.Builder builder = new AlertDialog.Builder(NewNovelViewActivity.this);
            builder.setTitle(context.getString(R.string.dialog_default_title_text))
                    .setMessage(context.getString(R.string.dialog_network_fail))
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();
                        }
                    });
            builder.create();
            builder.show();
        }
	}
    /**
	 * 리뷰 하기
	 *
	 */
	public void onKeyCallReviewListener(String cidx, int myReviewCnt) {
		// Opens the review screen for a result after checking the network and that the user is
		// logged in; the result is applied in onActivityResult. Any exception is swallowed.
		try {
			if(AndroidUtil.getNetworkState(this) == NetworkInfo.State.UNKNOWN) {
				Toast.makeText(this, "현재 네트워크에 연결 할 수 없습니다.", Toast.LENGTH_SHORT).show();
				return;
			}
			if(goMainActivityLogin()) return;
			Intent intent = new Intent(this, ReviewActivity.class);
			intent.putExtra("INTENT_VIEW_TYPE", 1);	//ViewType 값
			intent.putExtra("INTENT_CIDX", cidx);		//Cidx 값 필수로 넣어줘야한다.
			intent.putExtra("INTENT_REVIEW_CNT", myReviewCnt);		//리뷰 글 수
			startActivityForResult(intent, ACTIVITY_RESULT_CODE_REVIEW);
		} catch(Exception e) {
		}
	}
	/**
	 * True only when phoneinfo_yn is "Y" and the count is above 5; an empty flag counts as not
	 * over.
	 */
	private boolean checkUUIDRegOver(NovelResMessage resultMessage){
		if(TextUtils.isEmpty(resultMessage.get_phoneinfo_yn())) return false;
		return (resultMessage.get_phoneinfo_yn().equalsIgnoreCase("Y") && resultMessage.get_phoneinfo_count() > 5) ;
	}

	/**
	 * Tells the user the device limit is reached; OK opens the main activity at the account page
	 * and closes the viewer.
	 */
	private void showDialogUUIDRegOver(){
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
    	builder.setMessage(R.string.txt_uuid_reg_over);
    	builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			String url = String.format(context.getString(R.string.url_mypage_15));
    			Intent mainIntent = new Intent(NewNovelViewActivity.this, Toon365MainActivity.class);
    			mainIntent.putExtra("GO_DETAIL_PAGE", url);
    			startActivity(mainIntent);
    			finish();
    		}
    	});
    	builder.show();
	}
}
