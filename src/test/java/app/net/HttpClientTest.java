/*
 * Tests HttpClient and HttpClientManager against a JDK HttpServer on 127.0.0.1. Its /echo handler
 * records the raw path plus query and answers with the request method, a colon and the request
 * body. The async POST test polls until its callback fires and checks that it ran on the main
 * looper's thread. The GET test counts each parameter name in the sent query. The failure test
 * stops the server first and expects the manager's failure code.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Requests against a local HTTP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    private String base;
    private final AtomicReference<String> lastQuery = new AtomicReference<>();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the bound address once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            // getRawQuery is null for a request without a query, and string concatenation then
            // appends the text null to the path.
            lastQuery.set(exchange.getRequestURI().getRawPath() + exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream is = exchange.getRequestBody()) {
                byte[] buf = new byte[1024];
                int n;
                while ((n = is.read(buf)) > 0) {
                    in.write(buf, 0, n);
                }
            }
            // Example: a POST with body {"a":1} is answered with POST:{"a":1}, and a GET with no
            // body with GET:.
            byte[] out = (exchange.getRequestMethod() + ":" + in.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            // The declared length is the byte count of the UTF-8 answer, which matches what is
            // written below.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void postAsyncDeliversTheServersAnswerOnTheMainThread() throws Exception {
        AtomicReference<HttpResult> got = new AtomicReference<>();
        AtomicReference<Thread> on = new AtomicReference<>();
        new HttpClient().postAsync(base + "/echo", "{\"a\":1}", result -> {
            on.set(Thread.currentThread());
            got.set(result);
        });
        long end = System.currentTimeMillis() + 10000;
        // Idling the main looper on each pass lets a callback handed to it from the request thread
        // run; after ten seconds the loop gives up and the null check fails.
        while (got.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(got.get());
        assertEquals(200, got.get().getCode());
        assertEquals("POST:{\"a\":1}", got.get().getBody());
        // Comparing with the main looper's thread shows the result was delivered there and not on
        // the thread that made the request.
        assertEquals(Looper.getMainLooper().getThread(), on.get());
    }

    @Test
    public void getWithParamsSendsEachParameterOnce() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("k", "1");
        params.put("q", "2");
        HttpResult result = new HttpClient().getWithParams(base + "/echo", params);
        assertEquals(200, result.getCode());
        assertEquals("GET:", result.getBody());
        String sent = lastQuery.get().substring("/echo".length());
        // The length lost by removing a letter counts its occurrences: the query k=1&q=2 holds one
        // k and one q, and a parameter sent twice would give 2.
        assertEquals(1, sent.length() - sent.replace("k", "").length());
        assertEquals(1, sent.length() - sent.replace("q", "").length());
    }

    @Test
    public void failedAsyncCallReportsTheFailureCode() throws Exception {
        // With the server stopped the connection fails; this wait loop never idles the main
        // looper, so the callback has to arrive without it.
        server.stop(0);
        AtomicReference<HttpResult> got = new AtomicReference<>();
        HttpClientManager.getInstance().getAsync(base + "/echo", null, got::set, "t");
        long end = System.currentTimeMillis() + 10000;
        while (got.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNotNull(got.get());
        assertEquals(HttpClientManager.layouts, got.get().getCode());
    }
}
