/*
 * Makes each AndroidWebViewBridge call the way a page does, on a separate JavaBridge thread
 * through call, then idles the main looper so the portal can act on the UI thread. The first test
 * walks through progress dialogs, page loads, the setup screen, other apps, browsers, device
 * values, permissions and the calls that finish the portal. The second proves that the bridge's
 * viewer, login and logout calls open the same screens with the same messages as the matching
 * links. It also checks that the ad, sign-in and payment calls leave their messages queued on the
 * portal's handlers. Results are read from the WebView's last loaded URL, the intents the portal
 * started and ShadowDialog.
 */
package com.elrotec.android.service.toon365.util;

import static com.elrotec.android.service.toon365.PortalNavigationTest.AD_ID;
import static com.elrotec.android.service.toon365.PortalNavigationTest.idle;
import static com.elrotec.android.service.toon365.PortalNavigationTest.introAnswer;
import static com.elrotec.android.service.toon365.PortalNavigationTest.open;
import static com.elrotec.android.service.toon365.PortalNavigationTest.request;
import static com.elrotec.android.service.toon365.util.AndroidBridgeTest.decryptAsTheServer;
import static com.elrotec.android.service.toon365.util.AndroidBridgeTest.onBridgeThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.elrotec.android.service.comicviewer.ComicViewFileListActivity;
import com.elrotec.android.service.comicviewer.message.IntroResMessage;
import com.elrotec.android.service.comicviewer.message.Toon365ViewResMessage;
import com.elrotec.android.service.toon365.NovelViewActivity;
import com.elrotec.android.service.toon365.PortalLoginTest;
import com.elrotec.android.service.toon365.PortalNavigationTest;
import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.elrotec.android.zzangnovel.SetupActivity;
import com.elrotec.android.zzangnovel.message.Toon365NovelViewResMessage;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.oblelor.master.R;
import com.zz.dev.team.epub.webviewer.EpubWebViewerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ContentServer;

/** The page's AndroidWebViewBridge, each call made as a page makes it (on the bridge thread). */
@RunWith(RobolectricTestRunner.class)
public class AndroidWebViewBridgeTest {
    private Application app;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ContentServer.start(Uri.parse(app.getString(R.string.api_root_path)).getPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageCallsOpenPagesScreensIntentsDialogsAndDeviceValues() throws Exception {
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("01055556666");
        // A known ANDROID_ID, so the uuid that getPhoneDeviceInfo hands the page can be compared
        // exactly.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Intent start = introAnswer(app);
        Toon365MainActivity portal = open(start);
        WebView web = portal.findViewById(R.id.toon365_webview);
        AndroidWebViewBridge bridge = bridge(web);
        String main = app.getString(R.string.url_main);
        // The detail page for toon 101, used below as the URL kept in the WebView's tag.
        String detail = String.format(app.getString(R.string.url_detail_toon_view), "101");

        // progress dialogs: shown and closed on the UI thread, not on the page's
        call(bridge::dismissCircleProgressDialog); // one an earlier page left open
        idle();
        // The latest dialog before the show call, so the next check can tell whether a new one
        // appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        call(bridge::showCircleProgressDialog);
        // Showing is posted to the UI thread: right after the call the latest dialog is unchanged,
        // and it appears only after idle.
        assertSame(before, ShadowDialog.getLatestDialog());
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertEquals(app.getString(R.string.message_downloading), shadowOf((ProgressDialog) progress).getMessage().toString());
        call(bridge::showMp3CircleProgressDialog);
        idle();
        // The mp3 call reuses the dialog that is already showing and only changes its message.
        assertEquals(app.getString(R.string.message_loading_wait), shadowOf((ProgressDialog) progress).getMessage().toString());
        call(bridge::dismissCircleProgressDialog);
        // Dismissing is posted too, so the dialog stays up until the looper runs.
        assertTrue(progress.isShowing());
        idle();
        assertFalse(progress.isShowing());

        // pages
        call(bridge::homeLoad);
        idle();
        assertEquals(main, shadowOf(web).getLastLoadedUrl());
        // orgUrlReload reloads the URL kept in the WebView's tag; the load is posted, so before
        // idle the main page is still the last one loaded.
        web.setTag(detail);
        call(bridge::orgUrlReload);
        assertEquals(main, shadowOf(web).getLastLoadedUrl());
        idle();
        assertEquals(detail, shadowOf(web).getLastLoadedUrl());
        call(() -> bridge.moveWebUrl(main));
        idle();
        assertEquals(main, shadowOf(web).getLastLoadedUrl());

        // the setup screen, with the intro answer
        call(() -> bridge.showSetupActivity("1.0.0"));
        Intent setup = shadowOf(portal).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), setup.getComponent().getClassName());
        // The setup screen is started with exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, setup.getFlags());
        // The intro answer from the start intent is passed on, so its login type reaches the setup
        // screen.
        assertEquals(((IntroResMessage) start.getSerializableExtra("introResMessage")).getLoginType(),
                ((IntroResMessage) setup.getSerializableExtra("introResMessage")).getLoginType());

