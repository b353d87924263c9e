/*
 * String constants name the app stores, and CURRENT_MARKET picks LG as the store in use.
 */
package com.elrotec.android.service.toon365;

public class AndroidMarket {

	//마켓 종류를 정하는 구분자.
	public static final String GOOGLE 		= "GOOGLE";

	public static final String LG 			= "LG";

	public static final String SAMSUNG		= "SAMSUNG";
 
	public static final String TSTORE 		= "TSTORE";

	public static final String OLLEH 	    = "OLLEH";

	public static final String OZ 	        = "OZ";

	public static final String CURRENT_MARKET = LG;

}
