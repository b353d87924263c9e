/*
 * Holds one comic-volume response as plain fields that Gson fills from snake_case JSON keys named
 * by @SerializedName; unannotated fields match keys spelled like the field. Field initializers act
 * as defaults for keys the JSON omits, because the class keeps Java's implicit no-arg constructor,
 * which Gson can call before writing fields. Most yes/no data stays as raw strings, with two
 * styles of boolean reading on top: the get_*_yn methods accept "Y" in any case, while isFixBuy
 * and the isRentalY, isBuyY, isRentalFreeY and isBuyFreeY family go through checkStringY, which
 * accepts only an exact uppercase "Y". Those four isAfter methods choose between a before and an
 * after set of fields for the neighbouring volumes.
 */
package com.elrotec.android.service.comicviewer.message;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * All instance fields are String, int or Boolean, so Java serialization can write the whole object
 * with no custom readObject or writeObject hooks; the static Y constant is not part of the
 * serialized state.
 */
public class ComicResMessage implements Serializable {

    /**
     * Compared with equals, not equalsIgnoreCase, inside checkStringY, so a lowercase "y" does not
     * match it.
     */
    private static final String Y = "Y";
    /**
     * Kept as raw strings with plain getters; nothing in this class turns these two into booleans.
     */
    @SerializedName("befor_buy_yn")
    private String beforBuyYn;
    @SerializedName("after_buy_yn")
    private String afterBuyYn;

    private String results;

    @SerializedName("user_idx")
    private String userIdx;

    private String mypoint;

    @SerializedName("comic_idx")
    private String comicIdx;

    private String title;

    @SerializedName("title_sub")
    private String titleSub;

    @SerializedName("smart_price")
    private String smartPrice;

    @SerializedName("cartoon_genre_idx")
    private String cartoonGenreIdx;

    @SerializedName("free_yn")
    private String freeYn;

    @SerializedName("taster_yn")
    private String tasterYn;

    @SerializedName("complete_yn")
    private String completeYn;

    /**
     * Like the other String fields without an initializer, this stays null when the response has
     * no default_url key.
     */
    @SerializedName("default_url")
    private String defaultUrl;

    @SerializedName("agency_company_idx")
    private String agencyCompanyIdx;

    @SerializedName("license_company_idx")
    private String licenseCompanyIdx;

    /**
     * volumeNum, startCut and endCut are text exactly as received; no method here parses or checks
     * them as numbers.
     */
    @SerializedName("volume_num")
    private String volumeNum;

    @SerializedName("start_cut")
    private String startCut;

    @SerializedName("end_cut")
    private String endCut;

    @SerializedName("img_format")
    private String imgFormat;

    @SerializedName("writer_doc")
    private String writerDoc;

    @SerializedName("writer_img")
    private String writerImg;

    @SerializedName("taster_page")
    private String tasterPage;

    /**
     * Starts as "-1" and keeps that value when the response has no befor_volume_idx key, because
     * the field initializer runs before Gson writes any fields.
     */
    @SerializedName("befor_volume_idx")
    private String beforVolumeIdx = "-1";
    @SerializedName("befor_free_yn")
    private String beforFreeYn;
    @SerializedName("befor_taster_yn")
    private String beforTasterYn;
    @SerializedName("befor_price")
    private String beforPrice;
    @SerializedName("befor_thumbnail")
    private String befor_thumbnail;

    /**
     * Unannotated Boolean wrapper, matched to a JSON key "beforVolume"; it is null until set, so
     * unboxing getBeforVolume() straight into a boolean throws NullPointerException in that state.
     */
    private Boolean beforVolume;
    /**
     * Same "-1" default as beforVolumeIdx, kept whenever after_volume_idx is absent.
     */
    @SerializedName("after_volume_idx")
    private String afterVolumeIdx = "-1";
    @SerializedName("after_free_yn")
    private String afterFreeYn;

    @SerializedName("after_taster_yn")
    private String afterTasterYn;

    @SerializedName("after_price")
    private String afterPrice;
    @SerializedName("after_thumbnail")
    private String after_thumbnail;

    /**
     * Same null-until-set behaviour as beforVolume, under the key "afterVolume".
     */
    private Boolean afterVolume;

