/*
 * Receives Firebase Cloud Messaging pushes and registration tokens, and turns data payloads into
 * system notifications. For each data message, the push ID is first reported back to the server
 * through a NetworkThread request. A cached package check and a user preference then decide
 * whether a notification is shown. Showing one hands the payload to an AsyncTask that decodes the
 * text and downloads optional images. On Android O and later it first makes sure the Sound and
 * Mute channels exist, then posts a notification whose tap opens PopGCM. Each new token is paired
 * with the advertising ID, or a stored random UUID when ad tracking is limited, and is sent to the
 * backend on a dispatch queue when the preference allows.
 */
package com.oblelor.master;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.MuExtensions;
import com.elrotec.android.service.toon365.PopGCM;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.service.toon365.util.DispatchQueue;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import setting.PackageType;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Replaced by a fresh instance on every gcmReceive call, so each receipt report runs on its
     * own NetworkThread.
     */
    private NetworkThread networkThread;
    private final static String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * These keys name the entries read from the FCM data payload; the push ID, link type and link
     * URL keys also name extras on the PopGCM intent.
     */
    public static final String EXTRA_PUSH_ID = "pushId";
    public static final String EXTRA_BODY = "body";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_LINK_TYPE = "linkType";
    public static final String EXTRA_LINK_URL = "linkUrl";
    public static final String EXTRA_IMAGE_URL = "imgUrl";
    public static final String EXTRA_BIG_IMAGE_URL = "bigImgUrl";

    private static final int JOB_ID = 365;
    /**
     * Process-wide cache for checkPushReceiveAble: null or empty means not yet computed, otherwise
     * it holds "Y" or "N".
     */
    private static String isPushReceiveAble;
    /**
     * IDs of the two notification channels. Notifications are posted on SOUND, while MUTE is
     * created alongside it with sound and vibration turned off.
     */
    private static final String SOUND = "Sound";
    private static final String MUTE = "Mute";

    public MyFirebaseMessagingService (){
        networkThread = new NetworkThread();
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (BuildConfig.LOGING) LogUtil.d(TAG, "From: " + remoteMessage.getFrom());

        Context context = getBaseContext();

        // Only data payloads lead to a notification here; a notification payload is just logged
        // below.
        if (remoteMessage.getData().size() > 0) {
            if (BuildConfig.LOGING) LogUtil.d(TAG, "Message data payload: " + remoteMessage.getData());

            if (BuildConfig.GCMYN){

                // The receipt report goes out before the package and preference checks, so the
                // server hears of the push even when no notification is shown.
                String pushId = remoteMessage.getData().get(EXTRA_PUSH_ID);
                if (!TextUtils.isEmpty(pushId)){
                    gcmReceive(pushId);
                }

                // Display is suppressed when this build is the SUB package and the other app is
                // installed; see checkPushReceiveAble.
                if (!checkPushReceiveAble(context)) {
                    if (BuildConfig.LOGING) LogUtil.d(TAG, "FCM을 수신할 수 없음. (현재 패키지가 SUB이고 MAIN 패키지가 설치 되어 있음");
                    return;
                }

                String gcmYn = StringUtils.getAppPreferences(this, "SharedPreferences_key_GCM_YN");
                // A missing preference counts as opted in: an empty value or "Y" shows the
                // notification, and any other stored value, such as "N", drops the message.
                if(!TextUtils.isEmpty(gcmYn) && !gcmYn.equalsIgnoreCase("Y")){
                    return;
                } else {
                    generateNotification(this, remoteMessage.getData());
                }
            }


        }

        if (remoteMessage.getNotification() != null) {
            if (BuildConfig.LOGING) LogUtil.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }


    }

    @Override
    public void onNewToken(String token) {
        if (BuildConfig.LOGING) LogUtil.d(TAG, "Refreshed token: " + token);

        // The advertising ID lookup blocks and cannot run on the main thread, so the whole
        // registration runs on a background DispatchQueue.
        DispatchQueue globalQueue = new DispatchQueue("globalQueue");
        globalQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Any failure, such as Play services being unavailable, is printed and the token
                // is not sent; nothing here retries it.
                try {
                    String adId;
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(MyFirebaseMessagingService.this);
                    // When ad tracking is limited, the advertising ID is not used. A random UUID
                    // is generated once, stored under the "UUID" preference and reused on later
                    // token refreshes, so the backend keeps seeing the same identifier.
                    if(idInfo.isLimitAdTrackingEnabled()){
                        if (BuildConfig.LOGING) LogUtil.d("onNewToken::idInfo.isLimitAdTrackingEnabled()::true 라면 사용자가 광고ID를 삭제한 상황");
                        String temp = StringUtils.getAppPreferences(MyFirebaseMessagingService.this, "UUID");
                        if(TextUtils.isEmpty(temp)){
                            adId = UUID.randomUUID().toString();
                            StringUtils.setAppPreferences(MyFirebaseMessagingService.this, "UUID", adId);
                            if (BuildConfig.LOGING) LogUtil.d("onNewToken::기존에 생성한 대체 식별자가 없음!!대체 식별자를 만듬 "+adId);
                        }else{
                            adId = temp;
                        }
                    } else{
                        if (BuildConfig.LOGING) LogUtil.d("onNewToken::idInfo.isLimitAdTrackingEnabled()::false 라면 광고ID를 사용할수 있음");
                        adId = idInfo.getId();
                        if (BuildConfig.LOGING) LogUtil.d("onNewToken::adId =========================== "+adId);
                    }

                    String gcmYn = StringUtils.getAppPreferences(MyFirebaseMessagingService.this, "SharedPreferences_key_GCM_YN");
                    // Same opt-in rule as in onMessageReceived: registration is sent only when the
                    // preference is empty or "Y".
                    if(TextUtils.isEmpty(gcmYn) || gcmYn.equalsIgnoreCase("Y")) {
                        Toon365App.sendRegistrationIdToBackend(MyFirebaseMessagingService.this, adId, token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void handleNow() {
        if (BuildConfig.LOGING) LogUtil.d(TAG, "Short lived task is done.");
    }

    /**
     * Reports receipt of a push to the server. The api_gcm_receive_json string is a format whose
     * single argument is the push ID, and the request runs on a NetworkThread with the app's user
     * agent.
     */
    private void gcmReceive(String pushId){
        LogUtil.log("AAA::gcmReceive() ::  "+pushId);
        String reqUrl = String.format(getString(R.string.api_gcm_receive_json), pushId);
        networkThread = new NetworkThread();
        // The handler runs on the main looper and only logs msg.what; no response content is read.
        networkThread.setHandler(new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                LogUtil.log("AAA::gcmReceive() :: handleMessage ::  "+msg.what);
            }
        });
        networkThread.setReqUrl(reqUrl);
        networkThread.setUserAgent(Toon365App.getUserAgent());
        networkThread.start(getBaseContext());
    }

    /**
     * Runs the whole build-and-post on an AsyncTask because the image downloads are network I/O;
     * the caller returns at once.
     */
    public static void generateNotification(Context context, Map<String, String> data) {
        new GetBitmapFromURL(context, data).execute();
    }


    /**
     * Does all of the notification work in doInBackground and always returns null, so
     * onPostExecute has nothing to act on.
     */
    public static class GetBitmapFromURL extends AsyncTask<Void, Void, Bitmap> {
        private Context context;
        private Map<String, String> data;

        public GetBitmapFromURL(Context ctx, Map<String, String> data) {
            this.context = ctx;
            this.data = data;
        }

        @Override
        protected Bitmap doInBackground(Void... v) {
            // Any exception ends the task without posting a notification, for example a missing
            // body or title, or a push ID that is not a decimal integer. The stack trace is
            // printed only in logging builds.
            try {

                Bitmap bigPicture = null;
                Bitmap largeIconBitmap = null;
                NotificationManager notificationManager = null;

                String pushId = data.get("pushId");
                String gmcMessage = null;
                String title = null;

                try {
                    // Payload text arrives URL-encoded: for example, "Hi+there%21" decodes to "Hi
                    // there!".
                    gmcMessage = URLDecoder.decode(data.get(EXTRA_BODY),"UTF-8");
                    title = URLDecoder.decode(data.get(EXTRA_TITLE),"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String linkType = data.get(EXTRA_LINK_TYPE);
                String linkUrl = data.get(EXTRA_LINK_URL);
                String imgUrl = data.get(EXTRA_IMAGE_URL);
                String bigImgUrl = data.get(EXTRA_BIG_IMAGE_URL);

                LogUtil.log("generateNotification pushId = "+pushId+", gmcMessage = "+gmcMessage+", linkType = "+linkType+", linkUrl = "+linkUrl+", title = "+title+", imgUrl = "+imgUrl+", bigImgUrl = "+bigImgUrl);

                // Line feeds are removed with no space left in their place, so "a\nb" becomes
                // "ab".
                gmcMessage = gmcMessage.replaceAll("\n", "");

                // Without a link in the payload, the tap opens the url_main address from
                // resources.
                if (linkUrl == null) {
                    linkUrl = context.getString(R.string.url_main);
                }

                if (title.equalsIgnoreCase("")) {
                    title = context.getString(R.string.app_name) ;
                }

                // Null and empty image URLs both count as absent. A failed download leaves
                // bigPicture null, and the plain layout is used below.
                if (bigImgUrl != null && !bigImgUrl.equalsIgnoreCase("")) {
                    bigPicture = getBitmapFromURL(bigImgUrl);
                }

                if (imgUrl != null && !imgUrl.equalsIgnoreCase("")) {
                    largeIconBitmap = getBitmapFromURL(imgUrl);
                    float imageFactor = getImageFactor(context.getResources());


                    // If the download or decode yields null, the app icon is used instead.
                    largeIconBitmap = largeIconBitmap == null ? BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon) : Bitmap.createScaledBitmap(largeIconBitmap, (int)(largeIconBitmap.getWidth() * imageFactor), (int)(largeIconBitmap.getHeight() * imageFactor), false);
                } else {
                    largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
                }

                LogUtil.log("androidSdkVersion = "+Build.VERSION.SDK_INT);

                // NEW_TASK is required because the activity starts from a non-activity context.
                // NO_HISTORY and EXCLUDE_FROM_RECENTS keep PopGCM out of the back stack and out of
                // the recents list.
                Intent intent = new Intent(context, PopGCM.class);

                intent.setFlags( Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
                intent.putExtra(EXTRA_PUSH_ID, data.get(EXTRA_PUSH_ID));
                intent.putExtra("message", gmcMessage);
                intent.putExtra(EXTRA_LINK_TYPE, data.get(EXTRA_LINK_TYPE));
                intent.putExtra(EXTRA_LINK_URL, linkUrl);
                intent.putExtra("popupShow", false);


                NotificationCompat.Builder mBuilder;

                // The push ID serves as the request code, so each push gets its own PendingIntent.
                // When the same ID arrives again, FLAG_UPDATE_CURRENT refreshes that intent's
                // extras; the flag is passed through MuExtensions before use.
                PendingIntent resultPendingIntent =
                        PendingIntent.getActivity(context, Integer.parseInt(pushId), intent, MuExtensions.Companion.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));
                int hour = Integer.valueOf(new SimpleDateFormat("HH", Locale.KOREA).format(new Date()));

                // From O onward a notification needs a channel, so the channels are set up first
                // and the builder targets SOUND; older versions use the builder without a channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                    // The app name becomes the channel name; the channels set up are SOUND and
                    // MUTE.
                    Object appNameObj = context.getString(R.string.app_name);
                    String appName = appNameObj+"";
                    settingNotificationChannel(context, pushId, appName, NotificationManager.IMPORTANCE_DEFAULT);

                    mBuilder = new NotificationCompat.Builder(context, SOUND)
                            .setSmallIcon(R.drawable.gcm_icon)
                            .setContentTitle(title)
                            .setContentText(gmcMessage)
                            .setLargeIcon(largeIconBitmap)
                            .setAutoCancel(false)
                            .setPriority(NotificationCompat.PRIORITY_MAX);
                } else {
                    mBuilder = new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.gcm_icon)
                            .setContentTitle(title)
                            .setContentText(gmcMessage)
                            .setLargeIcon(largeIconBitmap)
                            .setAutoCancel(false)
                            .setPriority(NotificationCompat.PRIORITY_MAX);
                }

                Notification mNotification;
                // With a big picture, the expanded view shows the image, the title and the body as
                // summary text; otherwise the plain builder output is posted.
                if(bigPicture != null) {
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(mBuilder);
                    bigPictureStyle.bigPicture(bigPicture)
                            .setBigContentTitle(title)
                            .setSummaryText(gmcMessage);

                    mNotification = bigPictureStyle.build();
                } else {
                    mNotification = mBuilder.build();
                }




                // Both are set on the built Notification: the tap target, and FLAG_AUTO_CANCEL.
                // The flag overrides setAutoCancel(false) above, so tapping dismisses the
                // notification.
                mNotification.contentIntent = resultPendingIntent;
                mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

                notificationManager =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Using the push ID as the notification ID means a repeat of the same ID replaces
                // the earlier notification instead of adding another one.
                notificationManager.notify(Integer.valueOf(pushId), mNotification);
                if(BuildConfig.LOGING) {
                }
            } catch (Exception e) {
                if (BuildConfig.LOGING) e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
        }
    }

    /**
     * Scales icons to the screen density relative to 3.0. Density 2.0 gives about 0.667, so a 300
     * by 300 download becomes 200 by 200, while density 3.0 keeps the original size.
     */
    public static float getImageFactor(Resources r) {
        DisplayMetrics metrics = r.getDisplayMetrics();
        return metrics.density / 3f;
    }

    /**
     * Downloads and decodes an image synchronously, so it must run off the main thread. An I/O
     * error, including a malformed URL, returns null, and BitmapFactory also returns null for data
     * it cannot decode. On every path the stream is closed and the connection disconnected.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                try (InputStream input = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(input);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // A SUB package stays silent when the MAIN package is installed; the result is cached.
    public static boolean checkPushReceiveAble(Context context) {

        if (BuildConfig.LOGING) LogUtil.d(TAG, "checkPushReceiveAble1::" + isPushReceiveAble);
        if (BuildConfig.LOGING) LogUtil.d(TAG, "checkPushReceiveAble2::" + BuildConfig.PACKAGETYPE);
        if (BuildConfig.LOGING) LogUtil.d(TAG, "checkPushReceiveAble3::" + PackageType.SUB);
        if (BuildConfig.LOGING) LogUtil.d(TAG, "checkPushReceiveAble4::" + "isPackageInstalled = " + AndroidUtil.isPackageInstalled(context, "com.fendavex.t140905"));
        // Computed once per process and kept in a static field, so installing or removing the
        // other package takes effect only after the process restarts.
        if (TextUtils.isEmpty(isPushReceiveAble)) {
            if ((BuildConfig.PACKAGETYPE == PackageType.SUB) && AndroidUtil.isPackageInstalled(context, "com.fendavex.t140905")) {
                isPushReceiveAble = "N";
            } else {
                isPushReceiveAble = "Y";
            }
            if (BuildConfig.LOGING) LogUtil.d(TAG, "checkPushReceiveAble::" + "if(BuildConfig.PACKAGETYPE == PackageType.SUB) = " + (BuildConfig.PACKAGETYPE == PackageType.SUB));
            if (BuildConfig.LOGING) LogUtil.d(TAG, "checkPushReceiveAble::" + "isPackageInstalled = " + AndroidUtil.isPackageInstalled(context, "com.fendavex.t140905"));
            if (BuildConfig.LOGING) LogUtil.d(TAG, "checkPushReceiveAble::" + "isPackageInstalled = " + isPushReceiveAble);
        }
        return isPushReceiveAble.equalsIgnoreCase("Y");
    }


    public static void settingNotificationChannel(Context context, String CHANNEL_ID, String CHANNEL_NAME, int IMPORTANCE) {

        // Channels exist only from O onward; on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (mNotificationManager != null) {
                NotificationChannel mChannelSound = mNotificationManager.getNotificationChannel(SOUND);
                NotificationChannel mChannelMute = mNotificationManager.getNotificationChannel(MUTE);

                // If either channel is missing, both are deleted and created again together, so
                // they always share name and importance. When both already exist, nothing changes
                // and the passed name and importance are not applied.
                if (mChannelSound == null || mChannelMute == null) {

                    mChannelSound = new NotificationChannel(SOUND, CHANNEL_NAME, IMPORTANCE);
                    mChannelMute = new NotificationChannel(MUTE, CHANNEL_NAME, IMPORTANCE);
                    // A null sound plus disabled vibration makes MUTE silent.
                    mChannelMute.setSound(null, null);
                    mChannelMute.enableVibration(false);

                    List<NotificationChannel> mChannels = new ArrayList<>();
                    mChannels.add(mChannelSound);
                    mChannels.add(mChannelMute);

                    mNotificationManager.deleteNotificationChannel(SOUND);
                    mNotificationManager.deleteNotificationChannel(MUTE);
                    mNotificationManager.createNotificationChannels(mChannels);
                }
            }

        }
    }
}
