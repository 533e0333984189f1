// Stand-in for the ad mediation SDK's loaded rewarded video. showAd() plays no video: it calls
// shown, clicked, complete, reward and closed in order. If the activity is already finishing the
// user has left: the video is skipped and closed with no reward. A destroyed ad can't be shown.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMStandIn;

public class MMRewardVideoAd {
    public interface RewardVideoAdInteractionListener {
        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    private final MMAdConfig config;
    private RewardVideoAdInteractionListener listener;
    private boolean destroyed;

    MMRewardVideoAd(MMAdConfig config) {
        this.config = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(final Activity activity) {
        MMStandIn.post(new Runnable() {
            @Override
            public void run() {
                RewardVideoAdInteractionListener l = listener;
                if (l == null) {
                    return;
                }
                MMRewardVideoAd ad = MMRewardVideoAd.this;
                if (destroyed || activity == null) {
                    l.onAdError(ad, new MMAdError(MMAdError.SHOW_ERROR, "ad not available"));
                    return;
                }
                l.onAdShown(ad);
                if (activity.isFinishing()) {
                    l.onAdVideoSkipped(ad);
                    l.onAdClosed(ad);
                    return;
                }
                l.onAdClicked(ad);
                l.onAdVideoComplete(ad);
                l.onAdReward(ad, new MMAdReward(config.rewardName, config.rewardCount));
                l.onAdClosed(ad);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
