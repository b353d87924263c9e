/*
 * Activity that hosts a partner web page in a WebView with JavaScript on. It builds the URL from
 * manifest meta-data (partner id, title bar colour) and intent extras (customer id, title, market,
 * test flag), encrypting the ids. A thin bar above the page tracks loading and hides once a page
 * finishes. JavaScript alerts either go to the utils helper when they hold an app command or show
 * as native dialogs, and confirms get OK and Cancel dialogs. Back steps through web history, but
 * closes at once on pages whose URL contains cpn_main.php.
 */
package com.brabelor.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brabelor.http.CSyncApi;
import com.brabelor.http.util.RedLog;

public class FreePangPang extends Activity {
	/**
	 * Built in onCreate from this activity, the package manager and the web view; its isAppCommand
	 * check decides how alerts are handled.
	 */
	private utils	utils;
	private WebView mWebView;
	private LinearLayout mRootView;
	private ProgressBar mProgressBar;
	private ProgressDialog progress = null;
	private Dialog dialog = null;

	/**
	 * Updated on each page start in the WebView client and read by onBackPressed.
	 */
	private String current_url = null;
	
	// the partner pages are on the AdSync server
	final private String HOME_HOST = CSyncApi.API_HOST + "/adsync";
	final private String HOME_HOST_DEV = CSyncApi.API_HOST_DEV + "/adsync";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);		
		
		// 기본적으로 레이아웃 생성.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
		mRootView = new LinearLayout(FreePangPang.this);
	    mRootView.setOrientation(LinearLayout.VERTICAL);
	    mRootView.setBackgroundColor(Color.WHITE);
	    mRootView.setLayoutParams(param);
		
	    // 프로그래스바 생성/세팅
	    mProgressBar = new ProgressBar(FreePangPang.this,null, android.R.attr.progressBarStyleHorizontal);
	    
	    ShapeDrawable pgDrawable = new ShapeDrawable(new RectShape());
	    pgDrawable.getPaint().setColor(Color.parseColor("#00cefe"));
	    // The clip reveals the coloured rectangle from the left in proportion to the progress
	    // level, which forms the fill of the bar.
	    ClipDrawable progress = new ClipDrawable(pgDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
	    mProgressBar.setProgressDrawable(progress);
	    // Full width and 10 px tall, and added before the WebView, so it sits above the page in
	    // the vertical layout.
	    mRootView.addView(mProgressBar, LinearLayout.LayoutParams.MATCH_PARENT, 10);
	    
	    // 웹뷰 생성/세팅/엮기
	    mWebView = new WebView(FreePangPang.this);
	    mWebView.setLayoutParams(param);
	    mRootView.addView(mWebView);
	    
	    setContentView(mRootView);
	    
	    utils = new utils(this, getPackageManager(), mWebView);
		
		String fpp_url = "";
		String partner_id = "";
		String title_bar_color = "";
		
		String data = getIntent().getStringExtra("com.brabelor.cust_id");
		String title = getIntent().getStringExtra("com.brabelor.title");
		String market = getIntent().getStringExtra("com.brabelor.market");
		boolean test = getIntent().getBooleanExtra("com.brabelor.test", false);
		
		try {
			// With no meta-data the bundle is null, the NullPointerException is caught, and
			// partner_id and title_bar_color stay empty strings.
			ApplicationInfo ai = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			partner_id = bundle.getString("partner_id");
			title_bar_color = bundle.getString("title_bar_color");
		} catch (PackageManager.NameNotFoundException e) {
			RedLog.e("Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
			RedLog.e("Failed to load meta-data, NullPointer: " + e.getMessage());
		}

		try {
			String partner_id_enc = AES_Util.encrypt(partner_id);
			String cust_id_enc = AES_Util.encrypt(data);
			// The auth key comes from the plain partner id through the two-argument overload, not
			// from the encrypted id above.
			String auth_key = AES_Util.encrypt(partner_id, true);

			// The test flag only picks the dev host; the query string is the same for both hosts.
			if(test) {
				fpp_url = HOME_HOST_DEV + "/partner/index.php?pn=" + partner_id_enc +"&key="+auth_key+"&ci=" + cust_id_enc + "&ti="+title+"&sdk_ver=3.0&title_bar_color="+ title_bar_color + "&market=" + market;
			} else {
				fpp_url = HOME_HOST + "/partner/index.php?pn=" + partner_id_enc +"&key="+auth_key+"&ci=" + cust_id_enc + "&ti="+title+"&sdk_ver=3.0&title_bar_color="+ title_bar_color + "&market=" + market;
			}
			
			LogUtil.e("cust_id_enc=["+cust_id_enc+"]");
			
			RedLog.d("onCreate fpp_url: " + fpp_url);
		} catch (Exception e) {
			// If encryption throws, fpp_url stays empty and that empty string is still passed to
			// loadUrl below.
			e.printStackTrace();
		}
		
		WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);
        // Scale 1, together with wide viewport and overview mode, makes the page open zoomed out
        // to fit the screen width.
        mWebView.setInitialScale(1);
        
        // Geolocation data is kept in the app's private "geolocation" directory.
        String geoCachePath = getApplicationContext().getDir("geolocation", Context.MODE_PRIVATE).getPath();
        mWebSettings.setGeolocationDatabasePath(geoCachePath);
        
        mWebView.setWebChromeClient(new WebChromeClient() {
        	
        	@Override
   		    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
   		        // Grants location to the requesting origin for this request only; false means the
   		        // choice is not kept.
   		        callback.invoke(origin, true, false);
   		    }
        	
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            	// App commands are confirmed at once with no dialog; any other message gets a
            	// non-cancelable dialog, so the page's script waits until OK resolves the result.
            	if (utils.isAppCommand(message)) {
            		RedLog.e("AppCommand: " + message);
            		LogUtil.e("AppCommand=["+message+"]");
            		utils.doAlert();            		
            		result.confirm();

            	} else {
	                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
	                
	                builder.setTitle("알림")
	                .setMessage(message)
	                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                    	result.confirm();
	                    }
	                })
	                .setCancelable(false);
	                dialog = builder.create();
	                builder.show();
            	}
                // Returning true tells the WebView the alert is handled here, so it shows no
                // dialog of its own.
                return true;
            }
            
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            	AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("알림")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	result.confirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	result.cancel();
                    }
                })
                .setCancelable(false);
                dialog = builder.create();
                builder.show();
                return true;
            }
            
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            	super.onProgressChanged(view, newProgress);
            	 // Progress runs 0 to 100, matching the bar's default maximum; for example 40
            	 // fills 40% of the width.
            	 mProgressBar.setProgress(newProgress);
            }
	    });
        
        mWebView.setWebViewClient(new FreePangPangWebViewClient());
        
        mWebView.requestFocus(View.FOCUS_DOWN);
        mWebView.loadUrl(fpp_url);
        
        Toast.makeText(mWebView.getContext(), "페이지 로딩 중입니다", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		if(progress != null){
			progress.dismiss();
			progress = null;
		}
		if(dialog!=null){
			dialog.dismiss();
			dialog= null;
		}
		if(mWebView != null) {
			// The WebView is taken out of the layout before destroy is called on it.
			mRootView.removeView(mWebView);
			mWebView.removeAllViews();
			mWebView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		RedLog.d("onBackPressed current_url:" + current_url);
		if (current_url != null) {
			// Any URL containing cpn_main.php closes the activity on back, even if history exists.
			if (current_url.indexOf("cpn_main.php") >= 0) {
				super.onBackPressed();
			} else {
				// Elsewhere back steps through web history and closes only when none is left.
				if(mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					super.onBackPressed();
				}
			}
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private class FreePangPangWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String fpp_url) {
			RedLog.d("shouldOverrideUrlLoading fpp_url: " +fpp_url);
			// Every navigation, link taps included, loads in this same WebView; returning true
			// stops the default handling.
			view.loadUrl(fpp_url);
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String fpp_url, Bitmap favicon) {
			if(view != null) {
				RedLog.d("onPageStarted fpp_url: " + fpp_url);
				// Only set when a view is given, so it holds the last page to start loading.
				current_url = fpp_url;
				super.onPageStarted(view, fpp_url, favicon);
			}
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
			RedLog.d("onLoadResource url: " + url);
		}
		
		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			RedLog.d("onScaleChanged newScale: " + newScale);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			RedLog.d("onReceivedError description: " + description);
			if(progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			RedLog.d("onPageFinished url:" + url);
			super.onPageFinished(view, url);
			if(progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			// Nothing here makes the bar visible again, so it stays hidden for pages loaded later
			// in this activity.
			mProgressBar.setVisibility(View.GONE);				
		}
	}
}
