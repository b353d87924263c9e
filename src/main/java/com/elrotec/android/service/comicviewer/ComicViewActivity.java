/*
 * Runs a full-screen comic cut viewer. It requests an episode's metadata over the network, sizes a
 * per-cut byte array, downloads cut images one at a time through a buffering downloader, and shows
 * them either in a single-image portrait view or in a two-image scrolling landscape view, chosen
 * by device orientation. Taps, scrolls, the auto-view timer and downloader callbacks all become
 * messages on one UI handler, so cut changes, prefetching and eviction run on the main thread in
 * the order they arrive. Moving past either end of an episode goes through a payment request, and
 * its success reloads the viewer with the adjacent volume. A per-episode resume point is
 * serialized to app storage on pause and offered back when the first cut is shown.
 */
package com.elrotec.android.service.comicviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elrotec.android.service.comicviewer.data.CartoonInfoReqData;
import com.elrotec.android.service.comicviewer.data.PaymentResMessageDeserializer;
import com.elrotec.android.service.comicviewer.image.util.ImageBufferDownloader01;
import com.elrotec.android.service.comicviewer.message.ComicResMessage;
import com.elrotec.android.service.comicviewer.message.LoginResMessage;
import com.elrotec.android.service.comicviewer.message.PaymentResMessage;
import com.elrotec.android.service.comicviewer.message.Toon365ViewResMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.object.data.BookMarkDBClass;
import com.elrotec.android.service.comicviewer.object.data.BookMarkData;
import com.elrotec.android.service.comicviewer.ui.DialogDefault;
import com.elrotec.android.service.comicviewer.ui.DialogType;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerHorizontalMenuView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerHorizontalTitleView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerHorizontalView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerMenuViewListener;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerTitleViewListener;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerVerticalMenuView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerVerticalTitleView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerVerticalView;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.toon365.BookMarkViewActivity;
import com.elrotec.android.service.toon365.ChargePageActivity;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.elrotec.android.service.toon365.util.RecycleUtils;
import com.oblelor.master.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the listener for both viewer views, both title and menu bars, the downloader and the
 * default dialogs, so all their callbacks land here and share the index and buffer fields below.
 */
