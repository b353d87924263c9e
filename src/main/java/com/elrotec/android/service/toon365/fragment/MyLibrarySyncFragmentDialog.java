/*
 * Runs a one-time My Library synchronisation dialog. The user either migrates rows from a legacy
 * external-storage library file or pulls the library page by page from the server, and every item
 * is written through MyLibraryExternalDBClass.iSyncMyLibraryT. The sync button picks the legacy
 * path when Toon365App reports legacy external storage, and that path falls back to the server
 * path whenever the file is missing, empty or fails before its stream starts. The server path is a
 * loop: netRequestPostMyLibrarySync sends one page, CallBackHandler stores it on a background
 * thread, and its onNext requests the next comic page, switches to novels, or finishes. The page
 * cursors, the comic/novel phase flag and the cancel flag are fragment fields shared by this loop,
 * and the SP_KEY_MYLIBRARY_SYNC_YN preference records the outcome before the host activity is
 * refreshed and the dialog closes.
 */
package com.elrotec.android.service.toon365.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.elrotec.android.service.comicviewer.data.MyLibrarySyncReqData;
import com.elrotec.android.service.comicviewer.message.ComicResMessage;
import com.elrotec.android.service.comicviewer.message.MyLibrarySyncResMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryExternalDBClass;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.FileUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.MyLibraryActivity;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.elrotec.android.zzangnovel.message.NovelResMessage;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import setting.AppType;

/**
 * Must be shown from a MyLibraryActivity, because several paths cast getActivity() to it to
 * refresh the library list before closing.
 */
public class MyLibrarySyncFragmentDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = MyLibrarySyncFragmentDialog.class.getSimpleName();

    /**
     * States kept in currentSyncType. updateUISync reshapes the layout for states 1 to 4, while 0
     * is only the initial state. In state 0 the back key may close the dialog, and the cancel
     * button in any state but 2 closes it without syncing.
     */
    private static final int SYNC_TYPE_BEFOR = 0;
    private static final int SYNC_TYPE_ING_CONNECT = 1;
    private static final int SYNC_TYPE_ING = 2;
    private static final int SYNC_TYPE_ING_EXTERNALSTORAGE = 3;
    private static final int SYNC_TYPE_CANCLE = 4;
    private int currentSyncType = SYNC_TYPE_BEFOR;

    /**
     * The two top-level panels: the before/in-progress panel and the cancelled panel, swapped only
     * by the cancel state.
     */
    private LinearLayout layoutSyncBeforeIng;
    private LinearLayout layoutSyncCancle;

    /**
     * Inside the before/in-progress panel: the pre-sync prompt, and the progress section whose
     * connect and data subviews alternate between the connecting and transferring states.
     */
    private LinearLayout layoutSyncBefore;
    private LinearLayout layoutSynchronization;
    private LinearLayout layoutSynchronizationConnect;
    private LinearLayout layoutSynchronizationData;

    private TextView txtSyncTitle;

    /**
     * progressContents counts the items of the current page or of the legacy file. progressAll
     * counts pages on the server path and has a single step on the legacy path.
     */
    private TextView txtSynchronizationContentsTitle;
    private ProgressBar progressContents;
    private ProgressBar progressAll;

    private Button btnSyncCancle;

    /**
     * Receives the NetworkThread result of every page request. It is created with the fragment, so
     * each dialog instance owns one handler.
     */
    public CallBackHandler myLibrarySyncHandler = new CallBackHandler(this);

    /**
     * Replaced by a new NetworkThread for each page request.
     */
    private NetworkThread networkThread = new NetworkThread();
    /**
     * Collects the subscriptions of both background streams so onDestroyView can dispose them; a
     * disposable added to an already disposed CompositeDisposable is disposed at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Page cursors are 1-based and sent with each request. The totals stay 0 until a page 1
     * response with data reports them, and a zero comic total also tells the handler that the
     * first response has not switched the UI yet.
     */
    private int comicPage = 1;
    private int novlePage = 1;
    private int comicTotalPage = 0;
    private int novelTotalPage = 0;

    /**
     * Set only by the cancel confirmation. The running page request is not interrupted; the flag
     * is read when that page's result reaches onNext.
     */
    private boolean isSyncCancle = false;

    /**
     * false while comic pages are fetched, true after the switch to novels. It chooses the page
     * cursor, the API path and which list of the response is stored.
     */
    private boolean isSyncNovelContens = false;

    /**
     * Each call returns a new instance with no arguments, so all state starts from the field
     * defaults.
     */
    public static MyLibrarySyncFragmentDialog getInstance() {
        return new MyLibrarySyncFragmentDialog();
    }

    /**
     * getDialog() returns null when the fragment is not shown as a dialog, so the fade animation
     * is applied only when a dialog window exists.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog == null) {
            return;
        }
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation_fade);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Binds the views that updateUISync and the progress code use later. Both buttons route to
        // onClick.
        View view = inflater.inflate(R.layout.dialog_fragment_mylibrary_sync, container);

        layoutSyncBeforeIng         = (LinearLayout) view.findViewById(R.id.layout_sync_before_ing);
        layoutSyncCancle            = (LinearLayout) view.findViewById(R.id.layout_sync_cancle);

        layoutSyncBefore                    = (LinearLayout) view.findViewById(R.id.layout_sync_before);
        layoutSynchronization               = (LinearLayout) view.findViewById(R.id.layout_synchronization);
        layoutSynchronizationConnect        = (LinearLayout) view.findViewById(R.id.layout_synchronization_connect);
        layoutSynchronizationData           = (LinearLayout) view.findViewById(R.id.layout_synchronization_data);

        txtSyncTitle                    = (TextView) view.findViewById(R.id.txt_sync_title);
        txtSynchronizationContentsTitle = (TextView) view.findViewById(R.id.txt_synchronization_contents_title);
        progressContents                = (ProgressBar) view.findViewById(R.id.progress_contents);
        progressAll                     = (ProgressBar) view.findViewById(R.id.progress_all);

        view.findViewById(R.id.btn_sync).setOnClickListener(this);

        btnSyncCancle = (Button)view.findViewById(R.id.btn_sync_cancle);
        btnSyncCancle.setOnClickListener(this);

        // Taps outside the dialog no longer cancel it, and the back key is handled by the override
        // in onCreateDialog instead.
        setCancelable(false);
        // Window features must be requested before content is added to the window. That is why
        // this runs here, before the fragment's view is placed into the dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 창 밖 화면 어둡게 하기
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));

        return view;
    }


    /**
     * The back key closes the dialog only before a sync starts. In every other state it is
     * ignored, so a running sync cannot be abandoned half way by pressing back.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                if (currentSyncType == SYNC_TYPE_BEFOR) {
                    dismiss();
                    // Finishing the host activity as well means that backing out before a sync
                    // leaves the library screen entirely.
                    getActivity().finish();
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        // Width is 90% of the display and height wraps the content. For example, a 1080-pixel-wide
        // display gives (int)(1080 * 0.9) = 972. This runs in onResume so it is reapplied each
        // time the dialog returns to the foreground.
        WindowManager windowManager = getDialog().getWindow().getWindowManager();
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        int widthLayoutParam = (int)(point.x * 0.9);
        getDialog().getWindow().setLayout(widthLayoutParam, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        // Disposes both background streams so their observers stop touching this fragment's views
        // once those are destroyed. Exceptions from dispose are only logged.
        try{
            if(!compositeDisposable.isDisposed()){
                compositeDisposable.dispose();
            }
        }catch(Exception e){
            LogUtil.e(TAG, e.toString());
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

        // With legacy external storage the old library file may still be readable, so migration is
        // tried first. syncExternalStorageDB itself falls back to syncServerCabinet.
        if(v.getId() == R.id.btn_sync) {

            if(Toon365App.isExternalStorageLegacy()){
                syncExternalStorageDB();
            }else {
                syncServerCabinet();
            }

        }else if(v.getId() == R.id.btn_sync_cancle){
            // Only during server data transfer does the cancel button really cancel, and it asks
            // for confirmation first. Confirming just sets isSyncCancle and shows the cancelled
            // panel; the loop stops at the next onNext.
            if(currentSyncType == SYNC_TYPE_ING){

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setTitle(R.string.dialog_default_title_text);
                dialogBuilder.setMessage(R.string.message_dialog_mylibrary_synchronization_cancle_popup_text);
                dialogBuilder.setPositiveButton(R.string.label_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isSyncCancle = true;
                                updateUISync(SYNC_TYPE_CANCLE);
                            }
                        });
                dialogBuilder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialogBuilder.show();

            }else{
                // In any other state the button closes the dialog without syncing and stores N,
                // unlike the Y written when a sync ends.
                StringUtils.setAppPreferences(getActivity(),
                        "SP_KEY_MYLIBRARY_SYNC_YN",
                        "N");

                ((MyLibraryActivity) getActivity()).initMyLibraryDisplay();
                dismiss();
            }
        }
    }

    /**
     * Records the state and reshapes the dialog. The connect state hides the cancel button but
     * keeps its space (INVISIBLE). The data state shows it as a cancel button. The legacy-file
     * state removes it (GONE), since that migration has no cancel path. The cancel state swaps in
     * the cancelled panel. State 0 has no branch and only updates currentSyncType. Callers must be
     * on the main thread because views change here.
     */
    public void updateUISync(int syncType){

        // Stored first so that onClick and the back-key override see the new state even if a view
        // update below throws.
        currentSyncType = syncType;

        if(syncType == SYNC_TYPE_ING_CONNECT){
            txtSyncTitle.setText(getString(R.string.message_dialog_mylibrary_synchronization_title));

            layoutSyncBefore.setVisibility(View.GONE);
            layoutSynchronization.setVisibility(View.VISIBLE);
            layoutSynchronizationConnect.setVisibility(View.VISIBLE);
            layoutSynchronizationData.setVisibility(View.GONE);

            btnSyncCancle.setVisibility(View.INVISIBLE);

        }else if(syncType == SYNC_TYPE_ING){
            txtSyncTitle.setText(getString(R.string.message_dialog_mylibrary_synchronization_title));

            layoutSyncBefore.setVisibility(View.GONE);
            layoutSynchronization.setVisibility(View.VISIBLE);
            layoutSynchronizationConnect.setVisibility(View.GONE);
            layoutSynchronizationData.setVisibility(View.VISIBLE);

            btnSyncCancle.setVisibility(View.VISIBLE);
            btnSyncCancle.setText(getString(R.string.message_dialog_mylibrary_synchronization_cancle_btn));
        }else if(syncType == SYNC_TYPE_ING_EXTERNALSTORAGE){

            txtSyncTitle.setText(getString(R.string.message_dialog_mylibrary_synchronization_title));

            layoutSyncBefore.setVisibility(View.GONE);
            layoutSynchronization.setVisibility(View.VISIBLE);
            layoutSynchronizationConnect.setVisibility(View.GONE);
            layoutSynchronizationData.setVisibility(View.VISIBLE);

            btnSyncCancle.setVisibility(View.GONE);

        }else if(syncType == SYNC_TYPE_CANCLE) {

            // Errors here, such as getString on a fragment no longer attached, are only logged.
            try {
                txtSyncTitle.setText(getString(R.string.message_dialog_mylibrary_sync_cancle_title));

                layoutSyncBeforeIng.setVisibility(View.GONE);
                layoutSyncCancle.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
        }
    }

    /**
     * Sets both bars in one call. The values are absolute positions, not increments, so callers
     * pass running counts.
     */
    private void updateUIDownProgress(int contensProgress, int allProgress){
        progressContents.setProgress(contensProgress);
        progressAll.setProgress(allProgress);
    }

    private void syncServerCabinet(){
        NetworkInfo.State rs = AndroidUtil.getNetworkState(getActivity());
        // Only NetworkInfo.State.UNKNOWN from AndroidUtil counts as offline here; any other state
        // goes on to the sync.
        if (rs != NetworkInfo.State.UNKNOWN) {

            // An empty member index means no logged-in user. The user is offered the login page
            // instead, and no request is sent.
            if(TextUtils.isEmpty(Toon365App.getLocalUserInfo(getActivity()).getMidx()) == true){
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setTitle(R.string.dialog_default_title_text);
                dialogBuilder.setMessage(R.string.message_dialog_mylibrary_sync_login_page_move);
                dialogBuilder.setPositiveButton(R.string.label_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                dialog.dismiss();

                                // The login URL carries a returnurl query parameter pointing back
                                // to the library page for this build's app type. It is
                                // percent-encoded as UTF-8 so its own query characters survive.
                                // The main activity receives it under the GO_DETAIL_PAGE extra.
                                Intent intent = new Intent(getActivity(), Toon365MainActivity.class);
                                String returnUrl = null;
                                if(AppType.COMIC == BuildConfig.APPTYPE){
                                    returnUrl = getActivity().getString(R.string.url_main_to_mylibrary);
                                }else{
                                    returnUrl = getActivity().getString(R.string.url_main_novel_to_mylibrary);
                                }

                                String loginUrl = null;
                                try {
                                    loginUrl = getString(R.string.url_login) + "?returnurl=" + URLEncoder.encode(returnUrl, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    if(LogUtil.DEBUG){
                                        e.printStackTrace();
                                    }
                                }
                                intent.putExtra("GO_DETAIL_PAGE", loginUrl);
                                startActivity(intent);
                            }
                        });
                dialogBuilder.show();
            }else {
                // Starts the server loop in the comic phase. The page cursors keep their current
                // values, which are both 1 for a new dialog.
                updateUISync(SYNC_TYPE_ING_CONNECT);
                isSyncNovelContens = false;
                netRequestPostMyLibrarySync();
            }
        } else {
            // Offline only shows a message. The sync dialog keeps its state, so the user can press
            // sync again.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle(getActivity().getString(R.string.dialog_default_title_text))
                    .setMessage(getActivity().getString(R.string.dialog_network_fail))
                    .setCancelable(false)
                    .setPositiveButton(getActivity().getString(R.string.label_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
            dialogBuilder.create();
            dialogBuilder.show();
        }
    }

    /**
     * Sends one page request for the current phase: the comic phase uses comicPage and the comic
     * API path, the novel phase uses novlePage and the novel path. The response comes back to
     * myLibrarySyncHandler, whose onNext calls this method again for the next page.
     */
    private void netRequestPostMyLibrarySync() {

        int currentPage = isSyncNovelContens ? novlePage : comicPage;

        String APIUrl = !isSyncNovelContens ? getString(R.string.api_library_sync_comic_json) : getString(R.string.api_library_sync_novel_json);

        MyLibrarySyncReqData reqMsg = new MyLibrarySyncReqData();

        // Identifies the user with three fields of the locally stored user info, read again for
        // each request.
        reqMsg.setMidx(Toon365App.getLocalUserInfo(getActivity()).getMidx());
        reqMsg.setMids(Toon365App.getLocalUserInfo(getActivity()).getUserId());
        reqMsg.setPid(Toon365App.getLocalUserInfo(getActivity()).getUserPw());
        reqMsg.setPage(currentPage);

        // A new NetworkThread per page, wired to the same handler, so each page's result arrives
        // as its own message.
        networkThread = new NetworkThread();
        networkThread.setHandler(myLibrarySyncHandler);
        networkThread.setReqUrl(getString(R.string.api_root_path), APIUrl);
        networkThread.setUserAgent(Toon365App.getUserAgent());
        networkThread.setReqData(reqMsg);
        networkThread.start(getActivity().getBaseContext());
    }

    /**
     * Migrates the legacy library file into the library DB. Every early failure becomes an
     * exception, so the single catch at the end falls back to the server sync: a missing file, an
     * empty read, or anything thrown before the stream is subscribed.
     */
    private void syncExternalStorageDB(){

        try {
            String ex = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The legacy file sits in the app-type folder at the root of external storage. The
            // same path is rebuilt after the copy to delete it.
            String filePath = ex + File.separator + BuildConfig.APPTYPE.FOLDER_NAME + File.separator + ".MED.toond";
            if (FileUtil.exists(filePath)) {

                // Reads every row through getInstance(..., false); the writes below go through
                // getInstance(..., true).
                ArrayList<MyLibraryData> externalDBMyLibraryDataArrayList = MyLibraryExternalDBClass.getInstance(getActivity(), false).sAllMyLibrary();

                // An empty file is treated like a missing one: the thrown exception sends control
                // to the server sync.
                if (externalDBMyLibraryDataArrayList.size() <= 0) {
                    throw new Exception("서버 동기화 시작");
                }

                updateUISync(SYNC_TYPE_ING_EXTERNALSTORAGE);

                // The copy runs on the computation scheduler. Each view update is posted to the
                // main looper because views cannot be changed from this thread.
                Observable.fromCallable(new Callable<Integer>() {

                    @Override
                    public Integer call() throws Exception {
                        // Always stays 0. onNext only logs it, and completion alone drives the
                        // finish.
                        int result = 0;

                        // Exceptions inside the copy are caught here, so the stream still emits 0
                        // and completes. onComplete then refreshes and dismisses even after a
                        // partial copy, and in that case the file and the Y flag are left as they
                        // were.
                        try {

                            // The row count is captured once and used as the contents bar maximum.
                            int sumCnt = externalDBMyLibraryDataArrayList.size();

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // The contents bar spans all rows, and the overall bar has one
                                    // step because the file counts as one unit. For example, 4
                                    // rows give a contents max of 4 and an overall max of 1.
                                    progressContents.setMax(sumCnt);
                                    progressAll.setMax(1);
                                    txtSynchronizationContentsTitle.setText(getString(R.string.message_dialog_mylibrary_synchronization_contents));
                                }
                            });

                            // Running count of copied rows, used as the absolute contents
                            // progress.
                            int oneProgress = 0;

                            for (MyLibraryData myLibraryData : externalDBMyLibraryDataArrayList) {

                                // Type 0 rows are comics and are rebuilt as ComicResMessage; any
                                // other type is treated as a novel. Numeric columns are turned
                                // into strings for the message setters, and the stored view date
                                // becomes the regdate.
                                if (myLibraryData.getType() == 0) {
                                    ComicResMessage comicResMessage = new ComicResMessage();

                                    comicResMessage.settTIdx(String.valueOf(myLibraryData.getTidx()));
                                    comicResMessage.setComicIdx(String.valueOf(myLibraryData.getCidx()));
                                    comicResMessage.setVolumeIdx(String.valueOf(myLibraryData.getVidx()));
                                    comicResMessage.setCartoonGenreIdx(String.valueOf(myLibraryData.getGidx()));
                                    comicResMessage.setTitle(myLibraryData.getTitle());
                                    comicResMessage.setTitleSub(myLibraryData.getTitleSub());
                                    comicResMessage.setVolumeNum(myLibraryData.getVolumeNum());
                                    comicResMessage.setDefaultUrl(myLibraryData.getDefaultUrl());
                                    comicResMessage.setAgencyCompanyIdx(String.valueOf(myLibraryData.getAgencyCompanyIdx()));
                                    comicResMessage.setLicenseCompanyIdx(String.valueOf(myLibraryData.getLicenseCompanyIdx()));
                                    comicResMessage.setStartCut(String.valueOf(myLibraryData.getStartCut()));
                                    comicResMessage.setEndCut(String.valueOf(myLibraryData.getEndCut()));
                                    comicResMessage.setImgFormat(myLibraryData.getFileFormat());
                                    comicResMessage.setWriterDoc(myLibraryData.getWriterDoc());
                                    comicResMessage.setWriterImg(myLibraryData.getWriterImg());
                                    comicResMessage.setViewerType(myLibraryData.getViewerType());
                                    comicResMessage.setMonthlyYn(myLibraryData.getMonthlyYn());
                                    comicResMessage.setDownloadAppDate(myLibraryData.getDownloadAppDate());
                                    comicResMessage.setThumbnailUrl(myLibraryData.getThumbnailUrl());
                                    comicResMessage.setMagazineYn(myLibraryData.getMagazineYn());
                                    comicResMessage.setVolume_img(myLibraryData.getVolume_img());
                                    comicResMessage.setRegdate(myLibraryData.getViewData());
                                    comicResMessage.setTasterPage(String.valueOf(myLibraryData.getTasterPage()));
                                    comicResMessage.setBeforVolumeIdx(String.valueOf(myLibraryData.getBeforVolumeIdx()));
                                    comicResMessage.setBeforFreeYn(myLibraryData.getBeforFreeYn());
                                    comicResMessage.setBeforPrice(myLibraryData.getBeforPrice());
                                    comicResMessage.setBeforBuyYn(myLibraryData.getBeforBuyYn());
                                    comicResMessage.setAfterVolumeIdx(String.valueOf(myLibraryData.getAfterVolumeIdx()));
                                    comicResMessage.setAfterFreeYn(myLibraryData.getAfterFreeYn());
                                    comicResMessage.setAfterPrice(myLibraryData.getAfterPrice());
                                    comicResMessage.setAfterBuyYn(myLibraryData.getAfterBuyYn());
                                    comicResMessage.setDownloadCount(String.valueOf(myLibraryData.getDownloadCount()));
                                    comicResMessage.setDownloadRegDate(myLibraryData.getDownloadRegDate());
                                    comicResMessage.setDownloadEndDate(myLibraryData.getDownloadEndDate());


                                    // Each row is written with the same iSyncMyLibraryT call the
                                    // server sync uses, so both paths store the same message
                                    // types.
                                    MyLibraryExternalDBClass.getInstance(getActivity(), true).iSyncMyLibraryT(comicResMessage);

                                    oneProgress++;

                                    // Copied into a final local because the posted Runnable can
                                    // only capture effectively final values, and it runs later but
                                    // must show this row's count.
                                    final int finalOneProgress1 = oneProgress;
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateUIDownProgress(finalOneProgress1, 0);
                                        }
                                    });

                                }else{
                                    // Novel rows carry writer, genre, file, adult and epub fields
                                    // instead of the comic cut and company fields. getWriterDoc
                                    // fills the writer name.
                                    NovelResMessage novelResMessage = new NovelResMessage();
                                    novelResMessage.setNovelIdx(String.valueOf(myLibraryData.getCidx()));
                                    novelResMessage.setVolumeIdx(String.valueOf(myLibraryData.getVidx()));
                                    novelResMessage.setTitle(myLibraryData.getTitle());
                                    novelResMessage.setTitleSub(myLibraryData.getTitleSub());
                                    novelResMessage.setVolumeNum(myLibraryData.getVolumeNum());
                                    novelResMessage.setWriterName(myLibraryData.getWriterDoc());
                                    novelResMessage.setGenreName(myLibraryData.getGenreName());
                                    novelResMessage.setSubGenreName(myLibraryData.getSubGenreName());
                                    novelResMessage.setDefaultUrl(myLibraryData.getDefaultUrl());
                                    novelResMessage.setFileName(myLibraryData.getFileName());
                                    novelResMessage.setFileFormat(myLibraryData.getFileFormat());
                                    novelResMessage.setAgencyName(myLibraryData.getAgencyName());
                                    novelResMessage.setAdultYn(myLibraryData.getAdultYN());
                                    novelResMessage.setDownloadAppDate(myLibraryData.getDownloadAppDate());
                                    novelResMessage.setThumbnailUrl(myLibraryData.getThumbnailUrl());
                                    novelResMessage.setRegdate(myLibraryData.getViewData());
                                    novelResMessage.setasterPage(String.valueOf(myLibraryData.getTasterPage()));
                                    novelResMessage.setBeforVolumeIdx(String.valueOf(myLibraryData.getBeforVolumeIdx()));
                                    novelResMessage.setBeforFreeYn(myLibraryData.getBeforFreeYn());
                                    novelResMessage.setBeforPrice(myLibraryData.getBeforPrice());
                                    novelResMessage.setBeforBuyYn(myLibraryData.getBeforBuyYn());
                                    novelResMessage.setAfterVolumeIdx(String.valueOf(myLibraryData.getAfterVolumeIdx()));
                                    novelResMessage.setAfterFreeYn(myLibraryData.getAfterFreeYn());
                                    novelResMessage.setAfterPrice(myLibraryData.getAfterPrice());
                                    novelResMessage.setAfterBuyYn(myLibraryData.getAfterBuyYn());
                                    novelResMessage.setDownloadRegDate(myLibraryData.getDownloadRegDate());
                                    novelResMessage.setDownloadEndDate(myLibraryData.getDownloadEndDate());
                                    novelResMessage.set_epub_yn(myLibraryData.get_epub_yn());

                                    MyLibraryExternalDBClass.getInstance(getActivity(), true).iSyncMyLibraryT(novelResMessage);

                                    oneProgress++;
                                    final int finalOneProgress2 = oneProgress;
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateUIDownProgress(finalOneProgress2, 0);
                                        }
                                    });

                                }

                                // After every row the overall bar is set to 1 of 1, so it shows
                                // full from the first row on while the contents bar keeps
                                // counting. With 4 rows the posts go (1,0), (1,1), (2,0), (2,1)
                                // and so on up to (4,1).
                                final int finalOneProgress3 = oneProgress;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateUIDownProgress(finalOneProgress3, 1);
                                    }
                                });
                            }

                                // 성공하면 파일 삭제
                                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + File.separator + BuildConfig.APPTYPE.FOLDER_NAME + File.separator + ".MED.toond");

                                // Deleting the file after a full copy makes the next legacy check
                                // find no file, so the same rows are not migrated again.
                                if (file.exists()) {
                                    file.delete();
                                }

                                // Y marks the library as synced, the same flag the server path
                                // writes on completion.
                                StringUtils.setAppPreferences(getActivity(),
                                        "SP_KEY_MYLIBRARY_SYNC_YN",
                                        "Y");

                        }catch (Exception e){
                            LogUtil.e(TAG, e.toString());
                            RxJavaPlugins.onError(e);
                        }

                        return result;
                    }

                }).subscribeOn(Schedulers.computation())     //구독자를 실행시킬 스케줄러 설정 (스레드)
                        .observeOn(AndroidSchedulers.mainThread())  //관찰자 에게 전달할 스케줄러 설정 (스레드)
                        .subscribe(new Observer<Integer>() {    //구독자
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Registered so onDestroyView can dispose this copy and stop its
                                // observer.
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(Integer o) {
                                LogUtil.d("onNext o :: " + o);

                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.d("onError e :: " + e.toString());
                                throw new NullPointerException(e.toString());
                            }

                            // Runs on the main thread after the copy. It refreshes the host
                            // library list and closes; it does not start a server sync.
                            @Override
                            public void onComplete() {
                                LogUtil.d("onComplete");

                                ((MyLibraryActivity) getActivity()).initMyLibraryDisplay();
                                dismiss();
                            }
                        });

            } else {
                throw new Exception("외부 DB파일 존재하지 않음. 서버 동기화 시작");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
            syncServerCabinet();
        }
    }


    /**
     * These accessors are how CallBackHandler reads and advances the cursors, totals and flags
     * between pages.
     */
    public int getComicPage() {
        return comicPage;
    }

    public void setComicPage(int comicPage) {
        this.comicPage = comicPage;
    }

    public int getNovlePage() {
        return novlePage;
    }

    public void setNovlePage(int novlePage) {
        this.novlePage = novlePage;
    }

    public int getComicTotalPage() {
        return comicTotalPage;
    }

    public void setComicTotalPage(int comicTotalPage) {
        this.comicTotalPage = comicTotalPage;
    }

    public int getNovelTotalPage() {
        return novelTotalPage;
    }

    public void setNovelTotalPage(int novelTotalPage) {
        this.novelTotalPage = novelTotalPage;
    }

    public boolean isSyncNovelContens() {
        return isSyncNovelContens;
    }

    public void setSyncNovelContens(boolean syncNovelContens) {
        isSyncNovelContens = syncNovelContens;
    }

    public boolean isSyncCancle() {
        return isSyncCancle;
    }

    public void setSyncCancle(boolean syncCancle) {
        isSyncCancle = syncCancle;
    }

    /**
     * Handles each page response on the looper of the thread that constructed the fragment. It
     * holds the fragment through a WeakReference, so a queued message does not keep a closed
     * dialog reachable.
     */
    public static class CallBackHandler extends Handler {
        private final WeakReference<MyLibrarySyncFragmentDialog> main;
        private boolean next = true;
        private CallBackHandler(MyLibrarySyncFragmentDialog activity) {
            main = new WeakReference<MyLibrarySyncFragmentDialog>(activity);
        }
        void setNext(boolean next) {
            this.next = next;
        }

        /**
         * Returns early when the fragment is gone or detached, since every branch needs its host
         * activity. received_succeeded carries the response body as a String in msg.obj;
         * received_failed ends the screen with an error toast.
         */
        @Override
        public void handleMessage(Message msg) {
            final MyLibrarySyncFragmentDialog activity = main.get();
            if (activity == null || activity.getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case R.id.received_succeeded:
                    // The cast matches how the success message carries its body.
                    String reqBodyStr = (String) msg.obj;

                    Gson gson = new Gson();
                    // Gson returns null for an empty body. In that case nothing happens for this
                    // message and no further page is requested.
                    final MyLibrarySyncResMessage myLibrarySyncResMessage = gson.fromJson(reqBodyStr, MyLibrarySyncResMessage.class);

                    if (LogUtil.DEBUG && myLibrarySyncResMessage != null) {
                        LogUtil.d(TAG, "myLibrarySyncHandler::myLibrarySyncResMessage=" + myLibrarySyncResMessage.toString());
                    }

                    if (myLibrarySyncResMessage != null) {

                        try {
                            // The comic total is still 0 until a comic page 1 with data arrives,
                            // so this switches from the connecting view to the data view on the
                            // first response. Later responses skip it once a total is set.
                            if (activity.getComicTotalPage() == 0) {
                                activity.updateUISync(SYNC_TYPE_ING);
                            }

                            // Stores the page on an io thread. It emits true when the server
                            // answered Y, and false otherwise or when storing threw. onNext on the
                            // main thread then picks the next request.
                            Observable.fromCallable(new Callable<Boolean>() {

                                @Override
                                public Boolean call() throws Exception {
                                    boolean result = false;

                                    try {
                                        // Y is required for anything to be stored. A null results
                                        // string throws inside this try and yields false.
                                        if (myLibrarySyncResMessage.getResults().equalsIgnoreCase("Y")) {

                                            if (!activity.isSyncNovelContens) {
                                                if (myLibrarySyncResMessage.getComicDataList() != null && myLibrarySyncResMessage.getComicDataList().size() > 0) {

                                                    // Only page 1 reports the totals. The comic total
                                                    // sets the overall bar to twice the comic pages. For
                                                    // example, 3 comic pages give a max of 6, and comic
                                                    // progress reaches 3 of 6 before the novel phase
                                                    // resets the max.
                                                    if (Integer.valueOf(myLibrarySyncResMessage.getComicPage()) == 1) {
                                                        activity.setComicTotalPage(Integer.valueOf(myLibrarySyncResMessage.getComicTotalPage()));

                                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                activity.progressAll.setMax(activity.getComicTotalPage() * 2);
                                                            }
                                                        });
                                                    }

                                                    // The contents bar restarts for each page and is
                                                    // sized to that page's item count.
                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            activity.progressContents.setMax(myLibrarySyncResMessage.getComicDataList().size());
                                                            activity.txtSynchronizationContentsTitle.setText(activity.getString(R.string.message_dialog_mylibrary_synchronization_comic_contents));
                                                        }
                                                    });

                                                    int oneProgress = 0;
                                                    for (ComicResMessage comicResMessage : myLibrarySyncResMessage.getComicDataList()) {

                                                        // Server regdates are normalised by dateForm. A
                                                        // missing one becomes the current time from
                                                        // StringUtils.getViewNowDateTime.
                                                        if (comicResMessage.getRegdate() != null)
                                                            comicResMessage.setRegdate(dateForm(comicResMessage.getRegdate()));
                                                        else
                                                            comicResMessage.setRegdate(StringUtils.getViewNowDateTime());

                                                        MyLibraryExternalDBClass.getInstance(activity.getActivity(), true).iSyncMyLibraryT(comicResMessage);

                                                        oneProgress++;

                                                        final int finalOneProgress1 = oneProgress;
                                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Overall progress is the current comic page number,
                                                                // so page 2 of 3 pages shows 2.
                                                                activity.updateUIDownProgress(finalOneProgress1, activity.getComicPage());
                                                            }
                                                        });
                                                    }
                                                }
                                            } else {

                                                if (myLibrarySyncResMessage.getNovelDataList() != null && myLibrarySyncResMessage.getNovelDataList().size() > 0) {

                                                    if (Integer.valueOf(myLibrarySyncResMessage.getNovelPage()) == 1) {
                                                        activity.setNovelTotalPage(Integer.valueOf(myLibrarySyncResMessage.getNovelTotalPage()));

                                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Once the novel total is known, the overall max
                                                                // becomes novel pages plus comic pages. For example,
                                                                // 3 comic and 2 novel pages give 5.
                                                                activity.progressAll.setMax(activity.getNovelTotalPage() + activity.getComicTotalPage());
                                                            }
                                                        });

                                                    }

                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            activity.progressContents.setMax(myLibrarySyncResMessage.getNovelDataList().size());
                                                            activity.txtSynchronizationContentsTitle.setText(activity.getString(R.string.message_dialog_mylibrary_synchronization_novel_contents));
                                                        }
                                                    });

                                                    int oneProgress = 0;
                                                    for (NovelResMessage novelResMessage : myLibrarySyncResMessage.getNovelDataList()) {

                                                        if (novelResMessage.getRegdate() != null)
                                                            novelResMessage.setRegdate(dateForm(novelResMessage.getRegdate()));
                                                        else
                                                            novelResMessage.setRegdate(StringUtils.getViewNowDateTime());

                                                        MyLibraryExternalDBClass.getInstance(activity.getActivity(), true).iSyncMyLibraryT(novelResMessage);

                                                        oneProgress++;
                                                        final int finalOneProgress = oneProgress;
                                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Novel progress is offset by the comic total, so
                                                                // novel page 1 after 3 comic pages shows 4 of 5.
                                                                activity.updateUIDownProgress(finalOneProgress, activity.getNovlePage() + activity.getComicTotalPage());
                                                            }
                                                        });
                                                    }
                                                }
                                            }

                                            // true whenever the answer was Y, even with an empty
                                            // list, so an empty phase moves on in onNext instead
                                            // of taking the false branch.
                                            result = true;
                                        }

                                    } catch (Exception e) {
                                        LogUtil.e(TAG, e.toString());
                                        RxJavaPlugins.onError(e);
                                    }
                                    return result;
                                }

                            }).subscribeOn(Schedulers.io())     //구독자를 실행시킬 스케줄러 설정 (스레드)
                                    .observeOn(AndroidSchedulers.mainThread())  //관찰자 에게 전달할 스케줄러 설정 (스레드)
                                    .subscribe(new Observer<Boolean>() {    //구독자
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            activity.compositeDisposable.add(d);
                                        }

                                        @Override
                                        public void onNext(Boolean o) {
                                            LogUtil.d("onNext o :: " + o);


                                            // A false result in the novel phase ends the sync as
                                            // complete: Y is stored, the library is refreshed and
                                            // the dialog closes, so an account with comics but no
                                            // usable novel answer is still marked synced.
                                            if(o == false && activity.isSyncNovelContens()) {
                                                if(BuildConfig.LOGING){
                                                    LogUtil.d("onNext::devuser 23.02.28 만화만있고 소설이없을경우 '동기화 완료 처리'플레그가 없어서 계속해서 동기화대화상자가 뜬는현상수정");
                                                }

                                                StringUtils.setAppPreferences(activity.getActivity(),
                                                        "SP_KEY_MYLIBRARY_SYNC_YN",
                                                        "Y");

                                                ((MyLibraryActivity) activity.getActivity()).initMyLibraryDisplay();
                                                activity.dismiss();
                                                return;
                                            }

                                            // Finishes when the user cancelled, or when the novel
                                            // cursor has reached the novel total. With no novels
                                            // the total stays 0, so novel page 1 >= 0 finishes at
                                            // once.
                                            if (activity.isSyncCancle() || (activity.isSyncNovelContens() && activity.getNovlePage() >= activity.getNovelTotalPage())) {
                                                StringUtils.setAppPreferences(activity.getActivity(),
                                                        "SP_KEY_MYLIBRARY_SYNC_YN",
                                                        "Y");

                                                ((MyLibraryActivity) activity.getActivity()).initMyLibraryDisplay();
                                                activity.dismiss();

                                            } else {
                                                // In the comic phase the next comic page is
                                                // requested while pages remain. After the last page,
                                                // or when no total was ever set, the phase flips to
                                                // novels and novel page 1 is requested. For example,
                                                // a total of 2 goes comic 1, comic 2, then novels.
                                                if (!activity.isSyncNovelContens()) {
                                                    if (activity.getComicPage() < activity.getComicTotalPage()) {

                                                        activity.setComicPage(activity.getComicPage() + 1);
                                                        activity.setSyncNovelContens(false);
                                                        activity.netRequestPostMyLibrarySync();
                                                        return;

                                                    } else {
                                                        activity.setSyncNovelContens(true);
                                                        activity.netRequestPostMyLibrarySync();
                                                    }
                                                } else {
                                                    // In the novel phase the next novel page is
                                                    // requested while pages remain; the finished case
                                                    // was already handled above.
                                                    if (activity.getNovlePage() < activity.getNovelTotalPage()) {
                                                        activity.setNovlePage(activity.getNovlePage() + 1);
                                                        activity.setSyncNovelContens(true);
                                                        activity.netRequestPostMyLibrarySync();
                                                        return;
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            LogUtil.d("onError e :: " + e.toString());
                                            throw new NullPointerException(" 동기화 중 오류 발생 " + e.toString());
                                        }

                                        @Override
                                        public void onComplete() {
                                            LogUtil.d("onComplete");

                                        }
                                    });
                        } catch (Throwable th) {
                            if(BuildConfig.LOGING) LogUtil.e(TAG, th.toString());

                            Toast.makeText(activity.getActivity(), activity.getActivity().getString(R.string.message_dialog_mylibrary_sync_error), Toast.LENGTH_SHORT).show();
                            activity.getActivity().finish();
                            activity.dismiss();
                        }
                    }
                    break;

                // A failed request ends the sync without storing the flag and finishes the host
                // activity as well.
                case R.id.received_failed:
                    Toast.makeText(activity.getActivity(), activity.getActivity().getString(R.string.message_dialog_mylibrary_sync_error), Toast.LENGTH_SHORT).show();
                    activity.getActivity().finish();
                    activity.dismiss();
                    break;

                default:
                    break;
            }
        }

        /**
         * Drops the millisecond part of a server timestamp. Both formatters use the default locale
         * and time zone, so the clock time is unchanged. A string without the .SSS part, or in any
         * other form, fails to parse and is returned as it came.
         */
        public String dateForm(String dateStr){

            // A new formatter is made on each call because SimpleDateFormat is not thread-safe,
            // and this runs on io threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date tempDate = null;
            try {
                tempDate = sdf.parse(dateStr);
                SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                return transFormat.format(tempDate);
            } catch (ParseException e) {
                return dateStr;
            }
        }
    }
}
