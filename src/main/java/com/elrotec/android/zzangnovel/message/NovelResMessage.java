/*
 * Carries the fields of a novel response that Gson fills from JSON, and implements Serializable so
 * it can go through Java serialization. @SerializedName ties each snake_case JSON key to a Java
 * field, while unannotated fields are read from keys spelled exactly like the field. Most values
 * are kept as strings even when they hold numbers, prices, dates or Y/N flags, so callers parse or
 * compare them as text. Two getters transform what they return: get_epub_yn turns a null or empty
 * value into "N", and get_rental_day reports "0" as "1". toString reads the fields directly and
 * shows the raw values.
 */
package com.elrotec.android.zzangnovel.message;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class members;
 * adding, removing or retyping a field changes it, and objects serialized with the earlier shape
 * no longer deserialize.
 */
public class NovelResMessage implements Serializable{

    /**
     * results, mypoint, title, volumeIdx, regdate, beforVolume and afterVolume carry no
     * annotation, so Gson reads them from JSON keys with exactly these names; renaming such a
     * field changes which key it reads.
     */
    private String results;
    @SerializedName("user_idx")
    private String userIdx;
    private String mypoint;

    @SerializedName("novel_idx")
    private String novelIdx;
    private String title;

    @SerializedName("title_sub")
    private String titleSub;

    @SerializedName("writer_name")
    private String writerName;
    @SerializedName("volume_num")
    private String volumeNum;

    /**
     * Prices, like the point balance and volume numbers, are plain strings, so any arithmetic
     * needs parsing by the caller.
     */
    @SerializedName("smart_price")
    private String smartPrice;

    @SerializedName("genre_name")
    private String genreName;
    @SerializedName("sub_genre_name")
    private String subGenreName;

    /**
     * The Y/N flags free_yn, complete_yn and adult_yn have no default, so a missing key leaves
     * null; a comparison written as "Y".equals(value) still works in that case.
     */
    @SerializedName("free_yn")
    private String freeYn;

    @SerializedName("taster_page")
    private String tasterPage;

    @SerializedName("complete_yn")
    private String completeYn;

    @SerializedName("default_url")
    private String defaultUrl;

    @SerializedName("file_name")
    private String fileName;

    @SerializedName("file_format")
    private String fileFormat;

    @SerializedName("agency_name")
    private String agencyName;

    @SerializedName("adult_yn")
    private String adultYn;

    /**
     * Initialised to "-1". Gson builds this class through its implicit no-argument constructor, so
     * a response without befor_volume_idx keeps "-1". The same holds for after_volume_idx and
     * every other field given an initial value here.
     */
    @SerializedName("befor_volume_idx")
    private String beforVolumeIdx = "-1";
    /**
     * Filled only from a JSON key "beforVolume" or by setBeforVolume, and null until then; because
     * it is a Boolean wrapper, unboxing an unset value to boolean throws NullPointerException.
     */
    private Boolean beforVolume;
    @SerializedName("befor_volume_num")
    private String beforVolumeNum;
    @SerializedName("befor_free_yn")
    private String beforFreeYn;
    @SerializedName("befor_price")
    private String beforPrice;
    @SerializedName("after_volume_idx")
    private String afterVolumeIdx = "-1";
    /**
     * Like beforVolume: null unless an "afterVolume" key or setAfterVolume supplies a value.
     */
    private Boolean afterVolume;
    @SerializedName("after_volume_num")
    private String afterVolumeNum;
    @SerializedName("after_free_yn")
    private String afterFreeYn;
    @SerializedName("after_price")
    private String afterPrice;

    /**
     * The three download dates stay as the server's strings; this class does no parsing or
     * time-zone handling.
     */
    @SerializedName("download_reg_date")
    private String downloadRegDate;
    @SerializedName("download_app_date")
    private String downloadAppDate;
    @SerializedName("download_end_date")
    private String downloadEndDate;

