/*
 * Robolectric tests of the pay core reached through the AdInfo singleton: plain orders, results
 * marked by the server, and certification. Each test removes the cached AdInfo, starts a new one
 * on the application and collects every PayConfig it reports into results, so each test reads only
 * its own answers.
 */
package app.core.pay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.device.NetworkMonitor;
import app.config.device.PayConfig;
import app.core.util.common.singleton.BaseSingleton;

/** The pay core's own paths (order book, results, certification); exit is NorlaTixChannelTest's. */
@RunWith(RobolectricTestRunner.class)
public class PayCoreTest {
    /**
     * Filled by the pay result callback, in call order.
     */
    private final List<PayConfig> results = new ArrayList<>();

    @Before
    public void startPayCore() {
        BaseSingleton.Instances.instances.remove(AdInfo.class);
        AdInfo.getInstance().applicationOnCreate((Application) RuntimeEnvironment.getApplication());
        AdInfo.getInstance().setPayResultCallback(results::add);
    }

    @Test
    public void orderWithoutCountStillAnswers() {
        // An order with an empty parameter map still yields exactly one result, with code -2, once
        // the main looper runs.
        AdInfo.getInstance().orderPay(0, new HashMap<String, String>());
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        assertEquals(-2, results.get(0).getResultCode());
    }

    @Test
    public void orderMarkedPaidByTheServerIsUnshippedUntilConsumed() {
        // Code 0 marks the order paid. It is reported at once and listed as unshipped until
        // consumeOrderLocked takes it off.
        AdInfo.getInstance().markOrder("T-100", 0);

        assertEquals(0, results.get(0).getResultCode());
        assertTrue(AdInfo.getInstance().getUnshippedOrderList().contains("T-100"));
        assertTrue(AdInfo.getInstance().consumeOrderLocked("T-100").contains("T-100"));
        assertFalse(AdInfo.getInstance().getUnshippedOrderList().contains("T-100"));
    }

    @Test
    public void orderMarkedFailedIsNotUnshipped() {
        AdInfo.getInstance().markOrder("T-101", 1);

        assertEquals(1, results.get(0).getResultCode());
        assertFalse(AdInfo.getInstance().getUnshippedOrderList().contains("T-101"));
    }

    @Test
    public void certificationRefusesAnEmptyIdNumber() {
        // -9 is a value neither success nor refusal uses, so reading 1 shows the callback ran. The
        // check goes through NetworkMonitor, and an empty id number leaves AdInfo uncertified.
        final int[] code = {-9};
        AdInfo.getInstance().openCertification((c, age) -> code[0] = c);
        NetworkMonitor.getInstance().certify("Li Lei", "");

        assertEquals(1, code[0]);
        assertFalse(AdInfo.getInstance().isCertificationed());
    }
}
