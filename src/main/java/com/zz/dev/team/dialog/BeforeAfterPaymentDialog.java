/*
 * Shows a translucent, dimmed popup for one content item with a title, star rating, review count,
 * thumbnail, two info lines and an action button. Values are collected in the nested Builder,
 * copied into the dialog's fields by the constructor and turned into views in onCreate through
 * initDefaultView; any empty text hides its view. One click listener from the builder serves the
 * close, review, thumbnail and action views, so the caller tells them apart by view id.
 * setReviewCnt updates the stars and count later and needs onCreate to have run first, since it
 * uses the views found there.
 */
package com.zz.dev.team.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblelor.master.R;

/**
 * <p>
 * 후 결제 이벤트 팝업
 * </p>
 *
 */
public class BeforeAfterPaymentDialog extends Dialog {
	private final String TAG = BeforeAfterPaymentDialog.class.getSimpleName();
	
	// Target index
	private String tidx = "";
	
	// Top Title
	private String topTitle = "";
	
	// Content Title
	private String contentTitle = "";
	
	// Content Star Rate
	private String vstar = "";
	
	// Content 리뷰 수
	private String reviewCount = "";
	
	// 썸네일 이미지 패스
	private String thumbnailPath = "";
	
	// Content Info 1
	private String contentInfoLine1 = "";
	
	// Content Info 2
	private String contentInfoLine2 = "";
	
	// Content 버튼 텍스트
	private String buttonText;
	
	private TextView tvTopTitle;
	private TextView tvContentTitle;
	private ImageView smallStar1;
	private ImageView smallStar2;
	private ImageView smallStar3;
	private ImageView smallStar4;
	private ImageView smallStar5;
	private TextView tvStartReate;
	private TextView tvReviewCount;
	private ImageView ivThumbnail;
	private TextView tvContentInfoLine1;
	private TextView tvContentInfoLine2;
	private Button btnOk;
	
	// context
	private Context context;
	
	// 리스너
	private View.OnClickListener listener;
	
	/** UniversalImageLoader 객체 */
	private ImageLoader imageLoader;
	
	/** UniversalImageLoader 설정 값을 가진 DisplayImageOptions 객체 */
	private DisplayImageOptions options;
	
