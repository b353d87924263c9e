/*
 * Names the bookmark table, its columns and its create statement. Two working columns are aliases
 * of spare columns: the inherit flag is stored in temp1 and the save date in temp2. Changing the
 * temp names in the base interface therefore moves these too.
 */
package com.zz.dev.team.epub.webviewer.db;

public interface EpubBookMarkDefine extends DefaultDefine {
    String TABLE_NAME_EPUB_BOOKMARK = "EpubBookMark";

    String COLUMN_STR_FILE_NAME = "mFileName";
    String COLUMN_STR_RESOURCE_URI = "mResourceUri";
    String COLUMN_STR_NAVLABEL = "mNavLabel";
    String COLUMN_INT_CHAPTER_NUMBER = "mChapterNumber";
    String COLUMN_FLOAT_SCROLL_Y = "mScrollY";
    String COLUMN_STR_NOW_TIME = "nowTime";

    String COLUMN_STR_NOVEL_IDX = "novelIdx";
    String COLUMN_STR_NOVEL_VIDX =  "novelVidx";
    String COLUMN_STR_NOVEL_TASTER_YN = "novelTasterYn";
    String COLUMN_STR_PAGE_FIRST_TEXT = "pageFirstText";
    String COLUMN_INT_PAGE_NUM = "pageNum";
    String COLUMN_INT_SAVE_TEXT_SIZE = "saveTextSize";

    String COLUMN_STR_USER_ID = "userId";
    String COLUMN_STR_USER_PW = "userPw";
    String COLUMN_STR_RETURN_URL = "returnUrl";
    String COLUMN_STR_MIDX = "midx";
    /**
     * Holds 'N' for user bookmarks and 'Y' for the resume row; the column default is 'N'.
     */
    String COLUMN_STR_INHERIT = "temp1";
    /**
     * Holds epoch milliseconds written as text.
     */
    String COLUMN_STR_DATE = "temp2";

    /**
     * dbidx autoincrements, so a larger dbidx always means a later insert; the newest-first and
     * oldest-first queries rely on this.
     */
    String CREATE_TABLE_EPUB_BOOKMARK = "create table " + TABLE_NAME_EPUB_BOOKMARK + " " +
            "(dbidx integer primary key autoincrement, " +
            COLUMN_STR_FILE_NAME + " text default '', " +
            COLUMN_STR_RESOURCE_URI + " text default '', " +
            COLUMN_STR_NAVLABEL + " text default '', " +
            COLUMN_INT_CHAPTER_NUMBER + " integer default 0, " +
            COLUMN_FLOAT_SCROLL_Y + " real default 0, " +
            COLUMN_STR_NOW_TIME + " text default '', " +


            COLUMN_STR_NOVEL_IDX + " text default '', " +
            COLUMN_STR_NOVEL_VIDX + " text default '', " +
            COLUMN_STR_NOVEL_TASTER_YN + " text default '', " +
            COLUMN_STR_PAGE_FIRST_TEXT + " text default '', " +
            COLUMN_INT_PAGE_NUM + " integer default 0, " +
            COLUMN_INT_SAVE_TEXT_SIZE + " integer default 0, " +


            COLUMN_STR_USER_ID + " text default '', " +
            COLUMN_STR_USER_PW + " text default '', " +
            COLUMN_STR_RETURN_URL + " text default '', " +
            COLUMN_STR_MIDX + " text default '', " +
            COLUMN_STR_INHERIT + " text default 'N', " +
            COLUMN_STR_DATE + " text default '', " +
            COLUMN_TEMP3 + " text default '' " +
            "); ";
}