    @SerializedName("download_type")
    private String downloadType;

    @SerializedName("befor_buy_yn")
    private String beforBuyYn;
    @SerializedName("after_buy_yn")
    private String afterBuyYn;

    /**
     * Unlike novel_idx and the befor/after indices, this one is read from the key "volumeIdx" as
     * spelled.
     */
    private String volumeIdx;

    /**
     * Read from the JSON key img_url, so the Java name differs from the wire name.
     */
    @SerializedName("img_url")
    private String thumbnailUrl;

    /**
     * May arrive null or empty; get_epub_yn replaces those with "N", while direct field access, as
     * in toString, sees the raw value.
     */
    @SerializedName("epub_yn")
    private String epub_yn;

    /**
     * The defaults "0.0" and "0" mean that a response without vstar or review still yields strings
     * that parse as numbers.
     */
    @SerializedName("vstar")
    private String vstar = "0.0";

    @SerializedName("review")
    private String review = "0";

    /**
     * A missing key gives "0", which get_use_period returns unchanged, unlike rental_day.
     */
    @SerializedName("use_period")
    private String use_period = "0";

    /**
     * The default "0" becomes "1" in get_rental_day, so a response with no rental_day key reports
     * one day. This class has no setter for it, so its value comes from this default or from
     * deserialization.
     */
    @SerializedName("rental_day")
    private String rental_day = "0";


    /**
     * Defaults to "N", and phoneinfo_count to 0; the count is an int, so Gson reads it as a number
     * rather than as text.
     */
    @SerializedName("phoneinfo_yn")
    private String phoneinfo_yn = "N";

    @SerializedName("phoneinfo_count")
    private int phoneinfo_count = 0;


    /**
     * Defaults to "Y", so a response lacking active_yn reads as "Y" through getActiveYN.
     */
    @SerializedName("active_yn")
    private String activeYN = "Y";


    private String regdate;


