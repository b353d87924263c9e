/*
 * An ImageView that fits its drawable to the view, then lets the user drag it, pinch-zoom it and
 * double-tap to toggle zoom, all through one image matrix. Touch events reach onTouch, which
 * rebuilds `matrix` from the savedMatrix snapshot by translation or scaling, forwards
 * single-pointer events to a GestureDetector, and then passes the result through matrixTurning.
 * matrixTurning clamps the translation, caps the scale at twice defaultScale[0], keeps a floor on
 * the scale and centres any axis smaller than the view. setImagePit computes the fit scale and
 * stores it in defaultScale, which every later clamp and the double-tap toggle depend on. The
 * parent may intercept touches only while the horizontal scale equals that fit scale.
 */
package com.elrotec.android.service.comicviewer.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;

public class ToonZoomImageView extends ImageView implements View.OnTouchListener {


    private Context                         context;

    // These matrices will be used to scale points of the image
    private Matrix matrix               = new Matrix();
    private Matrix savedMatrix          = new Matrix();
    /**
     * Last matrix accepted by matrixTurning; when the scale cap trips, its translation is restored
     * so the image does not jump.
     */
    private Matrix savedMatrix2         = new Matrix();

    // The 3 states (events) which the user is trying to perform
    private static final int NONE       = 0;
    private static final int DRAG       = 1;
    private static final int ZOOM       = 2;
    private int mode                    = NONE;

    // Axis used to fit the image into the view
    private static final int WIDTH      = 0;
    private static final int HEIGHT     = 1;

    // these PointF objects are used to record the point(s) the user is touching
    private PointF start                = new PointF();
    private PointF mid                  = new PointF();
    /**
     * Finger distance captured at ACTION_POINTER_DOWN; pinch scale is measured relative to it.
     */
    private float oldDist               = 1f;

    private Handler callbackHandler;

    /**
     * While false, the next onLayout runs init() even if the bounds did not change; the setImage*
     * overrides reset it so a new drawable is refitted once laid out.
     */
    private boolean isInit              = false;

    //여기에 원래 비율이 저장됨
    //기본값 = 화면가로, 세로 100%
    //ex) 가로30px 세로 400px 사이즈 층이라고 치면 > 화면가로에 꽉차게 비율을 계산해서 거기를 defaultScale로 잡아
    float[] defaultScale = new float[2];

    private GestureDetector gestureDetector;

    public ToonZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ToonZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToonZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // The view is its own touch listener, so onTouch receives every event and returns true to
        // keep the whole gesture.
        this.setOnTouchListener(this);

        gestureDetector                 = new GestureDetector(context, new GestureListener());

        // MATRIX scale type is required for setImageMatrix to have any effect.
        this.setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(isInit == false){
            init();
            isInit                  = true;
            return;
        }

