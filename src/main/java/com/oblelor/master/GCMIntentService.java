/*
 * Turns the extras of a push intent into a posted system notification. generateNotification starts
 * a GetBitmapFromURL task whose background thread decodes the message and title, downloads the
 * optional icon and big-picture images through getBitmapFromURL, scales the icon with
 * getImageFactor, makes sure the Sound and Mute channels exist on API 26+ through
 * settingNotificationChannel, and posts the notification under the numeric pushId. Tapping it
 * opens PopGCM with the push id, message, link type and link URL. gcmReceive separately sends
 * received data to a server endpoint through NetworkThread and reports back on the main thread.
 */
package com.oblelor.master;

import android.app.IntentService;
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
import android.util.DisplayMetrics;

import androidx.core.app.NotificationCompat;

import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.toon365.MuExtensions;
import com.elrotec.android.service.toon365.PopGCM;
import com.elrotec.android.service.toon365.Toon365App;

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

public class GCMIntentService extends IntentService {

    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final String tag = "GCMIntentService";

    /**
     * Both are channel ids: notifications built here on API 26+ always go to SOUND, while MUTE is
     * created next to it with sound and vibration turned off.
     */
    private static final String SOUND = "Sound";
    private static final String MUTE = "Mute";

    /**
     * Replaced by each gcmReceive call, so it only ever refers to the most recent request.
     */
    private NetworkThread networkThread = new NetworkThread();

    /**
     * The system needs a public no-argument constructor to start the service; the string passed up
     * is what IntentService uses as its worker thread name.
     */
    public GCMIntentService() {
        this(SENDER_ID);
    }

    public GCMIntentService(String senderId) {
        super(senderId);
    }

    @Override
    protected void onHandleIntent(Intent intent ) {
    }


