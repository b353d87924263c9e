package com.elrotec.android.service.comicviewer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.elrotec.android.service.comicviewer.data.CartoonInfoReqData;
import com.elrotec.android.service.comicviewer.data.ViewLogReqData;
import com.elrotec.android.service.comicviewer.message.ComicResMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryExternalDBClass;
import com.elrotec.android.service.comicviewer.ui.LoadingDialog;
import com.elrotec.android.service.comicviewer.ui.view.ComicScrollFlingListView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerMenuView;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.FileSaveThread20170417;
import com.elrotec.android.service.comicviewer.util.FileUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.elrotec.android.singlecartoon.ui.view.OnTitleViewListener;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;
import com.zz.dev.team.activity.ReviewActivity;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Viewer for a comic volume whose pages are downloaded or copied into local storage. It shows them
 * in either a scrolling list or a pager, depending on configuration.
 */
public class ComicViewFileListActivity extends AppCompatActivity implements FileSaveThread20170417.FileSaveListener, OnTitleViewListener, ComicViewerMenuView.OnComicMenuViewListener {

    private CartoonInfoReqData cartoonInfoReqData;
    private ComicPagerAdapter20170417 comicPagerAdapter;
    private Context context;
    private FileSaveThread20170417 fileSaveThread;
    private ComicScrollFlingListView listview;
    private String localRootPath;
    private SwipeViewPager20170417 viewpager;
    private String localFolderName;
    private NetworkThread networkThread;
    private ComicResMessage comicResMessage;
    /**
     * Last page count of the current volume, set from the volume info reply. Paging forward stops
     * at comicEndCnt - 1.
     */
    private int comicEndCnt;
    /**
     * True when taps run in reversed order.
     */
    private boolean onTabReverse;

    /**
     * Posts UI actions to the activity through a weak reference, so a pending message does not
     * keep a finished activity alive. Codes: 0 advance, 10 start download, 3920 show loading, 3921
     * check permission.
     */
    public static class MainHandler extends Handler {

        private final WeakReference<ComicViewFileListActivity> main;

        MainHandler(ComicViewFileListActivity activity) { main = new WeakReference<ComicViewFileListActivity>(activity);}

