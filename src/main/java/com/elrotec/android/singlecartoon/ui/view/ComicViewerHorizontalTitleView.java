/*
 * Top title bar for the horizontal viewer. It inflates its layout into itself, shows a title and
 * an inning text, and forwards shop button taps to a ComicViewerTitleViewListener. It starts GONE
 * and is shown or hidden by setTitleBarAnimation, which works like the menu bar's in and out
 * animations.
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
import android.widget.TextView;

import com.oblelor.master.R;

/**
 * 웹툰 뷰어 타이틀 뷰 - 가로
 */
public class ComicViewerHorizontalTitleView extends RelativeLayout {
    
    private static final String TAG = "[ComicViewerHorizontalTitleView]";
    
    private Context context;
    
    /** thisView */
    View thisView;
    
    /** thisView's Text View */
    private TextView titleTextView;
    private TextView titleInningView;
    
    /** thisView's Button */
    private ImageButton shopImageButton;
    
    /**
     * 타이틀뷰 리스너 선언
     */
    ComicViewerTitleViewListener listener;
    
    /**
     * 타이틀뷰 리스너 초기화
     * @param listener
     */
    public void setOnTitleListener(ComicViewerTitleViewListener listener) {
        // Replaces any earlier listener; with null, shop taps are ignored.
        this.listener = listener;
    }
    
    /**
     * 생성자
     * @param context
     * @param attrs
     */
    public ComicViewerHorizontalTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors run init, so XML and code creation give the same bar.
        init(context);
    }
    
    
    public ComicViewerHorizontalTitleView(Context context) {
        super(context);
        init(context);
    }
    
     /**
     * 초기화 함수
     * @param context
     */
    private void init(Context context) {        
	    this.context = context;
	    
	    // Because inflate attaches to the non-null root and returns it, thisView is this bar
	    // itself, and the animations below move the whole title bar.
	    this.thisView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_comic_view_horizontal_title_single, this);
	    
	    this.titleTextView = (TextView)this.thisView.findViewById(R.id.comic_viewer_horizontal_title_textview);
	    this.titleInningView = (TextView)this.thisView.findViewById(R.id.comic_viewer_horizontal_title_inning);
	    
	    this.shopImageButton = (ImageButton)this.thisView.findViewById(R.id.comic_viewer_horizontal_shop_imagebutton);
	    this.shopImageButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// The listener is read at tap time, so one set after init still receives the
            	// click.
            	if(listener != null) {
                    listener.onClickTitleViewShopButton();
                }
            }
        });
	    
	    // Stays hidden until setTitleBarAnimation(false) is first called.
	    this.setVisibility(View.GONE);
    }
    
    /**
     * 타이틀 텍스트 설정 
     * @param title
     */
    public void setTitle(String title) {
        // If the layout lacks this text view, the title is dropped without error.
        if ( this.titleTextView != null) {
            this.titleTextView.setText(title);
        }
    }
    
    /**
     * 이닝 설정
     * @param inning
     */
    public void setTitleInning(String inning) {
        // Same guard as setTitle: if the inning view is missing, the text is skipped.
        if ( this.titleInningView != null) {
            this.titleInningView.setText(inning);
        }
    }
    
    /**
     * 타이틀바 애니메이션
     * @param isHide
     */
    public void setTitleBarAnimation(boolean isHide) {
        // Resetting the animation and forcing VISIBLE lets a new call interrupt a running one. It
        // also makes the slide-out visible even when starting from GONE.
        this.thisView.setAnimation(null);
        this.thisView.setVisibility(View.VISIBLE);
        
        Animation animation = null;
        
        if (isHide) {
            // Hiding ends in GONE only after the slide-out completes.
            animation = AnimationUtils.loadAnimation(context, R.anim.title_bar_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ComicViewerHorizontalTitleView.this.thisView.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    ComicViewerHorizontalTitleView.this.thisView.setVisibility(View.GONE);
                }
            });
        } else {
            // Showing keeps VISIBLE at both ends, so the bar stays up after sliding in.
            animation = AnimationUtils.loadAnimation(context, R.anim.title_bar_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ComicViewerHorizontalTitleView.this.thisView.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    ComicViewerHorizontalTitleView.this.thisView.setVisibility(View.VISIBLE);
                }
            });
        }
        this.thisView.startAnimation(animation);
    }
}
