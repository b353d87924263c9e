/*
 * Holds one bookmark as a plain serializable record: numeric identifiers, a cut position, a
 * registration date string and a scroll offset. Each of the six fields is read and written through
 * its own getter and setter, with no validation or checks between fields.
 */
package com.elrotec.android.service.comicviewer.object.data;

import java.io.Serializable;

public class BookMarkData implements Serializable{
    public static final String TAG = "[BookMarkData]";
    /**
     * Fixed at 1 so that serialized bookmarks keep deserializing after compatible changes;
     * changing it makes earlier serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int rowId;
    private int comicIndex;
    private int volumeNumber;
    private int bookMarkCut;
    /**
     * Kept as a String, so no date format is enforced here; whatever the caller passes is stored
     * and printed as-is.
     */
    private String bookMarkRegistDate;
    private int bookMarkScorollY;
    
    public BookMarkData(){
        
    }
    
    /**
     * Sets every field except bookMarkScorollY, which stays 0 until its setter runs; the
     * no-argument constructor leaves all ints at 0 and the date null.
     */
    public BookMarkData( int _rowId, int _comicIndex, int _volumeNumber, int _bookMarkCut, String _bookMarkRegistDate ) {
        this.rowId = _rowId;
        this.comicIndex = _comicIndex;
        this.volumeNumber = _volumeNumber;
        this.bookMarkCut = _bookMarkCut;
        this.bookMarkRegistDate = _bookMarkRegistDate;
    }
    
    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getRowId() {
        return rowId;
    }

    public void setComicIndex(int comicIndex) {
        this.comicIndex = comicIndex;
    }

    public int getComicIndex() {
        return comicIndex;
    }

    public void setVolumeNumber(int volumeNumber) {
        this.volumeNumber = volumeNumber;
    }

    public int getVolumeNumber() {
        return volumeNumber;
    }

    public void setBookMarkCut(int bookMarkCut) {
        this.bookMarkCut = bookMarkCut;
    }

    public int getBookMarkCut() {
        return bookMarkCut;
    }

    public void setBookMarkRegistDate(String bookMarkRegistDate) {
        this.bookMarkRegistDate = bookMarkRegistDate;
    }

    public String getBookMarkRegistDate() {
        return bookMarkRegistDate;
    }

 

    public int getBookMarkScorollY() {
        return bookMarkScorollY;
    }

    public void setBookMarkScorollY(int bookMarkScorollY) {
        this.bookMarkScorollY = bookMarkScorollY;
    }

    @Override
    public String toString() {
        // Lists all six fields and wraps the date in quotes, so a null date prints as 'null'
        // inside the quotes.
        return "BookMarkData{" +
                "rowId=" + rowId +
                ", comicIndex=" + comicIndex +
                ", volumeNumber=" + volumeNumber +
                ", bookMarkCut=" + bookMarkCut +
                ", bookMarkRegistDate='" + bookMarkRegistDate + '\'' +
                ", bookMarkScorollY=" + bookMarkScorollY +
                '}';
    }
}