    @SerializedName("download_count")
    private String downloadCount;
    @SerializedName("download_reg_date")
    private String downloadRegDate;
    @SerializedName("download_app_date")
    private String downloadAppDate;
    @SerializedName("download_end_date")
    private String downloadEndDate;
    @SerializedName("monthly_yn")
    private String monthlyYn;

    /**
     * The Java name differs from the key: this field is filled from img_url, and getThumbnailUrl
     * returns that value.
     */
    @SerializedName("img_url")
    private String thumbnailUrl;


    /**
     * Neither field is annotated, so the JSON keys must be spelled "volumeIdx" and "tIdx" exactly.
     */
    private String volumeIdx;
    private String tIdx;

    @SerializedName("graphic_type")
    private String graphicType;

    @SerializedName("magazine_yn")
    private String magazineYn;

    /**
     * Defaults "0.0" and "0" mean getVstar and getReview return those strings, not null, when
     * vstar or review is absent.
     */
    @SerializedName("vstar")
    private String vstar = "0.0";
    @SerializedName("review")
    private String review = "0";
    @SerializedName("rental")
    private String rental = "N";
    /**
     * The shareware fields default to "N", "0", "0" and "", so their getters never return null for
     * a missing key; only an explicit value in the JSON changes them.
     */
    @SerializedName("shareware_yn")
    private String shareware_yn = "N";
    @SerializedName("shareware_start_cut")
    private String shareware_start_cut = "0";
    @SerializedName("shareware_end_cut")
    private String shareware_end_cut = "0";
    @SerializedName("shareware_url")
    private String shareware_url = "";
    @SerializedName("volume_img")
    private String volume_img = "";

    @SerializedName("viewer_type")
    private String viewerType;

    /**
     * Defaults to "", which get_rental_free_yn reports as false, the same result as a JSON "N".
     */
    @SerializedName("rental_free_yn")
    private String rental_free_yn = "";
    /**
     * Primitive int, so a missing rental_price reads as 0, and 0 cannot be told apart from a real
     * zero price; the other int prices and day counts below behave the same way.
     */
    @SerializedName("rental_price")
    private int rental_price;
    @SerializedName("rental_yn")
    private String rental_yn;

    @SerializedName("buy_free_yn")
    private String buy_free_yn;
    @SerializedName("buy_price")
    private int buy_price;
    @SerializedName("buys_yn")
    private String buys_yn;

    /**
     * Defaults "N" and 0 apply when the phoneinfo keys are absent.
     */
    @SerializedName("phoneinfo_yn")
    private String phoneinfo_yn = "N";
    @SerializedName("phoneinfo_count")
    private int phoneinfo_count = 0;

    /**
     * The class has no setters for these URL fields or for fix_buy_type and service_type, so their
     * values come only from deserialization or other reflection.
     */
    @SerializedName("rental_charge_url")
    private String rental_charge_url;
    @SerializedName("rental_all_charge_url")
    private String rental_all_charge_url;
    @SerializedName("buy_charge_url")
    private String buy_charge_url;
    @SerializedName("buy_all_charge_url")
    private String buy_all_charge_url;

    @SerializedName("fix_buy_type")
    private String fix_buy_type;

    @SerializedName("service_type")
    private String service_type;

    /**
     * Both day counts are ints and read as 0 when the keys are missing.
     */
    @SerializedName("rental_day")
    private int rental_day;
    @SerializedName("all_rental_day")
    private int all_rental_day;

    /**
     * The rate and count fields are Strings defaulting to "", while the matching rate prices are
     * ints defaulting to 0, so a missing rate reads as "" next to a price of 0.
     */
    @SerializedName("rental_discount_rate")
    private String rental_discount_rate = "";
    @SerializedName("rental_rate_price")
    private int rental_rate_price;
    @SerializedName("rental_rate_count")
    private String rental_rate_count = "";

    @SerializedName("buy_discount_rate")
    private String buy_discount_rate = "";
    @SerializedName("buy_rate_price")
    private int buy_rate_price;
    @SerializedName("buy_rate_count")
    private String buy_rate_count = "";

    /**
     * Every befor_* flag defaults to "N", so isRentalY(false), isBuyY(false), isRentalFreeY(false)
     * and isBuyFreeY(false) return false when the key is absent.
     */
    @SerializedName("befor_rental_free_yn")
    private String befor_rental_free_yn = "N";
    @SerializedName("befor_rental_price")
    private int befor_rental_price;
    @SerializedName("befor_buy_free_yn")
    private String befor_buy_free_yn = "N";
    @SerializedName("befor_buy_price")
    private int befor_buy_price;
    @SerializedName("befor_rental_yn")
    private String befor_rental_yn = "N";
    @SerializedName("befor_buys_yn")
    private String befor_buys_yn = "N";

