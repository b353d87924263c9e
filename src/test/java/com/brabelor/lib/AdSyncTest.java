/*
 * Drives the AdSync SDK end to end against a local ContentServer that is started before each test
 * and stopped after it. A single test walks four features in turn: a banner that loads and then
 * reports its open and click, a popup activity, the free-charge web page, and the XML API task.
 * What the server received is checked through the ad events it records, filtered by events().
 * Asynchronous work is awaited with waitFor(), which also advances the Robolectric main looper so
 * posted callbacks run.
 */
package com.brabelor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.brabelor.http.CSyncApi;
import com.brabelor.http.task.CXMLApiParams;
import com.brabelor.http.task.CXMLApiTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.ContentServer;

/** The AdSync SDK against the stand-in ad server: banner ad, popup, free-charge page, XML API. */
@RunWith(RobolectricTestRunner.class)
public class AdSyncTest {

    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(ContentServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void bannerPopupFreePangPangAndXmlApiWorkAgainstTheAdServer() throws Exception {
        // BannerView: get_content fills and sizes the banner, then set_open; a tap sends set_click
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        final BannerView banner = new BannerView(host);
        // The slot is MATCH_PARENT by WRAP_CONTENT, so the height of 50 asserted below comes from
        // the banner sizing itself after get_content, not from this layout.
        root.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        host.setContentView(root);
        banner.init();
        // The arguments show up in the events: "partner1" as partner_id, "user1" encrypted as
        // cust_id, and "ad-id-1" as the click's android_ad_id.
        banner.requestApi(1, "partner1", "user1", "ad-id-1");
        waitFor(() -> events("set_open").size() == 1);

        assertEquals(50, banner.getLayoutParams().height);
        // The banner is a WebView, and Robolectric's shadow keeps the HTML passed to loadData, so
        // the image tag the banner built can be checked.
        String page = shadowOf((WebView) banner).getLastLoadData().data;
        assertTrue(page, page.contains("src=\"" + CSyncApi.API_HOST + "/files/ad/banner.jpg\""));
        Map<String, String> open = events("set_open").get(0);
        assertEquals("partner1", open.get("partner_id"));
        assertEquals(AES_Util.encrypt("user1"), open.get("cust_id"));

        long now = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> events("set_click").size() == 1);
        Map<String, String> click = events("set_click").get(0);
        // The click must carry the open_no and ad_no of the preceding open, which ties the click
        // to that impression.
        assertEquals(open.get("open_no"), click.get("open_no"));
        assertEquals(open.get("ad_no"), click.get("ad_no"));
        assertEquals("ad-id-1", click.get("android_ad_id"));

        // BannerPopUp shows the image of its extra and opens the landing page on a tap
        String imgUrl = CSyncApi.API_HOST + "/files/ad/popup.jpg";
        String landing = CSyncApi.API_HOST + "/web/comic/main";
        Intent popupIntent = new Intent(host, BannerPopUp.class)
                .putExtra("com.brabelor.img_url", imgUrl)
                .putExtra("com.brabelor.landing_url", landing);
        BannerPopUp popup = Robolectric.buildActivity(BannerPopUp.class, popupIntent).setup().get();
        final NetworkImageView image = findChild(popup.getWindow().getDecorView(), NetworkImageView.class);
        // The image arrives over HTTP through Volley, so the looper is idled until a drawable is
        // set; only then is the view tapped.
        waitFor(() -> image.getDrawable() != null);
        image.performClick();
        Intent view = shadowOf(popup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(landing, view.getDataString());

        // FreePangPang loads the partner page of the ad server with the encrypted customer id
        Intent fppIntent = new Intent(host, FreePangPang.class)
                .putExtra("com.brabelor.cust_id", "user1")
                .putExtra("com.brabelor.title", "free")
                .putExtra("com.brabelor.market", "google");
        FreePangPang fpp = Robolectric.buildActivity(FreePangPang.class, fppIntent).setup().get();
        WebView web = findChild(fpp.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(CSyncApi.API_HOST + "/adsync/partner/index.php?"));
        // The customer id travels as the ci query parameter, encrypted the same way as cust_id in
        // the banner's open event.
        assertTrue(url, url.contains("&ci=" + AES_Util.encrypt("user1") + "&"));
        assertTrue(url, url.endsWith("&market=google"));
        // A real request to the built URL checks that the server answers 200, not just that the
        // string has the right shape.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();

        // CXMLApiTask posts the XML request and parses the <api_value> answer
        final CXMLApiParams[] result = new CXMLApiParams[1];
        CXMLApiParams params = new CXMLApiParams();
        params.mFunction = "xml_api";
        params.setParameter("cust_id", "user1");
        CXMLApiTask task = new CXMLApiTask(host);
        task.setOnNetResultListener(r -> result[0] = r);
        task.execute(params);
        waitFor(() -> result[0] != null);
        // The task fills mUrl itself from mFunction, under the /adsync/ path of API_HOST.
        assertEquals(CSyncApi.API_HOST + "/adsync/xml_api", params.mUrl);
        assertTrue(result[0].isSuccess());
        assertEquals("xml_api", result[0].result_string("function"));
        assertEquals("user1", result[0].result_string("cust_id"));
    }

    /**
     * Returns only the recorded ad events whose "event" field equals name; removeIf filters the
     * very list that getAdEvents returned.
     */
    private List<Map<String, String>> events(String name) {
        List<Map<String, String>> list = server.getAdEvents();
        list.removeIf(e -> !name.equals(e.get("event")));
        return list;
    }

    /**
     * Polls done until it is true and fails after 15 s of wall-clock time; at 20 ms of sleep per
     * round, that is at most about 750 rounds.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // also moves the clock on: Volley's ImageLoader delivers its images after a delay
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search: returns v if it has the type, otherwise the first match among its
     * descendants in child order, or null if there is none.
     */
    private static <T> T findChild(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = findChild(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
