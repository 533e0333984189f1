/*
 * Walks the launcher path from SplashActivity to GameActivity under Robolectric. One test checks
 * that the splash screen starts GameActivity and that the game reaches RESUMED. The other plays a
 * first run that accepts the privacy dialog, then rebuilds the application as a new process would.
 * Over the stored values, the launcher must still lead to the game.
 */
package app.startup.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;


import com.analytics2.Analytics;
import com.app.agreement.AgreementDialogActivity;
import com.game.GameActivity;
import com.jh.yqmmj.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import androidx.lifecycle.Lifecycle;

import app.ads.host.launch.MainApplication;
import app.analytics.core.EventTracker;
import app.config.AgreementStore;
import app.core.core.AnalyticsPluginManager;
import app.core.util.common.singleton.BaseSingleton;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherBringsGameActivityToResumed() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling the main looper lets the splash screen's queued work start the next activity
        // before that intent is read.
        ShadowLooper.idleMainLooper();

        Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("the launcher starts the game", next);
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, next).setup();
        assertEquals(Lifecycle.State.RESUMED, game.get().getLifecycle().getCurrentState());
        // Both controllers are driven down to destroy so neither activity stays alive into the
        // next test.
        game.pause().stop().destroy();
        splash.pause().stop().destroy();
    }

    /** The application created as in a new process: its once-only analytics start-up not yet run. */
    private static void createApplication() throws Exception {
        // Removing the cached singletons and clearing Analytics' private initialized flag by
        // reflection lets onCreate run the analytics set-up again.
        BaseSingleton.Instances.instances.remove(AnalyticsPluginManager.class);
        BaseSingleton.Instances.instances.remove(EventTracker.class);
        Field once = Analytics.class.getDeclaredField("initialized");
        once.setAccessible(true);
        once.setBoolean(null, false);
        MainApplication app = new MainApplication();
        // attachBaseContext is called directly to give the new application Robolectric's base
        // context before onCreate runs.
        app.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
    }

    private static Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void secondStartAfterAFirstRunReachesTheGame() throws Exception {
        // first run: agree in the privacy dialog, play, close the game
        AgreementStore.getInstance().setAgreed(false);
        createApplication();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, launch()).setup();
        // With the agreement cleared, the game starts AgreementDialogActivity, and clicking its
        // p0g button records the agreement.
        Intent dialog = Shadows.shadowOf(game.get()).getNextStartedActivity();
        Robolectric.buildActivity(AgreementDialogActivity.class, dialog).setup().get().findViewById(R.id.p0g).performClick();
        ShadowLooper.idleMainLooper();
        game.pause().stop().destroy();

        // second start over the first run's stored values; the launcher runs again in this process
        createApplication();
        // Only singletons and the analytics flag were reset, so the agreement stored in the first
        // run is still there for this launch.
        assertEquals(GameActivity.class.getName(), launch().getComponent().getClassName());
    }
}
