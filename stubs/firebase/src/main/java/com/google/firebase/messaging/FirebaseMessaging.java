/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (the real client cannot reach FCM here, so
 * its token task would fail). getToken() answers at once with a token the stand-in keeps per install
 * (in its own SharedPreferences). The token is made on first use, and the app's
 * FirebaseMessagingService is told of it through onNewToken, as FCM does.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {
    static final String PREFS = "com.google.firebase.messaging";
    static final String KEY_TOKEN = "token";

    private static FirebaseMessaging instance;

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null || instance.context != FirebaseApp.getInstance().getApplicationContext()) {
            instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":" + context.getPackageName();
            prefs.edit().putString(KEY_TOKEN, token).apply();
            FirebaseMessagingService.deliverNewToken(context, token);
        }
        source.setResult(token);
        return source.getTask();
    }
}
