/*
 * Converts a JSON object into a ComicResMessage for Gson by copying each recognised key through
 * getAsString into the matching setter. Every key is optional, and an absent key leaves that field
 * as the message's constructor set it. After all the keys are copied, the previous and next volume
 * indexes decide two boolean flags, so every read must happen before the flag step at the end. The
 * class keeps no state between calls.
 */
package com.elrotec.android.zzangnovel.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.elrotec.android.service.comicviewer.message.ComicResMessage;

import java.lang.reflect.Type;

public class ComicResMessageDeserializer implements JsonDeserializer<ComicResMessage> {
    private static final String TAG = "[ComicResMessageDeserializer]";

    /**
     * Gson calls this for the type it is registered on, and typeOfT and context are not consulted.
     * A primitive value is stored as its text, so the number 12 becomes "12" and true becomes
     * "true". A JSON null or a nested object under a known key makes getAsString throw instead of
     * skipping the field.
     */
    @Override
    public ComicResMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ComicResMessage message = new ComicResMessage();

        // Throws IllegalStateException if the top-level value is not a JSON object, such as an
        // array or a bare value.
        JsonObject jObject = json.getAsJsonObject();

        // jObject.get returns null only when the key is absent, which is why each field is
        // guarded; keys not named here are ignored.
        JsonElement results = jObject.get("results");
        if (results != null) {
            message.setResults(results.getAsString());
        }

        JsonElement userIdx = jObject.get("userIdx");
        if (userIdx != null) {
            message.setUserIdx(userIdx.getAsString());
        }

        JsonElement mypoint = jObject.get("mypoint");
        if (mypoint != null) {
            message.setMypoint(mypoint.getAsString());
        }

        JsonElement comicIdx = jObject.get("comicIdx");
        if (comicIdx != null) {
            message.setComicIdx(comicIdx.getAsString());
        }

        JsonElement title = jObject.get("title");
        if (title != null) {
            message.setTitle(title.getAsString());
        }

        JsonElement titleSub = jObject.get("titleSub");
        if (titleSub != null) {
            message.setTitleSub(titleSub.getAsString());
        }

        JsonElement smartPrice = jObject.get("smartPrice");
        if (smartPrice != null) {
            message.setSmartPrice(smartPrice.getAsString());
        }

        JsonElement cartoonGenreIdx = jObject.get("cartoonGenreIdx");
        if (cartoonGenreIdx != null) {
            message.setCartoonGenreIdx(cartoonGenreIdx.getAsString());
        }

        JsonElement freeYn = jObject.get("freeYn");
        if (freeYn != null) {
            message.setFreeYn(freeYn.getAsString());
        }

        JsonElement tasterYn = jObject.get("tasterYn");
        if (tasterYn != null) {
            message.setTasterYn(tasterYn.getAsString());
        }

        JsonElement completeYn = jObject.get("completeYn");
        if (completeYn != null) {
            message.setCompleteYn(completeYn.getAsString());
        }

        JsonElement defaultUrl = jObject.get("defaultUrl");
        if (defaultUrl != null) {
            message.setDefaultUrl(defaultUrl.getAsString());
        }

        JsonElement agencyCompanyIdx = jObject.get("agencyCompanyIdx");
        if (agencyCompanyIdx != null) {
            message.setAgencyCompanyIdx(agencyCompanyIdx.getAsString());
        }

        JsonElement licenseCompanyIdx = jObject.get("licenseCompanyIdx");
        if (licenseCompanyIdx != null) {
            message.setLicenseCompanyIdx(licenseCompanyIdx.getAsString());
        }

        JsonElement volumeNum = jObject.get("volumeNum");
        if (volumeNum != null) {
            message.setVolumeNum(volumeNum.getAsString());
        }

        JsonElement startCut = jObject.get("startCut");
        if (startCut != null) {
            message.setStartCut(startCut.getAsString());
        }

        JsonElement endCut = jObject.get("endCut");
        if (endCut != null) {
            message.setEndCut(endCut.getAsString());
        }

