/*
 * Shows one EPUB chapter at a time in a vertically scrolling WebView, turning pages by scrolling
 * one view height and moving between chapters at the top or bottom edge. Touches go to a
 * GestureDetector: taps on the side thirds and horizontal flings page within the chapter, vertical
 * flings at an edge ask the EpubViewerEvent listener for another chapter, and the centre third
 * reports a centre click. loadChapter hands new chapter URIs to the subclass's LoadUri, and
 * initContentHeight later re-reads the scroll range and, after a short delay, applies any pending
 * scroll percentage. The scroll position, scroll range and view height are shared by the progress
 * percentage, the first/end flags, bookmark matching and bookmark saving. The listener, the book
 * and the control type must be set before touches and scrolls arrive, because several handlers use
 * them without a null check.
 */
package com.zz.dev.team.epub.webviewer.webview;

import android.content.Context;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.toon365.Toon365App;
import com.oblelor.master.R;
import com.zz.dev.team.epub.webviewer.EpubViewerEvent;
import com.zz.dev.team.epub.webviewer.bookmark.EpubBookMarkData;
import com.zz.dev.team.epub.webviewer.db.AppDataBase;
import com.zz.dev.team.epub.webviewer.parser.Book;
import com.zz.dev.team.epub.webviewer.parser.ManifestItem;
import com.zz.dev.team.epub.webviewer.parser.NavPoint;

import java.util.ArrayList;

/**
 * 지정된 스크롤Y값으로 해당 페이지를 로드한다
 * 가로,세로 회전에 대응한다.
 * 전자책 텍스트 크기 조절 기능 추가
 * abstract 처리하여 상속받은 클래스에서 화면출력
 */
public abstract class EpubWebView extends WebView {

    private final String TAG = EpubWebView.class.getSimpleName();

    //epub book
    private Book mBook;
    /**
     * Chapter now shown; setBook resets it to null when a different file is set, so the next
     * loadChapter always loads instead of treating the URI as unchanged.
     */
    private Uri mCurrentResourceUri;

    /**
     * Used by invalidate() as the last seen height, so the scroll range is only recomputed when
     * getContentHeight() changes.
     */
    private int contentHeightDP;        /** 컨텐츠의 수직(세로)스크롤 고유 높이 : 민감하고 업데이트에 반응을 잘한다*/
    /**
     * Taken from computeVerticalScrollRange(); all scroll math subtracts one view height from it
     * to get the largest scroll position.
     */
    private float contentHeightPX;      /** 컨텐츠의 수직(세로)스크롤 높이 : 스크롤 끝에 민감*/

    //뷰의 크기
    private Rect mRawScreenDimensions;


    //현재의 스크롤 위치  PX
    private int mScrollYPX=0;


    /**
     * True when the view is at the top of the chapter; gates the move to the previous chapter.
     */
    private boolean mScrollFirst=false;
    /**
     * True when the view is at or past the largest scroll position; gates the move to the next
     * chapter.
     */
    private boolean mScrollEnd=false;

    private float touchDownX=0;
    private float touchDownY=0;

    private boolean preScrollFirst=false;
    private boolean preScrollEnd=false;


    private float moveX=0;
    private float moveXSum=0;
    private float moveY=0;
    private float moveYSum=0;

    /**
     * Set to a tenth of the view size in onSizeChanged.
     */
    private float mScrollMinDistanceY=0;
    private float mScrollMinDistanceX=0;


    //Scroll mode  Y or N
    private String controlTypeScrollYN;

    //text size
    private final int TEXT_SIZE_DEFAULT = 40;
    /**
     * The zoom percent is 40 + step * 15, so steps 0 to 7 give 40 to 145, and the default step 3
     * gives 85.
     */
    private final int TEXT_SIZE_STEP_VALUE =   15;

    public static final int TEXT_SIZE_STEP_COUNT = 8;
    public static final int TEXT_SIZE_STEP_DEFAULT = 3;

    /**
     * Always changed together with a setTextZoom call, so it matches the zoom the settings hold.
     */
    private int textZoomStep=TEXT_SIZE_STEP_DEFAULT;


    //setting control listener
    private EpubViewerEvent eventEpubViewer = null;