        // another app: opened when installed and asked to, the page told either way
        call(() -> bridge.toonLaunchAPP("Y", app.getPackageName(), "otherapp://open?x=1"));
        Intent other = shadowOf(portal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(Uri.parse("otherapp://open?x=1"), other.getData());
        idle();
        assertEquals("javascript:ToonAppCheckReturn('Y')", shadowOf(web).getLastLoadedUrl());
        // An unknown package starts nothing, and the page is told 'N'.
        call(() -> bridge.toonLaunchAPP("Y", "no.such.app", "otherapp://open"));
        assertNull(shadowOf(portal).getNextStartedActivity());
        idle();
        assertEquals("javascript:ToonAppCheckReturn('N')", shadowOf(web).getLastLoadedUrl());
        // With "N" nothing is opened, yet the page still hears 'Y', which the installed package
        // gives.
        call(() -> bridge.toonLaunchAPP("N", app.getPackageName(), "otherapp://open"));
        assertNull(shadowOf(portal).getNextStartedActivity());
        idle();
        assertEquals("javascript:ToonAppCheckReturn('Y')", shadowOf(web).getLastLoadedUrl());

        // a browser over the portal
        call(() -> bridge.showWebBrowser("https://example.org/notice"));
        Intent browser = shadowOf(portal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.org/notice"), browser.getData());
        // showWebBrowser keeps the portal running, unlike launchWebBrowser below.
        assertFalse(portal.isFinishing());

        // device values: the uuid, and the model encrypted as the server decrypts it
        call(bridge::getPhoneDeviceInfo);
        idle();
        // The expected URL has a newline between the function name and its parenthesis; group 1 is
        // the uuid and group 2 is the encrypted model.
        Matcher info = Pattern.compile("javascript:setPhoneDeviceInfo\n\\('Y', '([^']*)', '([^']*)'\\)")
                .matcher(shadowOf(web).getLastLoadedUrl());
        // The URL is the failure message, so a mismatch shows what was actually loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), info.matches());
        assertEquals("9774d56d682e549c", info.group(1));
        assertEquals(Build.MODEL, decryptAsTheServer(server, info.group(2)));

        // permissions: allowed, so the page gets its values
        assertEquals("Y", onBridgeThread(bridge::checkPermissionPhoneState));
        assertEquals("Y", onBridgeThread(bridge::checkPermissionExternalPhoneState));
        // With the permission granted, the page is handed the encrypted number through
        // setEncryptPhoneNumber, and the server decrypts it back to the number set above.
        call(bridge::getPermissionEncryptPhoneNumber);
        idle();
        Matcher phone = Pattern.compile("javascript:setEncryptPhoneNumber\\('([^']*)'\\)").matcher(shadowOf(web).getLastLoadedUrl());
        assertTrue(phone.matches());
        assertEquals("01055556666", decryptAsTheServer(server, phone.group(1)));
        call(bridge::getPermissionEncryptDeviceId);
        idle();
        // The device id reaches the page as the advertising id, not encrypted.
        assertEquals("javascript:setEncryptDeviceId('" + AD_ID + "')", shadowOf(web).getLastLoadedUrl());
        // refused: "N" at once, and the permissions asked for
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_NUMBERS);
        // A refused check answers "N" at once; the permission screen is started only after idle.
        assertEquals("N", onBridgeThread(bridge::checkPermissionPhoneState));
        assertEquals("N", onBridgeThread(bridge::checkPermissionExternalPhoneState));
        idle();
        Intent ask = shadowOf(portal).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        // Only READ_PHONE_NUMBERS is asked for.
        assertEquals(Collections.singletonList(Manifest.permission.READ_PHONE_NUMBERS),
                Arrays.asList(ask.getStringArrayExtra("permissions")));

        // calls that leave the portal
        call(() -> bridge.launchWebBrowser("https://example.org/event"));
        assertEquals(Uri.parse("https://example.org/event"), shadowOf(portal).getNextStartedActivity().getData());
        // launchWebBrowser finishes the portal, so the calls below each open a fresh portal from
        // the same start intent.
        assertTrue(portal.isFinishing());
        Toon365MainActivity second = open(start);
        call(() -> bridge(second.findViewById(R.id.toon365_webview)).launchMarket("com.example.reader"));
        // The market URI is built from the package name given.
        assertEquals(Uri.parse("market://details?id=com.example.reader"), shadowOf(second).getNextStartedActivity().getData());
        assertTrue(second.isFinishing());
        Toon365MainActivity third = open(start);
        call(bridge(third.findViewById(R.id.toon365_webview))::activityFinish);
        assertTrue(third.isFinishing());
    }

