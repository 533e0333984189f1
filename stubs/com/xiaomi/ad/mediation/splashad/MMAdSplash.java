// Stand-in for the ad mediation SDK's splash ad: load() answers through the listener from its
// input (placement id, container); a loaded splash shows in the container, is clicked and dismissed.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMStandIn;

/**
 * Adds a placeholder view to the splash container, then fires onAdShow, onAdClicked and
 * onAdDismissed in a row; the real SDK reports a click only when the user taps.
 */
public class MMAdSplash {
    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }

    private final Activity activity;
    private final String placementId;

    public MMAdSplash(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        MMStandIn.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = MMStandIn.checkPlacement(placementId);
                final ViewGroup container = config.getSplashContainer();
                if (error == null && container == null) {
                    error = new MMAdError(MMAdError.LOAD_REQUEST_ERROR, "no splash container");
                }
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                container.addView(MMStandIn.creative(activity), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdShow();
                listener.onAdClicked();
                listener.onAdDismissed();
            }
        });
    }
}
