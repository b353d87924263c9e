/*
 * Gson deserializer that builds a LogoutResMessage, reading only returnUrl from the JSON object.
 */
package com.elrotec.android.zzangnovel.data;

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
    public LogoutResMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        LogoutResMessage message = new LogoutResMessage();

        JsonObject jObject = json.getAsJsonObject();

        // An absent returnUrl leaves the message as constructed. A non-object input or a JSON null
        // value makes the Gson calls throw.
        JsonElement returnUrl = jObject.get("returnUrl");
        if (returnUrl != null) {
            message.setReturnUrl(returnUrl.getAsString());
        }
        return message;
    }
}
