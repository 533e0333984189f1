// Stand-in for the ad mediation SDK's banner loader: load() answers through the listener with one
// banner ad, or with an error when the placement id is empty (no fill).
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMStandIn;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> list);
    }

    private final Activity activity;
    private final String placementId;

    public MMAdBanner(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    public String generateTriggerId() {
        return UUID.randomUUID().toString();
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        MMStandIn.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = MMStandIn.checkPlacement(placementId);
                if (error != null) {
                    listener.onBannerAdLoadError(error);
                    return;
                }
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(activity, config)));
            }
        });
    }
}