    //loadURI when page loaded;
    private boolean isScrollWhenPageLoaded=false;
    /**
     * A percentage from 0 to 100 of the scroll range. It is used once, by scrollWhenPageLoaded or
     * by the same-chapter branch of loadChapter, and then reset to 0.
     */
    private float scrollYWhenPageLoaded=0;

    /**
     * Bookmarks of the current book, reloaded from the database in setBook and kept in step with
     * it on save and delete.
     */
    private ArrayList<EpubBookMarkData> mBookMark = new ArrayList<EpubBookMarkData>();

    private WebViewClient mWebViewClient;
    private GestureDetector mGestureDetector;


    public EpubWebView(Context context) {
        this(context, null);

    }

    /**
     * addWebSettings and createWebViewClient are called from here, so a subclass override runs
     * before that subclass's own field initializers have run.
     */
    public EpubWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, mGestureListener);

        final WebSettings settings = getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setBuiltInZoomControls(false);
        addWebSettings(settings);

        mWebViewClient = createWebViewClient();
        setWebViewClient(mWebViewClient);
        setWebChromeClient(new WebChromeClient());

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long click keeps the WebView from opening its context menu.
                return true;        // return true to block the ContextMenu, else return false
            }
        });
    }

    /**
     * 터치 이벤트를 제스처 감지기에 전달한다.
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (LogUtil.DEBUG) LogUtil.d(TAG, "onTouch::"+event.getAction()+ "//mScrollFirst = " + mScrollFirst + "//preFirst = " + preScrollFirst);

        // The detector's return value is ignored, so the WebView still handles its own scrolling
        // for every event, including flings that also change the chapter.
        mGestureDetector.onTouchEvent(event);

        return super.onTouchEvent(event);

    }

    @Override
    public WebViewClient getWebViewClient() {
        // Returns the client built once by createWebViewClient in the constructor.
        return mWebViewClient;
    }

    @Override
    protected void onSizeChanged (int w, int h, int ow, int oh) {

        super.onSizeChanged(w, h, ow, oh);

        // The rect starts at the origin, so bottom equals the view height; the paging code uses it
        // as one page height. It stays null until the first layout.
        this.mRawScreenDimensions = new Rect(0,0,w,h);

        mScrollMinDistanceX = w/10;
        mScrollMinDistanceY = h/10;
    }


    /**
     * Resets the flags to the top of a freshly loaded chapter before the scroll range is measured.
     */
    protected void onPageLoaded() {

        mScrollFirst = true;
        mScrollEnd = false;
        initContentHeight();
        if (eventEpubViewer!=null) {
            eventEpubViewer.onLoadingFinished();//로딩이 끝난 후 처리
        }

    }


    /**
     * 스크롤링이 변경되었을때 표시되는 리스너<br>
     * 0% 부터 100% 단계로 현재의 %를 텍스트 표현<br>
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // Without a listener nothing is tracked, so mScrollYPX and the edge flags keep their old
        // values.
        if (eventEpubViewer != null) {

            // Example: range 5000 and view 1000 give a largest position of 4000, so t = 2000
            // reports 50 percent.
            mScrollYPX = t;

            // A position beyond the known range means the content has grown since it was measured,
            // so the range is re-read before the percentage is computed.
            if (t > contentHeightPX) {
                initContentHeight();
            }

            //계산된 스크롤Y 최대
            float scrollMaxY = contentHeightPX - mRawScreenDimensions.bottom;

            //스크롤의 비율
            float forScrollPercentage = mScrollYPX / scrollMaxY;
            forScrollPercentage *= 100;//%
            // The 2.5 px slack applies only to the end test below, not to the reported percentage.
            // Example: with max 4000, t = 3998 is 99.95 percent, the max becomes 3997.5, and the
            // int cast makes 3997, so the end flag is set where 3998 < 4000 would have cleared it.
            if (forScrollPercentage >= 99.8) {
                scrollMaxY -= 2.5f;
            }

            //스크롤의 마지막이 넘어오지 않게 처리하기 위한 지역변수
            float fixedPercentage = 0;

            // This clamps the value to 0..100. If the content exactly fits, the max is 0 and
            // position 0 gives NaN, which fails both tests and casts to 0.
            if (0 > forScrollPercentage) {
                fixedPercentage = 0;
            } else if (100 < forScrollPercentage) {
                fixedPercentage = 100;
            } else {
                fixedPercentage = forScrollPercentage;
            }

            eventEpubViewer.onScrollChanged((int)fixedPercentage);

            if (mScrollYPX>0) {
                mScrollFirst = false;
            }else {
                mScrollFirst = true;
            }
            if (mScrollYPX < (int) scrollMaxY) {
                mScrollEnd = false;
            }else {
                mScrollEnd = true;
            }

            // The bookmark icon follows whether the current position falls within one page after a
            // saved mark.
            EpubBookMarkData mEpubBookMarkData = getBookMarkData();

            eventEpubViewer.setBookMarkIconOnOff(mEpubBookMarkData != null ? true : false, mEpubBookMarkData);

        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 컨텐츠의 실 세로 길이를 구한다.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        // invalidate() runs on every redraw, so the height comparison keeps initContentHeight from
        // running, and posting its delayed task, more than once for the same height.
        if( getContentHeight() > 0  &&  contentHeightDP != getContentHeight()){
            LogUtil.d("webview getContentHeight() = "+getContentHeight());
            LogUtil.d("webview computeVerticalScrollRange() = "+computeVerticalScrollRange());
            initContentHeight();
        }
    }

    /**
     * Measured in pixels of finger travel, as GestureDetector reports positions.
     */
    private static final int SWIPE_MIN_DISTANCE = 250;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    /**
     * In pixels per second, the unit of GestureDetector fling velocities.
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 400;
    GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

        //FLING
        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, float velocityX, float velocityY) {

            if (LogUtil.DEBUG) LogUtil.d(TAG, "onFling:://mScrollFirst = " + mScrollFirst
                    + "//mScrollEnd = " + mScrollEnd
                    + "//controlTypeScrollYN = " + controlTypeScrollYN
            );

            //hideTitleNSubMenu
            eventEpubViewer.hideTitleNSubMenu();

            // A fling is vertical when the finger travels more than 250 px in Y. Otherwise it is
            // handled as horizontal, whatever its X travel. Example: down at y 900 and up at y 500
            // is a 400 px upward swipe, so the next chapter is requested if the view is at the end
            // and the speed exceeds 400.
            if(Math.abs(e1.getY() - e2.getY()) > SWIPE_MIN_DISTANCE) {
                // Swipe vertical
                //다음챕터
                if ((e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE) && (Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)) {
                    // Away from the end, a fast upward fling falls through to return true and only
                    // the WebView's own scroll happens.
                    if (mScrollEnd) {
                        return eventEpubViewer.requestNextChapter();
                    }
                //이전챕터
                } else if ((e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE) && (Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)) {
                    if (mScrollFirst) {
                        return eventEpubViewer.requestPreviousChapter();
                    }
                }
            } else {
                // Swipe horizontal
                //다음페이지
                if ((e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE) && (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
                    // Unlike taps, horizontal flings page whatever the control type is.
                    return singleTapRightLayout();
                //이전페이지
                } else if ((e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE) && (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
                    return singleTapLeftLayout();
                }
            }

            // True is returned even when nothing was done.
            return true;
        }

        //SINGLE TAP
        @Override
        public boolean onSingleTapUp(MotionEvent event) {

            // The width is split into thirds with integer division. A 1080 px view gives left
            // below 360, centre 360 to 720, and right above 720.
            int scrWidth = mRawScreenDimensions.width();

            float deltaX = event.getX();

            if (LogUtil.DEBUG) LogUtil.d(TAG, "onSingleTapUp::deltaX = " + deltaX
                            + "//mScrollFirst = " + mScrollFirst
                            + "//mScrollEnd = " + mScrollEnd
                            );

            //해당 좌측영역
            if (deltaX < scrWidth / 3) {//three button Layout

                // Side taps page only in control type "N"; in other modes they fall through to the
                // default. The control type must not be null here.
                if (controlTypeScrollYN.equals("N")) {
                    //hideTitleNSubMenu
                    eventEpubViewer.hideTitleNSubMenu();
                    //left
                    return singleTapLeftLayout();
                }

            } else if (deltaX >= scrWidth / 3 && deltaX <= scrWidth / 3 * 2 ) {

                // The centre third is consumed only when a listener is set.
                if (eventEpubViewer != null) {

                    eventEpubViewer.onClickCenterLayout();

                    return true;
                }

            } else if (deltaX > scrWidth / 3 * 2 && controlTypeScrollYN.equals("N")) {
                    //hideTitleNSubMenu
                    eventEpubViewer.hideTitleNSubMenu();
                    //right
                    return singleTapRightLayout();
            }

            // SimpleOnGestureListener returns false here, so the tap is reported as not handled.
            return super.onSingleTapUp(event);
        }
    };

    private PictureListener mPictureListener = new PictureListener() {

        @SuppressWarnings("deprecation")
        @Override
        public void onNewPicture(WebView view, Picture mPicture) {
            // The listener removes itself on its first picture, so only that first picture
            // triggers the height refresh and the pending scroll.
            setPictureListener(null);

            initContentHeight();

            //하위절차 : load uri when page loaded
            scrollWhenPageLoaded();
        }
    };

    public void setBook(String filePath) {
        // The same path keeps the existing Book and chapter, so the same file can be set again
        // without reloading; the bookmarks are still re-read each time.
        if (mBook == null || !mBook.getFileName().equals(filePath)) {
            mBook = new Book(filePath);
            mCurrentResourceUri = null;
        }

        // 북마크 로딩
        mBookMark = AppDataBase.getInstance(getContext(),
                Toon365App.isInternalStorageMode()).selectEpubBookMarkData(filePath);

        LogUtil.d(TAG, "mBookMark :: " + mBookMark.toString());
    }


    public Book getBook() {
        return mBook;
    }


    public Uri getCurrentResourceUri() {
        return mCurrentResourceUri;
    }


    public void setEpubViewerEvent(EpubViewerEvent epubEvent) {
        this.eventEpubViewer = epubEvent;

    }

    /**
     * scrollY is a percentage of the scroll range. It is stored before loading so it can be
     * applied after the page loads, or at once if the chapter is already shown.
     */
    public void loadChapter(Uri resourceUri, float scrollY) {
        if (LogUtil.DEBUG) LogUtil.d(TAG, "loadChapter::resourceUri = " + resourceUri + "//scrollY = " + scrollY);
        scrollYWhenPageLoaded = scrollY;
        isScrollWhenPageLoaded = true;
        loadChapter(resourceUri);
    }

    /**
     * A null URI means the book's first chapter. If the book or that chapter is missing, nothing
     * happens and any pending scroll stays set.
     */
    public void loadChapter(Uri resourceUri) {

        if (LogUtil.DEBUG) LogUtil.d(TAG, "loadChapter::resourceUri = " + resourceUri + "//isScrollWhenPageLoaded = " + isScrollWhenPageLoaded);
        if (LogUtil.DEBUG) LogUtil.d(TAG, "loadChapter::mCurrentRer = " + mCurrentResourceUri);

        if (mBook == null) {
            return;
        }

        if (resourceUri == null) {
            //첫 페이지를 가져온다.
            resourceUri = mBook.firstChapter();
        }

        if (resourceUri == null) {//no first value
            return;
        }

        // Only a different URI is reloaded; clearCache(false) drops the in-memory cache and keeps
        // disk files. The pending scroll stays set for scrollWhenPageLoaded.
        if (mCurrentResourceUri == null || !mCurrentResourceUri.equals(resourceUri)) {//new

            mCurrentResourceUri = resourceUri;
            clearCache(false);
            //하위절차 실행 : 모든 파라메터 셋은 완료된 상태
            LoadUri(resourceUri);

        }else{//same
            // Example: a pending 50 becomes moveScrollPosition(0.5), the middle of the chapter.
            if (LogUtil.DEBUG) LogUtil.d(TAG, "loadChapter::isScrollWhenPageLoaded = " + isScrollWhenPageLoaded);

            //챕터는 동일하지만 북마크, 이어보기등으로 전달받은 스크롤위치값이 존재하면
            if (isScrollWhenPageLoaded) {
                //위치로 이동
                moveScrollPosition(scrollYWhenPageLoaded / 100f);
            } else {
                // This branch uses the listener without a null check.
                eventEpubViewer.onLoadingFinished();//로딩이 끝난 후 처리
            }

            isScrollWhenPageLoaded = false;
            scrollYWhenPageLoaded = 0;

        }

    }

    /**
     * The subclass performs the actual load of a new chapter.
     */
    protected abstract void LoadUri(Uri resourceUri);

    /**
     * Set only when a listener exists. scrollWhenPageLoaded reads it to jump to the end of the
     * newly loaded chapter and then clears it.
     */
    private boolean isPrevPageMove = false; //이전 페이지 호출 여부
    /**
     * 챕터변경을 위해 동작한다.
     * @param resourceUri
     * @return
     */
    private boolean changeChapter(Uri resourceUri) {
        // False tells the caller that there is no neighbouring chapter to move to.
        if (resourceUri != null) {

            loadChapter(resourceUri);

            return true;
        }

        return false;
    }


    /**
     * 이전 페이지 표시를 위해 사용자가 지각하지 못하는 상태로 마지막 페이지를 먼저 로딩 후 스크롤처리 수행
     * @param resourceUri
     * @return
     */
    private boolean changeChapterPrev(Uri resourceUri) {

        // The temporary cover is shown before loading and hidden in scrollWhenPageLoaded after the
        // jump to the end, so the top of the chapter is never seen.
        if (resourceUri != null) {

            //임시로드 화면 표시
            if ( eventEpubViewer != null) {
                eventEpubViewer.onTempLoadPageShow();
                isPrevPageMove = true; //prev 호출 됨
            }

            loadChapter(resourceUri);

            return true;
        }
        return false;
    }

    /**
     * 현재페이지에서 스크롤한다.
     * @param currentScrollVolume 스크롤 위치 비율
     */
    public void moveScrollPosition(float currentScrollVolume){

        //10%가 스크롤요청 되었을때
        //ex)1500 = 15000 * 0.1
        int scrollPX = (int) ((contentHeightPX - mRawScreenDimensions.bottom) * currentScrollVolume);

        //지정된 스크롤 위치에 대해 수직 스크롤 위치를 설정한다.
        scrollTo(0, scrollPX);

        // The fraction multiplies the range minus one view height, the inverse of the percentage
        // in onScrollChanged: range 5000, view 1000 and 1.0 land on 4000.
        if (LogUtil.DEBUG) LogUtil.d(TAG, "moveScrollPosition::scrollPX = " + (contentHeightPX - mRawScreenDimensions.bottom)
                        + "//(int)(contentHeightPX * mScrollY) = " + (int) (contentHeightPX * currentScrollVolume)
                        ) ;

    }

    public boolean singleTapLeftLayout(){

        //맨 첫페이지면 이전 챕터를 요청한다.
        if(mScrollFirst){
            // The listener must be set; at the top no scroll is tried.
            return eventEpubViewer.requestPreviousChapter();
        }

        if (LogUtil.DEBUG) LogUtil.d(TAG, "singleTapLeftLayout::mScrollY = " + mScrollYPX
                + "//bottom = " + mRawScreenDimensions.bottom
                + "//contentHeightPX = " + contentHeightPX);

        if (LogUtil.DEBUG) LogUtil.d(TAG, "singleTapLeftLayout::(contentHeightPX - mRawScreenDimensions.bottom) = "
                + (contentHeightPX - mRawScreenDimensions.bottom)) ;

        // To : 전 페이지 이동
        // 첫페이지 아니면 전 페이지로이동
        if (mScrollYPX > 0) {
            // Moves back exactly one view height from the tracked position.
            scrollTo(0, mScrollYPX - mRawScreenDimensions.bottom);

            return true;
        } else {
            return eventEpubViewer.requestPreviousChapter();
        }

    }


    public boolean singleTapRightLayout(){

        //맨 끝페이지
        if(mScrollEnd){
            // The same end flag that gates the upward fling also gates the tap.
            return eventEpubViewer.requestNextChapter();
        }

        if (LogUtil.DEBUG) LogUtil.d(TAG, "singleTapRightLayout::mScrollY = " + mScrollYPX
                + "//bottom = " + mRawScreenDimensions.bottom
                + "//contentHeightPX = " + contentHeightPX);

        if (LogUtil.DEBUG) LogUtil.d(TAG, "singleTapRightLayout::(contentHeightPX - mRawScreenDimensions.bottom) = "
                + (contentHeightPX - mRawScreenDimensions.bottom));

        // To : 다음 페이지 이동(입력)
        // 끝페이지 스크롤 다음장으로 이동, 아니면 다음 스크롤로 이동

        if ( (mScrollYPX < (contentHeightPX - mRawScreenDimensions.bottom) ) ) {
            // Example: at 1000 with a 1000 px view the target is 2000. scrollTo is called even
            // when that is past the largest position.
            scrollTo(0, mScrollYPX + mRawScreenDimensions.bottom);
            return true;
        } else {
            return eventEpubViewer.requestNextChapter();
        }
    }

    public boolean nextChapter() {
        // Book.nextResource works from the current chapter URI, which must already be set by a
        // load.
        Uri nextRer = mBook.nextResource(mCurrentResourceUri);
        return changeChapter(nextRer);
    }


    public boolean previousChapter() {
        Uri prevRer = mBook.previousResource(mCurrentResourceUri);
        // Goes through changeChapterPrev, so the previous chapter opens at its end.
        return changeChapterPrev(prevRer);
    }


    /**
     * Returns the 1-based position in the manifest of the first href that ends the current URI, or
     * 1 when none matches. The current URI must not be null.
     */
    public int getCurrentChapterIndex() {
        ArrayList<ManifestItem> references = this.getBook().getOPFManifestData();
        String path = mCurrentResourceUri.toString();
        int size = references.size();
        for (int i = 0; size > i ; i++) {
            if (path.endsWith(references.get(i).getHref()) ) {
                return i+1;
            }
        }

        return 1;
    }

    /**
     * Called from the constructor and after every zoom change, so a subclass can reapply its
     * settings each time.
     */
    protected abstract void addWebSettings(WebSettings settings);

    /**
     * 글자크기 증가
     */
    public void increaseTextSize() {
        // Step 7 (zoom 145) is the top; a further increase only shows a message.
        if ( textZoomStep >= TEXT_SIZE_STEP_COUNT-1 ) {
            Toast.makeText(getContext(),
                    R.string.textsize_high, Toast.LENGTH_SHORT).show();
            return;
        }

        ++textZoomStep;

        WebSettings settings = getSettings();
        settings.setTextZoom(TEXT_SIZE_DEFAULT + (textZoomStep *TEXT_SIZE_STEP_VALUE));
        addWebSettings(settings);

        if (LogUtil.DEBUG) LogUtil.d(TAG, "increaseTextSize::textSize = " + TEXT_SIZE_DEFAULT + (textZoomStep *TEXT_SIZE_STEP_VALUE));

    }

    /**
     * 글자크기 감소
     */
    public void decreaseTextSize() {
        // Step 0 (zoom 40) is the bottom.
        if ( textZoomStep == 0 ) {
            Toast.makeText(getContext(),
                    R.string.textsize_row, Toast.LENGTH_SHORT).show();
            return;
        }

        --textZoomStep;

        WebSettings settings = getSettings();
        settings.setTextZoom(TEXT_SIZE_DEFAULT + (textZoomStep *TEXT_SIZE_STEP_VALUE));
        addWebSettings(settings);

        if (LogUtil.DEBUG) LogUtil.d(TAG, "decreaseTextSize::textSize = " + TEXT_SIZE_DEFAULT + (textZoomStep *TEXT_SIZE_STEP_VALUE));

    }

    /**
     * 웹뷰 글자크기 조정 단계를 반환한다.
     * @return
     */
    public int getTextZoomStep(){
        return textZoomStep;
    }

    /**
     * 웹뷰 글자크기를 조정한다.
     * @param step
     */
    public void setTextZoomStep(int step){
        // Takes the step as given; step 5 sets zoom 40 + 75 = 115.
        this.textZoomStep = step;
        WebSettings settings = getSettings();
        settings.setTextZoom(TEXT_SIZE_DEFAULT + (textZoomStep *TEXT_SIZE_STEP_VALUE));
        addWebSettings(settings);
    }

    /**
     * bookMark save
     */
    public void saveBookMark(){
        saveBookMarkOrInherit(true);
    }

    /**
     * bookMark delete
     */
    public void delectBookMark(EpubBookMarkData mEpubBookMarkData){
        deleteBookMark(mEpubBookMarkData);
    }

    /**
     * 종료시 데이터 저장되는 기능 구현 및 이어보기 반환
     */
    public void saveBookInherit(){
        saveBookMarkOrInherit(false);
    }


    /**
     * Builds one record from the current chapter and position, then writes it either as a bookmark
     * or as the resume position. Nothing is written when no manifest href matches the current URI,
     * which must not be null.
     */
    private void saveBookMarkOrInherit(boolean isBookMarkSave){

        if (getBook() == null) {
                return;
        }

        // 해당 위치의 정보 알아내기
        String navLabel = "";

        String resourceUri = mCurrentResourceUri.toString();

        // navLabel stays empty when no NCX entry matches the chapter.
        ArrayList<NavPoint> navs = getBook().getNCXIndexData();

        int navsSize = navs.size();

        for (int i = 0; navsSize > i ; i++) {

            // The leading slash keeps "chap1.html" from matching a URI that ends in "xchap1.html".
            if (resourceUri.endsWith("/" + navs.get(i).getContent())) {

                if (LogUtil.DEBUG) LogUtil.d(TAG, "saveBookMarkOrInherit::resourceUri = " + resourceUri + " // " + navs.get(i).getContent());

                navLabel = navs.get(i).getNavLabel();
                break;
            }
        }

        ArrayList<ManifestItem> references = getBook().getOPFManifestData();
        int referenceSize = references.size();

        for (int i = 0; referenceSize > i ; i++) {

            // The exact-equality test covers a URI that is the bare href with no directory.
            if (resourceUri.endsWith("/" + references.get(i).getHref())
                    || resourceUri.equals(references.get(i).getHref())) {

                if (LogUtil.DEBUG) LogUtil.d(TAG, "saveBookMarkOrInherit::resourceUri = " + resourceUri + " // " + references.get(i).getHref());
                // 화수 정보, 현재 스크롤 위치
                EpubBookMarkData mEpubBookMarkData = new EpubBookMarkData();
                mEpubBookMarkData.set_FileName(getBook().getFileName());
                mEpubBookMarkData.set_NavLabel(navLabel);
                mEpubBookMarkData.set_ResourceUri(references.get(i).getHref());
                // Uses the same 1-based numbering as getCurrentChapterIndex.
                mEpubBookMarkData.set_ChapterNumber(i+1);

                // 끝페이지 스크롤 위치 (contentHeightPX - mRawScreenDimensions.bottom)
                float s_max = (contentHeightPX - mRawScreenDimensions.bottom);
                // 스크롤 현재 위치 mScrollY/s_max * 100(%)
                mEpubBookMarkData.set_ScrollY(mScrollYPX / s_max * 100f);

                // The position is stored as a percentage: 2000 of a max of 4000 stores 50, which
                // loadChapter(uri, 50) turns back into 0.5.
                if (isBookMarkSave) {
                    AppDataBase.getInstance(getContext(),
                            Toon365App.isInternalStorageMode()).insertEpubBookMarkData(mEpubBookMarkData);

                    // 북마크 추가
                    mBookMark.add(mEpubBookMarkData);

                    // 북마크 아이콘 설정
                    eventEpubViewer.setBookMarkIconOnOff(true, mEpubBookMarkData);

                } else {
                    AppDataBase.getInstance(getContext(),
                            Toon365App.isInternalStorageMode()).insertEpubInherit(mEpubBookMarkData);
                }

                // Only the first matching manifest entry is saved.
                break;
            }

        }

    }

    private void deleteBookMark(EpubBookMarkData mEpubBookMarkData){

        if (getBook() == null) {
            return;
        }

        AppDataBase.getInstance(getContext(),
                Toon365App.isInternalStorageMode()).
                deleteEpubBookMarkData(mEpubBookMarkData);

        // ArrayList.remove(Object) removes the first element equal to the argument, going by
        // EpubBookMarkData's equals.
        mBookMark.remove(mEpubBookMarkData);

        // 북마크 아이콘 설정
        eventEpubViewer.setBookMarkIconOnOff(false, mEpubBookMarkData);

    }

    /**
     * contentHeightPX : 세로스크롤바 관련 - 스크롤 끝에 민감(스크롤Length)
     * mScrollEnd : 스크롤 끝
     */
    private void initContentHeight() {

        contentHeightDP = getContentHeight();
        // This is the range onScrollChanged, moveScrollPosition and the bookmark code all measure
        // against.
        contentHeightPX = computeVerticalScrollRange();

        // Content that fits in the view produces no scroll events, so it is marked as the end
        // here. Content that has grown past the current position clears the flag again.
        if (mRawScreenDimensions.bottom >= (int) contentHeightPX) {
            mScrollEnd = true;
        } else if (mScrollYPX < (int) (contentHeightPX - mRawScreenDimensions.bottom - 2.5f)) {
            // The same 2.5 px slack as in onScrollChanged. With range 5000 and view 1000, position
            // 3998 is not below 3997, so the flag is left as it was.
            mScrollEnd = false;
        }

        // Called on every recalculation; the listener must be set.
        eventEpubViewer.postInitContentHeight();


        if (LogUtil.DEBUG) LogUtil.d(TAG, "initContentHeight::XXX::contentHeightDP = " + contentHeightDP +
                "//contentHeightPX = " + contentHeightPX+
                "//mRawScreenDimensions.bottom = " + mRawScreenDimensions.bottom);


        //window sync
        Handler handler = new Handler();
        // The Handler is bound to the calling thread's looper, the UI thread here. Each
        // recalculation posts a new run, but the pending scroll is cleared on the first one.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                scrollWhenPageLoaded();
            }
        }, 200);

    }

    /**
     * The pending percentage is applied once and then cleared. The previous-chapter jump to the
     * end runs after it, so it wins when both are set.
     */
    private void scrollWhenPageLoaded() {

        if (isScrollWhenPageLoaded) {
            //이전에 저장된 위치로 이동
            moveScrollPosition(scrollYWhenPageLoaded / 100f);

            if (LogUtil.DEBUG) LogUtil.d(TAG, "initContentHeight::XXX::scrollYWhenPageLoaded = " + scrollYWhenPageLoaded);

        }

        isScrollWhenPageLoaded = false;
        scrollYWhenPageLoaded = 0;

        if (isPrevPageMove) {
            isPrevPageMove = false;
            //scroll end
            scrollTo(0, computeVerticalScrollRange() - mRawScreenDimensions.bottom);
            //페이지 표시
            if (eventEpubViewer != null) {
                // Hides the temporary cover shown by changeChapterPrev.
                eventEpubViewer.onTempLoadPageHiden();
            }
        }

    }

    /**
     * Both flags are true only when the content fits in the view, being at the top and at the end
     * at once. The non-short-circuit & gives the same result here as &&.
     */
    public boolean checkShortContentHeight(){
        //contentHeightPX - mRawScreenDimensions.bottom 로 스크롤화면이 없는경우
        //mScrollFirst & mScrollEnd == true
        return mScrollFirst & mScrollEnd;
    }

    /**
     * "N" turns on side-tap paging. It must be set before the first tap, because onSingleTapUp
     * calls equals on it.
     */
    public void setControlTypeScrollYN(String controlTypeScrollYN) {
        this.controlTypeScrollYN = controlTypeScrollYN;
    }

    /**
     * 북마크 스크롤 일치하는 데이터가 있는지 여부 확인
     * @return
     */
    public EpubBookMarkData getBookMarkData(){

        // Runs on every tracked scroll change, and the current URI must not be null.
        for(EpubBookMarkData mData: mBookMark){

            // Matches the chapter by its href, then accepts a scroll position within one view
            // height after the mark. With a range of 4000, a mark at 25 and a 1000 px view,
            // positions 1000 to 2000 match. The first match wins.
            if(mCurrentResourceUri.toString().endsWith("/" + mData.mResourceUri)){

                int cp = (int) ((contentHeightPX - mRawScreenDimensions.bottom) * ((float) mData.get_ScrollY() / 100f));

                if (cp <= mScrollYPX && mScrollYPX <= cp + mRawScreenDimensions.bottom) {
                    return mData;
                }

            }
        }
        return null;
    }


    /**
     * Called once, from the constructor.
     */
    protected abstract WebViewClient createWebViewClient();

}
