/*
 * Builds a user-agent string by appending six key=value fields, each prefixed with ";", to a base
 * string.
 */
package com.elrotec.android.service.toon365.util;

/**
 * User Agent 정보 공통 class
 */
public class Toon365UserAgent{
	public static String getUserAgent(String strUserAgent, 
			String strMarket, 
			String strAppFlag, 
			String strAppVersion,
			String strUniqueID,
			String strCtn,
			String strPackageName)
	{	
		
		// Example: base "UA" and market "M" give "UA;market=M;appflag=..."; a null field argument
		// is appended as the text "null".
		StringBuffer strBufferUserAgent = new StringBuffer(strUserAgent);
		
		strBufferUserAgent.append(";market=" + strMarket);
		strBufferUserAgent.append(";appflag=" + strAppFlag);
		strBufferUserAgent.append(";app_version=" + strAppVersion);
		strBufferUserAgent.append(";device_id=" + strUniqueID);
		strBufferUserAgent.append(";ctn=" + strCtn);
		strBufferUserAgent.append(";package=" + strPackageName);
		
		return strBufferUserAgent.toString();
	}
}
