/*
 * Builds the comic viewer's bottom menu overlay. It inflates its layout, wires click handlers, and
 * forwards user choices to an OnComicMenuViewListener, while mirroring each choice in button tags,
 * colors and app preferences. Volume, sliding and the scroll/slide control type are stored through
 * StringUtils preferences and re-read during setup, so the menu opens showing the stored state.
 * The host must call setOnMenuViewListener before any click has an effect. It then feeds the page
 * position through setPageInfomation and switches modes through setWebToonInVisible, setBottomMenu
 * and setMenuBarAnimation. Touches on the menu body are consumed so the viewer underneath does not
 * react.
 */
package com.elrotec.android.service.comicviewer.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrotec.android.service.comicviewer.ComicViewFileListActivity;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.singlecartoon.ui.view.LeftRightSeekBar;
import com.oblelor.master.R;

public class ComicViewerMenuView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
	private static final String TAG = "[ComicViewerMenuView]";
	private Context context;
	private View thisView;
	private OnComicMenuViewListener listener;
	private TextView textComicPage, textComicTotalpage;
	private LeftRightSeekBar seekbarComic;
	private LinearLayout layoutMenuBefore, layoutMenuNext, layoutComicSetupMenu;
	private LinearLayout layoutPassive, layoutAutoX2, layoutAutoX4;
	private Button btnVolumeOFF, btnVolumeON, btnSlidingOFF, btnSlidingON;
	private ImageView imgPassive, imgAutoX2, imgAutoX4;
	private TextView textSliding;
	/**
	 * Set only by setWebToonInVisible and never cleared here. While true, the control-type button
	 * triggers onClickMenuViewTop, and setSetupMeunShow keeps the seekbar hidden.
	 */
	private boolean isWebToon = false;
	private LinearLayout layoutMenuSetup, layoutTasterMenu, layoutNormalMenu, layoutComicSeekbar;
	private LinearLayout	layoutMenuControlType;
	private ImageView		imgMenuSetup, imgMenuBefore, imgMenuNext, imgMenuControlType;
	private TextView textMenuControlType, textMenuBefore, textMenuNext;
	private Button btnTasterNext;
	/**
	 * Static, so every instance shares it. getControlTypeScrollYN overwrites it from preferences
	 * on each call, so it holds the last value read or set.
	 */
	private static String controlTypeScrollYN;


	public ComicViewerMenuView (Context context) {
		super (context);
		init (context);
	}

	public ComicViewerMenuView (Context context, AttributeSet attrs) {
		super (context, attrs);
		init (context);
	}

	public void setOnMenuViewListener (OnComicMenuViewListener listener) {
		this.listener = listener;
	}


	private void init (Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout to this view, and the call returns the
		// root. thisView is therefore this view, so the visibility changes and animations applied
		// to it affect the whole menu.
		thisView = inflater.inflate (R.layout.view_comic_menu, this);
		View touch_view = thisView.findViewById (R.id.layout_menu_main);
		// The main layout's touches go to onTouch, which consumes them all.
		touch_view.setOnTouchListener (this);
		layoutComicSetupMenu = (LinearLayout)thisView.findViewById (R.id.layout_comic_setup_menu);
		btnVolumeOFF = (Button)thisView.findViewById (R.id.btn_volume_off);
		btnVolumeOFF.setOnClickListener (this);
		btnVolumeON = (Button)thisView.findViewById (R.id.btn_volume_on);
		btnVolumeON.setOnClickListener (this);
		textSliding = (TextView)thisView.findViewById (R.id.text_sliding);
		btnSlidingOFF = (Button)thisView.findViewById (R.id.btn_sliding_off);
		btnSlidingOFF.setOnClickListener (this);
		btnSlidingON = (Button)thisView.findViewById (R.id.btn_sliding_on);
		btnSlidingON.setOnClickListener (this);

		layoutPassive = (LinearLayout)thisView.findViewById (R.id.layout_passive);
		layoutPassive.setOnClickListener (this);
		imgPassive = (ImageView)thisView.findViewById (R.id.img_passive);
		layoutAutoX2 = (LinearLayout)thisView.findViewById (R.id.layout_auto_x2);
		layoutAutoX2.setOnClickListener (this);
		imgAutoX2 = (ImageView)thisView.findViewById (R.id.img_auto_x2);
		layoutAutoX4 = (LinearLayout)thisView.findViewById (R.id.layout_auto_x4);
		layoutAutoX4.setOnClickListener (this);
		imgAutoX4 = (ImageView)thisView.findViewById (R.id.img_auto_x4);
		layoutComicSeekbar = (LinearLayout)thisView.findViewById (R.id.layout_comic_seekbar);
		seekbarComic = (LeftRightSeekBar)thisView.findViewById (R.id.seekbar_comic);
		seekbarComic.setOnSeekBarChangeListener (pageSeekBarListener);
		// Placeholder range of 0..100, used until setPageInfomation sets max to total - 1.
		seekbarComic.setProgress (0);
		seekbarComic.setMax (100);
		textComicPage = (TextView)thisView.findViewById (R.id.text_comic_page);
		textComicTotalpage = (TextView)thisView.findViewById (R.id.text_comic_totalpage);
		layoutMenuSetup = (LinearLayout)thisView.findViewById (R.id.layout_menu_setup);
		layoutMenuSetup.setOnClickListener (this);
		imgMenuSetup = (ImageView)thisView.findViewById (R.id.img_menu_setup);
		layoutMenuControlType = (LinearLayout)thisView.findViewById (R.id.layout_menu_control_type);
		layoutMenuControlType.setOnClickListener (this);
		imgMenuControlType = (ImageView)thisView.findViewById (R.id.img_menu_control_type);
		textMenuControlType = (TextView)thisView.findViewById (R.id.text_menu_control_type);
		layoutMenuBefore = (LinearLayout)thisView.findViewById (R.id.layout_menu_before);
		layoutMenuBefore.setOnClickListener (this);
		imgMenuBefore = (ImageView)thisView.findViewById (R.id.img_menu_before);
		textMenuBefore = (TextView)thisView.findViewById (R.id.text_menu_before);
		layoutMenuNext = (LinearLayout)thisView.findViewById (R.id.layout_menu_next);
		layoutMenuNext.setOnClickListener (this);
		imgMenuNext = (ImageView)thisView.findViewById (R.id.img_menu_next);
		textMenuNext = (TextView)thisView.findViewById (R.id.text_menu_next);

		layoutNormalMenu = (LinearLayout)thisView.findViewById (R.id.layout_normal_menu);
		layoutTasterMenu = (LinearLayout)thisView.findViewById (R.id.layout_taster_menu);
		btnTasterNext = (Button)thisView.findViewById (R.id.btn_taster_next);
		btnTasterNext.setOnClickListener (this);

		//화면 방향에 따라 컨트롤러 타입 설정
		setControlTypeOrientation();

		// Runs after the control-type setup, which may already have run setupViewerSliding through
		// enableSliding. The listener is still null here, so none of these setup steps fires a
		// callback.
		setupViewerAll();
		setupViewerSliding();

		// The menu starts hidden and appears only through setMenuBarAnimation or the host changing
		// its visibility.
		this.setVisibility (GONE);
	}


	/**
	 * 메뉴 View 클릭시
	 * true를 리턴하여 하위 View에서 Touch Event가 수행되지 않도록 함
	 */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
            // Returning true for every event stops the touch from reaching views beneath the menu.
            return true;
    }


    @Override
	public void onClick (View v) {
		if (LogUtil.DEBUG) LogUtil.d (TAG, "onClick::v.getId()=" + v.getId ());

		// Without a listener, every click is dropped, including the setup-menu toggle, which does
		// not itself need the listener.
		if (listener == null) {
			return;
		}

		switch (v.getId ()) {
			case R.id.btn_volume_off: {
				// Tag "0" marks the unselected button of a pair. Clicking the already selected one
				// (tag "1") changes nothing and sends no callback.
				if (!btnVolumeOFF.getTag ().equals ("0")) {
					break;
				}
				// The preference is written first, so a later setupViewerAll shows the same state
				// the listener was just told about.
				StringUtils.setAppPreferences (context, "SharedPreferences_key_Setup_Viewer_Volum_YN", "N");
				listener.onClickMenuViewVolumUse (false);
				setupViewerVolumButton (false);
				break;
			}

			case R.id.btn_volume_on: {
				if (!btnVolumeON.getTag ().equals ("0")) {
					break;
				}
				StringUtils.setAppPreferences (context, "SharedPreferences_key_Setup_Viewer_Volum_YN", "Y");
				listener.onClickMenuViewVolumUse (true);
				setupViewerVolumButton (true);
				break;
			}

			case R.id.layout_auto_x2: {
				if (!layoutAutoX2.getTag ().equals ("0")) {
					break;
				}
				if (listener != null) {
					// The x2 layout reports 4 to the listener. setAutoViewImageButton(4) lights
					// the x2 image and tags this layout "1", so a repeated click is ignored.
					listener.onClickMenuViewAutoView (4);
					setAutoViewImageButton (4);
				}
				break;
			}

			case R.id.layout_auto_x4: {
				if (!layoutAutoX4.getTag ().equals ("0")) {
					break;
				}
				if (listener != null) {
					// The x4 layout reports 2. Case 2 of setAutoViewImageButton lights the x4
					// image.
					listener.onClickMenuViewAutoView (2);
					setAutoViewImageButton (2);
				}
				break;
			}

			case R.id.layout_passive: {
				if (!layoutPassive.getTag ().equals ("0")) {
					break;
				}
				if (listener != null) {
					// Passing 0 selects the passive mode, which lights imgPassive and resets both
					// auto layouts to "0".
					listener.onClickMenuViewAutoView (0);
					setAutoViewImageButton (0);
				}
				break;
			}

			case R.id.layout_menu_setup: {
				setSetupMeunShow ();
				break;
			}

			case R.id.layout_menu_control_type: {
				//웹툰일때는 최상단으로 가는 기능으로 작동
				if (isWebToon) {
					if (listener != null) {
						listener.onClickMenuViewTop ();
					}
					break;
				}
				// In portrait the click flips the stored type. If "Y" is stored, it calls
				// setControlTypeIsScroll(false, ...), which saves "N", and the reverse if not.
				// Both branches save the choice and show the user guide.
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {	//세로모드일때는 저장된 타입의 반대 타입으로 전환
					if (getControlTypeScrollYN().equalsIgnoreCase("Y")) {
						setControlTypeIsScroll(false, true, true);
					} else {
						setControlTypeIsScroll(true, true, true);
					}
				} else {																					//가로모드일때는 스크롤모드로 설정
					// In landscape, scroll is forced with isUserCall false, so the stored portrait
					// choice is left untouched. The guide is still shown and a toast explains the
					// restriction.
					setControlTypeIsScroll(true, false, true);

						//사용자에게 스크롤 모드 설정안내
						Toast.makeText(context, "가로화면에서는 스크롤만 가능합니다.", Toast.LENGTH_SHORT).show();
				}

				break;
			}


			case R.id.layout_menu_before: {
				if (listener != null) {
					listener.onClickMenuViewPrevVolume ();
				}
				break;
			}

			case R.id.layout_menu_next:
			case R.id.btn_taster_next: {
				if (listener != null) {
					listener.onClickMenuViewNextVolume ();
				}
				break;
			}

			case R.id.btn_sliding_off: {
				// The sliding buttons are disabled by enableSliding(false) in slide control type
				// or webtoon mode. The isEnabled check keeps clicks from changing the preference
				// then.
				if (!btnSlidingOFF.isEnabled () || !btnSlidingOFF.getTag ().equals ("0")) {
					break;
				}
				StringUtils.setAppPreferences (context, "SharedPreferences_key_Setup_Viewer_Sliding_YN", "N");
				listener.onClickMenuViewSlidingUse (false);
				setupViewerSlidingButton (false);
				break;
			}

			case R.id.btn_sliding_on: {
				if (!btnSlidingON.isEnabled () || !btnSlidingON.getTag ().equals ("0")) {
					break;
				}
				StringUtils.setAppPreferences (context, "SharedPreferences_key_Setup_Viewer_Sliding_YN", "Y");
				listener.onClickMenuViewSlidingUse (true);
				setupViewerSlidingButton (true);
				break;
			}
		}
	}


	/**
	 * Passing "Y" shows the taster menu, whose only handled button is the next-volume button, and
	 * hides the normal menu. Any other value shows the normal menu. yn must not be null.
	 */
	public void setBottomMenu (String yn) {
		if (yn.equalsIgnoreCase ("Y")) {
			layoutNormalMenu.setVisibility (View.GONE);
			layoutTasterMenu.setVisibility (View.VISIBLE);
		}
		else {
			layoutNormalMenu.setVisibility (View.VISIBLE);
			layoutTasterMenu.setVisibility (View.GONE);
		}
	}

	/**
	 * Besides calling setEnabled, this swaps the icon for a grey drawable and the label to #808080
	 * when disabled. Enabled restores the selector drawable and a white label.
	 */
	public void setEnablePrevImageButton (boolean enable) {
		layoutMenuBefore.setEnabled (enable);
		if (enable) {
			imgMenuBefore.setBackgroundResource (R.drawable.selector_bottom_before);
			textMenuBefore.setTextColor (Color.parseColor ("#ffffff"));
		} else {
			imgMenuBefore.setBackgroundResource (R.drawable.bottom_before_off_g);
			textMenuBefore.setTextColor (Color.parseColor ("#808080"));
		}
	}

	public void setNextImageButton (boolean enable) {
		layoutMenuNext.setEnabled (enable);
		if (enable) {
			imgMenuNext.setBackgroundResource (R.drawable.selector_bottom_next);
			textMenuNext.setTextColor (Color.parseColor ("#ffffff"));
		} else {
			imgMenuNext.setBackgroundResource (R.drawable.bottom_next_off_g);
			textMenuNext.setTextColor (Color.parseColor ("#808080"));
		}
	}

	/**
	 * page is zero-based and the seekbar spans 0..total-1. For example, page 0 with total 10 sets
	 * max 9 and shows "1" and "/10". A total of 0 would set max to -1.
	 */
	public void setPageInfomation (int page, int total) {
		seekbarComic.setProgress (page);
		seekbarComic.setMax (total - 1);
		textComicPage.setText ("" + (page + 1));
		textComicTotalpage.setText ("/" + total);
	}

	/**
	 * Toggles between the setup panel and the page seekbar and swaps the setup icon. When the
	 * panel closes, the seekbar comes back only for non-webtoon content.
	 */
	public void setSetupMeunShow () {
		if (layoutComicSetupMenu.getVisibility () == View.GONE) {
			layoutComicSetupMenu.setVisibility (View.VISIBLE);
			layoutComicSeekbar.setVisibility (View.GONE);
			imgMenuSetup.setBackgroundResource (R.drawable.bottom_setup_on);
		} else {
			layoutComicSetupMenu.setVisibility (View.GONE);
			if (!isWebToon) {
				layoutComicSeekbar.setVisibility (View.VISIBLE);
			}
			imgMenuSetup.setBackgroundResource (R.drawable.bottom_setup_off);
		}
	}


	private SeekBar.OnSeekBarChangeListener pageSeekBarListener = new SeekBar.OnSeekBarChangeListener () {
		public void onStartTrackingTouch (SeekBar seekBar) {
		}

		public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser) {
		}

		// Only the released position is reported; drags in progress send nothing. For example,
		// progress 4 with max 9 calls onClickMenuViewPageSeek(4) and shows "5" and "/10".
		public void onStopTrackingTouch (SeekBar seekBar) {
			if (listener != null) {
				listener.onClickMenuViewPageSeek (seekBar.getProgress ());
				textComicPage.setText ("" + (seekBar.getProgress () + 1));
				textComicTotalpage.setText ("/" + (seekBar.getMax () + 1));
			}
		}
	};


	/**
	 * The default "Y" means a missing preference shows volume as on. An empty stored value also
	 * falls through to on.
	 */
	public void setupViewerAll ( ) {
		String s = "Y";

		//보기 상태 설정값 읽기
		s = StringUtils.getAppPreferences (context, "SharedPreferences_key_Setup_Viewer_Volum_YN", s);
		if (!TextUtils.isEmpty (s)) {
			if (!s.equalsIgnoreCase ("Y")) {
				setupViewerVolumButton (false);
			} else {
				setupViewerVolumButton (true);
			}
		} else {
			setupViewerVolumButton (true);
		}
	}

	/**
	 * The selected button gets tag "1" and a blue background, and the other gets tag "0" and
	 * black. onClick relies on these tags to ignore repeat clicks.
	 */
	public void setupViewerVolumButton (boolean enable) {
		if (enable) {
			btnVolumeON.setTag ("1");
			btnVolumeON.setBackgroundColor (Color.parseColor ("#006ff9"));
			btnVolumeOFF.setTag ("0");
			btnVolumeOFF.setBackgroundColor (Color.parseColor ("#000000"));
		} else {
			btnVolumeON.setTag ("0");
			btnVolumeON.setBackgroundColor (Color.parseColor ("#000000"));
			btnVolumeOFF.setTag ("1");
			btnVolumeOFF.setBackgroundColor (Color.parseColor ("#006ff9"));
		}
	}

	/**
	 * 슬라이딩 사용여부 설정
	 */
	public void setupViewerSliding () {
		// No default is passed here. A missing or empty value is treated as sliding on, the same
		// as "Y".
		String s = StringUtils.getAppPreferences (context, "SharedPreferences_key_Setup_Viewer_Sliding_YN");

		// 보기 상태 설정값 읽기
		if (!TextUtils.isEmpty (s)) {
			if (!s.equalsIgnoreCase ("Y")) {
				setupViewerSlidingButton (false);
			} else {
				setupViewerSlidingButton (true);
			}
		} else {
			setupViewerSlidingButton (true);
		}
	}

	/**
	 * 슬라이딩 사용여부 설정
	 */
	public void setupViewerSlidingButton (boolean enable) {
		if (enable) {
			btnSlidingON.setTag ("1");
			btnSlidingON.setBackgroundColor (Color.parseColor ("#006ff9"));
			btnSlidingOFF.setTag ("0");
			btnSlidingOFF.setBackgroundColor (Color.parseColor ("#000000"));
		} else {
			btnSlidingON.setTag ("0");
			btnSlidingON.setBackgroundColor (Color.parseColor ("#000000"));
			btnSlidingOFF.setTag ("1");
			btnSlidingOFF.setBackgroundColor (Color.parseColor ("#006ff9"));
		}
	}

	/**
	 * 슬라이딩 활성/비활성 처리
	 */
	public void enableSliding (boolean enable) {
		// Re-reading the preference restores the blue/black selection colors that the disabled
		// branch painted over with #3e3e3e.
		if (enable) {
			textSliding.setTextColor (Color.parseColor ("#ffffff"));
			btnSlidingON.setTextColor (Color.parseColor ("#ffffff"));
			btnSlidingOFF.setTextColor (Color.parseColor ("#ffffff"));
			setupViewerSliding ();
		} else {
			textSliding.setTextColor (Color.parseColor ("#666666"));
			btnSlidingON.setTextColor (Color.parseColor ("#666666"));
			btnSlidingOFF.setTextColor (Color.parseColor ("#666666"));
			btnSlidingON.setBackgroundColor (Color.parseColor ("#3e3e3e"));
			btnSlidingOFF.setBackgroundColor (Color.parseColor ("#3e3e3e"));
		}
		// Disabled buttons are also skipped by the isEnabled check in onClick, so the grey look
		// and blocked clicks change together.
		btnSlidingON.setEnabled (enable);
		btnSlidingOFF.setEnabled (enable);
	}


	/**
	 * Only 0, 2 and 4 are handled. Any other value leaves the tags and images as they were.
	 */
	public void setAutoViewImageButton (int sec) {
		switch (sec) {
			case 0: {
				layoutPassive.setTag ("1");
				imgPassive.setBackgroundResource (R.drawable.bottom_passive_on);
				layoutAutoX2.setTag ("0");
				imgAutoX2.setBackgroundResource (R.drawable.bottom_x2_off);
				layoutAutoX4.setTag ("0");
				imgAutoX4.setBackgroundResource (R.drawable.bottom_x4_off);
				break;
			}

			case 2: {
				layoutPassive.setTag ("0");
				imgPassive.setBackgroundResource (R.drawable.bottom_passive_off);
				layoutAutoX2.setTag ("0");
				imgAutoX2.setBackgroundResource (R.drawable.bottom_x2_off);
				layoutAutoX4.setTag ("1");
				imgAutoX4.setBackgroundResource (R.drawable.bottom_x4_on);
				break;
			}

			case 4: {
				layoutPassive.setTag ("0");
				imgPassive.setBackgroundResource (R.drawable.bottom_passive_off);
				layoutAutoX2.setTag ("1");
				imgAutoX2.setBackgroundResource (R.drawable.bottom_x2_on);
				layoutAutoX4.setTag ("0");
				imgAutoX4.setBackgroundResource (R.drawable.bottom_x4_off);
				break;
			}
		}
	}

	/**
	 * Any running animation is cleared and the view made visible first, so both animations start
	 * from a shown menu. Passing true plays menu_bar_out and hides the menu when it ends. Passing
	 * false plays menu_bar_in and leaves the menu visible.
	 */
	public void setMenuBarAnimation (boolean showAnimation) {
		Animation ani;
		thisView.setAnimation (null);
		thisView.setVisibility (View.VISIBLE);
		if (showAnimation) {
			ani = AnimationUtils.loadAnimation (context, R.anim.menu_bar_out);
			ani.setAnimationListener (new Animation.AnimationListener () {
				public void onAnimationStart (Animation animation) {
					thisView.setVisibility (View.VISIBLE);
				}

				public void onAnimationRepeat (Animation animation) {
				}

				public void onAnimationEnd (Animation animation) {
					thisView.setVisibility (View.GONE);
				}
			});
		} else {
			ani = AnimationUtils.loadAnimation (context, R.anim.menu_bar_in);
			ani.setAnimationListener (new Animation.AnimationListener () {
				public void onAnimationStart (Animation animation) {
					thisView.setVisibility (View.VISIBLE);
				}

				public void onAnimationRepeat (Animation animation) {
				}

				public void onAnimationEnd (Animation animation) {
					thisView.setVisibility (View.VISIBLE);
				}
			});
		}
		thisView.startAnimation (ani);
	}


	public void setReverseSeekBar (boolean reverse) {
		seekbarComic.setReverse (reverse);
	}

	public void setWebToonInVisible () {
		// Also repurposes the control-type button as "맨위로", which onClick routes to
		// onClickMenuViewTop. It hides the seekbar and greys out the sliding controls.
		isWebToon = true;
		imgMenuControlType.setBackgroundResource (R.drawable.selector_bottom_top);
		textMenuControlType.setText("맨위로");
		layoutComicSeekbar.setVisibility (View.GONE);
		enableSliding (false);
	}


	/*
	 * 컨트롤러 타입은 세로화면에서만 사용자 저장값을 사용하고 가로화면에서는 스크롤모드로 고정
	 */
	public void setControlTypeOrientation () {
		// Portrait applies the stored type. Landscape always applies scroll. Both pass false for
		// saving and for the guide, so this only refreshes the display.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {	//세로모드 - 설정값 불러옴
			//사용자가 지정해놓은 모드 불러오기(넘기기 모드가 기본이므로 "N"이면 slide 처리)
			if (getControlTypeScrollYN().equalsIgnoreCase("Y")) {
				setControlTypeIsScroll(true, false, false);
			} else {
				setControlTypeIsScroll(false, false, false);
			}
		} else {																					//가로모드 - 설정값을 사용하지 않고 고정으로 스크롤모드
			//사용자가 지정해놓은 모드 무시하고 스크롤 모드로 작업
			setControlTypeIsScroll(true, false, false);
		}
	}
	/**
	 * A true isSlide shows the "넘기기" label, disables sliding and yields "Y". A false isSlide shows
	 * "스크롤", enables sliding and yields "N". The value is saved under the Scroll key only when
	 * isUserCall is true. The listener always receives the current seekbar progress.
	 */
	public void setControlTypeIsScroll(boolean isSlide, boolean isUserCall, boolean isShowUserGuide) {
		String tmpYN = "N";
		if(isSlide) {
			imgMenuControlType.setBackgroundResource (R.drawable.selector_bottom_slide);
			textMenuControlType.setText("넘기기");
			enableSliding (false);
			tmpYN = "Y";
		} else {
			imgMenuControlType.setBackgroundResource (R.drawable.selector_bottom_scroll);
			textMenuControlType.setText("스크롤");
			enableSliding (true);
			tmpYN = "N";
		}

		//SharedPreference저장
		if(isUserCall) {
			StringUtils.setAppPreferences (context, "SharedPreferences_key_Setup_Scroll_YN", tmpYN);
		}

		//이벤트 받는 곳 및 뷰어에 콜백 전달
		if (listener != null) listener.onClickMenuControlTypeIsScroll(seekbarComic.getProgress());

		//사용자에게 넘기기/스크롤 모드 설정안내
		if(isShowUserGuide) {
			((ComicViewFileListActivity)context).showUserGuide(false);
			((ComicViewFileListActivity)context).setTitleBarAndMenuBarAnimation();
		}

	}

	/**
	 * Reads from preferences on every call and returns "N" by default. A stored empty string is
	 * replaced with "N" and written back, so callers always get a non-empty value.
	 */
	public String getControlTypeScrollYN() {
		//Default "N" - 넘기기
		controlTypeScrollYN = StringUtils.getAppPreferences (context, "SharedPreferences_key_Setup_Scroll_YN", "N");
		if(TextUtils.isEmpty(controlTypeScrollYN)) {
			StringUtils.setAppPreferences (context, "SharedPreferences_key_Setup_Scroll_YN", "N");
			controlTypeScrollYN = "N";
		}
		return controlTypeScrollYN;
	}
	public void setControlTypeScrollYN(String s) {
		// Only the static field changes. The next getControlTypeScrollYN call replaces it with the
		// stored preference.
		controlTypeScrollYN = s;
	}


	/**
	 * Each method matches one menu action handled in onClick or the seekbar listener.
	 * onClickMenuViewPageSeek receives the zero-based seekbar progress.
	 */
	public interface OnComicMenuViewListener {
		public void onClickMenuControlTypeIsScroll(int lastProgress);
		public void onClickMenuViewAutoView (int sec);
		public void onClickMenuViewVolumUse (boolean enable);
		public void onClickMenuViewSlidingUse (boolean enable);
		public void onClickMenuViewPrevVolume ();
		public void onClickMenuViewNextVolume ();
		public void onClickMenuViewPageSeek (int page);
		public void onClickMenuViewTop ();
	}
}