    @Test
    public void viewerLoginAndAppCallsPostTheSameMessagesAsTheLinks() throws Exception {
        Toon365MainActivity portal = open(introAnswer(app));
        WebView web = portal.findViewById(R.id.toon365_webview);
        AndroidWebViewBridge bridge = bridge(web);
        String ua = web.getSettings().getUserAgentString();
        // The pages are fetched from the server with the WebView's user agent, so their links are
        // the ones the portal would show.
        String comics = PortalNavigationTest.get(app.getString(R.string.url_main), ua, Collections.emptyMap());
        String novels = PortalNavigationTest.get(app.getString(R.string.url_novel_main), ua, Collections.emptyMap());

        String freeComic = payload(comics, app.getString(R.string.scheme_mpcartoon365_view_not));
        String viewNot = viaLink(portal, web, app.getString(R.string.scheme_mpcartoon365_view_not) + freeComic);
        // The link and both bridge calls must produce the same viewer string from opened, which
        // covers the class and every id in the message.
        assertEquals(viewNot, viaBridge(portal, () -> bridge.showNotMemberView(freeComic)));
        assertEquals(viewNot, viaBridge(portal, () -> bridge.showComicViewNoUser(freeComic)));
        String view = viaLink(portal, web, app.getString(R.string.scheme_mpcartoon365_view) + freeComic);
        assertEquals(view, viaBridge(portal, () -> bridge.showComicView(freeComic)));
        // The free comic opens in the file-list viewer for toon 101.
        assertTrue(view.startsWith(ComicViewFileListActivity.class.getName() + " 101 "));

        String novel = payload(novels, app.getString(R.string.scheme_novel365_novel_view));
        String novelView = viaLink(portal, web, app.getString(R.string.scheme_novel365_novel_view) + novel);
        assertEquals(novelView, viaBridge(portal, () -> bridge.showNovelView(novel)));
        assertEquals(novelView, viaBridge(portal, () -> bridge.showNovelViewNoUser(novel)));
        assertTrue(novelView.startsWith(NovelViewActivity.class.getName() + " 201 "));
        String epub = payload(novels, app.getString(R.string.scheme_novel365_novel_view_epub));
        String epubView = viaLink(portal, web, app.getString(R.string.scheme_novel365_novel_view_epub) + epub);
        assertEquals(epubView, viaBridge(portal, () -> bridge.showEpubView(epub)));
        assertEquals(epubView, viaBridge(portal, () -> bridge.showEpubViewNoUser(epub)));
        assertTrue(epubView.startsWith(EpubWebViewerActivity.class.getName() + " 301 "));

        // login and logout with the payloads of the login and logout links
        String loginLink = PortalLoginTest.logIn(web, "reader1", "pass1111");
        // The login payload is the link minus its scheme prefix, with %22 turned back into double
        // quotes so setLogin gets plain JSON.
        call(() -> bridge.setLogin(loginLink.substring(app.getString(R.string.scheme_mpcartoon365_login).length()).replace("%22", "\"")));
        // setLogin only queues the login message; the member is stored once idle runs it.
        assertTrue(portal.mainHandler.hasMessages(Toon365MainActivity.MSG_WHAT_SCHEME_LOGIN));
        idle();
        assertEquals("5001", app.getSharedPreferences("toon365Check", 0).getString("midx", ""));
        call(() -> bridge.setLogout("{\"returnUrl\":\"" + app.getString(R.string.url_novel_main) + "\"}"));
        assertTrue(portal.mainHandler.hasMessages(Toon365MainActivity.MSG_WHAT_SCHEME_LOGOUT));
        idle();
        // After logout midx reads as empty, and the page goes to the returnUrl from the logout
        // payload.
        assertEquals("", app.getSharedPreferences("toon365Check", 0).getString("midx", ""));
        assertEquals(app.getString(R.string.url_novel_main), shadowOf(web).getLastLoadedUrl());

        // ads, Google sign-in and Google Play: each posts its message to the portal
        call(bridge::showTnkAd);
        call(bridge::showAdSyncAd);
        call(bridge::showTapJoyAd);
        call(bridge::showSucommAd);
        call(bridge::getGoogleLogin);
        call(() -> bridge.showGooglePayment("{\"ITEM_CODE\":\"point_1000\"}"));
        // These messages are checked without idling, so they are still queued: the four ad calls
        // and the sign-in go to mHandler.
        for (int what : new int[]{Toon365MainActivity.MSG_WHAT_TNK_AD, Toon365MainActivity.MSG_WHAT_AD_SYNC,
                Toon365MainActivity.MSG_WHAT_TAPJOY_AD, Toon365MainActivity.MSG_WHAT_SUCOMM_AD, Toon365MainActivity.MSG_WHAT_GOOGLE_LOGIN}) {
            assertTrue(String.valueOf(what), portal.mHandler.hasMessages(what));
        }
        // The payment request goes to mainHandler instead of mHandler.
        assertTrue(portal.mainHandler.hasMessages(Toon365MainActivity.MSG_WHAT_GOOGLE_IN_APP_REQUEST));
    }

