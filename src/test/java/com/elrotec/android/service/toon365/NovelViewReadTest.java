/*
 * Opens a novel volume the way the portal does, by passing a novel-scheme URL to its
 * WebViewClient, and checks reading it from the ContentServer. The tests cover the list text, the
 * encrypted copy kept on disk, page turns by volume key and tap, and the result returned on back.
 * They also cover previews and their purchase, persisted view settings, and reading the kept copy
 * with no server. The static helpers are shared by the other viewer tests: startAs resets login,
 * storage and the library database, followNovelLink and open start the activities, and idle and
 * waitUntil step Robolectric's main looper while background loads finish.
 */
package com.elrotec.android.service.toon365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elrotec.android.service.comicviewer.object.data.MyLibraryExternalDBClass;
import com.elrotec.android.service.comicviewer.security.StringEncrypter;
import com.oblelor.master.R;
import com.zz.dev.team.dialog.BeforeAfterPaymentSelectableDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ContentServer;

/**
 * A novel volume opened from the portal's novel link and read from the stand-in server. The
 * static helpers are shared by the other NovelView*Test classes.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelViewReadTest {
    /**
     * NOVEL is the novel and FREE its volume stored as file v1. PAID is the volume in file v2,
     * which the preview test buys.
     */
    static final String NOVEL = "201", FREE = "2011", PAID = "2012";
    /**
     * The payload appended to the novel-view scheme: novel 201, volume 2011, gidx 7 and taster N;
     * the preview test passes taster=Y instead.
     */
    static final String VOLUME_1 = "nidx=201:vidx=2011:gidx=7:taster=N";

    /** The portal the last link was followed from. */
    static ActivityController<Toon365MainActivity> portal;

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = startAs("reader1", "pass1111", "5001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ------------------------------------------------------------------ helpers

    /** The user logged in (null: a guest), free space for the viewer's check, the library DB of this run, the server. */
    static ContentServer startAs(String id, String pw, String midx) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);        // a finger's window
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);   // else the billing client reconnects forever
        // Registers plenty of free space for the files directory, so the viewer's storage check
        // passes.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        // Resets the MyLibraryExternalDBClass singleton by reflection, so this run opens its own
        // library database instead of one cached by an earlier test.
        Field instance = MyLibraryExternalDBClass.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // With a null id the login preferences are cleared, giving a guest; otherwise id, pw and
        // midx are saved.
        if (id == null) Toon365App.clearLoginPrerferences(app);
        else Toon365App.saveLoginPrerferences(app, id, pw, midx);
        // Started after the login is set, always on the same default port, so every test has to
        // stop it before the next one starts.
        return ContentServer.start(ContentServer.DEFAULT_PORT);
    }

    static void idle() {
        // Runs the main-looper tasks due within the next 50 ms of paused clock; a single call is
        // one step, so callers repeat it while other threads work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Polls with real sleeps because downloads run on other threads, and fails the test after 20 s
     * of wall-clock time.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idle();
            Thread.sleep(20);
        }
        // Four more steps let the work that follows the condition, such as layout or a dialog,
        // finish before the caller asserts.
        for (int i = 0; i < 4; i++) idle();
    }

    /** Hands the portal's novel link to its WebViewClient; returns the viewer intent it starts. */
    static Intent followNovelLink(String payload) {
        // Builds a fresh portal on each call and replaces the static field, so later receiveResult
        // or newIntent calls reach this portal.
        portal = Robolectric.buildActivity(Toon365MainActivity.class).setup();
        Toon365MainActivity main = portal.get();
        WebView web = main.findViewById(R.id.toon365_webview);
        // The client must report that it handled the link; the viewer it starts is only recorded,
        // not launched.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                main.getString(R.string.scheme_novel365_novel_view) + payload));
        idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(NovelViewActivity.class.getName(), started.intent.getComponent().getClassName());
        // Started for a result with ACTIVITY_REQUEST_VIEWER, the route by which the viewer's vidx
        // gets back to the portal page.
        assertEquals(Toon365MainActivity.ACTIVITY_REQUEST_VIEWER, started.requestCode);
        return started.intent;
    }

    /** Starts the viewer and waits until its text is on the list. */
    static ActivityController<NovelViewActivity> open(Intent intent) throws InterruptedException {
        ActivityController<NovelViewActivity> c = Robolectric.buildActivity(NovelViewActivity.class, intent).setup();
        // setup takes the activity to resumed, but the text arrives later, so the list is polled
        // until it has rows.
        waitUntil(() -> list(c.get()).getCount() > 0);
        return c;
    }

    static ListView list(Activity a) {
        return a.findViewById(R.id.listview_novel);
    }

    static String line(Activity a, int i) {
        // The adapter's items are the volume's lines as Strings; this cast depends on that.
        return (String) list(a).getAdapter().getItem(i);
    }

    static List<String> volumeLines(String file) throws Exception {
        // The expected text comes from the server data file for the volume, read with the EUC-KR
        // charset.
        return Files.readAllLines(Paths.get("stubs/server/data/novel", NOVEL, file + ".txt"), Charset.forName("EUC-KR"));
    }

    static void tap(View v, float x) {
        long t = SystemClock.uptimeMillis();
        // Both events sit at mid-height, so only x decides which third of the width is hit.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f, 0));
        idle();                                       // as a finger does: up within the tap timeout
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0));
        idle();
    }

    static void key(Activity a, int code) {
        // Calls onKeyDown directly rather than dispatching the event, so only the activity's own
        // key handling runs.
        a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        idle();
    }

    /** The viewer's buy / next / previous dialog on screen, or null. */
    static BeforeAfterPaymentSelectableDialog paymentDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, so isShowing picks the one still on
            // screen.
            if (d instanceof BeforeAfterPaymentSelectableDialog && d.isShowing()) return (BeforeAfterPaymentSelectableDialog) d;
        }
        return null;
    }

    static String title(Dialog d) {
        return ((TextView) d.findViewById(R.id.before_after_top_layout_txt_title)).getText().toString();
    }

    static File stored(Context c, String file) {
        // The viewer's kept copy of a volume, stored under the app's files directory in
        // Toon365/NOVEL/.
        return new File(c.getFilesDir(), "Toon365/" + NOVEL + "/" + file + ".txt");
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void readsAVolumeFromThePortalLinkAndReturnsItsVidx() throws Exception {
        ActivityController<NovelViewActivity> c = open(followNovelLink(VOLUME_1));
        NovelViewActivity viewer = c.get();
        ListView lv = list(viewer);

        assertEquals("바람의 서고 - 1권", ((TextView) viewer.findViewById(R.id.text_novel_title)).getText().toString());
        List<String> lines = volumeLines("v1");
        // The list has one row for each line of the volume's file.
        assertEquals(lines.size(), lv.getCount());
        assertEquals(lines.get(3), line(viewer, 3));

        // kept encrypted: a Base64 line that decrypts to the text
        List<String> kept = Files.readAllLines(stored(viewer, "v1").toPath());
        assertFalse(kept.get(0).contains(lines.get(3)));
        StringEncrypter encrypter = new StringEncrypter(viewer.getString(R.string.security_key), viewer.getString(R.string.security_iv));
        assertEquals(lines.get(3), encrypter.decrypt(kept.get(0)).split("\n")[3]);
        // The server records one download of FREE for member 5001.
        waitUntil(() -> server.getDownloadCount("5001", FREE) == 1);

        // page mode: the volume key and two taps on the right third turn on, two on the left third and the other key back
        key(viewer, KeyEvent.KEYCODE_VOLUME_DOWN);
        // A single key press moves the first visible row past 0, which shows page mode is on.
        int second = lv.getFirstVisiblePosition();
        assertTrue(second > 0);
        int[] at = new int[4];
        for (int i = 0; i < 4; i++) {
            // For i 0 and 1 the tap lands at 5/6 of the width, and for i 2 and 3 at 1/6; on a 600
            // px list that is x = 500, then x = 100.
            tap(lv, lv.getWidth() * (i < 2 ? 5 : 1) / 6f);
            at[i] = lv.getFirstVisiblePosition();
        }
        // The first two taps move forward and the last two move back, so the positions rise twice,
        // then fall twice.
        assertTrue(second < at[0] && at[0] < at[1] && at[1] > at[2] && at[2] > at[3]);
        key(viewer, KeyEvent.KEYCODE_VOLUME_UP);
        // VOLUME_UP turns back again from where the left taps stopped.
        assertTrue(lv.getFirstVisiblePosition() < at[3]);

        // back: the view log first, then the viewer closes with its vidx, which the portal hands its page
        viewer.onBackPressed();
        waitUntil(viewer::isFinishing);
        // Exactly one view log, of type NOVEL, reaches the server before the viewer finishes.
        assertEquals(1, server.getViewLogs().size());
        assertEquals("NOVEL", server.getViewLogs().get(0).get("vtype"));
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        Intent result = shadowOf(viewer).getResultIntent();
        assertEquals(FREE, result.getStringExtra(Toon365MainActivity.INTENT_DETAIL_VIDX));
        WebView web = portal.get().findViewById(R.id.toon365_webview);
        // The result is handed to the portal by hand, and the portal must answer by loading its
        // javascript callback with the volume id.
        shadowOf(portal.get()).receiveResult(new Intent(viewer, NovelViewActivity.class), Activity.RESULT_OK, result);
        assertEquals("javascript:appviewclose(" + FREE + ")", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPreviewShowsTheServersShareThenOffersThePurchase() throws Exception {
        NovelViewActivity viewer = open(followNovelLink("nidx=201:vidx=2012:gidx=7:taster=Y")).get();
        ListView lv = list(viewer);
        int all = volumeLines("v2").size();
        // The count is rounded down by integer division: a 1000-line volume would show 150 rows.
        assertEquals(all * 15 / 100, lv.getCount());        // taster_page "1": 15 % of the lines
        assertFalse(stored(viewer, "v2").exists());         // a preview is not kept

        BeforeAfterPaymentSelectableDialog offer = null;
        // Pages forward up to 30 times until the purchase offer appears at the preview's end; if
        // it never appears, offer stays null and the next assertion fails.
        for (int i = 0; i < 30 && (offer = paymentDialog()) == null; i++) key(viewer, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertNotNull(offer);
        assertEquals("미리보기 마지막 페이지입니다.", title(offer));
        offer.findViewById(R.id.before_after_body_layout_btn_content).performClick();
        // Accepting the offer buys the volume, so the full text replaces the preview, and unlike
        // the preview it is then kept on disk.
        waitUntil(() -> lv.getCount() == all);
        assertEquals(800, server.getPoints("5001"));
        waitUntil(() -> stored(viewer, "v2").exists() && server.getDownloadCount("5001", PAID) == 1);
    }

    @Test
    public void fontSizeBackgroundScrollModeAndVolumeKeysPersist() throws Exception {
        Intent link = followNovelLink(VOLUME_1);
        ActivityController<NovelViewActivity> c = open(link);
        View menu = c.get().findViewById(R.id.menuview);
        for (int id : new int[] {
                R.id.novel_btn_font_size_l,        // 16 -> 20
                R.id.text_setup_bg03,              // the third background
                R.id.layout_menu_control_type,     // page -> scroll
                R.id.btn_volume_off }) {
            // Each setting is clicked on the menu view and given one looper step to apply and
            // save.
            menu.findViewById(id).performClick();
            idle();
        }
        assertSettings(c.get());
        // The first viewer is destroyed, so the second is a new activity that can only get the
        // settings from storage.
        c.pause().stop().destroy();

        NovelViewActivity again = open(link).get();
        assertSettings(again);
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_scroll_guid).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.layout_left_guid).getVisibility());
    }

    /**
     * Checks all four settings on a viewer: 20 px row text, the third background color, scroll
     * mode with no page masks, and volume keys off.
     */
    private static void assertSettings(NovelViewActivity viewer) {
        ListView lv = list(viewer);
        TextView row = lv.getChildAt(0).findViewById(R.id.text_novel);
        assertEquals(20f, row.getTextSize(), 0.01f);
        // Row 2 of FONTBGCOLOR is the third background, and its column 1 holds the color string.
        int bg = Color.parseColor(NovelViewActivity.FONTBGCOLOR[2][1]);
        assertEquals(bg, ((ColorDrawable) viewer.findViewById(R.id.layout_main).getBackground()).getColor());
        assertEquals(View.GONE, viewer.findViewById(R.id.layout_bottom_hidden).getVisibility());   // no page masks
        key(viewer, KeyEvent.KEYCODE_VOLUME_DOWN);                                                // keys off
        // With the volume keys off, the press must leave the list at row 0.
        assertEquals(0, lv.getFirstVisiblePosition());
    }

    @Test
    public void aKeptVolumeIsReadBackFromItsEncryptedCopyWithoutTheServer() throws Exception {
        Intent link = followNovelLink(VOLUME_1);
        open(link).pause().stop().destroy();
        // With the login cleared and the server stopped, the encrypted file is the only source the
        // text can come from.
        Toon365App.clearLoginPrerferences(RuntimeEnvironment.getApplication());   // a guest reads the library first
        server.stop();

        NovelViewActivity again = open(link).get();
        List<String> lines = volumeLines("v1");
        // read back line by line; String.split drops the text's last, blank line
        assertEquals(lines.size() - 1, list(again).getCount());
        // The file's second-to-last line is the last row the list shows.
        assertEquals(lines.get(lines.size() - 2), line(again, lines.size() - 2));
    }
}
