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

/** The minors' pay limit the pay flow asks before each payment, as the pay manager makes it. */
@RunWith(RobolectricTestRunner.class)
public class PayLimitTest {
    private final CloseListener limit = new CloseListener();

    @Before
    public void startMonitor() {
        // the limit keeps its totals in the pay manager's application: this test's
        NetworkMonitor.getInstance().applicationOnCreate((Application) RuntimeEnvironment.getApplication());
        limit.init(NetworkMonitor.PAY_LIMIT_PREFS);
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
            limit.onPayResult(result);
        }
        assertEquals(10000, limit.getCurrentCount());
        assertFalse(limit.shouldShow(9000));
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
