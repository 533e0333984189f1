/*
 * Robolectric tests that drive AdManager end to end on a plain activity. Each test collects
 * JsonRecord and EventPayload events from the default EventBus, registers positions, opens or
 * loads ads, then idles the main looper so the posted callbacks run before the checks. Results
 * carry status 0 when the ad completes and 1 when it fails, and click records are matched by
 * position name. AdManager and SplashAdManager are singletons, so their state persists between
 * tests, which is why setUp resets the hide-ad flag and counts are compared with values read at
 * the start.
 */
package ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.report.AdReporter;
import app.cache.entry.EventPayload;
import app.cache.entry.JsonRecord;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    /**
     * JUnit makes a new instance for each test, so these lists only ever hold events from the
     * running test.
     */
    private final List<JsonRecord> records = new ArrayList<>();
    private final List<EventPayload> payloads = new ArrayList<>();
    private ActivityController<Activity> controller;

    @Subscribe
    public void onRecord(JsonRecord record) {
        records.add(record);
    }

    @Subscribe
    public void onPayload(EventPayload payload) {
        payloads.add(payload);
    }

    @Before
    public void setUp() {
        // Registered here and unregistered in tearDown, so events posted during a later test never
        // reach this instance.
        EventBus.getDefault().register(this);
        // setup() takes the activity through create, start and resume, giving the ad code a
        // visible activity to show in.
        controller = Robolectric.buildActivity(Activity.class).setup();
        // Cleared at every start because the singleton keeps a hide-ad flag that another test may
        // have set.
        AdManager.getInstance().setHideAdFlag(0);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registers the position with the manager so that openAd and loadAd can find it by name; it is
     * static so the same helper can build positions for other tests.
     */
    static AdConfig position(String name, int id, String type, String slotId) {
        HashMap<String, String> p = new HashMap<>();
        p.put(AdConfig.KEY_NAME, name);
        p.put(AdConfig.KEY_ID, String.valueOf(id));
        p.put(AdConfig.KEY_TYPE, type);
        p.put(AdConfig.KEY_SLOT_ID, slotId);
        AdConfig config = new AdConfig(p);
        AdManager.getInstance().addConfig(config);
        return config;
    }

    /**
     * The SDK answers by posting to the main looper, so nothing is delivered until this runs the
     * queued work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first result record, or null when none arrived; any later results are ignored.
     */
    private JsonRecord result() {
        for (JsonRecord r : records) {
            if (r.getCount() == AdConfig.EVENT_RESULT) {
                return r;
            }
        }
        return null;
    }

    private boolean clicked(String name) {
        for (JsonRecord r : records) {
            if (r.getCount() == AdConfig.EVENT_CLICK && name.equals(r.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first payload with the given code, or null when there is none.
     */
    private EventPayload payload(int code) {
        for (EventPayload p : payloads) {
            if (p.getCode() == code) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void appStartSetsUpTheMediationSource() {
        // No position is configured here, so a non-null source shows that app start alone set it
        // up.
        assertNotNull("MainApplication → SDK entry → lifecycle service → SplashAdManager",
                AdManager.getInstance().getAdSource());
    }

    @Test
    public void rewardVideoLoadsShowsAndRewards() {
        // The array has two entries and only the complete first one is expected to count; the
        // second has nothing but an id.
        assertEquals(1, AdManager.getInstance().loadConfigs(
                "[{\"name\":\"video_1\",\"id\":\"7\",\"type\":\"video\",\"slot_id\":\"slot-video\"},{\"id\":\"8\"}]"));
        // Read before the open because the daily count persists, so the check is relative: a count
        // of 3 must become 4.
        int shownToday = AdReporter.getVideoShowCountToday();
        assertTrue(AdManager.getInstance().openAd("video_1"));
        idle();
        // The first payload with code 20 is expected to carry true followed by the position name.
        assertEquals(true, payload(20).getArgs()[0]);
        assertEquals("video_1", payload(20).getArgs()[1]);
        assertTrue(clicked("video_1"));
        JsonRecord result = result();
        assertNotNull(result);
        assertEquals("video_1", result.getName());
        assertEquals(0, result.getStatus());
        assertEquals(shownToday + 1, AdReporter.getVideoShowCountToday());
    }

    @Test
    public void rewardVideoClosedBeforeRewardFails() {
        position("video_2", 8, AdConfig.VIDEO, "slot-video");
        AdManager.getInstance().loadAd("video_2");
        idle();
        assertTrue(AdManager.getInstance().isAdReady("video_2"));
        // Finishing the activity before the open makes the video end without a reward: result 1
        // and no click record.
        controller.get().finish();
        AdManager.getInstance().openAd("video_2");
        idle();
        assertEquals(1, result().getStatus());
        assertFalse(clicked("video_2"));
    }

    @Test
    public void rewardVideoNoFillReportsLoadError() {
        // An empty slot id gets no fill, so the open fails with no payload at all and leaves the
        // position not ready.
        position("video_3", 9, AdConfig.VIDEO, "");
        AdManager.getInstance().openAd("video_3");
        idle();
        assertEquals(1, result().getStatus());
        assertTrue(payloads.isEmpty());
        assertFalse(AdManager.getInstance().isAdReady("video_3"));
    }

    @Test
    public void videoOpenedWithNoActivityFailsAndALaterLoadDoesNotShowIt() {
        position("video_4", 10, AdConfig.VIDEO, "slot-video");
        // With the only activity destroyed, the open fails at once; the result is checked without
        // idling.
        controller.pause().stop().destroy();
        AdManager.getInstance().openAd("video_4");
        assertEquals(1, result().getStatus());
        // A new activity plus a plain load must make the position ready without showing it, so no
        // payload appears.
        Robolectric.buildActivity(Activity.class).setup();
        AdManager.getInstance().loadAd("video_4");
        idle();
        assertTrue("loaded, not shown", AdManager.getInstance().isAdReady("video_4") && payloads.isEmpty());
    }

    @Test
    public void splashShowsInTheActivityAndTellsTheGameWhenDone() {
        position("splash_1", 1, AdConfig.SPLASH, "slot-splash");
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // Counted first so the check can show that the splash view was removed from the content
        // when it finished.
        int before = content.getChildCount();
        AdManager.getInstance().openAd("splash_1");
        idle();
        assertTrue(clicked("splash_1"));
        assertEquals(0, result().getStatus());
        EventPayload done = payload(25);
        assertNotNull(done);
        // The finished payload (code 25) names the position that was opened.
        assertEquals("splash_1", done.getArgs()[0]);
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void coldSplashFromThePlatformAdapterShowsOverTheAppBackground() {
        // Called on the source directly, with no position registered, as the platform adapter does
        // on a cold start.
        AdManager.getInstance().getAdSource().openSplash("app", "key", "slot-cold", "");
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // Before idling, the content holds only the splash container; after idling it is empty
        // again and payload 25 carries the splash type instead of a position name.
        assertEquals("splash container with the app background", 1, content.getChildCount());
        idle();
        assertEquals(0, content.getChildCount());
        assertEquals(AdConfig.SPLASH, payload(25).getArgs()[0]);
        assertEquals(0, result().getStatus());
    }

    @Test
    public void hotSplashOpensOnFocusOnlyAfterTimeInBackground() {
        position("splash_2", 2, AdConfig.SPLASH, "slot-splash");
        SplashAdManager splash = SplashAdManager.getSharedInstance();
        // The first pause is followed at once by showSplash, so the time spent in the background
        // is too short for a splash.
        splash.activityOnPause(controller.get());
        splash.showSplash();
        idle();
        assertTrue("a short pause shows no splash", payloads.isEmpty());

        splash.activityOnPause(controller.get());
        SystemClock.setCurrentTimeMillis(SystemClock.currentThreadTimeMillis());
        // The looper clock is moved past HOT_SPLASH_INTERVAL after the second pause, so the next
        // showSplash opens one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAdManager.HOT_SPLASH_INTERVAL + 1));
        splash.showSplash();
        idle();
        assertNotNull(payload(25));
    }

    @Test
    public void bannerShowsAtTheBottomOfTheActivity() {
        position("banner_1", 4, AdConfig.BANNER, "slot-banner");
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        int before = content.getChildCount();
        AdManager.getInstance().openAd("banner_1");
        idle();
        // The banner adds exactly one container, at the next index, and that container holds the
        // banner view.
        assertEquals(before + 1, content.getChildCount());
        ViewGroup banner = (ViewGroup) content.getChildAt(before);
        assertEquals(1, banner.getChildCount());
        assertEquals(20, payloads.get(0).getCode());
        assertTrue(clicked("banner_1"));
        assertEquals(0, result().getStatus());

        // closeAd removes the container at once, with no idle needed.
        AdManager.getInstance().closeAd("banner_1");
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void bannerLoadErrorReachesTheGame() {
        // An empty slot id makes the banner load fail, and the game receives only a failed result.
        position("banner_2", 5, AdConfig.BANNER, "");
        AdManager.getInstance().openAd("banner_2");
        idle();
        assertEquals(1, result().getStatus());
        assertTrue(payloads.isEmpty());
    }

    @Test
    public void unknownPositionDoesNotOpen() {
        // An unknown name is refused before anything is posted, so not even a result record
        // appears.
        assertFalse(AdManager.getInstance().openAd("none"));
        assertTrue(records.isEmpty());
    }
}
