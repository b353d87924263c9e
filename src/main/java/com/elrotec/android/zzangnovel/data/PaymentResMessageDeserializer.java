/*
 * Gson deserializer that turns a JSON object into a PaymentResMessage, copying results,
 * usable_money and msgs as strings when present.
 */
package com.elrotec.android.zzangnovel.data;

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
    public PaymentResMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        PaymentResMessage message = new PaymentResMessage();

        JsonObject jObject = json.getAsJsonObject();

        // Numeric results or amounts arrive as text, so 1500 is stored as "1500"; absent keys are
        // skipped.
        JsonElement results = jObject.get("results");
        if (results != null) {
            message.setResults(results.getAsString());
        }

        // The JSON key is snake_case usable_money while the setter is camelCase, so the key string
        // here must match the server's spelling, not the field name.
        JsonElement usableMoney = jObject.get("usable_money");
        if (usableMoney != null) {
            message.setUsableMoney(usableMoney.getAsString());
        }

        JsonElement msgs = jObject.get("msgs");
        if (msgs != null) {
            message.setMsgs(msgs.getAsString());
        }
        return message;
    }
}
