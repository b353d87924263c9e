/*
 * Holds one bookmark: the EPUB file, the chapter resource URI, label, number and scroll offset it
 * points to, a save time kept both as text and as a long, and further reading-state and account
 * fields. Getters and setters read and write the fields, and set_Date keeps strDate and lDate in
 * step. writeToParcel, the Parcel constructor and CREATOR let the object travel in Bundles and
 * Intents. This works only because both sides list every field in the same order with matching
 * types.
 */
package com.zz.dev.team.epub.webviewer.bookmark;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/***
 * Epub 책갈피 Data 클래스 모델
 */
public class EpubBookMarkData implements Parcelable {
    /**
     * Public as well as wrapped by accessors; the adapter reads strDate and lDate directly.
     */
    public String mFileName = null;
    public String mResourceUri = null;
    public String mNavLabel = null;
    public int mChapterNumber = 0;
    public double mScrollY = 0;
    /**
     * Text and numeric forms of the same save time; set either through set_Date so they stay in
     * step.
     */
    public String strDate;
    public long lDate;
    private String nowTime,
            novelIdx,  /*현재 봤던 회차의 고유번호*/
            novelVidx,
            novelTasterYn,/*맛보기 인지 아닌지 Y : 맛보기 , N : 회차 결재*/
            pageFirstText;/*페이지의 첫 시작 text*/
    private int pageNum, /*현재 페이지 넘버*/
            saveTextSize;/*현재 폰트 사이즈*/
    private String userId,
            userPw,
            returnUrl,
            midx;


    public String get_FileName() {
        return mFileName;
    }

    public void set_FileName(String fileName) {
        this.mFileName = fileName;
    }

    public String get_ResourceUri() {
        return mResourceUri;
    }

    public void set_ResourceUri(String resourceUri) {
        this.mResourceUri = resourceUri;
    }

    public String get_NavLabel() {
        return mNavLabel;
    }

    public void set_NavLabel(String navLabel) {
        this.mNavLabel = navLabel;
    }

    public int get_ChapterNumber() {
        return mChapterNumber;
    }

    public void set_ChapterNumber(int chneterNumber) {
        this.mChapterNumber = chneterNumber;
    }

    public double get_ScrollY() {
        return mScrollY;
    }

    public void set_ScrollY(double scrollY) {
        this.mScrollY = scrollY;
    }

    public String get_DateStr() {
        return strDate;
    }

    /**
     * Empty or null input resets the time to "" and 0, which the adapter treats as no date.
     * Otherwise the string must be a plain decimal long: "12345" gives lDate 12345, and a
     * non-numeric string makes Long.valueOf throw NumberFormatException.
     */
    public void set_Date(String strdate) {
        if (TextUtils.isEmpty(strdate)) {
            strDate = "";
            lDate = 0;
            return;
        }
        this.strDate = strdate;
        this.lDate = Long.valueOf(strdate);
    }

    /**
     * Keeps the text form equal to the decimal digits of the number, so 12345 also sets strDate to
     * "12345".
     */
    public void set_Date(long lDate) {
        this.lDate = lDate;
        this.strDate = String.valueOf(lDate);
    }

    public String getNovelIdx() {
        return novelIdx;
    }

    public void setNovelIdx(String novelIdx) {
        this.novelIdx = novelIdx;
    }

    public String getNovelVidx() {
        return novelVidx;
    }

    public void setNovelVidx(String novelVidx) {
        this.novelVidx = novelVidx;
    }

    public String getNovelTaster() {
        return novelTasterYn;
    }

    public void setNovelTaster(String novelTaster) {
        this.novelTasterYn = novelTaster;
    }

    public String getPageFirstText() {
        return pageFirstText;
    }

