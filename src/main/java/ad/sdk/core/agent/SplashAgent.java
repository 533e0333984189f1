/*
 * Splash agent that stores configs on load and rejects open as unsupported. openSplash and the
 * no-argument closeAd are empty here, so they do nothing unless a subclass overrides them.
 */
package ad.sdk.core.agent;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;

/**
 * 开屏广告代理
 */
public class SplashAgent extends AdContainer {
    public InitAgent initAgent;

    public void openSplash(String appId, String appKey, String adPlacementID, String adPlacementIc) {
    }

    public void loadAd(AdConfig config) {
        putAd(config);
    }

    public void openAd(AdConfig config, ActivityProvider provider) {
        unsupported(config);
    }

    public void closeAd() {
    }
}
