/*
 * Shows an image through a transform matrix, first fitted to the view's width (or to its height if
 * that would overflow) and centred, and lets the user drag it with one finger and pinch-zoom it
 * with two. After every touch event, matrixTurning clamps the matrix so the image cannot drift
 * past its edges, grow beyond twice the fitted scale, or shrink below the fit, and it re-centres
 * any axis narrower than the view. Single-pointer events also go to a GestureDetector, which turns
 * taps and flings into prev/next/menu callbacks according to a stored scroll preference. The
 * fitted scale kept in defaultScale also decides whether the parent may take over horizontal
 * touches.
 */
package com.elrotec.android.service.comicviewer.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;

///*************************************************************************************************
//* Summary      : 이미지의 따른 대응 뷰.
//*
//*
//***************************************************************************************************/
@SuppressWarnings("deprecation")
public class ComicZoomImageView extends ImageView implements View.OnTouchListener {

	/**
	 * Fling limits in pixels, and pixels per second for velocity: the swipe must travel more than
	 * 250 horizontally, drift no more than 250 vertically, and move faster than 400.
	 */
	private static final int SWIPE_MIN_DISTANCE = 250;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 400;

	private Context context;
	private GestureDetector gestureDetector;


	/**
	 * matrix is the live transform; savedMatrix is a snapshot taken when a drag or pinch starts;
	 * savedMatrix2 holds the last clamped result, and the two-times zoom cap restores its
	 * translation.
	 */
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private Matrix savedMatrix2 = new Matrix();

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private int mode = NONE;

	/**
	 * start is the touch-down point for drags, mid is the pinch pivot (also reused by double tap),
	 * and oldDist is the finger spacing when the pinch began.
	 */
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist = 1f;
	/**
	 * False until a layout has fitted the current image; each image setter clears it so the next
	 * layout refits with real view dimensions.
	 */
	private boolean isInit = false;

	private static final int WIDTH = 0;
	private static final int HEIGHT = 1;
	/**
	 * Fitted scale from setImagePit; both entries hold the same uniform value, which serves as the
	 * minimum zoom, the base for the 2x and 1.5x limits, and the "not zoomed" test.
	 */
	float[] defaultScale = new float[2];

	public ComicZoomImageView(Context context) {
		super(context);
		init(context);
	}

	public ComicZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ComicZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * MATRIX scale type is required, otherwise ImageView would ignore setImageMatrix.
	 */
	private void init(Context context) {
		this.context = context;
		setOnTouchListener(this);
		gestureDetector = new GestureDetector(context, new GestureListener());
		setScaleType(ImageView.ScaleType.MATRIX);
	}

    /**
     * Width and height are zero before the first layout, so fitting must be repeated here;
     * afterwards it only runs again when the bounds change.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (isInit == false){
        	init();
        	isInit = true;
		}
        else if (changed) {
        	init();
        }
    }

    /**
     * Fits immediately, and clearing isInit forces another fit at the next layout in case the view
     * has no size yet.
     */
    public void setImageBitmap(Bitmap bm) {
    	super.setImageBitmap(bm);
    	isInit = false;
    	init();
    }
    public void setImageDrawable(Drawable drawable){
    	super.setImageDrawable(drawable);
    	isInit = false;
    	init();
    }
    public void setImageResource(int resId) {
    	super.setImageResource(resId);
    	isInit = false;
    	init();
    };

	/**
	 * matrixTurning clamps with the previous defaultScale, and then setImagePit overwrites scale
	 * and translation with a fresh fit.
	 */
	protected void init() {
		matrixTurning(matrix , this);
		setImageMatrix(matrix);
		setImagePit();
	}

