/*
 * Implements the comic viewer's top title bar: it shows the title, the bookmark icons, the
 * download progress and a payment-pass icon that can be toggled. setTitle stores a
 * CartoonInfoReqData that the pass logic later reads and changes, so it must run before the pass
 * icon is tapped. Tapping the pass icon clears the pass type if one is set. Otherwise, if the
 * activity's ComicResMessage has no service type, a request is sent whose reply reaches
 * ComicMessageHandler, which stores the parsed message on the activity and opens the option
 * dialog; if the service type is already known, the dialog opens at once. The Context is cast to
 * ComicViewFileListActivity in several places, so the view must be hosted by that activity.
 */
package com.elrotec.android.service.comicviewer.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elrotec.android.service.comicviewer.ComicViewFileListActivity;
import com.elrotec.android.service.comicviewer.data.CartoonInfoReqData;
import com.elrotec.android.service.comicviewer.message.ComicResMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.ui.LoadingDialog;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.singlecartoon.ui.view.OnTitleViewListener;
import com.oblelor.master.R;

import java.lang.ref.WeakReference;

/**
 * @내용 : 뷰어 상단 타이틀바 View
 */
public class ComicViewerTitleView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

	private final static String TAG = "[ComicViewerTitleView]";

	/**
	 * LayoutInflater.inflate with a non-null root attaches the layout to that root and returns the
	 * root, so this field refers to this view itself.
	 */
	private View thisView;
	private Context context;
	private TextView textComicTitle;
	private ImageView imgComicBookmark;
	private ImageView btnComicBookmark;
	private ImageView imgPaymentPass;
	private LinearLayout layoutDownload;
	private ProgressBar progressbarComiDownload;
	private TextView textDownloadPercent;

	/**
	 * May be null, so every click path checks it before calling it.
	 */
	private OnTitleViewListener	listener;

	/**
	 * These fields are replaced by new CheckBox instances each time showPaymentPassMode inflates
	 * the dialog body, so they always refer to the most recent dialog.
	 */
	private CheckBox checkBoxRental;
	private CheckBox checkBoxBuy;
	/**
	 * This is the caller's object, held by reference. Pass-type changes made here are visible
	 * wherever that object is also used, including the network request built in onClick.
	 */
	private CartoonInfoReqData cartoonInfoReqData;	// 티켓지불여부 옵션

	// 정기대여 애피소드 구매/대여 선택 (둘 중 하나는 항상 선택됨)
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		// Keeps exactly one of the two boxes checked. Example: Rental is checked and the user taps
		// it; it fires with false, Buy is not checked, so Rental is set back to true. Checking Buy
		// unchecks Rental, whose own callback then fires with false but finds Buy checked and does
		// nothing.
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				if (buttonView.equals(checkBoxRental)) {
					checkBoxBuy.setChecked(false);
				} else if (buttonView.equals(checkBoxBuy)) {
					checkBoxRental.setChecked(false);
				}
			} else {
				if (buttonView.equals(checkBoxRental)) {
					if (!checkBoxBuy.isChecked()) {
						checkBoxRental.setChecked(true);
					}
				} else if (buttonView.equals(checkBoxBuy)) {
					if (!checkBoxRental.isChecked()) {
						checkBoxBuy.setChecked(true);
					}
				}
			}
		}
	};

	// 유료권한 조회 결과를 받아 구입/대여 선택창을 띄움
	Handler comicMessageHandler = new ComicMessageHandler(this);
	/**
	 * Holds the view only through a WeakReference, so a pending message does not keep the view
	 * reachable. If the view is gone, the message is dropped.
	 */
	public static class ComicMessageHandler extends Handler {
		private final WeakReference<ComicViewerTitleView> view;

		ComicMessageHandler(ComicViewerTitleView view) {
			this.view = new WeakReference<ComicViewerTitleView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			ComicViewerTitleView view = this.view.get();
			// The loading dialog is hidden before the null check, so it closes even when the view
			// is no longer available.
			LoadingDialog.hide();
			if (view == null) return;
			// Only the success id is handled; any other message just dismisses the loading dialog.
			if(msg.what == R.id.received_succeeded) {
				String json = (String)msg.obj;
				if (LogUtil.DEBUG) LogUtil.d(TAG, "comicMessageHandler recv data : " + json);

				ComicResMessage comicResMessage = new Gson().fromJson(json, ComicResMessage.class);

				if (LogUtil.DEBUG) LogUtil.d(TAG, "comicMessageHandler::comicResMessage="+comicResMessage.toString());
				// Copies the request's tidx and vidx onto the parsed response before it is stored.
				comicResMessage.settTIdx(view.cartoonInfoReqData.getTidx());
				comicResMessage.setVolumeIdx(view.cartoonInfoReqData.getVidx());

				// Any result other than "Y" (compared case-insensitively) ends here, with nothing
				// stored and no dialog shown.
				if (!comicResMessage.getResults().equalsIgnoreCase("Y")) return;

				((ComicViewFileListActivity)view.context).setComicResMessage(comicResMessage);

				view.showPaymentPassMode(comicResMessage);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true marks the touch as consumed, so touches on the title area do not fall
		// through to the views beneath it.
		return true;	// 타이틀 영역의 터치 이벤트를 소비한다.
	}

	/**
	 * @내용 : title view 안에 있는 item 클릭 이벤트를 전달하기 위한 listener 설정
	 * @매개변수 : listener
	 * @리턴값 : void
	 */
	public void setOnTitleViewListener(OnTitleViewListener listener) {
		this.listener = listener;
	}

	public ComicViewerTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ComicViewerTitleView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * @내용 : layout Init
	 * @매개변수 : context
	 * @리턴값 : void
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated straight into this LinearLayout, so the findViewById lookups
		// below search this view's children.
		thisView = inflater.inflate(R.layout.view_comic_title, this);

		View layoutMainTitle = thisView.findViewById(R.id.layout_title_main);
		layoutMainTitle.setOnTouchListener(this);

		layoutDownload = (LinearLayout)thisView.findViewById(R.id.layout_download);

		progressbarComiDownload = (ProgressBar)thisView.findViewById(R.id.progressbar_comic_download);
		// The 0..100 range is only a starting value; setDownloadInfomation replaces the max with
		// totalPageNumber - 1.
		progressbarComiDownload.setProgress(0);
		progressbarComiDownload.setMax(100);

		textDownloadPercent = (TextView)thisView.findViewById(R.id.text_download_percent);	// 다운로드 상태 정보.

		textComicTitle = (TextView)thisView.findViewById(R.id.text_comic_title);
		imgComicBookmark = (ImageView)thisView.findViewById(R.id.img_comic_bookmark);
		imgComicBookmark.setOnClickListener(this);

		btnComicBookmark = (ImageView)thisView.findViewById(R.id.btn_comic_bookmark);
		btnComicBookmark.setOnClickListener(this);

		imgPaymentPass = (ImageView)thisView.findViewById(R.id.img_payment_pass);
		imgPaymentPass.setOnClickListener(this);

		// Starts hidden until setTitleBarAnimation(false) shows it.
		this.setVisibility(View.GONE);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v.equals(imgComicBookmark)) {
			if (listener != null) {					
				// The tag is written only by setBookMarkIconOnOff and is cast and compared
				// directly here, so that method must run before the first tap. The listener
				// receives true when the icon is in its "on" state.
				if (((String)imgComicBookmark.getTag()).equals("1")) {
					listener.onClickTitleViewSetBookMark(true);
				} else {
					listener.onClickTitleViewSetBookMark(false);
				}
			}
		} else if (v.equals(btnComicBookmark)) {
			if (listener != null) {
				listener.onClickTitleViewBookMarkCall();
			}
		} else if (v.equals(imgPaymentPass)) {
			// 1. PaymentPass 가 있을 경우 해제
			// 2. PaymentPass 가 없고 서비스 타입 정보가 없을 경우 조회 (네트워크 불가 시 오류 안내)
			// 3. PaymentPass 가 없을 경우 정기대여 Episode 인 경우 대여/구매 선택 제공
			// 4. PaymentPass 가 없을 경우 일반 Episode 는 바로 처리

			// 1. PaymentPass 가 있을 경우 해제
			if (!TextUtils.isEmpty(cartoonInfoReqData.getPaymentPassType())) {
				// OFF
				imgPaymentPass.setImageResource(R.drawable.ico_pass_off);
				// An empty pass type means "off". Turning the pass off needs neither a network
				// call nor a dialog.
				cartoonInfoReqData.setPaymentPassType("");
				Toast.makeText(context, context.getString(R.string.toast_payment_pass_off), Toast.LENGTH_SHORT).show();
				return;
			}

			// 2. PaymentPass 가 없고 서비스 타입 정보가 없을 경우 조회
			ComicResMessage comicResMessage = ((ComicViewFileListActivity)context).getComicResMessage();
			// With no service type yet, the reply is handled later by comicMessageHandler, which
			// opens the dialog itself.
			if (TextUtils.isEmpty(comicResMessage.get_service_type())) {
				NetworkInfo.State networkState = AndroidUtil.getNetworkState(context);
				// Any state other than UNKNOWN is treated as a usable network.
				if (networkState != NetworkInfo.State.UNKNOWN) {	// 네트워크 사용가능
					LoadingDialog.show(context, true);
					// The request is set up on a new thread. comicMessageHandler was created
					// without an explicit Looper, so it is bound to the thread that built this
					// view, and the reply is handled there.
					new Thread(new Runnable() {
						@Override
						public void run() {
							NetworkThread networkThread = new NetworkThread();
							networkThread.setHandler(comicMessageHandler);
							//비로그인 상태라면
							if (!((ComicViewFileListActivity)context).isLogin()) {
								// The endpoint depends on whether the activity reports a logged-in
								// user.
								networkThread.setReqUrl(context.getString(R.string.api_root_path), context.getString(R.string.api_comic_view_nouser_json));
							} else {
								networkThread.setReqUrl(context.getString(R.string.api_root_path), context.getString(R.string.api_comic_view_json));
							}
							networkThread.setUserAgent(Toon365App.getUserAgent());
							networkThread.setReqData(cartoonInfoReqData);
							networkThread.start(context);
						}
					}).start();
				} else {	// 네트워크 사용 불가. 오류 메시지 제공
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(context.getString(R.string.dialog_default_title_text))
						   .setMessage(context.getString(R.string.dialog_network_fail))
						   .setCancelable(false)
						   .setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
							    public void onClick(DialogInterface dialog, int id) {
							    	dialog.dismiss();
							    }
						   });

					builder.create();
					builder.show();
				}
				// Returning here means the dialog appears only after the reply, or not at all when
				// the network is unavailable.
				return;
			}

			// 3. PaymentPass 가 없을 경우 정기대여 Episode 인 경우 대여/구매 선택 제공
			// 4. PaymentPass 가 없을 경우 일반 Episode 는 바로 처리
			showPaymentPassMode(comicResMessage);
		}
	}

	/**
	 * @내용 : 만화 주제목, 권 제목 붙임. ex) 신의탑 - 111수화 간주
	 * @매개변수 : comicTitle : 주제목
	 *            episodeTitle : 권 제목
	 * @리턴값 : void
	 */
	public void setTitle(String comicTitle, String episodeTitle, CartoonInfoReqData cartoonInfoReqData) {
		if (textComicTitle != null) {
			// This data is stored before the branches run, and the branches may clear its pass
			// type.
			this.cartoonInfoReqData = cartoonInfoReqData;
			// The pass icon is hidden by default and is made visible only in the last branch
			// below.
			imgPaymentPass.setVisibility(View.GONE);
			String title = "";
			// For Tester_yn values "Y", "P" and "U", the download area is hidden and the pass type
			// is cleared; only "Y" uses the preview suffix instead of the episode title. Any other
			// value, for example "N" with titles "A" and "B", gives "A - B", shows the download
			// area, and sets the pass icon on or off from the current pass type.
			if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")) {
				title = comicTitle + "-미리보기";
				layoutDownload.setVisibility(View.GONE);
				cartoonInfoReqData.setPaymentPassType("");
			} else if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
				title = comicTitle + " - " + episodeTitle;
				layoutDownload.setVisibility(View.GONE);
				cartoonInfoReqData.setPaymentPassType("");
			} else if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("U")) {
				title = comicTitle + " - " + episodeTitle;
				layoutDownload.setVisibility(View.GONE);
				cartoonInfoReqData.setPaymentPassType("");
			} else {
				title = comicTitle + " - " + episodeTitle;
				layoutDownload.setVisibility(View.VISIBLE);
				imgPaymentPass.setVisibility(View.VISIBLE);
				// PaymentPass 값에 따라 Icon 설정
				if (!TextUtils.isEmpty(cartoonInfoReqData.getPaymentPassType())) {
					// ON
					imgPaymentPass.setImageResource(R.drawable.ico_pass_on);
				} else {
					// OFF
					imgPaymentPass.setImageResource(R.drawable.ico_pass_off);
				}
			}
			textComicTitle.setText(title);
		}
	}

	/**
	 * @내용 : title view 가 나타날 경우 animation 을 실행함
	 * @매개변수 : isVisible : true 일경우 사라지는 애니메이션 후 GONE 처리
	 * @리턴값 : void
	 */
	public void setTitleBarAnimation(boolean isVisible) {
		// Clearing the animation first stops a new animation from stacking on one that is still
		// running.
		thisView.setAnimation(null);
		thisView.setVisibility(View.VISIBLE);
		Animation ani;

		// Despite the name, true plays the "out" animation and ends GONE, while false plays the
		// "in" animation and ends VISIBLE.
		if (isVisible) {
			ani = AnimationUtils.loadAnimation(context, R.anim.title_bar_out);
			ani.setAnimationListener(new Animation.AnimationListener() {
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
			ani = AnimationUtils.loadAnimation(context, R.anim.title_bar_in);
			ani.setAnimationListener(new Animation.AnimationListener() {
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

		thisView.startAnimation(ani);
	}

	/**
	 * @내용 : 뷰어 화면에서 해당 만화 책갈피 버튼들을 보이게하거나 없애는 역할을 한다.
	 * @매개변수 : visibleState : View.Visible 등을 set 해줌
	 * @리턴값 : void
	 */
	public void setBookMarkListButtonVisible(int visibleState) {
		// Both bookmark controls always share the same visibility.
		imgComicBookmark.setVisibility(visibleState);
		btnComicBookmark.setVisibility(visibleState);
	}

	/**
	 * @내용 : 다운로드 상태를 %로 보여줌. 다운로드에 상태에 따라 progressbar 값도 변경함
	 * @매개변수 : nowCount : 현재 다운로드 수
	 *            totalPageNumber : 총 뷰어 페이지 수.
	 *            isExistentifile : 파일 존재 여부
	 * @리턴값 : void
	 */
	public void setDownloadInfomation(final int nowCount, final int totalPageNumber, boolean isExistentifile) {
		// When the file already exists, nothing is updated and the current progress display stays
		// as it is.
		if (!isExistentifile) {
			// Posting runs the update on the view's UI thread, so this method may be called from
			// another thread.
			textDownloadPercent.post(new Runnable() {
				@Override
				public void run() {
					// The bar's max is total - 1 while the percent divides by total. Example:
					// nowCount 9, total 10 gives a full bar (9/9), a 90% label, and the layout
					// stays visible. With total 0, a positive nowCount divides to Infinity, which
					// casts to Integer.MAX_VALUE and hides the layout, while nowCount 0 gives NaN,
					// which casts to 0.
					progressbarComiDownload.setMax(totalPageNumber - 1);
					progressbarComiDownload.setProgress(nowCount);

					int percentNumber = (int)((double)nowCount / totalPageNumber * 100.0);
					LogUtil.logError("~~~~~~~~~downCnt = " + nowCount + ", total = " + totalPageNumber + ", percent = " + percentNumber);
					textDownloadPercent.setText(String.format("%d", percentNumber) + "%");
					LogUtil.d(TAG, "setTitle::sajkfdhasjkdfhkasfajk::percent = " + percentNumber);
					// The download area is hidden once the percent reaches 100 or more.
					if (percentNumber < 100) {
						layoutDownload.setVisibility(View.VISIBLE);
					} else {
						layoutDownload.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	/**
	 * @내용 : 뷰어 상단 책갈피 버튼의 아이콘을 변경함.
	 * @매개변수 : isOnMark : true 일 경우 책갈피가 등록되어 있을때 사용해야하며, 대부분 뷰어 내에서 실행.
	 * @리턴값 : void
	 */
	public void setBookMarkIconOnOff(boolean isOnMark) {
		if (isOnMark) {
			imgComicBookmark.setImageResource(R.drawable.ico_bmark_list_on);
			// The "1"/"0" tag is what onClick reads to pass the current bookmark state to the
			// listener.
			imgComicBookmark.setTag("1");
		} else {
			imgComicBookmark.setImageResource(R.drawable.ico_bmark_list_off);
			imgComicBookmark.setTag("0");
		}
	}

	// PaymentPass 옵션 선택 dialog
	public void showPaymentPassMode(final ComicResMessage comicResMessage) {
		LogUtil.d("showPaymentPassMode comicResMessage = " + comicResMessage);
		// A new body is inflated on each call, and the checkbox fields are rebound to it so the
		// shared checked-change listener compares against these instances.
		View view = View.inflate(context, R.layout.dialog_body_payment_pass, null);
		checkBoxRental = (CheckBox)view.findViewById(R.id.checkbox_rental);
		checkBoxRental.setOnCheckedChangeListener(onCheckedChangeListener);
		checkBoxBuy = (CheckBox)view.findViewById(R.id.checkbox_buy);
		checkBoxBuy.setOnCheckedChangeListener(onCheckedChangeListener);
		// Both boxes are hidden and Rental is checked when MonthlyYn and fix_buy_type are both
		// "Y", or the service type is "R". Service type "P" hides both and checks Buy. Any other
		// case shows both boxes and pre-checks Buy if get_buys_yn is true, otherwise Rental.
		if ((comicResMessage.getMonthlyYn().equalsIgnoreCase("Y") && comicResMessage.get_fix_buy_type().equalsIgnoreCase("Y")) || comicResMessage.get_service_type().equalsIgnoreCase("R")) {
			// 정기대여(고정대여) volume
			checkBoxRental.setVisibility(View.GONE);
			checkBoxBuy.setVisibility(View.GONE);
			checkBoxRental.setChecked(true);
		} else if (comicResMessage.get_service_type().equalsIgnoreCase("P")) {
			// 일반구매 volume
			checkBoxRental.setVisibility(View.GONE);
			checkBoxBuy.setVisibility(View.GONE);
			checkBoxBuy.setChecked(true);
		} else {
			// 정기대여(자유대여) volume
			checkBoxRental.setVisibility(View.VISIBLE);
			checkBoxBuy.setVisibility(View.VISIBLE);
			if (comicResMessage.get_buys_yn()) {
				checkBoxBuy.setChecked(true);
			} else {
				checkBoxRental.setChecked(true);
			}
		}
		// 화면에 Dialog 처리.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(context.getString(R.string.dialog_default_title_text));
		dialog.setMessage(R.string.dialog_payment_pass);
		dialog.setView(view);
		dialog.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The icon turns on, and the pass type becomes "R" when Rental is checked or "P"
				// when Buy is checked. The checked-change listener ensures one of them is set.
				imgPaymentPass.setImageResource(R.drawable.ico_pass_on);
				if (checkBoxRental.isChecked()) {
					cartoonInfoReqData.setPaymentPassType("R");
				} else if (checkBoxBuy.isChecked()) {
					cartoonInfoReqData.setPaymentPassType("P");
				}
				Toast.makeText(context, context.getString(R.string.toast_payment_pass_on), Toast.LENGTH_SHORT).show();
			}
		});
		// Cancel leaves both the pass type and the icon as they were before the dialog opened.
		dialog.setNegativeButton(R.string.label_cancel02, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}
}
