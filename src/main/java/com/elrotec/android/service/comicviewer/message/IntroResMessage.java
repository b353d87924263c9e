/*
 * Holds the reply to an intro request as plain String fields, which Gson fills from JSON. Fields
 * marked with SerializedName take the named key, and the rest take their own field name under
 * Gson's default naming. Every getter and setter reads or writes its field directly with no
 * checks, so flags, times and versions stay text for callers to parse. toString lists every field
 * for logging. The class implements Serializable without a serialVersionUID, so the JVM derives
 * one from the class shape, and adding, removing or retyping a field changes it.
 */
package com.elrotec.android.service.comicviewer.message;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IntroResMessage implements Serializable {


    /**
     * With no annotation, Gson maps this field from the JSON key "review" exactly, case included.
     */
    private String review;

    public String getSmart_day_type() {
        return smart_day_type;
    }

    public void setSmart_day_type(String smart_day_type) {
        this.smart_day_type = smart_day_type;
    }

    /**
     * Declared after its accessors; field order has no effect on Gson mapping or on the Java
     * accessors.
     */
    @SerializedName("smart_day_type")
    private String smart_day_type;

    @SerializedName("login_type")
    private String loginType;
    /**
     * userId and midx carry no annotation, so the JSON keys must match these field names exactly.
     */
    private String userId;
    private String midx;

    @SerializedName("pay_msg")
    private String pay_msg;

    @SerializedName("popup_type")
    private String popupType;

    @SerializedName("popup_msg")
    private String popupMessage;

    /**
     * The Java name url differs from the key market_url; the field can be renamed freely, but
     * changing the annotation value stops it being filled from the response.
     */
    @SerializedName("market_url")
    private String url;

    @SerializedName("popup_time")
    private String popupTime;

    /**
     * The end_ fields form a second set alongside popup_type, popup_msg, market_url and
     * popup_time, and add a return URL; each is filled independently and may be null when its key
     * is absent.
     */
    @SerializedName("end_popup_type")
    private String endPopupType;

    @SerializedName("end_popup_msg")
    private String endPopupMsg;

    @SerializedName("end_market_url")
    private String endMarketUrl;

    @SerializedName("end_return_url")
    private String endReturnUrl;

    @SerializedName("end_popup_time")
    private String endPopupTime;

    @SerializedName("popup_old_type")
    private String popupOldType;

    @SerializedName("popup_only_type")
    private String popupOnlyType;

    /**
     * The spelling deletePakage is used by the field and its accessors; only the annotation ties
     * it to the key delete_package, so renaming the Java side means updating callers but not the
     * JSON.
     */
    @SerializedName("delete_package")
    private String deletePakage;

    @SerializedName("history_not_url")
    private String historyNotUrl;

    @SerializedName("app_last_version")
    private String appLastVersion;

    /**
     * Kept as the raw string from the reply; no Y/N check or conversion happens here.
     */
    @SerializedName("cookie_yn")
    private String cookieYN;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMidx() {
        return midx;
    }

    public void setMidx(String midx) {
        this.midx = midx;
    }

    public String getPay_msg() {
        return pay_msg;
    }

    public void setPay_msg(String pay_msg) {
        this.pay_msg = pay_msg;
    }

    public void setPopupType(String popupType) {
        this.popupType = popupType;
    }

    public String getPopupType() {
        return popupType;
    }

    public void setPopupMessage(String popupMessage) {
        this.popupMessage = popupMessage;
    }

    public String getPopupMessage() {
        return popupMessage;
    }

    /**
     * These accessors work on the field Gson fills from market_url, not from a key named url.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getReview() {
        return review;
    }

    public String getPopupTime() {
        return popupTime;
    }

    public void setPopupTime(String popupTime)
    {
        this.popupTime = popupTime;
    }

    public String getEndPopupType()
    {
        return endPopupType;
    }

    public void setEndPopupType(String endPopupType)
    {
        this.endPopupType = endPopupType;
    }

    public String getEndPopupMsg()
    {
        return endPopupMsg;
    }

    public void setEndPopupMsg(String endPopupMsg)
    {
        this.endPopupMsg = endPopupMsg;
    }

    public String getEndMarketUrl()
    {
        return endMarketUrl;
    }

    public void setEndMarketUrl(String endMarketUrl)
    {
        this.endMarketUrl = endMarketUrl;
    }

    public String getEndReturnUrl()
    {
        return endReturnUrl;
    }

    public void setEndReturnUrl(String endReturnUrl)
    {
        this.endReturnUrl = endReturnUrl;
    }

    public String getEndPopupTime()
    {
        return endPopupTime;
    }

    public void setEndPopupTime(String endPopupTime)
    {
        this.endPopupTime = endPopupTime;
    }

    public String getPopupOldType() {
        return popupOldType;
    }

    public void setPopupOldType(String popupOldType) {
        this.popupOldType = popupOldType;
    }

    public String getPopupOnlyType() {
        return popupOnlyType;
    }

    public void setPopupOnlyType(String popupOnlyType) {
        this.popupOnlyType = popupOnlyType;
    }

    public String getDeletePakage() {
        return deletePakage;
    }

    public void setDeletePakage(String deletePakage) {
        this.deletePakage = deletePakage;
    }

    public String getHistoryNotUrl() {
        return historyNotUrl;
    }

    public void setHistoryNotUrl(String historyNotUrl) {
        this.historyNotUrl = historyNotUrl;
    }

    public String getAppLastVersion()
    {
        return appLastVersion;
    }

    public void setAppLastVersion(String appLastVersion)
    {
        this.appLastVersion = appLastVersion;
    }
    public String getCookieYN()
    {
        return cookieYN;
    }

    public void setCookieYN(String cookieYN)
    {
        this.cookieYN = cookieYN;
    }

    /**
     * Null fields print as the text null. Values such as userId and midx appear verbatim, so the
     * output carries whatever the server sent.
     */
    @Override
    public String toString() {
        return "IntroResMessage{" +
                "review='" + review + '\'' +
                ", smart_day_type='" + smart_day_type + '\'' +
                ", loginType='" + loginType + '\'' +
                ", userId='" + userId + '\'' +
                ", midx='" + midx + '\'' +
                ", pay_msg='" + pay_msg + '\'' +
                ", popupType='" + popupType + '\'' +
                ", popupMessage='" + popupMessage + '\'' +
                ", url='" + url + '\'' +
                ", popupTime='" + popupTime + '\'' +
                ", endPopupType='" + endPopupType + '\'' +
                ", endPopupMsg='" + endPopupMsg + '\'' +
                ", endMarketUrl='" + endMarketUrl + '\'' +
                ", endReturnUrl='" + endReturnUrl + '\'' +
                ", endPopupTime='" + endPopupTime + '\'' +
                ", popupOldType='" + popupOldType + '\'' +
                ", popupOnlyType='" + popupOnlyType + '\'' +
                ", deletePakage='" + deletePakage + '\'' +
                ", historyNotUrl='" + historyNotUrl + '\'' +
                ", appLastVersion='" + appLastVersion + '\'' +
                ", cookieYN='" + cookieYN + '\'' +
                '}';
    }
}
