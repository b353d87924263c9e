/*
 * Holds two shared integer constants for bookmark list handling.
 */
package com.elrotec.android.service.comicviewer.string;

public class AppString {

	public static final int BOOKMARK_LIST_MAX_SIZE = 50;
	public static final int BOOKMARK_LIST_CLICK = 32000;

}
