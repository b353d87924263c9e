/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (the real client cannot reach FCM
 * here). A Service the app declares with the action com.google.firebase.MESSAGING_EVENT; the host
 * delivers a message by starting it with that action and the message's fields as extras (keys as FCM
 * sends them: "from", "gcm.notification.body", the rest is the data). A new
 * token from FirebaseMessaging comes with the action NEW_TOKEN. Each call runs off the main thread, as
 * FCM runs it, then the service stops.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String EXTRA_TOKEN = "token";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public final int onStartCommand(final Intent intent, int flags, final int startId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
                    onNewToken(intent.getStringExtra(EXTRA_TOKEN));
                } else if (intent != null && intent.getExtras() != null) {
                    onMessageReceived(new RemoteMessage(intent.getExtras()));
                }
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    /** Tells the app's messaging service (the one declared for MESSAGING_EVENT) of a new token. */
    static void deliverNewToken(Context context, String token) {
        Intent query = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty()) {
            return;
        }
        Intent intent = new Intent(ACTION_NEW_TOKEN)
                .setClassName(context, services.get(0).serviceInfo.name)
                .putExtra(EXTRA_TOKEN, token);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // the app is in the background: the token is still handed out by getToken()
        }
    }
}
