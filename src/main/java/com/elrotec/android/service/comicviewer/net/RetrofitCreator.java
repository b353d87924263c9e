/*
 * Builds Retrofit instances that differ in where the base URL comes from (a given string or the
 * api_root_path resource), in whether the OkHttp client stamps a User-Agent, and in their
 * converters. Each call builds a new OkHttpClient, so separate instances share no connection pool
 * or cache. NetworkThread uses the two-string variant, which registers scalars before Gson, so
 * String-typed calls get the raw body text while Object-typed calls are parsed as JSON.
 */
package com.elrotec.android.service.comicviewer.net;

import android.content.Context;

import com.oblelor.master.R;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitCreator {

    public static Retrofit createRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(new OkHttpClient.Builder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit createRetrofit(Context context) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_root_path))
                .client(new OkHttpClient.Builder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit createRetrofit(Context context, String agent) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_root_path))
                .client(createOkHttpClientAddHeader(agent))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
    /**
     * The agent comes first and the base URL second; swapping them still compiles because both are
     * strings.
     */
    public static Retrofit createRetrofit(String agent, String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(createOkHttpClientAddHeader(agent))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static OkHttpClient createOkHttpClientAddHeader(final String agent) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();

                // header() replaces any existing User-Agent; its value is the agent with Android;
                // appended, so agent X gives XAndroid;.
                Request.Builder builder = request.newBuilder().header("User-Agent", agent+"Android;");
                request = builder.method(request.method(), request.body()).build();

                return chain.proceed(request);
            }
        });
        return httpClient.build();
    }
}
