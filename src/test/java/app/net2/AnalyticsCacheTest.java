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
 * Events go into the event cache; the upload to the stats server the settings name (the local stand-in on
 * 127.0.0.1:18931) stops where the cache is read back under another hidden key.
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

    /** The cache keeps reported events under one hidden key and sendStoredEvents reads another: none is uploaded. */
    @Test
    public void cachedEventNeverReachesTheUploadQueue() {
        report("level_up", "5");
        boolean cached = false;
        for (String key : AnalyticsCache.getInstance().pendingEvents.keySet()) {
            cached |= key.startsWith("level_up");
        }
        assertTrue(cached);

        AnalyticsCache.getInstance().flush();
        assertEquals(0, EventDao.getInstance().count());
        assertTrue(server.requests.isEmpty());
    }
}
