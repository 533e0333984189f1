package app.config.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.config.AgreementStore;

/** The minors' pay limit the pay flow asks before each payment. */
@RunWith(RobolectricTestRunner.class)
public class PayLimitTest {

    @Before
    public void startMonitor() {
        NetworkMonitor.reset();
        NetworkMonitor.getInstance().applicationOnCreate((Application) RuntimeEnvironment.getApplication());
        AgreementStore.getInstance().setAgreed(true);
    }

    private static PayConfig price(int cents) {
        PayConfig payConfig = new PayConfig();
        payConfig.setIndex(cents);
        return payConfig;
    }

    /** The age is read under a hidden key nothing writes, so no payment is limited; successful ones are counted. */
    @Test
    public void noAgeOnRecordLimitsNothingAndOnlySuccessfulPaymentsCount() {
        for (int code : new int[]{0, 0, 2}) {
            PayConfig result = price(5000);
            result.setResultCode(code);
            NetworkMonitor.getInstance().notifyPayConfig(result);
        }
        assertEquals(10000, NetworkMonitor.getInstance().payLimit().getCurrentCount());
        assertFalse(NetworkMonitor.getInstance().isPayLimited(price(9000)));
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