public class ComicViewActivity extends Activity implements ComicViewerVerticalView.ToonVerticalViewListener, ComicViewerHorizontalView.ToonHorizontalViewListener,
		ImageBufferDownloader01.ImageBufferDownloaderListener, ComicViewerTitleViewListener,
		ComicViewerMenuViewListener, DialogDefault.Builder.OnDialogDefaultListener {
	protected static final String TAG = "[ComicViewActivity]";
	/**
	 * Message codes for the handler field; download callbacks and tap, scroll and timer events
	 * post these instead of touching views directly.
	 */
	public static final int HANDLE_MSG_SET_IMAGE_UPDATE = 1;
	public static final int HANDLE_MSG_FAIL_IMAGE_DOWNLOAD = 2;
	public static final int HANDLE_MSG_SET_BUFFER_IMAGE_DOWNLOAD = 3;
	public static final int HANDLE_VIEW_NEXT = 4;
	public static final int HANDLE_VIEW_PREV = 5;
	public static final int HANDLE_VIEW_AUTO_VERTICAL_NEXT = 6;    // 세로 컷 자동 보기 핸들러 추가
	public static final int HANDLE_VIEW_AUTO_HORIZONTAL_NEXT = 7;    // 가로 스크롤 자동 보기 핸들러 추가

	/**
	 * Built in bindUIEvent to target the charge page screen.
	 */
	Intent intentCharge;

	int currentIndex;    // 바탕 기준 index, 현재 컷 번호
	/**
	 * Cut shown first after a load. init sets it from tasterCut, and setStartCutUIUpdate replaces
	 * it with -1 once that cut is displayed, so the first-cut handling runs once per load.
	 */
	int startIndex;
	/**
	 * Index last handed to the downloader by init or the prefetch loop; setBufferImageDownload
	 * compares it with the downloader's own index before interrupting.
	 */
	int downloadIndex;    // 다운로드 받을 컷 번호

	ComicViewerVerticalView verticalToonView;            // 세로 보기 뷰
	ComicViewerHorizontalView horizontalView;
	ComicViewerVerticalTitleView verticalTitleView;        //세로 보기 타이틀
	ComicViewerVerticalMenuView verticalMenuView;        //세로 보기 메뉴
	ComicViewerHorizontalMenuView horizontalMenuView;
	ComicViewerHorizontalTitleView horizontalTitleView;
	DialogDefault loadingDialog;
	DialogDefault endPageDialog;
	DialogDefault startPageDialog;
	LinearLayout userKeyManualLayout;

	// 타이틀 뷰 세팅 관련
	boolean isTitleBarAndMenuBarHidden;
	boolean isTitleBarAndMenuBarPrev;

	// 화면 자동 보기 세팅 관련
	int autoViewLevel = 0;    // 자동 보기 설정된 레벨
	/**
	 * Non-null only while an auto-view schedule exists; startAutoViewTimer does nothing while one
	 * exists, so a new period needs stopAutoTimer first, as changeOrientation does.
	 */
	Timer autoViewTimer;
	/**
	 * Set to 0 when the bars are shown and 1 when hidden by setTitleBarAndMenuBarAnimation, and
	 * reset to 0 by the cancel buttons of the volume dialogs.
	 */
	int menuValue = 0;
	// 화면 자동 보기 세팅 관련 끝

	// 화면 회전 설정값
	boolean isAutoRotation = true;    // 자동 화면회전 상태 설정 여부
	// 화면 회전 설정값 끝

	// 이미지 버퍼 관련 설정값
	static final int IMAGE_PREV_BUFFER_SIZE = 2;
	/**
	 * Buffer window around the current cut: controlImageBuffer keeps indexes from currentIndex
	 * minus 2 to currentIndex plus 5, and setBufferImageDownload prefetches up to five cuts ahead.
	 */
	static final int IMAGE_NEXT_BUFFER_SIZE = 5;
	// 이미지 버퍼 관련 설정값 끝

	ImageBufferDownloader01 imageBufferDownloader;

	// 전송 데이터를 담을 부분 ViewReq 에 넣을 데이터
	int startPage = 0;
	/**
	 * Set to 1 when the reader moves past the last cut and to 0 on ordinary moves or the
	 * next-volume button; nextVolumePayment uses it to choose between a direct payment request and
	 * a confirmation dialog. startPage, declared just above, plays the same role for
	 * prevVolumePayment.
	 */
	int endPage = 0;
	/**
	 * 1 for the load started from onCreate and 0 for reloads after a payment; init reads the
	 * resume file and schedules the bar auto-hide only when it is 1.
	 */
	int firstValue = 0;
	/**
	 * Stays 1 until the first successful comic response has run init, so onConfigurationChanged
	 * skips changeOrientation until the views it uses have been looked up.
	 */
	int initValue = 1;
	/**
	 * One slot per cut, sized by dataSet; a null slot means the cut is not downloaded yet or was
	 * evicted by controlImageBuffer.
	 */
	byte[][] imageBytes;
	/**
	 * True until the first cut display has either shown the bars and key guide or offered the
	 * resume dialog.
	 */
	private boolean firstMenu = true;
	/**
	 * Base URL of the cut images, built from the comic response; reqImageBufferDownloader appends
	 * a three-digit, one-based file name to it.
	 */
	String filePath = "";
	String fileFormat = "jpg";

	// 전송 데이터를 담을 부분 ViewReq 에 넣을 데이터 끝
	private NetworkThread networkThread = new NetworkThread();
	private LoginResMessage loginResMessage = null;
	private Toon365ViewResMessage toon365ViewResMessage = null;
	private ComicResMessage comicResMessage = null;
	private PaymentResMessage paymentResMessage = null;

	private ImageView prevImageView;
	private ImageView nextImageView;
	private ImageView optionImageView;
	/**
	 * Request body for both the comic view call and the payment call. Its volume index is switched
	 * to the adjacent volume before a payment request, so the comic request that follows a
	 * successful payment loads that volume.
	 */
	private CartoonInfoReqData cartoonInfoReqData;
	/**
	 * Request code passed to startActivityForResult for the bookmark list and matched in
	 * onActivityResult.
	 */
	private int bookMarkActivityResult = 1;
	private int totalDataCount;
	/**
	 * Opened by countBookMarks and set to null there when opening fails;
	 * onClickMenuViewSetBookMark checks it for null after counting and closes it when done.
	 */
	private BookMarkDBClass bookMarkDB;
	private boolean onTabReverse = false;    //만화뷰어 모드 변경 설정값을 가져와서 뷰어 모드를 변경해주는 확인값
	/**
	 * Resume point loaded by getBookInherit and read by init and setStartCutUIUpdate.
	 */
	private BookMarkData bookInherit;

	// 다시 보기 하기 팝업 정보 변수
	private String dialogMyPoint;
	private String dialogChargeCash;
	private String dialogChargePoint;
	String tasterYn;
	/**
	 * init starts currentIndex, startIndex and downloadIndex at this cut; nextVolumePayment sets
	 * it to the taster page count for a replay and to 0 otherwise.
	 */
	int tasterCut = 0;    // 다시보기용
	// 다시 보기 하기 팝업 정보 변수 끝

	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log();
		// Any exception during setup, such as a missing extra, is logged by the catch below and
		// onCreate still returns normally.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_comic_view);

			isTitleBarAndMenuBarHidden = true;
			// intent 설정
			Intent intent = getIntent();
			// Both messages arrive as serializable extras: the login one supplies member index, id
			// and password, and the view one supplies the episode indexes and the etc fields for
			// the request.
			loginResMessage = (LoginResMessage) intent.getSerializableExtra("loginResMessage");
			toon365ViewResMessage = (Toon365ViewResMessage) intent.getSerializableExtra("toon365ViewResMessage");

			prevImageView = (ImageView) findViewById(R.id.comic_viewer_user_key_manual_imageview_before);
			nextImageView = (ImageView) findViewById(R.id.comic_viewer_user_key_manual_imageview_next);
			optionImageView = (ImageView) findViewById(R.id.comic_viewer_user_key_manual_imageview_option);

			// The request data receives every field the comic view and payment calls need, so
			// later requests only change its volume index.
			cartoonInfoReqData = new CartoonInfoReqData(this);
			cartoonInfoReqData.setMidx(loginResMessage.getMidx());
			cartoonInfoReqData.setMids(loginResMessage.getUserId());
			cartoonInfoReqData.setPid(loginResMessage.getUserPw());
			cartoonInfoReqData.setTidx(toon365ViewResMessage.getTidx());
			cartoonInfoReqData.setVidx(toon365ViewResMessage.getVidx());
			cartoonInfoReqData.setGidx(toon365ViewResMessage.getGidx());
			cartoonInfoReqData.setEtc1(toon365ViewResMessage.getEtc1());
			cartoonInfoReqData.setEtc2(toon365ViewResMessage.getEtc2());
			cartoonInfoReqData.setEtc3(toon365ViewResMessage.getEtc3());
			cartoonInfoReqData.setEtc4(toon365ViewResMessage.getEtc4());
			cartoonInfoReqData.setEtc5(toon365ViewResMessage.getEtc5());
			cartoonInfoReqData.setEtc6(toon365ViewResMessage.getEtc6());
			cartoonInfoReqData.setEtc7(toon365ViewResMessage.getEtc7());
			cartoonInfoReqData.setEtc8(toon365ViewResMessage.getEtc8());
			cartoonInfoReqData.setEtc9(toon365ViewResMessage.getEtc9());
			cartoonInfoReqData.setEtc10(toon365ViewResMessage.getEtc10());

			// "Y" marks a replay view and "N" a normal one. It decides the cut count in dataSet,
			// whether progress is saved on pause, and how the volume-change dialogs behave; every
			// comparison ignores case.
			tasterYn = toon365ViewResMessage.getTaster();

			// The reply to this request arrives on comicMessageHandler, which runs dataSet and
			// init, so no view reference or image buffer exists before then.
			startThread();
			bindUIEvent();
		} catch (Exception e) {
			LogUtil.log(e);
		}
	}

	private void dataSet() {    // 배열의 크기 계산
		// A replay only shows the taster cuts, so the array is sized by the taster page count,
		// otherwise by the episode's last cut number. For example, an endCut of "30" gives slots 0
		// to 29, fetched as files 001 to 030.
		if (tasterYn.equalsIgnoreCase("Y")) { // 이 경우는 table_cut_taster_view 로 가는데 대한 경우에만 계산 하면 되기 때문
			imageBytes = new byte[Integer.parseInt(comicResMessage.getTasterPage())][];
		} else {
			imageBytes = new byte[Integer.parseInt(comicResMessage.getEndCut())][];
		}
	}

	private void startThread() {    // 그냥 웹툰 데이터 받는 메서드 (스레드로)
		// The wrapper thread only configures and starts a NetworkThread, whose JSON reply is
		// delivered to comicMessageHandler.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Marks this as the initial load so init reads the resume file and schedules the
				// bar auto-hide.
				firstValue = 1;
				networkThread = new NetworkThread();
				networkThread.setHandler(comicMessageHandler);
				networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_comic_view_json));
				networkThread.setUserAgent(Toon365App.getUserAgent());
				networkThread.setReqData(cartoonInfoReqData);
				networkThread.start(getBaseContext());
			}
		});
		thread.start();
	}

	@Override
	protected void onPause() {
		// Only normal views keep a resume point. A cut other than the first and the last is saved;
		// otherwise the saved file is removed, so finishing an episode or staying on cut 0 leaves
		// nothing to resume.
		if (tasterYn.equalsIgnoreCase("n")) {
			if (!isEndPage(currentIndex) && currentIndex != 0) {
				BookMarkData data = new BookMarkData(0, Integer.valueOf(comicResMessage.getComicIdx()).intValue(),
						Integer.valueOf(comicResMessage.getVolumeNum()).intValue(), currentIndex, "");    // 맨 처음 창은 컷 저장 안되도록 예외처리

				saveBookInherit(data);
			} else {
				deleteBookInherit();
			}
		}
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
		try {
			imageBytes = null;
			// The downloader's thread is stopped before the layout is recycled; recursiveRecycle
			// walks the main layout to release its images. Any exception, including one from a
			// downloader that init never created, is only logged.
			imageBufferDownloader.destoryThread();
			RecycleUtils.recursiveRecycle((ViewGroup) findViewById(R.id.layout_main));
		} catch (Exception e) {
			LogUtil.log(e);
		}
		super.onDestroy();
	}

	/*
	 * 화면 회전 관련하여 화면의 레이아웃 교체를 위해
	 * onConfigurationChanged 사용
	 */

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		LogUtil.log("화면 회전 정보 = " + newConfig.orientation + " | UNDEFINED = 0, PORTRAIT = 1, LANDSCAPE = 2, SQUARE = 3");
		super.onConfigurationChanged(newConfig);

		// With auto rotation on, the layout is swapped to match the new orientation once init has
		// run.
		if (isAutoRotation) { // 화면회전 설정 On 상태이다..
			LogUtil.log("화면 회전 설정 ON 이다...");
			if (initValue != 1) {
				changeOrientation(newConfig.orientation);
			}
		} else { // 화면회전 설정 Off 상태이다..
			LogUtil.log("화면 회전 설정 OFF 이다...");
			// 화면 회전이 설정이 꺼진 상태에서는 다른작업을 해줄 필요는 없다.
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key toggles the title and menu bars; returning false keeps the options menu
		// from being shown.
		setTitleBarAndMenuBarAnimation();
		return false;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Serves the dialogs prebuilt in init to showDialog; the activity's managed-dialog
		// mechanism keeps the first dialog returned for each id and reuses it.
		switch (id) {
			case DialogType.DEFAULT_LODING_PROGRESS_SHOW:
				return loadingDialog;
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
		// Cancels the auto-view timer so its task stops posting cut changes while the activity is
		// not visible.
		stopAutoTimer();
		super.onStop();
	}

	private void init() {
		// Each view and helper is looked up or created only while still null, because init runs
		// again on every comic reload after a payment; the per-load state set further down is
		// reset each time.
		if (verticalToonView == null) {
			verticalToonView = (ComicViewerVerticalView) findViewById(R.id.comic_viewer_vertical_view);
			verticalToonView.setOnTapListener(this);
		}

		if (verticalTitleView == null) { // 세로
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

		if (horizontalTitleView == null) { // 가로
			horizontalTitleView = (ComicViewerHorizontalTitleView) findViewById(R.id.comic_viewer_horizontal_title_view);
			horizontalTitleView.setOnTitleListener(this);
			horizontalTitleView.setVisibility(View.GONE);
		}

		if (horizontalMenuView == null) {
			horizontalMenuView = (ComicViewerHorizontalMenuView) findViewById(R.id.comic_viewer_horizontal_menu_view);
			horizontalMenuView.setOnMenuListener(this);
			horizontalMenuView.setVisibility(View.GONE);
		}

		// The downloader reports back through downloadImage and downloadFail on this activity.
		if (imageBufferDownloader == null) { // 이미지 다운로더 생성
			imageBufferDownloader = new ImageBufferDownloader01();
			imageBufferDownloader.setDownloaderListener(this);
		}

		if (userKeyManualLayout == null) { // 만화보기 진입시 유져 이용 설명 메세지뷰
			userKeyManualLayout = (LinearLayout) findViewById(R.id.comic_viewer_user_key_manual_layout);
			userKeyManualLayout.setVisibility(View.GONE);
		}

		if (loadingDialog == null) { // 로딩 창
			loadingDialog = new DialogDefault.Builder(this, DialogType.DEFAULT_LODING_PROGRESS_SHOW, true).onCreate();
		}

		if (endPageDialog == null) { // 다음화로 넘어가는 메시지 다이얼로그
			endPageDialog = new DialogDefault.Builder(this, DialogType.DEFAULT_END_PAGE_SHOW, true).onCreate();
		}

		if (startPageDialog == null) { // 시작 메시지 다이얼로그
			startPageDialog = new DialogDefault.Builder(this, DialogType.DEFAULT_START_PAGE_SHOW, true).onCreate();
		}

		// Shows the loading dialog before the first cut is requested; the dialogs above must exist
		// before this showDialog call.
		startLoadingAnimation(); // 로딩에니메이션 시작

		// 이미지 다운로드 - ImageBufferDownloader 를 생성해서 다운로드 처리를 한다.
		currentIndex = tasterCut;
		// All three indexes start at tasterCut: 0 for a normal load, or the taster page count when
		// continuing a replay. The first request is a foreground one, so its result updates the
		// screen.
		startIndex = tasterCut;
		downloadIndex = tasterCut;
		reqImageBufferDownloader(downloadIndex, filePath, fileFormat, false);
		// 이미지 다운로드 - ImageBufferDownloader 를 생성해서 다운로드 처리를 한다. 끝
		setComicTitle(); // 뷰어 타이틀 텍스트 설정
		// 버튼 클릭 가능 설정 - type1, type2
		if (comicResMessage.getBeforVolumeIdx().equals("-1")) {
			// With no previous volume, its free, taster and price fields are cleared; both
			// branches then set the prev button from the boolean that comicMessageHandler derived
			// from the same index.
			comicResMessage.setBeforFreeYn("");
			comicResMessage.setBeforTasterYn("");
			comicResMessage.setBeforPrice("");
			verticalMenuView.setEnablePrevImageButton(comicResMessage.getBeforVolume());
			horizontalMenuView.setEnablePrevImageButton(comicResMessage.getBeforVolume());
		} else {
			verticalMenuView.setEnablePrevImageButton(comicResMessage.getBeforVolume());
			horizontalMenuView.setEnablePrevImageButton(comicResMessage.getBeforVolume());
		}
		if (comicResMessage.getAfterVolumeIdx().equals("-1")) {
			comicResMessage.setAfterFreeYn("");
			comicResMessage.setAfterTasterYn("");
			comicResMessage.setAfterPrice("");
			verticalMenuView.setNextImageButton(comicResMessage.getAfterVolume());
			horizontalMenuView.setNextImageButton(comicResMessage.getAfterVolume());
		} else {
			verticalMenuView.setNextImageButton(comicResMessage.getAfterVolume());
			horizontalMenuView.setNextImageButton(comicResMessage.getAfterVolume());
		}
		// 버튼 클릭 가능 설정 - type1, type2 끝

		int orientation = getResources().getConfiguration().orientation;
		// Lays out the view for the current orientation; no cut is buffered yet, so the views only
		// get their visibility and page info set.
		changeOrientation(orientation);

		// Only the initial load reaches this step. When there is no saved resume point, or for a
		// replay, the bars are hidden after 4 seconds if they are showing.
		if (firstValue == 1) {
			getBookInherit();

			if (bookInherit == null || !tasterYn.equalsIgnoreCase("n")) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						if (!isTitleBarAndMenuBarHidden) {
							setTitleBarAndMenuBarAnimation();
						}
					}
				}, 4000);
			}
		}
	}

	/**
	 * Both orientations' title bars get the same text, so a rotation needs no title refresh.
	 */
	private void setComicTitle() {
		verticalTitleView.setTitle(comicResMessage.getTitle()); // 웹툰 이름 설정
		verticalTitleView.setTitleInning(comicResMessage.getTitleSub());    // 웹툰 서브 이름 설정
		horizontalTitleView.setTitle(comicResMessage.getTitle()); // 웹툰 이름 설정
		horizontalTitleView.setTitleInning(comicResMessage.getTitleSub());
	}

	/**
	 * 메뉴 버튼 활성화 처리
	 *
	 * @param orientation
	 */
	private void setComicMenu(int orientation) {
		// Visibility is reassigned only while the bars are shown; when hidden, a rotation leaves
		// both sets as they are.
		if (!isTitleBarAndMenuBarHidden) {    // 타이틀 메뉴바가 보이는 상태일때 추가로직처리
			if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 세로 모드일 경우
				verticalTitleView.setVisibility(View.VISIBLE);    // 타이틀 바 - 세로모드
				verticalMenuView.setVisibility(View.VISIBLE);    // 메뉴 바 - 세로모드
				horizontalTitleView.setVisibility(View.GONE);    // 타이틀 바  - 가로모드
				horizontalMenuView.setVisibility(View.GONE);    // 메뉴 바 - 가로모드
			} else { // 가로모드일 경우
				verticalTitleView.setVisibility(View.GONE);
				verticalMenuView.setVisibility(View.GONE);
				horizontalTitleView.setVisibility(View.VISIBLE);
				horizontalMenuView.setVisibility(View.VISIBLE);
			}
		}
		// 이미 해당 메뉴들이 보이고 있는 상태에서는 화면회전 설정값의 변화에따라 메뉴바의 노출 화면을 변경해준다.
		//         blue 버튼 클릭 가능 설정 - type1, type2
		if (comicResMessage.getBeforVolumeIdx().equals("-1")) {
			comicResMessage.setBeforFreeYn("");
			comicResMessage.setBeforTasterYn("");
			comicResMessage.setBeforPrice("");
			verticalMenuView.setEnablePrevImageButton(comicResMessage.getBeforVolume());
			horizontalMenuView.setEnablePrevImageButton(comicResMessage.getBeforVolume());
		} else {
			verticalMenuView.setEnablePrevImageButton(comicResMessage.getBeforVolume());
			horizontalMenuView.setEnablePrevImageButton(comicResMessage.getBeforVolume());
		}
		if (comicResMessage.getAfterVolumeIdx().equals("-1")) {
			comicResMessage.setAfterFreeYn("");
			comicResMessage.setAfterTasterYn("");
			comicResMessage.setAfterPrice("");
			verticalMenuView.setNextImageButton(comicResMessage.getAfterVolume());
			horizontalMenuView.setNextImageButton(comicResMessage.getAfterVolume());
		} else {
			verticalMenuView.setNextImageButton(comicResMessage.getAfterVolume());
			horizontalMenuView.setNextImageButton(comicResMessage.getAfterVolume());
		}
		// blue 버튼 클릭 가능 설정 - type1, type2 끝

		if (tasterYn.equalsIgnoreCase("Y")) {
			// The page info gets the current cut and the total for this view mode, so a replay
			// shows its taster count as the total.
			verticalMenuView.setPageInfomation(currentIndex, Integer.parseInt(comicResMessage.getTasterPage())); // 메뉴 바 - 세로모드
			horizontalMenuView.setPageInfomation(currentIndex, Integer.parseInt(comicResMessage.getTasterPage())); // 메뉴 바 - 가로모드
		} else {
			verticalMenuView.setPageInfomation(currentIndex, Integer.parseInt(comicResMessage.getEndCut())); // 메뉴 바 - 세로모드
			horizontalMenuView.setPageInfomation(currentIndex, Integer.parseInt(comicResMessage.getEndCut())); // 메뉴 바 - 가로모드
		}

		// The rotation and auto-view buttons are refreshed on both bars so whichever set becomes
		// visible reflects the current settings.
		verticalMenuView.setEnableAutoRotationImageButton(isAutoRotation);            // 자동 화면 회전 메뉴 이미지 설정
		verticalMenuView.setChangeAutoRotaion(isAutoRotation);
		verticalMenuView.setAutoViewImageButton(autoViewLevel);    // 화면 자동 보기 설정에 따른 메뉴바 이미지 변경
		horizontalMenuView.setEnableAutoRotationImageButton(isAutoRotation);
		horizontalMenuView.setChangeAutoRotaion(isAutoRotation);
		horizontalMenuView.setAutoViewImageButton(autoViewLevel);
	}

	// 컷 이동시에 컷번호 갱신
	private void setComicMenuSeekAndPageInfo() {
		// Portrait always shows currentIndex. Landscape shows currentIndex minus one, clamped at
		// 0, unless both stacked images are drawn; for example, with currentIndex 3 and only one
		// image drawn, the landscape bar gets 2.
		if (tasterYn.equalsIgnoreCase("Y")) {
			verticalMenuView.setPageInfomation(currentIndex, Integer.parseInt(comicResMessage.getTasterPage())); // 메뉴 바 - 세로모드
			if (!horizontalView.isAboveImageDrawing() || !horizontalView.isBelowImageDrawing()) {
				int index = currentIndex - 1;
				if (index < 0) {
					index = 0;
				}
				horizontalMenuView.setPageInfomation(index, Integer.parseInt(comicResMessage.getTasterPage()));
			} else {
				horizontalMenuView.setPageInfomation(currentIndex, Integer.parseInt(comicResMessage.getTasterPage()));
			}
		} else {
			verticalMenuView.setPageInfomation(currentIndex, Integer.parseInt(comicResMessage.getEndCut())); // 메뉴 바 - 세로모드
			if (!horizontalView.isAboveImageDrawing() || !horizontalView.isBelowImageDrawing()) {
				int index = currentIndex - 1;
				if (index < 0) {
					index = 0;
				}
				horizontalMenuView.setPageInfomation(index, Integer.parseInt(comicResMessage.getEndCut()));
			} else {
				horizontalMenuView.setPageInfomation(currentIndex, Integer.parseInt(comicResMessage.getEndCut()));
			}
		}
	}

	/**
	 * 화면 컷 이동과 화면 회전에 대한 처리를 담당하는 메서드
	 *
	 * @param orientation
	 */
	private void changeOrientation(int orientation) {
		// Switching orientation restarts auto view at a fixed period: 4 seconds for portrait cut
		// paging and 1 second for landscape scrolling. The timer is stopped first because
		// startAutoViewTimer ignores calls while one exists.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 세로모드로 전환시켜준다.
			LogUtil.log("현재 인덱스 = " + currentIndex);

			stopAutoTimer();    // 화면 자동 넘기기 중지..

			if (autoViewLevel != 0) {
				autoViewLevel = 4;
				startAutoViewTimer();        // 화면 자동 넘기기 재설정..
			}

			setOrientationVerical();

		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {    // 가로모드로 전환시켜준다.
			stopAutoTimer();    // 화면 자동 넘기기 중지..

			if (autoViewLevel != 0) {
				autoViewLevel = 1;
				startAutoViewTimer();
			}
			setOrientationHorizontal();
		}

		// startIndex becomes -1 once the first cut has been shown, so from then on every
		// orientation change refreshes the bars; while the first cut is still loading, they are
		// left alone.
		if (currentIndex != startIndex) {
			setComicMenu(orientation);
		}    // 화면 회전에 따른 메뉴바 아이콘 갱신..
	}

	private void setOrientationVerical() {
		// When landscape shows two stacked cuts, currentIndex names the lower one. If the scroll
		// has not passed the upper image height plus half the view height, the upper cut fills
		// most of the screen, so portrait shows it. For example, with an upper height of 1200 and
		// a view height of 800, a scrollY of 1500 is below 1600, so currentIndex steps back if
		// that cut is still buffered.
		if (horizontalView.isAboveImageDrawing() && horizontalView.isBelowImageDrawing()) {
			if (horizontalView.getScrollY() < horizontalView.getAboveImageHeight() + (horizontalView.getHeight() / 2)) {
				if ((currentIndex - 1 > -1) && imageBytes[currentIndex - 1] != null) {
					currentIndex -= 1;
				}
			}
		}
		setVerticalView();
	}

	private void setOrientationHorizontal() {
		// Resets the scroll view's internal state before the current cut is placed in it.
		horizontalView.init();
		setHorizontalView();        // 가로 모드 설정
	}

	private void setVerticalView() {
		verticalToonView.setVisibility(View.VISIBLE);    // 세로모드 다시 세팅
		// The landscape view's byte references are dropped while it is hidden, so only the
		// portrait bitmap is decoded from the buffer.
		horizontalView.setAboveImageBitmapBytes(null);
		horizontalView.setBelowImageBitmapBytes(null);
		horizontalView.setVisibility(View.GONE);
		verticalMenuView.setChangeAutoRotaion(isAutoRotation);

		// A cut that is not buffered yet leaves the image view as it was; the image-update message
		// for that cut calls this again once its bytes arrive.
		if ((imageBytes != null) && (imageBytes[currentIndex] != null)) {
			verticalToonView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes[currentIndex], 0, imageBytes[currentIndex].length));
		}
		setComicMenuSeekAndPageInfo();
	}

	private void setHorizontalView() {
		verticalToonView.setImageBitmap(null);            // 이미지 리소스 정리..
		verticalToonView.setVisibility(View.GONE);        // 세로 이미지 화면 끄기
		horizontalView.setVisibility(View.VISIBLE);    // 가로 스크롤 화면 키기..
		horizontalMenuView.setChangeAutoRotaion(isAutoRotation);

		// The stacked view holds an upper and a lower cut. On a forward move or a seek, the
		// current cut becomes the lower image, with the previous cut above when both slots were
		// drawn. On a backward move, the current cut goes on top and the next one below, and
		// currentIndex is advanced so it again names the lower cut.
		if (imageBytes[currentIndex] != null) {
			if (horizontalView.isNextEvent()) {    // 다음 컷을 이동하려고 할때만..그렇지 않을때..
				// A seek bar or bookmark jump shows the target cut alone, scrolled one pixel in,
				// and clears the flag so later moves use the normal placement.
				if (horizontalView.isSeeBarkDirectSetting()) {
					horizontalView.setSeeBarkDirectSetting(false);
					horizontalView.setAboveImageBitmapBytes(null);
					horizontalView.setAboveImageDrawable(null);
					horizontalView.setBelowImageBitmapBytes(imageBytes[currentIndex]);
					horizontalView.scrollTo(0, 1);
				} else {
					if (!horizontalView.isAboveImageDrawing() && !horizontalView.isBelowImageDrawing()) {
						horizontalView.setBelowImageBitmapBytes(imageBytes[currentIndex]);
						horizontalView.setAboveImageBitmapBytes(null);
						horizontalView.setAboveImageDrawable(null);
						horizontalView.onEventMotionDownEvent();
						horizontalView.scrollTo(0, 1);
					} else {
						// With a buffered previous cut, the scroll lands 5 pixels past the point
						// where the upper image's bottom meets the screen's bottom, so the upper
						// cut stays almost fully visible. For example, an upper height of 1200 and
						// a view height of 800 give scrollY 405.
						if ((currentIndex > 0) && (imageBytes[currentIndex - 1] != null)) {
							horizontalView.setAboveImageBitmapBytes(imageBytes[currentIndex - 1]);
							horizontalView.setBelowImageBitmapBytes(imageBytes[currentIndex]);
							horizontalView.onEventMotionDownEvent();
							horizontalView.scrollTo(0, horizontalView.getAboveImageHeight() - horizontalView.getHeight() + 5);
						} else {
							horizontalView.setBelowImageBitmapBytes(imageBytes[currentIndex]);
							horizontalView.setAboveImageBitmapBytes(null);
							horizontalView.setAboveImageDrawable(null);
							horizontalView.onEventMotionDownEvent();
							horizontalView.scrollTo(0, 1);
						}
					}
				}
			} else {
				// Backward move: the scroll is put 10 pixels above the join of the two images,
				// then set again from a posted runnable, which runs after the messages already
				// queued for the UI thread.
				if (!horizontalView.isAboveImageDrawing() && horizontalView.isBelowImageDrawing()) {
					horizontalView.setAboveImageBitmapBytes(imageBytes[currentIndex]);
					horizontalView.setBelowImageBitmapBytes(imageBytes[currentIndex + 1]);
					currentIndex += 1;
					horizontalView.onEventMotionDownEvent();
					horizontalView.scrollTo(0, horizontalView.getAboveImageHeight() - 10);
					horizontalView.post(new Runnable() {
						@Override
						public void run() {
							horizontalView.scrollTo(0, horizontalView.getAboveImageHeight() - 10);
						}
					});
				} else {
					horizontalView.setAboveImageBitmapBytes(imageBytes[currentIndex]);
					horizontalView.setBelowImageBitmapBytes(imageBytes[currentIndex + 1]);
					currentIndex += 1;
					horizontalView.onEventMotionDownEvent();
					horizontalView.scrollTo(0, horizontalView.getAboveImageHeight() - 5);
				}
			}
		}
		// Landscape loading is cleared even when the current cut was not buffered.
		horizontalView.setLoading(false);
		setComicMenuSeekAndPageInfo();
	}

	private void startLoadingAnimation() {
		try {
			// Any failure here leaves the viewer unusable, so the activity is closed.
			showDialog(DialogType.DEFAULT_LODING_PROGRESS_SHOW);
			// Both views are flagged as loading, whichever one is visible.
			verticalToonView.setLoading(true);
			horizontalView.setLoading(true);
		} catch (Exception e) {
			e.printStackTrace();
			// 예외가 발생한다면 서비스 이용을 할수 없는 상황.
			finish();
		}
	}

	/**
	 * Works without a loading dialog, but both views must already have been looked up by init.
	 */
	private void stopLoadingAnimation() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		verticalToonView.setLoading(false);
		horizontalView.setLoading(false);
	}

	/**
	 * The first run and the period are both autoViewLevel seconds; level 4, for example, fires
	 * after 4000 ms and then every 4000 ms, each tick posting one move.
	 */
	private void startAutoViewTimer() {
		if (autoViewTimer == null) {
			autoViewTimer = new Timer();
			AutoViewTimeTask autoTimerTask = new AutoViewTimeTask();
			autoViewTimer.schedule(autoTimerTask, autoViewLevel * 1000, autoViewLevel * 1000);
		}
	}

	/**
	 * Cancelling discards the scheduled task; clearing the field lets startAutoViewTimer create a
	 * new schedule.
	 */
	private void stopAutoTimer() {
		if (autoViewTimer != null) {
			autoViewTimer.cancel();
			autoViewTimer = null;
		}
	}

	/**
	 * 화면 컷 UI 갱신 처리를 위한 메서드
	 *
	 * @param index 컷 번호
	 */
	private void setComicImageBitmap(int index) {
		// 화면 설정
		currentIndex = index;

		// The layout is chosen from the live configuration. Prefetch, eviction and first-cut
		// handling then run in that order: prefetch scans ahead from the new index, and eviction
		// trims the slots outside the window around it.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setVerticalView();
		} else {
			setHorizontalView();
		}

		setBufferImageDownload();        // 이미지 버퍼 다운로드 시도
		controlImageBuffer();            // 이미지 버퍼데이터 정리..
		setStartCutUIUpdate();            // 시작 컷일 때 메뉴바 및 이어보기 처리
	}

	/**
	 * Requests only the first missing cut among the five after the current one, then stops. When
	 * it arrives as a buffer download, downloadImage posts HANDLE_MSG_SET_BUFFER_IMAGE_DOWNLOAD
	 * and this runs again, so the window fills one cut at a time. For example, at currentIndex 3
	 * with cuts 4 and 5 buffered, cut 6 is requested.
	 */
	private void setBufferImageDownload() {
		int temCurrentIndex = currentIndex + 1;

		LogUtil.log("currentIndex = " + currentIndex + ", index = " + temCurrentIndex + ", imageBytes.length = " + imageBytes.length);

		for (int i = temCurrentIndex; i < (temCurrentIndex + IMAGE_NEXT_BUFFER_SIZE); i++) {
			if (i < imageBytes.length) {
				if (imageBytes[i] == null) {
					downloadIndex = i;
					// ImageBufferDownloader 가 다른 컷을 다운로드 중이면 다운로드를 종료하고 다시 다운로드한다.
					if (imageBufferDownloader.isActive()) {
						if (imageBufferDownloader.getDownloadIndex() != downloadIndex) {
							downloadInterrupted();
						}
					}

					reqImageBufferDownloader(downloadIndex, filePath, fileFormat, true);
					break;
				}
			}
		}
	}

	/**
	 * ImageBufferDownload 처리를 위한 메서드
	 *
	 * @param index
	 * @param filePath
	 * @param fileFormat
	 * @param buffer
	 */
	private void reqImageBufferDownloader(int index, String filePath, String fileFormat, boolean buffer) {
		// Foreground requests show the loading dialog, while prefetch requests stay silent. File
		// names are the one-based cut number padded to three digits, so for a jpg episode index 0
		// becomes filePath plus 001.jpg and index 11 becomes 012.jpg.
		if (!buffer) {
			startLoadingAnimation();
		}
		imageBufferDownloader.setImageDownload(index, filePath + String.format("%03d.%s", (index + 1), fileFormat), buffer);
	}

	private void controlImageBuffer() {
		/*
		 * [메모리 정리]
		 * 현재 이미지 index을 기준으로 하여
		 * 이전 2개 이미지버퍼,
		 * 다음 5개 이미지 버퍼를 남기고,
		 * 그 외에 이미지는 메모리 정리를 해서 효율적인 이미지를 메모리를 관리가 되도록 한다.
		 */
		LogUtil.log("현재 기준 인덱스 = " + currentIndex);

		// For example, at currentIndex 10 slots 8 to 15 are kept and every other slot is set to
		// null, so at most eight cuts stay in memory.
		for (int index = 0; index < imageBytes.length; index++) {
			if ((index < (currentIndex - IMAGE_PREV_BUFFER_SIZE)) || (index > (currentIndex + IMAGE_NEXT_BUFFER_SIZE))) {
				imageBytes[index] = null;
			} else {
				LogUtil.log("imageBytes[" + index + "] = " + imageBytes[index]);
			}
		}
	}

	private void setStartCutUIUpdate() {
		LogUtil.log();
		// Runs only for the first cut shown after a load, because startIndex is then set to -1 and
		// no cut index can match it again.
		if (currentIndex == startIndex) {
			startIndex = -1;    // 현재 컷 번호 없앰 (다시 인식 안되게)
			if (autoViewLevel != 0) {    // 화면 자동 넘기기가 켜져 있을때...
				startAutoViewTimer();
			}

			// On the activity's first display, a normal view with a saved resume point gets the
			// resume dialog instead of the bars and the key guide; later reloads only offer the
			// resume dialog.
			if (firstMenu) {
				if (tasterYn.equalsIgnoreCase("n")) {
					getBookInherit();
					if (bookInherit != null) {
						dialogTwoButtonInherit(bookInherit.getBookMarkCut());    // 이어보기 확인 다이얼로그
						firstMenu = false;
						return;
					}
				}
				setTitleBarAndMenuBarAnimation();
				userKeyManualLayout.setVisibility(View.VISIBLE);

				// 유져사용 설명 3초 후에 감추기
				userKeyManualLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						userKeyManualLayout.setVisibility(View.GONE);
					}
				}, 3 * 1000);
				firstMenu = false;
			} else {
				if (tasterYn.equalsIgnoreCase("n")) {
					getBookInherit();
					if (bookInherit != null) {
						dialogTwoButtonInherit(bookInherit.getBookMarkCut());    // 이어보기 확인 다이얼로그
					}
				}
			}
		}
	}

	/**
	 * If the downloader is already fetching the wanted cut as a prefetch, switching its buffer
	 * flag makes downloadImage post an image-update message for it, so no second download starts;
	 * any other active download is interrupted before the foreground request.
	 */
	private void reqNextCut(int nextIndex) {
		if (imageBufferDownloader.isActive()) {
			LogUtil.log("imageBufferDownloader.getDownloadIndex() = " + imageBufferDownloader.getDownloadIndex() + ", nextIndex = " + nextIndex);
			if (imageBufferDownloader.getDownloadIndex() == nextIndex) {
				imageBufferDownloader.setBuffer(false);    // 해당 버퍼는 화면 업데이트해야한다.
			} else {
				downloadInterrupted();    // 다운로드중인 이미지중지..
				reqImageBufferDownloader(nextIndex, filePath, fileFormat, false);    // 다음 컷 요청
			}
		} else {
			reqImageBufferDownloader(nextIndex, filePath, fileFormat, false);    // 다음 컷 요청
		}
	}

	private void setVerticalNextCut() {
		try {
			// A buffered cut is shown at once, while a missing one is requested and shown when
			// downloadImage posts the update. Past the last slot, endPage 1 makes
			// nextVolumePayment ask for confirmation before paying.
			int nextIndex = currentIndex + 1;
			LogUtil.log("nextIndex = " + nextIndex + ", imageBytes.length = " + imageBytes.length);

			if (nextIndex < imageBytes.length) {
				LogUtil.log("imageBytes[" + nextIndex + "] = " + imageBytes[nextIndex]);

				if (imageBytes[nextIndex] != null) {
					setComicImageBitmap(nextIndex);
				} else {
					LogUtil.log("imageBufferDownloader.isActive() = " + imageBufferDownloader.isActive());
					reqNextCut(nextIndex);
				}
				endPage = 0;
			} else {
				endPage = 1;
				stopAutoTimer(); // 자동 보기 중지..
				nextVolumePayment();
			}
		} catch (Exception e) {
			LogUtil.log(e);
		}
	}

	private void setVerticalPrevCut() {
		LogUtil.log();
		try {
			// A missing previous cut interrupts the downloader and is fetched in the foreground.
			// At cut 0, startPage 1 makes prevVolumePayment ask for confirmation before paying.
			int prevIndex = currentIndex - 1;
			if (prevIndex > -1) {
				if (imageBytes[prevIndex] != null) {
					setComicImageBitmap(prevIndex);
				} else {
					downloadInterrupted();
					// 이미지 다운로드 - ImageBufferDownloader 를 생성해서 다운로드 처리를 한다.
					reqImageBufferDownloader(prevIndex, filePath, fileFormat, false);
				}
				startPage = 0;
			} else {
				startPage = 1;
				stopAutoTimer();
				prevVolumePayment();
			}
		} catch (Exception e) {
			LogUtil.log(e);
		}
	}

	/**
	 * Same flow as the portrait version; past the last cut the scroll view's loading flag is
	 * cleared, because no new cut will arrive.
	 */
	private void setHorizontalNextCut() {
		LogUtil.log("currentIndex = " + currentIndex);
		int nextIndex = currentIndex + 1;

		if (nextIndex < imageBytes.length) {
			if (imageBytes[nextIndex] != null) {
				setComicImageBitmap(nextIndex);
			} else {
				reqNextCut(nextIndex);    // 다음 컷 요청
			}
			endPage = 0;
		} else {
			endPage = 1;

			horizontalView.setLoading(false);    // 마지막 컷이므로 로딩 표시 중지
			stopAutoTimer();    // 화면 자동 넘기기 중지..
			nextVolumePayment();
		}
	}

	/**
	 * 가로 스크롤 자동밀기
	 */
	private void setHorizontalNextScrollMove() {
		// Landscape auto view advances by a smooth 90-pixel scroll per timer tick, posted to the
		// view; autoViewLevel ends at 1 on both branches.
		if (autoViewLevel != 1) {
			autoViewLevel = 1;
		} else {
			autoViewLevel = 1;
		}
		horizontalView.post(new Runnable() {
			@Override
			public void run() {
				horizontalView.smoothScrollTo(0, horizontalView.getScrollY() + 90);
			}
		});
	}

	private void setHorizontalPrevCut() {
		int prevIndex;

		// With two stacked cuts, currentIndex names the lower one, so the previous cut is two
		// back; for example, with cuts 5 and 6 drawn and currentIndex 6, cut 4 is the target.
		if (horizontalView.isAboveImageDrawing() && horizontalView.isBelowImageDrawing()) {
			prevIndex = currentIndex - 2;    // 이전 컷 구하기
		} else {
			prevIndex = currentIndex - 1;
		}

		if (prevIndex > -1) {
			if (imageBytes[prevIndex] != null) {
				setComicImageBitmap(prevIndex);
			} else { // 이미지 버퍼가 없는 경우처리 (비트맵 버퍼가 없는경우 컷을 새려고할때...)
				downloadInterrupted();
				reqImageBufferDownloader(prevIndex, filePath, fileFormat, false);
			}
			startPage = 0;
		} else {
			horizontalView.setLoading(false);
			stopAutoTimer();
			startPage = 1;
			prevVolumePayment();
		}
	}

	private void setNextCut() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {    // 세로
			setVerticalNextCut();
		} else {    // 가로
			setHorizontalNextCut();
		}
	}

	private void setPrevCut() {
		// Restarts the auto-view timer when a level is set; a timer that is still running is kept
		// as it is.
		if (autoViewLevel != 0) {
			startAutoViewTimer();
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {    // 세로
			setVerticalPrevCut();
		} else {    // 가로
			setHorizontalPrevCut();
		}
	}

	// 현재 다운로드 되어 있는 이미지를 강제로 종료시켜야 한다
	private void downloadInterrupted() {
		// The loading dialog is dismissed because the interrupted request will not deliver an
		// update; callers that need a cut request it right afterwards.
		stopLoadingAnimation();
		imageBufferDownloader.downloadInterrupted();
	}

	/**
	 * 타이틀바와 메뉴바 보이기/감추기 전환
	 */
	private void setTitleBarAndMenuBarAnimation() {
		LogUtil.log();

		// Each call flips the bar state and animates only the set that matches the current
		// orientation.
		if (isTitleBarAndMenuBarHidden) { // 메뉴바 보이기
			menuValue = 0;
			isTitleBarAndMenuBarHidden = false;
		} else {    // 메뉴바 감추기
			menuValue = 1;
			isTitleBarAndMenuBarHidden = true;
		}

		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			verticalTitleView.setTitleBarAnimation(isTitleBarAndMenuBarHidden);
			verticalMenuView.setMenuBarAnimation(isTitleBarAndMenuBarHidden);
		} else {
			horizontalTitleView.setTitleBarAnimation(isTitleBarAndMenuBarHidden);
			horizontalMenuView.setMenuBarAnimation(isTitleBarAndMenuBarHidden);

		}
	}

	/*
	 * =================================================================
	 * = 이미지 다운로더 리스너
	 * =================================================================
	 */
	/**
	 * 화면을 업데이트 하는 경우이다..
	 */
	@Override
	public void downloadImage(int index, byte[] bitmapBytes, boolean buffer) {
		// Stores the bytes and hands off to the UI handler, so view work runs on the main looper
		// whatever thread the downloader calls from. After onDestroy, imageBytes is null and late
		// results are dropped. A foreground result shows the cut, and a buffered one continues the
		// prefetch chain.
		if (imageBytes != null) {
			LogUtil.log("index = " + index);
			imageBytes[index] = bitmapBytes;
			Message message = Message.obtain();
			if (!buffer) { // 화면 갱신해야 한다.. 핸들러 호출..
				LogUtil.log("버퍼이니다..화면 갱신해야 한다.. 핸들러 호출..");
				message.what = HANDLE_MSG_SET_IMAGE_UPDATE;
				message.arg1 = index;
			} else { // 버퍼저장이다..그 다음 이미지 다운로드 요청.
				LogUtil.log("버퍼저장이다..그 다음 이미지 다운로드 요청.");
				message.what = HANDLE_MSG_SET_BUFFER_IMAGE_DOWNLOAD;
				message.arg1 = index;
			}
			handler.sendMessage(message);
		}
	}

	@Override
	public void downloadFail(String msg, boolean buffer) {
		// Failed prefetches are dropped silently; only a foreground failure closes the loading
		// dialog and shows the error alert.
		if (!buffer) { // 버퍼저장이 아닌 경우 화면에 보여주고 화면이 멈춰있도록 한다
			Message message = Message.obtain();
			message.what = HANDLE_MSG_FAIL_IMAGE_DOWNLOAD;
			handler.sendMessage(message);
		}
	}

	/*
	 * =================================================================
	 * = 화면 터치 리스너
	 * =================================================================
	 */
	/**
	 * 메뉴 터치 시
	 */
	@Override
	public void onTapMenu() {
		setTitleBarAndMenuBarAnimation();
	}

	/**
	 * 컷 이동 시(다음 터치)
	 */
	@Override
	public void onTapNext() {
		Message message = Message.obtain();
		// In reversed viewer mode, a tap on the next side goes back, matching the swapped guide
		// icons set in comicMessageHandler. The scroll callbacks below are not reversed.
		if (onTabReverse) { // 뷰어 모드 설정값에 따라 다음/이전이 바뀐다.
			message.what = HANDLE_VIEW_PREV;
		} else {
			message.what = HANDLE_VIEW_NEXT;
		}
		handler.sendMessage(message);
	}

	/**
	 * 컷 이동 시(이전 터치)
	 */
	@Override
	public void onTapPrev() {
		Message message = Message.obtain();
		if (onTabReverse) { // 뷰어 모드 설정값에 따라 이전/다음이 바뀐다.
			message.what = HANDLE_VIEW_NEXT;
		} else {
			message.what = HANDLE_VIEW_PREV;
		}
		handler.sendMessage(message);
	}

	/**
	 * 스크롤 컷 이동 시(다음 스크롤)
	 */
	@Override
	public void onScrollNext() {
		Message message = Message.obtain();
		message.what = HANDLE_VIEW_NEXT;
		handler.sendMessage(message);
	}

	/**
	 * 스크롤 컷 이동 시(이전 스크롤)
	 */
	@Override
	public void onScrollPrev() {
		Message message = Message.obtain();
		message.what = HANDLE_VIEW_PREV;
		handler.sendMessage(message);
	}

	/**
	 * 스크롤 뷰 메뉴 터치 시
	 */
	@Override
	public void onScrollMenu() {
		setTitleBarAndMenuBarAnimation();
	}

	/**
	 * TitleView 샵 버튼 클릭 처리(샵 이동)
	 */
	@Override
	public void onClickTitleViewShopButton() {
		// Clears the activity stack and returns to the main screen through the application class.
		Toon365App.setTaskActivityClearTopk(this);    // 모든 Activity 정리하고... 메인으로 이동
	}

	/**
	 * 이전 화 버튼 클릭 시 처리
	 */
	@Override
	public void onClickMenuViewPrevVolume() {
		LogUtil.log("comicResMessage.getBeforVolume() = " + comicResMessage.getBeforVolume() + ", comicResMessage.getBeforTasterYn() = "
				+ comicResMessage.getBeforTasterYn()
				+ ", comicResMessage.getBeforFreeYn() = " + comicResMessage.getBeforFreeYn());
		// startPage 0 makes prevVolumePayment send the payment request directly, without the
		// confirmation shown when the reader moves before cut 0.
		if (comicResMessage.getBeforVolume()) {
			startPage = 0;
			prevVolumePayment();
		}
	}

	/**
	 * 자동 회전 버튼 클릭 처리
	 */
	@Override
	public void onClickMenuViewAutoRotation() {
		// Turning rotation off locks the current orientation and keeps only that orientation's
		// menu bar. Turning it on hands orientation back to the system, and onConfigurationChanged
		// then swaps layouts.
		if (isAutoRotation) {
			isAutoRotation = false;
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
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
		// 값 설정 - 버튼 셋팅
		verticalMenuView.setChangeAutoRotaion(isAutoRotation);
		horizontalMenuView.setChangeAutoRotaion(isAutoRotation);
	}

	/**
	 * 시스템 설정 메뉴 클릭 처리
	 */
	@Override
	public void onClickMenuViewSetupMenuShow() {

	}

	/**
	 * 다음 화 버튼 클릭 시 처리
	 */
	@Override
	public void onClickMenuViewNextVolume() {
		// 이동할 웹툰이 존재할 경우에 처리
		LogUtil.log("comicResMessage.getAfterVolume() = " + comicResMessage.getAfterVolume() + ", comicResMessage.getAfterTasterYn() = "
				+ comicResMessage.getAfterTasterYn()
				+ ",comicResMessage.getAfterFreeYn() = " + comicResMessage.getAfterFreeYn());
		// endPage 0 with a normal view makes nextVolumePayment request payment without asking;
		// nextVolumePayment sets the same volume index again.
		if (comicResMessage.getAfterVolume()) {
			if (!(comicResMessage.getAfterVolumeIdx().equals("-1"))) {
				if (tasterYn.equalsIgnoreCase("N")) {
					cartoonInfoReqData.setVidx(comicResMessage.getAfterVolumeIdx());
				}
			}
			endPage = 0;
			nextVolumePayment();
		}
	}

	/**
	 * 메뉴 시크바로 페이지 이동 요청 처리
	 */
	@Override
	public void onClickMenuViewPageSeek(int cut) {
		LogUtil.log("메뉴 씨크바 이동 페이지 요청 이다...... cut = " + cut);
		// In landscape, the flag makes setHorizontalView show the target cut alone. The seek
		// always fetches the cut again in the foreground, even when it is already buffered.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			horizontalView.setSeeBarkDirectSetting(true);
		}
		downloadInterrupted();
		reqImageBufferDownloader(cut, filePath, fileFormat, false);
	}

	/**
	 * 화면 자동 보기 버튼 클릭 처리
	 */
	@Override
	public void onClickMenuViewAutoView(int autoViewTimerIndex) {
	}

	/**
	 * 이전/다음 버튼 동작 설정
	 */
	@Override
	public void onClickMenuViewPageMode(boolean resCount) {
	}

	@Override
	public void onClickMenuViewVolumUse(boolean resCount) {

	}

	/**
	 * 다이얼로그 키 이벤트 처리
	 */
	@Override
	public void onKeyDialogListener(DialogDefault dialog, int id, int which) {
		// The end-page and start-page dialogs continue into the matching volume change whichever
		// button was pressed.
		if (id == DialogType.DEFAULT_END_PAGE_SHOW) {
			nextVolumePayment();
		}
		if (id == DialogType.DEFAULT_START_PAGE_SHOW) {
			prevVolumePayment();
		}
	}

	// ============================================== 결제 관련
	private void nextVolumePayment() {
		// Called when the reader moves past the last cut, presses the next-volume button or
		// answers the end-page dialog. For a normal view the request data is switched to the next
		// volume; for a replay, tasterCut is set so the reloaded viewer starts after the taster
		// cuts.
		String message = "";
		if (tasterYn.equalsIgnoreCase("N")) {        // tasterYN이 N인 경우는 다음권으로 넘어가는 경우
			if (!(comicResMessage.getAfterVolumeIdx().equals("-1"))) {
				cartoonInfoReqData.setVidx(comicResMessage.getAfterVolumeIdx());
			}
			tasterCut = 0;
			message = getString(R.string.dialog_next_volume_show);
		} else {        // tasterYN이 Y인 경우는 다시보기를 재생했을 경우. 현재 보고 있던 편의 다음화로 넘어가는 경우
			tasterCut = Integer.parseInt(comicResMessage.getTasterPage());    // 다시 보기용 컷번호 (여기서는 다음 권 버튼을 눌렀을 경우라서 taster 페이지를 받아옴
			message = getString(R.string.dialog_next_cut_show);                // 다른 내용은 위와 같은 내용이므로 setvidx 하는 부분 빠지고 내용만 바뀐다고 생각해도 됨
		}
		// The dialog fields are filled on every path; cash and point both take the smart price.
		dialogMyPoint = comicResMessage.getMypoint();            // 다이얼로그에 표시되는 정보 설정
		dialogChargeCash = comicResMessage.getSmartPrice();        // 다이얼로그에 표시되는 정보 설정
		dialogChargePoint = comicResMessage.getSmartPrice();    // 다이얼로그에 표시되는 정보 설정
		if (comicResMessage.getAfterVolume()) {    // 오른쪽방향(다음화) 확인 다이얼로그 요청부분
			// A button press on a normal view sends the payment request at once, while reaching
			// the end by reading, or any replay, asks first. The reply goes to paymentHandler,
			// whose success reloads the comic with the changed request data.
			if ((endPage == 0) && tasterYn.equalsIgnoreCase("N")) {
				startLoadingAnimation();
				networkThread = new NetworkThread();
				networkThread.setHandler(paymentHandler);
				networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_payment_point_json));
				networkThread.setUserAgent(Toon365App.getUserAgent());
				networkThread.setReqData(cartoonInfoReqData);
				networkThread.start(getBaseContext());
			} else {    // 확인 후 결제 요청
				AlertDialog.Builder builder = new AlertDialog.Builder(ComicViewActivity.this);
				builder.setTitle(R.string.dialog_default_title_text);
				builder.setMessage(message);
				builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startLoadingAnimation();
						networkThread = new NetworkThread();
						networkThread.setHandler(paymentHandler);
						networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_payment_point_json));
						networkThread.setUserAgent(Toon365App.getUserAgent());
						networkThread.setReqData(cartoonInfoReqData);
						networkThread.start(getBaseContext());
						// The resume file of the episode being left is removed once the user
						// confirms.
						deleteBookInherit();
					}
				});
				builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling marks the view as a replay, so later pauses do not save a
						// resume point.
						tasterYn = "Y";
						menuValue = 0;
					}
				});
				builder.show();
			}
		} else {
			// Without a next volume, reaching the end by reading shows an end-of-episode notice,
			// while the other callers close the viewer.
			if (endPage == 1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ComicViewActivity.this);
				builder.setTitle(R.string.dialog_default_title_text);
				builder.setMessage(R.string.dialog_end_page_text);
				builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			} else {
				finish();
			}
		}
	}

	/**
	 * tasterCut is reset so the previous volume opens at its first cut; the request data is
	 * switched only when a previous volume exists.
	 */
	private void prevVolumePayment() {
		tasterCut = 0;
		if (!(comicResMessage.getBeforVolumeIdx().equals("-1"))) {
			cartoonInfoReqData.setVidx(comicResMessage.getBeforVolumeIdx());
		}
		dialogMyPoint = comicResMessage.getMypoint();
		dialogChargeCash = comicResMessage.getSmartPrice();
		dialogChargePoint = comicResMessage.getSmartPrice();
		if (comicResMessage.getBeforVolume()) {    // 이전화 확인 다이얼로그 요청부분
			// startPage 0 comes from the menu button and sends the request directly; startPage 1
			// comes from moving before cut 0 and asks first.
			if (startPage == 0) {
				startLoadingAnimation();
				networkThread = new NetworkThread();
				networkThread.setHandler(paymentHandler);
				networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_payment_point_json));
				networkThread.setUserAgent(Toon365App.getUserAgent());
				networkThread.setReqData(cartoonInfoReqData);
				networkThread.start(getBaseContext());
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(ComicViewActivity.this);
				builder.setTitle(R.string.dialog_default_title_text);
				builder.setMessage(R.string.dialog_prev_volume_show);
				builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startLoadingAnimation();
						networkThread = new NetworkThread();
						networkThread.setHandler(paymentHandler);
						networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_payment_point_json));
						networkThread.setUserAgent(Toon365App.getUserAgent());
						networkThread.setReqData(cartoonInfoReqData);
						networkThread.start(getBaseContext());
						deleteBookInherit();
					}
				});
				builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						menuValue = 0;
					}
				});
				builder.show();
			}
		} else {
			// Without a previous volume, moving before cut 0 shows a start notice, while the other
			// callers close the viewer.
			if (startPage == 1) {

				AlertDialog.Builder builder = new AlertDialog.Builder(ComicViewActivity.this);
				builder.setTitle(R.string.dialog_default_title_text);
				builder.setMessage(R.string.dialog_start_page_text);
				builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			} else {
				finish();
			}
		}
	}

	/*
	 * =================================================================
	 * = 핸들러
	 * =================================================================
	 */
	Handler handler = new Handler() {
		// Single dispatch point for download results and for tap, scroll and auto-view events; an
		// exception from a cut change is logged and not rethrown.
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case HANDLE_MSG_SET_IMAGE_UPDATE:
						stopLoadingAnimation();
						// The loading dialog closes before the cut is shown; setComicImageBitmap
						// then continues the prefetch.
						setComicImageBitmap(msg.arg1);
						break;
					case HANDLE_MSG_FAIL_IMAGE_DOWNLOAD:
						stopLoadingAnimation();
						new AlertDialog.Builder(ComicViewActivity.this).setMessage("다운로드에 실패하였습니다. 잠시 후 다시 이용해 주시기 바랍니다.").setPositiveButton(
								"ok", null).show();
						break;
					case HANDLE_MSG_SET_BUFFER_IMAGE_DOWNLOAD:
						setBufferImageDownload();
						break;
					case HANDLE_VIEW_NEXT:
						setNextCut();
						break;
					case HANDLE_VIEW_PREV:
						setPrevCut();
						break;
					case HANDLE_VIEW_AUTO_VERTICAL_NEXT:
						setVerticalNextCut();    // 세로 컷 자동 넘기기 추가
						break;
					case HANDLE_VIEW_AUTO_HORIZONTAL_NEXT:
						setHorizontalNextScrollMove();
					default:
						break;
				}
			} catch (Exception e) {
				LogUtil.log(e);
			}
		}
	};

	@Override
	public void onClickMenuViewSetBookMark() { // 하단 메뉴 북마크 설정
		// Counting the bookmarks of this comic and volume also opens the database. At 50 or more
		// existing entries, the entry whose id fetchCountBookMark returns first is deleted before
		// the new one is added, so the count does not grow.
		int idx = Integer.parseInt(comicResMessage.getComicIdx());
		int volumIdx = Integer.parseInt(comicResMessage.getVolumeNum());

		totalDataCount = countBookMarks(idx, volumIdx);
		if (bookMarkDB == null) {
			Toast.makeText(ComicViewActivity.this, R.string.message_bookmark_db_error, Toast.LENGTH_LONG).show();
			return;
		}

		if (totalDataCount > 49) {

			Cursor pointCursor = bookMarkDB.fetchCountBookMark(idx, volumIdx, 1, false);
			int pointIdx = pointCursor.getInt(0);

			bookMarkDB.deleteBookMark(pointIdx);    // 가장 첫 북마크 삭제
			bookMarkDB.createBookMark(idx, volumIdx, currentIndex);    // 마지막에 추가

			pointCursor.close();
		} else {
			bookMarkDB.createBookMark(idx, volumIdx, currentIndex); // DB 에 추가
		}
		Toast.makeText(ComicViewActivity.this, R.string.message_bookmark_db_insert_ok, Toast.LENGTH_LONG).show();

		bookMarkDB.close();
	}

	@Override
	public void onClickTitleViewBookMarkButton() { // 우측 상단 북마크 클릭
		// The list screen receives the comic and volume as ints, and its chosen cut comes back
		// through onActivityResult.
		Intent intent = new Intent(ComicViewActivity.this, BookMarkViewActivity.class);
		intent.putExtra("comic_idx", Integer.parseInt(comicResMessage.getComicIdx()));
		intent.putExtra("volume_num", Integer.parseInt(comicResMessage.getVolumeNum()));
		startActivityForResult(intent, bookMarkActivityResult);
	}

	/**
	 * Opens a new database helper on each call and leaves it open for the caller; if opening
	 * fails, the field is cleared and 0 is returned.
	 */
	private int countBookMarks(int idx, int volumIdx) {
		bookMarkDB = new BookMarkDBClass(this);
		try {
			bookMarkDB.open();
		} catch (Exception e) {
			bookMarkDB = null;
			return 0;
		}
		Cursor mycursor = bookMarkDB.fetchAllBookMark(idx, volumIdx);
		int count = mycursor.getCount();

		mycursor.close();
		return count;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The bookmark list returns the chosen cut; a missing extra falls back to the current cut,
		// which is then fetched again through the seek path.
		if (resultCode == RESULT_OK) {
			if (requestCode == bookMarkActivityResult) {
				int cut = data.getIntExtra("cut", currentIndex);
				onClickMenuViewPageSeek(cut);
			}
		}
	}

	/**
	 * Writes the BookMarkData with Java serialization to a per-episode file in app storage, named
	 * from comic index, a dash, volume number and a fixed suffix; comic 12 volume 3, for example,
	 * gives 12-3- InheritComic.ser. Closing the object stream closes the streams it wraps, and the
	 * finally block closes the file when construction fails part way.
	 */
	private void saveBookInherit(BookMarkData cutIdx) {

		BookMarkData saveData = cutIdx;
		if (saveData == null) {
			return;
		}
		FileOutputStream fileOutput = null;
		BufferedOutputStream bufOutStream;

		String path = getFilesDir().getAbsolutePath();
		File f = new File(path + "/" + saveData.getComicIndex() + "-" + saveData.getVolumeNumber() + "- InheritComic.ser");
		try {
			fileOutput = new FileOutputStream(f);
			bufOutStream = new BufferedOutputStream(fileOutput);
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(bufOutStream);
			objectOutputStream.writeObject(saveData);
			objectOutputStream.close();
		} catch (IOException e) {
			// 저장 실패는 무시한다.
		} finally {
			if (fileOutput != null) {
				try {
					fileOutput.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * bookInherit is null when no file exists. A read failure is ignored and also leaves it
	 * null.
	 */
	private void getBookInherit() {
		if (bookInherit != null) {
			bookInherit = new BookMarkData();
		}
		FileInputStream fileInput = null;
		BufferedInputStream bufInStream;

		String path = getFilesDir().getAbsolutePath();
		// The name follows the same pattern as saveBookInherit and deleteBookInherit, so the three
		// must change together.
		File f = new File(path + "/" + comicResMessage.getComicIdx() + "-" + comicResMessage.getVolumeNum() + "- InheritComic.ser");
		if (f.exists()) {
			try {
				fileInput = new FileInputStream(f);
				bufInStream = new BufferedInputStream(fileInput);

				ObjectInputStream objectInputStream = new ObjectInputStream(bufInStream);
				bookInherit = new BookMarkData();
				bookInherit = (BookMarkData) objectInputStream.readObject();
				objectInputStream.close();
			} catch (Exception e) {
				// 읽기 실패는 무시한다.
				bookInherit = null;
			} finally {
				if (fileInput != null) {
					try {
						fileInput.close();
					} catch (IOException e) {
					}
				}
			}
		} else {
			bookInherit = null;
		}
	}

	private void deleteBookInherit() {

		// Does nothing before the first comic response, because the file name needs its indexes; a
		// missing file is not an error.
		if (comicResMessage == null) {
			return;
		}
		String path = getFilesDir().getAbsolutePath();
		File f = new File(path + "/" + comicResMessage.getComicIdx() + "-" + comicResMessage.getVolumeNum() + "- InheritComic.ser");
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * The dialog cannot be cancelled without a choice. The positive button stays on the start cut
	 * and the negative one jumps to the saved cut; both show the bars and hide them again after 4
	 * seconds.
	 */
	private void dialogTwoButtonInherit(final int cutIdx) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle(getString(R.string.message_dialog_title))
				.setMessage(getString(R.string.message_inherit_content))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.message_first), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						setInheritAnimation();
					}
				})
				.setNegativeButton(getString(R.string.message_inherit), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						setInheritAnimation();
						setInheritCut(cutIdx);
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	private void setInheritAnimation() {
		// Forcing the hidden state first makes the following toggle always show the bars; the
		// delayed toggle then hides them.
		isTitleBarAndMenuBarHidden = true;
		setTitleBarAndMenuBarAnimation();

		handler.postDelayed(new Runnable() {
			public void run() {
				setTitleBarAndMenuBarAnimation();
			}
		}, 4000);
	}

	/**
	 * Jumps to a saved cut like a next move, but an index at or past the array length is ignored
	 * and no volume change follows.
	 */
	private void setInheritCut(int nextIndex) {
		try {
			LogUtil.log("index = " + nextIndex + ", imageBytes.length = " + imageBytes.length);
			if (nextIndex < imageBytes.length) {
				LogUtil.log("imageBytes[" + nextIndex + "] = " + imageBytes[nextIndex]);

				if (imageBytes[nextIndex] != null) {
					setComicImageBitmap(nextIndex);
				} else {
					LogUtil.log("imageBufferDownloader.isActive() = " + imageBufferDownloader.isActive());
					reqNextCut(nextIndex);
				}
			}
		} catch (Exception e) {
			LogUtil.log(e);
		}
	}

	/**
	 * True for the last cut or beyond; with 20 slots, for example, index 19 is the end. Before
	 * dataSet runs it returns false.
	 */
	private boolean isEndPage(int pageIndex) {

		if (imageBytes == null) {
			return false;
		}
		boolean isEnd = false;
		if (pageIndex + 1 >= imageBytes.length) {
			isEnd = true;
		}

		return isEnd;
	}

	/**
	 * Prepares an intent for the charge page screen.
	 */
	private void bindUIEvent() {
		intentCharge = new Intent(this, ChargePageActivity.class);
	}

	/*
	 * =================================================================
	 * = Comic View Server Request Handler
	 * =================================================================
	 */

	Handler comicMessageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Receives the comic view reply from NetworkThread; the what codes are resource ids
			// for success and failure.
			switch (msg.what) {
				case R.id.received_failed:
					stopLoadingAnimation();
					break;
				case R.id.received_succeeded:
					String json = (String) msg.obj;

					// 구글 제이썬 parser
					Gson gson = new Gson();
					// Gson maps the JSON to ComicResMessage. Viewer type "R" keeps normal tap
					// directions; any other value reverses them and swaps the guide icons.
					comicResMessage = gson.fromJson(json, ComicResMessage.class);
					// 구글 제이썬 paser
					if (comicResMessage.getViewerType().equalsIgnoreCase("R")) {
						prevImageView.setImageResource(R.drawable.viewer_before);
						nextImageView.setImageResource(R.drawable.viewer_next);
						optionImageView.setImageResource(R.drawable.viewer_option);
						onTabReverse = false;
					} else {
						prevImageView.setImageResource(R.drawable.viewer_next_r);
						nextImageView.setImageResource(R.drawable.viewer_before_r);
						optionImageView.setImageResource(R.drawable.viewer_option);
						onTabReverse = true;
					}

					// The previous and next booleans are derived here from the "-1" marker; init,
					// setComicMenu and the volume buttons read these booleans.
					if (comicResMessage.getBeforVolumeIdx().equals("-1")) {
						comicResMessage.setBeforVolume(false);
					} else {
						comicResMessage.setBeforVolume(true);
					}
					if (comicResMessage.getAfterVolumeIdx().equals("-1")) {
						comicResMessage.setAfterVolume(false);
					} else {
						comicResMessage.setAfterVolume(true);
					}

					// Only a "Y" result sets up the viewer. The image path is the default URL
					// followed by the agency, license, comic and volume indexes. dataSet must run
					// before init, because init starts the first download, whose bytes are stored
					// in imageBytes.
					if (comicResMessage.getResults().equals("Y")) {
						filePath = comicResMessage.getDefaultUrl() + "/" + comicResMessage.getAgencyCompanyIdx() + "/"
								+ comicResMessage.getLicenseCompanyIdx() + "/" + comicResMessage.getComicIdx() + "/" + comicResMessage.getVolumeNum() + "/";

						dataSet();        // 배열의 카운트 수 설정
						init();
						// From here on, rotations are handled by onConfigurationChanged.
						initValue = 0;
					}
					stopLoadingAnimation();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Parses the payment reply with a custom deserializer. Success and code 104 reload the comic
	 * as a normal view with the already switched request data. Codes 100 to 103 and 105 show a
	 * toast, 106 offers the main screen, and any other code shows a generic error.
	 */
	Handler paymentHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case R.id.received_failed:
					stopLoadingAnimation();
					break;
				case R.id.received_succeeded:
					String json = (String) msg.obj;

					// 구글 제이썬 parser
					GsonBuilder gsonBuilder = new GsonBuilder();
					gsonBuilder.registerTypeAdapter(PaymentResMessage.class, new PaymentResMessageDeserializer());
					Gson gson = gsonBuilder.create();
					paymentResMessage = gson.fromJson(json, PaymentResMessage.class);
					// 구글 제이썬 paser

					stopLoadingAnimation();
					if (paymentResMessage.getResults().equalsIgnoreCase("Y")) {
						startLoadingAnimation();
						// firstValue 0 makes init skip its resume-file read and the bar auto-hide
						// for the reloaded volume.
						firstValue = 0;
						networkThread = new NetworkThread();
						networkThread.setHandler(comicMessageHandler);
						networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_comic_view_json));
						networkThread.setUserAgent(Toon365App.getUserAgent());
						networkThread.setReqData(cartoonInfoReqData);
						networkThread.start(getBaseContext());
						tasterYn = "N";
					} else {
						int msgInt = Integer.parseInt(paymentResMessage.getMsgs());
						switch (msgInt) {
							case 100:
								LogUtil.log("입력값 부족 100");
								Toast.makeText(ComicViewActivity.this, R.string.error_payment_100, Toast.LENGTH_SHORT).show();
								break;
							case 101:
								LogUtil.log("비밀번호, 회원인덱스 불일치 101");
								Toast.makeText(ComicViewActivity.this, R.string.error_payment_101, Toast.LENGTH_SHORT).show();
								break;
							case 102:
								LogUtil.log("아이디가 다름 102");
								Toast.makeText(ComicViewActivity.this, R.string.error_payment_102, Toast.LENGTH_SHORT).show();
								break;
							case 103:
								LogUtil.log("만화정보가 없음 103");
								Toast.makeText(ComicViewActivity.this, R.string.error_payment_103, Toast.LENGTH_SHORT).show();
								break;
							case 104:
								// Code 104 is handled like success: the comic is requested again
								// and the view becomes a normal one.
								startLoadingAnimation();
								firstValue = 0;
								LogUtil.log("이전/다음권 가져오자. 104");
								networkThread = new NetworkThread();
								networkThread.setHandler(comicMessageHandler);
								networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_comic_view_json));
								networkThread.setUserAgent(Toon365App.getUserAgent());
								networkThread.setReqData(cartoonInfoReqData);
								networkThread.start(getBaseContext());
								tasterYn = "N";
								break;
							case 105:
								LogUtil.log("짱만화 권수 정보가 없음 105");
								Toast.makeText(ComicViewActivity.this, R.string.error_payment_105, Toast.LENGTH_SHORT).show();
								break;
							case 106:
								LogUtil.log("보유머니 부족 106");
								AlertDialog.Builder builder = new AlertDialog.Builder(ComicViewActivity.this);
								builder.setTitle(R.string.dialog_default_title_text);
								builder.setMessage(R.string.dialog_charge_point_page_move);
								builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										// Balance too low: confirming opens the main activity with
										// the original view message and closes the viewer, while
										// cancel only dismisses the dialog.
										Intent intent = new Intent(ComicViewActivity.this, Toon365MainActivity.class);
										intent.putExtra("toon365ViewResMessage", toon365ViewResMessage);
										startActivity(intent);
										finish();
									}
								});
								builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								});
								builder.show();
								break;
							default:
								LogUtil.log("기타");
								Toast.makeText(ComicViewActivity.this, R.string.error_payment, Toast.LENGTH_SHORT).show();
								break;
						}
					}
					break;
				default:
					break;

			}
		}
	};

	/**
	 * Exposes the request data shared by the comic and payment calls; replacing it changes what
	 * the next request sends.
	 */
	public CartoonInfoReqData getCartoonInfoReqData() {
		return cartoonInfoReqData;
	}

	public void setCartoonInfoReqData(CartoonInfoReqData cartoonInfoReqData) {
		this.cartoonInfoReqData = cartoonInfoReqData;
	}

	/*
	 * =================================================================
	 * = TimerTask(화면 자동 넘기기)
	 * =================================================================
	 * */
	class AutoViewTimeTask extends TimerTask {

		/**
		 * Runs on the Timer's own thread, so it only posts messages to the UI handler: a cut
		 * change in portrait and a scroll step in landscape.
		 */
		@Override
		public void run() {
			LogUtil.log("loadingDia//Log.isShowing() = " + loadingDialog.isShowing() + ", endPageDia//Log.isShowing() = " + endPageDialog.isShowing());
			if (!loadingDialog.isShowing() && !endPageDialog.isShowing()) { // 연속으로 컷을 넘겼을때 자동 보기의 화면이 한참뒤로 넘어가는 케이스가 생길 수 있어서 넣어준 조건절 코드...
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {    // 세로
					LogUtil.log("세로 화면 다음 컷 자동 보기 요청...");
					Message msg = Message.obtain();
					msg.what = ComicViewActivity.HANDLE_VIEW_AUTO_VERTICAL_NEXT;
					handler.sendMessage(msg);
				} else {
					LogUtil.log("가로 화면 다음 컷 자동 보기 요청...");
					Message msg = Message.obtain();
					msg.what = ComicViewActivity.HANDLE_VIEW_AUTO_HORIZONTAL_NEXT;
					handler.sendMessage(msg);
				}
			}
		}
	}
}
