/*
 * Tests NetworkThread against a JDK HttpServer on a free local port. One handler records the
 * request path, User-Agent and body, then answers a JSON object with 200, a 500 for paths ending
 * in error.json, or a JSON array for list.json. call installs a main-looper Handler, sets the
 * agent, starts the thread and polls the looper until a message arrives. Each test then checks the
 * message's what, arg1 and obj against what the server received.
 */
package com.elrotec.android.service.comicviewer.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oblelor.master.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** NetworkThread against a local HTTP server: what reaches the server and what the handler gets. */
@RunWith(RobolectricTestRunner.class)
public class NetworkThreadTest {

    private HttpServer server;
    private String root;
    /**
     * Written on the server's thread and read on the test thread after the answer, hence volatile.
     */
    private volatile String seenPath, seenBody, seenAgent;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seenPath = exchange.getRequestURI().getRawPath();
            seenAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            // The \A delimiter makes the Scanner return the whole body as one token. An empty body
            // yields no token, hence the check on the next line.
            Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            seenBody = scanner.hasNext() ? scanner.next() : "";
            int code = 200;
            String body = "{\"results\":\"Y\",\"msgs\":\"0\"}";
            // The error path is checked first, and every other path gets the default 200 object.
            if (seenPath.endsWith("error.json")) {
                code = 500;
                body = "{}";
            } else if (seenPath.endsWith("list.json")) {
                body = "[1,2]";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        // root uses the port actually bound, read back from the server.
        root = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Starts the request and idles the main looper, where Retrofit answers, until a message arrives. */
    private Message call(NetworkThread thread) throws Exception {
        final Message[] received = new Message[1];
        thread.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles the message once handleMessage
                // returns.
                received[0] = Message.obtain(msg);
            }
        });
        thread.setUserAgent("appflag=Y;");
        thread.start(RuntimeEnvironment.getApplication());
        // Up to 500 rounds of 20 ms, about 10 s, before the assertion below fails.
        for (int i = 0; i < 500 && received[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer from NetworkThread", received[0]);
        return received[0];
    }

    @Test
    public void jsonObjectAnswerIsDeliveredAsSucceeded() throws Exception {
        NetworkThread thread = new NetworkThread();
        // A whole URL: its path keeps its slashes and its query becomes form fields.
        thread.setReqUrl(root + "/api/comic_download.json?midx=12&vidx=");

        Message msg = call(thread);

        assertEquals(R.id.received_succeeded, msg.what);
        assertEquals(200, msg.arg1);
        // On success, obj is the raw JSON text of the answer.
        assertEquals("Y", new JSONObject((String) msg.obj).getString("results"));
        assertEquals("/api/comic_download.json", seenPath);
        // The query of the URL passed in arrives as form fields in the body, with the empty vidx
        // kept.
        assertTrue(seenBody, seenBody.contains("midx=12"));
        assertTrue(seenBody, seenBody.contains("vidx="));
        // NetworkThread appends "Android;" to the agent set in call.
        assertEquals("appflag=Y;Android;", seenAgent);
    }

    @Test
    public void httpErrorIsDeliveredAsFailedWithCodeAndRequest() throws Exception {
        NetworkThread thread = new NetworkThread();
        // Two-argument form: a base URL and the path under it.
        thread.setReqUrl(root + "/api/", "error.json");
        ReqData reqData = new ReqData() {
            @Override
            public java.util.HashMap<String, Object> getParams() {
                return new java.util.HashMap<String, Object>();
            }
        };
        thread.setReqData(reqData);

        Message msg = call(thread);

        assertEquals(R.id.received_failed, msg.what);
        assertEquals(500, msg.arg1);
        // On failure, obj is the very ReqData instance that was set, not a copy.
        assertSame(reqData, msg.obj);
    }

    @Test
    public void answerThatIsNoJsonObjectIsDeliveredAsFailed() throws Exception {
        NetworkThread thread = new NetworkThread();
        thread.setReqUrl(root + "/api/", "list.json");

        Message msg = call(thread);

        assertEquals(R.id.received_failed, msg.what);
        // A 200 answer that is a JSON array is reported as failed with arg1 0, not the HTTP code.
        assertEquals(0, msg.arg1);
    }
}
