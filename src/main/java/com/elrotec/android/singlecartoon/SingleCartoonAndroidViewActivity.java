/*
 * Shows a fixed list of cartoon image resources one cut at a time: a single image view in
 * portrait, and in landscape a scrolling view that stacks two cuts, each mode with its own title
 * and menu bar. Taps, scroll gestures, menu buttons and an auto-view timer all post messages to
 * one Handler, which changes cuts on the main thread through setComicImageBitmap and then
 * setVerticalView or setHorizontalView. currentIndex is the shared position that all of these read
 * and move. An orientation change lays the viewer out again and restarts auto view at 3 seconds in
 * portrait or 1 second in landscape, and running past the last cut stops the timer and shows one
 * end-of-volume dialog.
 */
package com.elrotec.android.singlecartoon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.elrotec.android.singlecartoon.data.SingleCartoonAndroidComicData;
import com.elrotec.android.singlecartoon.ui.dialog.DialogDefault;
import com.elrotec.android.singlecartoon.ui.dialog.DialogType;
import com.elrotec.android.singlecartoon.ui.view.ComicViewerHorizontalMenuView;
import com.elrotec.android.singlecartoon.ui.view.ComicViewerHorizontalTitleView;
import com.elrotec.android.singlecartoon.ui.view.ComicViewerHorizontalView;
import com.elrotec.android.singlecartoon.ui.view.ComicViewerMenuViewListener;
import com.elrotec.android.singlecartoon.ui.view.ComicViewerTitleViewListener;
import com.elrotec.android.singlecartoon.ui.view.ComicViewerVerticalMenuView;
import com.elrotec.android.singlecartoon.ui.view.ComicViewerVerticalTitleView;
import com.elrotec.android.singlecartoon.ui.view.ComicViewerVerticalView;
import com.elrotec.android.singlecartoon.util.LogUtil;
import com.oblelor.master.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the listener of both viewer views, all four bar views and the dialog
 * builder, so every user action reaches the callback methods below.
 */
public class SingleCartoonAndroidViewActivity extends Activity implements ComicViewerVerticalView.ToonVerticalViewListener, ComicViewerHorizontalView.ToonHorizontalViewListener, ComicViewerTitleViewListener, ComicViewerMenuViewListener, DialogDefault.Builder.OnDialogDefaultListener {

	protected static final String TAG = "[ComicViewActivity]";

	// 자동보기 레벨.
	int autoViewLevel = 0;
	// 화면회전 자동 설정
	boolean isAutoRotation = true;

	int tasterCut = 0;
	String tasterYn;
	/**
	 * Set to 1 when a previous-cut request finds no earlier cut and back to 0 after a successful
	 * move; endPage does the same at the last cut.
	 */
	int startPage = 0;
	int endPage = 0;

	/**
	 * onCreate sets this to 1, which makes init schedule the delayed bar toggle.
	 */
	int firstValue = 0;
	/**
	 * 0 after a toggle that shows the bars and 1 after one that hides them; landscape auto-view
	 * ticks and the end dialog's OK button also reset it to 0.
	 */
	int menuValue = 0;

	/**
	 * null means auto view is off; startAutoViewTimer creates a timer only when this is null, so
	 * at most one runs at a time.
	 */
	Timer autoViewTimer;
	SingleCartoonAndroidComicData comicData;
	// 요청한 인덱스의 이미지뷰에서 이미지 드로우 하기.
	ComicViewerVerticalView verticalToonView;
	ComicViewerHorizontalView horizontalView;

	ComicViewerVerticalTitleView verticalTitleView;
	ComicViewerHorizontalTitleView horizontalTitleView;

	ComicViewerVerticalMenuView verticalMenuView;
	ComicViewerHorizontalMenuView horizontalMenuView;

	LinearLayout userKeyManualLayout;
	// 화면에서 타이틀 및 메뉴의 설정 상태.
	boolean isTitleBarAndMenuBarHidden;
	boolean isTitleBarAndMenuBarPrev;
	// 진행상태 다이얼로그.
	DialogDefault loadingDialog;
	// 첫판 다이얼로그.
	DialogDefault startPageDialog;
	// 끝판 다이얼로그.
	DialogDefault endPageDialog;
	// 다이얼로그 유무.
	boolean isDialogOn = false;

