/*
 * Banner agent that hands every call to one BannerManager, whose sizes are set up once at
 * construction. openAd drops any earlier entry for the config before loading, so reopening a
 * config does not stack entries. closeAd runs the base close first and then drops the entry.
 */
package app.ad.fullscreen;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import ad.sdk.core.agent.BannerAgent;

/**
 * 聚合 SDK 的横幅代理：由 BannerManager 加载并展示
 */
public class MediationBannerAgent extends BannerAgent {
    public final BannerManager bannerManager = new BannerManager();

    public MediationBannerAgent() {
        bannerManager.initSize();
    }

    @Override
    public void openAd(AdConfig config, ActivityProvider provider) {
        bannerManager.removeConfig(config);
        bannerManager.loadBanner(config, provider);
    }

    @Override
    public void closeAd(AdConfig config) {
        super.closeAd(config);
        bannerManager.removeConfig(config);
    }
}
