/*
 * Checks three of the handlers the native side calls against a Robolectric application: the
 * package-name handler, the debuggable check and the asset copier. The package-name handler must
 * return the context's package name. The debuggable check must follow the FLAG_DEBUGGABLE bit as
 * it is set and cleared. The asset copier must return 255 when its asset is missing.
 */
package app.device.info;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.host.launch.AdController;

/** The handlers the native side calls for app info, on the application context. */
@RunWith(RobolectricTestRunner.class)
public class InfoCollectorsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The handlers reach the application through AdController, so it is attached before any
        // handle call.
        AdController.getInstance().attach(app, app);
    }

    @Test
    public void packageNameAndDebuggableFlag() throws Throwable {
        assertEquals(app.getPackageName(), new PackageNameCollector().handle(0, 0L, "", null));

        // Setting the bit, asserting, then clearing it and asserting again shows the check reads
        // the flag at each call rather than once.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(true, new DebuggableCheck().handle(0, 0L, "", null));
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(false, new DebuggableCheck().handle(0, 0L, "", null));
    }

    @Test
    public void missingAssetGivesTheFailureStatus() throws Throwable {
        assertEquals(255, new AssetCopyCollector().handle(0, 0L, "", null));
    }
}
