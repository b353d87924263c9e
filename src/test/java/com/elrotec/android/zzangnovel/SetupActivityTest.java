/*
 * Drives the settings screen under Robolectric against a local ContentServer, checking the push
 * and free-content switches, the version and update row, and how stored preferences and the
 * notification state shape the screen when it opens. Each test gets a fresh server and Firebase
 * instance from startServer in setUp, and tearDown stops the server. The first test reaches the
 * screen the way a page does, through the bridge's showSetupActivity, and reuses the Intent the
 * portal starts. The other tests build SetupActivity directly. Push state is checked in two
 * places: the token the server holds for AD_ID and the GCM_YN preference.
 */
package com.elrotec.android.zzangnovel;

import static com.elrotec.android.service.toon365.PortalNavigationTest.AD_ID;
import static com.elrotec.android.service.toon365.PortalNavigationTest.idle;
import static com.elrotec.android.service.toon365.PortalNavigationTest.waitFor;
import static com.oblelor.master.PushTest.portalIntent;
import static com.oblelor.master.PushTest.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.elrotec.android.service.toon365.util.AndroidWebViewBridge;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.oblelor.master.PushTest;
import com.oblelor.master.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import stubserver.ContentServer;

/** The settings screen the page opens through the bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.ShadowAdvertisingIdClient.class)
public class SetupActivityTest {
    /**
     * Preference keys the screen writes. The tests read them back and expect "Y" or "N".
     */
    private static final String GCM_YN = "SharedPreferences_key_GCM_YN";
    private static final String FREE_YN = "SharedPreferences_key_Free_Content_Show_YN";

    private Application app;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // startServer binds api_root_path's port, so every test uses the same port and relies on
        // tearDown having stopped the previous server.
        server = startServer(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settingsToggleFreeContentAndPushAndOpenTheUpdate() throws Exception {
        // portalIntent stores consent and privacy and grants the permissions, so the portal opens
        // without any dialog.
        Toon365MainActivity portal = Robolectric.buildActivity(Toon365MainActivity.class, portalIntent(app)).setup().get();
        WebView web = portal.findViewById(R.id.toon365_webview);
        // The bridge is the object the portal registered on its WebView under the bridge-name
        // string, the same one a page's script calls.
        AndroidWebViewBridge bridge = (AndroidWebViewBridge) shadowOf(web)
                .getJavascriptInterface(app.getString(R.string.android_webview_bridge_name));
        // The call runs on a thread named "JavaBridge", off the main thread, as WebView runs a
        // page's calls into a JavaScript interface. The 10-second get makes a stuck call fail the
        // test instead of hanging it.
        FutureTask<Void> pageCall = new FutureTask<>(() -> bridge.showSetupActivity("1.0.0"), null);
        new Thread(pageCall, "JavaBridge").start();
        pageCall.get(10, TimeUnit.SECONDS);
        // The Intent the portal started for the settings screen, reused below to open the screen a
        // second time.
        Intent intent = shadowOf(portal).getNextStartedActivity();
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, intent).setup().get();

        // push is on by default: the token is registered (the notification permission is granted)
        CheckBox push = setup.findViewById(R.id.check_gcm);
        assertTrue(push.isChecked());
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // getPushToken answers a map for the id, and reg_id must be the token Firebase hands out
        // here.
        assertEquals(token, waitFor(() -> server.getPushToken(AD_ID)).get("reg_id"));
        assertEquals("Y", StringUtils.getAppPreferences(app, GCM_YN));

        // free content off
        CheckBox free = setup.findViewById(R.id.check_recommend);
        assertTrue(free.isChecked());
        free.performClick();
        // Asserted without waiting, so the click stores "N" before performClick returns.
        assertEquals("N", StringUtils.getAppPreferences(app, FREE_YN));

        // the server's last version (stubs/server/data/app.tsv), above this install's, and the update button opens its URL
        TextView version = setup.findViewById(R.id.text_version);
        // The version row fills in only after the server answers, so the test waits until the
        // latest-version label appears. The condition maps to true or null, so waitFor receives
        // null until it holds.
        waitFor(() -> version.getText().toString().contains("최신버전") ? true : null);
        // Install 1.10.42 against server 1.10.43: the server's version is newer, so the info text
        // and the update button below are shown.
        assertEquals("현재버전 1.10.42 / 최신버전 1.10.43", version.getText().toString());
        assertEquals("새 버전을 설치할 수 있습니다.", ((TextView) setup.findViewById(R.id.text_update_info)).getText().toString());
        View update = setup.findViewById(R.id.text_update);
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        Intent store = shadowOf(setup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());

        // push off: unregistered
        push.performClick();
        waitFor(() -> server.getPushToken(AD_ID) == null ? true : null);
        waitFor(() -> "N".equals(StringUtils.getAppPreferences(app, GCM_YN)) ? true : null);

        // opened again, the screen shows what is stored and registers nothing
        SetupActivity again = Robolectric.buildActivity(SetupActivity.class, intent).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.check_gcm)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.check_recommend)).isChecked());
        // Draining the main looper first lets any registration the open might post run before the
        // server is checked for no token.
        idle();
        assertNull(server.getPushToken(AD_ID));
    }

    @Test
    public void deniedNotificationPermissionTurnsPushBackOff() {
        // No portalIntent here, so the notification permission is not granted and the default-on
        // push switch asks for it.
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();

        // the switch asks for the notification permission; the user refuses
        Intent request = shadowOf(setup).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), request.getComponent().getClassName());
        TedPermissionActivity ask = Robolectric.buildActivity(TedPermissionActivity.class, request).setup().get();
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        // The refusal is fed back with the request's own code and permissions, as the system would
        // answer.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dialog's answer reach the screen before its switch is read.
        idle();

        assertFalse(((CheckBox) setup.findViewById(R.id.check_gcm)).isChecked());
        assertNull(server.getPushToken(AD_ID));
    }

    @Test
    public void notificationsBlockedOnThePhoneTurnPushOff() {
        // registered before, then notifications blocked in the phone's settings
        Toon365App.sendRegistrationIdToBackend(app, AD_ID, FirebaseMessaging.getInstance().getToken().getResult());
        waitFor(() -> server.getPushToken(AD_ID));
        StringUtils.setAppPreferences(app, GCM_YN, "Y");
        // With notifications disabled system-wide, opening the screen must turn push off even
        // though GCM_YN says "Y".
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);

        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();

        assertFalse(((CheckBox) setup.findViewById(R.id.check_gcm)).isChecked());
        waitFor(() -> server.getPushToken(AD_ID) == null ? true : null);
        waitFor(() -> "N".equals(StringUtils.getAppPreferences(app, GCM_YN)) ? true : null);
    }

    @Test
    public void noAnswerOrAnInstallNotOlderThanTheServersOffersNoUpdate() throws Exception {
        // the server stopped: no version answer, the screen shows this install's version alone
        server.stop();
        SetupActivity offline = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // Real time for the failing request to finish off the main thread, then idle runs whatever
        // it posted back.
        Thread.sleep(500);
        idle();
        assertEquals("현재버전 1.10.42", ((TextView) offline.findViewById(R.id.text_version)).getText().toString());
        // The version icon, the info text and the update button all stay hidden when there is no
        // answer.
        for (int id : new int[]{R.id.title_ico_version, R.id.text_update_info, R.id.text_update}) {
            assertEquals(View.GONE, offline.findViewById(id).getVisibility());
        }

        // The restarted server is the one tearDown stops.
        server = startServer(app);
        // Install 1.10.43 equals the server's latest, so once the row fills no update button
        // appears.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10.43";
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();

        TextView version = setup.findViewById(R.id.text_version);
        waitFor(() -> version.getText().toString().contains("최신버전") ? true : null);
        assertEquals(View.GONE, setup.findViewById(R.id.text_update).getVisibility());
    }
}
