/*
 * PageAgent for banners that looks up the current ad source's banner agent on every call and
 * forwards load, open and close to it. With no source, load and bind report an error on the config
 * and release does nothing. show binds using the tracker from AdManager as the activity provider.
 */
package app.ad.fullscreen;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import ad.adapter.AdManager;
import ad.sdk.core.agent.BannerAgent;

/**
 * PageCache 的横幅代理：交给平台适配器的横幅代理（BannerAgent）
 */
public class BannerPageAgent extends PageAgent {
    /**
     * Read again on each call, so a source set later is picked up; returns null when no source is
     * set.
     */
    private BannerAgent agent() {
        return AdManager.getInstance().getAdSource() == null ? null : AdManager.getInstance().getAdSource().baseBannerAgent;
    }

    @Override
    public void load(AdConfig config) {
        if (agent() == null) {
            config.onError("", "no banner agent");
            return;
        }
        agent().loadAd(config);
    }

    @Override
    public void show(AdConfig config) {
        bind(config, AdManager.getInstance().getTracker(config));
    }

    @Override
    public void bind(AdConfig config, ActivityProvider provider) {
        if (agent() == null) {
            config.onError("", "no banner agent");
            return;
        }
        agent().openAd(config, provider);
    }

    @Override
    public void release(AdConfig config) {
        if (agent() != null) {
            agent().closeAd(config);
        }
    }
}
