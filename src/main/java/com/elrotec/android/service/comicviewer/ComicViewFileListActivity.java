package com.elrotec.android.service.comicviewer;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.elrotec.android.service.comicviewer.adapter.ComicImageAdapter;
import com.elrotec.android.service.comicviewer.data.CartoonInfoReqData;
import com.elrotec.android.service.comicviewer.message.ComicResMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.object.data.BookMarkData;
import com.elrotec.android.service.comicviewer.ui.LoadingDialog;
import com.elrotec.android.service.comicviewer.ui.view.ComicScrollFlingListView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerMenuView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerTitleView;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.FileSaveThread20170417;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.singlecartoon.ui.view.OnTitleViewListener;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.oblelor.master.R;
import com.zz.dev.team.dialog.BeforeAfterPaymentSelectableDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Comic viewer screen. It shows pages either in a vertical list or in a left/right pager. It also
 * acts as the listener for file saving, the title bar and the bottom menu.
 */
public class ComicViewFileListActivity extends AppCompatActivity implements FileSaveThread20170417.FileSaveListener, OnTitleViewListener, ComicViewerMenuView.OnComicMenuViewListener {
    private ComicScrollFlingListView listview;
    //자동넘기기 레벨
    private int autoViewLevel;
    private ComicViewerMenuView menuView;
    byte[][] imageBytes;
    private ComicPagerAdapter20170417 comicPagerAdapter;
    private ComicImageAdapter comicImageAdapter;
    private ComicViewerTitleView titleView;
    private CartoonInfoReqData cartoonInfoReqData;
    private boolean onTabReverse;               // 우측탭 이전 동작 좌측 다음동작
    private NetworkThread networkThread;
    private boolean isVolumYN;
    private boolean isSlidingYN;
    //보기 모드
    private SwipeViewPager20170417 viewpager;
    private BookMarkData bookInherit;
    private String imgUrlPath;         //이미지 URL
    private String localFilePath;      //저장위치
    private String localRootPath;      //저장위치
    private String localFolderName;    //로컬 저장 폴더명
    private boolean isFirstAtion;       // 최초 접근 설정
    private ImageDownAsyncTask imageDownAsyscTask;           // 이미지 다운로드 태스크
    private int comicEndCnt;         //최대값
    private int comicStartIndex;     //시작위치값
    private ComicResMessage comicResMessage;
    private boolean isTitleBarAndMenuBarHidden;

    ArrayList<String> imgUrlList;

