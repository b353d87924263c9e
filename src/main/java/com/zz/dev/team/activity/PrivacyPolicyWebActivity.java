/*
 * Full-screen WebView page. onCreate enables JavaScript, ties the progress bar to page loading
 * through the chrome and page clients, and loads the address from the INTENT_PRIVACY_GO_URL extra
 * when one is given.
 */
package com.zz.dev.team.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.databinding.ActivityWebPrivacyPolicyBinding;

/**
 * Shows a terms or privacy page for PrivacyFragmentDialog, which passes its address as
 * INTENT_PRIVACY_GO_URL. The progress bar shows while a page loads; back goes through the page
 * history first and then closes the screen.
 */
public class PrivacyPolicyWebActivity extends AppCompatActivity {

	private static final String TAG = "[PrivacyPolicyWebActivity]";

	private ActivityWebPrivacyPolicyBinding binding;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityWebPrivacyPolicyBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		WebSettings settings = binding.webview.getSettings();
		settings.setJavaScriptEnabled(true);
		// LOAD_DEFAULT uses cached pages when their HTTP cache headers allow it, and loads from
		// the network otherwise.
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		binding.webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				binding.webviewLoadingBar.setProgress(newProgress);
			}
		});
		binding.webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				binding.webviewLoadingBar.setVisibility(View.VISIBLE);
				// The bar is reset to 0 on every start, so a link followed inside the page does
				// not begin with the last page's full bar.
				binding.webviewLoadingBar.setProgress(0);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				binding.webviewLoadingBar.setVisibility(View.GONE);
			}
		});

		String url = getIntent().getStringExtra("INTENT_PRIVACY_GO_URL");
		if (BuildConfig.LOGING) LogUtil.d(TAG, "onCreate::url = " + url);
		// With no extra, nothing is loaded and the screen stays empty.
		if (url != null) {
			binding.webview.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (binding.webview.canGoBack()) {
			binding.webview.goBack();
			return;
		}
		super.onBackPressed();
	}
}
