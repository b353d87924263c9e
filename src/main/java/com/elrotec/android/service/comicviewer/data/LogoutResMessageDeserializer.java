/*
 * Builds a LogoutResMessage from a JSON object, copying only returnUrl as a string.
 */
package com.elrotec.android.service.comicviewer.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.elrotec.android.service.comicviewer.message.LogoutResMessage;

import java.lang.reflect.Type;

public class LogoutResMessageDeserializer implements JsonDeserializer<LogoutResMessage> {
	private static final String TAG = "[LoginResMessageDeserializer]";
	@Override
	public LogoutResMessage deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		LogoutResMessage logoutResMessage = new LogoutResMessage();
		
		JsonObject jsonObject = json.getAsJsonObject();
		JsonElement jsonElement = null;
		
		//returnurl
		jsonElement = jsonObject.get("returnUrl");
		// A missing or JSON null returnUrl leaves the message's own default in place; any other
		// keys in the object are ignored.
		if(jsonElement != null && !jsonElement.isJsonNull()) {
			logoutResMessage.setReturnUrl(jsonElement.getAsString());
		}
	    
		return logoutResMessage;
	}
}
