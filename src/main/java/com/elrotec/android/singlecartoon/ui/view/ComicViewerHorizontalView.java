/*
 * Vertical page viewer that stacks two ImageViews, above and below, in one LinearLayout inside a
 * ScrollView. When scrolling reaches the top or bottom, it asks its ToonHorizontalViewListener for
 * the previous or next page. Requests come from onScrollChanged, when the scroll lands exactly on
 * an edge, and from onTouchEvent, when a drag released at an edge points past it. A tap asks for
 * the menu instead. Each request sets isLoading, which blocks edge checks and touch handling until
 * the caller calls setLoading(false).
 */
package com.elrotec.android.singlecartoon.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.elrotec.android.singlecartoon.util.LogUtil;

/**
 * 만화 뷰어 - (가로 스크롤)세로 구현(가로 뷰어)
 */
public class ComicViewerHorizontalView extends ScrollView{
    
    private static final String TAG = "[ComicViewerHorizontalView]";
    private Context context;
    
    /** 화면 생성 중 */
    private boolean isLoading = false;
    
    /** 다음 이벤트 생성 했는지? */
    private boolean isNextEvent;
    
    /** 이전 이벤트 생성 했는지? */
    private boolean isPrevEvent;
    
    /** Seek Bar 다이렉트 세팅 */
    private boolean isSeeBarkDirectSetting;
    
    /** 상단 이미지뷰 */
    private ImageView aboveImageView;
    
    /** 하단 이미지뷰 */
    private ImageView belowImageView;
    
    /** 터치 시작 좌표, 터치 모드 */
    private PointF start = new PointF(); 
    /**
     * Gesture state: 0 at touch down or while within the 20px tap zone, and -1 once a move leaves
     * it. ACTION_UP adds one, so 1 means a tap and 0 means a drag.
     */
    private int touchMode;
    
    /** 스크롤 */
    private int totalHeight;
    /**
     * Bottom of the visible window in content coordinates; it equals totalHeight exactly when
     * scrolled to the bottom.
     */
    private int moveEndHeight;
    
    //---------------------------------------------------------
    // ToonHorizontalViewListener ----------------------
    //---------------------------------------------------------
    /**
     * 뷰어 이벤트 생성     
     */
    public interface ToonHorizontalViewListener {
        /**
         * 이전 Index값(0)에서 더이상 Scroll을 위로 할수 없는 경우<br/>
         * - 이전 뷰로 이동하기 위한 이벤트 리스너 생성.
         */
        public void onScrollPrev();
        
        /**
         * 다음 Index값(마지막)에서 더이상 Sroll을 아래로 할수 없는 경우<br/>
         * - 다음뷰로 이동하기 위한 이벤트 리스너 생성.
         */
        public void onScrollNext();
        
        /**
         * 메뉴가 있는 메뉴 바 이동 이벤트 리스너 생성.
         */
        public void onScrollMenu();
    }
    private ToonHorizontalViewListener listener;
    
    /**
     * ToonHorizontalViewListener 클래스 생성
     * @param listener
     */
    public void setOnListener(ToonHorizontalViewListener listener) {
        // Without a listener, edge requests neither call out nor change the loading or direction
        // flags, because both request methods check for it first.
        this.listener = listener;
    }
    
    //---------------------------------------------------------
    // Constructor ----------------------
    //---------------------------------------------------------
    
    public ComicViewerHorizontalView(Context context) {
        this(context, null);
    }
    public ComicViewerHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * 생성자
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ComicViewerHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        this.context = context;
        
