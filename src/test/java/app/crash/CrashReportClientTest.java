package app.crash;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

import app.net2.AnalyticsCache;

/**
 * A crash log the crash SDK reports ends up as a debug event in the event cache.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportClientTest {

    @Test
    public void generatedCrashLogIsRecorded() {
        new CrashReportClient().onLogGenerated(new File("crash.log"), "java_crash");

        boolean found = false;
        for (Map<String, Object> event : AnalyticsCache.getInstance().pendingEvents.values()) {
            found |= event.containsValue("java_crash");
        }
        assertTrue(AnalyticsCache.getInstance().pendingEvents.toString(), found);
    }
}
