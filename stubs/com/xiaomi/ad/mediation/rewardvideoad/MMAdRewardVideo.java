// Stand-in for the ad mediation SDK's rewarded-video loader: load() answers through the listener
// with one video ad, or with an error when the placement id is empty (no fill).
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMStandIn;

public class MMAdRewardVideo {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    private final String placementId;

    public MMAdRewardVideo(Application application, String placementId) {
        this.placementId = placementId;
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        MMStandIn.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = MMStandIn.checkPlacement(placementId);
                if (error != null) {
                    listener.onRewardVideoAdLoadError(error);
                    return;
                }
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config));
            }
        });
    }
}
