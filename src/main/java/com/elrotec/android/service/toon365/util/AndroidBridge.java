/*
 * Exposes device values to JavaScript in a WebView through @JavascriptInterface methods. Each call
 * reads a phone number or advertising ID from AndroidUtil or Toon365App using the context supplied
 * at construction.
 */
package com.elrotec.android.service.toon365.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.toon365.Toon365App;

public class AndroidBridge {
	private final static String TAG = "[AndroidBridge]";
	
	private Context context =null;
	
	public AndroidBridge(Context context){
		this.context = context;
	}
	
	@JavascriptInterface
	public String getPhoneNum() {
		String phoneNum = AndroidUtil.getPhoneNum(context);
		// Null is mapped to an empty string so the script side always receives a string.
		if(phoneNum == null)
			phoneNum = "";
		
		return phoneNum;
	}
	
	@JavascriptInterface
	public String getEncryptPhoneNumber(boolean key) {
		String encPhoneNum = Toon365App.getEnctypedPhoneNum(key);
		
		return encPhoneNum;
	}
	
	@JavascriptInterface
	public String getEncryptDeviceId(boolean key) {
		// Returns the advertising ID as is, without the empty-string fallback that getDeviceId
		// applies.
		String deviceId = Toon365App.getAdvertisingID(context);
		
		return deviceId;
	}
	
	@JavascriptInterface
	public String getDeviceId() {
		String deviceId = Toon365App.getAdvertisingID(context);
		// As with the phone number, a null ID reaches JavaScript as "".
		if(deviceId == null)
			deviceId = "";
			
		return deviceId;
	}
}
