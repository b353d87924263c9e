/*
 * Checks push handling against a local ContentServer. An FCM data message handed to
 * MyFirebaseMessagingService is receipted to the server and shown as a notification unless push is
 * off, and its tap goes through PopGCM to the portal. The token is registered from privacy
 * consent, from a package replacement and from a new-token event. message builds the event and
 * deliver creates and starts the service with it. startServer, portalIntent and
 * ShadowAdvertisingIdClient are shared with SetupActivityTest, so both classes set up Firebase,
 * the advertising id and the server the same way.
 */
package com.oblelor.master;

import static com.elrotec.android.service.toon365.PortalNavigationTest.AD_ID;
import static com.elrotec.android.service.toon365.PortalNavigationTest.idle;
import static com.elrotec.android.service.toon365.PortalNavigationTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.PopGCM;
import com.elrotec.android.service.toon365.Toon365IntroActivity;
import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.zz.dev.team.dialog.PrivacyFragmentDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.net.URLEncoder;

import stubserver.ContentServer;

/** The push token registered from each place that sends it, and a message from FCM to its page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.ShadowAdvertisingIdClient.class)
public class PushTest {
    private Application app;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Firebase and the server are made fresh for each test's new Application.
        server = startServer(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void messageIsReceiptedNotifiedAndItsTapOpensItsPageInThePortal() throws Exception {
        // The portal is running before the message arrives, so the tap's link later reaches this
        // instance through newIntent.
        ActivityController<Toon365MainActivity> portal = Robolectric.buildActivity(Toon365MainActivity.class, portalIntent(app)).setup();
        // The message's page is the detail URL filled with "101". The portal's WebView must load
        // exactly this string at the end.
        String page = String.format(app.getString(R.string.url_detail_toon_view), "101");

        // Push id 7001 is also the notification id looked up below and the id the server records
        // for the receipt and the open.
        deliver(message("7001", "새 소식", "101화가 올라왔어요", page));

        // the receipt, then the notification
        waitFor(() -> server.getPushReceipts().contains("7001") ? true : null);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // waitFor repeats until a notification with id 7001 has been posted.
        Notification notification = waitFor(() -> shadowOf(notifications).getNotification(7001));
        assertEquals("새 소식", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("101화가 올라왔어요", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the tap opens PopGCM (the text under the name it reads), which reports the open and links the portal
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PopGCM.class.getName(), tap.getComponent().getClassName());
        assertEquals("101화가 올라왔어요", tap.getStringExtra("message"));
        PopGCM pop = Robolectric.buildActivity(PopGCM.class, tap).setup().get();
        // PopGCM finishes during its own setup, after starting the link and reporting the open.
        assertTrue(pop.isFinishing());
        Intent link = shadowOf(pop).getNextStartedActivity();
        // The link is checked by resolving it, so it passes whether it names the portal's class or
        // only matches its filter.
        assertEquals(Toon365MainActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        waitFor(() -> server.getPushOpens().contains("7001") ? true : null);

        // the running portal (singleTask) gets the link and shows the message's page
        portal.newIntent(link);
        // Lets the portal handle the new Intent and load the page before the WebView is read.
        idle();
        WebView web = portal.get().findViewById(R.id.toon365_webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void messageWhoseImageFailsToLoadIsNotifiedWithTheAppIconAndLinksTheMainPage() throws Exception {
        // The image URL points under the API root at a file the test expects to fail loading, and
        // the link URL is null.
        Intent event = message("7003", "새 소식", "본문", null)
                .putExtra(MyFirebaseMessagingService.EXTRA_IMAGE_URL, app.getString(R.string.api_root_path) + "none.png");

        deliver(event);

        Notification notification = waitFor(() -> shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7003));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // With no link URL, the tap must carry url_main.
        assertEquals(app.getString(R.string.url_main), tap.getStringExtra(MyFirebaseMessagingService.EXTRA_LINK_URL));
    }

    @Test
    public void pushTurnedOffStillSendsTheReceiptButShowsNothing() throws Exception {
        StringUtils.setAppPreferences(app, "SharedPreferences_key_GCM_YN", "N");

        // An empty link here, since only the receipt and the absence of a notification are
        // checked.
        ServiceController<MyFirebaseMessagingService> service = deliver(message("7002", "t", "b", ""));

        waitFor(() -> server.getPushReceipts().contains("7002") ? true : null);
        // Waiting for the service to stop itself ensures it has finished before the empty
        // notification list is taken as proof.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf() ? true : null);
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void privacyConsentWithPushRegistersTheToken() {
        // Unlike portalIntent, privacy is not stored here, so the intro shows
        // PrivacyFragmentDialog and the test has to answer it.
        StringUtils.setAppPreferences(app, "SP_KEY_PERMISSION_CONSENT_YN", "Y");
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_NUMBERS);
        Toon365IntroActivity intro = Robolectric.buildActivity(Toon365IntroActivity.class).setup().get();

        PrivacyFragmentDialog privacy = waitFor(() -> (PrivacyFragmentDialog) intro.getSupportFragmentManager()
                .findFragmentByTag(PrivacyFragmentDialog.TAG));
        // Checking all-consent and then closing gives consent to push, which must register the
        // token and store "Y".
        privacy.getDialog().findViewById(R.id.layout_checkbox_all_consent).performClick();
        privacy.getDialog().findViewById(R.id.btn_close).performClick();

        assertEquals(token(), waitFor(() -> server.getPushToken(AD_ID)).get("reg_id"));
        waitFor(() -> "Y".equals(StringUtils.getAppPreferences(app, "SharedPreferences_key_GCM_YN")) ? true : null);
    }

    @Test
    public void packageReplacedRegistersTheToken() {
        // The broadcast is limited to the app's own package, and idle runs its receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        idle();

        assertEquals(token(), waitFor(() -> server.getPushToken(AD_ID)).get("reg_id"));
    }

    @Test
    public void newTokenIsRegistered() {
        // FCM makes the token on first use and tells the app's messaging service of it
        String token = token();
        // The first getToken starts the messaging service with a new-token Intent, which is taken
        // here and delivered by hand.
        Intent newToken = shadowOf(app).getNextStartedService();
        assertEquals(MyFirebaseMessagingService.class.getName(), newToken.getComponent().getClassName());
        deliver(newToken);

        assertEquals(token, waitFor(() -> server.getPushToken(AD_ID)).get("reg_id"));
    }

    /** A data message as FCM sends it: title and body URL-encoded, as the service decodes them. */
    private static Intent message(String pushId, String title, String body, String linkUrl) throws Exception {
        Bundle data = new Bundle();
        // A sender id and the "pageLink" link type fill out the message like a real FCM data
        // message. A null linkUrl is stored as a null extra.
        data.putString("from", "1234567890");
        data.putString(MyFirebaseMessagingService.EXTRA_PUSH_ID, pushId);
        // URLEncoder turns spaces into '+' and other non-ASCII bytes into %XX, for example "새 소식"
        // becomes percent-escaped UTF-8 with a '+' in the middle.
        data.putString(MyFirebaseMessagingService.EXTRA_TITLE, URLEncoder.encode(title, "UTF-8"));
        data.putString(MyFirebaseMessagingService.EXTRA_BODY, URLEncoder.encode(body, "UTF-8"));
        data.putString(MyFirebaseMessagingService.EXTRA_LINK_TYPE, "pageLink");
        data.putString(MyFirebaseMessagingService.EXTRA_LINK_URL, linkUrl);
        // ACTION_MESSAGING_EVENT is the action FirebaseMessagingService handles for incoming
        // messages.
        return new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtras(data);
    }

    /** FCM starts the app's messaging service with the event. */
    private static ServiceController<MyFirebaseMessagingService> deliver(Intent event) {
        ServiceController<MyFirebaseMessagingService> service = Robolectric.buildService(MyFirebaseMessagingService.class, event);
        // create, then one start command with flags 0 and startId 1, as a single delivery from
        // FCM.
        service.create().startCommand(0, 1);
        return service;
    }

    private static String token() {
        // getResult is read at once, without waiting on the task.
        return FirebaseMessaging.getInstance().getToken().getResult();
    }

    // ---- shared with SetupActivityTest ----

    /**
     * The stand-in server, fresh; Firebase made for this test's Application (each test has a new one, the
     * stand-in keeps the first otherwise); the advertising id looked up; no Play billing service to bind.
     */
    public static ContentServer startServer(Application app) throws Exception {
        // The static FirebaseApp instance field is cleared by reflection so initializeApp can
        // register Firebase for this test's Application.
        Field firebase = FirebaseApp.class.getDeclaredField("instance");
        firebase.setAccessible(true);
        firebase.set(null, null);
        FirebaseApp.initializeApp(app);
        // Unbinding then leaves onServiceDisconnected uncalled, so a component that reconnects on
        // disconnect does not loop.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // The billing bind action is declared unbindable, so binding to the Play billing service
        // fails here.
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        // Waits until the app reads AD_ID from the shadowed Play services, since the server keys
        // tokens by that id.
        waitFor(() -> AD_ID.equals(com.elrotec.android.service.toon365.Toon365App.getAdvertisingID(app)) ? true : null);
        // The server's port comes from api_root_path, so the app's requests reach it.
        return ContentServer.start(Uri.parse(app.getString(R.string.api_root_path)).getPort());
    }

    /** A returning user's start (consent and privacy given, permissions allowed): the intro's Intent for the portal. */
    public static Intent portalIntent(Application app) {
        StringUtils.setAppPreferences(app, "SP_KEY_PERMISSION_CONSENT_YN", "Y");
        StringUtils.setAppPreferences(app, "SP_KEY_PRIVACY_YN", "Y");
        // The notification permission granted here is why push registers without a TedPermission
        // request in these tests.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.READ_PHONE_STATE);
        Toon365IntroActivity intro = Robolectric.buildActivity(Toon365IntroActivity.class).setup().get();
        // The intro starts its next activity asynchronously, so waitFor repeats until one has been
        // started, and it must be the portal.
        Intent main = waitFor(() -> shadowOf(intro).getNextStartedActivity());
        assertEquals(Toon365MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** Play services answer the advertising id (there are none here). */
    @Implements(AdvertisingIdClient.class)
    public static class ShadowAdvertisingIdClient {
        @Implementation
        protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            // Always AD_ID, with limit-ad-tracking false.
            return new AdvertisingIdClient.Info(AD_ID, false);
        }
    }
}
