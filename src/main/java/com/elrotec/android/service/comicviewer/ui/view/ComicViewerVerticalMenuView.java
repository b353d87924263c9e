/*
 * Builds a comic viewer's vertical menu bar from an inflated layout. It routes button taps and
 * page-seek releases to a ComicViewerMenuViewListener, and lets the host push page, download and
 * mode state back into it. Setup buttons in each group carry a string tag: "1" marks the active
 * choice and "0" an inactive one, and onClick acts on a setup tap only when that button's tag is
 * "0". Page-type and volume choices are read from app preferences at construction and written back
 * on taps, while the auto-view choice lives only in the tags set by setAutoViewImageButton.
 */
package com.elrotec.android.service.comicviewer.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.oblelor.master.R;

/**
 * Registers itself as the click listener for every menu button, so all taps funnel through the
 * single onClick switch.
 */
public class ComicViewerVerticalMenuView extends RelativeLayout implements View.OnClickListener
{
	private static final String TAG = "[ComicViewerVerticalMenuView]";

	private Context context;
	private View			thisView;
	private ImageButton		prevImageButton;
	private ImageButton		bookMarkImageButton;
	private ImageButton		autoRotationImageButton;
	private ImageButton		setupViewImageButton;
	private ImageButton		nextImageButton;
	private SeekBar			pageSeekBar;
	private TextView		pageNumTextView;
	private LinearLayout	setupMenuLayout;
	private ImageButton		pageImageButton;
	private ImageButton		scrollImageButton;
	private ImageButton		ontypeImageButton;
	private ImageButton		offtypeImageButton;
	private ImageButton		handviewImageButton;
	private ImageButton		autoX2ImageButton;
	private ImageButton		autoX4ImageButton;
	
	private ProgressBar		downloadPrgressBar;
	private LinearLayout 	layoutPageSetup;
	private LinearLayout 	layoutVolumeSetup;
	private LinearLayout 	layoutSeekbar;
	private TextView 		downloadTextView;
	
