/*
 * Builds a LoginResMessage from a JSON object by reading four keys, userId, userPw, returnUrl and
 * midx, each as a string through its setter.
 */
package com.elrotec.android.service.comicviewer.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.elrotec.android.service.comicviewer.message.LoginResMessage;

import java.lang.reflect.Type;

public class LoginResMessageDeserializer implements JsonDeserializer<LoginResMessage> {
	private static final String TAG = "[LoginResMessageDeserializer]";
	/**
	 * Only keys that are present and not JSON null are copied. Others keep the LoginResMessage defaults.
	 */
	@Override
	public LoginResMessage deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		LoginResMessage loginResMessage = new LoginResMessage();
		
		// getAsJsonObject throws when the root element is not a JSON object, so such input ends
		// deserialization with an exception before any field is read.
		JsonObject jsonObject = json.getAsJsonObject();
		JsonElement jsonElement = null;
		
		//userid
		jsonElement = jsonObject.get("userId");	//USER_ID
		// Each key is looked up on its own, so one missing key does not stop the others from being
		// copied.
		if(jsonElement != null && !jsonElement.isJsonNull()) {
			loginResMessage.setUserId(jsonElement.getAsString());
		}
		
		//userpw
		jsonElement = jsonObject.get("userPw");	//USER_PW
		if(jsonElement != null && !jsonElement.isJsonNull()) {
			loginResMessage.setUserPw(jsonElement.getAsString());
		}
		
		//returnurl
		jsonElement = jsonObject.get("returnUrl"); //RETURN_URL
		if(jsonElement != null && !jsonElement.isJsonNull()) {
			loginResMessage.setReturnUrl(jsonElement.getAsString());
		}
		
		//midx
		jsonElement = jsonObject.get("midx"); //MIDX
		if(jsonElement != null && !jsonElement.isJsonNull()) {
			// A number or boolean value is stored in its text form; for example a midx of 42
			// becomes "42".
			loginResMessage.setMidx(jsonElement.getAsString());
		}
		
		return loginResMessage;
	}
}
