package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.config.remote.StatsReporter;
import app.sdk.stats.data.db.EventDao;
import local.server.LocalStatsServer;

/**
 * Events go into the event cache and are uploaded to the stats server the settings name
 * (the local stand-in on 127.0.0.1:18931); they stay cached while the server refuses them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsCacheTest {
    private LocalStatsServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalStatsServer(18931);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void report(String name, String level) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("level", level);
        StatsReporter.getInstance().reportWithParams(name, data);
    }

    @Test
    public void cachedEventIsUploaded() {
        report("level_up", "5");
        AnalyticsCache.getInstance().flush();

        LocalStatsServer.Request request = server.requests.get(server.requests.size() - 1);
        assertEquals("POST", request.method);
        assertTrue(request.path.startsWith("/stats"));
        assertTrue(request.body, request.body.contains("level_up") && request.body.contains("\"level\":\"5\""));
        assertEquals(0, EventDao.getInstance().count());
    }

    @Test
    public void refusedUploadKeepsEventsForTheNextFlush() {
        server.setStatus("/stats", 503);
        report("shop", "1");
        AnalyticsCache.getInstance().flush();
        assertEquals(1, EventDao.getInstance().count());

        server.setStatus("/stats", 200);
        AnalyticsCache.getInstance().flush();
        assertEquals(0, EventDao.getInstance().count());
        assertTrue(server.requests.get(server.requests.size() - 1).body.contains("shop"));
    }
}
