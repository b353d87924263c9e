/*
 * Robolectric tests that drive the portal's WebView client with the login, cookie and logout links
 * the ContentServer answers with, then check the user in the "toon365Check" preferences, the
 * cookie string saved under SP_KEY_WEBVIEW_COOKIES and what the next intro answer says. Each test
 * builds the portal through PortalNavigationTest.open(introAnswer(app)), so the server must
 * already be running. logIn and fetchScheme send the HTTP requests the WebView would send and copy
 * each Set-Cookie into CookieManager, so later requests carry the member cookies. Each scheme link
 * goes to shouldOverrideUrlLoading, and idle() must run before the asserts because the handler's
 * work is posted to the main looper.
 */
package com.elrotec.android.service.toon365;

import static com.elrotec.android.service.toon365.PortalNavigationTest.follow;
import static com.elrotec.android.service.toon365.PortalNavigationTest.idle;
import static com.elrotec.android.service.toon365.PortalNavigationTest.introAnswer;
import static com.elrotec.android.service.toon365.PortalNavigationTest.open;
import static com.elrotec.android.service.toon365.PortalNavigationTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.elrotec.android.service.comicviewer.message.IntroResMessage;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.oblelor.master.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import stubserver.ContentServer;

/** Login and logout on the portal's pages, the member cookies, and what the next start reads. */
@RunWith(RobolectricTestRunner.class)
public class PortalLoginTest {
    private Application app;
    /**
     * One server per test: started in setUp and stopped in tearDown, so the port is free again for
     * the next test.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The port comes from api_root_path, so the app's own API calls reach this server.
        server = ContentServer.start(Uri.parse(app.getString(R.string.api_root_path)).getPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginStoresTheUserForTheNextStartAndLogoutClearsIt() throws Exception {
        Toon365MainActivity portal = open(introAnswer(app));
        WebView web = portal.findViewById(R.id.toon365_webview);
        String main = app.getString(R.string.url_main);

        // logIn returns the Location of the form POST's 302, and the next line requires it to be
        // the app's login scheme rather than a web page.
        String scheme = logIn(web, "reader1", "pass1111");
        assertTrue(scheme.startsWith(app.getString(R.string.scheme_mpcartoon365_login)));
        // True means the client takes the link itself and the WebView does not load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(scheme)));
        // Without this idle the handler's posted work has not run, and every preference below
        // would still read "".
        idle();

        SharedPreferences user = app.getSharedPreferences("toon365Check", 0);
        // The member number the server answers for reader1; the password is kept as typed.
        assertEquals("5001", user.getString("midx", ""));
        assertEquals("pass1111", user.getString("pid", ""));
        assertFalse(user.getString("mids", "").isEmpty());
        String cookies = StringUtils.getAppPreferences(app, "SP_KEY_WEBVIEW_COOKIES");
        // Cookie names and values are stored URL-encoded, with "_" as %5F, and each pair ends in
        // "; ". Checking "=5001; " therefore matches the whole value, and a value such as 50010
        // would not match.
        assertTrue(cookies.contains("toon365%5Fmember%5Fidx=5001; "));
        // The member code's value is not fixed, so only its name is checked.
        assertTrue(cookies.contains("toon365%5Fmember%5Fcd="));
        assertTrue(cookies.contains("toon365%5Fmember%5Flvl=1; "));
        assertEquals(main, shadowOf(web).getLastLoadedUrl());

        // the next start: the intro answer names the same user, so the portal opens logged in
        Intent next = introAnswer(app);
        // introAnswer runs a new intro activity against the server. "Y" shows the stored user was
        // sent and recognised.
        assertEquals("Y", ((IntroResMessage) next.getSerializableExtra("introResMessage")).getLoginType());
        assertEquals("Y", next.getStringExtra("loginFlag"));
        assertEquals("5001", next.getStringExtra("midx"));
        assertEquals("pass1111", next.getStringExtra("userPw"));

        // the page's logout link
        String logoutScheme = fetchScheme(web, app.getString(R.string.url_logout), null);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(logoutScheme)));
        idle();
        // Logout empties each of the three user keys and the saved cookie string, then sends the
        // WebView back to url_main.
        assertEquals("", user.getString("mids", ""));
        assertEquals("", user.getString("pid", ""));
        assertEquals("", user.getString("midx", ""));
        assertEquals("", StringUtils.getAppPreferences(app, "SP_KEY_WEBVIEW_COOKIES"));
        assertEquals(main, shadowOf(web).getLastLoadedUrl());
        assertEquals("N", ((IntroResMessage) introAnswer(app).getSerializableExtra("introResMessage")).getLoginType());
    }

    @Test
    public void cookieLinkSavesTheCookieWithTheMemberOnesAndGoesOn() throws Exception {
        Toon365MainActivity portal = open(introAnswer(app));
        WebView web = portal.findViewById(R.id.toon365_webview);
        // Logging in first puts the member cookies in place before the cookie link is taken.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(logIn(web, "reader2", "pass2222")));
        idle();
        String detail = String.format(app.getString(R.string.url_detail_toon_view), "102");

        // returnUrl is URL-encoded so that its own "?" and "&" don't split the scheme's query into
        // extra parameters.
        String link = app.getString(R.string.scheme_mpcartoon365_cookie) + "cookieKey=toon365_member_name&cookieValue=reader_two&returnUrl="
                + URLEncoder.encode(detail, "UTF-8");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(link)));
        idle();

        String cookies = StringUtils.getAppPreferences(app, "SP_KEY_WEBVIEW_COOKIES");
        // The new value is encoded like the names (reader_two becomes reader%5Ftwo). The member
        // idx cookie still being present shows the new cookie was added beside the member ones.
        assertTrue(cookies.contains("toon365%5Fmember%5Fname=reader%5Ftwo; "));
        assertTrue(cookies.contains("toon365%5Fmember%5Fidx=5002; "));
        // The decoded returnUrl is what the WebView loads next.
        assertEquals(detail, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void loginPayloadTheCodeRejectsLeavesTheUserLoggedOut() throws Exception {
        Toon365MainActivity portal = open(introAnswer(app));
        WebView web = portal.findViewById(R.id.toon365_webview);

        // "{}" holds no fields, yet the client still returns true, because the link is matched by
        // its scheme before the payload is read.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                request(app.getString(R.string.scheme_mpcartoon365_login) + "{}")));
        try {
            // The handler runs here, and its NullPointerException reaches the test through the
            // looper. If no exception is thrown, the test fails.
            idle();
            fail("an empty login payload was taken");
        } catch (NullPointerException rejected) {
            // no user id, password, member number nor return page: the handler stops
        }
        // After the throw nothing was stored, so the next intro answer still says "N".
        SharedPreferences user = app.getSharedPreferences("toon365Check", 0);
        assertEquals("", user.getString("mids", ""));
        assertEquals("", user.getString("midx", ""));
        assertEquals("N", ((IntroResMessage) introAnswer(app).getSerializableExtra("introResMessage")).getLoginType());
    }

    /**
     * The portal's login link, then the form filled in and sent by the WebView (its user agent; the
     * member cookies of the answer go to its cookie store). Returns the link the answer redirects to.
     */
    public static String logIn(WebView web, String id, String password) throws Exception {
        String main = web.getContext().getString(R.string.url_main);
        String login = web.getContext().getString(R.string.url_login);
        // follow first checks that the client lets this http link through, then loads the login
        // page with the same returnurl the form carries.
        follow(web, login + "?returnurl=" + URLEncoder.encode(main, "UTF-8"));
        // Only returnurl is encoded; id and password go in as given, so callers pass plain letters
        // and digits.
        String form = "returnurl=" + URLEncoder.encode(main, "UTF-8") + "&userid=" + id + "&userpw=" + password;
        return fetchScheme(web, login, form);
    }

