/*
 * OkHttp interceptor that copies every cookie string from the app's shared preferences onto the
 * outgoing request and forces a single User-Agent value before passing the request on down the
 * chain.
 */
package com.elrotec.android.service.comicviewer.net;

import android.content.Context;
import android.text.TextUtils;

import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.toon365.Toon365App;
import com.oblelor.master.BuildConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCookiesInterceptor implements Interceptor{
    private static final String TAG = AddCookiesInterceptor.class.getSimpleName();

    private Context context;
    private String agent;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    public AddCookiesInterceptor(Context context, String agent) {
        this.context = context;
        this.agent = agent;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        // Each stored entry becomes a separate Cookie header; addHeader appends, so any Cookie
        // header already on the request stays too.
        for (String cookie: Toon365App.SharedPreferenceBase.getSharedPreference(context)) {
            builder.addHeader("Cookie", cookie);
            if (BuildConfig.LOGING) LogUtil.d(TAG, "intercept::" + cookie);
        }

        // removeHeader first so exactly one User-Agent is sent; a null or empty agent falls back
        // to the app-wide value.
        if (TextUtils.isEmpty(agent)){
            builder.removeHeader("User-Agent")
                    .addHeader("User-Agent", Toon365App.getUserAgent());
        } else {
            builder.removeHeader("User-Agent")
                    .addHeader("User-Agent", agent);
        }
        return chain.proceed(builder.build());
    }
}