	public static final int HANDLE_MSG_SET_IMAGE_UPDATE = 1;
	public static final int HANDLE_MSG_FAIL_IMAGE_DOWNLOAD = 2;
	public static final int HANDLE_MSG_SET_BUFFER_IMAGE_DOWNLOAD = 3;
	static final int IMAGE_PREV_BUFFER_SIZE = 2;
	static final int IMAGE_NEXT_BUFFER_SIZE = 5;

	/**
	 * These navigation codes share the Message.what space with the image codes above, so every
	 * value must stay distinct for the switch in handleMessage.
	 */
	public static final int HANDLE_VIEW_NEXT = 4;
	public static final int HANDLE_VIEW_PREV = 5;
	public static final int HANDLE_VIEW_AUTO_VERTICAL_NEXT = 6;
	public static final int HANDLE_VIEW_AUTO_HORIZONTAL_NEXT = 7;

	// 현재 보여주어할 이미지뷰의 인덱스.
	int currentIndex;
	// 현재 다운로드 해야할 이미지 바이트 배열의 인덱스.
	int downloadIndex;
	/**
	 * The cut whose first display triggers the one-time start UI; setStartCutUIUpdate sets it to
	 * -1 afterwards so no later index matches.
	 */
	int startIndex;

	private String bannerClickLinkUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log();
		// Any exception from inflating the layout or from init is caught and printed, so the
		// activity stays open with whatever views were set up by then.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_comic_view_single);

			comicData = new SingleCartoonAndroidComicData(this);
			firstValue = 1;