    /**
     * Puts receiveData into the api_gcm_receive_json format string to build the request URL, then
     * starts a NetworkThread with the app's user agent; the response is only logged.
     */
    private void gcmReceive(String receiveData) {
        LogUtil.log("AAA::gcmReceive() ::  " +receiveData);
        String reqUrl = String.format(getString(R.string.api_gcm_receive_json), receiveData);

        networkThread = new NetworkThread();
        // Bound to the main looper, so the callback runs on the UI thread whatever thread started
        // the request; it logs only msg.what.
        networkThread.setHandler( new Handler( Looper.getMainLooper() ) {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.log( "AAA::gcmReceive() :: handleMessage ::  " +msg.what );
            }
        });
        networkThread.setReqUrl(reqUrl);
        networkThread.setUserAgent(Toon365App.getUserAgent());
        networkThread.start(getBaseContext());
    }

    /**
     * Returns at once; all decoding, downloading and posting happen later on the AsyncTask's
     * background thread, and the task holds the given context until it finishes.
     */
    public static void generateNotification(Context context, Intent intent){
        GetBitmapFromURL getBitmapFromURL = new GetBitmapFromURL(context, intent);
        getBitmapFromURL.execute();
    }

    public static class GetBitmapFromURL extends AsyncTask<Void, Void, Bitmap> {
        private Context context;
        private Intent intent;

        public GetBitmapFromURL(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        /**
         * Always returns null. Any exception inside the outer try ends the task without a
         * notification, for example a missing message or title extra failing at decode, or a
         * non-numeric pushId failing at parseInt; the trace is printed only when LOGING is true.
         */
        protected Bitmap doInBackground(Void... upPacks) {
            try {
                String pushId = intent.getStringExtra("pushId");

                String message = null;
                String title = null;
                try {
                    // Percent escapes are decoded as UTF-8 and '+' becomes a space, so
                    // "Hi%21+there" becomes "Hi! there".
                    message = URLDecoder.decode(intent.getStringExtra("message"), "UTF-8");  //message
                    title = URLDecoder.decode(intent.getStringExtra("title"), "UTF-8");
                } catch (UnsupportedEncodingException e) {e.printStackTrace();}

                String linkType = intent.getStringExtra("linkType");  // 링크타입
                String linkUrl = intent.getStringExtra("linkUrl"); // 링크유알엘
                String imgUrl = intent.getStringExtra("imgUrl");
                String bigImgUrl = intent.getStringExtra("bigImgUrl");
                LogUtil.log("generateNotification pushId = " + pushId + ", gmcMessage = " + message + ", linkType = " + linkType + ", linkUrl = " + linkUrl + ", title = " + title + ", imgUrl = " + imgUrl + ", bigImgUrl = " + bigImgUrl);

                // Line feeds are removed without a space, so "a\nb" becomes "ab"; carriage returns
                // stay.
                message = message.replaceAll("\n", "");
                // Only a missing extra falls back to the main URL; an empty string is kept.
                if (linkUrl == null) linkUrl = context.getString(R.string.url_main);
                // Only an empty title is replaced by the app name; a blank title of spaces is
                // kept.
                if (title.equalsIgnoreCase("")) title = context.getString(R.string.app_name);

                Bitmap bigBitmap = null;
                // A missing or empty URL skips the download, and a failed download also leaves
                // bigBitmap null, which later selects the plain style.
                if (bigImgUrl != null && !bigImgUrl.equalsIgnoreCase("")) {
                    bigBitmap = getBitmapFromURL(bigImgUrl);
                }

                Bitmap bitmap = null;
                if (imgUrl != null && !imgUrl.equalsIgnoreCase("")) {
                    bitmap = getBitmapFromURL(imgUrl);
                }
                if (bitmap != null) {
                    // Only a downloaded image is scaled; a failed download falls through to the app icon.
                    float factor = getImageFactor(context.getResources());
                    // Example: at density 2.0 the factor is 0.667, so a 300x240 image becomes
                    // 200x160; at density 3.0 it is unchanged, and above 3.0 it is enlarged.
                    int width = (int)(bitmap.getWidth() * factor);
                    int height = (int)(bitmap.getHeight() * factor);
                    // Filtering is off, so scaling picks nearest pixels rather than smoothing.
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                }
                else {
                    // Without a downloaded image the app icon is the large icon.
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
                }

                LogUtil.log( "androidSdkVersion = " + Build.VERSION.SDK_INT);
                NotificationCompat.Builder builder;
                Intent clickAction = new Intent(context, PopGCM.class);
                // NEW_TASK is required because the activity may start from a non-activity context;
                // NO_HISTORY keeps PopGCM off the back stack and EXCLUDE_FROM_RECENTS keeps it out
                // of recents.
                clickAction.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // pushId and linkType are passed through raw, while message is the decoded,
                // line-feed-free text and linkUrl may be the default.
                clickAction.putExtra("pushId", intent.getStringExtra("pushId"));    // 푸시 아이디
                clickAction.putExtra("message", message);    // 메시지 전송
                clickAction.putExtra("linkType", intent.getStringExtra("linkType"));  // 링크타입
                clickAction.putExtra("linkUrl", linkUrl); // 링크유알엘
                clickAction.putExtra("popupShow", false);

                // pushId is the request code, so a repeated pushId reuses the same PendingIntent
                // and FLAG_UPDATE_CURRENT refreshes its extras, while different pushIds keep
                // separate extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(pushId), clickAction, MuExtensions.Companion.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));

                String str_now = new SimpleDateFormat("HH", Locale.KOREA).format(new Date());
                int hour = Integer.parseInt(str_now);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The app name becomes the channels' visible name, but only when they are
                    // created in this call.
                    String CHANNEL_ID = context.getString(R.string.app_name);
                    settingNotificationChannel(context, pushId, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
                    // The priority set below matters only before API 26; from 26 on, the SOUND
                    // channel's importance governs how the notification appears.
                    builder = new NotificationCompat.Builder(context, SOUND);
                    builder.setSmallIcon(R.drawable.gcm_icon);
                    builder.setContentTitle(title);
                    builder.setContentText(message);
                    builder.setLargeIcon(bitmap);
                    builder.setAutoCancel(false);
                    builder.setPriority(NotificationCompat.PRIORITY_MAX);
                }
                else {
                    // Before API 26 there are no channels, so the builder is created without one.
                    builder = new NotificationCompat.Builder(context);
                    builder.setSmallIcon(R.drawable.gcm_icon);
                    builder.setContentTitle(title);
                    builder.setContentText(message);
                    builder.setLargeIcon(bitmap);
                    builder.setAutoCancel(false);
                    builder.setPriority(NotificationCompat.PRIORITY_MAX);
                }

                Notification notify = null;
                // With a big image the expanded view shows it under the title, with the message as
                // summary text; the style builds from the same builder, so its icon and texts
                // carry over.
                if (bigBitmap != null){
                    NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle(builder);
                    s.bigPicture(bigBitmap).setBigContentTitle(title).setSummaryText(message);
                    notify = s.build();
                } else {
                    notify = builder.build();
                }
                notify.contentIntent = pendingIntent;
                // Set after build, this overrides setAutoCancel(false), so tapping the
                // notification dismisses it.
                notify.flags |= Notification.FLAG_AUTO_CANCEL;
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Uses the same pushId as the PendingIntent, so a repeated push replaces the
                // visible notification instead of adding one.
                notificationManager.notify(Integer.parseInt(pushId), notify);
            } catch (Exception e) { if( BuildConfig.LOGING) e.printStackTrace(); }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Blocking network call, so it must run off the main thread. It returns null when an
     * IOException occurs, including a malformed URL or an HTTP error status thrown by
     * getInputStream, and also when the bytes do not decode as an image.
     */
    public static Bitmap getBitmapFromURL(String strURL) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try
        {
            URL url = new URL(strURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        }catch(IOException e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            // The stream is closed before the connection is dropped, and close errors are ignored
            // so they cannot replace the returned bitmap.
            if (input != null) {
                try { input.close(); } catch (IOException ignored) { }
            }
            if (connection != null) connection.disconnect();
        }
    }

    public static float getImageFactor(Resources r) {
        DisplayMetrics metrics = r.getDisplayMetrics();
        final int IMAGE_MAX_SIZE = 3;
        // Float division makes the icon scale with screen density, with 3.0 as the density that
        // leaves it unchanged.
        return metrics.density / IMAGE_MAX_SIZE;
    }

    /**
     * Acts only on API 26+. Both channels are rebuilt if either is missing; if both exist nothing
     * changes, so the title name and importance apply only on creation.
     */
    public static void settingNotificationChannel(Context context, String pushId, String title, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel notificationSoundChannel = notificationManager.getNotificationChannel(SOUND);
                NotificationChannel notificationMuteChannel = notificationManager.getNotificationChannel(MUTE);
                if((notificationSoundChannel == null) || (notificationMuteChannel == null)) {
                    notificationSoundChannel = NotificationChannelFactory.create(SOUND, title, importance);
                    notificationMuteChannel = NotificationChannelFactory.create(MUTE, title, importance);
                    // Setting a null sound and disabling vibration is what makes MUTE silent,
                    // while SOUND keeps the defaults.
                    notificationMuteChannel.setSound(null, null);
                    notificationMuteChannel.enableVibration(false);

                    List<NotificationChannel> channels = new ArrayList<>();
                    channels.add(notificationSoundChannel);
                    channels.add(notificationMuteChannel);
                    notificationManager.deleteNotificationChannel(SOUND);
                    notificationManager.deleteNotificationChannel(MUTE);
                    notificationManager.createNotificationChannels(channels);
                }
            }
        }
    }
}
