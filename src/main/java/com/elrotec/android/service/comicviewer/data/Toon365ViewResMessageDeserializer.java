/*
 * Builds a Toon365ViewResMessage from a JSON object, copying tidx, vidx, gidx, taster and the
 * numbered keys etc1 through etc10 as strings. Each key is read on its own, so keys missing from
 * the response leave the message defaults untouched, and extra keys are ignored.
 */
package com.elrotec.android.service.comicviewer.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.elrotec.android.service.comicviewer.message.Toon365ViewResMessage;

import java.lang.reflect.Type;

public class Toon365ViewResMessageDeserializer implements
		JsonDeserializer<Toon365ViewResMessage> {
	private static final String TAG = "[Toon365ViewResMessageDeserializer]";

	@Override
	public Toon365ViewResMessage deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		Toon365ViewResMessage resMessage = new Toon365ViewResMessage();

		// getAsJsonObject throws when the root is not a JSON object, which ends deserialization
		// before any field is set.
		JsonObject jsonObject = json.getAsJsonObject();
		JsonElement jsonElement = null;
		
		//tidx
		jsonElement = jsonObject.get("tidx");
		// Only absence is checked. A key present with JSON null still reaches getAsString, with no
		// isJsonNull test as in the login deserializer.
		if(jsonElement != null) {
			resMessage.setTidx(jsonElement.getAsString());
		}
		
		//vidx
		jsonElement = jsonObject.get("vidx");
		if(jsonElement != null) {
			resMessage.setVidx(jsonElement.getAsString());
		}
		
		//gidx
		jsonElement = jsonObject.get("gidx");
		if(jsonElement != null) {
			resMessage.setGidx(jsonElement.getAsString());
		}
		
		//taster
		jsonElement = jsonObject.get("taster");
		// taster is copied as text; a JSON boolean true arrives as "true".
		if(jsonElement != null) {
			resMessage.setTaster(jsonElement.getAsString());
		}
		
		//info
		String info = "";
		// etc1 to etc10 are read one by one rather than in a loop, so adding another etc key needs
		// its own block and a matching setter on the message.
		jsonElement = jsonObject.get("etc1");
		if(jsonElement != null) {
		    info = jsonElement.getAsString();
		    resMessage.setEtc1(info);
		}
		
		jsonElement = jsonObject.get("etc2");
		if(jsonElement != null) {
		    resMessage.setEtc2(jsonElement.getAsString());
		}
		
		jsonElement = jsonObject.get("etc3");
		if(jsonElement != null) {
		    resMessage.setEtc3(jsonElement.getAsString());
		}
		
		jsonElement = jsonObject.get("etc4");
		if(jsonElement != null) {
		    resMessage.setEtc4(jsonElement.getAsString());
		}
		
		jsonElement = jsonObject.get("etc5");
		if(jsonElement != null) {
		    resMessage.setEtc5(jsonElement.getAsString());
		}
		
		jsonElement = jsonObject.get("etc6");
		if(jsonElement != null) {
		    resMessage.setEtc6(jsonElement.getAsString());
		}
		
		jsonElement = jsonObject.get("etc7");
		if(jsonElement != null) {
		    jsonElement.getAsString();
		    resMessage.setEtc7(jsonElement.getAsString());
		}
		
		jsonElement = jsonObject.get("etc8");
		if(jsonElement != null) {
		    resMessage.setEtc8(jsonElement.getAsString());
		}
		
		jsonElement = jsonObject.get("etc9");
		if(jsonElement != null) {
		    resMessage.setEtc9(jsonElement.getAsString());
		}
		
		jsonElement = jsonObject.get("etc10");
		if(jsonElement != null) {
		    resMessage.setEtc10(jsonElement.getAsString());
		}

		return resMessage;
	}

}
