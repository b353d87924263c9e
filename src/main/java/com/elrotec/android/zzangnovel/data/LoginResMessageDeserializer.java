/*
 * Gson deserializer that builds a LoginResMessage from a JSON object by copying the optional keys
 * userId, userPw, returnUrl and midx as strings.
 */
package com.elrotec.android.zzangnovel.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.elrotec.android.service.comicviewer.message.LoginResMessage;

import java.lang.reflect.Type;

public class LoginResMessageDeserializer implements JsonDeserializer<LoginResMessage> {
    private static final String TAG = "[LoginResMessageDeserializer]";

    @Override
    public LoginResMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        LoginResMessage message = new LoginResMessage();

        // Fails with IllegalStateException if the input is not a JSON object.
        JsonObject jObject = json.getAsJsonObject();

        // Each key is copied only when present. A JSON null under a key makes getAsString throw,
        // and a number or boolean is stored as its text.
        JsonElement userId = jObject.get("userId");
        if (userId != null) {
            message.setUserId(userId.getAsString());
        }

        JsonElement userPw = jObject.get("userPw");
        if (userPw != null) {
            message.setUserPw(userPw.getAsString());
        }

        JsonElement returnUrl = jObject.get("returnUrl");
        if (returnUrl != null) {
            message.setReturnUrl(returnUrl.getAsString());
        }
        JsonElement midx = jObject.get("midx");
        if (midx != null) {
            message.setMidx(midx.getAsString());
        }
        return message;
    }
}
