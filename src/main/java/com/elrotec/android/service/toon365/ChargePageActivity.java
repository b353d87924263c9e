/*
 * Shows a charge page in a WebView for the item named by the tidx, vidx and gidx values in the
 * Toon365ViewResMessage extra. onCreate reads those values. bindUIEvent then sets up the WebView:
 * JavaScript, two bridge objects, a custom user agent, alert dialogs, the progress bar and error
 * handling. initWebView formats and loads the charge URL, and it must run after bindUIEvent, which
 * assigns the webview field. The activity closes when the page navigates to the charge-end scheme
 * URL. It also closes when Back is pressed on the error page, on the starting charge page, or with
 * no history left.
 */
package com.elrotec.android.service.toon365;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elrotec.android.service.comicviewer.message.Toon365ViewResMessage;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.toon365.util.AndroidBridge;
import com.elrotec.android.service.toon365.util.AndroidWebViewBridge;
import com.elrotec.android.service.toon365.util.Toon365UserAgent;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;

public class ChargePageActivity extends Activity {
	
	private static final String TAG = "[ChargePageActivity]";
	
	/**
	 * Set in bindUIEvent from a resource string; onReceivedError loads it, and onKeyDown compares
	 * the current page with it to decide whether Back closes the activity.
	 */
	private String errorPageUri = "";
	
	private Toon365ViewResMessage toon365ViewResMessage = null;

	WebView webview;
	
	/**
	 * These identifiers come from the intent message and fill the charge URL format string, in
	 * this order, together with returnurl.
	 */
	String tidx ="";
	String vidx ="";
	String gidx ="";	
	String returnurl ="";
	
