/*
 * Maps a payment response JSON object onto a PaymentResMessage, copying results, usable_money,
 * msgs, price and alt as strings through their setters.
 */
package com.elrotec.android.service.comicviewer.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.elrotec.android.service.comicviewer.message.PaymentResMessage;

import java.lang.reflect.Type;

public class PaymentResMessageDeserializer implements JsonDeserializer<PaymentResMessage> {
	private static final String TAG = "[PaymentResMessageDeserializer]";
	@Override
	public PaymentResMessage deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		PaymentResMessage paymentResMessage = new PaymentResMessage();
		
		JsonObject jsonObject = json.getAsJsonObject();
		JsonElement jsonElement = null;
		
		//result
		jsonElement = jsonObject.get("results");
		// Only keys missing from the object are skipped here; a key that is present, even with
		// JSON null, is passed to getAsString, with no isJsonNull test as in the login
		// deserializer.
		if(jsonElement != null) {
			paymentResMessage.setResults(jsonElement.getAsString());
		}
		
		//usableMoney
		jsonElement = jsonObject.get("usable_money");
		if(jsonElement != null) {
			paymentResMessage.setUsableMoney(jsonElement.getAsString());
		}
		
		//msgs
		jsonElement = jsonObject.get("msgs");
		if(jsonElement != null) {
			paymentResMessage.setMsgs(jsonElement.getAsString());
		}
		
		//price
		jsonElement = jsonObject.get("price");
		// price is kept as text, so a JSON number such as 1000 is stored as "1000".
		if(jsonElement != null) {
			paymentResMessage.setPrice(jsonElement.getAsString());
		}
		
		//alt
		jsonElement = jsonObject.get("alt");
		if(jsonElement != null) {
			paymentResMessage.setAlt(jsonElement.getAsString());
		}
	    
		return paymentResMessage;
	}
}