    /**
     * The after_* flags share the "N" default, giving the same false results for isAfter == true.
     */
    @SerializedName("after_rental_free_yn")
    private String after_rental_free_yn = "N";
    @SerializedName("after_rental_price")
    private int after_rental_price;
    @SerializedName("after_buy_free_yn")
    private String after_buy_free_yn = "N";
    @SerializedName("after_buy_price")
    private int after_buy_price;
    @SerializedName("after_rental_yn")
    private String after_rental_yn = "N";
    @SerializedName("after_buys_yn")
    private String after_buys_yn = "N";

    /**
     * Defaults to "Y" rather than null, so a response with no active_yn key reads as "Y" through
     * getActiveYN.
     */
    @SerializedName("active_yn")
    private String activeYN = "Y";

    /**
     * Unannotated, so it is filled from a JSON key spelled "regdate".
     */
    private String regdate;

    /**
     * Builds the text by plain concatenation, so null fields print as the word null; String fields
     * are wrapped in single quotes while int and Boolean fields are not, and the order follows
     * this list rather than the field declarations.
     */
    @Override
    public String toString() {
        return "ComicResMessage{" +
                "results='" + results + '\'' +
                ", userIdx='" + userIdx + '\'' +
                ", mypoint='" + mypoint + '\'' +
                ", comicIdx='" + comicIdx + '\'' +
                ", title='" + title + '\'' +
                ", titleSub='" + titleSub + '\'' +
                ", smartPrice='" + smartPrice + '\'' +
                ", cartoonGenreIdx='" + cartoonGenreIdx + '\'' +
                ", freeYn='" + freeYn + '\'' +
                ", tasterYn='" + tasterYn + '\'' +
                ", completeYn='" + completeYn + '\'' +
                ", defaultUrl='" + defaultUrl + '\'' +
                ", agencyCompanyIdx='" + agencyCompanyIdx + '\'' +
                ", licenseCompanyIdx='" + licenseCompanyIdx + '\'' +
                ", volumeNum='" + volumeNum + '\'' +
                ", startCut='" + startCut + '\'' +
                ", endCut='" + endCut + '\'' +
                ", imgFormat='" + imgFormat + '\'' +
                ", writerDoc='" + writerDoc + '\'' +
                ", writerImg='" + writerImg + '\'' +
                ", tasterPage='" + tasterPage + '\'' +
                ", viewerType='" + viewerType + '\'' +
                ", beforVolumeIdx='" + beforVolumeIdx + '\'' +
                ", beforFreeYn='" + beforFreeYn + '\'' +
                ", beforTasterYn='" + beforTasterYn + '\'' +
                ", beforPrice='" + beforPrice + '\'' +
                ", befor_thumbnail='" + befor_thumbnail + '\'' +
                ", beforVolume=" + beforVolume +
                ", afterVolumeIdx='" + afterVolumeIdx + '\'' +
                ", afterFreeYn='" + afterFreeYn + '\'' +
                ", afterTasterYn='" + afterTasterYn + '\'' +
                ", afterPrice='" + afterPrice + '\'' +
                ", after_thumbnail='" + after_thumbnail + '\'' +
                ", afterVolume=" + afterVolume +
                ", downloadCount='" + downloadCount + '\'' +
                ", downloadRegDate='" + downloadRegDate + '\'' +
                ", downloadAppDate='" + downloadAppDate + '\'' +
                ", downloadEndDate='" + downloadEndDate + '\'' +
                ", beforBuyYn='" + beforBuyYn + '\'' +
                ", afterBuyYn='" + afterBuyYn + '\'' +
                ", monthlyYn='" + monthlyYn + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", volumeIdx='" + volumeIdx + '\'' +
                ", tIdx='" + tIdx + '\'' +
                ", graphicType='" + graphicType + '\'' +
                ", magazineYn='" + magazineYn + '\'' +
                ", vstar='" + vstar + '\'' +
                ", review='" + review + '\'' +
                ", rental='" + rental + '\'' +
                ", shareware_yn='" + shareware_yn + '\'' +
                ", shareware_start_cut='" + shareware_start_cut + '\'' +
                ", shareware_end_cut='" + shareware_end_cut + '\'' +
                ", shareware_url='" + shareware_url + '\'' +
                ", volume_img='" + volume_img + '\'' +
                ", rental_free_yn='" + rental_free_yn + '\'' +
                ", rental_price=" + rental_price +
                ", rental_yn='" + rental_yn + '\'' +
                ", buy_free_yn='" + buy_free_yn + '\'' +
                ", buy_price=" + buy_price +
                ", buys_yn='" + buys_yn + '\'' +
                ", phoneinfo_yn='" + phoneinfo_yn + '\'' +
                ", phoneinfo_count=" + phoneinfo_count +
                ", rental_charge_url='" + rental_charge_url + '\'' +
                ", rental_all_charge_url='" + rental_all_charge_url + '\'' +
                ", buy_charge_url='" + buy_charge_url + '\'' +
                ", buy_all_charge_url='" + buy_all_charge_url + '\'' +
                ", fix_buy_type='" + fix_buy_type + '\'' +
                ", service_type='" + service_type + '\'' +
                ", rental_day=" + rental_day +
                ", all_rental_day=" + all_rental_day +
                ", rental_discount_rate='" + rental_discount_rate + '\'' +
                ", rental_rate_price=" + rental_rate_price +
                ", rental_rate_count='" + rental_rate_count + '\'' +
                ", buy_discount_rate='" + buy_discount_rate + '\'' +
                ", buy_rate_price=" + buy_rate_price +
                ", buy_rate_count='" + buy_rate_count + '\'' +
                ", befor_rental_free_yn='" + befor_rental_free_yn + '\'' +
                ", befor_rental_price=" + befor_rental_price +
                ", befor_buy_free_yn='" + befor_buy_free_yn + '\'' +
                ", befor_buy_price=" + befor_buy_price +
                ", befor_rental_yn='" + befor_rental_yn + '\'' +
                ", befor_buys_yn='" + befor_buys_yn + '\'' +
                ", after_rental_free_yn='" + after_rental_free_yn + '\'' +
                ", after_rental_price=" + after_rental_price +
                ", after_buy_free_yn='" + after_buy_free_yn + '\'' +
                ", after_buy_price=" + after_buy_price +
                ", after_rental_yn='" + after_rental_yn + '\'' +
                ", after_buys_yn='" + after_buys_yn + '\'' +
                ", activeYN='" + activeYN + '\'' +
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

    public String getComicIdx() {
        return comicIdx;
    }

    public void setComicIdx(String comicIdx) {
        this.comicIdx = comicIdx;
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

    public String getCartoonGenreIdx() {
        return cartoonGenreIdx;
    }

    public void setCartoonGenreIdx(String cartoonGenreIdx) {
        this.cartoonGenreIdx = cartoonGenreIdx;
    }

    public String getFreeYn() {
        return freeYn;
    }

    public void setFreeYn(String freeYn) {
        this.freeYn = freeYn;
    }

    public String getTasterYn() {
        return tasterYn;
    }

    public void setTasterYn(String tasterYn) {
        this.tasterYn = tasterYn;
    }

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

    public String getAgencyCompanyIdx() {
        return agencyCompanyIdx;
    }

    public void setAgencyCompanyIdx(String agencyCompanyIdx) {
        this.agencyCompanyIdx = agencyCompanyIdx;
    }

    public String getLicenseCompanyIdx() {
        return licenseCompanyIdx;
    }

    public void setLicenseCompanyIdx(String licenseCompanyIdx) {
        this.licenseCompanyIdx = licenseCompanyIdx;
    }

    public String getVolumeNum() {
        return volumeNum;
    }

    public void setVolumeNum(String volumeNum) {
        this.volumeNum = volumeNum;
    }

    public String getStartCut() {
        return startCut;
    }

    public void setStartCut(String startCut) {
        this.startCut = startCut;
    }

    public String getEndCut() {
        return endCut;
    }

    public void setEndCut(String endCut) {
        this.endCut = endCut;
    }

    public String getImgFormat() {
        return imgFormat;
    }

    public void setImgFormat(String imgFormat) {
        this.imgFormat = imgFormat;
    }

    public String getWriterDoc() {
        return writerDoc;
    }

    public void setWriterDoc(String writerDoc) {
        this.writerDoc = writerDoc;
    }

    public String getWriterImg() {
        return writerImg;
    }

    public void setWriterImg(String writerImg) {
        this.writerImg = writerImg;
    }

    public String getTasterPage() {
        return tasterPage;
    }

    public void setTasterPage(String tasterPage) {
        this.tasterPage = tasterPage;
    }

    /**
     * Returns "-1" when the response omitted befor_volume_idx, since that is the field's initial
     * value.
     */
    public String getBeforVolumeIdx() {
        return beforVolumeIdx;
    }

    public void setBeforVolumeIdx(String beforVolumeIdx) {
        this.beforVolumeIdx = beforVolumeIdx;
    }

    public String getBeforFreeYn() {
        return beforFreeYn;
    }

    public void setBeforFreeYn(String beforFreeYn) {
        this.beforFreeYn = beforFreeYn;
    }

    public String getBeforTasterYn() {
        return beforTasterYn;
    }

    public void setBeforTasterYn(String beforTasterYn) {
        this.beforTasterYn = beforTasterYn;
    }

    public String getBeforPrice() {
        return beforPrice;
    }

    public void setBeforPrice(String beforPrice) {
        this.beforPrice = beforPrice;
    }

    /**
     * May return null; see the beforVolume field.
     */
    public Boolean getBeforVolume() {
        return beforVolume;
    }

    public void setBeforVolume(Boolean beforVolume) {
        this.beforVolume = beforVolume;
    }

    public String getAfterVolumeIdx() {
        return afterVolumeIdx;
    }

    public void setAfterVolumeIdx(String afterVolumeIdx) {
        this.afterVolumeIdx = afterVolumeIdx;
    }

    public String getAfterFreeYn() {
        return afterFreeYn;
    }

    public void setAfterFreeYn(String afterFreeYn) {
        this.afterFreeYn = afterFreeYn;
    }

    public String getAfterTasterYn() {
        return afterTasterYn;
    }

    public void setAfterTasterYn(String afterTasterYn) {
        this.afterTasterYn = afterTasterYn;
    }

    public String getAfterPrice() {
        return afterPrice;
    }

    public void setAfterPrice(String afterPrice) {
        this.afterPrice = afterPrice;
    }

    /**
     * May return null in the same way as getBeforVolume.
     */
    public Boolean getAfterVolume() {
        return afterVolume;
    }

    public void setAfterVolume(Boolean afterVolume) {
        this.afterVolume = afterVolume;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getDownloadRegDate() {
        return downloadRegDate;
    }

    public void setDownloadRegDate(String downloadRegDate) {
        this.downloadRegDate = downloadRegDate;
    }

    public String getDownloadAppDate() {
        return downloadAppDate;
    }

    public void setDownloadAppDate(String downloadAppDate) {
        this.downloadAppDate = downloadAppDate;
    }

    public String getDownloadEndDate() {
        return downloadEndDate;
    }

    public void setDownloadEndDate(String downloadEndDate) {
        this.downloadEndDate = downloadEndDate;
    }

    /**
     * Unlike the other pairs, the setter comes before the getter here; both act on the field
     * filled from viewer_type.
     */
    public void setViewerType(String viewerType) {
        this.viewerType = viewerType;
    }

    public String getViewerType() {
        return this.viewerType;
    }

    public String getBeforBuyYn() {
        return beforBuyYn;
    }

    public void setBeforBuyYn(String beforBuyYn) {
        this.beforBuyYn = beforBuyYn;
    }

    public String getAfterBuyYn() {
        return afterBuyYn;
    }

    public void setAfterBuyYn(String afterBuyYn) {
        this.afterBuyYn = afterBuyYn;
    }

    public String getMonthlyYn() {
        return monthlyYn;
    }

    public void setMonthlyYn(String monthlyYn) {
        this.monthlyYn = monthlyYn;
    }

    public String getVolumeIdx() {
        return volumeIdx;
    }

    public void setVolumeIdx(String volumeIdx) {
        this.volumeIdx = volumeIdx;
    }

    /**
     * getTIdx and settTIdx read and write the same tIdx field as gettIdx and settIdx below, so
     * either pair gives the same value.
     */
    public String getTIdx() {
        return tIdx;
    }

    public void settTIdx(String tIdx) {
        this.tIdx = tIdx;
    }

    /**
     * Returns the value read from the img_url key.
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Second accessor pair for tIdx; a value set through settTIdx is returned here too.
     */
    public String gettIdx() {
        return tIdx;
    }

    public void settIdx(String tIdx) {
        this.tIdx = tIdx;
    }

    public String getGraphicType() {
        return graphicType;
    }

    public void setGraphicType(String graphicType) {
        this.graphicType = graphicType;
    }

    public String getMagazineYn() {
        return magazineYn;
    }

    public void setMagazineYn(String magazineYn) {
        this.magazineYn = magazineYn;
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

    public String getRental() {
        return rental;
    }

    public void setRental(String rental) {
        this.rental = rental;
    }

    public String getShareware_yn() {
        return shareware_yn;
    }

    public void setShareware_yn(String shareware_yn) {
        this.shareware_yn = shareware_yn;
    }

    public String getShareware_start_cut() {
        return shareware_start_cut;
    }

    public void setShareware_start_cut(String shareware_start_cut) {
        this.shareware_start_cut = shareware_start_cut;
    }

    public String getShareware_end_cut() {
        return shareware_end_cut;
    }

    public void setShareware_end_cut(String shareware_end_cut) {
        this.shareware_end_cut = shareware_end_cut;
    }

    public String getShareware_url() {
        return shareware_url;
    }

    public void setShareware_url(String shareware_url) {
        this.shareware_url = shareware_url;
    }

    public String getAfter_thumbnail() {
        return after_thumbnail;
    }

    public void setAfter_thumbnail(String after_thumbnail) {
        this.after_thumbnail = after_thumbnail;
    }

    /**
     * Reads and writes befor_thumbnail, the field filled from the befor_thumbnail key, despite the
     * spelling in the method names.
     */
    public String getBefor_thumnail() {
        return befor_thumbnail;
    }

    public void setBefor_thumnail(String befor_thumbnail) {
        this.befor_thumbnail = befor_thumbnail;
    }

    public String getVolume_img() {
        return volume_img;
    }

    public void setVolume_img(String volume_img) {
        this.volume_img = volume_img;
    }

    /**
     * Returns the raw string, default "N", with no Y/N conversion; set_phoneinfo_yn stores its
     * argument unchanged.
     */
    public String get_phoneinfo_yn() {
        return phoneinfo_yn;
    }

    public void set_phoneinfo_yn(String phoneinfo_yn) {
        this.phoneinfo_yn = phoneinfo_yn;
    }

    /**
     * Returns 0 when phoneinfo_count was absent, from the field initializer.
     */
    public int get_phoneinfo_count() {
        return phoneinfo_count;
    }

    public void set_phoneinfo_count(int phoneinfo_count) {
        this.phoneinfo_count = phoneinfo_count;
    }

    /**
     * Returns null when rental_charge_url was absent, since the field has no initializer.
     */
    public String get_rental_charge_url() {
        return rental_charge_url;
    }

    public String get_rental_all_charge_url() {
        return rental_all_charge_url;
    }

    public String get_buy_charge_url() {
        return buy_charge_url;
    }

    public String get_buy_all_charge_url() {
        return buy_all_charge_url;
    }

    /**
     * Raw value of fix_buy_type; isFixBuy gives the boolean reading of the same field.
     */
    public String get_fix_buy_type() {
        return fix_buy_type;
    }

    public String get_service_type() {
        return service_type;
    }

    public int get_rental_day() {
        return rental_day;
    }

    public int get_all_rental_day() {
        return all_rental_day;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so the default "" gives false; otherwise the
     * match ignores case, so "Y" and "y" give true and "N" or any other text gives false.
     */
    public boolean get_rental_free_yn() {
        if (TextUtils.isEmpty(rental_free_yn)) {
            return false;
        } else {
            if (rental_free_yn.equalsIgnoreCase("Y")) {
                return true;
            }
        }
        return false;
    }

    public int get_rental_price() {
        return rental_price;
    }

    /**
     * rental_yn has no initializer, so it is null until the key arrives and this returns false;
     * like get_rental_free_yn it accepts "y" as well as "Y".
     */
    public boolean get_rental_yn() {
        if (TextUtils.isEmpty(rental_yn)) {
            return false;
        } else {
            if (rental_yn.equalsIgnoreCase("Y")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Written without the else branch but gives the same results as the other get_*_yn methods:
     * false for null or "", true for "Y" or "y", false otherwise.
     */
    public boolean get_buy_free_yn() {
        if (TextUtils.isEmpty(buy_free_yn)) {
            return false;
        }
        if (buy_free_yn.equalsIgnoreCase("Y")) {
            return true;
        }
        return false;
    }

    public int get_buy_price() {
        return buy_price;
    }

    /**
     * Reads buys_yn, the field filled from the key buys_yn, with the same case-insensitive rule.
     */
    public boolean get_buys_yn() {
        if (TextUtils.isEmpty(buys_yn)) {
            return false;
        } else {
            if (buys_yn.equalsIgnoreCase("Y")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns "" rather than null when the rate was absent; the count getters below behave the
     * same way.
     */
    public String get_rental_discount_rate() {
        return rental_discount_rate;
    }

    public int get_rental_rate_price() {
        return rental_rate_price;
    }

    public String get_rental_rate_count() {
        return rental_rate_count;
    }

    public String get_buy_discount_rate() {
        return buy_discount_rate;
    }

    public int get_buy_rate_price() {
        return buy_rate_price;
    }

    public String get_buy_rate_count() {
        return buy_rate_count;
    }

    /**
     * These befor_* and after_* getters return raw strings such as the default "N"; the isRentalY,
     * isBuyY, isRentalFreeY and isBuyFreeY methods give the boolean form of the same fields.
     */
    public String get_befor_rental_free_yn() {
        return befor_rental_free_yn;
    }

    public int get_befor_rental_price() {
        return befor_rental_price;
    }

    public String get_befor_buy_free_yn() {
        return befor_buy_free_yn;
    }

    public int get_befor_buy_price() {
        return befor_buy_price;
    }

    public String get_befor_rental_yn() {
        return befor_rental_yn;
    }

    public String get_befor_buys_yn() {
        return befor_buys_yn;
    }

    public String get_after_rental_free_yn() {
        return after_rental_free_yn;
    }

    public int get_after_rental_price() {
        return after_rental_price;
    }

    public String get_after_buy_free_yn() {
        return after_buy_free_yn;
    }

    public int get_after_buy_price() {
        return after_buy_price;
    }

    public String get_after_rental_yn() {
        return after_rental_yn;
    }

    public String get_after_buys_yn() {
        return after_buys_yn;
    }

    /**
     * Goes through checkStringY, so only an exact "Y" counts; null, "", "y" or any other value
     * returns false.
     */
    public boolean isFixBuy() {
        return checkStringY(fix_buy_type);
    }

    /**
     * isAfter picks the field to test: true reads after_rental_yn, false reads befor_rental_yn;
     * with both at their "N" default, isRentalY(true) and isRentalY(false) are both false.
     */
    public boolean isRentalY(boolean isAfter) {
        if (isAfter) {
            return checkStringY(after_rental_yn);
        }

        return checkStringY(befor_rental_yn);
    }

    /**
     * Same selection rule as isRentalY, applied to after_buys_yn and befor_buys_yn.
     */
    public boolean isBuyY(boolean isAfter) {
        if (isAfter) {
            return checkStringY(after_buys_yn);
        }

        return checkStringY(befor_buys_yn);
    }

    /**
     * Same selection rule, applied to after_rental_free_yn and befor_rental_free_yn.
     */
    public boolean isRentalFreeY(boolean isAfter) {
        if (isAfter) {
            return checkStringY(after_rental_free_yn);
        }

        return checkStringY(befor_rental_free_yn);
    }

    /**
     * Same selection rule, applied to after_buy_free_yn and befor_buy_free_yn.
     */
    public boolean isBuyFreeY(boolean isAfter) {
        if (isAfter) {
            return checkStringY(after_buy_free_yn);
        }

        return checkStringY(befor_buy_free_yn);
    }

    /**
     * Uses no instance state, so it works on any string passed in; the test is case-sensitive, so
     * "y" gives false here although get_rental_yn would give true for it, and null or "" give
     * false before equals is reached.
     */
    public boolean checkStringY(String value) {
        if (TextUtils.isEmpty(value))
            return false;

        if (value.equals(Y))
            return true;

        return false;
    }

    /**
     * Stores the argument unchanged, so passing null replaces the "Y" default with null.
     */
    public void setActiveYN(String activeYN) {
        this.activeYN = activeYN;
    }

    public String getActiveYN() {
        return activeYN;
    }

    /**
     * Returns null unless a "regdate" key was read or setRegdate was called.
     */
    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }
}
