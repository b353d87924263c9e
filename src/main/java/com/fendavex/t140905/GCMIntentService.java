/*
 * Handles GCM callbacks: an incoming push becomes a custom notification unless the GCM preference
 * says otherwise, and the server is then told the push arrived. Registration and unregistration
 * call server endpoints and record the outcome in GCMRegistrar and in the preference that
 * onMessage reads. Each server call builds a new NetworkThread, stores it in the networkThread
 * field, gives it a main-looper Handler and starts it, so result callbacks run on the main thread.
 */
package com.fendavex.t140905;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.PopGCM;
import com.elrotec.android.service.toon365.Toon365App;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String tag = "GCMIntentService";
	
	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";	// Place here your Google project id
	/**
	 * Replaced by a new instance on every server call, so it refers only to the latest request.
	 */
	private NetworkThread networkThread = new NetworkThread();

	public GCMIntentService() {
		this(SENDER_ID);
	}
	
	public GCMIntentService(String senderId) {
		super(senderId);
	}
	
	@Override
	protected void onMessage(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        for(String key : b.keySet()) {
        	b.get(key).toString();
        }
        String gcmYN = StringUtils.getAppPreferences(context, "SharedPreferences_key_GCM_YN");
        // An unset preference or "Y" in any case shows the notification, while "N", written after
        // unregistering, suppresses it; for example "y" shows and "N" drops the push.
        if(TextUtils.isEmpty(gcmYN) || gcmYN.equalsIgnoreCase("Y")) {
        	generateNotification(context, intent);
        }
	}

	@Override
	protected void onError(Context arg0, String arg1) {
	}
	
	@Override
	protected void onRegistered(final Context context, String regId) {
		// Format arguments are positional: device id, registration id, market, encrypted phone
		// number and app path must match the placeholder order of api_gcm_register_json.
		String registerUrl = String.format(getString(
				R.string.api_gcm_register_json),
				AndroidUtil.getDeviceId(context),
				regId,
				Toon365App.CURRENT_MARKET,
				Toon365App.getEnctypedPhoneNum(true),
				context.getString(R.string.gcm_app_path)
				);
		
			networkThread = new NetworkThread();
			// Binding the Handler to the main looper makes the preference and GCMRegistrar updates
			// run on the main thread, whatever thread the request finishes on.
			networkThread.setHandler(new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case R.id.received_succeeded:
						GCMRegistrar.setRegisteredOnServer(context, true);
						// Writing "Y" re-enables notifications in onMessage once a registration
						// succeeds.
						StringUtils.setAppPreferences(context, "SharedPreferences_key_GCM_YN", "Y");
						if(BuildConfig.DEBUG) LogUtil.log("GCM 등록키 성공 : ");
						break;
					// Failure is only logged; the registered-on-server flag and the preference
					// keep their previous values.
					case R.id.received_failed:
						if(BuildConfig.DEBUG) LogUtil.log("GCM 등록키 실패 : ");
						break;
					default:
						break;
					}
				}
			});
			networkThread.setHttpMethod("GET");
			networkThread.setReqUrl(registerUrl);
			networkThread.setUserAgent(Toon365App.getUserAgent());
			networkThread.start();
	}
	
	@Override
	protected void onUnregistered(final Context context, String regId) {
		// Takes three positional arguments: device id, registration id and app path.
		String unregisterUrl = String.format(getString(
				R.string.api_gcm_unregister_json),
				AndroidUtil.getDeviceId(context),
				regId,
				context.getString(R.string.gcm_app_path)
				);

			networkThread = new NetworkThread();
			networkThread.setHandler(new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// Only success is handled; a failed unregistration leaves the server flag and
					// the preference unchanged.
					switch (msg.what) {
					case R.id.received_succeeded:
						GCMRegistrar.setRegisteredOnServer(context, false);
						// Writing "N" makes onMessage drop later pushes until a registration
						// succeeds again.
						StringUtils.setAppPreferences(context, "SharedPreferences_key_GCM_YN", "N");
						break;
					default:
						break;
					}
				}
			});
			networkThread.setHttpMethod("GET");
			networkThread.setReqUrl(unregisterUrl);
			networkThread.setUserAgent(Toon365App.getUserAgent());
			networkThread.start();
	}

	private void showMessage(Context context, Intent intent) {
		String pushId = intent.getStringExtra("pushId");
		
		String gmcMessage = null;
		try {
			// URL-decoding turns escapes and plus signs into text, e.g. "a+b%21" becomes "a b!",
			// before the text is used as ticker and extra.
			gmcMessage = URLDecoder.decode(intent.getStringExtra("message"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent goIntent = new Intent(context, PopGCM.class);
        goIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        goIntent.putExtra("pushId", intent.getStringExtra("pushId"));
        goIntent.putExtra("message", gmcMessage);
        goIntent.putExtra("linkType", intent.getStringExtra("linkType"));
        goIntent.putExtra("linkUrl", intent.getStringExtra("linkUrl"));
        
        // The notification's intent is a copy with popupShow set to false, which leaves goIntent
        // itself without that extra.
        Intent popIntent = (Intent) goIntent.clone();
        popIntent.putExtra("popupShow", false);
        // Request code 0 with FLAG_UPDATE_CURRENT means each new push overwrites the extras of the
        // single pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, popIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification();
        notification.icon = R.drawable.icon;
        notification.tickerText = gmcMessage;
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context, context.getString(R.string.app_name), gmcMessage, pendingIntent);
		// The fixed id 0 means each push replaces the previous notification from this method
		// instead of adding another.
		notificationManager.cancel(0);
        notificationManager.notify(0, notification);
        gcmReceive(intent.getStringExtra("pushId"));
	}
	
	private void gcmReceive(String pushId) {
		// The pushId is put into api_gcm_receive_json to report to the server that this push was
		// received.
		String url = String.format(getString(R.string.api_gcm_receive_json), pushId);

			networkThread = new NetworkThread();
			// The handler ignores every message, so the result of the acknowledgement has no
			// effect on the app.
			networkThread.setHandler(new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					default:
						break;
					}
				}
			});
			networkThread.setHttpMethod("GET");
			networkThread.setReqUrl(url);
			networkThread.setUserAgent(Toon365App.getUserAgent());
			networkThread.start();
	}
    
    @SuppressLint("NewApi") @SuppressWarnings("deprecation")
	private void generateNotification(Context context, Intent intent) {
    	// Any exception while building or posting, such as a missing title extra or a non-numeric
    	// pushId, ends in the empty catch below, so neither the notification nor the receipt call
    	// happens.
    	try {
			String pushId = intent.getStringExtra("pushId");
			String gmcMessage = null;
			String title = null;
			
			try {
				gmcMessage = URLDecoder.decode(intent.getStringExtra("message"), "UTF-8");
				title = URLDecoder.decode(intent.getStringExtra("title"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String linkType = intent.getStringExtra("linkType");
			String linkUrl = intent.getStringExtra("linkUrl");
			String imgUrl = intent.getStringExtra("imgUrl");
			String bigImgUrl = intent.getStringExtra("bigImgUrl");
			
            if(BuildConfig.DEBUG) LogUtil.log("generateNotification pushId = "+pushId
            		+", gmcMessage = "+gmcMessage
            		+", linkType = "+linkType
            		+", linkUrl = "+linkUrl
            		+", title = "+title
            		+", imgUrl = "+imgUrl
            		+", bigImgUrl = "+bigImgUrl);

            // Newlines are stripped so the message reads as one line, e.g. "a\nb" becomes "ab".
            gmcMessage = gmcMessage.replaceAll("\n", "");
            // Without a linkUrl the tap opens url_main, and an empty title falls back to the app
            // name.
            if(linkUrl == null)
               linkUrl = context.getString(R.string.url_main);
            if(title.equalsIgnoreCase(""))
               title = context.getString(R.string.app_name);
            
            Bitmap bigImage = null;
            // Images are downloaded inline on the thread running onMessage, so a slow image server
            // delays the notification.
            if(bigImgUrl != null && !bigImgUrl.equalsIgnoreCase(""))
            	bigImage = getBitmapFromURL(bigImgUrl);

            Bitmap largeIcon = null;
            // A missing imgUrl uses the app icon as the large icon; a failed download leaves the
            // large icon null.
            if(imgUrl != null && !imgUrl.equalsIgnoreCase(""))
            	largeIcon = getBitmapFromURL(imgUrl);
            else
            	largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
            
            int androidSdkVersion = Build.VERSION.SDK_INT;
            if(BuildConfig.DEBUG) LogUtil.log("androidSdkVersion = " + androidSdkVersion);
			Intent notificationIntent = new Intent(context, PopGCM.class);
	        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
	        notificationIntent.putExtra("pushId", intent.getStringExtra("pushId"));
	        notificationIntent.putExtra("message", gmcMessage);
	        notificationIntent.putExtra("linkType", intent.getStringExtra("linkType"));
	        notificationIntent.putExtra("linkUrl", linkUrl);
	        notificationIntent.putExtra("popupShow", false);
			// The pushId must parse as an int, because it serves as both request code and
			// notification id, so each push, e.g. "42", gets its own PendingIntent and
			// notification 42; a non-numeric pushId throws here.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.valueOf(pushId), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			RemoteViews remoteViewsNormal = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.row_notification_gcm_normal);
			remoteViewsNormal.setImageViewBitmap(R.id.notification_icon, largeIcon);
			remoteViewsNormal.setTextViewText(R.id.notification_title, title);
			remoteViewsNormal.setTextViewText(R.id.notification_message, gmcMessage);
			// The pattern puts the AM/PM marker before a 24-hour time in the default locale, e.g.
			// "PM 14:05".
			remoteViewsNormal.setTextViewText(R.id.notification_time, new SimpleDateFormat("a HH:mm").format(new Date()));
			
			RemoteViews remoteViewsBigStyle = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.row_notification_gcm_bigpictrestyle);
			remoteViewsBigStyle.setImageViewBitmap(R.id.notification_icon, largeIcon);
			remoteViewsBigStyle.setTextViewText(R.id.notification_title, title);
			remoteViewsBigStyle.setTextViewText(R.id.notification_message, gmcMessage);
			remoteViewsBigStyle.setTextViewText(R.id.notification_time, new SimpleDateFormat("a HH:mm").format(new Date()));
			// The big-picture view is made visible only when a big image was downloaded.
			if(bigImage != null){
				remoteViewsBigStyle.setImageViewBitmap(R.id.notification_bigpicture_imageview, bigImage);
				remoteViewsBigStyle.setViewVisibility(R.id.notification_bigpicture_imageview, View.VISIBLE);
			}

			Notification notification;
			NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context);
			notiBuilder.setSmallIcon(R.drawable.icon);
			notiBuilder.setContentTitle(title);
			notiBuilder.setContentText(gmcMessage);
			// Auto-cancel is off on the builder, but FLAG_AUTO_CANCEL is added after build(), so
			// tapping still dismisses the notification.
			notiBuilder.setAutoCancel(false);
			notiBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
			
			// On API 16 and up, the builder also gets a ticker and the big-style layout as its
			// content.
			if(androidSdkVersion >= 16){
				notiBuilder.setTicker(title);
				notiBuilder.setContent(remoteViewsBigStyle);
            }
        
			notification = notiBuilder.build();
			notification.contentIntent = pendingIntent;
			// Because this is assigned after build(), it replaces any content set on the builder,
			// so the collapsed view is always the normal layout.
			notification.contentView = remoteViewsNormal;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

			// The expanded layout is attached only on API 16 and up, and only when a big image
			// exists; otherwise the notification has no expanded view.
			if(androidSdkVersion >= 16){
				if(bigImage != null){
					notification.bigContentView = remoteViewsBigStyle;
				}
			}

            
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(Integer.valueOf(pushId), notification);
	        
	        gcmReceive(intent.getStringExtra("pushId"));
		} catch (Exception e) {
			
		}
	}
	
    /* url 상의 이미지 존재 시 비트맵화하여 반환함 */
    public static Bitmap getBitmapFromURL(String strURL) {
        // Fetches and decodes an image over HTTP while blocking the caller; the result is null
        // after an IOException or when BitmapFactory cannot decode the data.
        Bitmap myBitmap = null;
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(strURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
          } catch (IOException e) {
            e.printStackTrace();
            return null;
          } finally {
            // The stream and the connection are released here, including on the early null return.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
          }
        return myBitmap;
    }
    
	
}
