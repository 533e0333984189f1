/*
 * Checks which implementation each service type resolves to, both through ServiceHolder and
 * through the static fields of ServiceBindings, and that GameActivity's lifecycle events reach the
 * listener kept in ServiceBindings. The second test swaps that static field for a recorder and
 * puts the original back afterwards.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.analytics.base.common.module.lifecycle.AnalyticsHost;
import app.binding.types.LifecycleListener;
import app.binding.types.ModuleService;
import app.service.DefaultService;
import app.service.impl.MainServiceImpl;
import app.startup.base.core.service.lifecycle.LifecycleService;
import app.startup.base.core.service.splash.SplashService;
import app.startup.core.lifecycle.LifecycleServiceImpl;
import app.startup.init.SplashServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class ServiceBindingsTest {

    @Test
    public void eachServiceIsResolvedByTheTypeItsCallersRead() {
        ServiceHolder holder = ServiceHolder.instance;
        assertTrue(holder.get(SplashService.class) instanceof SplashServiceImpl);
        assertTrue(holder.get(LifecycleService.class) instanceof LifecycleServiceImpl);
        assertTrue(holder.get(ModuleService.class) instanceof DefaultService);
        // Fully qualified names tell apart two AnalyticsServiceImpl classes in different packages.
        assertTrue(holder.get(AnalyticsHost.class) instanceof app.analytics.core.AnalyticsServiceImpl);
        assertTrue(ServiceBindings.statsService instanceof app.sdk.analytics.AnalyticsServiceImpl);
        assertTrue(ServiceBindings.registeredType21 instanceof MainServiceImpl);
        assertTrue(ServiceBindings.lifecycleListener instanceof app.callback2.AppLifecycleImpl);
        assertTrue(ServiceBindings.pageType instanceof app.sdk.ads.DefaultPageType);
    }

    @Test
    public void gameActivityEventsReachTheLifecycleListener() {
        final List<String> seen = new ArrayList<>();
        LifecycleListener registered = ServiceBindings.lifecycleListener;
        // The field is static and shared, so the recorder replaces it only inside the try and the
        // finally puts back the registered listener.
        ServiceBindings.lifecycleListener = new LifecycleListener() {
            public void warmUp() {
            }

            public void init(Context context) {
            }

            public void onActivityCreate(Activity activity) {
                seen.add("create");
            }

            public void onActivityPause(Activity activity) {
                seen.add("pause");
            }

            public void onActivityResume(Activity activity) {
                seen.add("resume");
            }
        };
        try {
            // setup() runs create, start and resume; the listener has no stop or destroy
            // callbacks, so only create, resume and pause are recorded, in that order.
            ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
            game.pause();
            game.stop().destroy();
        } finally {
            ServiceBindings.lifecycleListener = registered;
        }
        assertEquals("[create, resume, pause]", seen.toString());
    }
}
