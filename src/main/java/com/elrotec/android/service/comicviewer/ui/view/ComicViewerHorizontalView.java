/*
 * Shows two page images stacked top to bottom in a vertical scroll container, and turns reaching
 * either scroll end into a previous or next page request. onScrollChanged compares the scroll
 * position with the combined height of both image views. At the top it calls onListenerScrollPrev,
 * and at the bottom onListenerScrollNext; each sets isLoading and the direction flags before
 * calling the listener. While isLoading is set, scroll changes are ignored, so the scrolling
 * caused by swapping in new content does not fire another request. Both image views share one
 * Handler, which relays a message whose what is 0 as onScrollMenu.
 */
package com.elrotec.android.service.comicviewer.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;

/**
 * <p><b>
 * 파일명 : ComicViewerHorizontalView.java<br>
 * </b></p>
 *
 * <p>
 * 가로 화면보기 전용 <br>
 * </p>
 *
 */
public class ComicViewerHorizontalView extends ScrollView{
    private static final String TAG = "[ComicViewerHorizontalView]";

    private Context                                 context;
    private ToonZoomImageView aboveImageView;
    private ToonZoomImageView belowImageView;

    /**
     * Callbacks for reaching the top (prev) or bottom (next) of the scroll, and for a menu request
     * relayed through the handler.
     */
    public interface ToonHorizontalViewListener
    {
        public abstract void onScrollPrev();
        public abstract void onScrollNext();
        public abstract void onScrollMenu();
    }

    private ToonHorizontalViewListener listener;

    public void setOnListener(ToonHorizontalViewListener aListener)
    {
        listener = aListener;
    }

    // 다른화의 이미지의 이전보기를 참조하러 왔을때..
    private boolean isSeeBarkDirectSetting;
    //로딩 이미지 제어용
    private boolean isLoading = false;
    /**
     * Counts scroll changes swallowed while isLoading is set. On the third change from zero it
     * clears the flag and resets the count to zero.
     */
    private int loading = 0;

    public ComicViewerHorizontalView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;

