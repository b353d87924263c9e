/*
 * Shows a translucent, dimmed popup with a title's details (titles, star score, review count and
 * thumbnail) and lets the user choose between renting or buying a single item or the whole set
 * before going on. Callers pass the required flags to the nested Builder's constructor, add
 * optional text through chained setters, then call build(); the dialog constructor copies every
 * Builder value into its own fields. When the dialog is shown, onCreate inflates the layout and
 * initDefaultView binds the data, picks the starting tab and attaches click handlers. Clicks
 * change the shared selection flags (selected_rental and the two one-price flags), then redraw the
 * tab styles, radio icons and OK button label. Every user choice is reported back through the
 * OnClickView callbacks.
 */
package com.zz.dev.team.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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

public class BeforeAfterPaymentSelectableDialog extends Dialog implements View.OnClickListener {
	
	private final String TAG = "BeforeAfterPaymentSelectableDialog";

	private Context context;
	
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	
	private TextView tvTopTitle;
	private TextView tvContentTitle;
	private TextView tvContentInfoLine1;
	private ImageView smallStar1;
	private ImageView smallStar2;
	private ImageView smallStar3;
	private ImageView smallStar4;
	private ImageView smallStar5;
	private TextView tvStartReate;
	private TextView tvReviewCount;
	private ImageView ivThumbnail;
	
	/**
	 * Callbacks to the host. onClickOK receives whether the rental tab is active and whether that
	 * tab's single-item option is picked rather than the whole set.
	 */
	public interface OnClickView {
		public void onClickClose();
		public void onClickRegiteReview();
		public void onClickThumbnail();
		public void onClickOK(boolean selected_rental,boolean selected_one_price);
	}
	/**
	 * Used without a null check on every click path, so the Builder must be given a non-null
	 * listener.
	 */
	OnClickView listener;
	
	/**
	 * Only the value "C" shows the whole-set row and gives it a click handler. It must be non-null
	 * whenever the item is not free, because it is compared with equals.
	 */
	private String kind;
	/**
	 * Copied from the Builder and only logged in this class.
	 */
	private String tidx;
	/**
	 * "R" locks the dialog to rental and "P" locks it to buying; any other value shows both tabs.
	 * It is read only when the item is not free, and it must then be non-null.
	 */
	private String service_type;
	private String topTitle;
	private String contentTitle;
	private String contentInfoLine1;
	private String vstar;
	private String reviewCount;
	private String thumbnailPath;
	/**
	 * "Y" selects the taster set of OK labels. "U" swaps the review area for the login prompt.
	 */
	private String tasterYn;
	/**
	 * Used as the OK label only for free items when tasterYn is not "Y".
	 */
	private String okBtnFreeText;
	/**
	 * Gates the review and thumbnail clicks. It is compared without a null check, so it must be
	 * set before either is tapped.
	 */
	private String activeYN;
	/**
	 * The active tab. A service_type of "R" or "P" in initDefaultView overrides it; otherwise the
	 * Builder's value is the starting tab.
	 */
	private boolean selected_rental;
	/**
	 * The one-price flags are kept per tab, so switching tabs brings back each tab's own radio
	 * choice.
	 */
	private boolean selected_rental_one_price;
	private boolean selected_buy_one_price;
	private boolean isFree;
	/**
	 * Picks between the next-item and previous-item OK labels in the paid, non-taster case.
	 */
	private boolean next = false;
	
	/**
	 * These price strings go straight onto the row text views in settingModeRental and
	 * settingModeBuy.
	 */
	private String rental_one_price_text = "";
	private String rental_one_price_price = "";
	private String rental_all_price_text = "";
	private String rental_all_price_price = "";
	private String buy_one_price_text = "";
	private String buy_one_price_price = "";
	private String buy_all_price_text = "";
	private String buy_all_price_price = "";
		
	/**
	 * Required values come through the constructor. Display text and prices are optional and
	 * default to empty strings, so any that are never set show blank or hidden.
	 */
	public static class Builder {
		private Context context;
		private OnClickView listener;
		private String kind;
		private String tidx;
		private String service_type;
		private boolean selected_rental;
		private boolean next = false;
		private boolean isFree;
		private String okBtnFreeText;
		private String activeYN;
		
