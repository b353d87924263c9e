/*
 * Bottom menu bar for the horizontal viewer. It inflates its layout into itself and wires up the
 * previous, auto-rotation, auto-view and next buttons and a page seek bar. Each user action goes
 * to the ComicViewerMenuViewListener given to setOnMenuListener. Callers push state back through
 * the setters, which swap button images and enable flags, and through setPageInfomation, which
 * maps pages onto the seek bar. The bar starts GONE and is shown or hidden only by
 * setMenuBarAnimation. Without a listener, clicks and seeks are dropped.
 */
package com.elrotec.android.singlecartoon.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblelor.master.R;

/**
 * 코믹 뷰어 메뉴 뷰 - 가로
 */
public class ComicViewerHorizontalMenuView extends RelativeLayout implements View.OnClickListener{
    
    private static final String TAG = "[ComicViewerHorizontalMenuView]";
    
    /**
     * Kept so setMenuBarAnimation can load the in and out animations.
     */
    private Context context;
    
    /** thisView */
    private View thisView;
    
    /** thisView's Button */
    private ImageButton prevImageButton;
    private ImageButton autoRotationImageButton;
    private ImageButton autoViewImageButton;
    private ImageButton nextImageButton;
    
    /** thisView's SeekBar */
    private SeekBar pageSeekBar;
    private TextView pageNumTextView;
    
    /**
     * 메뉴뷰 리스너 선언
     */
    ComicViewerMenuViewListener listener;
    
    /**
     * 메뉴뷰 리스너 초기화
     * @param listener
     */
    public void setOnMenuListener(ComicViewerMenuViewListener listener) {
        // Replaces any earlier listener; with null, clicks and seek releases are ignored.
        this.listener = listener;
    }
    
