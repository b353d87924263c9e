package com.elrotec.android.singlecartoon.ui.dialog;

/**
 * Ids for the dialog kinds the builder switches on, and for the button reported to the listener.
 */
public interface DialogType 
{
	/** BUTTON TYPE **/
	static final int BUTTON_OK = -1;
	/**
	 * BUTTON_POINT and BUTTON_CANCEL are both -2, and BUTTON_CASH equals BUTTON_OK at -1, so a
	 * listener cannot tell these pairs apart by value. These are the same values as
	 * DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
	 */
	static final int BUTTON_POINT = -2;
	static final int BUTTON_CASH = BUTTON_OK;
	static final int BUTTON_CANCEL = -2;
	
	// ADULT CONFIRM INPUT ERROR //
	static final int ADULT_CONFIRM_INPUT_ERROR = 10001;
	// ADULT CONFIRM SERVER FAIL //
	static final int ADULT_CONFIRM_FAIL = 10002;
	
	// SHOW :: DEFAULT //
	static final int DEFAULT_SHOW = 0;
	// SHOW :: DEFAULT LODING PROGRESS //
	static final int DEFAULT_LODING_PROGRESS_SHOW = 100;
	// SHOW :: DEFAULT NETWORK MOBILE CONNECT(DEFAULT) //
	static final int DEFAULT_NETWORK_MOBILE_CONNECT_SHOW = 101;
	// SHOW :: DEFAULT NETWORK DISCONNECTED WIFI ON //
	static final int DEFAULT_NETWORK_DISCONNECTED_SHOW = 102;
	// SHOW :: TOON365 APP UPDATE //
	static final int DEFAULT_APP_UPDATE_SHOW = 103;
	// SHOW :: DEFAULT COMMY APP TERMINATION //
	static final int DEFAULT_APP_TERMINATION = 104;
	// SHOW :: DEFAULT END PAGE //
	static final int DEFAULT_END_PAGE_SHOW = 105;
	// SHOW :: DEFAULT MY LIBRARY ALL DELETE //
	static final int DEFAULT_MY_LIBRARY_ALL_DELETE_SHOW = 106;
	// SHOW :: DEFAULT MY LIBRARY CHOICE DELETE //
	static final int DEFAULT_MY_LIBRARY_CHOICE_DELETE_SHOW = 107;
	// SHOW :: DEFAULT NICK NAME DUPLICATE SHOW //
	static final int DEFAULT_NICK_NAME_DUPLICATE_SHOW = 108;
	// SHOW :: DEFAULT NICK NAME REGISTER ERROR //
	static final int DEFAULT_NICK_NAME_REG_ERROR = 109;
	// SHOW :: DEFAULT NICK NAME REGISTER OK //
	static final int DEFAULT_NICK_NAME_REG_OK = 110;
	// SHOW :: DEFAULT START PAGE SHOW //
	static final int DEFAULT_START_PAGE_SHOW = 111;
	// SHOW :: NETWORK DISCONNECTED //
	static final int NETWORK_DISCONNECTED_SHOW = 10004;
	
	
	
	// SHOW :: CHARGE SHOW //
	static final int CHARGE_DETAIL_SHOW = 200;
	// SHOW :: VIEWER NEXT SHOW //
	static final int CHARGE_VIEWER_NEXT_SHOW = 300;
	// SHOW :: VIEWER PREV SHOW //
	static final int CHARGE_VIEWER_PREV_SHOW = 400;
	
	// SHOW :: ERROR //
	static final int ERROR_SHOW = 10003;
}