	public BeforeAfterPaymentDialog(Context context, Builder builder) {
		// The translucent, no-title theme lets the layout draw its own frame over the dimmed
		// window.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		this.listener = builder.listener;
		this.tidx = builder.tidx;
		this.topTitle = builder.topTitle;
		this.contentTitle = builder.contentTitle;
		this.vstar = builder.vstar;
		this.reviewCount = builder.reviewCount;
		this.thumbnailPath = builder.thumbnailPath;
		this.contentInfoLine1 = builder.contentInfoLine1;
		this.contentInfoLine2 = builder.contentInfoLine2;
		this.buttonText = builder.buttonText;
		
		if (LogUtil.DEBUG) { LogUtil.d(TAG, TAG + "::tidx=" + tidx); }
		if (LogUtil.DEBUG) { LogUtil.d(TAG, TAG + "::topTitle=" + topTitle); }
		if (LogUtil.DEBUG) { LogUtil.d(TAG, TAG + "::contentTitle=" + contentTitle); }
		if (LogUtil.DEBUG) { LogUtil.d(TAG, TAG + "::vstar=" + vstar); }
		if (LogUtil.DEBUG) { LogUtil.d(TAG, TAG + "::reviewCount=" + reviewCount); }
		if (LogUtil.DEBUG) { LogUtil.d(TAG, TAG + "::thumbnailPath=" + thumbnailPath); }
		if (LogUtil.DEBUG) { LogUtil.d(TAG, TAG + "::contentInfoLine1=" + contentInfoLine1); }
		if (LogUtil.DEBUG) { LogUtil.d(TAG, TAG + "::contentInfoLine2=" + contentInfoLine2); }
		if (LogUtil.DEBUG) { LogUtil.d(TAG, TAG + "::buttonText=" + buttonText); }
		
		// Images are decoded unscaled in RGB_565 (2 bytes per pixel), cached in memory and on
		// disk, and have their EXIF orientation applied.
		this.options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
		// ImageLoader is a process-wide singleton; the field is always null in a new dialog, so
		// init runs with a default configuration built from the context on each construction.
		if (this.imageLoader == null) {
			this.imageLoader = ImageLoader.getInstance();
			this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new LayoutParams replaces the window's attributes with one that carries
		// FLAG_DIM_BEHIND, and dimAmount 0.8 darkens what lies behind the dialog (0 is no dimming,
		// 1 is fully dark).
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.8f; // dim효과 주기
		getWindow().setAttributes(lpWindow);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		// The content must be set before initDefaultView, whose findViewById calls look up views
		// in this layout.
		setContentView(R.layout.dialog_before_after_payment);
		initDefaultView();
	}
	
	/**
	 * Default View 초기화
	 */
	private void initDefaultView() {
		// Top Title
		tvTopTitle = (TextView) findViewById(R.id.before_after_top_layout_txt_title);
		if (!TextUtils.isEmpty(topTitle)) {
			tvTopTitle.setText(topTitle);
		} else {
			tvTopTitle.setVisibility(View.GONE);
		}
		
		// Top Close 버튼
		findViewById(R.id.before_after_top_layout_btn_close).setOnClickListener(listener);
		
		
		// Content Title
		tvContentTitle = (TextView) findViewById(R.id.before_after_body_layout_txt_title);
		if (!TextUtils.isEmpty(contentTitle)) {
			tvContentTitle.setText(contentTitle);
		} else {
			tvContentTitle.setVisibility(View.GONE);
		}
		
		// Top Star(small star)
		smallStar1 = (ImageView) findViewById(R.id.before_after_top_layout_small_star_1);
		smallStar2 = (ImageView) findViewById(R.id.before_after_top_layout_small_star_2);
		smallStar3 = (ImageView) findViewById(R.id.before_after_top_layout_small_star_3);
		smallStar4 = (ImageView) findViewById(R.id.before_after_top_layout_small_star_4);
		smallStar5 = (ImageView) findViewById(R.id.before_after_top_layout_small_star_5);
		
		// vstar is parsed and halved, and star n lights when the half is above n-1: "7" gives 3.5
		// and lights stars 1 to 4, while "0" or an empty value lights none. A non-numeric vstar
		// throws NumberFormatException here. The stars start from the layout's drawable and are
		// only ever switched on.
		float star = TextUtils.isEmpty(vstar) ? 0.0f : Float.valueOf(vstar) / 2;
		if (star > 0.0f) {
			smallStar1.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		if (star > 1.0f) {
			smallStar2.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		if (star > 2.0f) {
			smallStar3.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		if (star > 3.0f) {
			smallStar4.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		if (star > 4.0f) {
			smallStar5.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		
		// Content Star Score
		tvStartReate = (TextView) findViewById(R.id.before_after_top_layout_small_star_rate);
		// The score text shows vstar as given, not halved.
		if (!TextUtils.isEmpty(vstar)) {
			tvStartReate.setText(vstar);
		} else {
			tvStartReate.setVisibility(View.GONE);
		}
		
		// Content Review Count
		tvReviewCount = (TextView) findViewById(R.id.before_after_body_layout_txt_review_count);
		if (!TextUtils.isEmpty(reviewCount)) {
			// The count is shown as passed, without the parentheses that setReviewCnt adds.
			tvReviewCount.setText(reviewCount);
		} else {
			tvReviewCount.setVisibility(View.GONE);
		}
		
		// Regite Review(리뷰 등록)
		findViewById(R.id.before_after_body_layout_regite_review).setOnClickListener(listener);
		
		// Content ThumbNail Image
		ivThumbnail = (ImageView) findViewById(R.id.before_after_body_layout_thumbnail);
		ivThumbnail.setOnClickListener(listener);
		// Thumbnail sizing and loading in setThumbnailImage need the ivThumbnail found just above.
		setThumbnailImage(thumbnailPath);
		
		// Content Info
		tvContentInfoLine1 = (TextView) findViewById(R.id.before_after_body_layout_txt_content_info_line_1);
		if (!TextUtils.isEmpty(contentInfoLine1)) {
			tvContentInfoLine1.setText(contentInfoLine1);
		} else {
			tvContentInfoLine1.setVisibility(View.GONE);
		}
		
		tvContentInfoLine2 = (TextView) findViewById(R.id.before_after_body_layout_txt_content_info_line_2);
		if (!TextUtils.isEmpty(contentInfoLine2)) {
			
			// A longer line gets a smaller font: 25 characters gives 11sp, 12 characters gives
			// 13sp.
			if (contentInfoLine2.length() >= 20) {
				tvContentInfoLine2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
			} else {
				tvContentInfoLine2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
			}
			
			tvContentInfoLine2.setText(contentInfoLine2);
		} else {
			tvContentInfoLine2.setVisibility(View.GONE);
		}
		
		// btn(확인)
		btnOk = (Button)findViewById(R.id.before_after_body_layout_btn_content);
		btnOk.setOnClickListener(listener);
		if (!TextUtils.isEmpty(buttonText)) {
			
			// A button label of 10 or more characters is drawn at 12sp, and a shorter one at 17sp.
			if (buttonText.length() >= 10) {
				btnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
			} else {
				btnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
			}
			
			btnOk.setText(buttonText);
		} else {
			btnOk.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 후결제 이벤트 참여 리뷰 등록 후 별 갯수, 리뷰 갯수 갱신.
	 * 
	 * @param reviewCount
	 * @param vstar
	 */
	public void setReviewCnt(String reviewCount, String vstar) {
		// Requires onCreate to have run, since the star and text views used below are only
		// assigned in initDefaultView and are null before that.
		this.vstar = vstar;
		this.reviewCount = reviewCount;
		
		// Uses the same halving rule as initDefaultView; a star already on stays on, because no
		// branch sets it back to off.
		float star = TextUtils.isEmpty(vstar) ? 0.0f : Float.valueOf(vstar) / 2;
		if (star > 0.0f) {
			smallStar1.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		if (star > 1.0f) {
			smallStar2.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		if (star > 2.0f) {
			smallStar3.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		if (star > 3.0f) {
			smallStar4.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		if (star > 4.0f) {
			smallStar5.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		
		if (!TextUtils.isEmpty(vstar)) {
			tvStartReate.setText(vstar);
			// VISIBLE is set explicitly because initDefaultView may have hidden this view when the
			// first value was empty.
			tvStartReate.setVisibility(View.VISIBLE);
		} else {
			tvStartReate.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(this.reviewCount)) {
			// A count of "12" appears as "(12)".
			tvReviewCount.setText("(" + this.reviewCount + ")");
			tvReviewCount.setVisibility(View.VISIBLE);
		} else {
			tvReviewCount.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 썸네일 이미지 셋팅
	 * 
	 * @param thumbnailUrl
	 */
	private void setThumbnailImage(String thumbnailUrl) {
		// The LayoutParams object is changed in place, first to the portrait size of 55.5 by 80.5
		// dp and later by the load callback; the cast requires the thumbnail's parent to be a
		// RelativeLayout.
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ivThumbnail.getLayoutParams();
		params.width = (int) AndroidUtil.dp2px(context.getResources(), 55.5f);
		params.height = (int) AndroidUtil.dp2px(context.getResources(), 80.5f);
		
		if (TextUtils.isEmpty(thumbnailUrl)) {
			// An empty or null path shows the bundled default cover instead of loading an image.
			ivThumbnail.setImageResource(R.drawable.book_default);
		} else {
			imageLoader.displayImage(thumbnailUrl, ivThumbnail, options, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) { }
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) { }
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					try {
						// A landscape image, whose width is greater than its height (for example
						// 400x300 px), switches the box to 126.5 by 63.5 dp; square and portrait
						// images keep the portrait size.
						if (loadedImage != null) {
							// 가로가 긴 이미지는 와이드 썸네일 크기로 변경
							if (loadedImage.getWidth() > loadedImage.getHeight()) {
								params.width = (int) AndroidUtil.dp2px(context.getResources(), 126.5f);
								
								params.height = (int) AndroidUtil.dp2px(context.getResources(), 63.5f);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) { }
			});
		}
	}
	
	/**
	 * Collects the dialog's values. Every text field defaults to an empty string, so a setter that
	 * is never called leaves its view hidden, and a null passed to a setter does the same through
	 * TextUtils.isEmpty.
	 */
	public static class Builder {
		private Context context;
		private View.OnClickListener listener;
		
		// Target index
		private String tidx = "";
		
		// Top Title
		private String topTitle = "";
		
		// Content Title
		private String contentTitle = "";
		
		// Content Star Rate
		private String vstar = "";
		
		// Content 리뷰 수
		private String reviewCount = "";
		
		// 썸네일 이미지 패스
		private String thumbnailPath = "";
		
		// Content Info 1
		private String contentInfoLine1 = "";
		
		// Content Info 2
		private String contentInfoLine2 = "";
		
		// Content 버튼 텍스트
		private String buttonText = "";
		
		/**
		 * The listener and tidx are required up front; the other values come from optional setters
		 * that return this for chaining.
		 */
		public Builder(Context context, View.OnClickListener listener, String tidx) {
			this.context = context;
			this.listener = listener;
			this.tidx = tidx;
		}
		
		public BeforeAfterPaymentDialog build() {
			// Each call creates a new dialog from the builder's current values, and the dialog
			// copies them, so later setter calls do not affect a dialog already built.
			return new BeforeAfterPaymentDialog(context, this);
		}
		
		public Builder setTopTitle(String topTitle) {
			this.topTitle = topTitle;
			return this;
		}
		
		public Builder setContentTitle(String contentTitle) {
			this.contentTitle = contentTitle;
			return this;
		}
		
		public Builder setVstar(String vstar) {
			this.vstar = vstar;
			return this;
		}
		
		public Builder setReviewCount(String reviewCount) {
			this.reviewCount = reviewCount;
			return this;
		}
		
		public Builder setThumbnailPath(String thumnailPath) {
			this.thumbnailPath = thumnailPath;
			return this;
		}
		
		public Builder setContentInfoLine1(String contentInfoLine1) {
			this.contentInfoLine1 = contentInfoLine1;
			return this;
		}
		
		public Builder setContentInfoLine2(String contentInfoLine2) {
			this.contentInfoLine2 = contentInfoLine2;
			return this;
		}
		
		public Builder setButtonText(String buttonText) {
			this.buttonText = buttonText;
			return this;
		}
	}
	
}
