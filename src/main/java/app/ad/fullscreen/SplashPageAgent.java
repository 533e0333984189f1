package app.ad.fullscreen;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;

/**
 * PageCache 的开屏代理：AdInfo（聚合 SDK 开屏）
 */
public class SplashPageAgent extends PageAgent {
    @Override
    public void load(AdConfig config) {
        AdInfo.getInstance().loadOnly(config);
    }

    @Override
    public void bind(AdConfig config, ActivityProvider provider) {
        AdInfo.getInstance().loadAd(config, provider);
    }

    @Override
    public void onEvent(AdConfig config) {
        AdInfo.getInstance().onAdReady(config);
    }

    @Override
    public void release(AdConfig config) {
    }
}
