/*
 * Shows one page image in a vertically scrolling container and turns taps into prev, next or menu
 * requests for a registered listener. Image bytes go through resizeBitmap, which scales the
 * decoded bitmap to the display width so that tall pages scroll vertically. Every touch reaches
 * onTouch first. While isLoading is set, onTouch consumes events and counts them in loading, a
 * counter the tap handler also advances; otherwise it feeds single-pointer events to a
 * GestureDetector, whose confirmed single taps pick an action by horizontal position. moveScroll
 * gives button-style paging, scrolling within the image before handing off to the listener at
 * either end.
 */
package com.elrotec.android.service.comicviewer.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.elrotec.android.service.comicviewer.util.LogUtil;

/**
 * <p><b>
 * 파일명 : ComicViewerHorizontalPageView.java<br>
 * </b></p>
 *
 * <p>
 * 가로 화면보기 전용 <br>
 * </p>
 *
 */
public class ComicViewerHorizontalPageView extends ScrollView implements View.OnTouchListener{
    private static final String TAG = "[ComicViewerHorizontalPageView]";

    private Context                                 context;
    private ImageView toonImageView;

    /**
     * Callbacks fired by confirmed single taps, and by moveScroll when it cannot scroll any
     * further in the requested direction.
     */
    public interface ToonHorizontalPageViewListener
    {
        public abstract void onTapPrev();
        public abstract void onTapNext();
        public abstract void onTapMenu();
    }

    private ToonHorizontalPageViewListener listener;

    public void setOnListener(ToonHorizontalPageViewListener aListener)
    {
        listener = aListener;
    }

    //로딩 이미지 제어용
    private boolean isLoading = false;
    /**
     * While isLoading is set, touch and tap events are swallowed and counted here; once the count
     * passes 2 the flag is cleared, so starting from zero three events are consumed before taps
     * take effect.
     */
    private int loading = 0;

    public ComicViewerHorizontalPageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        try {
            this.context = context;

            // ScrollView measures its child without a height limit, so the match-parent
            // LinearLayout and ImageView below can grow taller than the viewport and be scrolled.
            this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT) );

            LinearLayout imageView_LinearLayout = new LinearLayout(context, attrs);
            imageView_LinearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT ) );
            imageView_LinearLayout.setOrientation(LinearLayout.VERTICAL);

            toonImageView = new ImageView(context);
            toonImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT ) );
            toonImageView.setBackgroundColor(Color.BLUE);
            // MATRIX scale type draws the bitmap from the top-left without fitting it, so the only
            // width fitting is the scaling done in resizeBitmap.
            toonImageView.setScaleType(ImageView.ScaleType.MATRIX);

            imageView_LinearLayout.addView(toonImageView);

            addView(imageView_LinearLayout);

            //이미지 기본 데이타 셋팅
            toonImageView.setImageDrawable(null);

            LogUtil.log("this.getVerticalScrollbarWidth() = " + this.getVerticalScrollbarWidth() );
            this.setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
            this.setVerticalScrollBarEnabled(true);
            this.setHorizontalScrollBarEnabled(true);

            this.setSmoothScrollingEnabled(true);

            requestDisallowInterceptTouchEvent(true);

            // Starting in the loading state makes the first touches after construction count
            // toward clearing the flag instead of acting as page taps.
            isLoading = true;

            this.setOnTouchListener(this);
            this.gestureDetector = new GestureDetector(context, new GestureListener());
        } catch (Exception e) {
            LogUtil.log(e);
        }
    }

    public ComicViewerHorizontalPageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ComicViewerHorizontalPageView(Context context)
    {
        this(context, null);
    }

    /**
     * Prepares the view for a new page: it re-enters the loading state, recreates the gesture
     * detector, clears the image and scrolls back to the top.
     */
    public void init() {

        isLoading = true;

        this.setOnTouchListener(this);
        this.gestureDetector = new GestureDetector(context, new GestureListener());

        //이미지 기본 데이타 셋팅
        toonImageView.setImageBitmap(null);
        toonImageView.setImageDrawable(null);

        this.scrollTo(0, 0);
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * Any drawable counts as drawing; getToonImageHeight dereferences the drawable, so this check
     * belongs before that call.
     */
    public boolean isToonImageDrawing() {
        if(toonImageView.getDrawable() != null)
            return true;

        return false;
    }

    public void setToonImageBitmapBytes(byte[] bitmapBytes) {
        resizeBitmap(toonImageView, bitmapBytes);
    }

    public void setToonImageDrawable(Drawable drawable) {
        toonImageView.setImageDrawable(drawable);
    }

    public Drawable getToonImageDrawable() {
        return toonImageView.getDrawable();
    }

    public int getToonImageHeight() {
        // Drawable.getMinimumHeight falls back to the intrinsic height, so for a bitmap drawable
        // this is the bitmap's pixel height. A NullPointerException is thrown when no drawable is
        // set.
        return toonImageView.getDrawable().getMinimumHeight();
    }

    /**
     * Null data clears the image. Otherwise the bytes are decoded at full resolution (inSampleSize
     * 1) and rescaled so the width matches the display width while keeping the aspect ratio; for
     * example, a 720x2000 image on a 1080-wide display gives a rate of 1.5 and a 1080x3000 bitmap.
     * An OutOfMemoryError or other exception is only logged, and the previous image stays in
     * place.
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

                LogUtil.log(data.length + " " + data);

                Bitmap localBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                // Float division keeps a fractional rate; the int casts in createScaledBitmap
                // truncate the final size.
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
     * Returning true while loading consumes the event, so the ScrollView does not scroll.
     * Afterwards it returns false, so normal scrolling still runs once the detector has seen the
     * event.
     */
    public boolean onTouch(View arg0, MotionEvent arg1) {

        if(isLoading) {
            LogUtil.log("로딩 중 이다......");
            loading++;
            if(loading > 2) {
                isLoading = false;
            }
            return true;
        }

        LogUtil.log("ev.getPointerCount() = " + arg1.getPointerCount());
        // Only single-finger events reach the detector, so multi-touch gestures never produce page
        // taps.
        if(arg1.getPointerCount() == 1) {
            gestureDetector.onTouchEvent(arg1);
        }

        return false;
    }


    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtil.log("onFling");
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * Shares the loading gate with onTouch, so a tap confirmed while loading only counts
         * toward clearing it. Otherwise the view is cut into fifths: on a 1000-wide view width is
         * 200, x below 400 means previous, x above 600 means next, and 400 to 600 inclusive opens
         * the menu.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            if(isLoading) {
                LogUtil.log("로딩 중 이다......");
                loading++;
                if(loading > 2) {
                    isLoading = false;
                }
                return true;
            }

            int width = getWidth()/5;
            LogUtil.log("width = " + getWidth() + ", e.getX() = " + e.getX() + ", width / 5 = " + width);

            if (e.getX() < width * 2) {
                listener.onTapPrev();
            } else if (e.getX() > width * 3) {
                listener.onTapNext();
            } else {
                listener.onTapMenu();
            }

            return false;
        }
    }


    private GestureDetector gestureDetector;


    /**
     * Steps a third of the image height, so an image 3000 tall steps 1000. At the top (prev), or
     * once the image's bottom is in view (next), it calls the listener instead.
     */
    public void moveScroll(boolean givenIsPrev)
    {
        if(givenIsPrev) {
            if(getScrollY() > 0) {
                // A target above zero is clamped by ScrollView to the top.
                smoothScrollTo(0, getScrollY() - (toonImageView.getHeight() / 3) );
            } else {
                if(listener != null) {
                    listener.onTapPrev();
                }
            }
        } else {
            // For a 3000-tall image in a 1000-tall view, next keeps stepping until scrollY reaches
            // 2000; smoothScrollTo clamps any step past the end.
            if(getScrollY() < toonImageView.getHeight() - this.getHeight()) {
                smoothScrollTo(0, getScrollY() + (toonImageView.getHeight() / 3) );
            } else {
                if(listener != null) {
                    listener.onTapNext();
                }
            }
        }
    }
}
