/*
 * A bottom menu overlay for a novel reader. It inflates its layout into itself, routes every
 * clickable child to a single click handler, and forwards user actions to an
 * OnNovelMenuViewListener. Volume, text size and scroll-mode choices are persisted through
 * StringUtils app preferences, and the same preferences are read back when the menu is built. The
 * host activity must set the listener before any click or seek has an effect, may call setEpub to
 * switch font callbacks and page display to chapter mode, and must be a NovelViewActivity, because
 * several paths cast the context to it.
 */
package com.elrotec.android.singlecartoon.ui.view;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.NovelViewActivity;
import com.oblelor.master.R;

/**
 * Acts as click listener for its own buttons and as touch listener for the main layout, so one
 * instance handles all menu input.
 */
public class NovelMenuView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
	private static final String TAG = "[NovelMenuView]";
	/**
	 * While this is null, every click branch and every seek progress callback is ignored,
	 * including the setup and control-type toggles.
	 */
	private OnNovelMenuViewListener listener;
	
	private LinearLayout layoutNovelSetupMenu, layoutBackgroundSetup, layoutFontSizeIcon, layoutNovelSeekbar;
	/**
	 * Reallocated and filled by initTextFontSize; element i is the indicator for fontSize[i].
	 */
	private ImageView[] fontSizeIcon = new ImageView[8];
	private TextView textSetupBg01, textSetupBg02, textSetupBg03, textSetupBg04, textNovelPage, textNovelTotalpage;
	private TextView textNovelContents, textNovelPersent;
	private Button btnVolumeON, btnVolumeOFF, btnTasterNext;
	private ImageButton btnFontSizeS, btnFontSizeL;
	
	private LinearLayout layoutMenuSetup, layoutMenuControlType, layoutMenuBefore, layoutMenuNext;
	private ImageView imgMenuSetup, imgMenuControlType, imgMenuBefore, imgMenuNext;
	private TextView textMenuControlType, textMenuBefore, textMenuNext;
	private SeekBar seekbarNovel;
	
	/**
	 * 각각 회차 보기 화살표가 필요한 <br>
	 * 하단 메뉴 : 일반 / 맛보기 시리즈
	 */
	private LinearLayout layoutNormalMenu, layoutTasterMenu;
	
	private Context context;
	private View thisView;
	
	/**
	 * Ladder of allowed text sizes; the small and large branches of onClick step exactly one
	 * position along it, and index i lines up with fontSizeIcon[i].
	 */
	private int[] fontSize = new int[] { 10, 14, 16, 20, 24, 28, 32, 36 };
	/**
	 * Current text size, loaded from preferences with 16 as default; a stored value outside
	 * fontSize lights no indicator.
	 */
	private int textSize;

	/**
	 * Static, so shared by every instance; getControlTypeScrollYN overwrites it from preferences
	 * on each call.
	 */
	private static String controlTypeScrollYN;
	
	public NovelMenuView(Context context) {
		super(context);
		init(context);
	}
	
	public NovelMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public void setOnMenuViewListener(OnNovelMenuViewListener listener) {
		this.listener = listener;
	}
	
	// 최초 초기화
	private void init(Context context) {
		this.context = context;
		// Inflating with this as root attaches the layout and returns this view itself, so later
		// visibility and animation calls on thisView act on the whole menu.
		thisView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_novel_menu, this);
		View layoutMenu = thisView.findViewById(R.id.layout_menu_main);
		// The touch listener returns true, so taps on empty menu space are consumed instead of
		// reaching the reader underneath.
		layoutMenu.setOnTouchListener(this);
		
		layoutNovelSetupMenu = (LinearLayout) thisView.findViewById(R.id.layout_novel_setup_menu);
		
		// 노벨 배경 설정
		layoutBackgroundSetup = (LinearLayout) findViewById(R.id.layout_background_setup);
		textSetupBg01 = (TextView) thisView.findViewById(R.id.text_setup_bg01);
		textSetupBg01.setOnClickListener(this);
		textSetupBg02 = (TextView) thisView.findViewById(R.id.text_setup_bg02);
		textSetupBg02.setOnClickListener(this);
		textSetupBg03 = (TextView) thisView.findViewById(R.id.text_setup_bg03);
		textSetupBg03.setOnClickListener(this);
		textSetupBg04 = (TextView) thisView.findViewById(R.id.text_setup_bg04);
		textSetupBg04.setOnClickListener(this);
		
		// 볼륨 on/ff
		btnVolumeOFF = (Button) thisView.findViewById(R.id.btn_volume_off);
		btnVolumeOFF.setOnClickListener(this);
		btnVolumeON = (Button) thisView.findViewById(R.id.btn_volume_on);
		btnVolumeON.setOnClickListener(this);
		
		// 글자 크기 아이콘 표시영역 레이아웃 + 소, 대 버튼
		btnFontSizeS = (ImageButton) thisView.findViewById(R.id.novel_btn_font_size_s);
		btnFontSizeS.setOnClickListener(this);
		btnFontSizeL = (ImageButton) thisView.findViewById(R.id.novel_btn_font_size_l);
		btnFontSizeL.setOnClickListener(this);
		layoutFontSizeIcon = (LinearLayout) thisView.findViewById(R.id.layout_font_size_icon);
		
		// 페이지 보기
		layoutNovelSeekbar = (LinearLayout) thisView.findViewById(R.id.layout_novel_seekbar);
		seekbarNovel = (SeekBar) thisView.findViewById(R.id.seekbar_novel);
		seekbarNovel.setOnSeekBarChangeListener(pageSeekBarListener);
		// Starts at 0 of 100 until the host calls setMax and setProgress; no listener exists yet,
		// so this does not reach onClickMenuViewPageSeek.
		seekbarNovel.setProgress(0);
		seekbarNovel.setMax(100);
		textNovelPage = (TextView) thisView.findViewById(R.id.text_novel_page);
		textNovelPage.setText("1");
		textNovelTotalpage = (TextView) thisView.findViewById(R.id.text_novel_totalpage);
		textNovelTotalpage.setText("/1");
		textNovelContents = (TextView) thisView.findViewById(R.id.text_novel_contents);
		textNovelPersent = (TextView) thisView.findViewById(R.id.text_novel_persent);
		
		// 설정 버튼 셋팅
		layoutMenuSetup = (LinearLayout) thisView.findViewById(R.id.layout_menu_setup);
		layoutMenuSetup.setOnClickListener(this);
		imgMenuSetup = (ImageView) thisView.findViewById(R.id.img_menu_setup);
		
		// 스크롤 / 넘기기 버튼 셋팅
		layoutMenuControlType = (LinearLayout) thisView.findViewById(R.id.layout_menu_control_type);
		layoutMenuControlType.setOnClickListener(this);
		imgMenuControlType = (ImageView) thisView.findViewById(R.id.img_menu_control_type);
		textMenuControlType = (TextView) thisView.findViewById(R.id.text_menu_control_type);
		
		// 이전 화 버튼 셋팅
		layoutMenuBefore = (LinearLayout) thisView.findViewById(R.id.layout_menu_before);
		layoutMenuBefore.setOnClickListener(this);
		imgMenuBefore = (ImageView) thisView.findViewById(R.id.img_menu_before);
		textMenuBefore = (TextView) thisView.findViewById(R.id.text_menu_before);
		
		// 다음 화 버튼 셋팅
		layoutMenuNext = (LinearLayout) thisView.findViewById(R.id.layout_menu_next);
		layoutMenuNext.setOnClickListener(this);
		imgMenuNext = (ImageView) thisView.findViewById(R.id.img_menu_next);
		textMenuNext = (TextView) thisView.findViewById(R.id.text_menu_next);
		
		// 하단 메뉴 - 일반/맛보기
		layoutNormalMenu = (LinearLayout) thisView.findViewById(R.id.layout_normal_menu);
		layoutTasterMenu = (LinearLayout) thisView.findViewById(R.id.layout_taster_menu);
		btnTasterNext = (Button)thisView.findViewById(R.id.btn_taster_next);
		btnTasterNext.setOnClickListener(this);
		
		// These calls must follow the lookups above: initTextFontSize needs layoutFontSizeIcon and
		// setupViewerAll needs both volume buttons. In scroll mode setControlTypeOrientation
		// already casts the context to NovelViewActivity.
		setControlTypeOrientation();
		initTextFontSize();
		setupViewerAll();
		
		// 최초는 무조건 안보임
		setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View view) {
		if (listener != null) {
			switch (view.getId()) {
			case R.id.text_setup_bg01:
				listener.onClickMenuViewBackGroupColor("0");
				break;
			case R.id.text_setup_bg02:
				listener.onClickMenuViewBackGroupColor("1");
				break;
			case R.id.text_setup_bg03:
				listener.onClickMenuViewBackGroupColor("2");
				break;
			case R.id.text_setup_bg04:
				listener.onClickMenuViewBackGroupColor("3");
				break;
			case R.id.btn_volume_off:
				// Tag "0" marks the button that is not selected, so tapping the already selected
				// button does nothing; the tags are set by setupViewerVolumButton during init.
				if (btnVolumeOFF.getTag().equals("0")) {
					StringUtils.setAppPreferences(context, "SharedPreferences_key_Setup_Novel_Viewer_Volum_YN", "N");
					listener.onClickMenuViewVolumUse(false);
					setupViewerVolumButton(false);
				}
				break;
			case R.id.btn_volume_on:
				if (btnVolumeON.getTag().equals("0")) {
					StringUtils.setAppPreferences(context, "SharedPreferences_key_Setup_Novel_Viewer_Volum_YN", "Y");
					listener.onClickMenuViewVolumUse(true);
					setupViewerVolumButton(true);
				}
				break;
			case R.id.layout_menu_setup:
				setSetupMeunShow();
				break;
			case R.id.layout_menu_control_type:
				// 가로 화면에서는 스크롤만 허용
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (getControlTypeScrollYN().equalsIgnoreCase("Y")) {
						setControlTypeIsScroll(false, true, true);
					} else {
						setControlTypeIsScroll(true, true, true);
					}
				} else {
					setControlTypeIsScroll(true, false, true);
					Toast.makeText(context, "가로화면에서는 스크롤만 가능합니다.", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.layout_menu_before:
				if (listener != null) {
					listener.onClickMenuViewPrevVolume();
				}
				break;
			case R.id.novel_btn_font_size_s:
				
				// 0.5초안에 소/대 버튼이 다시 클릭된경우는 예외처리함
				if (isClickReady == false) {
					break;
				}
				
				isClickReady = false;
				// The reset is posted to the view's message queue and runs on the UI thread, the
				// same thread that reads the flag.
				btnFontSizeS.postDelayed(new Runnable() {
					@Override
					public void run() {
						isClickReady = true;
					}
				}, 500);
				
				if (listener != null) {
					// chNum ends up as the fontSize index of the size before the change. For
					// example, at 20 (index 3) this branch sets textSize to 16 and chNum to 3.
					int chNum = 0;
					// If textSize matches no case, it stays unchanged and chNum stays 0, but the
					// preference write and callback below still run.
					switch (textSize) {
					case 10:
						Toast.makeText(context, R.string.textsize_row, Toast.LENGTH_SHORT).show();
						// Returning here skips the indicator refresh and the callback; the 500 ms
						// lock still applies.
						return;
					case 14:
						textSize = 10;
						chNum = 1;
						break;
					case 16:
						textSize = 14;
						chNum = 2;
						break;
					case 20:
						textSize = 16;
						chNum = 3;
						break;
					case 24:
						textSize = 20;
						chNum = 4;
						break;
					case 28:
						textSize = 24;
						chNum = 5;
						break;
					case 32:
						textSize = 28;
						chNum = 6;
						break;
					case 36:
						textSize = 32;
						chNum = 7;
						break;
					}
					// Re-highlights only the indicator whose fontSize entry equals the new
					// textSize.
					for (int i = 0; i < fontSizeIcon.length; i++) {
						if (fontSizeIcon[i] == null) {
							continue;
						}
						if (textSize == fontSize[i]) {
							fontSizeIcon[i].setImageResource(R.drawable.font_size_ico_on);
						} else {
							fontSizeIcon[i].setImageResource(R.drawable.font_size_ico_off);
						}
					}
					// Stored as a decimal string, which initTextFontSize parses back with
					// Integer.valueOf.
					StringUtils.setAppPreferences(context, "SharedPreferences_key_Novel_TextSize", "" + textSize);
					
					// Non-EPUB listeners receive the size itself; EPUB listeners receive the step
					// index chNum instead.
					if(!isEpub) {
						listener.onClickMenuViewFontSizeSmall(textSize);
					} else {
						listener.onClickMenuViewFontSizeSmall(chNum);
					}
				}
				break;
			case R.id.novel_btn_font_size_l:
				
				// 0.5초안에 소/대 버튼이 다시 클릭된경우는 예외처리함
				if (isClickReady == false) {
					break;
				}

				isClickReady = false;
				btnFontSizeL.postDelayed(new Runnable() {
					@Override
					public void run() {
						isClickReady = true;
					}
				}, 500);
				if (listener != null) {
					int chNum = 0;
					// Mirror of the small branch. At 20 (index 3) this sets textSize to 24 and
					// chNum to 3, the index of the old size.
					switch (textSize) {
					case 10:
						textSize = 14;
						chNum = 0;
						break;
					case 14:
						textSize = 16;
						chNum = 1;
						break;
					case 16:
						textSize = 20;
						chNum = 2;
						break;
					case 20:
						textSize = 24;
						chNum = 3;
						break;
					case 24:
						textSize = 28;
						chNum = 4;
						break;
					case 28:
						textSize = 32;
						chNum = 5;
						break;
					case 32:
						textSize = 36;
						chNum = 6;
						break;
					case 36:
						Toast.makeText(context, R.string.textsize_high, Toast.LENGTH_SHORT).show();
						return;
					}
					for (int i = 0; i < fontSizeIcon.length; i++) {
						if (fontSizeIcon[i] == null) {
							continue;
						}
						if (textSize == fontSize[i]) {
							fontSizeIcon[i].setImageResource(R.drawable.font_size_ico_on);
						} else {
							fontSizeIcon[i].setImageResource(R.drawable.font_size_ico_off);
						}
					}
					StringUtils.setAppPreferences(context, "SharedPreferences_key_Novel_TextSize", "" + textSize);
					
					if(!isEpub) {
						listener.onClickMenuViewFontSizeLarge(textSize);
					} else {
						listener.onClickMenuViewFontSizeLarge(chNum);
					}
				}
				break;
			case R.id.layout_menu_next:
			// The normal next-episode button and the taster purchase button both trigger the same
			// next-volume callback.
			case R.id.btn_taster_next:	// 맛보기 영역의 보고 결제하기 버튼 
				if (listener != null) {
					listener.onClickMenuViewNextVolume();
				}
				break;
			}
		}
	}
	
	/**
	 * A value of "Y", in any case, shows the taster bar in place of the normal bar; any other
	 * value shows the normal bar.
	 */
	public void setBottomMenu(String tasterYN) {
		if (tasterYN.equalsIgnoreCase("Y")) {
			layoutNormalMenu.setVisibility(View.GONE);
			layoutTasterMenu.setVisibility(View.VISIBLE);
		} else {
			layoutNormalMenu.setVisibility(View.VISIBLE);
			layoutTasterMenu.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A series number of "-1" disables the previous button and greys its icon and label; any other
	 * value restores the selector and white text.
	 */
	public void setEnablePrevImageButton(String seriesNo) {
		if(seriesNo.equals("-1")) {
			layoutMenuBefore.setEnabled(false);
			imgMenuBefore.setBackgroundResource(R.drawable.bottom_before_off_g);
			textMenuBefore.setTextColor(Color.parseColor("#808080"));
		} else {
			layoutMenuBefore.setEnabled(true);
			imgMenuBefore.setBackgroundResource(R.drawable.selector_bottom_before);
			textMenuBefore.setTextColor(Color.parseColor("#ffffff"));
		}
	}
	
	/**
	 * Same rule as the previous button, applied to the next-episode button.
	 */
	public void setNextImageButton(String seriesNo) {
		if(seriesNo.equals("-1")) {
			layoutMenuNext.setEnabled(false);
			imgMenuNext.setBackgroundResource(R.drawable.bottom_next_off_g);
			textMenuNext.setTextColor(Color.parseColor("#808080"));
		} else {
			layoutMenuNext.setEnabled(true);
			imgMenuNext.setBackgroundResource(R.drawable.selector_bottom_next);
			textMenuNext.setTextColor(Color.parseColor("#ffffff"));
		}
	}
	
	/**
	 * For EPUB the percent label is not refreshed here; chapter numbers come from setEpubChapter.
	 */
	public void setProgress(int progress) {
		if(seekbarNovel != null) {
			seekbarNovel.setProgress(progress);
		}
		if(!isEpub) {
			setTextNovelPersent();
		}
	}
	
	public void setMax(int max){
		if(seekbarNovel != null) {
			seekbarNovel.setMax(max);
		}
	}
	
	/**
	 * The argument is passed straight to setEnabled, so false freezes seeking.
	 */
	public void setSeekbarEnabled(boolean paymentYn) {
		if(seekbarNovel != null) {
			seekbarNovel.setEnabled(paymentYn);
		}
	}
	
	private boolean isClickReady = true;
	
	/**
	 * Integer percent of progress over max, padded to two digits. For example, progress 37 of max
	 * 150 gives 3700 / 150 = 24, shown as "24%", and progress 5 of 100 gives "05%".
	 */
	public void setTextNovelPersent() {
		if(seekbarNovel != null) {
			if(seekbarNovel.getProgress() != 0) {
				textNovelPersent.setText(String.format("%02d", (seekbarNovel.getProgress() * 100) / seekbarNovel.getMax()) + "%");
			} else {
				textNovelPersent.setText("00%");
			}
		}
	}
	
	/**
	 * The index is zero-based and shown one-based: index 0 with max 12 displays "1" and "/12".
	 */
	public void setEpubChapter(int index, int max, String title) {
		textNovelPage.setText(""  + (index+1));
		textNovelTotalpage.setText("/" + max);
		textNovelContents.setText(title);
	}
	
	private SeekBar.OnSeekBarChangeListener pageSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Touching the bar makes the activity restore the title and menu bars; this runs only
			// once a listener is set.
			if (listener != null) {
				// 타이틀과 메뉴 바 다시 보여지개 설정함
				((NovelViewActivity)context).hideTopAndBottomHiddenView();
			}
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Programmatic setProgress calls also arrive here, with fromUser false, so the
			// listener must check that flag to tell them apart.
			if (listener != null) {
				// 리스너 전달
				listener.onClickMenuViewPageSeek(progress, fromUser);
				
				if(!isEpub) {
					setTextNovelPersent();
				}
			}
		}
	};
	
	// 세팅 열기 / 닫기			
	public void setSetupMeunShow() {
		// The setup panel and the seekbar row swap places, so this method never shows both at
		// once.
		if(layoutNovelSetupMenu.getVisibility() == View.GONE) {
			layoutNovelSetupMenu.setVisibility(View.VISIBLE);
			layoutNovelSeekbar.setVisibility(View.GONE);
			imgMenuSetup.setBackgroundResource(R.drawable.bottom_setup_on);
		} else {
			layoutNovelSetupMenu.setVisibility(View.GONE);
			layoutNovelSeekbar.setVisibility(View.VISIBLE);
			imgMenuSetup.setBackgroundResource(R.drawable.bottom_setup_off);
		}
	}
	
	/**
	 * The saved value defaults to "Y", and an empty value is also treated as volume on.
	 */
	public void setupViewerAll() {
		// 볼륨 버튼 설정
		String volumeYN = StringUtils.getAppPreferences(context, "SharedPreferences_key_Setup_Novel_Viewer_Volum_YN", "Y");
		if (!TextUtils.isEmpty(volumeYN)) {
			if (!volumeYN.equalsIgnoreCase("Y")) {
				setupViewerVolumButton(false);
			} else {
				setupViewerVolumButton(true);
			}
		} else {
			setupViewerVolumButton(true);
		}
	}
	
	/**
	 * Tag "1" and the blue background mark the selected button; onClick relies on these tags to
	 * ignore repeat taps.
	 */
	public void setupViewerVolumButton(boolean on) {
		if (on) {
			btnVolumeON.setTag("1");
			btnVolumeON.setBackgroundColor(Color.parseColor("#006ff9"));
			btnVolumeOFF.setTag("0");
			btnVolumeOFF.setBackgroundColor(Color.parseColor("#000000"));
		} else {
			btnVolumeON.setTag("0");
			btnVolumeON.setBackgroundColor(Color.parseColor("#000000"));
			btnVolumeOFF.setTag("1");
			btnVolumeOFF.setBackgroundColor(Color.parseColor("#006ff9"));
		}
	}
	
	public void setMenuBarAnimation(boolean hidden) {
		// Clears any pending animation and forces visibility first, so the animation always starts
		// from a shown menu. The out animation hides the view only when it ends.
		thisView.setAnimation(null);
		thisView.setVisibility(View.VISIBLE);
		
		Animation animation;
		if (hidden) {
			animation = AnimationUtils.loadAnimation(context, R.anim.menu_bar_out);
			animation.setAnimationListener(new Animation.AnimationListener() {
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
			animation = AnimationUtils.loadAnimation(context, R.anim.menu_bar_in);
			animation.setAnimationListener(new Animation.AnimationListener() {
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
		thisView.startAnimation(animation);
	}
	
	/**
	 * Landscape always shows scroll mode; portrait shows the saved mode. Neither case writes
	 * preferences or shows the guide.
	 */
	public void setControlTypeOrientation() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if(getControlTypeScrollYN().equalsIgnoreCase("Y")) {
				setControlTypeIsScroll(true, false, false);
			} else {
				setControlTypeIsScroll(false, false, false);
			}
		} else {
			setControlTypeIsScroll(true, false, false);
		}
	}
	
	// 스크롤 과 넘기기 버튼 설정하기
	public void setControlTypeIsScroll(boolean isSrcoll, boolean setPreferences, boolean toast) {
		String scrollYN = "N";
		if(isSrcoll) {
			imgMenuControlType.setBackgroundResource(R.drawable.selector_bottom_slide);
			textMenuControlType.setText("넘기기");
			scrollYN = "Y";
			
			((NovelViewActivity)context).hideTopAndBottomHiddenView();
		} else {
			imgMenuControlType.setBackgroundResource(R.drawable.selector_bottom_scroll);
			textMenuControlType.setText("스크롤");
			scrollYN = "N";
		}

		// Preferences are written only when requested, so landscape forcing and init do not
		// overwrite the user's saved portrait choice.
		if(setPreferences) {
			StringUtils.setAppPreferences(context, "SharedPreferences_key_Novel_Setup_Scroll_YN", scrollYN);
		}
		
		// Despite its name, this flag does not show a toast; it hides the user guide and runs the
		// title and menu bar animation.
		if(toast) {
			((NovelViewActivity)context).showUserGuide(false);
			((NovelViewActivity)context).setTitleBarAndMenuBarAnimation(true);
		}
	}
	
	// 스크롤 설정 값 불러오기
	public String getControlTypeScrollYN() {
		// A missing or empty stored value is normalised to "N" and written back, so later reads
		// get a non-empty value.
		controlTypeScrollYN = StringUtils.getAppPreferences(context, "SharedPreferences_key_Novel_Setup_Scroll_YN", "N");
		if(TextUtils.isEmpty(controlTypeScrollYN)) {
			StringUtils.setAppPreferences(context, "SharedPreferences_key_Novel_Setup_Scroll_YN", "N");
			controlTypeScrollYN = "N";
		}
		return controlTypeScrollYN;
	}
	
	/**
	 * This sets only the static field; the next getControlTypeScrollYN call replaces it with the
	 * stored preference.
	 */
	public void setControlTypeScrollYN(String scrollYN) {
		controlTypeScrollYN = scrollYN;
	}
	
	//메뉴 초기 시작시 설정 값 설정하기
	private void initTextFontSize() {
		// A stored value that is not a number makes Integer.valueOf throw.
		if (TextUtils.isEmpty(StringUtils.getAppPreferences(context, "SharedPreferences_key_Novel_TextSize"))) {
			textSize = 16;
		} else 
			textSize = Integer.valueOf(StringUtils.getAppPreferences(context, "SharedPreferences_key_Novel_TextSize"));
		
		// Adds one indicator per fontSize entry, each with weight 1 so they share the row width
		// equally. Calling this again would append a second set.
		fontSizeIcon = new ImageView[8];
		for (int i = 0; i < fontSizeIcon.length; i++) {
			fontSizeIcon[i] = new ImageView(context);
			if (textSize == fontSize[i]) {
				fontSizeIcon[i].setImageResource(R.drawable.font_size_ico_on);
			} else {
				fontSizeIcon[i].setImageResource(R.drawable.font_size_ico_off);
			}
			fontSizeIcon[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
			layoutFontSizeIcon.addView(fontSizeIcon[i], new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}
	
	/**
	 * Set only by setEpub, with no way back. It changes the font callback argument and suppresses
	 * percent updates.
	 */
	private boolean isEpub = false;
	
	/**
	 * Hides the background colour choices and shows the chapter title line used by setEpubChapter.
	 */
	public void setEpub() {
		isEpub = true;
		layoutBackgroundSetup.setVisibility(View.GONE);
		textNovelContents.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Callback contract for the host. Colour indices arrive as the strings "0" to "3", and the
	 * font methods receive either a size or a step index depending on setEpub.
	 */
	public interface OnNovelMenuViewListener {
		//메뉴 배경 색상 변경
		void onClickMenuViewBackGroupColor(String colorIndex);

		//메뉴 볼륨 작동 값 변경
		void onClickMenuViewVolumUse(boolean isCheck);
		
		//메뉴 텍스트 사이즈 줄이기
		void onClickMenuViewFontSizeSmall(int find_font);
		
		//메뉴 텍스트 사이즈 키우기
		void onClickMenuViewFontSizeLarge(int find_font);
		
		//메뉴 페이지 변경
		void onClickMenuViewPageSeek(int progress, boolean fromUser);
		
		//메뉴 다음 회차 이동
		void onClickMenuViewNextVolume();
		
		//메뉴 이전 회차 이동
		void onClickMenuViewPrevVolume();
		
		//맛보기 결제창 호출
		void onClickMenuViewCallTasterPaymentDialog(int seriesNo);
	}
	
	/**
	 * Consumes every touch that reaches the main menu layout, so the viewer behind it never
	 * receives it.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// 메뉴 둥 터치 시 뷰어 둥으로 이벤트 전달 하지 않음
		return true;
	}
}
