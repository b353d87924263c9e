/*
 * Sends HTTP calls through the shared Volley queue held by VolleySingleton, which is built from
 * the stored Context. GET sends an optional JSON body and hands a JSONObject to the listener, with
 * a 3-second initial timeout. POST sends form fields and hands the raw string reply to the
 * listener. Each request carries the caller's tag, so queued requests can later be cancelled by
 * that tag.
 */
package com.brabelor.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.brabelor.lib.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpManager {

    private Context mContext;

    public HttpManager(Context context) {
        mContext = context;
    }

    public void requestHttpGet(String url, final JSONObject json, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener, String tag) {

        LogUtil.d("request url = " + url);
        if (json != null) {
            LogUtil.d("request json = " + json.toString());
        }
        JsonObjectRequest jsObjReq = new JsonObjectRequest(Request.Method.GET, url,
                json, listener, errorListener) {

            // Content-Type is added only when a body exists; a GET with json null goes out with no
            // extra headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                LogUtil.d("getHeaders()");

                Map<String, String> params = new HashMap<String, String>();
                if (json != null) {
                    params.put("Content-Type", "application/json");
                }

                return params;
            }

        };
        jsObjReq.setTag(tag);
        // 3000 ms is the first attempt's timeout; Volley's default retry count and backoff
        // multiplier lengthen it on each retry.
        jsObjReq.setRetryPolicy(new DefaultRetryPolicy(3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(mContext).addToRequestQueue(jsObjReq);

    }

    public void requestHttpPost(String url, final Map<String, String> params, final Response.Listener listener, final Response.ErrorListener errorListener, String tag) {

        LogUtil.d("request url = " + url);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            // Volley calls this when building the body and form-encodes the returned map; POST
            // keeps Volley's default retry policy since none is set here.
            @Override
            protected Map<String, String> getParams() {
                LogUtil.d("params = " + String.valueOf(params));
                return params;
            }
        };

        postRequest.setTag(tag);
        VolleySingleton.getInstance(mContext).addToRequestQueue(postRequest);
    }

}
