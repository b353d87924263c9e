/*
 * Integer codes that select a dialog preset, grouped by hundreds (100s for DialogDefault kinds,
 * with 100 meaning the loading spinner), plus the button result values passed to listeners.
 */
package com.elrotec.android.service.comicviewer.ui;

public interface DialogType {

	//defalut. 되도록이면 새로운 타입을 만들때 붙여주세요
	public static final int DEFAULT_SHOW = 0;
	public static final int DEFAULT_LODING_PROGRESS_SHOW = 100;
	public static final int DEFAULT_NETWORK_MOBILE_CONNECT_SHOW = 101;
	public static final int DEFAULT_NETWORK_DISCONNECTED_SHOW = 102;
	public static final int DEFAULT_APP_UPDATE_SHOW = 103;
	public static final int DEFAULT_APP_TERMINATION = 104;
	public static final int DEFAULT_END_PAGE_SHOW = 105;
	public static final int DEFAULT_MY_LIBRARY_ALL_DELETE_SHOW = 106;
	public static final int DEFAULT_MY_LIBRARY_CHOICE_DELETE_SHOW = 107;
	public static final int DEFAULT_NICK_NAME_DUPLICATE_SHOW = 108;
	public static final int DEFAULT_NICK_NAME_REG_ERROR = 109;
	public static final int DEFAULT_NICK_NAME_REG_OK = 110;
	public static final int DEFAULT_START_PAGE_SHOW = 111;


	/**
	 * The 200, 300 and 400 codes have no preset in DialogDefault.Builder.setResources, so a
	 * builder keeps its own settings for them.
	 */
	public static final int CHARGE_DETAIL_SHOW = 200;

	public static final int CHARGE_VIEWER_NEXT_SHOW = 300;
	public static final int CHARGE_VIEWER_PREV_SHOW = 400;

	// dialog result value
	public static final int BUTTON_CANCEL = -2;
	/**
	 * Result values overlap: BUTTON_CASH equals BUTTON_OK (-1) and BUTTON_POINT equals
	 * BUTTON_CANCEL (-2), so a handler can only tell them apart through the dialog type.
	 */
	public static final int BUTTON_CASH = -1;
	public static final int BUTTON_OK = -1;
	public static final int BUTTON_POINT = -2;

}
