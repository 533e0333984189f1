/*
 * Tests the start-up sequence. SplashService must fire its finish callback once, however often
 * init is called. StartupManager must create and run the initializers named in its initialized
 * set. It must call its finish listener only after the main looper's clock has moved on by five
 * seconds. Before each test the StartupManager singleton is removed, the name set emptied and the
 * run counter reset.
 */
package app.startup.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.binding.ServiceHolder;
import app.core.util.common.singleton.BaseSingleton;
import app.startup.base.core.service.splash.SplashService;

@RunWith(RobolectricTestRunner.class)
public class StartupManagerTest {
    /**
     * Static so that the instance StartupManager creates from the class name can report back to
     * the test.
     */
    static final AtomicInteger initializerRuns = new AtomicInteger();

    public static class CountingInitializer extends Initializer {
        @Override
        public boolean init(Context context) {
            initializerRuns.incrementAndGet();
            return true;
        }
    }

    @Before
    public void freshManager() {
        // Removing the cached singleton makes getInstance build a fresh manager, without
        // initializers left over from an earlier test.
        BaseSingleton.Instances.instances.remove(StartupManager.class);
        StartupManager.initialized.clear();
        initializerRuns.set(0);
    }

    @Test
    public void splashServiceFinishesOnceWithStageOne() {
        SplashService splash = ServiceHolder.init().get(SplashService.class);
        AtomicInteger finished = new AtomicInteger();
        splash.registerFinishCallback(finished::incrementAndGet);
        splash.init(null);
        // A second init must not fire the finish callback a second time.
        splash.init(null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished.get());
    }

    @Test
    public void namedInitializersRunAndFinishWaitsForStageTwo() {
        StartupManager.initialized.add(CountingInitializer.class.getName());
        // A name that resolves to no class is included; the run still completes, with the counting
        // initializer run once and first in the list.
        StartupManager.initialized.add("no.such.Initializer");
        AtomicInteger finished = new AtomicInteger();
        StartupManager.getInstance().setFinishListener(finished::incrementAndGet);
        StartupManager.getInstance().init();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, initializerRuns.get());
        assertEquals(0, finished.get());
        // idleFor moves the main looper's clock on by five seconds, running the delayed finish.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, finished.get());
        assertTrue(StartupManager.getInstance().initializers.get(0) instanceof CountingInitializer);
    }
}
