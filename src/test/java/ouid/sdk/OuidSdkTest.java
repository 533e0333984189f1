/*
 * Clears SdkState.initialized first, so the init-before-use check is exercised even if another
 * test already initialized the SDK; getOuid must throw a RuntimeException before init.
 */
package ouid.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import BrilaLor.core.core.core.core.core.SdkState;

/** On a device without the id provider the SDK says unsupported and hands out no OUID. */
@RunWith(RobolectricTestRunner.class)
public class OuidSdkTest {

    @Test
    public void needsInitThenAnswersUnsupported() {
        Context context = RuntimeEnvironment.getApplication();
        // The flag is static, so it may still be set by an earlier test in the same run.
        SdkState.initialized = false;
        try {
            OuidSdk.getOuid(context);
            // Reached only if getOuid returns normally; AssertionError is not a RuntimeException,
            // so the catch below does not swallow it.
            throw new AssertionError("getOuid before init must throw");
        } catch (RuntimeException expected) {
            // expected
        }
        OuidSdk.init(context);
        assertFalse(OuidSdk.isSupported());
        assertNull(OuidSdk.getOuid(context));
    }
}
