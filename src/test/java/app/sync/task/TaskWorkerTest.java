/*
 * Tests TaskManager downloads against a JDK HttpServer on 127.0.0.1. The server serves a
 * 50,000-byte file at /app.apk and a 404 at /missing, counting hits on the latter. Each test first
 * resets the EventBus default, TaskManager's instance and WorkManager's statics. It then submits a
 * request, registers a listener under the task id and runs the main looper until an event of the
 * expected kind arrives. A success must give progress events, ending at 100, followed by a done
 * event naming the written file. A failure must be retried and then reported by one failed event.
 */
package app.sync.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.impl.WorkManagerImpl;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** Downloads through TaskManager (WorkManager as MainApplication starts it, TaskWorker) from a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class TaskWorkerTest {
    /**
     * Refilled with i cast to a byte before each test, so the bytes cycle 0..127, -128..-1 and the
     * written file can be compared byte for byte.
     */
    public static final byte[] APK = new byte[50000];
    private HttpServer server;
    private String base;
    private final AtomicInteger missingHits = new AtomicInteger();

    /** A fresh bus, task manager and WorkManager (statics outlive the test's application). */
    public static void freshStart() throws Exception {
        // EventBus keeps its default bus in a private static field; nulling it makes the next
        // getDefault build a new bus with no subscribers from an earlier test.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        TaskManager.instance = null;
        // Clearing both WorkManagerImpl statics lets WorkManager initialize again against this
        // test's application.
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    public static HttpServer serve(AtomicInteger missingHits) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // The full length of 50,000 bytes is declared before the body is written.
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(APK);
            }
        });
        server.createContext("/missing", exchange -> {
            missingHits.incrementAndGet();
            // A length of -1 declares no body, and close ends the exchange since nothing is
            // written.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Runs the main looper until the listener's events hold one of the given kind. */
    static void awaitKind(List<TaskEvent> events, int kind) throws InterruptedException {
        // Returns after 15 seconds even with no match, leaving the failure to the caller's
        // assertions.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            for (TaskEvent event : events) {
                if (event.getKind() == kind) {
                    return;
                }
            }
            Thread.sleep(20);
        }
    }

    @Before
    public void start() throws Exception {
        // Statics are reset before the server starts; each test's server gets a new port.
        freshStart();
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) i;
        }
        server = serve(missingHits);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void downloadReportsProgressThenTheWrittenFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TaskManager manager = TaskManager.getInstance(app);
        List<TaskEvent> events = new CopyOnWriteArrayList<>();
        long id = manager.submit(new TaskManager.TaskRequest(base + "/app.apk").setUnique(true));
        // The listener is registered under the id that submit returned; a CopyOnWriteArrayList
        // lets awaitKind iterate while events are appended from another thread.
        manager.addListener(id, events::add);
        awaitKind(events, TaskEvent.DONE);

        TaskEvent done = events.get(events.size() - 1);
        assertEquals(TaskEvent.DONE, done.getKind());
        assertEquals(TaskEvent.PROGRESS, events.get(0).getKind());
        // The event just before DONE must be a progress event at 100, the whole file.
        assertEquals(100, events.get(events.size() - 2).getCount());
        assertArrayEquals(APK, Files.readAllBytes(new File(done.getMessage()).toPath()));

        // Cancelling by URL must also drop the listener registered under the task id.
        manager.cancelByName(base + "/app.apk");
        assertFalse(manager.listeners.containsKey(id));
    }

    @Test
    public void failedDownloadIsTriedAgainThenReportedFailed() throws Exception {
        TaskManager manager = TaskManager.getInstance(RuntimeEnvironment.getApplication());
        List<TaskEvent> events = new CopyOnWriteArrayList<>();
        // Example: a retry count of 2 means a first try plus two retries, so the server counts
        // three hits while the listener gets only the final failure.
        long id = manager.submit(new TaskManager.TaskRequest(base + "/missing").setRetryCount(2));
        manager.addListener(id, events::add);
        awaitKind(events, TaskEvent.FAILED);

        assertEquals(1, events.size());
        assertEquals(TaskEvent.FAILED, events.get(0).getKind());
        // The failure message must carry the HTTP status 404.
        assertTrue(events.get(0).getMessage().contains("404"));
        assertEquals(3, missingHits.get());
    }
}
