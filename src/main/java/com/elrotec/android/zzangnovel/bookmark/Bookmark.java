/*
 * Declares two string constants, a slash-prefixed file name and a file extension.
 */
package com.elrotec.android.zzangnovel.bookmark;

public interface Bookmark {

    String FILENAME = "/bookmark";
    String Extension = ".ser";
}