		private String topTitle = "";
		public Builder setTopTitle(String topTitle){
			this.topTitle = topTitle;
			return this;
		}
		private String contentTitle = "";
		public Builder setContentTitle(String contentTitle){
			this.contentTitle = contentTitle;
			return this;
		}
		private String contentInfoLine1 = "";
		public Builder setContentInfoLine1(String contentInfoLine1){
			this.contentInfoLine1 = contentInfoLine1;
			return this;
		}
		private String vstar = "";
		public Builder setVstar(String vstar){
			this.vstar = vstar;
			return this;
		}
		private String reviewCount = "";
		public Builder setReviewCount(String reviewCount){
			this.reviewCount = reviewCount;
			return this;
		}
		private String thumbnailPath = "";
		public Builder setThumbnailPath(String thumbnailPath){
			this.thumbnailPath = thumbnailPath;
			return this;
		}
		/**
		 * Defaults to "N" because tasterYn is compared with equalsIgnoreCase and no null check.
		 * Passing null through the setter makes initDefaultView throw.
		 */
		private String tasterYn = "N";
		public Builder setTasterYn(String tasterYn){
			this.tasterYn = tasterYn;
			return this;
		}
		private String rental_one_price_text = "";
		public Builder set_rental_one_price_text(String rental_one_price_text){
			this.rental_one_price_text = rental_one_price_text;
			return this;
		}
		private String rental_one_price_price = "";
		public Builder set_rental_one_price_price(String rental_one_price_price){
			this.rental_one_price_price = rental_one_price_price;
			return this;
		}
		private String rental_all_price_text = "";
		public Builder set_rental_all_price_text(String rental_all_price_text){
			this.rental_all_price_text = rental_all_price_text;
			return this;
		}
		private String rental_all_price_price = "";
		public Builder set_rental_all_price_price(String rental_all_price_price){
			this.rental_all_price_price = rental_all_price_price;
			return this;
		}
		
		private String buy_one_price_text = "";
		public Builder set_buy_one_price_text(String buy_one_price_text){
			this.buy_one_price_text = buy_one_price_text;
			return this;
		}
		private String buy_one_price_price = "";
		public Builder set_buy_one_price_price(String buy_one_price_price){
			this.buy_one_price_price = buy_one_price_price;
			return this;
		}
		private String buy_all_price_text = "";
		public Builder set_buy_all_price_text(String buy_all_price_text){
			this.buy_all_price_text = buy_all_price_text;
			return this;
		}
		private String buy_all_price_price = "";
		public Builder set_buy_all_price_price(String buy_all_price_price){
			this.buy_all_price_price = buy_all_price_price;
			return this;
		}
		
		/**
		 * Overwrites the activeYN given to the constructor; whichever is set last wins.
		 */
		public Builder set_active_yn(String active_yn){
			this.activeYN = active_yn;
			return this;
		}
		
		public Builder(
				Context context,
				OnClickView listener,
				boolean next,
				String kind,
				String tidx,
				String service_type,
				boolean selected_rental,
				boolean isFree,
				String okBtnFreeText,
				String activeYN) {
			super();
			this.next = next;
			this.kind = kind;
			this.context = context;
			this.listener = listener;
			this.tidx = tidx;
			this.service_type = service_type;
			this.selected_rental = selected_rental;
			this.isFree = isFree;
			this.okBtnFreeText = okBtnFreeText;
			this.activeYN = activeYN;
		}
		/**
		 * Each call makes a new dialog from the Builder's current values, so one Builder can
		 * produce several dialogs.
		 */
		public BeforeAfterPaymentSelectableDialog build() {
			return new BeforeAfterPaymentSelectableDialog(context,this);
		}
	}
	
