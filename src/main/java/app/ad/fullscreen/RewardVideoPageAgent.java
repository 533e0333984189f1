/*
 * PageCache agent that maps each call onto one RewardVideoAdHelper. init reports the helper's
 * enabled flag, load loads, bind shows with the provider, and release destroys the ad for that
 * config.
 */
package app.ad.fullscreen;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;

/**
 * PageCache 的激励视频代理：RewardVideoAdHelper（聚合 SDK 激励视频）
 */
public class RewardVideoPageAgent extends PageAgent {
    public final RewardVideoAdHelper helper = new RewardVideoAdHelper();

    @Override
    public boolean init() {
        return helper.isEnabled();
    }

    @Override
    public void load(AdConfig config) {
        helper.loadAd(config);
    }

    @Override
    public void bind(AdConfig config, ActivityProvider provider) {
        helper.showAd(config, provider);
    }

    @Override
    public void release(AdConfig config) {
        helper.destroyAd(config);
    }
}
