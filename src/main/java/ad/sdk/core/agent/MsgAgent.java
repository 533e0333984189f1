/*
 * Native ad agent in which every load variant funnels into loadAd. That method ends in the
 * unsupported error unless a subclass overrides it, and close removes the stored config by ad id.
 */
package ad.sdk.core.agent;

import ad.adapter.AdConfig;

/**
 * 原生（信息流、模板、自渲染）广告代理
 */
public class MsgAgent extends AdContainer {
    public void loadAd(AdConfig config) {
        unsupported(config);
    }

    public void loadNativeAd(AdConfig config) {
        loadAd(config);
    }

    public void loadMsgAd(AdConfig config) {
        loadAd(config);
    }

    public void loadFeedAd(AdConfig config) {
        loadAd(config);
    }

    public void loadExpressAd(AdConfig config) {
        loadAd(config);
    }

    public void closeAd(AdConfig config) {
        removeAd(config.getAdId());
    }
}