	/**
	 * Sets scale and translation from scratch and records the fit in defaultScale, keeping the
	 * other matrix entries. Example: a 1080x1920 view and an 800x2000 image give fitScale 1.35,
	 * but 2000*1.35=2700 > 1920, so the scale becomes 0.96. The image is then about 768 wide, so
	 * transX = 540-384 = 156.
	 */
	public void setImagePit() {
  		float []value = new float[9];
  		matrix.getValues(value);
  		int width = getWidth();
  		int height = getHeight();
  		Drawable drawable = getDrawable();
  		if (drawable == null) {
  			return;
  		}
  		
  		int intrinsicWidth = drawable.getIntrinsicWidth();
  		int intrinsicHeight = drawable.getIntrinsicHeight();
  		float wScale = value[Matrix.MSCALE_X];
  		float hScale = value[Matrix.MSCALE_Y];
  		value[Matrix.MTRANS_X] = 0;
  		value[Matrix.MTRANS_Y] = 0;

  		
  		// 양쪽의 배율
  		float fitScale = width / (float) intrinsicWidth;
  		value[Matrix.MSCALE_X] = fitScale;
  		value[Matrix.MSCALE_Y] = fitScale;
  		
  		
  		// 공식은 intrinsicWidth * scale이지만 Matrix가 적용을 시켰지만 onLayout을 반영하지 못했으니 실제값 적용 X
  		int resultWidth = (int)(intrinsicWidth * fitScale);
  		int resultHeight = (int)(intrinsicHeight * fitScale);
  		if(resultWidth > width){
  			value[Matrix.MSCALE_X] = fitScale;
  			value[Matrix.MSCALE_Y] = fitScale;
  		}
  		// Too tall at the width fit, so fit the height instead; this yields the smaller of the two
  		// ratios.
  		if(resultHeight > height){
  			float ratio = height / (float) intrinsicHeight;
  				value[Matrix.MSCALE_X] = ratio;
  				value[Matrix.MSCALE_Y] = ratio;
  		}

  		wScale = value[Matrix.MSCALE_X];
  		hScale = value[Matrix.MSCALE_Y];
  		resultWidth = (int)(intrinsicWidth * wScale);
  		resultHeight = (int)(intrinsicHeight * hScale);
  		defaultScale[WIDTH] = wScale;
  		defaultScale[HEIGHT] = hScale;

  		// Centre on each axis where the fitted image is smaller than the view; the other axis
  		// keeps translation 0.
  		if(resultWidth < width){
  			value[Matrix.MTRANS_X] = (float) (width / 2f - resultWidth / 2f);
  		}
  		if(resultHeight < height){
  			value[Matrix.MTRANS_Y] = (float) (height / 2f - resultHeight / 2f);
  		}
  		
  		matrix.setValues(value);

  		setImageMatrix(matrix);
	}