        // 화면이 변형됨
        if (changed == true) {
            init();
        }
    }

    /**
     * init로 기준 설정을 하지만 그 이전, 이후 기준값이 바뀔 경우 onMeasure에서 직접 변형을 붙임.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if(d!=null){
            int widthSize=View.MeasureSpec.getSize(widthMeasureSpec);
            // Height the image needs when scaled to the given width, e.g. width 1080 and an
            // 800x3000 drawable give ceil(1080*3000/800) = 4050; only when that reaches the screen
            // height is the view forced that tall, otherwise normal measuring applies.
            int scaleHeight= (int)Math.ceil((float) widthSize*d.getIntrinsicHeight()/d.getIntrinsicWidth());
            if(scaleHeight >= StringUtils.getScreenHeight(context)) {
                setMeasuredDimension(widthSize, scaleHeight);
            }else{
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Refits with the current size now and again on the next layout, when the real size is
        // known.
        isInit                          = false;
        this.init();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        isInit                          = false;
        this.init();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        isInit                          = false;
        this.init();
    }

    /**
     * matrixTurning first clamps the old matrix against the new drawable, then setImagePit
     * overwrites scale and translation with the fit values.
     */
    protected void init(){
        matrixTurning(matrix, this);
        this.setImageMatrix(matrix);
        setImagePit();
    }


    public Handler getCallbackHandler() {
        return callbackHandler;
    }

    public void setCallbackHandler(Handler handler) {
        this.callbackHandler            = handler;
    }

    /**
     * Computes the fit: scale = view width / intrinsic width, switching to view height / intrinsic
     * height if the scaled height would exceed the view. E.g. view 1080x1920 and drawable
     * 540x2000: scale 2 gives height 4000 > 1920, so scale becomes 0.96, width 518, and x is
     * centred at 540 - 259 = 281.
     */
    public void setImagePit() {
        float[] valueInt                = new float[9];
        matrix.getValues(valueInt);


        int width                       = getWidth();
        int height                      = getHeight();
        android.graphics.drawable.Drawable d = getDrawable();

        if (d == null) {
            return;
        }



        int fixedWidth                  = d.getIntrinsicWidth();//원래 이미지 너비 넓이
        int fixedHeight                 = d.getIntrinsicHeight();//원래 이미지 높이 넓이(비율조정시에)

        int widthDp                     = fixedWidth;

        // Translation starts at zero and is only set below for an axis smaller than the view.
        valueInt[2]                     = 0;
        valueInt[5]                     = 0;

        float scale                     = (float) width / widthDp;//전체 너비에 꽉차게 하기 위한 적용 비율구함.
        valueInt[4]                     = scale;//그걸 적용
        valueInt[0]                     = scale;

        int modHeight                   = (int) (fixedHeight * valueInt[4]);
        int modWidth                    = (int) (fixedWidth * valueInt[0]);

        if (modWidth > width)//실험1 이미지 너비가 화면 넓이를 넘는다면 이미지 꽉차게 하기 위해 진행함.
        {
            valueInt[4]                 = scale;
            valueInt[0]                 = scale;
        }

        if (modHeight > height)//실험2 이미지 너비가 화면 높이를 넘는다면 이미지 꽉차게 하기 위해 콘텐츠주 높이에 맞춰버림
        {
            valueInt[0] = valueInt[4] = (float) height / fixedHeight;
        }

        modHeight = (int) (fixedHeight * valueInt[4]);
        modWidth = (int) (fixedWidth * valueInt[0]);


        // Stored before centring so defaultScale holds pure scale factors.
        defaultScale[0] = valueInt[0];
        defaultScale[1] = valueInt[4];
        //중간 흔들림 해결시도.
        if (modWidth < width) {
            valueInt[2] = (float) width / 2 - (float) modWidth / 2; //중점에서 뺀다.
        }
        if (modHeight < height) {
            valueInt[5] = (float) height / 2 - (float) modHeight / 2; //중점에서 뺀다.
        }
        matrix.setValues(valueInt);

        this.setImageMatrix(matrix);
    }

    // the main method of onTouch
    // the transformation is handled by using these events:
    // - DOWN - MOVE : for scrolling the image
    // - POINTER_DOWN - MOVE : for scaling (2 fingers for zooming)
    //  These parameters are needed to calculate the fitting distance of the image
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        LogUtil.log("ev.getPointerCount() = "+ev.getPointerCount());

        ImageView view = (ImageView) v;
        float scale;

        // Handle touch events here MotionEvent.ACTION_MASK :
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.log("ACTION_DOWN");
                // Snapshot so each MOVE applies the total offset from the DOWN point instead of
                // accumulating per-event deltas.
                savedMatrix.set(matrix);
                start.set(ev.getX(), ev.getY());
                mode                    = DRAG;
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.log("ACTION_UP");
                break;
            case MotionEvent.ACTION_POINTER_UP:
                LogUtil.log("ACTION_POINTER_UP");
                // Lifting any finger ends the gesture; the remaining finger does not drag until a
                // new ACTION_DOWN.
                mode                    = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                LogUtil.log("ACTION_POINTER_DOWN");
                oldDist                 = spacing(ev);
                // Under 10 px the start distance is ignored, so a tiny divisor cannot blow up the
                // scale; mode then stays DRAG.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, ev);
                    mode                = ZOOM;

                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.log("ACTION_MOVE");
                if (mode == DRAG) //movement of finger
                {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(ev.getX() - start.x, ev.getY() - start.y);

                } else if (mode == ZOOM && ev.getPointerCount() == 2) { //pinch zooming;
                    float newDist       = spacing(ev);
                    LogUtil.log("newDist = "+newDist);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Scale is relative to the snapshot, e.g. oldDist 200 and newDist 300 give
                        // 1.5x about the initial midpoint.
                        scale           = newDist / oldDist;
                        LogUtil.log("newDist = "+newDist+", scale = "+scale);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }

                break;
        }

        LogUtil.log("mode = "+mode);


        // Only single-pointer events feed tap and double-tap detection, so a pinch cannot register
        // as a tap.
        if(ev.getPointerCount() == 1) {
            gestureDetector.onTouchEvent(ev);
        }

        // Clamping runs on every event, including UP and the result of a double tap handled just
        // above.
        matrixTurning(matrix, view);

        view.setImageMatrix(matrix);

        // Exact float comparison, so any scale off the fit value keeps the parent from
        // intercepting and the view keeps the gesture.
        if(matrixDefaultComparison(matrix) == true){
            getParent().requestDisallowInterceptTouchEvent(false);
        }else{
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return true;
    }

    private boolean matrixDefaultComparison(Matrix _matrix){
        float[] value = new float[9];
        _matrix.getValues(value);

        // Only the horizontal scale is compared; translation is ignored.
        if(value[0]==defaultScale[0]){
            return true;
        }else{
            return false;
        }
    }


    // Determine the space between the first two fingers
    private float spacing(MotionEvent ev) {
        // Needs at least two pointers; pointers 0 and 1 are used whatever their ids.
        float x = ev.getX(0) - ev.getX(1);
        float y = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // Calculate the mid point of the first two fingers
    private void midPoint(PointF point, MotionEvent ev) {
        float x                         = ev.getX(0) + ev.getX(1);
        float y                         = ev.getY(0) + ev.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Clamps translation to [viewSize - scaledSize, 0] per axis, e.g. width 1080 and scaled width
     * 2160 allow x from -1080 to 0. Scaled sizes are taken before the scale cap, and every
     * centring step below overrides these clamps.
     */
    private void matrixTurning(Matrix _tempMatrix, ImageView view) {
        float value[] = new float[9];
        _tempMatrix.getValues(value);

        float currentValue[] = new float[9];
        savedMatrix2.getValues(currentValue);

        int width = view.getWidth();
        int height = view.getHeight();

        android.graphics.drawable.Drawable d = view.getDrawable();

        if (d == null) {
            return;
        }


        int fixedWidth = d.getIntrinsicWidth();
        int fixedHeight = d.getIntrinsicHeight();


        int modWidth                    = (int) (fixedWidth * value[0]);
        int modHeight                   = (int) (fixedHeight * value[4]);


        //오른쪽 N px 이상으로 변경금지.
        if (value[2] < width - modWidth) {
            value[2] = width - modWidth;
        }
        //아래쪽 N px 이상 변경 금지
        if (value[5] < height - modHeight) {
            value[5] = height - modHeight;
        }

        //왼쪽 N px 이상으로 변경금지
        if (value[2] > 0) {
            value[2] = 0;
        }

        //위쪽 N px 이상으로 변경금지
        if (value[5] > 0) {
            value[5] = 0;
        }

        // E.g. a fit scale of 2 allows zooming up to 4.
        float maxMultiple                   = defaultScale[0] * 2.0f;

        if(value[0] > maxMultiple || value[4] > maxMultiple ){
            value[0]                        = maxMultiple;
            value[4]                        = maxMultiple;

            //이전 포지션을 그대로 받아오면서 중간에서 Scale을 조작하도록 한다.
            value[2]                        = currentValue[2];
            value[5]                        = currentValue[5];

        }


        //원본 이미지가 화면보다 작은 경우
        if (fixedWidth <= width && fixedHeight <= height) {
            //사용자가 지정한 줌 비율이 처음 지정한 값보다 작을경우
            if (value[0] < defaultScale[0]) {
                value[0] = defaultScale[0];
            }
            if (value[4] < defaultScale[1]) {
                value[4] = defaultScale[1];
            }
        } else if (modWidth < width && modHeight < height) {

            //알아서 적용된 이미지의 비율을 설정하도록 되어있음
           int mode = fixedWidth < fixedHeight ? HEIGHT : WIDTH;

            if (mode == WIDTH)          value[0] = value[4] = (float) width / fixedWidth;
            if (mode == HEIGHT)         value[0] = value[4] = (float) height / fixedHeight;

            //이미지가 변환됐을 때 화면 사이즈 넘어서지 않도록.
            modWidth = (int) (value[0] * fixedWidth);
            modHeight = (int) (value[4] * fixedHeight);

            //원래 가로가 가로 사이즈를 넘는다면
            if (modWidth > width) {
                value[0] = value[4] = (float) width / fixedWidth;
            }

            //원래 높이가 세로 사이즈를 넘는다면
            if (modHeight > height) {
                value[0] = value[4] = (float) height / fixedHeight;
            }

        }

        // Recomputed with the final scale so centring uses the size actually drawn.
        modWidth                        = (int) (fixedWidth * value[0]);
        modHeight                       = (int) (fixedHeight * value[4]);

        if(modWidth < width){
            value[2]                    = (float)width/2 - (float)modWidth/2; //중점에서 뺀다.
        }

        if(modHeight < height){
            value[5]                    = (float)height/2 - (float)modHeight/2; //중점에서 뺀다.
        }


        _tempMatrix.setValues(value); //바뀐 값을 아까 'drawable 소스가 바뀌어 크기 위치가 바뀐' matrix에 붙임


        // Remembered as the last valid state for the next scale-cap fallback.
        savedMatrix2.set(_tempMatrix);

    }

    /**
     * Show an event in the LogCat view, for debugging
     */
    private void dumpEvent(MotionEvent ev) {
        String names[]                  = { "DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE",
                "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?" };
        StringBuilder sb                = new StringBuilder();
        int action                      = ev.getAction();
        int actionCode                  = action & MotionEvent.ACTION_MASK;
        sb.append("event ACTION_").append(names[actionCode]);

        if (actionCode == MotionEvent.ACTION_POINTER_DOWN
                || actionCode == MotionEvent.ACTION_POINTER_UP) {
            sb.append("(pid ").append(
                    action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            sb.append(")");
        }

        sb.append("[");
        for (int i = 0; i < ev.getPointerCount(); i++) {
            sb.append("#").append(i);
            sb.append("(pid ").append(ev.getPointerId(i));
            sb.append(")=").append((int) ev.getX(i));
            sb.append(",").append((int) ev.getY(i));
            if (i + 1 < ev.getPointerCount())
                sb.append(";");
        }
        sb.append("]");

        LogUtil.log(sb.toString());
    }

    /**
     * Receives only the single-pointer events that onTouch forwards.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            LogUtil.log("onFling");
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            if(callbackHandler == null){
                return super.onSingleTapConfirmed(e);
            }

            // The screen splits into thirds by raw x; e.g. at width 1080 only a tap from 360 to
            // 720 sends message 0 and is consumed, while the outer thirds fall through to the
            // default handling.
            int screenWidth             = StringUtils.getScreenWidth(context);
            int screenWidthDivision     = screenWidth/3;

            if(e.getRawX() < screenWidthDivision){

            }else if(e.getRawX() > screenWidth-screenWidthDivision){

            }else{
                Message message         = Message.obtain();
                message.what            = 0;
                callbackHandler.sendMessage(message);
                return true;
            }

            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Toggles between the fit scale and 1.5x the fit scale, with 1.5x as the threshold.
            // The values array is read before postScale and written back whole by setValues, so
            // the final matrix comes from the array. The reset branch keeps the old translation,
            // while the zoom branch moves it to the negated tap coordinates; onTouch then clamps
            // and centres the result.
            float[] value               = new float[9];
            matrix.getValues(value);   //매트릭스 현재위치 가져옴


            LogUtil.logLine();
            LogUtil.log("defaultScale[0] = "+defaultScale[0]+", halfScale = "+defaultScale[0]*1.5f+", value[0] = " + value[0]);
            LogUtil.logLine();

            float halfScale = defaultScale[0]*1.5f;
            if(value[0] >= halfScale) {
                LogUtil.log("기본 비율로 셋팅.");

                matrix.postScale(defaultScale[0], defaultScale[0], mid.x, mid.y);
                value[0] = defaultScale[0];
                value[4] = defaultScale[1];
            }else{
                LogUtil.log("1.5 배율로 셋팅.");

                matrix.postScale(halfScale, halfScale, mid.x, mid.y);
                value[0] = halfScale;
                value[4] = halfScale;

                //더블탭이 발생한 곳을 중심으로 셋팅한다.
                value[2] = e.getX() * -1.0f;
                value[5] = e.getY() * -1.0f;
            }
            matrix.setValues(value);
            setImageMatrix(matrix);
            // The detector reports the double tap on the second ACTION_DOWN, which set DRAG;
            // clearing it stops later moves from dragging the stale savedMatrix over this result.
            mode                        = NONE;

            return true;
        }

    }
}