	/**
	 * Reports the seek bar position only when the finger lifts, so dragging does not fire a page
	 * jump for each step. The progress is the zero-based page index set by setPageInfomation.
	 */
	private SeekBar.OnSeekBarChangeListener pageSeekBarListener = new SeekBar.OnSeekBarChangeListener()
	{
		public void onStopTrackingTouch(SeekBar seekBar) 
		{
			if(listener != null)
				listener.onClickMenuViewPageSeek(seekBar.getProgress());
		}

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }
		public void onStartTrackingTouch(SeekBar seekBar) { }
	};
	
	/**
	 * Stays null until setOnMenuListener is called, and taps and seek releases before then are
	 * dropped.
	 */
	ComicViewerMenuViewListener listener = null;
	public void setOnMenuListener(ComicViewerMenuViewListener listener)
	{
		this.listener = listener;
	}
	
	public ComicViewerVerticalMenuView(Context context, AttributeSet AttributeSet)
	{
		super(context, AttributeSet);
		init(context);
	}

	public ComicViewerVerticalMenuView(Context context) 
	{
		super(context);
		init(context);
	}
	
	/**
	 * Inflates the layout with this view as its root, so every child lookup below resolves inside
	 * this view. The other methods dereference the fields filled here, so this must finish before
	 * any of them runs, which both constructors ensure.
	 */
	private void init(Context context)
	{
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		thisView = mInflater.inflate(R.layout.view_comic_view_vertical_menu, this);
		prevImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_prev_imagebutton);
		autoRotationImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_auto_rotation_imagebutton);
		bookMarkImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_bookmark_menu_imagebutton);
		setupViewImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_viewsetup_imagebutton);
		nextImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_next_imagebutton);
		pageSeekBar = (SeekBar)thisView.findViewById(R.id.comic_viewer_vertical_seekber);
		pageNumTextView = (TextView)thisView.findViewById(R.id.comic_viewer_vertical_page_textview);
		setupMenuLayout = (LinearLayout)thisView.findViewById(R.id.comic_viewer_vertical_setup_menu);
		pageImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_page_imagebutton);
		scrollImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_scroll_imagebutton);
		ontypeImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_ontype_imagebutton);
		offtypeImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_offtype_imagebutton);
		handviewImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_handview_imagebutton);
		autoX2ImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_x2_imagebutton);
		autoX4ImageButton = (ImageButton)thisView.findViewById(R.id.comic_viewer_vertical_x4_imagebutton);
		layoutPageSetup = (LinearLayout)thisView.findViewById(R.id.layout_page_setup);
		layoutVolumeSetup = (LinearLayout)thisView.findViewById(R.id.layout_volume_setup);
		layoutSeekbar = (LinearLayout)thisView.findViewById(R.id.layout_seekbar);
		
		prevImageButton.setOnClickListener(this);
		bookMarkImageButton.setOnClickListener(this);
		autoRotationImageButton.setOnClickListener(this);
		setupViewImageButton.setOnClickListener(this);
		nextImageButton.setOnClickListener(this);
		pageImageButton.setOnClickListener(this);
		scrollImageButton.setOnClickListener(this);
		ontypeImageButton.setOnClickListener(this);
		offtypeImageButton.setOnClickListener(this);
		handviewImageButton.setOnClickListener(this);
		autoX2ImageButton.setOnClickListener(this);
		autoX4ImageButton.setOnClickListener(this);
		pageSeekBar.setOnSeekBarChangeListener(pageSeekBarListener);
		// The seek bar and the download bar below start with a range of 0 to 100 until
		// setPageInfomation and setDownloadInfomation set their real bounds.
		pageSeekBar.setProgress(0);
		pageSeekBar.setMax(100);
		
		downloadPrgressBar = (ProgressBar)thisView.findViewById(R.id.comic_viewer_vertical_download_progressbar);
		downloadPrgressBar.setProgress(0);
		downloadPrgressBar.setMax(100);
		downloadTextView = (TextView)thisView.findViewById(R.id.comic_viewer_vertical_download_textview);
		
		// Sets the page/scroll and volume button tags from stored preferences before any tap can
		// reach onClick, which compares those tags.
		setupViewerAll();
		
		// The view starts hidden, and setMenuBarAnimation(false) later makes it visible.
		setVisibility(View.GONE);
	}
	
	/**
	 * Enabling swaps in the selector drawable, while disabling shows the static "none" image and
	 * also blocks taps.
	 */
	public void setEnablePrevImageButton(boolean yes)
	{
		prevImageButton.setEnabled(yes);
		if(yes)prevImageButton.setImageResource(R.drawable.selector_viewer_v_prev_btn);
		else prevImageButton.setImageResource(R.drawable.viewer_v_prev_none);
	}

	/**
	 * Changes only whether taps are accepted; the icon is chosen separately by
	 * setChangeAutoRotaion.
	 */
	public void setEnableAutoRotationImageButton(boolean enable)
	{
		autoRotationImageButton.setEnabled(enable);
	}

	/**
	 * Changes only the icon and leaves the enabled state as it was.
	 */
	public void setChangeAutoRotaion(boolean isAutoRotation)
	{
		if(isAutoRotation)autoRotationImageButton.setImageResource(R.drawable.selector_viewer_v_auto_rotation_yes_btn);
		else autoRotationImageButton.setImageResource(R.drawable.selector_viewer_v_auto_rotation_no_btn);
	}

	/**
	 * Works like setEnablePrevImageButton for the next button: the selector drawable when enabled,
	 * the "none" image when disabled.
	 */
	public void setNextImageButton(boolean yes)
	{
		nextImageButton.setEnabled(yes);
		if(yes)nextImageButton.setImageResource(R.drawable.selector_viewer_v_next_btn);
		else nextImageButton.setImageResource(R.drawable.viewer_v_next_none);
	}
	
	/**
	 * curPage is zero-based and totalPage is a count. For example, curPage 4 with totalPage 10
	 * puts the thumb at 4 with max 9 and shows "5/10".
	 */
	public void setPageInfomation(int curPage, int totalPage)
	{
		pageSeekBar.setProgress(curPage);
		pageSeekBar.setMax(totalPage-1);
		pageNumTextView.setText(String.format("%d/%d", curPage+1, totalPage));
	}

	/**
	 * The percentage is truncated toward zero. For example, 3 of 8 files gives 0.375 * 100 = 37.5,
	 * shown as "37%", while the bar is set to progress 3 with max 7.
	 */
	public void setDownloadInfomation(int currentDownCount, int totalFileCount)
	{
		downloadPrgressBar.setProgress(currentDownCount);
		downloadPrgressBar.setMax(totalFileCount - 1);

		int currentPercent = (int)(((double)currentDownCount / (double)totalFileCount) * 100.0);
		LogUtil.logError("~~~~~~~~~downCnt = " + currentDownCount + ", total = " + totalFileCount + ", percent = " + currentPercent);
		
		downloadTextView.setText(String.format("%d", currentPercent) + "%");
	}

	/**
	 * Returns at once when no listener is set. Navigation buttons forward every tap, but setup
	 * buttons forward only when their tag is "0", so tapping the choice that is already active
	 * does nothing and writes no preference.
	 */
	public void onClick(View view)
	{
		if(listener == null)return;
		switch(view.getId())
		{
			case R.id.comic_viewer_vertical_prev_imagebutton:
				listener.onClickMenuViewPrevVolume();
				break;
			case R.id.comic_viewer_vertical_bookmark_menu_imagebutton:
				listener.onClickMenuViewSetBookMark();
				break;
			case R.id.comic_viewer_vertical_auto_rotation_imagebutton:
				listener.onClickMenuViewAutoRotation();
				break;
			case R.id.comic_viewer_vertical_viewsetup_imagebutton:
				listener.onClickMenuViewSetupMenuShow();
				break;
			case R.id.comic_viewer_vertical_next_imagebutton:
				listener.onClickMenuViewNextVolume();
				break;
				
			// Stores "Y" before notifying, so setupViewerAll picks up the new choice the next time
			// this view is built. The tags are not changed here; the host must call
			// setupViewerVolumButton to move the highlight.
			case R.id.comic_viewer_vertical_ontype_imagebutton:
				if(ontypeImageButton.getTag().equals("0"))
				{
					StringUtils.setAppPreferences(context
									, "SharedPreferences_key_Setup_Viewer_Volum_YN", "Y");
					listener.onClickMenuViewVolumUse(true);
				}
				break;
			// Mirrors the on-type case: it stores "N" and passes false to the listener.
			case R.id.comic_viewer_vertical_offtype_imagebutton:
				if(offtypeImageButton.getTag().equals("0"))
				{
					StringUtils.setAppPreferences(context
							, "SharedPreferences_key_Setup_Viewer_Volum_YN", "N");
					listener.onClickMenuViewVolumUse(false);
				}
				break;
				
			// Stores "P" for page mode or "S" for scroll mode; setupViewerAll treats any stored
			// value other than "P" as scroll.
			case R.id.comic_viewer_vertical_page_imagebutton:
				if(pageImageButton.getTag().equals("0"))
				{
					StringUtils.setAppPreferences(context
							, "SharedPreferences_key_Setup_Viewer_Type", "P");
					listener.onClickMenuViewPageMode(true);
				}
				break;
			case R.id.comic_viewer_vertical_scroll_imagebutton:
				if(scrollImageButton.getTag().equals("0"))
				{
					StringUtils.setAppPreferences(context
							, "SharedPreferences_key_Setup_Viewer_Type", "S");
					listener.onClickMenuViewPageMode(false);
				}
				break;
			// The hand-view, x2 and x4 buttons report 0, 4 and 2. These match the cases
			// setAutoViewImageButton uses to highlight the same buttons, and none of these taps is
			// saved to preferences.
			case R.id.comic_viewer_vertical_handview_imagebutton:
				if(handviewImageButton.getTag().equals("0"))
					listener.onClickMenuViewAutoView(0);
				break;
			case R.id.comic_viewer_vertical_x2_imagebutton:
				if(autoX2ImageButton.getTag().equals("0"))
					listener.onClickMenuViewAutoView(4);
				break;
			case R.id.comic_viewer_vertical_x4_imagebutton:
				if(autoX4ImageButton.getTag().equals("0"))
					listener.onClickMenuViewAutoView(2);
				break;
		}
	}
	/**
	 * Toggles the setup panel between GONE and VISIBLE. Any visibility other than GONE, INVISIBLE
	 * included, counts as shown and is switched to GONE.
	 */
	public void setSetupMeunShow()
	{
		if(setupMenuLayout.getVisibility() == View.GONE)
		{
			setupMenuLayout.setVisibility(View.VISIBLE);
			setupViewImageButton.setImageResource(R.drawable.viewer_v_viewsetup_off);
		}
		else
		{
			setupMenuLayout.setVisibility(View.GONE);
			setupViewImageButton.setImageResource(R.drawable.viewer_v_viewsetup_off);
		}
	}

	/**
	 * A missing or empty type falls back to page mode. The volume lookup passes "Y" as its
	 * default, and an empty result also counts as on. Both comparisons ignore case, so "p" or "y"
	 * match as well.
	 */
	public void setupViewerAll()
	{
		String type = StringUtils.getAppPreferences(context
												, "SharedPreferences_key_Setup_Viewer_Type");
		if(!TextUtils.isEmpty(type))
		{
			if(type.equalsIgnoreCase("P"))setupViewerTypeButton(true);
			else setupViewerTypeButton(false);
		}
		else setupViewerTypeButton(true);
		
		String volume = StringUtils.getAppPreferences(context
												, "SharedPreferences_key_Setup_Viewer_Volum_YN", "Y");
		if(!TextUtils.isEmpty(volume))
		{
			if(volume.equalsIgnoreCase("Y"))setupViewerVolumButton(true);
			else setupViewerVolumButton(false);
		}
		else setupViewerVolumButton(true);
	}
	
	/**
	 * Keeps the page and scroll buttons mutually exclusive: exactly one of them gets tag "1" and
	 * the "on" background, which makes onClick ignore taps on it.
	 */
	public void setupViewerTypeButton(boolean isPageButton)
	{
		if(isPageButton)
		{
			pageImageButton.setTag("1");
			pageImageButton.setBackgroundResource(R.drawable.setup_01_page_on);
			scrollImageButton.setTag("0");
			scrollImageButton.setBackgroundResource(R.drawable.setup_01_scroll_off);
		}
		else
		{
			pageImageButton.setTag("0");
			pageImageButton.setBackgroundResource(R.drawable.setup_01_page_off);
			scrollImageButton.setTag("1");
			scrollImageButton.setBackgroundResource(R.drawable.setup_01_scroll_on);
		}
	}
	
	/**
	 * Applies the same one-of-two rule to the on-type and off-type buttons.
	 */
	public void setupViewerVolumButton(boolean isOnType)
	{
		if(isOnType)
		{
			ontypeImageButton.setTag("1");
			ontypeImageButton.setBackgroundResource(R.drawable.setup_02_ontype_on);
			offtypeImageButton.setTag("0");
			offtypeImageButton.setBackgroundResource(R.drawable.setup_02_offtype_off);
		}
		else
		{
			ontypeImageButton.setTag("0");
			ontypeImageButton.setBackgroundResource(R.drawable.setup_02_ontype_off);
			offtypeImageButton.setTag("1");
			offtypeImageButton.setBackgroundResource(R.drawable.setup_02_offtype_on);
		}
	}
	
	/**
	 * A value of 4 highlights x2, 2 highlights x4 and 0 highlights hand view. Any other value
	 * leaves all three buttons' tags and backgrounds unchanged.
	 */
	public void setAutoViewImageButton(int type)
	{
		switch (type)
		{
		case 4:
			handviewImageButton.setTag("0");
			handviewImageButton.setBackgroundResource(R.drawable.setup_03_handview_off);
			autoX2ImageButton.setTag("1");
			autoX2ImageButton.setBackgroundResource(R.drawable.setup_03_x2_on);
			autoX4ImageButton.setTag("0");
			autoX4ImageButton.setBackgroundResource(R.drawable.setup_03_x4_off);
			break;
		case 2:
			handviewImageButton.setTag("0");
			handviewImageButton.setBackgroundResource(R.drawable.setup_03_handview_off);
			autoX2ImageButton.setTag("0");
			autoX2ImageButton.setBackgroundResource(R.drawable.setup_03_x2_off);
			autoX4ImageButton.setTag("1");
			autoX4ImageButton.setBackgroundResource(R.drawable.setup_03_x4_on);
			break;
		case 0:
			handviewImageButton.setTag("1");
			handviewImageButton.setBackgroundResource(R.drawable.setup_03_handview_on);
			autoX2ImageButton.setTag("0");
			autoX2ImageButton.setBackgroundResource(R.drawable.setup_03_x2_off);
			autoX4ImageButton.setTag("0");
			autoX4ImageButton.setBackgroundResource(R.drawable.setup_03_x4_off);
			break;
		}
	}
	
	/**
	 * Clears any pending animation and makes the view visible so the new animation can play on it.
	 * Passing true plays the out animation and hides the view when it ends; passing false plays
	 * the in animation and leaves the view visible.
	 */
	public void setMenuBarAnimation(final boolean isView)
	{
		thisView.setAnimation(null);
		thisView.setVisibility(View.VISIBLE);

		Animation ani = null;
		if(isView)
		{
			ani = AnimationUtils.loadAnimation(context, R.anim.menu_bar_out);
			ani.setAnimationListener(new Animation.AnimationListener() 
			{
				public void onAnimationStart(Animation animation) 
				{
					thisView.setVisibility(View.VISIBLE);
				}
				public void onAnimationRepeat(Animation animation) {}
				public void onAnimationEnd(Animation animation)
				{
					thisView.setVisibility(View.GONE);
				}
			});
		}
		else
		{
			ani = AnimationUtils.loadAnimation(context, R.anim.menu_bar_in);
			ani.setAnimationListener(new Animation.AnimationListener() 
			{
				public void onAnimationStart(Animation animation) 
				{
					thisView.setVisibility(View.VISIBLE);
				}
				public void onAnimationRepeat(Animation animation) {}
				public void onAnimationEnd(Animation animation)
				{
					thisView.setVisibility(View.VISIBLE);
				}
			});
		}
		thisView.startAnimation(ani);
	}
	
	/**
	 * Hides the page-type setup, volume setup, seek bar and bookmark button; nothing in this class
	 * makes them visible again.
	 */
	public void setWebToonInVisible(){
		layoutPageSetup.setVisibility(View.GONE);
		layoutVolumeSetup.setVisibility(View.GONE);
		layoutSeekbar.setVisibility(View.GONE);
		bookMarkImageButton.setVisibility(View.GONE);
	}
}