        // Starts empty and is overwritten only if afterVolumeIdx is present further down; its
        // final value drives the next-volume flag at the end.
        String afterVolumeIdx = "";
        JsonElement imgFormat = jObject.get("imgFormat");
        if (imgFormat != null) {
            message.setImgFormat(imgFormat.getAsString());
        }

        JsonElement writerDoc = jObject.get("writerDoc");
        if (writerDoc != null) {
            message.setWriterDoc(writerDoc.getAsString());
        }

        JsonElement writerImg = jObject.get("writerImg");
        if (writerImg != null) {
            message.setWriterImg(writerImg.getAsString());
        }

        JsonElement tasterPage = jObject.get("tasterPage");
        if (tasterPage != null) {
            message.setTasterPage(tasterPage.getAsString());
        }

        JsonElement viewerType = jObject.get("viewerType");
        if (viewerType != null) {
            message.setViewerType(viewerType.getAsString());
        }

        // Kept in a local as well as set on the message, because the flag step below compares it;
        // it stays empty when the key is missing.
        String beforVolumeIdx = "";
        JsonElement beforVOlumeIdx = jObject.get("beforVolumeIdx");
        if (beforVOlumeIdx != null) {
            beforVolumeIdx = beforVOlumeIdx.getAsString();
            message.setBeforVolumeIdx(beforVolumeIdx);
        }

        JsonElement beforFreeYn = jObject.get("beforFreeYn");
        if (beforFreeYn != null) {
            message.setBeforFreeYn(beforFreeYn.getAsString());
        }

        JsonElement beforTasterYn = jObject.get("beforTasterYn");
        if (beforTasterYn != null) {
            message.setBeforTasterYn(beforTasterYn.getAsString());
        }

        JsonElement beforPrice = jObject.get("beforPrice");
        if (beforPrice != null) {
            message.setBeforPrice(beforPrice.getAsString());
        }

        // Each key is read independently from the same object, so the order of these blocks does
        // not change the result.
        JsonElement afterVOlumeIdx = jObject.get("afterVolumeIdx");
        if (afterVOlumeIdx != null) {
            afterVolumeIdx = afterVOlumeIdx.getAsString();
            message.setAfterVolumeIdx(afterVolumeIdx);
        }

        JsonElement afterFreeYn = jObject.get("afterFreeYn");
        if (afterFreeYn != null) {
            message.setAfterFreeYn(afterFreeYn.getAsString());
        }

        JsonElement afterTasterYn = jObject.get("afterTasterYn");
        if (afterTasterYn != null) {
            message.setAfterTasterYn(afterTasterYn.getAsString());
        }

        JsonElement afterPrice = jObject.get("afterPrice");
        if (afterPrice != null) {
            message.setAfterPrice(afterPrice.getAsString());
        }

        // Download counts and dates are kept as raw strings; no number parsing or date format
        // check happens here.
        JsonElement downloadCount = jObject.get("downloadCount");
        if (downloadCount != null) {
            message.setDownloadCount(downloadCount.getAsString());
        }

        JsonElement downloadRegDate = jObject.get("downloadRegDate");
        if (downloadRegDate != null) {
            message.setDownloadRegDate(downloadRegDate.getAsString());
        }

        JsonElement downloadAppDate = jObject.get("downloadAppDate");
        if (downloadAppDate != null) {
            message.setDownloadAppDate(downloadAppDate.getAsString());
        }

        JsonElement downloadEndDate = jObject.get("downloadEndDate");
        if (downloadEndDate != null) {
            message.setDownloadEndDate(downloadEndDate.getAsString());
        }

        // Only the exact string "-1" means there is no previous volume. The string "-1" or the
        // number -1 gives false, and "37" gives true. A missing key leaves the empty string, which
        // also gives true.
        if (beforVolumeIdx.equals("-1")) {
            message.setBeforVolume(false);
        } else {
            message.setBeforVolume(true);
        }

        // The next volume follows the same rule: an afterVolumeIdx of "-1" clears the flag, and
        // any other value, including an absent key, sets it.
        if (afterVolumeIdx.equals("-1")) {
            message.setAfterVolume(false);
        } else {
            message.setAfterVolume(true);
        }
        return message;
    }
}