    /**
     * Concatenates every field, reading them directly rather than through the getters. As a
     * result, epub_yn prints null until get_epub_yn has stored "N", and rental_day prints "0"
     * although its getter returns "1". The non-string fields beforVolume, afterVolume and
     * phoneinfo_count appear without quotes.
     */
    @Override
    public String toString() {
        return "NovelResMessage{" +
                "results='" + results + '\'' +
                ", userIdx='" + userIdx + '\'' +
                ", mypoint='" + mypoint + '\'' +
                ", novelIdx='" + novelIdx + '\'' +
                ", title='" + title + '\'' +
                ", titleSub='" + titleSub + '\'' +
                ", writerName='" + writerName + '\'' +
                ", volumeNum='" + volumeNum + '\'' +
                ", smartPrice='" + smartPrice + '\'' +
                ", genreName='" + genreName + '\'' +
                ", subGenreName='" + subGenreName + '\'' +
                ", freeYn='" + freeYn + '\'' +
                ", completeYn='" + completeYn + '\'' +
                ", defaultUrl='" + defaultUrl + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileFormat='" + fileFormat + '\'' +
                ", agencyName='" + agencyName + '\'' +
                ", adultYn='" + adultYn + '\'' +
                ", tasterPage='" + tasterPage + '\'' +
                ", beforVolumeIdx='" + beforVolumeIdx + '\'' +
                ", beforVolume=" + beforVolume +
                ", beforVolumeNum='" + beforVolumeNum + '\'' +
                ", beforFreeYn='" + beforFreeYn + '\'' +
                ", beforPrice='" + beforPrice + '\'' +
                ", afterVolumeIdx='" + afterVolumeIdx + '\'' +
                ", afterVolume=" + afterVolume +
                ", afterVolumeNum='" + afterVolumeNum + '\'' +
                ", afterFreeYn='" + afterFreeYn + '\'' +
                ", afterPrice='" + afterPrice + '\'' +
                ", downloadRegDate='" + downloadRegDate + '\'' +
                ", downloadAppDate='" + downloadAppDate + '\'' +
                ", downloadEndDate='" + downloadEndDate + '\'' +
                ", downloadType='" + downloadType + '\'' +
                ", beforBuyYn='" + beforBuyYn + '\'' +
                ", afterBuyYn='" + afterBuyYn + '\'' +
                ", volumeIdx='" + volumeIdx + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", epub_yn='" + epub_yn + '\'' +
                ", vstar='" + vstar + '\'' +
                ", review='" + review + '\'' +
                ", use_period='" + use_period + '\'' +
                ", rental_day='" + rental_day + '\'' +
                ", phoneinfo_yn='" + phoneinfo_yn + '\'' +
                ", phoneinfo_count=" + phoneinfo_count +
                ", activeYN=" + activeYN +
                ", regdate='" + regdate + '\'' +
                '}';
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(String userIdx) {
        this.userIdx = userIdx;
    }

    public String getMypoint() {
        return mypoint;
    }

    public void setMypoint(String mypoint) {
        this.mypoint = mypoint;
    }

    public String getNovelIdx() {
        return novelIdx;
    }

    public void setNovelIdx(String novelIdx) {
        this.novelIdx = novelIdx;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleSub() {
        return titleSub;
    }

    public void setTitleSub(String titleSub) {
        this.titleSub = titleSub;
    }

    public String getSmartPrice() {
        return smartPrice;
    }

    public void setSmartPrice(String smartPrice) {
        this.smartPrice = smartPrice;
    }

    public String getWriterName() {
        return writerName;
    }

    public void setWriterName(String writerName) {
        this.writerName = writerName;
    }

    public String getFreeYn() {
        return freeYn;
    }

    public void setFreeYn(String freeYn) {
        this.freeYn = freeYn;
    }

    /**
     * Returns the taster_page value, which has no default and is null when that key is absent.
     */
    public String getTasterPage() {return tasterPage;}

    public void setasterPage(String tasterPage) {this.tasterPage = tasterPage;}

    public String getCompleteYn() {
        return completeYn;
    }

    public void setCompleteYn(String completeYn) {
        this.completeYn = completeYn;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public String getGenreName() {
        return genreName;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public String getSubGenreName() {
        return subGenreName;
    }

    public void setSubGenreName(String subGenreName) {
        this.subGenreName = subGenreName;
    }

    public String getVolumeNum() {
        return volumeNum;
    }

    public void setVolumeNum(String volumeNum) {
        this.volumeNum = volumeNum;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getAdultYn() {return adultYn;}

    public void setAdultYn(String adultYn) {this.adultYn = adultYn;    }

    public String getBeforVolumeNum() {
        return beforVolumeNum;
    }

    public void setBeforVolumeNum(String beforVolumeNum) {
        this.beforVolumeNum = beforVolumeNum;
    }

    public String getBeforVolumeIdx() {return beforVolumeIdx;}

    public void setBeforVolumeIdx(String beforVolumeIdx) {        this.beforVolumeIdx = beforVolumeIdx;    }

    public String getBeforFreeYn() {
        return beforFreeYn;
    }

    public void setBeforFreeYn(String beforFreeYn) {
        this.beforFreeYn = beforFreeYn;
    }

    public String getBeforPrice() {
        return beforPrice;
    }

    public void setBeforPrice(String beforPrice) {
        this.beforPrice = beforPrice;
    }

    public String getAfterVolumeIdx() {return afterVolumeIdx;}

    public void setAfterVolumeIdx(String afterVolumeIdx) {        this.afterVolumeIdx = afterVolumeIdx;    }

    public String getAfterFreeYn() {
        return afterFreeYn;
    }

    public void setAfterFreeYn(String afterFreeYn) {
        this.afterFreeYn = afterFreeYn;
    }

    public String getAfterVolumeNum() {
        return afterVolumeNum;
    }

    public void setAfterVolumeNum(String afterVolumeNum) {
        this.afterVolumeNum = afterVolumeNum;
    }

    public String getAfterPrice() {
        return afterPrice;
    }

    public void setAfterPrice(String afterPrice) {
        this.afterPrice = afterPrice;
    }

    public String getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(String downloadType) {this.downloadType = downloadType;}

    public String getDownloadRegDate() {return downloadRegDate;}

    public void setDownloadRegDate(String downloadRegDate) {this.downloadRegDate = downloadRegDate;}

    public Boolean getBeforVolume() {
        return beforVolume;
    }

    public void setBeforVolume(Boolean beforVolume) {
        this.beforVolume = beforVolume;
    }

    public Boolean getAfterVolume() {
        return afterVolume;
    }

    public void setAfterVolume(Boolean afterVolume) {
        this.afterVolume = afterVolume;
    }

    public String getVolumeIdx() {        return volumeIdx;    }

    public void setVolumeIdx(String volumeIdx) {        this.volumeIdx = volumeIdx;    }

    public String getDownloadEndDate() {
        return downloadEndDate;
    }

    public void setDownloadEndDate(String downloadEndDate) {
        this.downloadEndDate = downloadEndDate;
    }

    public String getDownloadAppDate() {return downloadAppDate;}

    public void setDownloadAppDate(String downloadAppDate) {this.downloadAppDate = downloadAppDate;}

    public String getBeforBuyYn() {return beforBuyYn;}

    public void setBeforBuyYn(String beforBuyYn) {this.beforBuyYn = beforBuyYn;}

    public String getAfterBuyYn() {
        return afterBuyYn;
    }

    public void setAfterBuyYn(String afterBuyYn) {
        this.afterBuyYn = afterBuyYn;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * These underscore-named accessors do not follow the getX pattern, so tools that discover
     * properties from getter names do not see them.
     */
    public String get_phoneinfo_yn() {
        return phoneinfo_yn;
    }

    public void set_phoneinfo_yn(String phoneinfo_yn) {
        this.phoneinfo_yn = phoneinfo_yn;
    }

    public int get_phoneinfo_count() {
        return phoneinfo_count;
    }

    public void set_phoneinfo_count(int phoneinfo_count) {
        this.phoneinfo_count = phoneinfo_count;
    }

    /**
     * Turns a null or empty value into "N" and writes it back into the field, so the change
     * persists: later toString output and Java serialization see "N" too. Any other string,
     * including lowercase or unexpected values, is returned unchanged.
     */
    public String get_epub_yn() {
        // TextUtils.isEmpty is true for both null and "", while a string of blanks counts as
        // non-empty and is returned unchanged.
        if(epub_yn == null || TextUtils.isEmpty(epub_yn))
        {
            epub_yn = "N";
        }
        return epub_yn;
    }

    public void set_epub_yn(String  epub_yn) {
        this.epub_yn = epub_yn;
    }

    public String getVstar() {
        return vstar;
    }

    public void setVstar(String vstar) {
        this.vstar = vstar;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String get_use_period() {
        return use_period;
    }

    public void set_use_period(String use_period) {
        this.use_period = use_period;
    }

    /**
     * Only the exact string "0" is replaced, and only in the returned value; the field keeps "0",
     * so toString still prints it. null returns null, and "00" or " 0" pass through unchanged.
     */
    public String get_rental_day() {
        // a rental period of "0" is reported as at least one day
        if(!TextUtils.isEmpty(rental_day) && rental_day.equals("0"))
        {
            return "1";
        }
        // Example: rental_day "7" returns "7", and a response with no rental_day key keeps the
        // default "0" and returns "1".
        return rental_day;
    }

    /**
     * Overwrites the "Y" default; passing null makes getActiveYN return null.
     */
    public void setActiveYN(String activeYN){
        this.activeYN= activeYN;
    }

    public String getActiveYN(){
        return activeYN;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }
}
