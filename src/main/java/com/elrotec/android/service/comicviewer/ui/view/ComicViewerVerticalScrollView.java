/*
 * Shows two comic page images stacked in a vertical scroll and turns reaching either end of the
 * scroll into a page request. The constructor builds a vertical LinearLayout that holds an upper
 * and a lower ToonZoomImageView, and their shared callback handler passes a one-touch message to
 * the listener as a menu request. Callers load pages through the byte or drawable setters. While
 * isLoading is set, onScrollChanged skips the settling callbacks; after that it asks for the
 * previous page at scroll offset zero, or for the next page when the bottom of the view meets the
 * combined image height. isNextEvent and isPrevEvent record the direction of the last request so
 * the caller can read it.
 */
package com.elrotec.android.service.comicviewer.ui.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;

public class ComicViewerVerticalScrollView extends ScrollView {

	private final static String TAG = "[ComicViewerVarticalScrollView]";

	/**
	 * Message what-value that makes handler report onScrollMenu to the listener.
	 */
	public static final int ONETOUCHEVENT = 0;

	private Context context;

	private ToonZoomImageView aboveImageView;
	private ToonZoomImageView belowImageView;

	private boolean isNextEvent;
	private boolean isPrevEvent;

	private int touchMode;
	private boolean isSeeBarkDirectSetting;

	public interface ToonVarticalScrollViewListener {
		public void onScrollNext();
		public void onScrollPrev();
		public void onScrollMenu();
	}

	private ToonVarticalScrollViewListener listener;

	public void setOnListener(ToonVarticalScrollViewListener listener) {
		this.listener = listener;
	}

	public ComicViewerVerticalScrollView(Context context) {
		this(context, null);
	}

