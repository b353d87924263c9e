/*
 * Holds one reading position in a novel as a Serializable value. It stores the novel and vidx
 * identifiers, the free-preview flag, the page number, the first text on that page and the text
 * size in use, plus a time string and the login response. Values arrive through the full
 * constructor or the setters, and none is checked, so strings stay null and ints 0 until assigned.
 */
package com.elrotec.android.zzangnovel.object.data;

import com.elrotec.android.service.comicviewer.message.LoginResMessage;

import java.io.Serializable;

public class BookMarkData implements Serializable {

    /**
     * Serializable
     */
    private static final long serialVersionUID = 1L;

    public static final String BOOKMARK_DATA = "BOOKMARK_DATA";

    // 현재 날자 시간
    private String nowTime = null;
    // 북마크 - 소설아이디
    private String novelIdx = null;
    // 북마크 - vidx
    private String novelVidx = null;
    // 북마크 - 무료미리보기 유무
    private String novelTasterYn = null;
    // 북마크 - 페이지에 첫번째 위치하는 글자
    private String pageFirstText = null;
    // 북마크 - 페이지 위치
    private int pageNum = 0;
    // 북마크 - 보관된 텍스트 사이즈
    private int saveTextSize = 0;

    // 로그인 데이터
    private LoginResMessage loginResMessage = null;

    public BookMarkData() {
    }

    /**
     * Copies every argument as given, null included; super() is the implicit Object constructor.
     */
    public BookMarkData(String nowTime, String novelIdx, String novelVidx, String novelTasterYn, String pageFirstText,
            int pageNum, int saveTextSize, LoginResMessage loginResMessage) {
        super();
        this.nowTime = nowTime;
        this.novelIdx = novelIdx;
        this.novelVidx = novelVidx;
        this.novelTasterYn = novelTasterYn;
        this.pageFirstText = pageFirstText;
        this.pageNum = pageNum;
        this.saveTextSize = saveTextSize;
        this.loginResMessage = loginResMessage;
    }

    /**
     * Builds a single-line debug text that prints nowTime under the label "index" and leaves
     * loginResMessage out.
     */
    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("BookMarkData.novelIdx = " + novelIdx);
        stringBuffer.append(" - index = " + nowTime);
        stringBuffer.append(" - novelVidx = " + novelVidx);
        stringBuffer.append(" - novelTasterYn = " + novelTasterYn);
        stringBuffer.append(" - pageFirstText = " + pageFirstText);
        stringBuffer.append(" - pageNum = " + pageNum);
        stringBuffer.append(" - saveTextSize = " + saveTextSize);

        return stringBuffer.toString();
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

    /**
     * Returns novelTasterYn exactly as stored; any Y/N meaning is up to the caller.
     */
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

    /**
     * Returns saveTextSize; the matching setter writes the same field, so both names refer to one
     * value.
     */
    public int getNovelTextSize() {
        return saveTextSize;
    }

    public void setNovelTextSize(int novelTextSize) {
        this.saveTextSize = novelTextSize;
    }

    public LoginResMessage getLoginResMessage() {
        return loginResMessage;
    }

    public void setLoginResMessage(LoginResMessage loginResMessage) {
        this.loginResMessage = loginResMessage;
    }

    /**
     * Returns the time string as stored, with no parsing or format check.
     */
    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }
}
