/*
 * Checks that the lifecycle listener binding holds an AppLifecycleImpl, and that a login through
 * the SocialManager singleton calls back with null data and leaves no user info for that id.
 */
package com.torletor.agent;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.binding.ServiceBindings;
import app.callback2.AppLifecycleImpl;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {

    @Test
    public void socialServiceIsRegisteredAtStart() {
        assertTrue(ServiceBindings.lifecycleListener instanceof AppLifecycleImpl);
    }

    @Test
    public void loginWithoutAnAgentAnswersTheCallerWithNoResult() {
        SocialManager.getInstance().init();
        // A one-element array lets the lambda record the call, since locals captured by a lambda
        // must be effectively final.
        final boolean[] answered = new boolean[1];
        SocialManager.getInstance().login(1, data -> {
            answered[0] = true;
            assertNull(data);
        });
        // Runs everything queued on the main looper, so a callback posted there has run before the
        // assertions read the flag.
        ShadowLooper.idleMainLooper();

        assertTrue(answered[0]);
        assertNull(SocialManager.getInstance().getUserInfo(1));
    }
}
