/*
 * Banner agent that stores configs by ad id on load and removes them on close; opening always ends
 * in the unsupported error unless a subclass overrides it.
 */
package ad.sdk.core.agent;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;

/**
 * 横幅广告代理
 */
public class BannerAgent extends AdContainer {
    public void loadAd(AdConfig config) {
        putAd(config);
    }

    public void openAd(AdConfig config, ActivityProvider provider) {
        unsupported(config);
    }

    public void closeAd(AdConfig config) {
        removeAd(config.getAdId());
    }
}
