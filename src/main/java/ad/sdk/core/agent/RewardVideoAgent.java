/*
 * Reward video agent whose load and open both end in the unsupported error until a subclass
 * overrides them; close drops the stored config by ad id.
 */
package ad.sdk.core.agent;

import ad.adapter.AdConfig;

/**
 * 激励视频广告代理
 */
public class RewardVideoAgent extends AdContainer {
    public void loadAd(AdConfig config) {
        unsupported(config);
    }

    public void openAd(AdConfig config) {
        unsupported(config);
    }

    public void closeAd(AdConfig config) {
        removeAd(config.getAdId());
    }
}
