package com.elrotec.android.singlecartoon.ui.view;

/**
 * Clicks in a viewer's top title bar (comic or novel), passed on to the viewer activity.
 */
public interface OnTitleViewListener {

	/**
	 * The bookmark icon was clicked.
	 * @param isRemove true when the icon showed a bookmark on this page, so it is to be removed
	 */
	public void onClickTitleViewSetBookMark(boolean isRemove);

	/**
	 * The bookmark list button was clicked.
	 */
	public void onClickTitleViewBookMarkCall();

	/**
	 * The table of contents button was clicked.
	 */
	public void onClickTitleViewEpubIndexCall();
}