	/**
	 * Always consumes the event. Drag and pinch both rebuild matrix from savedMatrix, so each move
	 * applies the total change since the gesture began rather than accumulating increments.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		LogUtil.log("ev.getPointerCount() = " + event.getPointerCount());
		// Handle touch events here...
    	ImageView view = (ImageView) v;
    	switch (event.getAction() & MotionEvent.ACTION_MASK) {
    		case MotionEvent.ACTION_DOWN:
    			LogUtil.log("ACTION_DOWN");
    			// DOWN always restarts in DRAG mode, so a mode left by an earlier gesture cannot
    			// carry over.
    			savedMatrix.set(matrix);
    			start.set(event.getX(), event.getY());
    			
    			mode = DRAG;
    			break;
    		case MotionEvent.ACTION_UP:
    			LogUtil.log("ACTION_UP");
    			break;
    		case MotionEvent.ACTION_POINTER_UP:
    			LogUtil.log("ACTION_POINTER_UP");
    			// Once one finger of a pinch lifts, the remaining finger does not drag until a new
    			// DOWN.
    			mode = NONE;
    			break;
    		case MotionEvent.ACTION_MOVE:
    			LogUtil.log("ACTION_MOVE");
    			if (mode == DRAG) {
    				matrix.set(savedMatrix);
    				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y); // create the transformation in the matrix of points  	
    			} else if (mode == ZOOM && event.getPointerCount() == 2) {
    				float newDist = spacing(event);
    				LogUtil.log("newDist = " + newDist);
    				// Spacing under 10 px is ignored, which keeps the newDist/oldDist ratio from
    				// collapsing when the fingers nearly meet.
    				if (newDist > 10f) {
    					matrix.set(savedMatrix);
    					float tScale = (newDist / oldDist);
    					LogUtil.log("newDist = " + newDist + ", scale = " + tScale);
    					matrix.postScale(tScale, tScale, mid.x, mid.y);

    				}
    			}
    			break;
    		case MotionEvent.ACTION_POINTER_DOWN:
    			LogUtil.log("ACTION_POINTER_DOWN");
    			oldDist = spacing(event);
    			// A pinch only starts if the fingers are more than 10 px apart; the parent is then
    			// stopped from stealing the gesture.
    			if (oldDist > 10f) {
    				savedMatrix.set(matrix);
    				midPoint(mid, event);
    				mode = ZOOM;
    				getParent().requestDisallowInterceptTouchEvent(true);
    			}
    			break;
    	}

    	LogUtil.log("mode = " + mode);
    	// Only single-pointer events feed the detector, so pinches never become taps or flings.
    	if (event.getPointerCount() == 1) {
    		gestureDetector.onTouchEvent(event);
    	}
  		
    	// Clamping runs after the detector so that double-tap changes are also bounded and
    	// centred.
    	matrixTurning(matrix, view);
    	view.setImageMatrix(matrix);

  		// At the fitted scale the parent may intercept (for example to swipe between pages); once
  		// zoomed, the view keeps the touches.
  		if (matrixDefaultComparison(matrix)) {
  			getParent().requestDisallowInterceptTouchEvent(false);
		}
  		else {
  			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true; // indicate event was handled
	}

	/**
	 * Exact float comparison of the X scale with the fitted scale; any other value counts as
	 * zoomed.
	 */
	private boolean matrixDefaultComparison(Matrix matrix) {
		float[]values = new float[9];
		matrix.getValues(values);

		if (values[Matrix.MSCALE_X] == defaultScale[WIDTH]) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/** Determine the space between the first two fingers */
	private float spacing(MotionEvent event) {
		// Needs at least two pointers. Example: (100,100) and (400,500) are 500 apart.
		float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return (float) Math.sqrt(x * x + y * y);
	}

	/** Calculate the mid point of the first two fingers */
	private void midPoint(PointF point, MotionEvent event) {
		// Average of the first two pointers, used as the pinch pivot.
		float x = event.getX(0) + event.getX(1);
	    float y = event.getY(0) + event.getY(1);
	    point.set(x / 2, y / 2);
	}
	

	/**
	 * Works on a copy of the nine values and writes them back once, so the steps below are
	 * order-dependent: translation clamp, 2x cap, minimum scale, then centring.
	 */
	private void matrixTurning(Matrix matrix, ImageView view) {
		float []value= new float[9];

		matrix.getValues(value);
		float[]savedMatrix2Value = new float[9];
		savedMatrix2.getValues(savedMatrix2Value);
  		
  		int availableWidth = view.getWidth();
  		int availableHeight = view.getHeight();
		Drawable drawable = view.getDrawable();
		if (drawable == null) {
			return;
		}
  		int intrinsicWidth = drawable.getIntrinsicWidth();
  		int intrinsicHeight = drawable.getIntrinsicHeight();
  		int resultWidth = (int)(intrinsicWidth * value[Matrix.MSCALE_X]);
  		int resultHeight = (int)(intrinsicHeight * value[Matrix.MSCALE_Y]);
  		
  		// 장축 이동한계
  		if (value[Matrix.MTRANS_X] < availableWidth - resultWidth) {
  			// Keeps translation between (view size - image size) and 0, so no gap opens at any
  			// edge. When the image is smaller than the view, this ends at 0 and the centring step
  			// below sets the final offset.
  			value[Matrix.MTRANS_X] = availableWidth - resultWidth;
		}
  		if (value[Matrix.MTRANS_Y] < availableHeight - resultHeight) {
  			value[Matrix.MTRANS_Y] = availableHeight - resultHeight;
  		}
  		if (value[Matrix.MTRANS_X] > 0) {
  			value[Matrix.MTRANS_X] = 0;
		}
  		if (value[Matrix.MTRANS_Y] > 0) {
  			value[Matrix.MTRANS_Y] = 0;
  		}

  		// 2배 이상 확대되지 않도록 제한
		if(value[Matrix.MSCALE_X] > defaultScale[0] * 2f || value[Matrix.MSCALE_Y] > defaultScale[0] * 2f){
			// Caps both axes at twice the fitted scale and restores the last clamped translation,
			// so the pinch pivot's shift is dropped rather than jumping the image.
			value[Matrix.MSCALE_X] = defaultScale[0] * 2f;
			value[Matrix.MSCALE_Y] = defaultScale[0] * 2f;
			
			value[Matrix.MTRANS_X] = savedMatrix2Value[Matrix.MTRANS_X];
			value[Matrix.MTRANS_Y] = savedMatrix2Value[Matrix.MTRANS_Y];
		}
  		
  		// An image whose natural size fits the view is simply held at no less than the fitted
  		// scale.
  		if(intrinsicWidth <= availableWidth && intrinsicHeight <= availableHeight){
  			if(value[Matrix.MSCALE_X] < defaultScale[WIDTH]){
  				value[Matrix.MSCALE_X] = defaultScale[WIDTH];
  			}
  			if(value[Matrix.MSCALE_Y] < defaultScale[HEIGHT]){
  				value[Matrix.MSCALE_Y] = defaultScale[HEIGHT];
  			}
  		}
  		else {
  			// A larger image zoomed out so far that it is smaller on both axes is refitted: a
  			// portrait image (width < height) uses the height ratio, anything else the width
  			// ratio.
  			if (resultWidth < availableWidth && resultHeight < availableHeight) {
  			// 장축
  			int sizeFlag = intrinsicWidth < intrinsicHeight ? WIDTH :HEIGHT;
  			// 양쪽의 배율
  			if (sizeFlag == HEIGHT) {
  				value[Matrix.MSCALE_X] = availableWidth / (float) intrinsicWidth;
  				value[Matrix.MSCALE_Y] = availableWidth / (float) intrinsicWidth;
  			}
  			if (sizeFlag == WIDTH) {
  				value[Matrix.MSCALE_X] = availableHeight / (float) intrinsicHeight;
  				value[Matrix.MSCALE_Y] = availableHeight / (float) intrinsicHeight;
  			}

  			// 공식은 intrinsicWidth * scale이지만 Matrix가 적용을 시켰지만 onLayout을 반영하지 못했으니 실제값 적용 X
  			resultWidth = (int)(intrinsicWidth * value[Matrix.MSCALE_X]);
  			resultHeight = (int)(intrinsicHeight * value[Matrix.MSCALE_Y]);
  			// If the chosen ratio overflows the other axis, fall back to that axis's ratio so the
  			// whole image fits. Example: a 1200x800 image in a 1080x1920 view gets 0.9, which is
  			// 1080x720.
  			if (resultWidth > availableWidth) {
  				value[Matrix.MSCALE_X] = availableWidth / (float) intrinsicWidth;
  				value[Matrix.MSCALE_Y] = availableWidth / (float) intrinsicWidth;

  			}
  			if(resultHeight > availableHeight){
  				value[Matrix.MSCALE_X] = availableHeight / (float) intrinsicHeight;
  				value[Matrix.MSCALE_Y] = availableHeight / (float) intrinsicHeight;

  			}
		}
  		}
  			
  		
  		//center
  		resultWidth = (int)(intrinsicWidth * value[Matrix.MSCALE_X]);
  		resultHeight = (int)(intrinsicHeight * value[Matrix.MSCALE_Y]);
  		// Re-centring after any scale change; in the example above, transY = 960-360 = 600.
  		if(resultWidth < availableWidth){
  			value[Matrix.MTRANS_X] = (float) (availableWidth / 2f - resultWidth / 2f);
  		}
  		if(resultHeight < availableHeight){
  			value[Matrix.MTRANS_Y] = (float) (availableHeight / 2f - resultHeight / 2f);
  		}

  		matrix.setValues(value);
  		// Recorded so that the 2x cap on a later event can restore this translation.
  		savedMatrix2.set(matrix);
	}




    /** Show an event in the LogCat view, for debugging */
    private void dumpEvent(MotionEvent event) {
       // Writes a debug log line with the action name, the acting pointer id for POINTER_DOWN/UP,
       // and each pointer's id and integer coordinates.
       String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" ,
          "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
       StringBuilder sb = new StringBuilder("event ACTION_");
       int action = event.getAction();
       int actionCode = action & MotionEvent.ACTION_MASK;
       sb.append(names[actionCode]);
       if (actionCode == MotionEvent.ACTION_POINTER_DOWN
             || actionCode == MotionEvent.ACTION_POINTER_UP) {
          sb.append("(pid " ).append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
          sb.append(")" );
       }
       sb.append("[" );
       for (int i = 0; i < event.getPointerCount(); i++) {
          sb.append("#" ).append(i);
          sb.append("(pid " ).append(event.getPointerId(i));
          sb.append(")=" ).append((int) event.getX(i));
          sb.append("," ).append((int) event.getY(i));
          if (i + 1 < event.getPointerCount())
             sb.append(";" );
       }
       sb.append("]" );
       LogUtil.log(sb.toString());
    }


	/**
	 * Navigation callbacks raised by taps and flings; no callbacks are made while no listener is
	 * set.
	 */
	public interface OnComicZoomImageViewListener{
		void onTapPrev();
		void onTapNext();
		void onTapMenu();	
	}
	OnComicZoomImageViewListener listener;
	
	
	public void setOnTapListener(OnComicZoomImageViewListener listener){
		this.listener = listener;
	}
	
	/**
	 * Receives only single-pointer events from onTouch and reads the outer matrix, defaultScale
	 * and listener.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
			LogUtil.log("onFling");
			try {
				// Returning false here leaves an overly vertical fling unhandled.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
					return false;
				}

				if (listener != null) {
					// An empty stored preference is rewritten as "N". In "N" mode swipes and edge
					// taps navigate; any other value makes every fling or tap open the menu.
					String YNValue = StringUtils.getAppPreferences(context, "SharedPreferences_key_Setup_Scroll_YN", "N");
					if (TextUtils.isEmpty(YNValue)) {
						StringUtils.setAppPreferences(context, "SharedPreferences_key_Setup_Scroll_YN", "N");
						YNValue = "N";
					}

					if (YNValue.equalsIgnoreCase("N")) {
						// A leftward swipe means next. Example: x from 800 to 300 at -1500 px/s
						// gives a distance of 500 > 250 and a speed above 400, so onTapNext fires.
						if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
							listener.onTapNext();
						}
						else if ((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
							listener.onTapPrev();
						}
					}
					else {
						listener.onTapMenu();
					}
				}
			} catch (Exception e) {
				// nothing
			}

			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			int width = getWidth();
			// Integer fifths of the width. Example: width 1080 gives widthUnit 216, so x < 432
			// means prev, x > 648 means next, and the middle fifth opens the menu.
			int widthUnit = width / 5;
			LogUtil.log("width = " + getWidth() + ", e.getX() = " + e.getX() + ", width / 5 = " + widthUnit);
			if (listener != null) {
				String YNValue = StringUtils.getAppPreferences(context, "SharedPreferences_key_Setup_Scroll_YN", "N");
				if (TextUtils.isEmpty(YNValue)) {
					StringUtils.setAppPreferences(context, "SharedPreferences_key_Setup_Scroll_YN", "N");
					YNValue = "N";
				}

				if (YNValue.equalsIgnoreCase("N")) {
					if(e.getX() < widthUnit*2){
						listener.onTapPrev();
					}
					else if(e.getX() > widthUnit*3){
						listener.onTapNext();
					}
					else {
						listener.onTapMenu();
					}
				}
				else {
					listener.onTapMenu();
				}
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			float[]value = new float[9];
			matrix.getValues(value);

			LogUtil.logLine();
			LogUtil.log("defaultScale[0] = " + defaultScale[0] + ", halfScale = " + defaultScale[WIDTH]*1.5f + ", value[0] = " + value[Matrix.MSCALE_X]);
			LogUtil.logLine();
			float halfScale = defaultScale[0] * 1.5f;
			// Toggles between the fitted scale and 1.5x of it, measured on the X scale.
			if(value[Matrix.MSCALE_X] >= halfScale){
				LogUtil.log("기본 비율로 셋팅.");
				matrix.postScale(defaultScale[WIDTH], defaultScale[WIDTH], mid.x, mid.y);
				value[Matrix.MSCALE_X] = defaultScale[WIDTH];
				value[Matrix.MSCALE_Y] = defaultScale[HEIGHT];
			}
			else{
				LogUtil.log("1.5 배율로 셋팅.");
				matrix.postScale(halfScale, halfScale, mid.x, mid.y);
				value[Matrix.MSCALE_X] = halfScale;
				value[Matrix.MSCALE_Y] = halfScale;

				// Zooming in anchors the translation at the negated tap point; onTouch clamps it
				// right after this callback returns.
				value[Matrix.MTRANS_X] = e.getX() * -1;
				value[Matrix.MTRANS_Y] = e.getY() * -1;
			}
			// setValues replaces all nine entries, so the resulting matrix is exactly the value
			// array built above.
			matrix.setValues(value);
			setImageMatrix(matrix);

			// The second tap's DOWN had set DRAG; clearing it stops the following moves from
			// dragging the newly zoomed image.
			mode = NONE;

			return true;
		}
    }
}
