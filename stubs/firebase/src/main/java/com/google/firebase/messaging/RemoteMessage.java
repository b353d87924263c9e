/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (the real client cannot reach FCM here): a
 * message as FCM delivers it in an intent's extras. "from" is the sender, "gcm.notification.body" the
 * notification part, every other key not starting with "google." or
 * "gcm." is the data payload.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.equals("from")
                        && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    public Notification getNotification() {
        if (bundle.getString("gcm.notification.body") == null) {
            return null;
        }
        return new Notification(bundle);
    }

    public static class Notification {
        private final String body;

        Notification(Bundle bundle) {
            body = bundle.getString("gcm.notification.body");
        }

        public String getBody() {
            return body;
        }
    }
}
