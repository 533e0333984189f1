// Stand-in helper of the ad mediation SDK stand-in: answers on the main thread like the SDK,
// and makes the plain view that takes the place of an ad's creative (no real ad is served).
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public final class MMStandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MMStandIn() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** An empty placement id has no ad: the SDK answers "no fill". */
    public static MMAdError checkPlacement(String placementId) {
        return TextUtils.isEmpty(placementId) ? new MMAdError(MMAdError.LOAD_NO_FILL, "no fill") : null;
    }

    public static View creative(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }
}