	private ProgressBar webviewLoadingBar = null;
	private String mainUrl;
	/**
	 * The first URL loaded; onKeyDown treats a page whose original URL is a prefix of this value
	 * as the start page.
	 */
	private String chargeUrl;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (BuildConfig.LOGING) {
			LogUtil.d(TAG, "onCreate : START!!!");
        }
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_page);
		
		final Intent intent = getIntent();
		
		// Callers must put a Toon365ViewResMessage under this key, because its getters are called
		// directly below.
		toon365ViewResMessage = (Toon365ViewResMessage)intent.getSerializableExtra("toon365ViewResMessage");
		
		tidx 		= toon365ViewResMessage.getTidx();
		vidx 		= toon365ViewResMessage.getVidx();
		gidx 		= toon365ViewResMessage.getGidx();
		returnurl	= getString(R.string.url_toon365_toon_view);
		
		// The order matters: bindUIEvent assigns webview and configures it before initWebView
		// loads a page through it.
		bindUIEvent();
		initWebView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}



	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// The format string takes four arguments, in this order: tidx, vidx, gidx and the return
		// URL.
		chargeUrl = String.format(getString(R.string.url_toon365_charge), tidx, vidx, gidx, returnurl);
		
		webview.loadUrl(chargeUrl);
	}
	
	private void setToon365UserAgent(WebSettings settings) {
		// Builds the user agent from the WebView's current default string plus the market, a fixed
		// "Y" flag, the app version, the advertising ID, the result of getEnctypedPhoneNum(true)
		// and the package name.
		settings.setUserAgentString(Toon365UserAgent.getUserAgent(settings.getUserAgentString(), 
				Toon365App.CURRENT_MARKET, "Y", 
				AndroidUtil.getPackageVersion(this), Toon365App.getAdvertisingID(this), 
				Toon365App.getEnctypedPhoneNum(true), 
				AndroidUtil.getPackageName(this)));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the Back key is handled here; every other key goes straight to the superclass.
		if ( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

			// When getOriginalUrl returns null, both flags are false.
			boolean isErrorPage = (webview.getOriginalUrl() != null ? webview.getOriginalUrl().equalsIgnoreCase(errorPageUri):false);
			// This is true when the current page's original URL is a prefix of chargeUrl, for
			// example chargeUrl itself. Back on the first page therefore closes the activity
			// instead of returning to earlier history.
			boolean isChargeStart = (webview.getOriginalUrl() != null ? chargeUrl.startsWith(webview.getOriginalUrl()):false);
			
			// Back moves through WebView history only when the page is neither the start page nor
			// the error page; otherwise it falls through and closes the activity.
			if (!isErrorPage && !isChargeStart && webview.canGoBack()) { 
				webview.goBack() ;
                return true;
            }
			
			// After finish, the event still reaches super.onKeyDown below.
			Toast.makeText(this, R.string.message_charge_page_end, Toast.LENGTH_LONG).show();
			this.finish();
        }

		return super.onKeyDown(keyCode, event);
	}
	
	private void bindUIEvent() {
		webviewLoadingBar = (ProgressBar)findViewById(R.id.webview_loading_bar);
		
		webview = (WebView) findViewById(R.id.zzang_charge_webview);
		webview.setVerticalScrollbarOverlay(true);
		
		errorPageUri = getString(R.string.resource_error_html_page);
		
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		final String ANDROID_BRIDGE_NAME = getString(R.string.android_bridge_name);
		final String ANDROID_WEBVIEW_BRIDGE_NAME = getString(R.string.android_webview_bridge_name);
		
		webview.addJavascriptInterface(new AndroidBridge(this), ANDROID_BRIDGE_NAME);
		webview.addJavascriptInterface(new AndroidWebViewBridge(this, webview), ANDROID_WEBVIEW_BRIDGE_NAME);
		
		settings.setSupportZoom(true);
		
		// This reads the default user agent from settings before replacing it, so it must run on
		// the settings of this WebView.
		setToon365UserAgent(settings);
		
		webview.setWebChromeClient(new WebChromeClient() {
			// Replaces the page's alert with a dialog that cannot be cancelled. Returning true
			// keeps the script waiting until OK calls result.confirm().
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(ChargePageActivity.this)
						.setTitle(R.string.dialog_default_title_text)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										result.confirm();
									}
								})
						.setCancelable(false).create().show();
		
				return true;
			}
			
			// Progress runs from 0 to 100 and is copied straight into the bar.
			public void onProgressChanged(WebView view, int newProgress) {
				webviewLoadingBar.setProgress(newProgress);
			}
		});
		
		webview.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (BuildConfig.LOGING) {
					LogUtil.d(TAG, "shouldOverrideUrlLoading : " + url);
				}

				// Decoding %22 into a double quote lets URLs with encoded quotes still match the
				// charge-end prefix. On a match the activity closes, and returning true stops the
				// WebView from loading the URL.
				if (url.replaceAll("%22", "\"").startsWith(getString(R.string.scheme_mpcartoon365_charge_end))) {
					ChargePageActivity.this.finish();
					return true;
				}

				// Every other URL loads normally inside this WebView.
				return false;

			}

			private void hideWebviewLoadingBar() {
				webviewLoadingBar.setVisibility(View.GONE);
			}
			
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				webviewLoadingBar.setVisibility(View.VISIBLE);
				webviewLoadingBar.setProgress(0);
			};
			
			// Shows a short toast, stops the failed load and loads the error page instead, keeping
			// the failing URL as the view's tag.
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(ChargePageActivity.this, R.string.message_webview_error, Toast.LENGTH_SHORT).show();
				view.stopLoading();
				hideWebviewLoadingBar();

				view.setTag(failingUrl);
				view.loadUrl(errorPageUri);
			};
			
			@Override
			public void onPageFinished(WebView view, String url) {
				hideWebviewLoadingBar();
			}
		});
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Logs the new orientation value; this runs only for configuration changes the activity
		// handles itself.
		LogUtil.log("화면 회전 정보 = "+newConfig.orientation+" | UNDEFINED = 0, PORTRAIT = 1, LANDSCAPE = 2, SQUARE = 3");
		 
	    super.onConfigurationChanged(newConfig);
	}

	
}
