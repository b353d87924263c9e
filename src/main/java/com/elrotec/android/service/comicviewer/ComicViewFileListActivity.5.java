package com.elrotec.android.service.comicviewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.elrotec.android.service.comicviewer.data.CartoonInfoReqData;
import com.elrotec.android.service.comicviewer.data.DownloadReqData;
import com.elrotec.android.service.comicviewer.message.ComicResMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.object.data.BookMarkDBClass;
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
import com.elrotec.android.service.toon365.BookMarkViewActivity;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.singlecartoon.ui.view.OnTitleViewListener;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class ComicViewFileListActivity extends AppCompatActivity implements FileSaveThread20170417.FileSaveListener, OnTitleViewListener, ComicViewerMenuView.OnComicMenuViewListener {
    public Bitmap byteArrayToBitmap(byte[] $byteArray) {
        // decodeByteArray returns null when the bytes cannot be decoded, so callers must handle a
        // null bitmap. A null array throws.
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

        // Moves are limited only when ActiveYN is "N"; any other value always allows the move.
        // When limited, the move is still allowed if that direction's rental or buy flag is "Y",
        // or if the volume is in the library DB. The index strings must be numeric, or parseInt
        // throws.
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
        // Type 0 matches the type passed to sMyLibrary in getDBComicData.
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
        ComicResMessage result = MyLibraryExternalDBClass.getInstance( ComicViewFileListActivity.this, Toon365App.isInternalStorageMode()).sMyLibrary(cartoonInfoReqData, 0);

        if (result != null) {
            // Any value other than "N" is reset to "N" once the DB copy is loaded. Only "Y" first
            // saves the current position into comicStartIndex, so the reloaded view opens on the
            // same page. "P" is cleared without saving a position.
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
                // If the network state is not UNKNOWN and neither a previous nor a next volume is
                // known ("-1" or empty counts as unknown), a network request is started instead.
                // This returns true without storing the DB result or calling initData.
                if (((TextUtils.isEmpty(result.getBeforVolumeIdx())) || result.getBeforVolumeIdx().equalsIgnoreCase("-1")) && ((TextUtils.isEmpty(result.getAfterVolumeIdx())) || result.getAfterVolumeIdx().equalsIgnoreCase("-1"))) {
                    startThread();
                    return true;
                }
            }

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
            // The instance is created only once and later calls reuse it. Exceptions are printed
            // and not rethrown.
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
    private int openMyVoiceData(int comic_idx, int volume_num) {
        int voiceCount = 0;

        try {
            // Unlike openBookMarkDB, this always creates and opens a new instance and stores it in
            // bookMarkDB. If opening fails, the count is 0.
            bookMarkDB = new BookMarkDBClass(this);
            bookMarkDB.open();
        } catch (Exception e) {
            return voiceCount;
        }

        Cursor cursor = bookMarkDB.fetchAllBookMark(comic_idx, volume_num);
        voiceCount = cursor.getCount();
        cursor.close();

        return voiceCount;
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

            // In scroll mode the page is the first visible list row. In page mode the pager item
            // goes through getRealImageIndexReverse. It stays 0 if the pager or adapter is
            // missing.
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
                // An empty result is thrown into the catch block so that it takes the same path as
                // any failure. A parse error, a missing list view or a DB error all turn the icon
                // off.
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

        // Any failure returns false, so the caller leaves the bookmark icon unchanged.
        try {
            openBookMarkDB();

            int comic_idx = Integer.parseInt(comicResMessage.getComicIdx());
            int volume_num = Integer.parseInt(comicResMessage.getVolumeNum());
            int pageIndex = 0;

            // The page is taken the same way as in transIconBookMark, so the deleted row matches
            // the one the icon reflects.
            if (getComicControlTypeScrollAndConfigurationYn()) {
                pageIndex = listview.getFirstVisiblePosition();
            } else {
                if (viewpager != null && comicPagerAdapter != null) {
                    pageIndex = comicPagerAdapter.getRealImageIndexReverse(viewpager.getCurrentItem());
                }
            }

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
        int downFileCount = FileUtil.getFileListCount(new File(localFilePath), "zzang");

        if (BuildConfig.LOGING) {
            LogUtil.d("[ComicViewFileListActivity]", "fileSaveSuccess::index = " + $buffIndex + ", downFileCount = " + downFileCount);
        }

        // The loading dialog stays up until at least two files exist, not just the first one.
        if (downFileCount > 1) {
            LoadingDialog.hide();
        }

        // Preview modes cap the displayed count. For "Y" with 30 files saved and a taster page of
        // 10, the title shows 10. "P" caps the count at the shareware end cut instead.
        if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")) {
            downFileCount = Math.min(downFileCount, Integer.parseInt(comicResMessage.getTasterPage()));
            titleView.setDownloadInfomation(downFileCount, comicEndCnt, true);
        } else if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
            downFileCount = Math.min(downFileCount, Integer.parseInt(comicResMessage.getShareware_end_cut()));
            titleView.setDownloadInfomation(downFileCount, comicEndCnt, true);
        } else {
            titleView.setDownloadInfomation(downFileCount, comicEndCnt, false);

            // The download report is sent once per completion. The flag blocks repeat sends while
            // the count stays equal to endCut, and any other count clears it. For example, with
            // endCut 40, the first callback at 40 sends the request and later callbacks at 40 do
            // nothing.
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
                    // The handler runs on the main looper so that the dialog shown from the
                    // response is created on the UI thread.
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

                                        // The dialog appears only when the flag is "Y" and the
                                        // count is 6 or more.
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
                        // In debug builds, the request URL and data are shown in a dialog before
                        // sending.
                        showDialog(networkThread.getReqUrl(), networkThread.getReqData().toString());
                    }

                    networkThread.start(getBaseContext());
                    // The flag is set as soon as the request starts, not when it succeeds, so a
                    // failed response does not cause a resend.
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
        if (BuildConfig.LOGING) {
            LogUtil.d("[ComicViewFileListActivity]", "fileSaveFail::fail = " + $fail + ", index = " + $buffIndex + ", isBuffer = " + $isBuffer);
        }


        new AlertDialog.Builder(ComicViewFileListActivity.this)
                .setMessage($fail)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // ACTION_MANAGE_STORAGE exists only from API 25, so older devices skip the
                        // storage screen. The activity finishes in either case.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            // 안드로이드 OS 버전이 7.1 이상일 경우만..
                            Intent intent = new Intent();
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
        autoViewLevel = $autoViewLevel;
        stopAutoTimer();

        // The timer is always stopped first, so a changed level restarts it. Level 0 leaves it
        // stopped.
        if (autoViewLevel != 0) {
            startAutoViewTimer();
        }
    }

    @Override
    public void onClickMenuViewPrevVolume() {
        moveVolumePaymentSelectable(false, false);
    }

    @Override
    public void onClickMenuViewNextVolume() {
        moveVolumePaymentSelectable(false, true);
    }

    @Override
    public void onClickMenuViewPageSeek(int $pageIndex) {
        if (getComicControlTypeScrollAndConfigurationYn()) {
            // Scroll mode uses the index directly as a list row.
            listview.setSelection($pageIndex);
        } else {
            // Page mode sends the menu index through getRealImageIndexReverse, the same call used
            // when reading the current pager item. The change happens without animation.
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
        // The flag is stored only when a pager exists; in scroll mode the call is ignored.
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
        // Both branches set comicStartIndex before rebuilding, so the new layout opens on the same
        // page.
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
        if ($isDelete) {
            if (deleteCurrentBookMark()) {
                titleView.setBookMarkIconOnOff(false);
            }

            return;
        }

        int comic_idx = Integer.parseInt(comicResMessage.getComicIdx());
        int volume_num = Integer.parseInt(comicResMessage.getVolumeNum());
        // This call also replaces bookMarkDB, and that field is then checked below before
        // inserting.
        int bookMarkCount = openMyVoiceData(comic_idx, volume_num);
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
            // At 50 or more bookmarks for this comic and volume, one row is deleted before the
            // insert, so the count does not go above 50.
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
        startActivityForResult(intent, 0);
    }

    private boolean getComicControlTypeScrollAndConfigurationYn() {
        boolean isScroll = false;

        // Scroll mode is on when the device is in landscape, or when the scroll setting is "Y", or
        // when the magazine flag is "W". For example, portrait with setting "N" and flag "W" gives
        // true, while portrait with setting "N" and a null flag gives false.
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
            // Any pending hide is cancelled, so repeated calls restart the two-second timer
            // instead of hiding early.
            userGuideHandler.removeCallbacksAndMessages(null);

            layoutWebtoonGuid.setVisibility(View.VISIBLE);
            layoutRightGuid.setVisibility(View.GONE);
            layoutLeftGuid.setVisibility(View.GONE);

            // The webtoon guide is the default. In portrait, for magazines other than "W", with
            // the menu set to page mode, viewer type "R" shows the left guide and any other type
            // shows the right guide.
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

            // After 2000 ms the guide is hidden, and the title and menu bars also animate out when
            // requested.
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

    private ComicPagerAdapter20170417 comicPagerAdapter;
    private BookMarkDBClass bookMarkDB;
    private int comicStartIndex = 0;
    private int comicEndCnt = 0;
    private String localFilePath;
    private boolean isOneDownPercent100 = false;

    private CartoonInfoReqData cartoonInfoReqData;
    private NetworkThread networkThread;
    private ComicResMessage comicResMessage;

    private boolean isVolumYN = false;
    private boolean isSlidingYN = false;
    private int autoViewLevel = 0;

    private ComicViewerTitleView titleView;
    private ComicViewerMenuView menuView;
    private ComicScrollFlingListView listview;
    private SwipeViewPager20170417 viewpager;
    private Handler userGuideHandler;
    private LinearLayout layoutRightGuid, layoutLeftGuid, layoutWebtoonGuid;
    private RelativeLayout layoutUserGuide;

}