    private AndroidWebViewBridge bridge(WebView web) {
        return (AndroidWebViewBridge) shadowOf(web).getJavascriptInterface(app.getString(R.string.android_webview_bridge_name));
    }

    /**
     * Wraps a void call as a Callable, so it runs on the bridge thread and the caller waits for it
     * to finish.
     */
    private static void call(Runnable pageCall) throws Exception {
        onBridgeThread((Callable<Void>) () -> {
            pageCall.run();
            return null;
        });
    }

    /** The payload of the page's first link with this prefix. */
    private static String payload(String page, String prefix) {
        // Pattern.quote makes the prefix match literally; the payload runs up to the next double
        // quote.
        Matcher m = Pattern.compile(Pattern.quote(prefix) + "([^\"]+)").matcher(page);
        assertTrue(prefix, m.find());
        return m.group(1);
    }

    private static String viaLink(Toon365MainActivity portal, WebView web, String url) {
        // The portal's WebViewClient must claim the link by returning true; the screen it starts
        // is then read once the looper has run.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(url)));
        idle();
        return opened(portal);
    }

    private static String viaBridge(Toon365MainActivity portal, Runnable pageCall) throws Exception {
        call(pageCall);
        idle();
        return opened(portal);
    }

    /** The viewer started and the volume it was given. */
    private static String opened(Toon365MainActivity portal) {
        Intent intent = shadowOf(portal).getNextStartedActivity();
        assertNotNull(intent);
        Object extra = intent.getSerializableExtra("toon365ViewResMessage");
        if (extra instanceof Toon365ViewResMessage) {
            Toon365ViewResMessage m = (Toon365ViewResMessage) extra;
            return intent.getComponent().getClassName() + " " + m.getTidx() + " " + m.getVidx() + " " + m.getGidx() + " " + m.getTaster();
        }
        Toon365NovelViewResMessage m = (Toon365NovelViewResMessage) intent.getSerializableExtra("zzangViewResMessage");
        return intent.getComponent().getClassName() + " " + m.getNidx() + " " + m.getVidx() + " " + m.getGidx() + " " + m.getTaster();
    }
}
