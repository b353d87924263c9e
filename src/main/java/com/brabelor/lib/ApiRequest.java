/*
 * Builds a GET request for ad content from the host, partner id, encrypted customer id,
 * advertising id and ad type, then hands it to HttpManager with the caller's listeners or empty
 * defaults. The dev variant only switches the host and then takes the same path.
 */
package com.brabelor.lib;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brabelor.http.CSyncApi;
import com.brabelor.http.HttpManager;

import org.json.JSONObject;

public class ApiRequest {

	private Context mContext;
	private HttpManager mHttpManager;
	private String mPartnerId;
	private String mCustIdEnc;
	private String mAndroidAdId;
	private String mHost;
	private String mTag;
	private int mAdType;
	
	public ApiRequest(Context context) {
		mContext = context;
		mHost = CSyncApi.API_HOST;
	}
	
	public void requestApiDev(int adType, String partner_id, String cust_id, String advertising_id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// The host is stored in a field, so any later requestApi call on this same instance also
		// goes to the dev host.
		mHost = CSyncApi.API_HOST_DEV;
		requestApi(adType, partner_id, cust_id, advertising_id, listener, errorListener);
	}
	
	public void requestApi(int adType, String partner_id, String cust_id, String advertising_id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		mAdType = adType;
		mPartnerId = partner_id;
		mAndroidAdId = advertising_id;

		try {
			// Encryption runs before the URL is built; if it throws, the catch only prints the
			// trace, no request is sent and neither listener is ever called.
			mCustIdEnc = AES_Util.encrypt(cust_id);
			
			String api_url = mHost + CSyncApi.API_MAP.get("get_content") + "?partner_id=" + partner_id + "&cust_id=" + mCustIdEnc + "&os=android&android_ad_id=" + advertising_id + "&ad_type="+adType;
			mHttpManager = new HttpManager(mContext);
			mTag = "get_content";
			// A null listener or error listener is replaced by the no-op defaults below, so the
			// request never goes out with a null callback.
			mHttpManager.requestHttpGet(api_url,null, 
					(listener == null) ? mListener : listener,
					(errorListener == null) ? mErrorListener :errorListener,
							mTag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private Response.Listener<JSONObject> mListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			
		}
	};
	
	private Response.ErrorListener mErrorListener = new Response.ErrorListener() {
		
		@Override
		public void onErrorResponse(VolleyError error) {

		}
	};
}
