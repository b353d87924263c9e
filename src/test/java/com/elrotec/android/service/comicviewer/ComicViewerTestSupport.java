package com.elrotec.android.service.comicviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryExternalDBClass;
import com.elrotec.android.service.comicviewer.util.FileSaveThread20170417;
import com.elrotec.android.service.comicviewer.ui.LoadingDialog;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.MyLibraryActivity;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.elrotec.android.service.toon365.util.CommonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblelor.master.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ContentServer;

/**
 * What the comic viewer tests share: the stand-in content server on api_root_path's port, a
 * stored login as the portal's login link stores it, the portal screen whose WebViewClient follows
 * the catalogue's viewer links, and waiting on the main looper while the server answers.
 */
abstract class ComicViewerTestSupport {
    /** Catalogue (stubs/server/data): comic 101 "붉은 항구", 8 cuts a volume, volume 1 free, 2 and 3 paid (buy 300, rent 100). */
    static final String VOLUME_1 = "tidx=101:vidx=1011:gidx=3:taster=N";
    static final String VOLUME_2 = "tidx=101:vidx=1012:gidx=3:taster=N";

    Application app;
    ContentServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Robolectric calls onServiceDisconnected on unbind (Android doesn't): the portal's billing would reconnect forever.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // Free space for the viewer's 10 MB check before it stores cuts (Robolectric reports none).
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 50000, 50000);
        server = ContentServer.start(ContentServer.DEFAULT_PORT);
        Toon365App.clearLoginPrerferences(app);
        // Singletons of an earlier test's application: the library DB, the loading dialog.
        MyLibraryExternalDBClass.getInstance(app, Toon365App.isInternalStorageMode()).dbClose();
        LoadingDialog.hide();
    }

    @After
    public void stopServer() {
        LoadingDialog.hide();
        FileSaveThread20170417.getInstance().destoryThread();
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
        if (server != null) server.stop();
    }

    /**
     * The portal; with an id, the user logs in: the stand-in's login form answers with the login
     * link, which the portal's WebViewClient follows and stores.
     */
    ActivityController<Toon365MainActivity> portal(String id, String password) throws IOException {
        ActivityController<Toon365MainActivity> main = Robolectric.buildActivity(Toon365MainActivity.class).setup();
        idle();
        if (id != null) {
            HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.url_login)).openConnection();
            c.setInstanceFollowRedirects(false);
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("userid=" + id + "&userpw=" + password).getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(302, c.getResponseCode());
            WebView webview = main.get().findViewById(R.id.toon365_webview);
            assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, c.getHeaderField("Location")));
            idle();
            assertTrue(main.get().isFinishing() || !Toon365App.getLocalUserInfo(app).getMidx().isEmpty());
        }
        return main;
    }

    /** Opens a library row's volume the way My Library does (CommonUtil.showComicNovelViewer). */
    ActivityController<ComicViewFileListActivity> openFromLibrary(MyLibraryData row) {
        StringUtils.setAppPreferences(app, StringUtils.SP_KEY_MYLIBRARY_SYNC_YN, "Y");
        MyLibraryActivity library = Robolectric.buildActivity(MyLibraryActivity.class).setup().get();
        idle();
        CommonUtil.showComicNovelViewer(library, row);
        Intent started = shadowOf(library).getNextStartedActivity();
        assertEquals(ComicViewFileListActivity.class.getName(), started.getComponent().getClassName());
        return open(started);
    }

    static byte[] get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return readAll(in);
        }
    }

    /** A form POST straight to the stand-in server (to read what it holds, not through the app). */
    static byte[] post(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Hands a catalogue link (scheme resource + payload) to the portal's WebViewClient; returns the viewer it starts, loaded. */
    ActivityController<ComicViewFileListActivity> followLink(Toon365MainActivity main, int schemeRes, String payload) {
        WebView webview = main.findViewById(R.id.toon365_webview);
        WebViewClient client = shadowOf(webview).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webview, main.getString(schemeRes) + payload));
        idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(Toon365MainActivity.ACTIVITY_REQUEST_VIEWER, started.requestCode);
        return open(started.intent);
    }

    /** Starts the viewer with the intent the app built and waits for the server's answer. */
    ActivityController<ComicViewFileListActivity> open(Intent intent) {
        ActivityController<ComicViewFileListActivity> viewer = Robolectric.buildActivity(ComicViewFileListActivity.class, intent).setup();
        waitFor(() -> viewer.get().getComicResMessage() != null || viewer.get().isFinishing());
        idleFor(100);
        return viewer;
    }

    /** The last shown dialog of this type that is still showing. */
    static <T extends Dialog> T showing(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) found = type.cast(d);
        }
        assertNotNull("no " + type.getSimpleName() + " showing", found);
        return found;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper this many milliseconds ahead (delayed posts, tap confirmation). */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until the condition holds (network answers arrive there), at most 15 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A single tap at the given share of the view's width, confirmed after the double-tap timeout. */
    static void tap(View view, float xShare) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() * xShare, y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        idleFor(400);
    }
}
