package com.talmetec.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.talmetec.bridge.AnalyticsBridge;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import app.net2.AnalyticsCache;
import app.sdk.analytics.AnalyticsAdapter;

/**
 * The game's stats calls (the entries the TJ* calls reach) arrive at the analytics vendor's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsFacadeTest {

    @Before
    public void setUp() throws Exception {
        MobclickAgent.reset();
        UMGameAgent.reset();
        Context context = RuntimeEnvironment.getApplication();
        AnalyticsBridge bridge = AnalyticsBridge.getInstance();
        Field field = AnalyticsBridge.class.getDeclaredField("listeners");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<AnalyticsAdapter> adapters = (List<AnalyticsAdapter>) field.get(bridge);
        if (adapters.isEmpty()) {
            // the plugin config names its class under a hidden tag; register what it names
            Method register = AnalyticsBridge.class.getDeclaredMethod("registerPlugin", String.class, Context.class);
            register.setAccessible(true);
            register.invoke(bridge, "com.talmetec.umeng.UmengAnalytics", context);
        }
        // the bridge may have been started (by an earlier start of the app) before the plugin was there
        Field initialized = AnalyticsBridge.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(bridge, false);
        bridge.init(context);
    }

    @Test
    public void gameEventsReachTheVendorAgent() {
        assertTrue(UMConfigure.initialized);
        HashMap<String, String> values = new HashMap<>();
        values.put("gold", "12");
        AnalyticsFacade.reportEvent("shop_open", values);
        AnalyticsFacade.reportStartLevel("3");
        AnalyticsFacade.reportFailLevel("3", "boss");
        AnalyticsFacade.reportPayWithItem(6.0, "gem", 60, 0.1, 2);
        AnalyticsFacade.reportPageStart("shop");
        AnalyticsFacade.reportProfileSignIn("user7", "wx");

        MobclickAgent.Event event = null;
        for (MobclickAgent.Event e : MobclickAgent.events) {
            if ("shop_open".equals(e.name)) {
                event = e;
            }
        }
        assertNotNull(event);
        assertEquals("12", event.values.get("gold"));
        assertEquals("[start:3, fail:3]", UMGameAgent.levels.toString());
        // pay source 2 is sent as 22
        assertEquals("[6.0, gem, 60, 0.1, 22]", UMGameAgent.pays.get(0).toString());
        assertEquals("[start:shop]", MobclickAgent.pages.toString());
        assertEquals("user7", MobclickAgent.profileId);
        assertEquals("wx", MobclickAgent.profileProvider);

        // the same event went on to the app's own stats: the event cache
        boolean cached = false;
        for (String key : AnalyticsCache.getInstance().pendingEvents.keySet()) {
            cached |= key.startsWith("shop_open");
        }
        assertTrue(cached);
    }
}
