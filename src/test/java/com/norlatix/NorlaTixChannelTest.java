/*
 * Builds the pay core around a bare activity: AdInfo is dropped from the singleton registry, then
 * started with the application and the activity, and its pay results are collected into results.
 * Tests reach the Mi channel through NetworkMonitor by PAY_TYPE and drive login, orderPay and
 * exit. They then check the requests and reported orders recorded by MiCommplatform, the order
 * state kept by AdInfo and PageLoader, and the callbacks. The pay answer is set back to PAY_FAILED
 * after each test, so a test that sets PAY_OK does not pass it on.
 */
package com.norlatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.device.AdCallback;
import app.config.device.NetworkMonitor;
import app.config.device.PayConfig;
import app.core.pay.api.AdInfo;
import app.core.pay.api.PageLoader;
import app.core.util.common.singleton.BaseSingleton;

/** Login, pay and exit through the pay core's Mi channel over the game-center stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NorlaTixChannelTest {
    private Activity activity;
    /**
     * Filled in arrival order by the pay result callback; index 0 is each test's only order.
     */
    private final List<PayConfig> results = new ArrayList<>();

    @Before
    public void startPayCore() {
        // the channel and the platform last for the process: count this test's requests only
        MiCommplatform.getInstance().payRequests.clear();
        MiCommplatform.getInstance().reportedOrders.clear();
        // AdInfo is removed from the registry of instances, so the getInstance calls below do not
        // return an earlier test's object.
        BaseSingleton.Instances.instances.remove(AdInfo.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo.getInstance().applicationOnCreate((Application) RuntimeEnvironment.getApplication());
        AdInfo.getInstance().init(activity);
        AdInfo.getInstance().setPayResultCallback(results::add);
    }

    @After
    public void stopChannel() {
        MiCommplatform.setPayAnswer(MiCommplatform.PAY_FAILED);
    }

    private NorlaTixChannel channel() {
        // The channel is looked up on each call rather than kept, so every call sees the one the
        // monitor currently holds.
        return (NorlaTixChannel) NetworkMonitor.getInstance().getPay(NorlaTixChannel.PAY_TYPE);
    }

    @Test
    public void loginAnswersThroughTheChannelAndKeepsTheUser() {
        final String[] answer = new String[1];
        // the channel's start-up check may post its own state from another thread: keep the login's
        final List<Integer> states = new ArrayList<>();
        // The listener is added before states is cleared, so states posted earlier are dropped;
        // contains rather than equality tolerates other states.
        AdCallback.getInstance().addListener(marker -> states.add(marker.index));
        states.clear();
        channel().login(activity, new NorlaTixChannel.LoginCallback() {
            @Override
            public void onSuccess(String msg) {
                answer[0] = "ok";
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                answer[0] = "fail " + errorCode;
            }
        });
        ShadowLooper.idleMainLooper();

        assertEquals("ok", answer[0]);
        assertTrue(states.contains(0));
        // A successful login leaves uid set on the channel.
        assertNotNull(channel().uid);
    }

    @Test
    public void refusedPaymentReachesTheGameAsFailure() {
        // With the answer at PAY_FAILED, the order comes back with result code 1.
        AdInfo.getInstance().orderPay(1);
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        PayConfig result = results.get(0);
        assertEquals(1, result.getResultCode());
        // Order 1 gives index 600 and product code gems_60 in the request sent to the platform.
        assertEquals(600, (int) result.getIndex());
        assertEquals("gems_60", MiCommplatform.getInstance().payRequests.get(0).getProductCode());
        // The result's note is the cp order id sent to the platform, which links the result to its
        // request.
        assertEquals(result.getNote(), MiCommplatform.getInstance().payRequests.get(0).getCpOrderId());
        assertTrue(MiCommplatform.getInstance().reportedOrders.isEmpty());
        // PageLoader's stored copy of the order, looked up by the same note, carries the same
        // failure code.
        assertEquals(1, PageLoader.getInstance().loadLegacy(result.getNote()).getResultCode());
    }

    @Test
    public void paidOrderIsUnshippedUntilConsumed() throws Exception {
        MiCommplatform.setPayAnswer(MiCommplatform.PAY_OK);
        // Order 2 for 3000 with the extra "goods-7", which ends up at the end of the request's cp
        // user info.
        AdInfo.getInstance().orderPay(2, 3000, "goods-7");
        ShadowLooper.idleMainLooper();

        PayConfig result = results.get(0);
        assertEquals(0, result.getResultCode());
        assertEquals(result.getNote(), MiCommplatform.getInstance().reportedOrders.get(0).getCpOrderId());
        assertTrue(MiCommplatform.getInstance().payRequests.get(0).getCpUserInfo().endsWith("goods-7"));

        String unshipped = AdInfo.getInstance().getUnshippedOrderList();
        assertTrue(unshipped, unshipped.contains(result.getNote()));
        // The first consume returns the order as JSON; a second consume of the same id returns "",
        // and the order then leaves the unshipped list.
        String consumed = AdInfo.getInstance().consumeOrderLocked(result.getNote());
        assertTrue(new JSONObject(consumed).toString().contains(result.getNote()));
        assertEquals("", AdInfo.getInstance().consumeOrderLocked(result.getNote()));
        assertFalse(AdInfo.getInstance().getUnshippedOrderList().contains(result.getNote()));
    }

    @Test
    public void detailedOrderKeepsItsOrderMapUnderTheTradeId() {
        AdInfo.getInstance().orderPay(3, 12800, 1, "", "Gems", 0, "extra-1", "remark-1", "", "mi", AdInfo.getInstance().getDefaultPayType());
        ShadowLooper.idleMainLooper();

        String tradeId = results.get(0).getNote();
        // The flag changes the result: true returns the map holding the remark and the trade id,
        // while false gives null for the same id.
        HashMap<String, String> orderMap = AdInfo.getInstance().getPayGiftParam(tradeId, true);
        assertNotNull(orderMap);
        assertTrue(orderMap.containsValue("remark-1"));
        assertTrue(orderMap.containsValue(tradeId));
        assertNull(AdInfo.getInstance().getPayGiftParam(tradeId, false));
    }

    @Test
    public void exitGoesThroughTheChannelToTheGameExit() {
        // signed out, as the bridge's closeAccount leaves it (a signed-in exit ends the process)
        channel().loggedIn = false;
        // A one-element array so the lambda can write the result.
        final boolean[] exited = new boolean[1];
        AdInfo.getInstance().setGameExitCallback(() -> exited[0] = true);
        // Checked before openExitGame, which goes through the channel and then calls the game exit
        // callback.
        assertTrue(AdInfo.getInstance().isExitGame());

        AdInfo.getInstance().openExitGame();
        ShadowLooper.idleMainLooper();

        assertTrue(exited[0]);
    }
}