	/**
	 * Uses a translucent theme with no title bar; the dimming behind the dialog is added later in
	 * onCreate. All state is copied here, so later changes to the Builder do not reach this
	 * dialog.
	 */
	public BeforeAfterPaymentSelectableDialog(Context context, Builder builder) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		this.listener = builder.listener;
		this.next = builder.next;
		this.kind = builder.kind;
		this.tidx = builder.tidx;
		this.service_type = builder.service_type;
		this.topTitle = builder.topTitle;
		this.contentTitle = builder.contentTitle;
		this.contentInfoLine1 = builder.contentInfoLine1;
		this.vstar = builder.vstar;
		this.reviewCount = builder.reviewCount;
		this.thumbnailPath = builder.thumbnailPath;
		this.rental_one_price_text = builder.rental_one_price_text;
		this.rental_one_price_price = builder.rental_one_price_price;
		this.rental_all_price_text = builder.rental_all_price_text;
		this.rental_all_price_price = builder.rental_all_price_price;
		this.buy_one_price_text = builder.buy_one_price_text;
		this.buy_one_price_price = builder.buy_one_price_price;
		this.buy_all_price_text = builder.buy_all_price_text;
		this.buy_all_price_price = builder.buy_all_price_price;
		this.selected_rental = builder.selected_rental;
		this.tasterYn = builder.tasterYn;
		this.isFree = builder.isFree;
		this.okBtnFreeText = builder.okBtnFreeText;
		this.activeYN = builder.activeYN;
		// Both tabs start on the single-item option. Only a click on the whole-set row sets these
		// flags to false.
		this.selected_rental_one_price = true;
		this.selected_buy_one_price = true;
		if(LogUtil.DEBUG) LogUtil.d(TAG, "next="+next);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "kind="+kind);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "tidx="+tidx);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "service_type="+service_type);
		
		if(LogUtil.DEBUG) LogUtil.d(TAG, "topTitle="+topTitle);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "contentTitle="+contentTitle);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "contentInfoLine1="+contentInfoLine1);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "vstar="+vstar);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "reviewCount="+reviewCount);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "thumbnailPath="+thumbnailPath);
		
		if(LogUtil.DEBUG) LogUtil.d(TAG, "rental_one_price_text="+rental_one_price_text);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "rental_one_price_price="+rental_one_price_price);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "rental_all_price_text="+rental_all_price_text);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "rental_all_price_price="+rental_all_price_price);
		
		if(LogUtil.DEBUG) LogUtil.d(TAG, "buy_one_price_text="+buy_one_price_text);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "buy_one_price_price="+buy_one_price_price);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "buy_all_price_text="+buy_all_price_text);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "buy_all_price_price="+buy_all_price_price);
		
		if(LogUtil.DEBUG) LogUtil.d(TAG, "tasterYn="+tasterYn);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "selected_rental="+selected_rental);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "isFree="+isFree);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "okBtnFreeText="+okBtnFreeText);
		if(LogUtil.DEBUG) LogUtil.d(TAG, "activeYN="+activeYN);
		
		// Loads thumbnails unscaled in RGB_565, caches them in memory and on disk, and applies
		// EXIF orientation.
		options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.NONE)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		
		// imageLoader is an instance field, so it is still null here. This block therefore runs
		// for every new dialog, fetching the shared ImageLoader singleton and calling init with a
		// default configuration before setThumbnailImage uses it.
		if ( imageLoader==null ) {
			imageLoader =  ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A fresh LayoutParams replaces the window's attributes and turns on dimming at 0.80
		// behind the dialog.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.80f;
		getWindow().setAttributes(lp);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		// The layout must be inflated before initDefaultView, because every lookup there goes
		// through findViewById.
		setContentView(R.layout.dialog_before_after_payment_selectable);
		initDefaultView();
		
	}
	
	/**
	 * Binds each optional text to its view and hides the view when the text is null or empty, then
	 * sets up the payment area. In the paid case the order matters: a mode method fills the row
	 * texts, settingOneOrAll then recolours the rows and sets the radio icons, and
	 * settingOKButtonTextPayment reads the final flags.
	 */
	private void initDefaultView() {
		
		tvTopTitle = (TextView) findViewById(R.id.before_after_top_layout_txt_title);
		if ( !TextUtils.isEmpty(topTitle ) ){
			tvTopTitle.setText(topTitle);
		} else {
			tvTopTitle.setVisibility(View.GONE);
		}
		
		findViewById(R.id.before_after_top_layout_btn_close).setOnClickListener(this);
		
		tvContentTitle = (TextView) findViewById(R.id.contents_title);
		if ( !TextUtils.isEmpty(contentTitle) ){
			tvContentTitle.setText(contentTitle);
		} else {
			tvContentTitle.setVisibility(View.GONE);
		}
		
		tvContentInfoLine1 = (TextView) findViewById(R.id.volume_num);
		if ( !TextUtils.isEmpty(contentInfoLine1) ){
			tvContentInfoLine1.setText(contentInfoLine1);
		} else {
			tvContentInfoLine1.setVisibility(View.GONE);
		}
		
		smallStar1 = (ImageView) findViewById(R.id.before_after_top_layout_small_star_1);
		smallStar2 = (ImageView) findViewById(R.id.before_after_top_layout_small_star_2);
		smallStar3 = (ImageView) findViewById(R.id.before_after_top_layout_small_star_3);
		smallStar4 = (ImageView) findViewById(R.id.before_after_top_layout_small_star_4);
		smallStar5 = (ImageView) findViewById(R.id.before_after_top_layout_small_star_5);
		
		// vstar is a 10-point score, shown as 5 stars
		float voteScore = TextUtils.isEmpty(vstar) ? 0f : Float.valueOf(vstar) / 2;
		// Each star turns on when the halved score passes its index. For example, vstar "7" gives
		// 3.5 and lights stars one to four; the fifth needs a halved score above 4, so vstar "8"
		// still shows four stars. A non-numeric vstar throws NumberFormatException from
		// Float.valueOf.
		if ( voteScore > 0f ) {
			smallStar1.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		if ( voteScore > 1f) {
			smallStar2.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		if ( voteScore > 2f ) {
			smallStar3.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		if ( voteScore > 3f ) {
			smallStar4.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		if ( voteScore > 4f ) {
			smallStar5.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		
		tvStartReate = (TextView) findViewById(R.id.before_after_top_layout_small_star_rate);
		if (!TextUtils.isEmpty(vstar)) {
			tvStartReate.setText(vstar);
		} else {
			tvStartReate.setVisibility(View.GONE);
		}
		
		tvReviewCount = (TextView) findViewById(R.id.before_after_body_layout_txt_review_count);
		if ( !TextUtils.isEmpty(reviewCount) ) {
			tvReviewCount.setText(reviewCount);
		} else {
			tvReviewCount.setVisibility(View.GONE);
		}
		findViewById(R.id.before_after_body_layout_regite_review).setOnClickListener(this);
		
		// "U" in any case hides the review section and shows the login prompt instead; every other
		// value shows the review section.
		if ( tasterYn.equalsIgnoreCase("U") ) {
			findViewById(R.id.layout_review).setVisibility(View.GONE);
			findViewById(R.id.layout_plz_login).setVisibility(View.VISIBLE);	
		} else {
			findViewById(R.id.layout_review).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_plz_login).setVisibility(View.GONE);
		}
		
		ivThumbnail = (ImageView) findViewById(R.id.thumbnail);
		ivThumbnail.setOnClickListener(this);
		// Must come after ivThumbnail is assigned, because setThumbnailImage reads its layout
		// params.
		setThumbnailImage(thumbnailPath);
		
		// Free items hide the whole payment area and get no tab or price listeners, so
		// service_type and kind are never read on this path.
		if ( isFree ) {
			findViewById(R.id.payment_tap_layout).setVisibility(View.GONE);
			settingOKButtonTextPayment();
		} else {
			findViewById(R.id.payment_tap_layout).setVisibility(View.VISIBLE);
			// A fixed service type overrides the Builder's selected_rental and leaves both tabs
			// without click listeners, so the user cannot switch modes.
			if ( service_type.equals("R") ) {
				selected_rental = true;
				findViewById(R.id.payment_tab_rental_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.payment_tab_buy_layout).setVisibility(View.GONE);
				settingModeRental();
			} else if ( service_type.equals("P") ) {
				selected_rental = false;
				findViewById(R.id.payment_tab_rental_layout).setVisibility(View.GONE);
				findViewById(R.id.payment_tab_buy_layout).setVisibility(View.VISIBLE);
				settingModeBuy();
			} else {
				// Any other service type shows both tabs, makes them clickable, and starts on the
				// tab the Builder chose.
				findViewById(R.id.payment_tab_rental_layout).setOnClickListener(this);
				findViewById(R.id.payment_tab_rental_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.payment_tab_buy_layout).setOnClickListener(this);
				findViewById(R.id.payment_tab_buy_layout).setVisibility(View.VISIBLE);
				
				if ( selected_rental ) {
					settingModeRental();
				} else {
					settingModeBuy();
				}
			}
			
			// Applies the remembered one-or-all choice of whichever tab ended up active; both are
			// true at this point.
			if ( selected_rental ) {
				settingOneOrAll(selected_rental_one_price);
			} else {
				settingOneOrAll(selected_buy_one_price);
			}
			
			settingOKButtonTextPayment();
			
			// The whole-set row gets clicks only for kind "C", which matches the mode methods
			// hiding that row for every other kind.
			if ( kind.equals("C") ) {
				findViewById(R.id.one_price_layout).setOnClickListener(this);
				findViewById(R.id.all_price_layout).setOnClickListener(this);
			} else {
				findViewById(R.id.one_price_layout).setOnClickListener(this);
			}
		}
		
		// The OK button listener is attached on every path, including free items.
		findViewById(R.id.before_after_body_layout_btn_content).setOnClickListener(this);
		
	}
	
	/**
	 * Updates the score and count while the dialog is showing. It uses the star and text views
	 * found in initDefaultView, so calling it before onCreate throws NullPointerException. Stars
	 * are only ever switched on here. Unlike initDefaultView, it wraps the count in parentheses,
	 * so "12" shows as "(12)", and it makes previously hidden views visible again.
	 */
	public void setReviewCnt(String reviewCount,String vstar){
		this.vstar = vstar;
		this.reviewCount = reviewCount;
		
		// Same halving as in initDefaultView. Float.parseFloat throws NumberFormatException on
		// non-numeric text.
		float voteScore = TextUtils.isEmpty(vstar) ? 0f : Float.parseFloat(vstar) / 2;
		if ( voteScore > 0f ) {
			smallStar1.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		if ( voteScore > 1f) {
			smallStar2.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		if ( voteScore > 2f ) {
			smallStar3.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		if ( voteScore > 3f ) {
			smallStar4.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		if ( voteScore > 4f ) {
			smallStar5.setImageResource(R.drawable.v_pop_ico_smallstar_on);
		}
		
		if (!TextUtils.isEmpty(vstar)) {
			tvStartReate.setText(vstar);
			tvStartReate.setVisibility(View.VISIBLE);
		} else {
			tvStartReate.setVisibility(View.GONE);
		}
		
		if ( !TextUtils.isEmpty(this.reviewCount) ) {
			tvReviewCount.setText("("+this.reviewCount+")");
			tvReviewCount.setVisibility(View.VISIBLE);
		} else {
			tvReviewCount.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sets a portrait frame of 55.5 by 80.5 dp by editing the view's existing params, which
	 * requires the thumbnail's parent to be a RelativeLayout. An empty path shows the bundled
	 * default cover; otherwise the image loads asynchronously with the options built in the
	 * constructor.
	 */
	private void setThumbnailImage(String thumbnailPath) {
		
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivThumbnail.getLayoutParams();
		params.width = (int)AndroidUtil.dp2px(context.getResources(), 55.5f);
		params.height = (int)AndroidUtil.dp2px(context.getResources(), 80.5f);
		
		if ( TextUtils.isEmpty(thumbnailPath) ) {
			ivThumbnail.setImageResource(R.drawable.book_default);
		} else {
			imageLoader.displayImage(thumbnailPath, ivThumbnail, options,
					new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					try {
						// landscape thumbnails get a wide frame
						if ( loadedImage != null )  {
							// For example, an 800 by 600 image switches the same params object to
							// 126.5 by 63.5 dp. Square and portrait images keep the portrait
							// frame.
							if ( loadedImage.getWidth() > loadedImage.getHeight() ) {
								params.width = (int)AndroidUtil.dp2px(context.getResources(), 126.5f);
								params.height = (int)AndroidUtil.dp2px(context.getResources(), 63.5f);
							}
						}
					} catch (Exception e ) {
						// Failures here are only printed; the loaded image and frame stay as they
						// are.
						e.printStackTrace();
					}
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}
	}

	/**
	 * Dispatches by view id. The tab and price branches first update the selection flags, then
	 * redraw in the same order as initDefaultView.
	 */
	@Override
	public void onClick(View v) {
		
		if ( v.getId() == R.id.before_after_top_layout_btn_close ) {
			// The listener is notified before the dialog closes itself.
			listener.onClickClose();
			dismiss();
		} else if ( v.getId() == R.id.before_after_body_layout_regite_review ) {
			// Review and thumbnail actions need activeYN to equal "Y", in any case. Otherwise a
			// notice is shown and the listener is not called.
			if ( activeYN.equalsIgnoreCase("Y") ) {
				listener.onClickRegiteReview();
			} else {
				noActiveAlert();
			}
		} else if ( v.getId() == R.id.thumbnail ) {
			if ( activeYN.equalsIgnoreCase("Y") ) {
				listener.onClickThumbnail();
			} else {
				noActiveAlert();
			}
		} else if ( v.getId() == R.id.before_after_body_layout_btn_content ) {
			// Only the active tab's one-price flag is reported; the other tab's remembered choice
			// is not sent.
			if ( this.selected_rental ) {
				listener.onClickOK(this.selected_rental,selected_rental_one_price);
			} else {
				listener.onClickOK(this.selected_rental,selected_buy_one_price);
			}
		} else if ( v.getId() == R.id.payment_tab_rental_layout ) {
			// Switching tabs brings back that tab's own choice. For example, picking the whole set
			// under rental and then tapping buy shows buy on the single item, and going back to
			// rental shows the whole set again.
			selected_rental = true;
			settingModeRental();
			settingOneOrAll(selected_rental_one_price);
			settingOKButtonTextPayment();
		} else if ( v.getId() == R.id.payment_tab_buy_layout ) {
			selected_rental = false;
			settingModeBuy();
			settingOneOrAll(selected_buy_one_price);
			settingOKButtonTextPayment();
		} else if ( v.getId() == R.id.one_price_layout ) {
			// Only the active tab's flag changes, so the other tab keeps its choice.
			if ( selected_rental ) {
				this.selected_rental_one_price = true;
			} else {
				this.selected_buy_one_price = true;
			}
			
			settingOneOrAll(true);
			settingOKButtonTextPayment();
		} else if ( v.getId() == R.id.all_price_layout ) {
			if ( selected_rental ) {
				this.selected_rental_one_price = false;
			} else {
				this.selected_buy_one_price = false;
			}
			settingOneOrAll(false);
			settingOKButtonTextPayment();
		}
		
	}
	
	/**
	 * Styles the rental tab as selected and fills both rows with rental texts and prices. It sets
	 * no text colours, leaving them to settingOneOrAll, which every caller runs next.
	 */
	private void settingModeRental(){
		
		findViewById(R.id.payment_tab_rental).setBackgroundResource(R.drawable.border_payment_tab_selected);
		findViewById(R.id.payment_tab_rental_bottom_line).setVisibility(View.INVISIBLE);
		
		findViewById(R.id.payment_tab_buy).setBackgroundResource(R.drawable.border_payment_tab_not_selected_right);
		findViewById(R.id.payment_tab_buy_bottom_line).setVisibility(View.VISIBLE);
		
		findViewById(R.id.one_price_layout).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.one_price_text)).setText(rental_one_price_text);
		((TextView)findViewById(R.id.one_price_price)).setText(rental_one_price_price);
		if ( kind.equals("C") ) {
			findViewById(R.id.all_price_layout).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.all_price_text)).setText(rental_all_price_text);
			((TextView)findViewById(R.id.all_price_price)).setText(rental_all_price_price);
		} else {
			findViewById(R.id.all_price_layout).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Mirrors settingModeRental with buy texts. It also sets row colours, but settingOneOrAll
	 * overwrites them straight after in every caller, and it leaves the single-item row's
	 * visibility as it was.
	 */
	private void settingModeBuy(){
		
		findViewById(R.id.payment_tab_rental).setBackgroundResource(R.drawable.border_payment_tab_not_selected_left);
		findViewById(R.id.payment_tab_rental_bottom_line).setVisibility(View.VISIBLE);
		
		findViewById(R.id.payment_tab_buy).setBackgroundResource(R.drawable.border_payment_tab_selected);
		findViewById(R.id.payment_tab_buy_bottom_line).setVisibility(View.INVISIBLE);
		
		TextView tv = (TextView)findViewById(R.id.one_price_text);
		tv.setText(buy_one_price_text);
		tv.setTextColor(context.getResources().getColor(R.color.T2));
		((TextView)findViewById(R.id.one_price_price)).setText(buy_one_price_price);
		
		if ( kind.equals("C") ) {
			findViewById(R.id.all_price_layout).setVisibility(View.VISIBLE);
			
			TextView tv2 = (TextView)findViewById(R.id.all_price_text);
			tv2.setText(buy_all_price_text);
			tv2.setTextColor(context.getResources().getColor(R.color.T5));
			((TextView)findViewById(R.id.all_price_price)).setText(buy_all_price_price);
		} else {
			findViewById(R.id.all_price_layout).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Draws the radio pair: the chosen row gets the on icon and colour T2, the other gets the off
	 * icon and T5. It looks up the whole-set views even when that row is hidden, so the layout
	 * must contain them for every kind.
	 */
	private void settingOneOrAll(boolean selectedOne){
		
		ImageView oneIco = (ImageView)findViewById(R.id.one_price_ico);
		ImageView allIco = (ImageView)findViewById(R.id.all_price_ico);
		TextView oneText = (TextView)findViewById(R.id.one_price_text);
		TextView allText = (TextView)findViewById(R.id.all_price_text);
		
		if ( selectedOne ) {
			oneIco.setImageResource(R.drawable.ico_radio_on);
			oneText.setTextColor(context.getResources().getColor(R.color.T2));
			
			allIco.setImageResource(R.drawable.ico_radio_off);
			allText.setTextColor(context.getResources().getColor(R.color.T5));
		} else {
			oneIco.setImageResource(R.drawable.ico_radio_off);
			oneText.setTextColor(context.getResources().getColor(R.color.T5));
			
			allIco.setImageResource(R.drawable.ico_radio_on);
			allText.setTextColor(context.getResources().getColor(R.color.T2));
		}
	}
	
	/**
	 * Picks the OK label from the current state, so it must run after any change to
	 * selected_rental or a one-price flag. With tasterYn "Y" the label ignores next and changes
	 * only for a whole-set choice, with separate texts for rental and buying. Otherwise, free
	 * items use okBtnFreeText, and paid items combine the tab, the one-or-all choice and next.
	 */
	private void settingOKButtonTextPayment(){
		Button btn = (Button)findViewById(R.id.before_after_body_layout_btn_content);
		
		if ( tasterYn.equalsIgnoreCase("Y") ) {
			if ( isFree ) {
				btn.setText("본편 보기");
			} else {
				if ( selected_rental ) {
					if ( selected_rental_one_price ) {
						btn.setText("본편 보기");
					} else {
						btn.setText("전권대여 후 본편 보기");
					}
				} else {
					if ( selected_buy_one_price ) {
						btn.setText("본편 보기");
					} else {
						btn.setText("전권구매 후 본편 보기");
					}
				}
			}
		} else {
			if ( isFree ) {
				btn.setText(okBtnFreeText);
			} else {
				if ( selected_rental ) {
					if ( selected_rental_one_price ) {
						if ( next ) {
							btn.setText("다음편 보기");
						} else {
							btn.setText("이전편 보기");	
						}
					} else {
						if ( next ) {
							btn.setText("전권대여 후 다음편 보기");
						} else {
							btn.setText("전권대여 후 이전편 보기");
						}
					}
				} else {
					if ( selected_buy_one_price ) {
						if ( next ) {
							btn.setText("다음편 보기");
						} else {
							btn.setText("이전편 보기");	
						}
					} else {
						if ( next ) {
							btn.setText("전권구매 후 다음편 보기");
						} else {
							btn.setText("전권구매 후 이전편 보기");
						}
					}
				}
			}
			
		}
		
	}
	
	/**
	 * Returns the Builder's flag; no click changes it.
	 */
	public boolean isFree(){
		return this.isFree;
	}
	
	/**
	 * Shows a notice that back or an outside touch cannot cancel; only the confirm button closes
	 * it. It uses the custom title view from AndroidUtil when one is returned, and the default
	 * title string otherwise.
	 */
	private void noActiveAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		TextView custumTitleTextView = AndroidUtil.getAlertTitleView(context,null);
		if (custumTitleTextView != null) {
			builder.setCustomTitle(custumTitleTextView);
		} else {
			builder.setTitle(context.getString(R.string.dialog_default_title_text));
		}
		
		builder.setMessage(context.getString(R.string.dialog_do_not_active))
				.setCancelable(false)
				.setPositiveButton(context.getString(R.string.label_confirm),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		builder.create();
		builder.show();

	}

}
