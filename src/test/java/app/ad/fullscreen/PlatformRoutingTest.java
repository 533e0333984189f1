/*
 * Robolectric tests for request routing: a load delay set on the ad source, and PageCache, which
 * holds requests and reports until SdkInitGate is initialised and then replays them. Only
 * EVENT_RESULT records are kept, so the number of replies and their status can be counted. Both
 * tests run against the shared singleton gate and ad source, so the gate is set back by reflection
 * to check a second held call.
 */
package app.ad.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.adapter.AdConfig;
import ad.adapter.AdManager;
import ad.sdk.core.adapter.AdPlatformAdapter;
import app.cache.entry.JsonRecord;

@RunWith(RobolectricTestRunner.class)
public class PlatformRoutingTest {
    private final List<JsonRecord> results = new ArrayList<>();

    @Subscribe
    public void onRecord(JsonRecord record) {
        if (record.getCount() == AdConfig.EVENT_RESULT) {
            results.add(record);
        }
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        // A resumed activity is created for the ad code; its controller is not kept.
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The position is built but never added to the manager, and every position here has the same
     * id with no slot.
     */
    private static AdConfig config(String name, String type) {
        HashMap<String, String> p = new HashMap<>();
        p.put(AdConfig.KEY_NAME, name);
        p.put(AdConfig.KEY_ID, "31");
        p.put(AdConfig.KEY_TYPE, type);
        return new AdConfig(p);
    }

    @Test
    public void loadDelayIsWaitedOnceThenTheRequestIsRouted() {
        AdPlatformAdapter source = AdManager.getInstance().getAdSource();
        // A delay of 2, with 1 s idled, leaves the request waiting; 2 s more (3 s total) brings
        // exactly one failed result and sets the delay back to 0, so it is waited only once.
        source.setDelayLoadAdTime(2);
        source.loadAD(config("delayed", AdConfig.VIDEO));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("still waiting", results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the type switch compares with hidden strings, so the routed request ends as an unknown type
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getStatus());
        assertEquals(0, source.getDelayLoadAdTime());
    }

    @Test
    public void pageCacheHoldsRequestsUntilTheSdkIsInitialised() throws Exception {
        PageCache cache = new PageCache();
        // The gate starts uninitialised, so the request is held and no result appears until the
        // looper runs.
        assertFalse(SdkInitGate.getInstance().isInitialized());
        cache.request(config("feed", AdConfig.NATIVE), null);
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SdkInitGate.getInstance().isInitialized());
        // replayed to the native agent, which finds no material in the position
        assertEquals("feed", results.get(0).getName());
        assertEquals(1, results.get(0).getStatus());

        // so is a report (its keys are hidden, so the native agent finds no material and answers a failure)
        java.lang.reflect.Field initialized = SdkInitGate.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(SdkInitGate.getInstance(), false);
        new PageCache().report("code", AdConfig.NATIVE, "main", "pos");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
    }
}
