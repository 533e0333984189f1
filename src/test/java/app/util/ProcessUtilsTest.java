package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.host.launch.AdController;
import app.config.XmlMapParser;

/** Environment flags from the in-memory splash config: a set flag, a cleared one and a missing one. */
@RunWith(RobolectricTestRunner.class)
public class ProcessUtilsTest {

    @After
    public void tearDown() {
        AdController.getInstance().setSplashConfig(null);
    }

    @Test
    public void onlyAFlagSetAboveZeroCounts() {
        Application app = RuntimeEnvironment.getApplication();
        AdController.getInstance().attach(app, app);
        AdController.getInstance().setSplashConfig(XmlMapParser.parse6("<c><on>1</on><off>0</off><bad>x</bad></c>"));
        assertEquals(1, ProcessUtils.readConfigInt("on"));
        assertTrue(ProcessUtils.isConfigValueSet("on"));
        assertFalse(ProcessUtils.isConfigValueSet("off"));
        // missing or unreadable values read as -1 and must not count as set
        assertFalse(ProcessUtils.isConfigValueSet("bad"));
        assertFalse(ProcessUtils.isConfigValueSet("missing"));
    }
}