			init();
		} catch (Exception npe) {
			npe.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration arg0) {
		LogUtil.log("화면 회전 정보 = " + arg0.orientation + " | UNDEFINED = 0, PORTRAIT = 1, LANDSCAPE = 2, SQUARE = 3");
		super.onConfigurationChanged(arg0);
		// Lays the viewer out again only while auto rotation is on; with it off,
		// onClickMenuViewAutoRotation has pinned the orientation.
		if (isAutoRotation == true) {
			changeOrientation(arg0.orientation);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		setTitleBarAndMenuBarAnimation();
		// The menu key only toggles the custom bars, and returning false keeps the system options
		// menu from appearing.
		return false;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns the dialogs prebuilt in init for the two DialogType ids; any other id gets an
		// empty Dialog.
		switch (id) {
		case DialogType.DEFAULT_END_PAGE_SHOW:
			return endPageDialog;
		case DialogType.DEFAULT_START_PAGE_SHOW:
			return startPageDialog;
		default:
			return new Dialog(this);
		}
	}

	@Override
	protected void onStop() {
		// Stops the timer so its task stops posting cut changes while the activity is not visible.
		stopAutoTimer();
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled, and only on key down; every other key goes to the default
		// handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.dialog_default_title_text);
				builder.setMessage(R.string.dialog_viewer_termination_text);
				builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
				builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
				// 종료 확인 다이얼로그에서 결정하도록 기본 뒤로가기 처리를 막는다.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Looks up each view only while its field is null, so repeated calls keep the existing
	 * listeners and dialogs, but the indices and prev/next buttons are reset on every call.
	 */
	private void init() {
		if (verticalToonView == null) {
			verticalToonView = (ComicViewerVerticalView) findViewById(R.id.comic_viewer_vertical_view);
			verticalToonView.setOnTapListener(this);
		}

		if (verticalTitleView == null) {
			verticalTitleView = (ComicViewerVerticalTitleView) findViewById(R.id.comic_viewer_vertical_title_view);
			verticalTitleView.setOnTitleListener(this);
			verticalTitleView.setVisibility(View.GONE);
		}

		if (verticalMenuView == null) {
			verticalMenuView = (ComicViewerVerticalMenuView) findViewById(R.id.comic_viewer_vertical_menu_view);
			verticalMenuView.setOnMenuListener(this);
			verticalMenuView.setVisibility(View.GONE);
		}

		if (horizontalView == null) {
			horizontalView = (ComicViewerHorizontalView) findViewById(R.id.comic_viewer_horizontal_view);
			horizontalView.setOnListener(this);
		}

		if (horizontalTitleView == null) {
			horizontalTitleView = (ComicViewerHorizontalTitleView) findViewById(R.id.comic_viewer_horizontal_title_view);
			horizontalTitleView.setOnTitleListener(this);
			horizontalTitleView.setVisibility(View.GONE);
		}

		if (horizontalMenuView == null) {
			horizontalMenuView = (ComicViewerHorizontalMenuView) findViewById(R.id.comic_viewer_horizontal_menu_view);
			horizontalMenuView.setOnMenuListener(this);
			horizontalMenuView.setVisibility(View.GONE);
		}

		if (userKeyManualLayout == null) {
			userKeyManualLayout = (LinearLayout) findViewById(R.id.comic_viewer_user_key_manual_layout);
			userKeyManualLayout.setVisibility(View.GONE);
		}

		if (endPageDialog == null) {
			endPageDialog = new DialogDefault.Builder(this, DialogType.DEFAULT_END_PAGE_SHOW, true).onCreate();
		}

		if (startPageDialog == null) {
			startPageDialog = new DialogDefault.Builder(this, DialogType.DEFAULT_START_PAGE_SHOW, true).onCreate();
		}

		startIndex = 0;
		currentIndex = 0;
		downloadIndex = 0;

		verticalMenuView.setEnablePrevImageButton(false);
		horizontalMenuView.setEnablePrevImageButton(false);

		verticalMenuView.setNextImageButton(false);
		horizontalMenuView.setNextImageButton(false);

		// Applies the current orientation once so the matching view and menu are shown before any
		// configuration change arrives.
		Configuration configuration = getResources().getConfiguration();
		changeOrientation(configuration.orientation);

		// With firstValue 1, after one second the task sets this to false and then calls the
		// toggle, so the flag ends as true and the menu receives setMenuBarAnimation(true).
		isTitleBarAndMenuBarHidden = true;

		if (firstValue == 1) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isTitleBarAndMenuBarHidden = false;
					setTitleBarAndMenuBarAnimation();
				}
			}, 1000);
		}
	}

	private void setComicMenu(int orientation) {
		// Shows the menu for the given orientation only while the bars are visible, but always
		// disables prev/next and syncs both menus' rotation and auto-view buttons to the current
		// state.
		if (isTitleBarAndMenuBarHidden == false) {
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				verticalMenuView.setVisibility(View.VISIBLE);
				horizontalMenuView.setVisibility(View.GONE);
			} else {
				verticalMenuView.setVisibility(View.GONE);
				horizontalMenuView.setVisibility(View.VISIBLE);
			}
		}

		verticalMenuView.setEnablePrevImageButton(false);
		horizontalMenuView.setEnablePrevImageButton(false);

		verticalMenuView.setNextImageButton(false);
		horizontalMenuView.setNextImageButton(false);

		verticalMenuView.setEnableAutoRotationImageButton(isAutoRotation);
		verticalMenuView.setChangeAutoRotaion(isAutoRotation);
		verticalMenuView.setAutoViewImageButton(autoViewLevel);

		horizontalMenuView.setEnableAutoRotationImageButton(isAutoRotation);
		horizontalMenuView.setChangeAutoRotaion(isAutoRotation);
		horizontalMenuView.setAutoViewImageButton(autoViewLevel);
	}

	private void setComicMenuSeekAndPageInfo() {
		// maxPage is the number of cut resources; in landscape the page shown is currentIndex - 1,
		// clamped at 0, unless both stacked images are drawn.
		int maxPage = comicData.carToonData.length;
		verticalMenuView.setPageInfomation(currentIndex, maxPage);
		if (horizontalView.isAboveImageDrawing() && horizontalView.isBelowImageDrawing()) {
			horizontalMenuView.setPageInfomation(currentIndex, maxPage);
		} else {
			int tempIndex = currentIndex - 1;
			if (tempIndex < 0) {
				tempIndex = 0;
			}
			horizontalMenuView.setPageInfomation(tempIndex, maxPage);
		}
	}

	/**
	 * Example: auto view at level 1 in landscape, then rotated to portrait; the timer is stopped,
	 * the level becomes 3 and a new timer ticks every 3000 ms. For any orientation other than
	 * portrait or landscape, only setComicMenu runs.
	 */
	private void changeOrientation(int orientation) {
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			LogUtil.log("현재 인덱스 = " + currentIndex);
			stopAutoTimer();
			if (autoViewLevel != 0) {
				autoViewLevel = 3;
				startAutoViewTimer();
			}
			setOrientationVerical();
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			stopAutoTimer();
			if (autoViewLevel != 0) {
				autoViewLevel = 1;
				startAutoViewTimer();
			}
			setOrientationHorizontal();
		}
		setComicMenu(orientation);
	}

	private void setOrientationVerical() {
		setVerticalView();
	}

	private void setOrientationHorizontal() {
		horizontalView.init();
		setHorizontalView();
	}

	// 현재 세로로 설정해야하는 이미지뷰
	private void setVerticalView() {
		verticalToonView.setVisibility(View.VISIBLE);

		// Clears both stacked images of the hidden landscape view with resource 0 before switching
		// to the single portrait image.
		horizontalView.setAboveImageBitmapResources(0);
		horizontalView.setBelowImageBitmapResources(0);
		horizontalView.setVisibility(View.GONE);

		verticalMenuView.setChangeAutoRotaion(isAutoRotation);

		// The cast needs the resource to be a bitmap drawable, and a currentIndex outside
		// carToonData throws here; calls that come through the handler catch and log it.
		final BitmapDrawable bmpDraw = (BitmapDrawable) getResources().getDrawable(comicData.carToonData[currentIndex]);
		final Bitmap bmp = bmpDraw.getBitmap();

		verticalToonView.setImageBitmap(bmp);
		setComicMenuSeekAndPageInfo();
	}

	/**
	 * Puts cuts into the two stacked image views and picks a scroll position; which placement runs
	 * depends on isNextEvent, the seek-bar flag and which images are already drawn.
	 */
	private void setHorizontalView() {
		verticalToonView.setImageBitmap(null);
		verticalToonView.setVisibility(View.GONE);

		horizontalView.setVisibility(View.VISIBLE);
		horizontalMenuView.setChangeAutoRotaion(isAutoRotation);
		// 현재 가로 상태에서 다음 컷일때
		if (horizontalView.isNextEvent()) {
			// A seek-bar jump places the chosen cut alone in the lower view; the flag is cleared
			// so only this one placement is affected.
			if (horizontalView.isSeeBarkDirectSetting()) {
				horizontalView.setSeeBarkDirectSetting(false);
				horizontalView.setAboveImageBitmapResources(0);
				horizontalView.setAboveImageDrawable(null);
				horizontalView.setBelowImageBitmapResources(comicData.carToonData[currentIndex]);

				horizontalView.scrollTo(0, 1);
			} else {
				// ToonImage 중 위의 이미지뷰가 셋팅되어 있지 않다면
				if (horizontalView.isAboveImageDrawing() == false && horizontalView.isBelowImageDrawing() == false) {
					horizontalView.setBelowImageBitmapResources(comicData.carToonData[currentIndex]);
					horizontalView.setAboveImageBitmapResources(0);
					horizontalView.setAboveImageDrawable(null);
					horizontalView.onEventMotionDownEvent();

					horizontalView.scrollTo(0, 1);
				} else {
					// Here the previous cut goes above and currentIndex must be at least 1.
					// Example: above height 2000 and view height 800 give scrollY 1205, so the
					// bottom 795 px of the previous cut stay in view above the current one.
					horizontalView.setAboveImageBitmapResources(comicData.carToonData[currentIndex - 1]);
					horizontalView.setBelowImageBitmapResources(comicData.carToonData[currentIndex]);
					horizontalView.onEventMotionDownEvent();

					horizontalView.scrollTo(0, horizontalView.getAboveImageHeight() - horizontalView.getHeight() + 5);
				}
			}
		} else {
			// Outside a next event, currentIndex goes above and currentIndex + 1 below, and then
			// the index is advanced, so it ends up naming the lower image; currentIndex + 1 must
			// be inside carToonData.
			if (horizontalView.isAboveImageDrawing() == false) {
				if (horizontalView.isBelowImageDrawing() == true) {
					horizontalView.setAboveImageBitmapResources(comicData.carToonData[currentIndex]);
					horizontalView.setBelowImageBitmapResources(comicData.carToonData[currentIndex + 1]);
					currentIndex++;
					horizontalView.onEventMotionDownEvent();
					horizontalView.scrollTo(0, horizontalView.getAboveImageHeight() - 10);

					// Repeats the same scroll from the view's message queue, after work already
					// queued there, such as layout of the new images, has run.
					horizontalView.post(new Runnable() {
						@Override
						public void run() {
							horizontalView.scrollTo(0, horizontalView.getAboveImageHeight() - 10);
						}
					});
				} else {
					horizontalView.setAboveImageBitmapResources(comicData.carToonData[currentIndex]);
					horizontalView.setBelowImageBitmapResources(comicData.carToonData[currentIndex + 1]);
					currentIndex++;
					horizontalView.onEventMotionDownEvent();

					horizontalView.scrollTo(0, horizontalView.getAboveImageHeight() - 5);
				}
			} else {
				horizontalView.setAboveImageBitmapResources(comicData.carToonData[currentIndex]);
				horizontalView.setBelowImageBitmapResources(comicData.carToonData[currentIndex + 1]);
				currentIndex++;
				horizontalView.onEventMotionDownEvent();
				horizontalView.scrollTo(0, horizontalView.getAboveImageHeight() - 5);
			}
		}
		// Clears the view's loading state once the images are placed.
		horizontalView.setLoading(false);
		setComicMenuSeekAndPageInfo();

	}

	/**
	 * Example: level 3 gives a first tick after 3000 ms and then one every 3000 ms. Because an
	 * existing timer is kept, callers that change the level stop the old timer first.
	 */
	private void startAutoViewTimer() {
		if (autoViewTimer == null) {
			autoViewTimer = new Timer();
			AutoViewTimeTask task = new AutoViewTimeTask();
			long delay = autoViewLevel * 1000;
			autoViewTimer.schedule(task, delay, delay);
		}
	}

	/**
	 * A cancelled java.util.Timer cannot schedule again, so the field is cleared and the next
	 * start creates a new one.
	 */
	private void stopAutoTimer() {
		if (autoViewTimer != null) {
			autoViewTimer.cancel();
			autoViewTimer = null;
		}
	}

	/**
	 * Runs on the Timer's background thread, so it only posts messages; the view changes happen in
	 * handler on the main thread.
	 */
	class AutoViewTimeTask extends TimerTask {
		@Override
		public void run() {
			Configuration configuration = getResources().getConfiguration();
			if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
				LogUtil.log("세로 화면 다음 컷 자동 보기 요청...");

				Message message = Message.obtain();
				message.what = HANDLE_VIEW_AUTO_VERTICAL_NEXT;

				handler.sendMessage(message);
			} else {
				LogUtil.log("가로 화면 다음 컷 자동 보기 요청...");

				Message message = Message.obtain();
				message.what = HANDLE_VIEW_AUTO_HORIZONTAL_NEXT;

				handler.sendMessage(message);
				// This write happens on the timer thread, not on the main thread.
				menuValue = 0;
			}
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper. Every navigation path goes through this queue, and exceptions are caught and logged
	 * so a bad index does not crash the viewer.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case HANDLE_MSG_SET_IMAGE_UPDATE:
					setComicImageBitmap(msg.arg1);
					break;
				case HANDLE_VIEW_NEXT:
					setNextCut();
					break;
				case HANDLE_VIEW_PREV:
					setPrevCut();
					break;
				case HANDLE_VIEW_AUTO_VERTICAL_NEXT:
					setVerticalNextCut();
					break;
				case HANDLE_VIEW_AUTO_HORIZONTAL_NEXT:
					setHorizontalNextScrollMove();
					break;
				}
			} catch (Exception npe) {
				LogUtil.log(npe);
			}
		}
	};

	private void setComicImageBitmap(int cut) {
		// The index is set first because both view setters read currentIndex.
		currentIndex = cut;
		Configuration configuration = getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setVerticalView();
		} else {
			setHorizontalView();
		}
		setStartCutUIUpdate();
	}

	/**
	 * Runs only when the shown cut equals startIndex, which init sets to 0: it starts the timer if
	 * auto view is on, toggles the bars and shows the key guide for 3 seconds.
	 */
	private void setStartCutUIUpdate() {
		LogUtil.log();
		if (currentIndex == startIndex) {
			startIndex = -1;
			if (autoViewLevel != 0) {
				startAutoViewTimer();
			}
			setTitleBarAndMenuBarAnimation();
			userKeyManualLayout.setVisibility(View.VISIBLE);
			userKeyManualLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					userKeyManualLayout.setVisibility(View.GONE);
				}
			}, 3000);
		}
	}

	/**
	 * Example: with 10 cuts and currentIndex 9, cut 10 is out of range, so endPage becomes 1, the
	 * timer stops and the end-of-volume dialog opens.
	 */
	private void setVerticalNextCut() {
		try {
			int cut = currentIndex + 1;
			LogUtil.log("nextIndex = " + cut + ", imageBytes.length = " + comicData.carToonData.length);
			if (cut < comicData.carToonData.length) {
				LogUtil.log("imageBytes[" + cut + "] = " + comicData.carToonData[cut]);
				setComicImageBitmap(cut);
				endPage = 0;
			} else {
				endPage = 1;
				stopAutoTimer();
				nextVolumePayment();
			}
		} catch (Exception npe) {
			LogUtil.log(npe);
		}
	}

	private void setVerticalPrevCut() {
		LogUtil.log();
		try {
			// Cut 0 is still valid; only from currentIndex 0 does cut -1 set startPage and stop
			// the timer.
			int cut = currentIndex - 1;
			if (cut > -1) {
				setComicImageBitmap(cut);
				startPage = 0;
			} else {
				startPage = 1;
				stopAutoTimer();
				prevVolumePayment();
			}
		} catch (Exception npe) {
			LogUtil.log(npe);
		}
	}

	// 화면 이동 이벤트들.
	private void setHorizontalNextCut() {
		LogUtil.log("currentIndex = " + currentIndex);
		int cut = currentIndex + 1;
		// Same bounds check as in portrait, but the end case also clears the landscape loading
		// state.
		if (cut < comicData.carToonData.length) {
			setComicImageBitmap(cut);
			endPage = 0;
		} else {
			endPage = 1;
			horizontalView.setLoading(false);
			stopAutoTimer();
			nextVolumePayment();
		}
	}

	private void setHorizontalNextScrollMove() {
		// Each landscape tick keeps the level at 1 and smooth-scrolls 90 px down from the current
		// scroll position instead of changing the cut directly.
		if (autoViewLevel != 1) {
			autoViewLevel = 1;
		} else {
			autoViewLevel = 1;
		}
		horizontalView.post(new Runnable() {
			@Override
			public void run() {
				horizontalView.smoothScrollTo(0, (horizontalView.getScrollY() + 90));
			}
		});
	}

	private void setHorizontalPrevCut() {
		int cut = 0;
		// With both images drawn, currentIndex names the lower one. Example: currentIndex 5 gives
		// cut 3, and outside a next event setHorizontalView puts 3 above and 4 below and leaves
		// currentIndex at 4.
		if (horizontalView.isAboveImageDrawing() && horizontalView.isBelowImageDrawing()) {
			cut = currentIndex - 2;
		} else {
			cut = currentIndex - 1;
		}
		if (cut > -1) {
			setComicImageBitmap(cut);
			startPage = 0;
		} else {
			startPage = 1;
			horizontalView.setLoading(false);
			stopAutoTimer();
			prevVolumePayment();
		}
	}

	private void setNextCut() {
		// The orientation is read when the message is handled, not when the tap arrived.
		Configuration configuration = getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setVerticalNextCut();
		} else {
			setHorizontalNextCut();
		}
	}

	private void setPrevCut() {
		// Restarts auto view after a boundary stopped it; while a timer is still running, this
		// call does nothing.
		if (autoViewLevel != 0) {
			startAutoViewTimer();
		}
		Configuration configuration = getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setVerticalPrevCut();
		} else {
			setHorizontalPrevCut();
		}
	}

	private void setTitleBarAndMenuBarAnimation() {
		LogUtil.log();
		// Flips the shared flag and animates only the current orientation's menu; the other menu
		// keeps its old state.
		if (isTitleBarAndMenuBarHidden) {
			menuValue = 0;
			isTitleBarAndMenuBarHidden = false;
		} else {
			menuValue = 1;
			isTitleBarAndMenuBarHidden = true;
		}
		Configuration configuration = getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			verticalMenuView.setMenuBarAnimation(isTitleBarAndMenuBarHidden);
		} else {
			horizontalMenuView.setMenuBarAnimation(isTitleBarAndMenuBarHidden);
		}

	}

	@Override
	public void onTapMenu() {
		setTitleBarAndMenuBarAnimation();
	}

	@Override
	public void onTapNext() {
		// Posts instead of calling directly, so taps, scrolls and timer ticks are handled in order
		// on one queue.
		Message message = Message.obtain();
		message.what = HANDLE_VIEW_NEXT;
		handler.sendMessage(message);
	}

	@Override
	public void onTapPrev() {
		Message message = Message.obtain();
		message.what = HANDLE_VIEW_PREV;
		handler.sendMessage(message);
	}

	@Override
	public void onScrollNext() {
		Message message = Message.obtain();
		message.what = HANDLE_VIEW_NEXT;
		handler.sendMessage(message);
	}

	@Override
	public void onScrollPrev() {		
		Message message = Message.obtain();
		message.what = HANDLE_VIEW_PREV;
		handler.sendMessage(message);
	}

	@Override
	public void onScrollMenu() {
		setTitleBarAndMenuBarAnimation();
	}

	@Override
	public void onClickTitleViewShopButton() {
		
	}
	
	@Override
	public void onClickMenuViewPrevVolume() {
		
	}

	@Override
	public void onClickMenuViewNextVolume() {
		// Shows the same end-of-volume dialog as reaching the last cut.
		nextVolumePayment();
	}

	private void nextVolumePayment() {
		// isDialogOn makes repeated end hits from taps, scrolls or the timer show only one dialog.
		// The OK button or cancelling the dialog clears it.
		if (isDialogOn == false) {
			isDialogOn = true;

			AlertDialog.Builder builder = new AlertDialog.Builder(SingleCartoonAndroidViewActivity.this);
			builder.setTitle(R.string.dialog_default_title_text);
			builder.setMessage(R.string.dialog_end_volume_show);
			builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					menuValue = 0;
					isDialogOn = false;
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					isDialogOn = false;
				}
			});
			builder.show();
		}
	}

	private void prevVolumePayment() {
		
	}

	@Override
	public void onClickMenuViewPageSeek(int value) {
		LogUtil.log("메뉴 씨크바 이동 페이지 요청 이다...... cut = " + value);
		Configuration configuration = getResources().getConfiguration();
		// In landscape this sets the flag that makes setHorizontalView place the chosen cut alone,
		// which matters only inside its next-event branch. The value is not range-checked; an
		// out-of-range cut throws in the view setter, and the handler logs it.
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			horizontalView.setSeeBarkDirectSetting(true);
		}
		Message message = Message.obtain();
		message.what = HANDLE_MSG_SET_IMAGE_UPDATE;
		message.arg1 = value;
		handler.sendMessage(message);
	}

	@Override
	public void onClickMenuViewAutoView() {
		LogUtil.log();
		// 만화 자동보기 버튼
		if (autoViewLevel == 0) {
			autoViewLevel = 3;
		} else {
			autoViewLevel = 0;
		}
		verticalMenuView.setAutoViewImageButton(autoViewLevel);
		horizontalMenuView.setAutoViewImageButton(autoViewLevel);
		stopAutoTimer();

		if (autoViewLevel != 0) {
			startAutoViewTimer();
		}
	}

	@Override
	public void onClickMenuViewAutoRotation() {
		// Locking pins the current orientation and shows that orientation's menu even while the
		// bars are hidden; unlocking with UNSPECIFIED lets the system choose again.
		if (isAutoRotation == true) {
			// 화면 회전 고정 시켜야 함.
			isAutoRotation = false;
			Configuration configuration = getResources().getConfiguration();
			if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
				LogUtil.log("현재 세로 모드에서 화면 회전 중지 시켰다..");
				verticalMenuView.setVisibility(View.VISIBLE);
				horizontalMenuView.setVisibility(View.GONE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				LogUtil.log("현재 가로 모드에서 화면 회전 중지 시켰다..");
				verticalMenuView.setVisibility(View.GONE);
				horizontalMenuView.setVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			isAutoRotation = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		verticalMenuView.setChangeAutoRotaion(isAutoRotation);
		horizontalMenuView.setChangeAutoRotaion(isAutoRotation);
	}

	@Override
	public void onKeyDialogListener(DialogDefault dlg, int key, int event) {
		
	}
	
}
