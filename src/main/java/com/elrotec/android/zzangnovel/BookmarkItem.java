/*
 * Holds one bookmark row: save time, view type, novel and episode ids, taster flag, first page
 * text, page number, text size and login message, all public fields read directly by
 * BookmarkActivity and BookmarkListAdapter.
 */
package com.elrotec.android.zzangnovel;

import com.elrotec.android.service.comicviewer.message.LoginResMessage;

import java.util.ArrayList;

public class BookmarkItem extends ArrayList<Integer> {
    public String  nowTime;
    public int     Type;
    public String novelText;
    public String nidx, vidx, tasterYn;
    public int pageNum, textSize;
    public LoginResMessage loginResMessage;

    public BookmarkItem(String nowTime, int Type , String nidx, String vidx, String tasterYn, String novelText, int pageNum, int textSize, LoginResMessage loginResMessage) {
        super();

        this.nowTime     = nowTime;
        this.Type        = Type;
        this.nidx = nidx;
        this.vidx = vidx;
        this.tasterYn = tasterYn;
        this.novelText = novelText;
        this.pageNum = pageNum;
        this.textSize = textSize;
        this.loginResMessage = loginResMessage;
    }

    public BookmarkItem() {
        super();
    }

    @Override
    public String toString() {
        // Includes only Type and novelText, under the label ChargeItem.
        return "ChargeItem [Type=" + Type + ", NovelText=" + novelText + "]";
    }
}
