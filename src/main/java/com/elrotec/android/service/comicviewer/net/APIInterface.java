/*
 * Declares the Retrofit endpoints this package calls: GETs of a full URL that return the body
 * unparsed, POSTs to a caller-given relative path with or without form fields, and three fixed
 * form POSTs for the in-app charge steps.
 */
package com.elrotec.android.service.comicviewer.net;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface APIInterface {

    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    @GET
    Call<ResponseBody> downloadFileWithDynamicUrl(@Url String fileUrl);

    /**
     * encoded = true keeps slashes in the path as given, so a multi-segment path such as a/b.asp
     * is not escaped into one segment.
     */
    @POST("{url}")
    Call<Object> requestUrlOnly(@Path(value = "url", encoded = true) String url);


    @FormUrlEncoded
    @POST("xml/android/google_inapp_charge_step1_ver6.asp")
    Call<String> requestGoogleInAppChargeStep1(@FieldMap HashMap<String, String> partMap);

    @FormUrlEncoded
    @POST("xml/android/google_inapp_charge_step2_ver6.asp")
    Call<String> requestGoogleInAppChargeStep2(@FieldMap HashMap<String, String> partMap);

    @FormUrlEncoded
    @POST("xml/android/google_inapp_charge_step3.asp")
    Call<String> requestGoogleInAppChargeStep3(@FieldMap HashMap<String, String> partMap);


    @FormUrlEncoded
    @POST("{url}")
    Call<Object> requestFieldMap(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, Object> partMap);
}
