/*
 * Exercises SessionTracker against rule pipelines placed in AdController's adFactory, with
 * finished pipelines collected by name through flagListener. A cumulative rule must finish its
 * pipeline once the dispatched amounts reach its target, and a finished pipeline must be posted to
 * a local stats server on port 18931. Frequency and once-only probability checks are called
 * directly. Time accounting is driven through lastTick and accumulateTime. Each test starts from
 * an empty adFactory and a tracker that has loaded its state.
 */
package app.page.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.host.launch.AdController;
import app.cache.model.CacheRecord;
import local.server.LocalStatsServer;

/**
 * Rule pipelines from the cached config decide on the events made for them; usage time is counted.
 * The event key and parameter names are the hidden strings as the string stand-in gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {
    private final List<String> finished = new ArrayList<>();
    private SessionTracker tracker;

    @Before
    public void setUp() {
        // adFactory belongs to the AdController singleton, so it is cleared both before and after
        // each test to keep pipelines from passing into the next one.
        AdController.getInstance().adFactory.clear();
        tracker = new SessionTracker();
        tracker.flagListener = finished::add;
        tracker.loadState();
    }

    @After
    public void tearDown() {
        AdController.getInstance().adFactory.clear();
        // The timer is null when nothing started it; cancelling it keeps it from running on after
        // the test.
        if (tracker.timer != null) {
            tracker.timer.cancel();
        }
    }

    /**
     * Builds the parameter map each dispatched event carries, with value as the amount the
     * cumulative rule adds up.
     */
    private static HashMap<String, String> amount(int value) {
        HashMap<String, String> record = new HashMap<>();
        record.put("50", "level");
        record.put("90", "level");
        // the cumulative rule checks for one hidden parameter name and reads the amount under another
        record.put("34", String.valueOf(value));
        record.put("12", String.valueOf(value));
        return record;
    }

    private CacheRecord.CacheNode cumulativeRule(String key, int mode, int target) {
        CacheRecord.CacheNode node = new CacheRecord.CacheNode(key, "coins-" + key, 6, mode, "page", false);
        // maxCount is the target the summed amount must reach before the node completes.
        node.maxCount = target;
        AdController.getInstance().adFactory.add(new CacheRecord("pipe-" + key, "g1", 0).add(node));
        return node;
    }

    @Test
    public void ruleFiresOnceItsCumulativeWindowIsReached() {
        cumulativeRule("k1", 4, 10);

        // Example: with a target of 10, the first event brings the total to 6, below the target,
        // so nothing finishes; the second brings it to 12, so pipe-k1 is reported.
        tracker.dispatchEvent("82", amount(6));
        assertTrue(finished.isEmpty());
        tracker.dispatchEvent("82", amount(6));
        assertEquals("[pipe-k1]", finished.toString());
    }

    @Test
    public void finishedPipelineIsReportedToTheRuleServer() throws Exception {
        LocalStatsServer server = new LocalStatsServer(18931);
        try {
            CacheRecord.CacheNode node = new CacheRecord.CacheNode("k5", "coins-k5", 6, 4, "page", false);
            node.maxCount = 1;
            AdController.getInstance().adFactory.add(new CacheRecord("pipe-k5", "g5", 1).add(node));

            tracker.dispatchEvent("82", amount(1));
            // The test polls up to 50 times at 100 ms, five seconds in all, for the request to
            // reach the server.
            for (int i = 0; i < 50 && server.requests.isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertEquals(1, server.requests.size());
            assertTrue(server.requests.get(0).path.startsWith("/rules?d="));
        } finally {
            server.stop();
        }
    }

    @Test
    public void frequencyRulePassesFromItsThresholdOn() {
        CacheRecord.CacheNode node = new CacheRecord.CacheNode("k3", "open", 7, 4, "page", false);
        // Example: with threshold 2 the first call for the event returns false and the second, its
        // second occurrence, returns true.
        node.threshold = 2;

        assertFalse(tracker.checkFrequency(node, "66", new HashMap<String, String>()));
        assertTrue(tracker.checkFrequency(node, "66", new HashMap<String, String>()));
    }

    @Test
    public void probabilityOfOnceRuleIsSpentWhenDone() {
        CacheRecord.CacheNode node = new CacheRecord.CacheNode("k4", "gift", 7, 2, "page", false);
        // A once-only node passes the probability check while no done mark exists for it.
        assertTrue(tracker.checkProbability(node, null));
        // addPage's done mark goes under another hidden key than checkProbability reads; addChild's is read
        node.addChild(node.getName(), node);
        // Running the active tasks with the node as its own child leaves a done mark that the next
        // probability check reads, so it then fails.
        tracker.processActiveTasks(false, new CacheRecord("pipe-k4", "g1", 0).add(node));
        assertFalse(tracker.checkProbability(node, null));
    }

    /** The session time is stored under one hidden key and loaded under another: a new tracker starts from zero. */
    @Test
    public void usageTimeIsCountedButNotReadBack() {
        // Moving lastTick back by 5 makes accumulateTime add at least 5 to the counts; the >=
        // allows for time passing while the test runs.
        tracker.lastTick -= 5;
        tracker.accumulateTime();
        assertTrue(tracker.totalCount >= 5);

        SessionTracker next = new SessionTracker();
        next.loadState();
        assertTrue(tracker.sessionCount >= 5);
        assertEquals(0, next.sessionCount);
    }
}
