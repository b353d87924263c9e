/*
 * Full-screen activity that shows one banner image named by an intent extra, opens the landing URL
 * through the system when tapped, and closes from a button. The layout is built in code: a centred
 * spinner, the image over it and a close button at the right. On destroy it tells BrabelorSession
 * that the popup closed.
 */
package com.brabelor.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brabelor.http.VolleySingleton;

public class BannerPopUp extends Activity {
	private ImageLoader mImageLoader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which initLayout calls later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		mImageLoader = VolleySingleton.getInstance(this).getImageLoader();
		
		Log.d("adsync", "BannerPopUp CReate!");
		initLayout();
	}
	
	@Override
	protected void onDestroy() {
		// Runs on every destroy path, not only the close button, so the session is told of each
		// close.
		BrabelorSession.BannerPopupClose();
		super.onDestroy();
	}
	
	private void initLayout() {
		RelativeLayout linear = new RelativeLayout(this);
		linear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		linear.setBackgroundColor(Color.parseColor("#ffffff"));
		
		ProgressBar pb = new ProgressBar(this);
		RelativeLayout.LayoutParams lpProgress = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpProgress.addRule(RelativeLayout.CENTER_IN_PARENT,1);
		pb.setLayoutParams(lpProgress);
		
		final String imgUrl = getIntent().getStringExtra("com.brabelor.img_url");
		final String linkUrl = getIntent().getStringExtra("com.brabelor.landing_url");
		
		NetworkImageView bannerView = new NetworkImageView(this);
		
		// With an empty or missing image URL no image is requested, and only the spinner shows on
		// the white background.
		if(!TextUtils.isEmpty(imgUrl)) {
			bannerView.setImageUrl(imgUrl, mImageLoader);
		}
		// Without a landing URL no click listener is set, so taps on the banner do nothing.
		if(!TextUtils.isEmpty(linkUrl)) {
			bannerView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					clickBanner(linkUrl);
				}
			});
		}
		
		ImageButton btnClose = new ImageButton(this);
		btnClose.setBackgroundResource(0);
		btnClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		
		RelativeLayout.LayoutParams lpButton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT with 0 leaves that rule off; with ALIGN_PARENT_RIGHT and no vertical
		// rule the button sits at the top right.
		lpButton.addRule(RelativeLayout.CENTER_IN_PARENT,0);
		lpButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,1);
		btnClose.setLayoutParams(lpButton);
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Children draw in the order they are added, so the loaded image covers the spinner and
		// the close button stays on top.
		linear.addView(pb);
		linear.addView(bannerView);
		linear.addView(btnClose);
		setContentView(linear);
	}
	
	private void clickBanner(String linkUrl) {
		// ACTION_VIEW lets the system choose a handler for the URL, such as a browser;
		// startActivity throws if no app can handle it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(linkUrl));
		startActivity(intent);
	}
}
