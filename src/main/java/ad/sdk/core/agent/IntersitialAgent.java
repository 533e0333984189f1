/*
 * Interstitial agent whose full-screen methods only forward to the plain load, open and close. A
 * subclass that overrides those three therefore changes both variants, and by default open ends in
 * the unsupported error.
 */
package ad.sdk.core.agent;

import ad.adapter.AdConfig;

/**
 * 插屏与全屏插屏广告代理
 */
public class IntersitialAgent extends AdContainer {
    public void loadAd(AdConfig config) {
        putAd(config);
    }

    public void openAd(AdConfig config) {
        unsupported(config);
    }

    public void closeAd(AdConfig config) {
        removeAd(config.getAdId());
    }

    public void loadFullScreenAd(AdConfig config) {
        loadAd(config);
    }

    public void openFullScreenAd(AdConfig config) {
        openAd(config);
    }

    public void closeFullScreenAd(AdConfig config) {
        closeAd(config);
    }
}
