/*
 * Drives three portal bridge calls into the screens or clients they reach under Robolectric:
 * Google purchase, Google sign-in and the offerwall. Each test opens the portal with
 * PortalNavigationTest's open and introAnswer and fetches the AndroidWebViewBridge the WebView
 * exposes. A ContentServer runs for each test, and setUp clears the billing manager's static
 * instance so each test builds a new one. Billing progress is read only from the BillingClient
 * lines that ShadowLog records: unavailable counts them and billingUnavailable waits for them.
 * Results are then read from the page's last loaded URL, the member's points on the server and the
 * activities the portal started.
 */
package com.elrotec.android.service.toon365.payment;

import static com.elrotec.android.service.toon365.PortalNavigationTest.idle;
import static com.elrotec.android.service.toon365.PortalNavigationTest.introAnswer;
import static com.elrotec.android.service.toon365.PortalNavigationTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.elrotec.android.service.toon365.util.AndroidWebViewBridge;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.oblelor.master.R;

import net.flexplatform.sdk.FlexOfferwall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.ContentServer;

/**
 * Google Play purchase, Google sign-in, offerwall: each from the portal's bridge call, with
 * the real billing and sign-in clients (no Play services on this host).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayAndOfferwallTest {
    private Application app;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server listens on the port parsed from the app's own api_root_path resource, so the
        // app's requests reach it without any change to the app's settings.
        server = ContentServer.start(Uri.parse(app.getString(R.string.api_root_path)).getPort());
        // the billing manager is one per process; each test is a new start of the app
        Field instance = GoogleInAppManagerV6.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so it is read and written with a null receiver; without this reset
        // a manager built in an earlier test would carry its state into this one.
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void googlePaymentFindsBillingUnavailableAndCreditsNothing() throws Exception {
        // Verbose logging for the BillingClient tag lets the client's messages pass its logging
        // checks and land in ShadowLog, where unavailable counts them.
        ShadowLog.setLoggable("BillingClient", Log.VERBOSE);
        Toon365MainActivity portal = open(introAnswer(app));
        WebView web = portal.findViewById(R.id.toon365_webview);
        // The URL shown after start is kept so later asserts can prove that no call loaded another
        // page.
        String shown = shadowOf(web).getLastLoadedUrl();
        // on start, the owned-purchase recovery asks the real client, which finds no billing service
        billingUnavailable(1);
        assertNull(ShadowDialog.getLatestDialog());

        // The request names member reader1, item point_5000 for amount 5000, and the main page as
        // its return URL.
        bridge(web).showGooglePayment("{\"ITEM_CODE\":\"point_5000\",\"MEMID\":\"reader1\",\"PAYID\":1,\"AMOUNT\":5000,"
                + "\"TRADEID\":\"T100\",\"returnurl\":\"" + app.getString(R.string.url_main) + "\",\"toonidx\":101,\"comicidx\":1001,\"nidx\":0}");
        // Two messages are needed here: the first came from the start-up recovery, the second from
        // this payment request.
        billingUnavailable(2);
        // a setup answer other than OK ends the request: no product query, no dialog, no payment page
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(shown, shadowOf(web).getLastLoadedUrl());
        // The server's balance for member 5001 is still 1000, so nothing was credited.
        assertEquals(1000, server.getPoints("5001"));
    }

    @Test
    public void googleLoginWithNoAccountTellsThePageNothing() throws Exception {
        Toon365MainActivity portal = open(introAnswer(app));
        WebView web = portal.findViewById(R.id.toon365_webview);
        String shown = shadowOf(web).getLastLoadedUrl();

        bridge(web).getGoogleLogin();
        idle();
        // Request code 9001 is the code the portal uses to match the sign-in result when it
        // returns.
        ShadowActivity.IntentForResult signIn = shadowOf(portal).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertEquals(9001, signIn.requestCode);

        // the real sign-in screen: no Google account (nor Play services) here, it fails at once
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn.intent).setup().get();
        idle();
        assertTrue(hub.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hub).getResultCode());
        // Handing the hub's cancelled result back to the portal runs its result handling as the
        // system would after the sign-in screen closes.
        shadowOf(portal).receiveResult(signIn.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        idle();
        // The page keeps the URL it had, so the cancelled sign-in loaded nothing into it.
        assertEquals(shown, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void offerwallOpensWithTheManifestCodeAndReturnsToThePortal() throws Exception {
        // a member, as the portal's login stores one
        app.getSharedPreferences("toon365Check", 0).edit().putString("mids", "reader1").putString("pid", "pass1111")
                .putString("midx", "5001").commit();
        // Loads the stored member into the app before the portal opens, so the offerwall intent
        // can carry midx 5001 as its userkey.
        Toon365App.getLocalUserInfo(app, true);
        Toon365MainActivity portal = open(introAnswer(app));
        WebView web = portal.findViewById(R.id.toon365_webview);
        String shown = shadowOf(web).getLastLoadedUrl();

        bridge(web).showSucommAd();
        idle();
        ShadowActivity.IntentForResult offer = shadowOf(portal).getNextStartedActivityForResult();
        assertNotNull(offer);
        assertEquals(FlexOfferwall.class.getName(), offer.intent.getComponent().getClassName());
        assertEquals("toon365", offer.intent.getStringExtra("offercode"));
        assertEquals("5001", offer.intent.getStringExtra("userkey"));
        assertEquals("", offer.intent.getStringExtra("flexcode"));
        assertEquals("PORTRAIT", offer.intent.getStringExtra("screenMode"));
        assertEquals("0", offer.intent.getStringExtra("paddingTOP"));

        // The real offerwall screen is built from the very intent the portal started.
        FlexOfferwall wall = Robolectric.buildActivity(FlexOfferwall.class, offer.intent).setup().get();
        ViewGroup content = wall.findViewById(android.R.id.content);
        ((LinearLayout) content.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(wall.isFinishing());
        // The wall's result goes back to the portal; the portal must neither finish nor load
        // another page.
        shadowOf(portal).receiveResult(offer.intent, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
        idle();
        assertFalse(portal.isFinishing());
        assertEquals(shown, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void offerwallStaysClosedWhenThePhonePermissionIsDenied() throws Exception {
        Toon365MainActivity portal = open(introAnswer(app));
        WebView web = portal.findViewById(R.id.toon365_webview);
        // The permission is denied only after the portal has opened, so start-up ran with it still
        // granted.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_NUMBERS);

        bridge(web).showSucommAd();
        idle();
        Intent ask = shadowOf(portal).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        TedPermissionActivity permission = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        // The refusal is delivered straight to the permission screen's callback, as the system
        // would deliver it after the user declines.
        permission.onRequestPermissionsResult(10, new String[]{Manifest.permission.READ_PHONE_NUMBERS},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.message_permission_denied_phone), shadowOf(denied).getMessage().toString());
        // The negative button of the denial dialog ends the request, and the permission screen
        // finishes.
        denied.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(permission.isFinishing());
        ShadowActivity.IntentForResult started;
        // Each activity the portal started for a result is drained, and none of them may be the
        // offerwall.
        while ((started = shadowOf(portal).getNextStartedActivityForResult()) != null) {
            assertFalse(String.valueOf(started.intent.getComponent()).contains(FlexOfferwall.class.getName()));
        }
    }

    /**
     * The bridge is looked up under the name from the android_webview_bridge_name resource, the
     * name the page calls it by.
     */
    private static AndroidWebViewBridge bridge(WebView web) {
        return (AndroidWebViewBridge) shadowOf(web).getJavascriptInterface(web.getContext().getString(R.string.android_webview_bridge_name));
    }

    /** Idles the main looper until the real billing client has told so many times that it finds no service. */
    private static void billingUnavailable(int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (unavailable() < count && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(unavailable() >= count);
        idle();
    }

    /**
     * Counts only log lines whose message matches this text exactly.
     */
    private static long unavailable() {
        return ShadowLog.getLogsForTag("BillingClient").stream()
                .filter(item -> item.msg.equals("Billing service unavailable on device.")).count();
    }
}