    /**
     * 생성자
     * @param context
     * @param attrs
     */
    public ComicViewerHorizontalMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end in init, so the bar is inflated and wired the same way whether it
        // is built from XML or from code.
        init(context);
    }
    
    
    public ComicViewerHorizontalMenuView(Context context) {
        super(context);
        init(context);
    }
    
     /**
     * 초기화 함수
     * @param context
     */
    private void init(Context context) {        
        this.context = context;
        
        // When a non-null root is given, inflate attaches the layout to that root and returns the
        // root, so thisView is this bar itself. The visibility changes and animations below
        // therefore act on the whole bar.
        this.thisView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_comic_view_horizontal_menu_single, this);
        
        this.prevImageButton = (ImageButton)this.thisView.findViewById(R.id.comic_viewer_horizontal_prev_imagebutton);
        this.autoRotationImageButton = (ImageButton)this.thisView.findViewById(R.id.comic_viewer_horizontal_auto_rotation_imagebutton);
        this.autoViewImageButton = (ImageButton)this.thisView.findViewById(R.id.comic_viewer_horizontal_auto_view_imagebutton);
        this.nextImageButton = (ImageButton)this.thisView.findViewById(R.id.comic_viewer_horizontal_next_imagebutton);
        this.pageSeekBar = (SeekBar)this.thisView.findViewById(R.id.comic_viewer_horizontal_seekber);
        this.pageNumTextView = (TextView)this.thisView.findViewById(R.id.comic_viewer_horizontal_page_textview);
        
        // One shared onClick serves all four buttons and tells them apart by view id.
        this.prevImageButton.setOnClickListener(this);
        this.autoRotationImageButton.setOnClickListener(this);
        this.autoViewImageButton.setOnClickListener(this);
        this.nextImageButton.setOnClickListener(this);
        this.pageSeekBar.setOnSeekBarChangeListener(this.pageSeekBarListener);
        
        // This range is a placeholder until the first setPageInfomation call sets the real maximum
        // from the page count.
        this.pageSeekBar.setProgress(0);
        this.pageSeekBar.setMax(100);
        
        // Hidden from the start; setMenuBarAnimation(false) is what first brings it on screen.
        this.setVisibility(View.GONE);
    }
    
    /**
     * 이전화 버튼 활성, 비활성
     * @param isClickable : boolean
     */
    public void setEnablePrevImageButton(boolean isClickable) {
        // Disabling also swaps the selector for a static 'none' image, so the button looks
        // inactive as well as ignoring taps.
        this.prevImageButton.setEnabled(isClickable);
        if (isClickable) {
        	this.prevImageButton.setImageResource(R.drawable.selector_viewer_h_prev_btn_single);
        } else {
        	this.prevImageButton.setImageResource(R.drawable.viewer_h_prev_none_single);
        }
    }
    
    /**
     * 자동회전 이미지버튼 활성,비활성
     */
    public void setEnableAutoRotationImageButton(boolean isClickable) {
        // Only the enabled flag changes here; setChangeAutoRotaion picks the icon separately.
        this.autoRotationImageButton.setEnabled(isClickable);
    }
    
    /**
     * 자동회전 변경
     * @param isYes
     */
    public void setChangeAutoRotaion(boolean isYes) {
        // isYes picks the 'yes' selector and false picks the 'no' selector; the enabled flag is
        // untouched.
        if (isYes) {
            this.autoRotationImageButton.setImageResource(R.drawable.selector_viewer_h_auto_rotation_yes_btn_single);
        } else {
            this.autoRotationImageButton.setImageResource(R.drawable.selector_viewer_h_auto_rotation_no_btn_single);
        }
    }
    
    /**
     * 자동 뷰 버튼 모드 변경
     * @param autoViewMode
     */
    public void setAutoViewImageButton(int autoViewMode) {
        // Only modes 0 and 3 change the icon; modes 1, 2 and any other value leave the current
        // image in place.
        switch (autoViewMode) {
        case 3: 
            this.autoViewImageButton.setImageResource(R.drawable.selector_viewer_h_auto_view_x2_btn_single);
            break;
        case 0:
            this.autoViewImageButton.setImageResource(R.drawable.selector_viewer_h_auto_view_no_btn_single);
            break;
        case 1:              
        case 2:
        default:
            break;   
        }
    }
    
    /**
     * 다음화
     * @param isClickable
     */
    public void setNextImageButton(boolean isClickable) {
        // Same pattern as the previous button: enabled shows the selector, disabled shows the
        // static 'none' image.
        this.nextImageButton.setEnabled(isClickable);
        if (isClickable) {
            this.nextImageButton.setImageResource(R.drawable.selector_viewer_h_next_btn_single);
        } else {
            this.nextImageButton.setImageResource(R.drawable.viewer_h_next_none_single);
        }
    }
    
    /**
     * SeekBar 페이지 수치 설정
     * @param currentPage
     * @param totalPage
     */
    public void setPageInfomation(int currentPage, int totalPage) {
        // currentPage is zero-based. For currentPage 4 and totalPage 10, the seek bar gets
        // progress 4 and max 9, and the label reads 5/10.
        this.pageSeekBar.setProgress(currentPage);
        this.pageSeekBar.setMax(totalPage - 1);
        this.pageNumTextView.setText(String.format("%d/%d", currentPage + 1, totalPage));
    }
    
    /**
     * 페이지 시크바 설정
     */
    private SeekBar.OnSeekBarChangeListener pageSeekBarListener = new SeekBar.OnSeekBarChangeListener() {   
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Reported only when the user releases the thumb, so a drag does not request every
            // position it passes. The value sent is the zero-based page.
            if (listener != null) {
                listener.onClickMenuViewPageSeek(seekBar.getProgress());
            }
        }
        
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            
        }
    };
    
    
    /**
     * 클릭 이벤트
     */
    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after construction still receives clicks.
        if (listener != null) {
            int id = v.getId();
            
            if (id == R.id.comic_viewer_horizontal_prev_imagebutton) {
                listener.onClickMenuViewPrevVolume();
            } else if (id == R.id.comic_viewer_horizontal_auto_rotation_imagebutton) {
                listener.onClickMenuViewAutoRotation();
            } else if (id == R.id.comic_viewer_horizontal_auto_view_imagebutton) {
                listener.onClickMenuViewAutoView();
            } else if (id == R.id.comic_viewer_horizontal_next_imagebutton) {
                listener.onClickMenuViewNextVolume();
            }
        }
    }
    
    /**
     * 메뉴 바 애니메이션 
     * @param isHide
     */
    public void setMenuBarAnimation(boolean isHide) {
        // Clearing the old animation and forcing VISIBLE first lets a new call cut off a running
        // one. It also makes the out animation visible even when the bar was GONE.
        this.thisView.setAnimation(null);
        this.thisView.setVisibility(View.VISIBLE);
        
        Animation animation = null;
        
        if (isHide) {
            // Hiding keeps the bar visible while it slides out and sets GONE only when the
            // animation ends.
            animation = AnimationUtils.loadAnimation(context, R.anim.menu_bar_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ComicViewerHorizontalMenuView.this.thisView.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    ComicViewerHorizontalMenuView.this.thisView.setVisibility(View.GONE);
                }
            });
        } else {
            // Showing keeps the bar VISIBLE at both start and end, so it stays on screen after
            // sliding in.
            animation = AnimationUtils.loadAnimation(context, R.anim.menu_bar_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ComicViewerHorizontalMenuView.this.thisView.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    ComicViewerHorizontalMenuView.this.thisView.setVisibility(View.VISIBLE);
                }
            });
        }
        this.thisView.startAnimation(animation);
    }
}