        try {
	        // FILL_PARENT on both axes makes the viewer take its parent's full area.
	        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
	        
	        LinearLayout linearLayout = new LinearLayout(context, attrs);
	        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
	        linearLayout.setLayoutParams(params);
	        // Vertical orientation puts below under above, so the scroll content height is the sum
	        // of both image heights, which the edge checks rely on.
	        linearLayout.setOrientation(LinearLayout.VERTICAL);
	        
	        // above
	        this.aboveImageView = new ImageView(context);
	        this.aboveImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
	        // Blue and yellow backgrounds show through wherever an image view has no bitmap.
	        this.aboveImageView.setBackgroundColor(Color.BLUE);
	        // MATRIX draws the bitmap unscaled from the top-left, so resizeBitmap's screen-width
	        // scaling decides how each image fills the width.
	        this.aboveImageView.setScaleType(ImageView.ScaleType.MATRIX);
	        
	        // below
	        this.belowImageView = new ImageView(context);
	        this.belowImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
	        this.belowImageView.setBackgroundColor(Color.YELLOW);
	        this.belowImageView.setScaleType(ImageView.ScaleType.MATRIX);
	        
	        linearLayout.addView(this.aboveImageView);
	        linearLayout.addView(this.belowImageView);
	        this.addView(linearLayout);
	        
	        this.aboveImageView.setImageDrawable(null);
	        this.belowImageView.setImageDrawable(null);
	        
	        LogUtil.log("this.getVerticalScrollbarWidth() = " + this.getVerticalScrollbarWidth());
	        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	        this.setVerticalScrollBarEnabled(true);
	        this.setHorizontalScrollBarEnabled(true);
	        this.setSmoothScrollingEnabled(true);
	        this.requestDisallowInterceptTouchEvent(true);
	        
	        // Starts in the loading state, so no edge or touch handling runs until
	        // setLoading(false).
	        this.isLoading = true;
	        this.isNextEvent = true;
	        this.isPrevEvent = false;
	        this.touchMode = 0;
        } catch (Exception e) {
            // Any failure during setup is only logged, and construction continues.
            LogUtil.log(e);
        }
    }
    
    /**
     * 초기화
     */
    public void init() {
        // Returns to the constructor's state: loading, direction next, seek flag off, both images
        // cleared and scroll back at the top.
        this.isLoading = true;
        this.isNextEvent = true;
        this.isPrevEvent = false;
        this.isSeeBarkDirectSetting = false;
        
        this.aboveImageView.setImageBitmap(null);
        this.belowImageView.setImageBitmap(null);

        this.aboveImageView.setImageDrawable(null);
        this.belowImageView.setImageDrawable(null);
        
        this.scrollTo(0, 0);
        this.touchMode = 0;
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
    
    //---------------------------------------------------------
    // function ----------------------
    //---------------------------------------------------------
    public boolean isAboveImageDrawing() {
        // True once an image is set; resizeBitmap clears the image for resId 0 or when memory runs
        // out.
        return this.aboveImageView.getDrawable() != null;
    }
    /**
     * 상단 Bitmap 사이즈 맞추기 
     * @param resId
     */
    public void setAboveImageBitmapResources(int resId) {
        this.resizeBitmap(this.aboveImageView, resId);
    }
    
    /**
     * 상단 Drawable 설정
     * @param drawable
     */
    public void setAboveImageDrawable(Drawable drawable) {
        this.aboveImageView.setImageDrawable(drawable);
    }
    
    public Drawable getAboveImageDrawable() {
        return this.aboveImageView.getDrawable();
    }
    
    public int getAboveImageHeight() {
        // Requires a drawable. Without one, getDrawable returns null and this call throws a
        // NullPointerException, so check isAboveImageDrawing first.
        return this.aboveImageView.getDrawable().getMinimumHeight();
    }
    
    public boolean isBelowImageDrawing() {
        return this.belowImageView.getDrawable() != null;
    }
    /**
     * 하단 Bitmap 사이즈 맞추기
     * @param resId
     */
    public void setBelowImageBitmapResources(int resId) {
        this.resizeBitmap(this.belowImageView, resId);
    }
    
    /**
     * 하단 Drawable 설정
     * @param drawable
     */
    public void setBelowImageDrawable(Drawable drawable) {
        this.belowImageView.setImageDrawable(drawable);
    }
    
    public Drawable getBelowImageDrawable() {
        return this.belowImageView.getDrawable();
    }
    
    public int getBelowImageHeight() {
        // Same precondition as getAboveImageHeight, checked with isBelowImageDrawing.
        return this.belowImageView.getDrawable().getMinimumHeight();
    }
    
    public boolean isNextEvent() {
        return isNextEvent;
    }
    
    public boolean isPrevEvent() {
        return isPrevEvent;
    }
    
    public void onEventMotionDownEvent() {                        
        // Sends this view a synthetic ACTION_DOWN at (0,0) with the current uptime. If isLoading
        // is still false, onTouchEvent resets touchMode to 0 and the start point to the origin.
        this.dispatchTouchEvent( MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0) );
    }
    
    /**
     * View resize
     * @param view
     * @param resId
     */
    private void resizeBitmap(ImageView view, int resId) {
        try {
            LogUtil.logMemory();
            
            // resId 0 means no resource, so the image is simply cleared.
            if (resId == 0) {
                view.setImageBitmap(null);
                return;
            }
            
            // The target width is the full display width in pixels, not this view's own width.
            float width = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 1 decodes at full resolution before scaling, so the source and the
            // scaled copy are both in memory for a moment.
            options.inSampleSize = 1;
            Bitmap tempBitmap = BitmapFactory.decodeResource(this.getResources(), resId, options);

            // 화면 너비에 맞춰 비율대로 높이 계산
            float ratio = width / tempBitmap.getWidth();
            // For a 720px screen and a 480x1200 image, the ratio is 1.5 and the scaled bitmap
            // becomes 720x1800.
            float scaleHeight = tempBitmap.getHeight() * ratio;
            LogUtil.log("scaleHeight = " + scaleHeight);
            
            // Casting to int truncates, so up to one pixel of fractional height is dropped.
            Bitmap bitmap = Bitmap.createScaledBitmap(tempBitmap, (int)width, (int)scaleHeight, true);
            view.setImageBitmap(bitmap);
            LogUtil.logMemory();
        } catch (OutOfMemoryError e) {
            // 메모리가 부족시 발생.
            LogUtil.log("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
            // On out of memory the image is cleared, so isAboveImageDrawing / isBelowImageDrawing report false.
            view.setImageBitmap(null);
            LogUtil.log(e);
            LogUtil.log("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
        } catch (Exception e) {
            // Other failures, such as a null result from decodeResource, are only logged and leave
            // the previous image in place.
            LogUtil.log(e);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    
    /**
     * 스크롤 변경
     * - 이미지뷰에서 끝으로 스크롤 처리.
     * - 다음 이벤트 생성.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        LogUtil.log("this.getHeight() = " + this.getHeight());
        LogUtil.log("aboveImageView.getHeight() = " + this.aboveImageView.getHeight());
        LogUtil.log("belowImageView.getHeight() = " + this.belowImageView.getHeight());
        
        LogUtil.log("this.getScrollY() = " + this.getScrollY());
        
        // While loading, the edges are not checked.
        if (this.isLoading) {
            return;
        }
        
        // Content height is the two image heights, since the LinearLayout holds nothing else. For
        // example, 1800 + 1800 gives a total of 3600.
        this.totalHeight = this.aboveImageView.getHeight() + this.belowImageView.getHeight();
        // With a 1200px viewport and that 3600 total, the bottom is reached at scrollY 2400, where
        // 1200 + 2400 equals 3600. The match must be exact.
        this.moveEndHeight = this.getHeight() + this.getScrollY();
        
        // The top is tested before the bottom, so one scroll change fires at most one request.
        if( this.getScrollY() == 0 ) {
            LogUtil.logLine();
            LogUtil.log("스크롤 위에 도달했다...이전 페이지 요청.. ");
            LogUtil.logLine();
            // The synthetic down is sent before the request sets isLoading, so onTouchEvent still
            // handles it and resets the gesture state.
            this.onEventMotionDownEvent();
            this.onListenerScrollPrev();
        } else if( this.totalHeight == this.moveEndHeight ) {
            LogUtil.logLine();
            LogUtil.log("스크롤 아래 도달 했다..다음 페이지 요청.");
            LogUtil.logLine();
            this.onEventMotionDownEvent();
            this.onListenerScrollNext();
        }
        
        super.onScrollChanged(l, t, oldl, oldt);
    }
    
    /**
     * Sets isLoading before calling out, so scroll and touch events during the listener's work
     * cannot fire a second request until setLoading(false).
     */
    private void onListenerScrollNext() {
        if (this.listener != null) {
            this.isLoading = true;
	        this.isNextEvent = true;
	        this.isPrevEvent = false;
            listener.onScrollNext();
        }
    }
    
    /**
     * Mirror of onListenerScrollNext for the top edge, recording the direction as previous.
     */
    private void onListenerScrollPrev() {
        if (this.listener != null) {
            this.isLoading = true;
	        this.isNextEvent = false;
	        this.isPrevEvent = true;
            listener.onScrollPrev();
        }
    }
    
    /**
     * 스크롤 터치 이벤트
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {                
        LogUtil.log("ev.getPointerCount() = " + ev.getPointerCount() );
        
        // While loading, touches are consumed here and never reach ScrollView, so the user cannot
        // scroll until loading ends.
        if (this.isLoading) {
            return true;
        }
        
        // ACTION_MASK strips the pointer index bits, so the switch compares only the action code.
        switch(ev.getAction() & MotionEvent.ACTION_MASK){
        case MotionEvent.ACTION_DOWN:
            this.touchMode = 0;
            start.set(ev.getX(), ev.getY());
            break;
        case MotionEvent.ACTION_MOVE:
            PointF mid = new PointF(ev.getX(), ev.getY());
            // Distances are measured from the original down point, not the previous move, so
            // returning into the zone sets the mode back to 0.
            float x = this.start.x - mid.x;
            float y = this.start.y - mid.y;
            
            // 20px 이내의 이동은 탭으로 간주
            if(x < 20 && x > -20 && y < 20 && y > -20) {
                this.touchMode = 0;
            } else {
                // Example: a down at (100,500) and a move to (105,560) give y = -60, outside the
                // zone, so the mode becomes -1.
                this.touchMode = -1;
            }
            
            break;
        case MotionEvent.ACTION_UP:
            // A tap turns 0 into 1 and reaches the menu branch; a drag turns -1 into 0 and reaches
            // the edge checks. A touch with no move events stays at 0 and so counts as a tap.
            this.touchMode++;
            if (this.touchMode == 0) {
                PointF mid2 = new PointF(ev.getX(), ev.getY());
                
                // A finger pulled down at the top asks for the previous page; pushed up at the
                // bottom, it asks for the next. Both use the current edge values.
                if (mid2.y - this.start.y > 0) {
                    // Example: a down at y 500 and an up at y 560 give +60, a finger pulled down;
                    // at scrollY 0 this requests the previous page.
                    if (this.getScrollY() == 0) {
                        this.onListenerScrollPrev();
                    }
                } else if (mid2.y - this.start.y < 0) {
                    // The bottom test is recomputed from the current heights rather than read from
                    // totalHeight and moveEndHeight, which only onScrollChanged updates.
                    if (this.aboveImageView.getHeight() + this.belowImageView.getHeight() == this.getHeight() + this.getScrollY()) {
                        this.onListenerScrollNext();
                    }
                }
            } else if (this.touchMode == 1) {
                // Reset so the next gesture starts as a tap candidate even if no down event
                // arrives.
                this.touchMode = 0;
                if (this.listener != null) {
                    this.listener.onScrollMenu();
                }
            }
            break;
        }

        // The event still goes to ScrollView afterwards, so normal scrolling carries on alongside
        // the edge and menu handling.
        return super.onTouchEvent(ev);
    }
    
}
