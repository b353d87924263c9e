/*
 * Checks the AndroidBridge object that the portal registers under the android_bridge_name
 * resource: the phone number, plain and encrypted, and the device id. Every call runs through
 * onBridgeThread on a thread named JavaBridge, and encrypted values are proved by passing them to
 * ContentServer's private decrypt method through reflection. Both helpers are public and static,
 * and AndroidWebViewBridgeTest calls them too. A ContentServer on the api_root_path port is
 * started before each test and stopped after it.
 */
package com.elrotec.android.service.toon365.util;

import static com.elrotec.android.service.toon365.PortalNavigationTest.AD_ID;
import static com.elrotec.android.service.toon365.PortalNavigationTest.introAnswer;
import static com.elrotec.android.service.toon365.PortalNavigationTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.oblelor.master.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import stubserver.ContentServer;

/** The page's AndroidBridge: the phone number, plain and encrypted, and the device id. */
@RunWith(RobolectricTestRunner.class)
public class AndroidBridgeTest {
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
    public void pageReadsThePhoneNumberTheServerDecryptsAndTheDeviceId() throws Exception {
        // The line number is set on the telephony shadow before the portal opens, so the bridge
        // reads this number.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01012345678");
        Toon365MainActivity portal = open(introAnswer(app));
        WebView web = portal.findViewById(R.id.toon365_webview);
        AndroidBridge bridge = (AndroidBridge) shadowOf(web).getJavascriptInterface(app.getString(R.string.android_bridge_name));

        assertEquals("01012345678", onBridgeThread(bridge::getPhoneNum));
        String encrypted = onBridgeThread(() -> bridge.getEncryptPhoneNumber(false));
        // The encrypted form differs from the plain number, yet the server's decrypt gives the
        // number back, so app and server agree on the scheme.
        assertNotEquals("01012345678", encrypted);
        assertEquals("01012345678", decryptAsTheServer(server, encrypted));
        String inUrl = onBridgeThread(() -> bridge.getEncryptPhoneNumber(true));
        // The two calls give the same ciphertext, so the result does not change from call to call;
        // with true it is only URL-encoded on top.
        assertEquals(URLEncoder.encode(encrypted, "UTF-8"), inUrl);
        // The server's decrypt also takes the URL-encoded form and returns the same number.
        assertEquals("01012345678", decryptAsTheServer(server, inUrl));

        // the device id is the advertising id, as it is (the "encrypt" one too)
        assertEquals(AD_ID, onBridgeThread(bridge::getDeviceId));
        assertEquals(AD_ID, onBridgeThread(() -> bridge.getEncryptDeviceId(true)));
    }

    /** A page's call comes in on the WebView's bridge thread, not the UI thread. */
    public static <T> T onBridgeThread(Callable<T> call) throws Exception {
        // The FutureTask runs on its own thread. get waits at most 10 seconds and throws
        // TimeoutException after that; an exception from the call comes back wrapped in
        // ExecutionException.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "JavaBridge").start();
        return task.get(10, TimeUnit.SECONDS);
    }

    /** The stand-in's own decryption of the encrypted fields it receives (phone, phoneinfo). */
    public static String decryptAsTheServer(ContentServer server, String value) throws Exception {
        // decrypt is made accessible before the call because it is reached through
        // getDeclaredMethod and setAccessible.
        Method decrypt = ContentServer.class.getDeclaredMethod("decrypt", String.class);
        decrypt.setAccessible(true);
        return (String) decrypt.invoke(server, value);
    }
}
