/*
 * Provides a bottom menu bar for the vertical comic viewer, built by inflating a layout into this
 * RelativeLayout and hiding it until setMenuBarAnimation is called. Button taps and the end of a
 * seek-bar drag are forwarded to one ComicViewerMenuViewListener, which stays optional. The host
 * pushes state back in through the setter methods: button enablement and icons, and the page
 * position. Because the listener is only read at event time, setOnMenuListener may be called
 * before or after the view is laid out.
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

public class ComicViewerVerticalMenuView extends RelativeLayout implements View.OnClickListener {
	private static final String TAG = "[ComicViewerVerticalMenuView]";

	private Context context;
	/**
	 * Null until setOnMenuListener is called; onClick and the seek listener check it, so events
	 * arriving before then are dropped.
	 */
	ComicViewerMenuViewListener listener;
	private ImageButton prevImageButton;
	private ImageButton autoRotationImageButton;
	private ImageButton autoViewImageButton;
	private ImageButton nextImageButton;
	private SeekBar pageSeekBar;
	private TextView pageNumTextView;
	/**
	 * Holds the root returned by inflate with this as parent, which is this view itself, so
	 * visibility and animations applied here affect the whole bar.
	 */
	private View thisView;
	
	public void setOnMenuListener(ComicViewerMenuViewListener listener) {
		this.listener = listener;
	}
	
	public ComicViewerVerticalMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public ComicViewerVerticalMenuView(Context context) {
		super(context);
		init(context);
	}
	/**
	 * Both constructors funnel here. The pageSeekBarListener field initializer has already run
	 * when init is called, so the listener registered below is non-null.
	 */
	private void init(Context context) {
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = inflater.inflate(R.layout.view_comic_view_vertical_menu_single, this);

		prevImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_prev_imagebutton);
		autoRotationImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_auto_rotation_imagebutton);
		autoViewImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_auto_view_imagebutton);
		nextImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_next_imagebutton);
		pageSeekBar = (SeekBar)thisView.findViewById(R.id.comic_viewer_vertical_seekber);
		pageNumTextView = (TextView)thisView.findViewById(R.id.comic_viewer_vertical_page_textview);
		
		prevImageButton.setOnClickListener(this);
		autoRotationImageButton.setOnClickListener(this);
		autoViewImageButton.setOnClickListener(this);
		nextImageButton.setOnClickListener(this);
		pageSeekBar.setOnSeekBarChangeListener(pageSeekBarListener);
		
		// Placeholder range until setPageInfomation supplies the real page count.
		pageSeekBar.setProgress(0);
		pageSeekBar.setMax(100);

		// The bar starts hidden and is first shown by setMenuBarAnimation.
		this.setVisibility(View.GONE);
	}
	/**
	 * The disabled state also swaps in a static "none" image instead of the selector, so the
	 * button looks inert as well as ignoring taps.
	 */
	public void setEnablePrevImageButton(boolean enable) {
		prevImageButton.setEnabled(enable);
		if(enable) {
			prevImageButton.setImageResource(R.drawable.selector_viewer_v_prev_btn_single);
		} else {
			prevImageButton.setImageResource(R.drawable.viewer_v_prev_none_single);
		}
	}
	public void setEnableAutoRotationImageButton(boolean enable) {
		autoRotationImageButton.setEnabled(enable);
	}
	public void setChangeAutoRotaion(boolean set) {
		if(set) {
			autoRotationImageButton.setImageResource(R.drawable.selector_viewer_v_auto_rotation_yes_btn_single);
		} else {
			autoRotationImageButton.setImageResource(R.drawable.selector_viewer_v_auto_rotation_no_btn_single);
		}
	}
	/**
	 * Only modes 0 and 3 change the icon; any other value leaves whatever icon was set last.
	 */
	public void setAutoViewImageButton(int set) {
		switch (set) {
		case 0: // auto view off
			autoViewImageButton.setImageResource(R.drawable.selector_viewer_v_auto_view_no_btn_single);
			break;
		case 3: // auto view x2
			autoViewImageButton.setImageResource(R.drawable.selector_viewer_v_auto_view_x2_btn_single);
			break;
		}
	}
	public void setNextImageButton(boolean enable) {
		nextImageButton.setEnabled(enable);
		if(enable) {
			nextImageButton.setImageResource(R.drawable.selector_viewer_v_next_btn_single);
		} else {
			nextImageButton.setImageResource(R.drawable.viewer_v_next_none_single);
		}
	}
	/**
	 * pageNo is zero-based while the label is one-based: pageNo 4 with pageCount 10 gives max 9,
	 * progress 4 and the text "5/10".
	 */
	public void setPageInfomation(int pageNo, int pageCount) {
		pageSeekBar.setProgress(pageNo);
		pageSeekBar.setMax(pageCount - 1);
		pageNumTextView.setText(String.format("%d/%d", pageNo + 1, pageCount));
	}

	@Override
	public void onClick(View v) {
		// All four buttons share this handler, so the clicked view's id decides which listener
		// callback runs.
		if(listener != null) {
			if(v.getId() == R.id.comic_viewer_vertical_prev_imagebutton) {
				listener.onClickMenuViewPrevVolume();
			} else if(v.getId() == R.id.comic_viewer_vertical_auto_rotation_imagebutton) {
				listener.onClickMenuViewAutoRotation();
			} else if(v.getId() == R.id.comic_viewer_vertical_auto_view_imagebutton) {
				listener.onClickMenuViewAutoView();
			} else if(v.getId() == R.id.comic_viewer_vertical_next_imagebutton) {
				listener.onClickMenuViewNextVolume();
			}
		}
	}
	/**
	 * show true plays menu_bar_out and hides the bar when it ends; show false plays menu_bar_in
	 * and leaves it visible.
	 */
	public void setMenuBarAnimation(boolean show) {
		// Clears any animation still attached so a new toggle starts from a clean state, and
		// forces visibility so the animation is drawn.
		thisView.setAnimation(null);
		thisView.setVisibility(View.VISIBLE);
		Animation anim = null;
		if(show) {
			anim = AnimationUtils.loadAnimation(context, R.anim.menu_bar_out);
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
			anim = AnimationUtils.loadAnimation(context, R.anim.menu_bar_in);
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
	
	/**
	 * Reports only when the user lifts the finger, passing the final zero-based progress, so a
	 * drag does not trigger a page jump for every intermediate value.
	 */
	private SeekBar.OnSeekBarChangeListener pageSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if(listener != null) {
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
}
