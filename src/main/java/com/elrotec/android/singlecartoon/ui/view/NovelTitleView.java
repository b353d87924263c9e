/*
 * Top title bar of the novel viewer. The constructor inflates view_novel_title into this layout,
 * wires the bar's buttons to onClick, and starts with the bookmark icon off and the payment pass
 * icon hidden. setTitle shows the title and keeps the NovelInfoReqData whose paymentPassType the
 * pass icon then reads and writes, either clearing it at once or setting it through
 * showPaymentPassMode's rental/purchase dialog. Bookmark and contents clicks go to the
 * OnTitleViewListener, and the bookmark icon's tag, set by setBookMarkIconOnOff, tells the
 * listener whether the click removes a mark. setTitleBarAnimation slides the whole bar in or out.
 */
package com.elrotec.android.singlecartoon.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import com.elrotec.android.zzangnovel.data.NovelInfoReqData;
import com.oblelor.master.R;

/**
 * 소설 뷰어 상단 타이틀바 View.
 * Title of the volume, bookmark on/off icon, bookmark list and contents buttons, and the payment
 * pass icon, which sets how the next volumes are paid for without asking (R rental, P purchase).
 */
public class NovelTitleView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

	/**
	 * This is the value inflate returns when given this as root, so it is this view itself.
	 * Visibility and animation set on it move the whole bar.
	 */
	private View thisView;
	private Context context;
	private TextView textNovelTitle;
	private ImageView imgNovelBookmark;
	private View btnNovelBookmark;
	private View btnTopContentsList;
	private ImageView imgPaymentPass;

	private OnTitleViewListener listener;

	private NovelInfoReqData novelInfoReqData;	// 자동결제(PaymentPass) 옵션

	/**
	 * Both are set anew each time the payment pass dialog opens, so the OK button reads the boxes
	 * of the dialog last shown.
	 */
	private CheckBox checkBoxRental;
	private CheckBox checkBoxBuy;

	// 대여/구매 선택 (둘 중 하나는 항상 선택됨)
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Keeps exactly one of the dialog's two boxes checked. Checking Buy while Rental is on
			// unchecks Rental, and Rental's own callback then finds Buy checked and stops.
			// Unchecking the only checked box finds the other off and checks it again.
			CheckBox other = buttonView.equals(checkBoxRental) ? checkBoxBuy : checkBoxRental;
			if (isChecked) {
				other.setChecked(false);
			} else if (!other.isChecked()) {
				buttonView.setChecked(true);
			}
		}
	};

	public NovelTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NovelTitleView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = inflater.inflate(R.layout.view_novel_title, this);

		// Returning true from onTouch swallows touches on the bar's background, so they are not
		// handled by the viewer behind it.
		thisView.findViewById(R.id.layout_title_main).setOnTouchListener(this);

		textNovelTitle = thisView.findViewById(R.id.text_novel_title);
		imgNovelBookmark = thisView.findViewById(R.id.img_novel_bookmark);
		imgNovelBookmark.setOnClickListener(this);
		btnNovelBookmark = thisView.findViewById(R.id.btn_novel_bookmark);
		btnNovelBookmark.setOnClickListener(this);
		btnTopContentsList = thisView.findViewById(R.id.btn_top_contents_list);
		btnTopContentsList.setOnClickListener(this);
		imgPaymentPass = thisView.findViewById(R.id.img_payment_pass);
		imgPaymentPass.setOnClickListener(this);
		// The icon stays hidden until setTitle is called for a volume that is not a preview, so a
		// click on it always finds novelInfoReqData set.
		imgPaymentPass.setVisibility(View.GONE);

		setBookMarkIconOnOff(false);
	}

	public void setOnTitleViewListener(OnTitleViewListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 타이틀 영역의 터치 이벤트를 소비한다.
		return true;
	}

	@Override
	public void onClick(View v) {
		// This is handled ahead of the listener check, so the pass icon works even when no
		// listener is set.
		if (v.equals(imgPaymentPass)) {
			// A non-empty type means auto payment is on. A click turns it off at once, while
			// turning it on asks for rental or purchase first.
			if (!TextUtils.isEmpty(novelInfoReqData.getPaymentPassType())) {
				// ON -> OFF
				imgPaymentPass.setImageResource(R.drawable.ico_pass_off);
				novelInfoReqData.setPaymentPassType("");
				Toast.makeText(context, context.getString(R.string.toast_payment_pass_off), Toast.LENGTH_SHORT).show();
			} else {
				showPaymentPassMode();
			}
			return;
		}

		if (listener == null) {
			return;
		}
		if (v.equals(imgNovelBookmark)) {
			// Tag "1": this page has a bookmark, so the click removes it.
			listener.onClickTitleViewSetBookMark("1".equals(imgNovelBookmark.getTag()));
		} else if (v.equals(btnNovelBookmark)) {
			listener.onClickTitleViewBookMarkCall();
		} else if (v.equals(btnTopContentsList)) {
			listener.onClickTitleViewEpubIndexCall();
		}
	}

	/**
	 * @내용 : 소설 제목, 권 제목 붙임. ex) 제목 - 3권 부제
	 * @매개변수 : tasterYn : "Y" 미리보기 (자동결제 아이콘 없음)
	 *            novelInfoReqData : 자동결제 옵션을 담는 요청 데이터
	 */
	public void setTitle(String title, String subTitle, String tasterYn, NovelInfoReqData novelInfoReqData) {
		this.novelInfoReqData = novelInfoReqData;
		// For example, title "A" with subTitle "3권" shows "A - 3권". For a preview the subtitle is
		// dropped and auto payment is switched off in the request data.
		if ("Y".equalsIgnoreCase(tasterYn)) {
			textNovelTitle.setText(title + "-미리보기");
			imgPaymentPass.setVisibility(View.GONE);
			novelInfoReqData.setPaymentPassType("");
		} else {
			textNovelTitle.setText(title + " - " + subTitle);
			imgPaymentPass.setVisibility(View.VISIBLE);
			// The icon mirrors whatever type the request data already holds, so a pass set earlier
			// shows as on.
			if (!TextUtils.isEmpty(novelInfoReqData.getPaymentPassType())) {
				imgPaymentPass.setImageResource(R.drawable.ico_pass_on);
			} else {
				imgPaymentPass.setImageResource(R.drawable.ico_pass_off);
			}
		}
	}

	/**
	 * @내용 : 책갈피 아이콘 변경. isOnMark : 현재 페이지에 책갈피가 있으면 true
	 */
	public void setBookMarkIconOnOff(boolean isOnMark) {
		if (isOnMark) {
			imgNovelBookmark.setImageResource(R.drawable.ico_bmark_list_on);
			// onClick reads this tag back: "1" tells the listener the click removes the mark, and
			// "0" tells it the click adds one.
			imgNovelBookmark.setTag("1");
		} else {
			imgNovelBookmark.setImageResource(R.drawable.ico_bmark_list_off);
			imgNovelBookmark.setTag("0");
		}
	}

	/**
	 * @내용 : 타이틀바 보이기/숨기기 애니메이션
	 * @매개변수 : isHide : true 일경우 사라지는 애니메이션 후 GONE 처리
	 */
	public void setTitleBarAnimation(boolean isHide) {
		// Clears any animation still running and shows the bar, so hiding always starts from a
		// visible bar. The final visibility is set only in onAnimationEnd.
		thisView.setAnimation(null);
		thisView.setVisibility(View.VISIBLE);
		final int endVisibility = isHide ? View.GONE : View.VISIBLE;
		Animation ani = AnimationUtils.loadAnimation(context, isHide ? R.anim.title_bar_out : R.anim.title_bar_in);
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
				thisView.setVisibility(endVisibility);
			}
		});
		thisView.startAnimation(ani);
	}

	// 자동결제 대여/구매 선택 dialog
	private void showPaymentPassMode() {
		View view = View.inflate(context, R.layout.dialog_body_payment_pass, null);
		checkBoxRental = view.findViewById(R.id.checkbox_rental);
		checkBoxBuy = view.findViewById(R.id.checkbox_buy);
		// Rental is checked before the listeners are attached, so this default fires no callback.
		checkBoxRental.setChecked(true);
		checkBoxRental.setOnCheckedChangeListener(onCheckedChangeListener);
		checkBoxBuy.setOnCheckedChangeListener(onCheckedChangeListener);

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(context.getString(R.string.dialog_default_title_text));
		dialog.setMessage(R.string.dialog_payment_pass);
		dialog.setView(view);
		dialog.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				imgPaymentPass.setImageResource(R.drawable.ico_pass_on);
				// Stores "R" when rental is chosen and "P" for purchase. Cancel leaves the type
				// empty and the icon off.
				novelInfoReqData.setPaymentPassType(checkBoxRental.isChecked() ? "R" : "P");
				Toast.makeText(context, context.getString(R.string.toast_payment_pass_on), Toast.LENGTH_SHORT).show();
			}
		});
		dialog.setNegativeButton(R.string.label_cancel02, null);
		dialog.show();
	}
}