    private BeforeAfterPaymentSelectableDialog baPaymentSelectableDialog;
    private FileSaveThread20170417 fileSaveThread;
    Handler comicMessageHandler;
    Handler handler;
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
                    if (action.equals("action_finish")) {
                        //앱 종료
                        handler.removeMessages(3921);
                        finish();
                        return;
                    }
                }

                int currentPosition = 0;
                if(getComicControlTypeScrollAndConfigurationYn()) {
                    //세로모드
                    if(listview != null) {
                        currentPosition = listview.getFirstVisiblePosition();
                    }
                } else {
                    //좌측 우측 모드
                    if(viewpager != null && comicPagerAdapter != null) {
                        // Pager positions are converted back to image indexes, because in reverse
                        // layout the pager order and page order differ.
                        currentPosition = comicPagerAdapter.getRealImageIndexReverse(viewpager.getCurrentItem());
                    }
                }
                // Seeks to the "cut" extra. When it is absent, the current position is used, so
                // the reader stays on the same page.
                int position = data.getIntExtra("cut", currentPosition);
                onClickMenuViewPageSeek(position);
            } else if(requestCode == 1) {
                // Review results apply only while the payment dialog exists. The message and the
                // dialog are updated together so they show the same counts.
                if(baPaymentSelectableDialog != null) {
                    int reviewCnt = data.getIntExtra("INTENT_REVIEW_CNT", 0);
                    String vstar = data.getStringExtra("INTENT_REVIEW_VSTAR");
                    if(LogUtil.DEBUG) {
                        LogUtil.d("[ComicViewFileListActivity]", "onActivityResult::reviewCnt="+reviewCnt+"//vstar = "+vstar);
                    }
                    if(comicResMessage != null) {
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
        // READ_EXTERNAL_STORAGE is only checked below Android 13. On newer versions that
        // permission no longer grants media access, so the check is skipped.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                LogUtil.log("onResume::Manifest.permission.READ_EXTERNAL_STORAGE \uc774 \uc811\uadfc \uac70\ubd80 \uc77c\ub54c");
                // If the permission is denied, message 3921 is posted after 500 ms. It is removed
                // again in onDestroy and on the finish action.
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
        // The first back press sends the view log instead of leaving. That happens only when it
        // has not been sent yet, mids is non-empty and the network state is known. Otherwise the
        // flag is reset and the activity exits.
        if(!isViewLogNetwork && !TextUtils.isEmpty(cartoonInfoReqData.getMids()) && AndroidUtil.getNetworkState(this) != NetworkInfo.State.UNKNOWN) {
            netReqViewLog();
        } else {
            isViewLogNetwork = false;
            if (cartoonInfoReqData != null && !TextUtils.isEmpty(cartoonInfoReqData.getVidx())) {
                Intent intent = new Intent();
                // Returns the volume index to the caller so it can refresh that volume.
                intent.putExtra("INTENT_DETAIL_VIDX", cartoonInfoReqData.getVidx());
                setResult(RESULT_OK, intent);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.log("onDestroy ~~~~~~~~~~~~~~~~");
        handler.removeMessages(3921);
        // Teardown errors are logged, so dialog dismissal and super.onDestroy still run.
        try {
            imageBytes = null;
            if(imageDownAsyscTask != null) {
                imageDownAsyscTask.cancel(true);
                imageDownAsyscTask = null;
            }
            if(fileSaveThread != null) {
                fileSaveThread.destoryThread();
                fileSaveThread = null;
            }
            stopAutoTimer();
            stopAutoDownloadTimer();
        } catch (Exception e) {
            LogUtil.log(e);
        }
        if(baPaymentSelectableDialog != null) {
            baPaymentSelectableDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Bundle bundle = new Bundle();
        // Only the request data is saved. Everything else is rebuilt from the server response.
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
        // Webtoons ("W") keep their layout on rotation. Other types re-read the control type for
        // the new orientation.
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

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // When volume-key paging is off, the key is still consumed, so the system volume
                // does not change.
                if(!isVolumYN)
                    return true;
                // 음소거
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, AudioManager.FLAG_ALLOW_RINGER_MODES);
                if(getComicControlTypeScrollAndConfigurationYn()) {
                    // Scrolls one screen height in 500 ms. A negative distance moves up.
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
        return super.onKeyDown(keyCode, event);
    }

    /**
     * NetworkThread setup runs off the UI thread. The endpoint depends on login state, and the
     * reply arrives on comicMessageHandler.
     */
    private void startThread() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                networkThread = new NetworkThread();
                networkThread.setHandler(comicMessageHandler);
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
        // "-1" marks a missing previous or next volume. Its price and free/taster flags are
        // cleared so stale values are not shown. These ids must be non-null.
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

        // tester_yn picks the page count: "Y" uses the taster pages, "P" the shareware end cut,
        // and anything else the full end cut. A non-numeric value throws NumberFormatException.
        if(cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")) {
            comicEndCnt = Integer.parseInt(comicResMessage.getTasterPage());
        } else if(cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")){
            comicEndCnt = Integer.parseInt(comicResMessage.getShareware_end_cut());
        } else {
            comicEndCnt = Integer.parseInt(comicResMessage.getEndCut());
        }

        if(cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
            imgUrlPath = comicResMessage.getShareware_url();
            if(imgUrlPath.length() > imgUrlPath.lastIndexOf("/")) {
                imgUrlPath += "/";
            }
            // Shareware ("P") pages are only read from the URL, so there is no local path and no
            // download.
            localFilePath = "";
        } else {
            // Example: defaultUrl/agency/license/comic/volume/, such as ".../3/7/120/2/".
            imgUrlPath = comicResMessage.getDefaultUrl() + "/" + comicResMessage.getAgencyCompanyIdx() + "/" + comicResMessage.getLicenseCompanyIdx() + "/" + comicResMessage.getComicIdx() +"/"+comicResMessage.getVolumeNum()+"/";
            localFilePath = localRootPath + "/" + localFolderName + "/" + comicResMessage.getComicIdx() + "/"+comicResMessage.getVolumeNum()+"/";
        }
        comicImageAdapter.setLocalFilePath(localFilePath);

        if(comicResMessage.getMagazineYn() != null && comicResMessage.getMagazineYn().equalsIgnoreCase("W")) {
            comicImageAdapter.setWebtoon(true);
        }

        imageBytes = null;
        if(cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")) {//웹뷰어 무료체험
            // The array length follows the same rule as comicEndCnt, giving one slot per page,
            // indexed 0..count-1.
            imageBytes = new byte[Integer.parseInt(comicResMessage.getTasterPage())][];
        } else if(cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
            imageBytes = new byte[Integer.parseInt(comicResMessage.getShareware_end_cut())][];
        } else {
            imageBytes = new byte[Integer.parseInt(comicResMessage.getEndCut())][];
        }


        // Local bytes are opened before the UI and page list are built, and the download starts
        // last.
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
            // Webtoons always hide the bookmark list and webtoon-specific menu items. For other
            // types, viewerType "R" means taps are not reversed.
            menuView.setWebToonInVisible();
        } else if(comicResMessage.getViewerType().equalsIgnoreCase("R")) {
            //우목록
            onTabReverse = false;
        } else {
            //좌목록
            onTabReverse = true;
        }

        if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")) {
            titleView.setTitle(comicResMessage.getTitle(), comicResMessage.getTitleSub(), cartoonInfoReqData);
            titleView.setBookMarkListButtonVisible(View.GONE);
        } else if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
            titleView.setTitle(comicResMessage.getTitle(), "\uccb4\ud5d8\ud310", cartoonInfoReqData);
            titleView.setBookMarkListButtonVisible(View.GONE);
        } else{
            titleView.setTitle(comicResMessage.getTitle(), comicResMessage.getTitleSub(), cartoonInfoReqData);
            if (comicResMessage.getMagazineYn() != null && comicResMessage.getMagazineYn().equalsIgnoreCase("W")) {
                titleView.setBookMarkListButtonVisible(View.GONE);
            } else {
                titleView.setBookMarkListButtonVisible(View.VISIBLE);
            }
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
        // The previous and next buttons follow the volume flags that initData set.
        menuView.setNextImageButton(comicResMessage.getAfterVolume());
        menuView.setPageInfomation(0, comicEndCnt);
        //현재까지 기억된 타입에 따라 셋팅
        menuView.setReverseSeekBar(onTabReverse);

        // Any running auto-view timer is stopped first, so it restarts only when a level is set.
        stopAutoTimer();
        if (autoViewLevel != 0) {
            startAutoViewTimer();
        }

        // This runs once. For tester_yn "n", an inherited bookmark opens its dialog and returns,
        // so the bars and user guide are not shown yet.
        if (isFirstAtion) {
            isFirstAtion = false;
            if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("n")) {
                //상속 북마크 얻기
                getBookInherit();
                // 상속 북마크 유무 체크
                if (bookInherit != null) {
                    dialogTwoButtonInherit(bookInherit);
                    return;
                }
            }
            //화면 표시
            titleView.setVisibility(View.VISIBLE);
            menuView.setVisibility(View.VISIBLE);
            isTitleBarAndMenuBarHidden = false;
            showUserGuide(true);
        }
    }

    //리스트 목록 사용
    private void setComicList() {
        listview.setVisibility(View.VISIBLE);
        viewpager.setVisibility(View.GONE);

        imgUrlList = new ArrayList<String>();

        if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
            for (int pageNo = 0; pageNo < comicEndCnt; pageNo++) {
                // Remote names are 1-based and zero-padded to three digits: pageNo 0 gives
                // "001.jpg", pageNo 11 gives "012.jpg". Page numbers above 999 get four digits.
                String imageUrl = imgUrlPath + String.format("%03d.%s", pageNo+1, "jpg");
                imgUrlList.add(imageUrl);
            }
        } else {
            for (int pageNo = 0; pageNo < comicEndCnt; pageNo++) {
                String imageUrl = imgUrlPath + String.format("%03d.%s", pageNo+1, "jpg");
                imgUrlList.add(imageUrl);
            }
        }

        // The adapter's own URL list is cleared and refilled, then notified, so the list view sees
        // the new pages.
        comicImageAdapter.clear();

        // imgUrlList를 comicImageAdapter.getImgUrlList()에 추가
        ArrayList<String> imgUrl = comicImageAdapter.getImgUrlList();
        if (imgUrlList.size() > 0) {
            imgUrl.addAll(imgUrlList);
        }
        comicImageAdapter.notifyDataSetChanged();

        // comicStartIndex is used once and then reset, so later rebuilds start from the top.
        listview.setSelection(comicStartIndex);

        comicStartIndex = 0;

    }

    //페이지 보기 사용
    private void setComicPageList() {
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

        // A requested start page is mapped to its pager position. Without one, reverse layout
        // starts at the last pager item.
        if (comicStartIndex > 0) {
            //시작 위치가 지정되어 있다면
            comicPagerAdapter = new ComicPagerAdapter20170417(this, inflater, viewpager, imgUrlList, localFilePath, onTabReverse);
            viewpager.setAdapter(comicPagerAdapter);
            viewpager.setCurrentItem(comicPagerAdapter.getRealImageIndexReverse(comicStartIndex), /*isSmoothscroll*/isSlidingYN);

            comicStartIndex = 0;

        } else {
            comicPagerAdapter = new ComicPagerAdapter20170417(this, inflater, viewpager, imgUrlList, localFilePath, onTabReverse);
            viewpager.setAdapter(comicPagerAdapter);
            if(onTabReverse) {
                viewpager.setCurrentItem(imgUrlList.size() - 1, isSlidingYN);
            }

        }
    }

    private void imageDownload() {
        if(LogUtil.DEBUG) {
            LogUtil.d("[ComicViewFileListActivity]", "imageDownload::tasterYn="+cartoonInfoReqData.getTester_yn());
        }

        // "P" and "U" have nothing to download, so only the loading dialog is closed.
        if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P") || cartoonInfoReqData.getTester_yn().equalsIgnoreCase("U")) {
            //웹뷰어 체험판일때
            LoadingDialog.hide();
        } else {
            // The earlier download task is cancelled so only one runs at a time.
            if(imageDownAsyscTask != null) {
                imageDownAsyscTask.cancel(true);
                imageDownAsyscTask = null;
            }
            imageDownAsyscTask = new ImageDownAsyncTask();
            imageDownAsyscTask.execute(comicResMessage);
            // Page 0 is reported as saved right away, before the task has finished anything.
            fileSaveSuccess(0);
            //자동다운로드 타이머 동작
            startAutoDownloadTimer();
        }
    }

    /**
     * Returns null when imageBytes is null. Bytes already in memory are used first, and the
     * neighbour cache is refreshed. Otherwise the page is read from the local file through
     * imageByteEncrypter, and openFileByte reloads the array. currentIndex must be within
     * 0..imageBytes.length-1.
     */
    public Bitmap getComicByteBitmap(int currentIndex, int oldIndex) {
        Bitmap bm = null;

        if(imageBytes != null) {
            LogUtil.log("ttttllllll imageBytes[currentIndex] = " + imageBytes[currentIndex] );
            if (imageBytes[currentIndex] != null) {
                bm = byteArrayToBitmap(imageBytes[currentIndex]);
                byteToCache(currentIndex, oldIndex);
            } else {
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


                // Stops at both ends, so page 0 going back or the last page going forward caches
                // nothing.
                if( targetIndex < 0 || targetIndex >= comicEndCnt ) {
                    return;
                }
                String imgUrl = imgUrlList.get(targetIndex);
                //이미지 로더 클래스를 활용하여 현재 설정된 캐쉬에 저장된 이미지들의 리스트를 얻음
                List<Bitmap> cacheBitmapList = MemoryCacheUtils.findCachedBitmapsForImageUri(imgUrl, ImageLoader.getInstance().getMemoryCache());
                // Caches only when ImageLoader holds no bitmap for this URL yet, the local file
                // exists and its bytes are already loaded into imageBytes.
                if(cacheBitmapList.size() < 1) {
                    //아직 저장이 안된 상태
                    if (isFileExists(targetIndex)) {
                        // Local files use the 0-based page index, three digits wide: targetIndex 4
                        // gives "004.zzang".
                        String fullFilePath = localFilePath + String.format("%03d.%s", targetIndex, "zzang");
                        LogUtil.d("ComicViewer", "ttttllllll\ub2e4\uc74c \uc774\ubbf8\uc9c0\uce90\uc26c \uac00\uc838\uc624\uae30 \ud30c\uc77c \uc874\uc7ac fullFilePath " + fullFilePath);

                        //cash byte 값으로 넣음
                        try {
                            if(imageBytes[targetIndex] != null) {
                                MemoryCache memoryCache = ImageLoader.getInstance().getMemoryCache();
                                // The key is built from the URL plus the screen width and height,
                                // so the entry matches a lookup made for that same screen size.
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
}