    public void setPageFirstText(String pageFirstText) {
        this.pageFirstText = pageFirstText;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getNovelTextSize() {
        return saveTextSize;
    }

    public void setNovelTextSize(int textSize) {
        this.saveTextSize = textSize;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPw() {
        return userPw;
    }

    public void setUserPw(String userPw) {
        this.userPw = userPw;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getMidx() {
        return midx;
    }

    public void setMidx(String midx) {
        this.midx = midx;
    }

    /**
     * Leaves every field at its default: null strings, 0 numbers and no date.
     */
    public EpubBookMarkData() {
    }

    public EpubBookMarkData(JSONObject json) {
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel outParcel, int intArgs) {
        // This write order is a contract with the Parcel constructor below. Adding, removing or
        // reordering a field here requires the same change there, or every later field is read
        // from the wrong position.
        outParcel.writeString(this.mFileName);
        outParcel.writeString(this.mResourceUri);
        outParcel.writeString(this.mNavLabel);
        outParcel.writeInt(this.mChapterNumber);
        outParcel.writeDouble(this.mScrollY);
        outParcel.writeString(this.strDate);
        outParcel.writeLong(this.lDate);
        outParcel.writeString(this.nowTime);
        outParcel.writeString(this.novelIdx);
        outParcel.writeString(this.novelVidx);
        outParcel.writeString(this.novelTasterYn);
        outParcel.writeString(this.pageFirstText);
        outParcel.writeInt(this.pageNum);
        outParcel.writeInt(this.saveTextSize);
        outParcel.writeString(this.userId);
        outParcel.writeString(this.userPw);
        outParcel.writeString(this.returnUrl);
        outParcel.writeString(this.midx);

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; readString returns the nulls
     * that were written as null.
     */
    public EpubBookMarkData(Parcel inParcel) {
        this.mFileName = inParcel.readString();
        this.mResourceUri = inParcel.readString();
        this.mNavLabel = inParcel.readString();
        this.mChapterNumber = inParcel.readInt();
        this.mScrollY = inParcel.readDouble();
        this.strDate = inParcel.readString();
        this.lDate = inParcel.readLong();
        this.nowTime = inParcel.readString();
        this.novelIdx = inParcel.readString();
        this.novelVidx = inParcel.readString();
        this.novelTasterYn = inParcel.readString();
        this.pageFirstText = inParcel.readString();
        this.pageNum = inParcel.readInt();
        this.saveTextSize = inParcel.readInt();
        this.userId = inParcel.readString();
        this.userPw = inParcel.readString();
        this.returnUrl = inParcel.readString();
        this.midx = inParcel.readString();
    }

    /**
     * Android looks this field up by the name CREATOR when it unparcels the object; newArray
     * builds typed arrays for parcelled lists.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public EpubBookMarkData createFromParcel(Parcel in) {
            return new EpubBookMarkData(in);
        }

        @Override
        public EpubBookMarkData[] newArray(int size) {
            return new EpubBookMarkData[size];
        }
    };

    @Override
    public String toString() {
        // Debug dump with one field per line. lDate is not printed; when set through set_Date,
        // strDate holds the same value as text.
        String tmpStr = "";

        tmpStr += "\nmFileName = " + mFileName;
        tmpStr += "\nmResourceUri = " + mResourceUri;
        tmpStr += "\nmNavLabel = " + mNavLabel;
        tmpStr += "\nmChapterNumber = " + mChapterNumber;
        tmpStr += "\nmScrollY = " + mScrollY;
        tmpStr += "\nstrDate = " + strDate;

        tmpStr += "\nnowTime = " + nowTime;
        tmpStr += "\nnovelIdx = " + novelIdx;
        tmpStr += "\nnovelVidx = " + novelVidx;
        tmpStr += "\nnovelTasterYn = " + novelTasterYn;
        tmpStr += "\npageFirstText = " + pageFirstText;
        tmpStr += "\npageNum = " + pageNum;
        tmpStr += "\nsaveTextSize = " + saveTextSize;
        tmpStr += "\nuserId = " + userId;
        tmpStr += "\nuserPw = " + userPw;
        tmpStr += "\nreturnUrl = " + returnUrl;
        tmpStr += "\nmidx = " + midx;

        return tmpStr;
    }


    private void writeBoolean(Parcel parcel, boolean trueOrFalse) {
        parcel.writeInt(trueOrFalse ? 1 : 0);
    }

    private boolean readBoolean(Parcel parcel) {
        return (parcel.readInt() == 1);
    }
}
