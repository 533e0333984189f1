package app.startup.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;


import com.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import androidx.lifecycle.Lifecycle;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherBringsGameActivityToResumed() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper();

        Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("the launcher starts the game", next);
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, next).setup();
        assertEquals(Lifecycle.State.RESUMED, game.get().getLifecycle().getCurrentState());
        game.pause().stop().destroy();
        splash.pause().stop().destroy();
    }
}
