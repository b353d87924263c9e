/*
 * Robolectric tests of the portal's bars, keys, links and intro popups, together with the start-up
 * helpers the other portal tests import. startIntro sets consent, privacy and permissions so the
 * intro goes straight to the server. introAnswer waits for the Intent the intro starts for the
 * portal, and open builds the portal from it. follow, request, back and menuKey stand for a page
 * link, the back key and the menu key; idle runs the main looper's due tasks, and waitFor polls
 * while the server thread answers. restartWith swaps the running server for one with extra app.tsv
 * rows. Most checks read the shadow WebView's last loaded URL to see which page or javascript:
 * call a control caused.
 */
package com.elrotec.android.service.toon365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.oblelor.master.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.function.Supplier;

import stubserver.ContentServer;

/** The portal on url_main, its top and bottom bars, the menu key's dialog, back and the exit popup. */
@RunWith(RobolectricTestRunner.class)
public class PortalNavigationTest {
    /** The advertising id Play services would hand the app (there are none here). */
    public static final String AD_ID = "38400000-8cf0-11bd-b23e-10b96e40000d";

    private Application app;
    /**
     * Replaced by restartWith within a test; tearDown stops whichever server is current.
     */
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
    public void portalShowsMainAndItsBarsLoadTheirPages() throws Exception {
        Toon365MainActivity portal = open(introAnswer(app));
        WebView web = portal.findViewById(R.id.toon365_webview);
        String main = app.getString(R.string.url_main);
        // Creating the portal loads url_main.
        assertEquals(main, shadowOf(web).getLastLoadedUrl());
        // what the stand-in serves there to the portal: the catalogue with links into the app
        String page = get(main, web.getSettings().getUserAgentString(), Collections.emptyMap());
        // The catalogue's links carry the view_not scheme followed by a tidx parameter.
        assertTrue(page.contains(app.getString(R.string.scheme_mpcartoon365_view_not) + "tidx="));
        assertTrue(page.contains(app.getString(R.string.url_login)));

        portal.findViewById(R.id.btn_top_search).performClick();
        // Top bar buttons call the page's own JavaScript through loadUrl, rather than loading a
        // page.
        assertEquals("javascript:search_area_view('search_box')", shadowOf(web).getLastLoadedUrl());
        portal.findViewById(R.id.btn_top_quickmenu).performClick();
        // The quick menu button toggles: the first click opens the menu and the second closes it,
        // so the activity tracks whether the menu is open.
        assertEquals("javascript:quick_open('quick_menu')", shadowOf(web).getLastLoadedUrl());
        portal.findViewById(R.id.btn_top_quickmenu).performClick();
        assertEquals("javascript:quick_close('quick_menu')", shadowOf(web).getLastLoadedUrl());
        portal.findViewById(R.id.text_top_title).performClick();
        assertEquals(main, shadowOf(web).getLastLoadedUrl());
        portal.findViewById(R.id.btn_top_study).performClick();
        // getNextStartedActivity removes the Intent from the queue, so the later check at menu02
        // sees a new start.
        assertEquals(MyLibraryActivity.class.getName(), shadowOf(portal).getNextStartedActivity().getComponent().getClassName());

        portal.findViewById(R.id.navi_menu03_vertical_btn).performClick();
        // With the default settings, the vertical bar's mypage buttons load url_mypage1 and
        // url_mypage2.
        assertEquals(app.getString(R.string.url_mypage1), shadowOf(web).getLastLoadedUrl());
        portal.findViewById(R.id.navi_menu04_vertical_btn).performClick();
        assertEquals(app.getString(R.string.url_mypage2), shadowOf(web).getLastLoadedUrl());
        portal.findViewById(R.id.navi_menu01_vertical_btn).performClick();
        assertEquals(main, shadowOf(web).getLastLoadedUrl());
        portal.findViewById(R.id.navi_menu02_vertical_btn).performClick();
        assertEquals(MyLibraryActivity.class.getName(), shadowOf(portal).getNextStartedActivity().getComponent().getClassName());
        // nothing to go back to: the app's end, asked for once more
        portal.findViewById(R.id.navi_menu05_vertical_btn).performClick();
        // On main with no history, menu05 behaves like back: a toast asks for a second press and
        // the activity stays open.
        assertEquals(app.getString(R.string.message_more_backkey_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(portal.isFinishing());
    }

    @Test
    public void myPageButtonsFollowTheCabinetAndZzimSettings() throws Exception {
        // With the cabinet and zzim settings at "N", the horizontal bar's mypage buttons load the
        // novel mypage URLs instead.
        StringUtils.setAppPreferences(app, "SharedPreferences_key_Cabinet_YN", "N");
        StringUtils.setAppPreferences(app, "SharedPreferences_key_Zzim_YN", "N");
        Toon365MainActivity portal = open(introAnswer(app));
        WebView web = portal.findViewById(R.id.toon365_webview);

        portal.findViewById(R.id.navi_menu03_horizontal_btn).performClick();
        assertEquals(app.getString(R.string.url_novel_mypage1), shadowOf(web).getLastLoadedUrl());
        portal.findViewById(R.id.navi_menu04_horizontal_btn).performClick();
        assertEquals(app.getString(R.string.url_novel_mypage2), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void menuKeyDialogRefreshesAndEndsOnlyAfterConfirming() throws Exception {
        Toon365MainActivity portal = open(introAnswer(app));
        WebView web = portal.findViewById(R.id.toon365_webview);

        Dialog menu = menuKey(portal);
        menu.findViewById(R.id.btn_refresh).performClick();
        // Refresh reloads the WebView once and closes the menu dialog.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertFalse(menu.isShowing());

        menuKey(portal).findViewById(R.id.btn_end).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_app_termination_text), shadowOf(confirm).getMessage().toString());
        // The negative button closes the confirmation only; the next idle runs its click and the
        // activity keeps running.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(portal.isFinishing());

        menuKey(portal).findViewById(R.id.btn_end).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(portal.isFinishing());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheApp() throws Exception {
        Toon365MainActivity portal = open(introAnswer(app));
        WebView web = portal.findViewById(R.id.toon365_webview);
        String detail = String.format(app.getString(R.string.url_detail_toon_view), "101");
        // The WebView is on the detail page before the outside link is tried.
        follow(web, detail);

        String outside = "https://example.org/event";
        // A host that is not the portal's makes the client return true and hand the URL to an
        // ACTION_VIEW Intent; the WebView stays on the detail page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(outside)));
        idle();
        Intent started = shadowOf(portal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(outside, started.getDataString());
        assertEquals(detail, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backWalksThePagesThenEndsOnTheSecondPress() throws Exception {
        Toon365MainActivity portal = open(introAnswer(app));
        WebView web = portal.findViewById(R.id.toon365_webview);
        // Runs the client's page-start and page-finished callbacks for the first load before the
        // walk begins.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        String main = app.getString(R.string.url_main);
        String detail = String.format(app.getString(R.string.url_detail_toon_view), "101");
        String novels = app.getString(R.string.url_novel_main);

        // The title reloads main, then two links follow, so the history ends main, detail, novels.
        portal.findViewById(R.id.text_top_title).performClick();
        idle();
        follow(web, detail);
        follow(web, novels);

        // Each back press steps the WebView back one page while there is one.
        back(portal);
        assertEquals(detail, shadowOf(web).getLastLoadedUrl());
        back(portal);
        assertEquals(main, shadowOf(web).getLastLoadedUrl());
        // The third press finds nothing to go back to: only the toast shows, and the activity
        // stays open. The fourth press finishes it.
        back(portal);
        assertEquals(main, shadowOf(web).getLastLoadedUrl());
        assertEquals(app.getString(R.string.message_more_backkey_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(portal.isFinishing());
        back(portal);
        assertTrue(portal.isFinishing());
    }

    @Test
    public void theServersDataTurnsOnTheIntroPopups() throws Exception {
        // Rows appended to app.tsv make the intro answer ask for the old package's removal and for
        // a notice popup with this message.
        restartWith("delete_package", "com.example.oldviewer", "popup_type", "Y", "popup_msg", "Version 2 is out");
        PackageInfo old = new PackageInfo();
        old.packageName = "com.example.oldviewer";
        // Installing the package gives the app an older install to find.
        shadowOf(app.getPackageManager()).installPackage(old);

        Toon365IntroActivity intro = startIntro(app);
        // an older app installed: removing it can wait
        AlertDialog delete = waitFor(PortalNavigationTest::showingAlert);
        // The removal dialog's text is the app's own, checked by its opening sentence.
        assertTrue(shadowOf(delete).getMessage().toString().startsWith("이전 버전의 어플이 설치되어 있습니다."));
        // The negative button puts the removal off; the next idle shows the notice.
        delete.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // then the notice, whose OK opens the store
        AlertDialog update = showingAlert();
        assertEquals("Version 2 is out", shadowOf(update).getMessage().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The notice's OK opens the store page of the app named by that id.
        assertEquals(Uri.parse("market://details?id=com.fendavex.t140905"), shadowOf(intro).getNextStartedActivity().getData());
    }

    @Test
    public void exitPopupShowsAtMostOnceADay() throws Exception {
        // The end popup rows: shown, limited to one per day, with this message.
        restartWith("end_popup_type", "Y", "end_popup_time", "Y", "end_popup_msg", "See you tomorrow");
        Intent intent = introAnswer(app);

        Toon365MainActivity portal = open(intent);
        back(portal);
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("See you tomorrow", shadowOf(popup).getMessage().toString());
        // The day is stored as year, month and day digits; the first back on that day writes it.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(today, StringUtils.getAppPreferences(app, "SharedPreferences_key_Finish_EndView"));
        popup.dismiss();

        // The same day, back shows no new dialog, only the toast, and a further back finishes.
        back(portal);
        assertEquals(popup, ShadowDialog.getLatestDialog());
        assertEquals(app.getString(R.string.message_more_backkey_finish), ShadowToast.getTextOfLatestToast());
        back(portal);
        assertTrue(portal.isFinishing());

        // a day later: the popup again, and its end button ends the app
        String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        StringUtils.setAppPreferences(app, "SharedPreferences_key_Finish_EndView", yesterday);
        Toon365MainActivity next = open(intent);
        back(next);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // A new dialog instance showing proves the popup came back; its positive button ends the
        // app.
        assertTrue(again != popup && again.isShowing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(next.isFinishing());
    }

    // ---- the start, shared with the other portal and bridge tests ----

    /**
     * A returning user's start (consent and privacy given, permissions allowed): the launcher's
     * activity asks the stand-in for the intro answer and builds the portal's Intent from it.
     */
    public static Intent introAnswer(Application app) throws Exception {
        // startIntro returns before the server has answered; waitFor idles until the intro starts
        // the portal.
        Toon365IntroActivity intro = startIntro(app);
        Intent main = waitFor(() -> shadowOf(intro).getNextStartedActivity());
        assertEquals(Toon365MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    private static Toon365IntroActivity startIntro(Application app) throws Exception {
        settleAdvertisingId();
        // With both consents already "Y", neither the consent dialog nor the privacy dialog is
        // shown.
        StringUtils.setAppPreferences(app, "SP_KEY_PERMISSION_CONSENT_YN", "Y");
        StringUtils.setAppPreferences(app, "SP_KEY_PRIVACY_YN", "Y");
        // The permissions are granted beforehand, so the intro starts no TedPermission screen.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.READ_PHONE_STATE);
        // setup runs create, start and resume, which sends the intro's request to the server.
        return Robolectric.buildActivity(Toon365IntroActivity.class).setup().get();
    }

    /** The stand-in again, on a copy of stubs/server/data whose app.tsv ends with these key, value pairs. */
    private void restartWith(String... keyValues) throws Exception {
        // The old server stops first so the new one can bind the same port.
        server.stop();
        Path data = Files.createTempDirectory("data");
        // Copies the three data files from stubs/server/data, read relative to the working
        // directory, into a new temporary directory.
        for (String f : new String[]{"catalogue.tsv", "users.tsv", "app.tsv"}) Files.copy(Paths.get("stubs/server/data", f), data.resolve(f));
        StringBuilder more = new StringBuilder();
        // Arguments are taken in pairs, each written as a tab-separated line; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) more.append(keyValues[i]).append('\t').append(keyValues[i + 1]).append('\n');
        // Appended rows come after the file's own rows.
        Files.write(data.resolve("app.tsv"), more.toString().getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        server = new ContentServer(Uri.parse(app.getString(R.string.api_root_path)).getPort(), data);
        server.startServer();
    }

    private static AlertDialog showingAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives null when the latest dialog is not an AlertDialog or is not showing, so it can
        // serve as a waitFor condition.
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    public static Toon365MainActivity open(Intent main) {
        // Robolectric reports an unbind as a disconnection (Android does not): the billing client
        // would reconnect without end
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        Toon365MainActivity portal = Robolectric.buildActivity(Toon365MainActivity.class, main).setup().get();
        // Runs the work the portal's create posted, such as the first page load, before it is
        // returned.
        idle();
        return portal;
    }

    /**
     * The app asks Play services for the advertising id when it starts; there are none here, so the
     * answer is null. Once that answer is in, the id Play services would give is set.
     */
    private static void settleAdvertisingId() throws Exception {
        // Reads the static advertising_ID field by reflection, because there is no getter.
        Field field = Toon365App.class.getDeclaredField("advertising_ID");
        field.setAccessible(true);
        long end = System.currentTimeMillis() + 10000;
        // Waits at most 10 s, sleeping 20 ms and idling the looper each round, while the field
        // still equals "".
        while ("".equals(field.get(null)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        // Set only after the wait, so the app's lookup has already written its answer and AD_ID is
        // the value left in place.
        Toon365App.setAdvertisingID(RuntimeEnvironment.getApplication(), AD_ID);
    }

    /** A link of the page: the client keeps http(s) for the WebView, which loads it. */
    public static void follow(WebView web, String url) {
        // False means the client leaves the http(s) link to the WebView. The shadow does not
        // navigate on its own, so the next line loads the URL.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(url)));
        web.loadUrl(url);
        idle();
    }

    public static WebResourceRequest request(final String url) {
        // A main-frame GET made with a user gesture and no headers; only the URL varies, which is
        // what the client's checks read.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** A GET as the WebView sends it (its user agent, its cookies), following no redirect. */
    public static String get(String url, String userAgent, Map<String, String> headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // No redirect is followed, so a page that redirects fails the 200 check rather than giving
        // the target's body.
        c.setInstanceFollowRedirects(false);
        c.setRequestProperty("User-Agent", userAgent);
        for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads until read returns -1; the whole body is decoded at the end, so a UTF-8
            // character split across two 8192-byte buffers stays intact.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static Dialog menuKey(Toon365MainActivity portal) {
        // onKeyDown is called directly; the latest dialog is then required to be the showing menu.
        portal.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        return menu;
    }

    private static void back(Toon365MainActivity portal) {
        // The back key must be consumed (true) at every step, including the one that finishes the
        // activity.
        assertTrue(portal.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
    }

    public static void idle() {
        // Runs only the tasks already due and does not move the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper (and its clock) while the server answers, until the value is there. */
    public static <T> T waitFor(Supplier<T> value) {
        // Polls for up to 20 s. Each round sleeps 50 ms for the server thread and advances the
        // looper's clock by 100 ms, so a task posted with a 1 s delay runs after about ten rounds.
        long end = System.currentTimeMillis() + 20000;
        T result = value.get();
        while (result == null && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            result = value.get();
        }
        // A value still null at the deadline fails the test.
        assertNotNull(result);
        return result;
    }
}
