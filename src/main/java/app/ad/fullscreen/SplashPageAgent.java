/*
 * PageCache splash agent over the shared SplashAdHelper instance. load starts the splash at once
 * with no provider, so the top activity is used. bind shows through the given provider, onEvent
 * forwards ready events, and release does nothing.
 */
package app.ad.fullscreen;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;

/**
 * PageCache 的开屏代理：SplashAdHelper（聚合 SDK 开屏）
 */
public class SplashPageAgent extends PageAgent {
    @Override
    public void load(AdConfig config) {
        SplashAdHelper.getInstance().loadOnly(config);
    }

    @Override
    public void bind(AdConfig config, ActivityProvider provider) {
        SplashAdHelper.getInstance().loadAd(config, provider);
    }

    @Override
    public void onEvent(AdConfig config) {
        SplashAdHelper.getInstance().onAdReady(config);
    }

    @Override
    public void release(AdConfig config) {
    }
}
