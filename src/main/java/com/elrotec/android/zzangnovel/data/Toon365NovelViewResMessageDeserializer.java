/*
 * Builds a Toon365NovelViewResMessage from a JSON object for Gson, copying the keys tidx, vidx,
 * gidx, taster and etc1 through etc10 as strings into matching setters. Each key is optional and
 * read independently, so block order does not matter and absent keys leave fields as constructed.
 * No derived flags are computed from the values.
 */
package com.elrotec.android.zzangnovel.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.elrotec.android.zzangnovel.message.Toon365NovelViewResMessage;

import java.lang.reflect.Type;

public class Toon365NovelViewResMessageDeserializer implements JsonDeserializer<Toon365NovelViewResMessage> {
    private static final String TAG = "[ZzangViewResMessageDeserializer]";

    @Override
    public Toon365NovelViewResMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Toon365NovelViewResMessage message = new Toon365NovelViewResMessage();

        // Throws IllegalStateException when the top-level value is not a JSON object.
        JsonObject jObject = json.getAsJsonObject();

        // The JSON key is tidx, but the value goes to setNidx, so the wire key and the message
        // field carry different names.
        JsonElement nidx = jObject.get("tidx");
        if (nidx != null) {
            message.setNidx(nidx.getAsString());
        }

        JsonElement vidx = jObject.get("vidx");
        if (vidx != null) {
            message.setVidx(vidx.getAsString());
        }

        JsonElement gidx = jObject.get("gidx");
        if (gidx != null) {
            message.setGidx(gidx.getAsString());
        }

        // A JSON null under any key makes getAsString throw rather than leaving the field unset;
        // numbers and booleans become their text.
        JsonElement taster = jObject.get("taster");
        if (taster != null) {
            message.setTaster(taster.getAsString());
        }

        String etc1 = "";
        JsonElement etc1element = jObject.get("etc1");
        if (etc1element != null) {
            etc1 = etc1element.getAsString();
            message.setEtc1(etc1);
        }

        JsonElement etc2 = jObject.get("etc2");
        if (etc2 != null) {
            message.setEtc2(etc2.getAsString());
        }

        JsonElement etc3element = jObject.get("etc3");
        if (etc3element != null) {
            message.setEtc3(etc3element.getAsString());
        }

        JsonElement etc4element = jObject.get("etc4");
        if (etc4element != null) {
            message.setEtc4(etc4element.getAsString());
        }

        JsonElement etc5 = jObject.get("etc5");
        if (etc5 != null) {
            message.setEtc5(etc5.getAsString());
        }

        JsonElement etc6element = jObject.get("etc6");
        if (etc6element != null) {
            message.setEtc6(etc6element.getAsString());
        }

        JsonElement etc7 = jObject.get("etc7");
        if (etc7 != null) {
            etc7.getAsString();
            message.setEtc7(etc7.getAsString());
        }

        JsonElement etc8 = jObject.get("etc8");
        if (etc8 != null) {
            message.setEtc8(etc8.getAsString());
        }

        JsonElement etc9element = jObject.get("etc9");
        if (etc9element != null) {
            message.setEtc9(etc9element.getAsString());
        }

        JsonElement etc10element = jObject.get("etc10");
        if (etc10element != null) {
            message.setEtc10(etc10element.getAsString());
        }

        // Returns a new message on every call, and the deserializer holds no state, so one
        // instance can serve every parse.
        return message;
    }
}
