/*
 * Provides the title bar for the vertical comic viewer: it inflates a layout with a title, an
 * inning label and a shop button into this RelativeLayout, and starts hidden. Taps on the shop
 * button go to an optional ComicViewerTitleViewListener. setTitleBarAnimation slides the bar in or
 * out in the same way as the menu bar.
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

public class ComicViewerVerticalTitleView extends RelativeLayout {
	private static final String TAG = "[ComicViewerVerticalTitleView]";

	private Context context;
	/**
	 * Null until setOnTitleListener is called; shop clicks made before then are ignored.
	 */
	ComicViewerTitleViewListener listener;
	private TextView titleTextView;
	private TextView titleInningView;
	private ImageButton shopImageButton;

	/**
	 * The inflate call returns this view itself, because it is used as the parent, so animating
	 * thisView animates the whole title bar.
	 */
	View thisView;
	
	public void setOnTitleListener(ComicViewerTitleViewListener listener) {
		this.listener = listener;
	}
	
	public ComicViewerVerticalTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public ComicViewerVerticalTitleView(Context context) {
		super(context);
		init(context);
	}
	private void init(Context context) {
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the layout's children directly under this RelativeLayout.
		thisView = inflater.inflate(R.layout.view_comic_view_vertical_title_single, this);

		titleTextView = (TextView)thisView.findViewById(R.id.comic_viewer_vertical_title_textview);
		titleInningView = (TextView)thisView.findViewById(R.id.comic_viewer_vertical_title_inning);
		shopImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_shop_imagebutton);
		shopImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null) {
					listener.onClickTitleViewShopButton();
				}
			}
		});

		this.setVisibility(View.GONE);
	}
	
	/**
	 * The null check lets setTitle be called safely even if the layout lacks the text view, in
	 * which case the call does nothing.
	 */
	public void setTitle(String str) {
		if(titleTextView != null) {
			titleTextView.setText(str);
		}
	}
	public void setTitleInning(String str) {
		if(titleInningView != null) {
			titleInningView.setText(str);
		}
	}
	public void onClickTitleViewShopButton() {
		
	}
	
	/**
	 * show true plays title_bar_out and leaves the bar GONE when it finishes; show false plays
	 * title_bar_in and keeps it VISIBLE.
	 */
	public void setTitleBarAnimation(boolean show) {
		// Drops any animation still attached and makes the bar visible, so the new animation is
		// drawn even when the bar was GONE.
		thisView.setAnimation(null);
		thisView.setVisibility(View.VISIBLE);
		Animation anim = null;
		if(show) {
			anim = AnimationUtils.loadAnimation(context, R.anim.title_bar_out);
			anim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					thisView.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					thisView.setVisibility(View.GONE);
				}
			});
		} else {
			anim = AnimationUtils.loadAnimation(context, R.anim.title_bar_in);
			anim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					thisView.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					thisView.setVisibility(View.VISIBLE);
				}
			});
		}
		thisView.startAnimation(anim);
	}
}
