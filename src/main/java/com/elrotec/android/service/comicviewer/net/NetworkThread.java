/*
 * Sends one POST to a URL split into a Retrofit base domain and a relative path, and reports the
 * outcome to an optional Handler. Callers set the domain and path, through a constructor or
 * setters or by parsing a full URL with setReqUrl, which also turns a query string into
 * parameters. They may also set a ReqData and user agent, and then call start. start enqueues the
 * call, and the reply becomes a received_succeeded message with the body as JSON text or a
 * received_failed message carrying the ReqData.
 */
package com.elrotec.android.service.comicviewer.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkThread {
    private static final String TAG = NetworkThread.class.getSimpleName();
    private static final String USER_AGENT = "Toon365Comic";

    private String scheme;
    private String host;
    private int port;
    private String path;
    private ReqData reqData;
    private String fragment;
    private String reqDomain;
    private String reqUrl;
    private String userAgent;
    private Handler handler;
    private boolean isCookieSync = false;
    private String cookieValue;
    private StringBuffer buffer;
    private Context context;

    public NetworkThread() {
    }

    public NetworkThread(String reqDomain, String reqUrl) {
        this.reqDomain = reqDomain;
        this.reqUrl = reqUrl;
    }

    public NetworkThread(String scheme, String host, int port, String path, ReqData reqData, String fragment) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.path = path;
        this.reqData = reqData;
        this.fragment = fragment;
    }

    public NetworkThread(String reqDomain, String reqUrl, ReqData reqData, Handler handler) {
        this.reqDomain = reqDomain;
        this.reqUrl = reqUrl;
        this.reqData = reqData;
        this.handler = handler;
    }

    /**
     * Stores the context, builds a Retrofit instance for reqDomain with the current userAgent and
     * enqueues the request; it returns before any reply, so results arrive only as handler
     * messages.
     */
    public void start(final Context context) {
        if (BuildConfig.LOGING) LogUtil.d(TAG, "start::reqDomain = " + reqDomain);
        if (BuildConfig.LOGING) LogUtil.d(TAG, "start::reqUrl = " + reqUrl);

        this.context = context;
        APIInterface service = RetrofitCreator.createRetrofit(userAgent, reqDomain).create(APIInterface.class);

        Call<Object> call = null;
        // Any non-null ReqData, even with an empty map, sends a form POST; a null ReqData posts to
        // the bare path with no fields.
        if (reqData != null) {
            call = service.requestFieldMap(reqUrl, procNullDataInMap(reqData.getParams()));
        } else {
            call = service.requestUrlOnly(reqUrl);
        }
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                if(BuildConfig.LOGING) LogUtil.d(TAG, "onResponse::url = " + response.raw().request().url());
                if(BuildConfig.LOGING) LogUtil.d(TAG, "onResponse::code = " + response.code());

                try {
                    if (response.code() == 200) {
                        // Re-serialising the Gson-parsed body and feeding it to JSONObject acts as
                        // a check: a body that is a JSON array or a plain value throws
                        // JSONException and is reported as a failure.
                        JSONObject result = new JSONObject(new Gson().toJson(response.body()));
                        if (BuildConfig.LOGING) LogUtil.d(TAG, "onResponse::RESULT = " + result.toString());

                        if (handler != null) {
                            // Success carries the HTTP code in arg1 and the body re-serialised as
                            // a JSON string in obj.
                            Message msg = Message.obtain(handler, R.id.received_succeeded);
                            msg.arg1 = response.code();
                            msg.obj = new Gson().toJson(response.body());
                            msg.sendToTarget();
                        } else {
                            String res = new Gson().toJson(response.body());
                            if (BuildConfig.LOGING) LogUtil.d(TAG, "onResponse::response.code() != 200 = " + res);
                        }
                    } else {
                        // Any status other than 200, other 2xx codes included, counts as failure;
                        // obj carries the ReqData so the receiver can tell which request failed.
                        if (handler != null) {
                            Message msg = Message.obtain(handler, R.id.received_failed);
                            msg.arg1 = response.code();
                            msg.obj = reqData;
                            msg.sendToTarget();
                        }
                    }

                } catch (JSONException e) {
                    // arg1 is not set on this path or in onFailure, so for received_failed it
                    // holds an HTTP code only on the non-200 branch.
                    if (BuildConfig.LOGING) e.printStackTrace();

                    if (handler != null) {
                        Message msg = Message.obtain(handler, R.id.received_failed);
                        msg.obj = reqData;
                        msg.sendToTarget();
                    }
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Log error here since request failed
                if (BuildConfig.LOGING) LogUtil.e(TAG, "onFailure::" + t.toString());
                call.cancel();
                // Network errors and body conversion errors end here and get the same
                // received_failed message with the ReqData as a non-200 reply.
                if (handler != null) {
                    Message msg = Message.obtain(handler, R.id.received_failed);
                    msg.obj = reqData;
                    msg.sendToTarget();
                }
            }
        });
    }

    public String getDomain() {
        return reqDomain;
    }

    public void setDomain(String domain) {
        this.reqDomain = domain;
    }

    public String getUrl() {
        return reqUrl;
    }

    /**
     * A path with a query is split: the part after ? becomes a new ReqDataTemp that replaces any
     * earlier reqData, and only the part before ? is kept. Calling setReqData afterwards overrides
     * the parsed parameters.
     */
    public void setUrl(String url) {
        int idx = url.indexOf("?");

        if(idx >= 0){
            reqData = new ReqDataTemp(url);
            url = url.substring(0, idx);
        }
        this.reqUrl = url;
    }

    public String getReqUrl() {
        return reqDomain + reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        if(BuildConfig.LOGING) LogUtil.d(TAG, "setReqUrl::fullUrl = " + reqUrl);

        int pathIdx = 0;
        String path;
        String domain;

        pathIdx = reqUrl.indexOf("://");
        if(pathIdx != -1){
            pathIdx = pathIdx+3;
            pathIdx = reqUrl.indexOf('/', pathIdx);
        } else {
            pathIdx = reqUrl.indexOf('/');
        }
        if(pathIdx == -1){
            pathIdx = reqUrl.length();
        }

        domain = reqUrl.substring(0, pathIdx);
        path = reqUrl.substring(pathIdx);
        setDomain(domain);
        setUrl(path);

    }

    public void setReqUrl(String domain, String url) {
        setDomain(domain);
        setUrl(url);
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }

    public ReqData getReqData() {
        return reqData;
    }

    public void setReqData(ReqData reqData) {
        this.reqData = reqData;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public StringBuffer getBuffer() {
        return buffer;
    }

    public void setBuffer(StringBuffer buffer) {
        this.buffer = buffer;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Parses a query string into parameters; an empty string or a URL without ? leaves the map
     * empty.
     */
    public class ReqDataTemp implements ReqData{
        HashMap<String, Object> params;

        ReqDataTemp(String url){
            params = new HashMap<>();

            if(TextUtils.isEmpty(url)){
                return;
            }

            int idx = url.indexOf("?");
            if(idx < 0){
                return;
            }

            String query = url.substring(idx+1);
            // Each &-separated piece is split on =: a=1 maps a to 1, a bare flag maps to an empty
            // string, and for b=c=d only c is kept. Values are not URL-decoded, and a repeated key
            // keeps its last value.
            String[] param = query.split("&");

            for(String value : param){

                String[] prs = value.split("=");

                if(prs.length == 1){
                    params.put(prs[0], "");
                } else {
                    params.put(prs[0], prs[1]);
                }
            }

        }

        @Override
        public HashMap<String, Object> getParams() {
            return params;
        }

        @Override
        public String toString() {
            return "ReqDataTemp " + params.toString();
        }
    }

    // Replaces null values with empty strings so they can be sent as form fields
    private HashMap<String, Object> procNullDataInMap(HashMap<String,Object> map){
        // Changes the passed map itself, because Retrofit rejects null FieldMap values, so the
        // caller's ReqData map also loses its nulls once start runs.
        for (Map.Entry<String,Object> value : map.entrySet()) {
            if(value.getValue() == null)
                value.setValue("");
        }
        if(BuildConfig.LOGING) LogUtil.d(TAG, "procNullDataInMap::value = " + map.toString());
        return map;
    }
}