	public ComicViewerVerticalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ComicViewerVerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		try {
			setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));

			LinearLayout ll = new LinearLayout(context, attrs);
			ll.setLayoutParams(new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
			ll.setOrientation(LinearLayout.VERTICAL);

			aboveImageView = new ToonZoomImageView(context);
			aboveImageView.setLayoutParams(new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
			aboveImageView.setScaleType(ImageView.ScaleType.MATRIX);
			// Both image views share this handler, so a one-touch message from either one reaches
			// the same listener.
			aboveImageView.setCallbackHandler(handler);

			belowImageView = new ToonZoomImageView(context);
			belowImageView.setLayoutParams(new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
			belowImageView.setScaleType(ImageView.ScaleType.MATRIX);
			belowImageView.setCallbackHandler(handler);

			ll.addView(aboveImageView);
			ll.addView(belowImageView);
			this.addView(ll);

			aboveImageView.setImageDrawable(null);
			belowImageView.setImageDrawable(null);

			LogUtil.log("this.getVerticalScrollbarWidth() = " + this.getVerticalScrollbarWidth());
			this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			this.setVerticalScrollBarEnabled(true);
			this.setHorizontalScrollBarEnabled(true);
			this.setSmoothScrollingEnabled(true);
			this.requestDisallowInterceptTouchEvent(true);

			// The view starts in loading mode, so the first scroll callbacks from the initial
			// layout do not fire a page request.
			isLoading = true;
			isNextEvent = true;
			isPrevEvent = false;
			touchMode = 0;
		} catch (Exception e) {
			LogUtil.log(e);
		}

	}

	/**
	 * As a field initializer it exists before the constructor body passes it to the image views.
	 * The no-argument Handler binds to the looper of the thread that constructs the view.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == ONETOUCHEVENT) {
				listener.onScrollMenu();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Resets the view for a new page: it clears both images, returns to the top and goes back into
	 * loading mode, so the scrollTo below does not trigger page requests in onScrollChanged.
	 */
	public void init() {
		isLoading = true;
		isNextEvent = true;
		isPrevEvent = false;
		isSeeBarkDirectSetting = false;
		aboveImageView.setImageBitmap(null);
		belowImageView.setImageBitmap(null);
		aboveImageView.setImageDrawable(null);
		belowImageView.setImageDrawable(null);
		this.scrollTo(0, 0);

		touchMode = 0;
	}

	public boolean isSeeBarkDirectSetting() {
		return isSeeBarkDirectSetting;
	}

	public void setSeeBarkDirectSetting(boolean isSeeBarkDirectSetting) {
		this.isSeeBarkDirectSetting = isSeeBarkDirectSetting;
	}

	public boolean isAboveImageDrawing() {
		return aboveImageView.getDrawable() != null;
	}
	
	/**
	 * A null argument collapses the upper view to zero height so it takes no space. Otherwise the
	 * view gets one screen height and shows the decoded bitmap. The cast holds because adding the
	 * view to the LinearLayout replaced its FrameLayout params with LinearLayout params.
	 */
	public void setAboveImageBitmapBytes(final byte[] imageBytes) {
		if (imageBytes == null) {
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) aboveImageView.getLayoutParams();
			ll.height = 0;

			aboveImageView.setLayoutParams(ll);
			aboveImageView.setImageBitmap(null);
			return;
		}

		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) aboveImageView.getLayoutParams();
		ll.height = StringUtils.getScreenHeight(context);

		aboveImageView.setLayoutParams(ll);
		aboveImageView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
	}

	public void setAboveImageDrawable(Drawable drawable) {
		aboveImageView.setImageDrawable(drawable);
	}

	public Drawable getAboveImageDrawable() {
		return aboveImageView.getDrawable();
	}

	public int getAboveImageHeight() {
		Drawable above = aboveImageView.getDrawable();
		return above.getMinimumHeight();
	}

	public int getAboveHeight() {
		return aboveImageView.getHeight();
	}

	public boolean isBelowImageDrawing() {
		return belowImageView.getDrawable() != null;
	}

	/**
	 * Works the same way as setAboveImageBitmapBytes, but for the lower view.
	 */
	public void setBelowImageBitmapBytes(final byte[] imageBytes) {
		if (imageBytes == null) {
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) belowImageView.getLayoutParams();
			ll.height = 0;

			belowImageView.setLayoutParams(ll);
			belowImageView.setImageBitmap(null);
			return;
		}

		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) belowImageView.getLayoutParams();
		ll.height = StringUtils.getScreenHeight(context);

		belowImageView.setLayoutParams(ll);
		belowImageView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
	}

	public void setBelowImageDrawable(Drawable drawable) {
		belowImageView.setImageDrawable(drawable);
	}

	public Drawable getBelowImageDrawable() {
		return belowImageView.getDrawable();
	}

	public int getBelowImageHeight() {
		Drawable below = belowImageView.getDrawable();
		return below.getMinimumHeight();
	}

	public int getBelowHeight() {
		return belowImageView.getHeight();
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	/**
	 * Reads only the image bounds, since inJustDecodeBounds decodes no pixels, and scales the
	 * height to the screen width, rounding up. An 800x2400 image on a 1080-wide screen gives
	 * ceil(1080*2400/800) = 3240. A result below the screen height is raised to it, so 800x1000
	 * (1350) on a 1920-high screen returns 1920.
	 */
	public int getImageHeight(final byte[] imageBytes) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

		int origw = options.outWidth;
		int origh = options.outHeight;
		int calHeight = (int) Math.ceil(StringUtils.getScreenWidth(context) * (float) origh / (float) origw);

		// never smaller than the screen height
		return (int) (calHeight < StringUtils.getScreenHeight(context) ? StringUtils.getScreenHeight(context) : calHeight);
	}

	public boolean isNextEvent() {
		return isNextEvent;
	}

	public boolean isPrevEvent() {
		return isPrevEvent;
	}

	/**
	 * Counts the scroll callbacks swallowed while isLoading is set.
	 */
	private boolean isLoading = false;
	private int loading = 0;

	private PointF start = new PointF();
	/**
	 * Blocks a second page request for 500 ms after one is sent, because several scroll callbacks
	 * can arrive at the same edge.
	 */
	private boolean isRequestPageDouble = false;

	/**
	 * Sends a synthetic touch-down at (0,0) through normal dispatch. For a ScrollView a touch-down
	 * stops a running fling, so the view does not keep scrolling after the page request.
	 */
	public void onEventMotionDownEvent() {
		MotionEvent DownMotionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0);
		dispatchTouchEvent(DownMotionEvent);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	private int totalHeight;
	private int moveEndHeight;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		LogUtil.log("this.getHeight() = " + this.getHeight());
		LogUtil.log("aboveImageView.getHeight() = " + aboveImageView.getHeight());
		LogUtil.log("belowImageView.getHeight() = " + belowImageView.getHeight());
		LogUtil.log("this.getScrollY() = " + this.getScrollY());

		// ignore the first scroll callbacks after a page load
		if (isLoading) {
			// Each callback increments loading. On the third one it resets to 0 and clears
			// isLoading, but that call still returns, so the fourth callback after a load is the
			// first one checked.
			loading++;

			if (loading > 2) {
				loading = 0;
				isLoading = false;				
			}
			return;
		}


		// The bottom test needs exact equality. For example, with both views 1920 high and a
		// 1920-high scroll view, moveEndHeight reaches 3840 = totalHeight at scrollY 1920.
		totalHeight = aboveImageView.getHeight() + belowImageView.getHeight(); 
		moveEndHeight = this.getHeight() + this.getScrollY();

		if (this.getScrollY() == 0) {
			LogUtil.logLine();
			LogUtil.log("스크롤 위에 도달했다...이전 페이지 요청.. ");
			LogUtil.logLine();
			// A Runnable posted 500 ms later clears the flag. The bottom branch shares the flag,
			// so a top request also blocks a bottom request in that window.
			if(!isRequestPageDouble) {
				isRequestPageDouble = true;
				onEventMotionDownEvent();
				onListenerScrollPrev();
				Handler delayHandler = new Handler();
				delayHandler.postDelayed(new Runnable(){

					@Override
					public void run() {
						isRequestPageDouble = false;
					}
				}, 500);
				
			}
		} else if (totalHeight == moveEndHeight) {
			LogUtil.logLine();
			LogUtil.log("스크롤 아래 도달 했다..다음 페이지 요청.");
			LogUtil.logLine();

			if(!isRequestPageDouble) {
				isRequestPageDouble = true;
				onEventMotionDownEvent();
				onListenerScrollNext();
				Handler delayHandler = new Handler();
				delayHandler.postDelayed(new Runnable(){

					@Override
					public void run() {
						isRequestPageDouble = false;
					}
				}, 500);
			}
		}

		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * Acts only when a listener is set. It puts the view back into loading mode before the call,
	 * so the scroll jumps caused by swapping page content are ignored.
	 */
	private void onListenerScrollNext() {
		if (listener != null) {
			isLoading = true;
			isNextEvent = true;
			isPrevEvent = false;

			listener.onScrollNext();
		}
	}

	/**
	 * Mirrors onListenerScrollNext with the direction flags reversed.
	 */
	private void onListenerScrollPrev() {
		if (listener != null) {
			isLoading = true;
			isNextEvent = false;
			isPrevEvent = true;

			listener.onScrollPrev();
		}
	}

	/**
	 * Scrolls by about a third of the lower view height: 1920/3.1 = 619.35, cut to 619 px.
	 * smoothScrollTo clamps the target to the scroll range.
	 */
	public void moveScroll(boolean isUp) {

		if (isUp) {
			smoothScrollTo(0, this.getScrollY() - ((int)(belowImageView.getHeight()/3.1)));
		} else {
			smoothScrollTo(0, this.getScrollY() + ((int)(belowImageView.getHeight()/3.1)));
		}  
	}
}
