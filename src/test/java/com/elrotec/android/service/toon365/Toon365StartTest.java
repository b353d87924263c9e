/*
 * Robolectric tests of the app's start from the launcher intent. On a first run the intro shows
 * the consent dialog, two TedPermission requests and the privacy dialog with its two policy pages,
 * then opens the portal. For a returning user whose server answer has review set to "Y", it opens
 * the bundled viewer instead. Each step waits with PortalNavigationTest.waitFor on nextStarted or
 * dialog. Both helpers return null until the next screen exists; nextStarted also drops Intents
 * that have no component.
 */
package com.elrotec.android.service.toon365;

import static com.elrotec.android.service.toon365.PortalNavigationTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.singlecartoon.SingleCartoonAndroidViewActivity;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.oblelor.master.R;
import com.zz.dev.team.activity.PrivacyPolicyWebActivity;
import com.zz.dev.team.dialog.PermissionFragmentDialog;
import com.zz.dev.team.dialog.PrivacyFragmentDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.ContentServer;

/** The start from the launcher, through consent, permissions and privacy, to the portal. */
@RunWith(RobolectricTestRunner.class)
public class Toon365StartTest {
    private Application app;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh server per test, on the port api_root_path names, so the intro's requests reach
        // it.
        server = ContentServer.start(Uri.parse(app.getString(R.string.api_root_path)).getPort());
        // As Android does: unbinding a service does not call onServiceDisconnected (Robolectric's
        // default does, and the portal's billing manager answers each disconnect with a new
        // connection, without end).
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstRunAcceptsConsentPermissionsAndPrivacyAndOpensThePortal() throws Exception {
        // The manifest's application class must be Toon365App, since the app's start depends on
        // it.
        assertTrue(app instanceof Toon365App);
        Toon365IntroActivity intro = (Toon365IntroActivity) launch();

        // the consent dialog: agree
        PermissionFragmentDialog consent = dialog(intro, PermissionFragmentDialog.class);
        // Agreeing to the consent dialog makes the intro ask for the permissions that follow.
        consent.getDialog().findViewById(R.id.btn_consent).performClick();

        // the notification permission, then the phone number permission: allow each
        grantRequested(intro, Manifest.permission.POST_NOTIFICATIONS);
        grantRequested(intro, Manifest.permission.READ_PHONE_NUMBERS);

        // the privacy dialog: agree to all (push included) and close
        PrivacyFragmentDialog privacy = waitFor(() -> dialog(intro, PrivacyFragmentDialog.class));
        View privacyView = privacy.getDialog().getWindow().getDecorView();
        // its two links: the terms and the privacy policy, each page with its text
        String[] titles = {"서비스 이용약관", "개인정보 처리방침"};
        // Paired by index with titles: btn_service opens the first heading's page, btn_privacy the
        // second.
        int[] links = {R.id.btn_service, R.id.btn_privacy};
        for (int i = 0; i < 2; i++) {
            privacyView.findViewById(links[i]).performClick();
            Intent page = nextStarted(intro);
            WebView web = Robolectric.buildActivity(PrivacyPolicyWebActivity.class, page).setup().get().findViewById(R.id.webview);
            String url = shadowOf(web).getLastLoadedUrl();
            // The page URL must start with the site root: api_root_path with its "/api/" segment
            // reduced to "/".
            assertTrue(url.startsWith(app.getString(R.string.api_root_path).replace("/api/", "/")));
            // Each page must carry its heading followed directly by a paragraph.
            assertTrue(PortalNavigationTest.get(url, web.getSettings().getUserAgentString(), Collections.emptyMap()).contains("<h1>" + titles[i] + "</h1><p>"));
        }
        // The all-consent box includes push, which is why GCM_YN reads "Y" afterwards.
        privacyView.findViewById(R.id.layout_checkbox_all_consent).performClick();
        privacyView.findViewById(R.id.btn_close).performClick();

        // token registered with the server, intro answer read, then the portal
        Intent main = waitFor(() -> nextStarted(intro));
        assertEquals(Toon365MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Y", StringUtils.getAppPreferences(app, "SP_KEY_PRIVACY_YN"));
        assertEquals("Y", StringUtils.getAppPreferences(app, "SharedPreferences_key_GCM_YN"));
        // The intro finishes once it has started the portal.
        assertTrue(intro.isFinishing());

        Toon365MainActivity portal = Robolectric.buildActivity(Toon365MainActivity.class, main).setup().get();
        WebView webView = portal.findViewById(R.id.toon365_webview);
        // Waits because the portal's first load may be posted instead of run during setup.
        assertEquals(app.getString(R.string.url_main), waitFor(() -> shadowOf(webView).getLastLoadedUrl()));
    }

    @Test
    public void reviewAnswerOpensTheBundledViewer() {
        // a user who agreed before and allowed the permissions
        StringUtils.setAppPreferences(app, "SP_KEY_PERMISSION_CONSENT_YN", "Y");
        // With consent and privacy already "Y" and both permissions granted, the intro asks
        // nothing and goes straight to the server.
        StringUtils.setAppPreferences(app, "SP_KEY_PRIVACY_YN", "Y");
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_NUMBERS);
        // The server's answer now carries review "Y".
        server.setReview("Y");

        Activity intro = launch();

        Intent next = waitFor(() -> nextStarted(intro));
        assertEquals(SingleCartoonAndroidViewActivity.class.getName(), next.getComponent().getClassName());
        // The viewer starts with its vertical comic view in place.
        assertNotNull(Robolectric.buildActivity(SingleCartoonAndroidViewActivity.class, next).setup().get()
                .findViewById(R.id.comic_viewer_vertical_view));
    }

    /** The activity the manifest's launcher filter names, started as the launcher starts it. */
    private Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolved within the app's own package, so the test checks that the manifest's launcher
        // entry names the intro activity.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(Toon365IntroActivity.class.getName(), launcher.activityInfo.name);
        // The launcher starts an explicit Intent; the resolved class name makes this one explicit
        // too.
        intent.setClassName(app, launcher.activityInfo.name);
        return Robolectric.buildActivity(Toon365IntroActivity.class, intent).setup().get();
    }

    /** TedPermission's screen asks the system; the user allows. */
    private void grantRequested(Activity from, String permission) {
        Intent request = waitFor(() -> nextStarted(from));
        assertEquals(TedPermissionActivity.class.getName(), request.getComponent().getClassName());
        TedPermissionActivity ask = Robolectric.buildActivity(TedPermissionActivity.class, request).setup().get();
        // The shadow records the last requestPermissions call, from which the test takes the
        // permissions and the request code.
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        assertEquals(permission, asked[0]);
        // Granting in the app's shadow makes later permission checks succeed, alongside the result
        // passed on below.
        shadowOf(app).grantPermissions(asked);
        int[] results = new int[asked.length];
        for (int i = 0; i < results.length; i++) results[i] = PackageManager.PERMISSION_GRANTED;
        // The result goes back with the same request code, so TedPermission matches it to its
        // request and finishes.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, asked, results);
        assertTrue(ask.isFinishing());
    }

    /** The next screen of the app started from the activity (the system's permission screen is skipped). */
    private static Intent nextStarted(Activity activity) {
        Intent intent;
        do {
            // Each call removes an Intent from the queue. Intents with no component, such as the
            // system's permission request, are dropped, and the first explicit Intent is returned,
            // or null once the queue is empty.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        // Gives the first fragment of the type whose dialog exists and is showing, else null, so
        // it can serve as a waitFor condition.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }
}
