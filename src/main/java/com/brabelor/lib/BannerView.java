/*
 * WebView that fetches a banner description from the API, sizes itself from the returned width and
 * height, and renders the image as a linked HTML page. Callers run init for touch handling and
 * then requestApi, which creates the HttpManager and sends the content GET. The JSON response
 * sizes the view, loads the HTML and posts an open event, keeping open_no and ad_no. A later touch
 * release posts a click event with those ids. It uses the same HttpManager, so requestApi must run
 * before the first tap.
 */
package com.brabelor.lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brabelor.http.CSyncApi;
import com.brabelor.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BannerView extends WebView {
	private HttpManager mHttpManager;
	private Context mContext;
	private String mPartnerId;
	private String mCustIdEnc;
	private String mAndroidAdId;

	/**
	 * Read only when setBannerSize gets true; this class itself always passes false.
	 */
	private final int DEFAULT_HEIGHT_DP = 50;
	private String mTag;
	private int mAdType;
	private int mWidth = 0;
	private int mHeight = 0;
	/**
	 * Set from the content response and sent back in both the open and the click posts.
	 */
	private String mOpenNo;
	private String mAdNo;

	public BannerView(Context context) {
		super(context);
		mContext = context;
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void init() {
		setVisibility(View.VISIBLE);
		setVerticalScrollBarEnabled(false);
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Moves are consumed so the banner page can't be dragged or scrolled; down and up
				// return false, so the WebView still gets them and the link can fire.
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					return true;

				case MotionEvent.ACTION_UP:
					LogUtil.d("IS UP ");

					// HTTP CALL TO SEND CLICK
					String api_url = CSyncApi.API_HOST
							+ CSyncApi.API_MAP.get("set_click");
					Map<String, String> params = new HashMap<String, String>();
					params.put("partner_id", mPartnerId);
					params.put("cust_id", mCustIdEnc);
					params.put("ad_no", mAdNo);
					params.put("open_no", mOpenNo);
					params.put("android_ad_id", mAndroidAdId);
					mHttpManager.requestHttpPost(api_url, params,
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									LogUtil.d("response = " + response);
								}
							}, mErrListener, mTag);
					return false;
				}
				return false;
			}
		});
	}

	private Response.Listener<JSONObject> mListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// mTag is get_content only until this branch switches it to set_open, so any later
			// response through this listener falls into the empty branch.
			if (mTag.equals("get_content")) {
				Log.e("adsync", "response.optString('img_url') = "
						+ response.optString("img_url"));

				// With no img_url the view keeps its size and content, no open event is sent, and
				// mTag stays get_content.
				if (TextUtils.isEmpty(response.optString("img_url"))) {
					Log.e("adsync", "Error : No add_img url found");
					return;
				}

				// If a value is missing or not numeric, parseInt throws and that field keeps its
				// old value; sizing still runs. Example: width "320", height "" gives mWidth 320
				// and leaves mHeight at 0.
				try {
					mWidth = Integer.parseInt(response.optString("width"));
					mHeight = Integer.parseInt(response.optString("height"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				setBannerSize(false);
				setBannerImage(response.optString("img_url"),
						response.optString("landing_url"));

				// HTTP CALL TO SEND OPEN
				String api_url = CSyncApi.API_HOST
						+ CSyncApi.API_MAP.get("set_open");
				mTag = "set_open";
				mOpenNo = response.optString("open_no");
				mAdNo = response.optString("ad_no");

				Map<String, String> params = new HashMap<String, String>();
				params.put("partner_id", mPartnerId);
				params.put("cust_id", mCustIdEnc);
				params.put("ad_no", mAdNo);
				params.put("open_no", mOpenNo);

				mHttpManager.requestHttpPost(api_url, params,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								LogUtil.d("response = " + response);

							}
						}, mErrListener, mTag);
			} else if (mTag.equals("set_open")) {
			}
		}
	};

	private Response.ErrorListener mErrListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {

		}
	};

	public void requestApi(int adType, String partner_id, String cust_id,
			String advertising_id) {
		mAdType = adType;
		mPartnerId = partner_id;
		mAndroidAdId = advertising_id;
		// For ad type 2 the view is sized before the request using the current mWidth and mHeight,
		// which are 0 on a first call.
		if (adType == 2) {
			setBannerSize(false);
		}

		try {
			mCustIdEnc = AES_Util.encrypt(cust_id);

			String api_url = CSyncApi.API_HOST + CSyncApi.API_MAP.get("get_content")
					+ "?partner_id=" + partner_id + "&cust_id="+mCustIdEnc+"&os=android&android_ad_id="
							+ advertising_id + "&ad_type="+adType;
			mHttpManager = new HttpManager(mContext);
			mTag = "get_content";
			mHttpManager.requestHttpGet(api_url, null, mListener, mErrListener,
					mTag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBannerImage(String imgUrl, String link) {
		// Both URLs are HTML-escaped so quotes or angle brackets can't end the attribute early;
		// String.valueOf turns a null into the text "null".
		String data = "<html><head><meta name=\"viewport\"\"" + "content=\"user-scalable=no, width=device-width, "
				+ "initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0 \" /></head>";
		data += "<body><a href=\"" + TextUtils.htmlEncode(String.valueOf(link))
				+ "\"><img width=\"100%\" height=\"100%\" src=\"" + TextUtils.htmlEncode(String.valueOf(imgUrl))
				+ "\"/></a></body></html>";
		Log.d("adsync", "data = " + data);
		loadData(data, "text/html", null);
	}
	
	public void setBannerSize(boolean useDefaultHeight) {
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The view must already have layout params, as it does once it sits in a layout; otherwise
		// lp is null and the assignments below throw.
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (useDefaultHeight) {
			// Converts dp to pixels; for example 50 dp at density 2.0 gives 100 px.
			lp.height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, DEFAULT_HEIGHT_DP, metrics);
		} else {
			// Only type 2 takes the server width; other types keep their width and take the server
			// height as raw pixels.
			if (mAdType == 2) {
				lp.width = mWidth;
			}
			lp.height = mHeight;
		}
		setLayoutParams(lp);
	}
}