        try {
            this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT) );

            LinearLayout imageView_LinearLayout = new LinearLayout(context, attrs);
            imageView_LinearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT ) );
            imageView_LinearLayout.setOrientation(LinearLayout.VERTICAL);

            aboveImageView = new ToonZoomImageView(context);
            aboveImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT ) );
            aboveImageView.setBackgroundColor(Color.WHITE);
            aboveImageView.setScaleType(ImageView.ScaleType.MATRIX);
            // The handler field is initialized before this constructor body runs, so both views
            // receive a non-null handler. Handler's no-argument constructor binds it to the
            // creating thread's Looper.
            aboveImageView.setCallbackHandler(handler);

            belowImageView = new ToonZoomImageView(context);
            belowImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT ) );
            belowImageView.setBackgroundColor(Color.WHITE);
            belowImageView.setScaleType(ImageView.ScaleType.MATRIX);
            belowImageView.setCallbackHandler(handler);

            imageView_LinearLayout.addView(aboveImageView);
            imageView_LinearLayout.addView(belowImageView);

            addView(imageView_LinearLayout);

            //이미지 기본 데이타 셋팅
            aboveImageView.setImageDrawable(null);
            belowImageView.setImageDrawable(null);

            LogUtil.log("this.getVerticalScrollbarWidth() = " + this.getVerticalScrollbarWidth() );
            this.setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
            this.setVerticalScrollBarEnabled(true);
            this.setHorizontalScrollBarEnabled(true);

            this.setSmoothScrollingEnabled(true);

            requestDisallowInterceptTouchEvent(true);

            // Starts in the loading state with the first load treated as a forward (next) move;
            // init restores the same defaults.
            isLoading = true;
            isNextEvent = true;
            isPrevEvent = false;
            touchMode = 0;
        } catch (Exception e) {
            LogUtil.log(e);
        }
    }

    public ComicViewerHorizontalView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ComicViewerHorizontalView(Context context)
    {
        this(context, null);
    }

    /**
     * Call before showing a new pair of images: it restores the constructor's flags, clears the
     * see-back setting, empties both views and scrolls to the top.
     */
    public void init()
    {
        isLoading = true;
        isNextEvent = true;
        isPrevEvent = false;
        isSeeBarkDirectSetting = false;

        //이미지 기본 데이타 셋팅
        aboveImageView.setImageBitmap(null);
        belowImageView.setImageBitmap(null);
        aboveImageView.setImageDrawable(null);
        belowImageView.setImageDrawable(null);

        this.scrollTo(0, 0);

        touchMode = 0;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isSeeBarkDirectSetting() {
        return isSeeBarkDirectSetting;
    }

    public void setSeeBarkDirectSetting(boolean isSeeBarkDirectSetting) {
        this.isSeeBarkDirectSetting = isSeeBarkDirectSetting;
    }


    public boolean isAboveImageDrawing() {
        if(aboveImageView.getDrawable() != null)
            return true;

        return false;
    }

    public void setAboveImageBitmapBytes(byte[] bitmapBytes) {
        if(bitmapBytes != null) {
            // Decodes at full size without scaling to the screen. Null bytes leave the current
            // image unchanged.
            aboveImageView.setImageBitmap(BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length) );
        }
    }

    public void setAboveImageDrawable(Drawable drawable) {
        aboveImageView.setImageDrawable(drawable);
    }

    public Drawable getAboveImageDrawable() {
        return aboveImageView.getDrawable();
    }

    public int getAboveImageHeight() {
        // Dereferences the drawable, so an image must already be set.
        return aboveImageView.getDrawable().getMinimumHeight();
    }

    /**
     * Returns the laid-out height of the view, unlike getAboveImageHeight, which reads the
     * drawable.
     */
    public int getAboveHeight() {
        return aboveImageView.getHeight();
    }

    public boolean isBelowImageDrawing() {
        if(belowImageView.getDrawable() != null)
            return true;

        return false;
    }

    public void setBelowImageBitmapBytes(byte[] bitmapBytes) {

        if(bitmapBytes != null) {
            belowImageView.setImageBitmap(BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length) );
        }

    }

    public void setBelowImageDrawable(Drawable drawable) {
        belowImageView.setImageDrawable(drawable);
    }

    public Drawable getBelowImageDrawable() {
        return belowImageView.getDrawable();
    }

    public int getBelowImageHeight() {
        return belowImageView.getDrawable().getMinimumHeight();
    }

    private boolean isNextEvent;
    private boolean isPrevEvent;

    public boolean isNextEvent() {
        return isNextEvent;
    }

    public boolean isPrevEvent() {
        return isPrevEvent;
    }

    /**
     * Dispatches a synthetic ACTION_DOWN (action 0) at (0,0) to this view. A down event makes
     * ScrollView stop a running fling, so scrolling halts at the end that triggered the page
     * request.
     */
    public void onEventMotionDownEvent() {
        dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, 0, 0, 0));
    }

    /**
     * Null data clears the image. Otherwise the bytes are decoded at full resolution and scaled to
     * the display width with the aspect ratio kept; for example, 540x1500 on a 1080-wide display
     * gives a rate of 2.0 and a 1080x3000 bitmap. Errors, including OutOfMemoryError, are only
     * logged, and the previous image remains.
     */
    private void resizeBitmap(ImageView imageView, byte[] data) {
        try {
            LogUtil.logMemory();
            if(data == null) {
                imageView.setImageBitmap(null);
            } else {
                WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
                float screenWidth = manager.getDefaultDisplay().getWidth();

                //원본 비트맵 이미지를 사용하지 않는다.
                //원본 이미지 원형을 유지하기 위해서..
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;

                Bitmap localBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                float resizeRate = screenWidth / localBitmap.getWidth();
                float localBitmapHeight = localBitmap.getHeight() * resizeRate;

                LogUtil.log("scaleHeight = " + localBitmapHeight);

                imageView.setImageBitmap(Bitmap.createScaledBitmap(localBitmap, (int) screenWidth, (int) localBitmapHeight, true));
                LogUtil.logMemory();
            }
        } catch(OutOfMemoryError e) {
            LogUtil.log("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
            LogUtil.log(e);
            LogUtil.log("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
        } catch (Exception e) {
            LogUtil.log(e);

        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    /**
     * 스크롤 처리
     * */
    private int moveEndHeight;
    private int totalHeight;
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        LogUtil.log("this.getHeight() = " + this.getHeight() );
        LogUtil.log("aboveImageView.getHeight() = " + aboveImageView.getHeight() );
        LogUtil.log("belowImageView.getHeight() = " + belowImageView.getHeight() );
        LogUtil.log("this.getScrollY() = " + this.getScrollY() );

        // Skips end detection while loading. The counter reset lets the next loading phase count
        // again from zero.
        if(isLoading) {
            loading++;
            if(loading > 2) {
                isLoading = false;
                loading = 0;
            }
            return;
        }


        // Uses the laid-out view heights, not the drawables. With views 2000 and 2000 tall and a
        // 1000-tall viewport, the bottom is reached at scrollY 3000, since 1000 + 3000 equals the
        // total of 4000.
        totalHeight = aboveImageView.getHeight() + belowImageView.getHeight();
        moveEndHeight = this.getHeight() + this.getScrollY();

        // The top is checked first. Next needs exact equality, which holds once ScrollView clamps
        // scrolling at its last position.
        if(this.getScrollY() == 0) {
            LogUtil.logLine();
            LogUtil.log("스크롤 위에 도달했다...이전 페이지 요청.. ");
            LogUtil.logLine();
            onEventMotionDownEvent();
            onListenerScrollPrev();
        } else if(totalHeight == moveEndHeight) {
            LogUtil.logLine();
            LogUtil.log("스크롤 아래 도달 했다..다음 페이지 요청.");
            LogUtil.logLine();
            onEventMotionDownEvent();
            onListenerScrollNext();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Does nothing without a listener, so the loading and direction state changes only when a
     * request is actually delivered.
     */
    private void onListenerScrollNext() {
        if(listener != null) {
            isLoading = true;
            isNextEvent = true;
            isPrevEvent = false;
            listener.onScrollNext();
        }
    }

    private void onListenerScrollPrev() {
        if(listener != null) {
            isLoading = true;
            isNextEvent = false;
            isPrevEvent = true;
            listener.onScrollPrev();
        }
    }


    /**
     * Receives messages from both image views through setCallbackHandler. A message with what 0
     * becomes onScrollMenu; any other code only goes to the default handling.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what == 0) {
                listener.onScrollMenu();
            }

            super.handleMessage(msg);
        }
    };

    private int touchMode;

    private PointF start = new PointF();


    /**
     * Steps by the below view's height divided by 3.1, truncated, so a 3100-tall view steps 1000
     * pixels. Reaching an end this way goes through onScrollChanged just as manual scrolling does.
     */
    public void moveScroll(boolean isPrev) {
        if(isPrev) {
            smoothScrollTo(0, this.getScrollY() - (int)(belowImageView.getHeight() / 3.1) );
        } else {
            smoothScrollTo(0, this.getScrollY() + (int)(belowImageView.getHeight() / 3.1) );
        }
    }

    /**
     * Reads only the image's dimensions (inJustDecodeBounds), scales the height to the screen
     * width, and never returns less than the screen height. On a 1080x1920 screen, a 720x1000
     * image gives 1500, which is raised to 1920, while a 720x2000 image gives 3000.
     */
    public int getImageHeight(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;  // only decode the bounds, doesn't allocate memory

        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;

        // The math is done in float and rounded up, so 1080 * 1001 / 720 = 1501.5 becomes 1502.
        int resizeHeight = (int)Math.ceil((float) StringUtils.getScreenWidth(context) * imgHeight / imgWidth);

        if(resizeHeight < StringUtils.getScreenHeight(context)) {
            resizeHeight = StringUtils.getScreenHeight(context);
        }

        return resizeHeight;
    }
}
