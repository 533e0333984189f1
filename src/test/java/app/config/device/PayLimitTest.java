package app.config.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ad.manager.core.PreferenceStore;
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

    @Test
    public void minorsSinglePaymentOverTheLimitIsStoppedWithANotice() {
        PreferenceStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 21), "12");
        assertFalse(limit.shouldShow(1000));
        assertTrue(limit.shouldShow(6000));
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void monthlyTotalCountsOnlySuccessfulPayments() {
        PreferenceStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 21), "12");
        for (int cents : new int[]{5000, 5000, 4000, 4000}) {
            PayConfig paid = price(cents);
            paid.setResultCode(0);
            limit.onPayResult(paid);
        }
        PayConfig failed = price(5000);
        failed.setResultCode(2);
        limit.onPayResult(failed);
        assertFalse(limit.shouldShow(2000));
        assertTrue(limit.shouldShow(3000));
    }

    @Test
    public void noAgeOnRecordIsNotLimited() {
        assertFalse(limit.shouldShow(9000));
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