        @Override
        public void handleMessage(Message msg) {
            ComicViewFileListActivity mainInstance = main.get();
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
                            // In reversed tap layout, moving forward through the comic means
                            // tapping toward the previous item.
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

    private class ImageDownAsyncTask extends AsyncTask<ComicResMessage, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(ComicResMessage... params) {
            if (params != null && params.length > 0) {
                ComicResMessage message = params[0];
                // Example: comic 12, volume 3 gives "<defaultUrl>/<agency>/<license>/12/3/", and
                // the file name is appended per page.
                String defaultUrl = message.getDefaultUrl() + "/" + message.getAgencyCompanyIdx() + "/" + message.getLicenseCompanyIdx() + "/" + message.getComicIdx() + "/" + message.getVolumeNum() + "/";
                String importPath = localRootPath + "/" + localFolderName + "/" + message.getComicIdx() + "/" + message.getVolumeNum() + "/";

                int repeatCnt = 0;
                // Only a taster flag of "Y" uses the taster page count. Every other flag, "P"
                // included, uses the end cut here, though CallBackHandlerImg gives "P" its own
                // shareware count.
                if(cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y"))
                    repeatCnt =  Integer.parseInt(message.getTasterPage());
                else
                    repeatCnt =  Integer.parseInt(message.getEndCut());

                int downTotalCnt = FileUtil.getFileListCount(new File(importPath), "zzang");

                for (int i = 0; i < repeatCnt; i++) {
                    // downTotalCnt is counted once before the loop and never updated. So either
                    // every page is already on disk and the loop ends at once, or it walks all
                    // repeatCnt pages and skips each one that isFileExists reports.
                    if(downTotalCnt >= repeatCnt || fileSaveThread == null) {
                        break;
                    }

                    // Remote names are 1-based while the local copy at the legacy path is 0-based.
                    // For i = 0 the server file is "001.jpg" but the local name looked up is
                    // "000.zzang".
                    String changefile = String.format(Locale.KOREA, "%03d.%s", i+1, "jpg");
                    String downUrl = defaultUrl + changefile;

                    if(isCancelled()){
                        return null;
                    }

                    if (isFileExists(i) == false) {
                        long availableMemory = 0;
                        if (Toon365App.isInternalStorageMode()) {
                            availableMemory = FileUtil.formatMegaByteSize(FileUtil.getAvailableInternalMemorySize(ComicViewFileListActivity.this));
                        } else {
                            availableMemory = FileUtil.formatMegaByteSize(FileUtil.getAvailableExternalMemorySize(ComicViewFileListActivity.this));
                        }
                        LogUtil.d("가용 저장공간 = " + availableMemory);
                        // The free space is compared in megabytes. Under 10 MB the failure is
                        // reported for page i and the task stops, so no later page is tried.
                        if (availableMemory < 10) {
                            fileSaveFail("저장 공간이 부족합니다. 공간 확보 후 다시 시도해 주십시오.", i, false);
                            return null;
                        } else {

                            if (Toon365App.isExternalStorageLegacy()) {
                                String externalPath = Environment.getExternalStorageDirectory().getPath() + "/" + localFolderName + "/" + message.getComicIdx() + "/" + message.getVolumeNum() + "/";
                                String fileName = String.format(Locale.US, "%03d.%s", i, "zzang");
                                boolean copyResult = FileUtil.copyFile(externalPath, importPath, fileName);
                                LogUtil.d("copyFile() copyResult " + copyResult + ", fileName = " + fileName);
                                if (copyResult) {

                                    fileSaveSuccess(i);
                                    // Offline, once the second page (i == 1) is copied, the view
                                    // jumps to position 3 and then back to 0. The second move is
                                    // posted from inside the first, so it runs only after the jump
                                    // to 3 has been handled.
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
                                    // A page copied from legacy external storage is done. It skips
                                    // the network queue below, so it is never downloaded twice.
                                    continue;
                                }
                            }

                            // Pages are queued only while the save thread is running. Otherwise
                            // the page is skipped without error and the loop goes on.
                            if (fileSaveThread.isAlive()) {

                                try {
                                    // With no network the whole task returns here, so none of the
                                    // remaining pages are queued.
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

            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Handles the comic info reply; any other message code is ignored. The over-limit device check
     * runs first, and on a hit nothing is copied or saved.
     */
    public static class ComicMessageHandler extends Handler {

        private final WeakReference<ComicViewFileListActivity> main;

        ComicMessageHandler(ComicViewFileListActivity activity) { main = new WeakReference<ComicViewFileListActivity>(activity);}

        @Override
        public void handleMessage(Message msg) {
            ComicViewFileListActivity mainInstance = main.get();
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
                    // The reply does not carry the title and volume indexes as sent, so they are
                    // copied from the request before anything is stored or shown.
                    mainInstance.comicResMessage.settTIdx(mainInstance.cartoonInfoReqData.getTidx());
                    mainInstance.comicResMessage.setVolumeIdx(mainInstance.cartoonInfoReqData.getVidx());

                    if (mainInstance.comicResMessage.getResults().equalsIgnoreCase("Y")) {
                        // Only non-taster views are recorded in the library database. Taster views
                        // go straight to initData.
                        if (mainInstance.cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N")) {
                            MyLibraryExternalDBClass db = MyLibraryExternalDBClass.getInstance( mainInstance, Toon365App.isInternalStorageMode());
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
        if(TextUtils.isEmpty(comicResMessage.get_phoneinfo_yn())) return false;
        if(comicResMessage.get_phoneinfo_yn().equalsIgnoreCase("Y") && comicResMessage.get_phoneinfo_count() > 5) {

            return true;
        }

        return false;
    }

    /**
     * Confirming leaves the viewer for the main screen's my-page address. The dialog has no cancel
     * button.
     */
    private void showDialogUUIDRegOver() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.txt_uuid_reg_over);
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
     * The loading dialog shown here is hidden by ViewLogHandler on whatever reply comes back. The
     * request itself is sent from a new thread.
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
                    // An empty rental value is sent as "Y".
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
     * Success and failure both end the same way: the log flag is set and the activity is sent
     * back. The "results" value and any JSON error are only logged.
     */
    public static class ViewLogHandler extends Handler {

        private final WeakReference<ComicViewFileListActivity> main;

        ViewLogHandler(ComicViewFileListActivity activity) { main = new WeakReference<ComicViewFileListActivity>(activity);}

        @Override
        public void handleMessage(Message msg) {
            LoadingDialog.hide();
            ComicViewFileListActivity mainInstance = main.get();
            switch (msg.what) {
                case R.id.received_succeeded:
                    String receivedMessage = (String) msg.obj;
                    if (LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "ViewLogHandler recv data : " + receivedMessage);

                    try {
                        JSONObject jsonObject = new JSONObject(receivedMessage);
                        String result = jsonObject.getString("results");
                        if (result.equalsIgnoreCase("Y")) {
                            LogUtil.d("열람기록 성공");
                        } else {

                            LogUtil.d("열람기록 실패");

                        }
                    } catch (JSONException e) {
                        if (BuildConfig.LOGING) e.printStackTrace();
                    }
                    // The flag is set before onBackPressed, so it is already true when the back
                    // handling runs.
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

    /**
     * Set only once the view-log request has answered, success or failure.
     */
    boolean isViewLogNetwork;

    private void showDialog(String title, String message) {
    }

    @Override
    public void onClickTitleViewEpubIndexCall() {
    }

    /**
     * Online, the user is asked to confirm leaving for the title's detail page. Offline, only a
     * network error dialog is shown. Neither dialog can be dismissed by tapping outside.
     */
    private void moveDetailPageMainActivity() {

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


    /**
     * Offline, only a toast is shown. Online, the review screen opens with request code 1, and
     * only if goMainActivityLogin returns false.
     */
    public void onKeyCallReviewListener(String cIdx, int reviewCnt) {
        try{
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
     * Handles the volume info reply. setParam must be called before the request is sent, because
     * the stored tap and direction are read only when the reply arrives.
     */
    public static class CallBackHandlerImg extends Handler {
        private final WeakReference<ComicViewFileListActivity> main;
        private boolean isTap;
        private boolean next;

        private CallBackHandlerImg(ComicViewFileListActivity activity) {
            main = new WeakReference<ComicViewFileListActivity>(activity);
        }

        private void setParam(boolean isTap, boolean next) {
            this.isTap = isTap;
            this.next = next;
        }

        @Override
        public void handleMessage(Message msg) {
            ComicViewFileListActivity mainInstance = main.get();
            LoadingDialog.hide();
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

                    // A previous volume index of "-1" means there is none. Its free, taster and
                    // price fields are cleared so no stale values are shown.
                    if(mainInstance.comicResMessage.getBeforVolumeIdx().equals("-1")) {
                        mainInstance.comicResMessage.setBeforVolume(false);
                        mainInstance.comicResMessage.setBeforFreeYn("");
                        mainInstance.comicResMessage.setBeforTasterYn("");
                        mainInstance.comicResMessage.setBeforPrice("");
                    } else mainInstance.comicResMessage.setBeforVolume(true);

                    // Same rule for the next volume: "-1" means none, and its fields are cleared.
                    if(mainInstance.comicResMessage.getAfterVolumeIdx().equals("-1")) {
                        mainInstance.comicResMessage.setAfterVolume(false);
                        mainInstance.comicResMessage.setAfterFreeYn("");
                        mainInstance.comicResMessage.setAfterTasterYn("");
                        mainInstance.comicResMessage.setAfterPrice("");
                    } else mainInstance.comicResMessage.setAfterVolume(true);

                    // The page count depends on the request's flag: "Y" uses the taster pages, "P"
                    // the shareware end cut, and anything else the full end cut.
                    if(mainInstance.cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")){
                        mainInstance.comicEndCnt = Integer.parseInt(mainInstance.comicResMessage.getTasterPage());
                    }else if(mainInstance.cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")){
                        mainInstance.comicEndCnt = Integer.parseInt(mainInstance.comicResMessage.getShareware_end_cut());
                    }else{
                        mainInstance.comicEndCnt = Integer.parseInt(mainInstance.comicResMessage.getEndCut());
                    }

                    mainInstance.moveVolumePaymentSelectable(isTap, next);
                    break;


            }
        }
    }
}
