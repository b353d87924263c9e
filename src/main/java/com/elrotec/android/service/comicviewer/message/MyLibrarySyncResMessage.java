/*
 * Holds one page of a library sync reply. It carries the user index, a result string, separate
 * current and total page values for comics and novels, and the comic and novel items of that page.
 * Gson builds the two lists from the JSON arrays comic_data and novel_data as ComicResMessage and
 * NovelResMessage elements. Page values stay strings, so any numeric comparison is up to the
 * caller.
 */
package com.elrotec.android.service.comicviewer.message;

import com.google.gson.annotations.SerializedName;
import com.elrotec.android.zzangnovel.message.NovelResMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class MyLibrarySyncResMessage implements Serializable {

    @SerializedName("user_idx")
    private String userIdx;

    /**
     * Without an annotation this maps from the key "results".
     */
    private String results;

    @SerializedName("comic_total_page")
    private String comicTotalPage;

    @SerializedName("comic_page")
    private String comicPage;

    @SerializedName("novel_total_page")
    private String novelTotalPage;

    @SerializedName("novel_page")
    private String novelPage;

    /**
     * No default list is assigned, so this stays null when the reply has no comic_data key; the
     * same holds for novel_data below. Callers must check for null before iterating.
     */
    @SerializedName("comic_data")
    private ArrayList<ComicResMessage> comicDataList;

    @SerializedName("novel_data")
    private ArrayList<NovelResMessage> novelDataList;

    public String getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(String userIdx) {
        this.userIdx = userIdx;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getComicTotalPage() {
        return comicTotalPage;
    }

    public void setComicTotalPage(String comicTotalPage) {
        this.comicTotalPage = comicTotalPage;
    }

    public String getComicPage() {
        return comicPage;
    }

    public void setComicPage(String comicPage) {
        this.comicPage = comicPage;
    }

    public String getNovelTotalPage() {
        return novelTotalPage;
    }

    public void setNovelTotalPage(String novelTotalPage) {
        this.novelTotalPage = novelTotalPage;
    }

    public String getNovelPage() {
        return novelPage;
    }

    public void setNovelPage(String novelPage) {
        this.novelPage = novelPage;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show in this object.
     */
    public ArrayList<ComicResMessage> getComicDataList() {
        return comicDataList;
    }

    public void setComicDataList(ArrayList<ComicResMessage> comicDataList) {
        this.comicDataList = comicDataList;
    }

    public ArrayList<NovelResMessage> getNovelDataList() {
        return novelDataList;
    }

    public void setNovelDataList(ArrayList<NovelResMessage> novelDataList) {
        this.novelDataList = novelDataList;
    }

    /**
     * The lists print through ArrayList.toString, which calls toString on each element, so long
     * pages give long output.
     */
    @Override
    public String toString() {
        return "MyLibrarySyncResMessage{" +
                "userIdx='" + userIdx + '\'' +
                ", results='" + results + '\'' +
                ", comicTotalPage='" + comicTotalPage + '\'' +
                ", comicPage='" + comicPage + '\'' +
                ", novelTotalPage='" + novelTotalPage + '\'' +
                ", novelPage='" + novelPage + '\'' +
                ", comicDataList=" + comicDataList +
                ", novelDataList=" + novelDataList +
                '}';
    }
}
