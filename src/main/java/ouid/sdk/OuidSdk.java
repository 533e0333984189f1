/*
 * Static entry point whose init computes device support once into the shared SdkState flags;
 * getOuid and isSupported throw until init has set initialized.
 */
package ouid.sdk;

import android.content.Context;

import BrilaLor.core.core.core.core.core.OuidHelper;
import BrilaLor.core.core.core.core.core.SdkState;

public class OuidSdk {

    public static void init(Context context) {
        // Support is checked only here; isSupported later returns this cached flag without asking
        // the helper again.
        SdkState.supported = OuidHelper.Holder.INSTANCE.isSupported(context.getApplicationContext());
        SdkState.initialized = true;
    }

    public static String getOuid(Context context) {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidHelper.Holder.INSTANCE.getValue(context.getApplicationContext(), "OUID");
    }

    public static boolean isSupported() {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkState.supported;
    }
}