    /** A GET (form null) or POST the WebView sends; its answer's cookies stored, its redirect returned. */
    static String fetchScheme(WebView web, String url, String form) throws Exception {
        CookieManager cookieManager = CookieManager.getInstance();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Without this, HttpURLConnection could follow an http redirect itself, and the 302 and
        // its Location would be lost.
        c.setInstanceFollowRedirects(false);
        c.setRequestProperty("User-Agent", web.getSettings().getUserAgentString());
        // getCookie gives null when nothing is stored for the URL; then no Cookie header is sent.
        String cookie = cookieManager.getCookie(url);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (form != null) {
            // Setting doOutput makes HttpURLConnection send a POST with the form as its body.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status other than 302 fails the test, before the cookies are read.
        assertEquals(302, c.getResponseCode());
        for (Map.Entry<String, List<String>> header : c.getHeaderFields().entrySet()) {
            // getHeaderFields also holds the status line under a null key; equalsIgnoreCase(null)
            // is false, so that entry is skipped.
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                // Each Set-Cookie is stored against the request URL, so the next getCookie for
                // that host returns it.
                for (String set : header.getValue()) cookieManager.setCookie(url, set);
            }
        }
        String location = c.getHeaderField("Location");
        assertNotNull(location);
        return location;
    }
}
