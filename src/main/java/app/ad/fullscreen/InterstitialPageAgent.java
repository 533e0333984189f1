/*
 * PageAgent for interstitials that fetches the ad source's interstitial agent on each call and
 * routes load, bind and release through three overridable hooks. A missing source makes load and
 * bind report an error on the config, while release silently skips. bind never passes on the
 * activity provider it receives.
 */
package app.ad.fullscreen;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import ad.adapter.AdManager;
import ad.sdk.core.agent.IntersitialAgent;

/**
 * PageCache 的插屏代理：交给平台适配器的插屏代理（IntersitialAgent）
 */
public class InterstitialPageAgent extends PageAgent {
    private IntersitialAgent agent() {
        return AdManager.getInstance().getAdSource() == null ? null : AdManager.getInstance().getAdSource().baseIntersitialAgent;
    }

    @Override
    public void load(AdConfig config) {
        if (agent() == null) {
            config.onError("", "no interstitial agent");
            return;
        }
        load(agent(), config);
    }

    @Override
    public void bind(AdConfig config, ActivityProvider provider) {
        if (agent() == null) {
            config.onError("", "no interstitial agent");
            return;
        }
        open(agent(), config);
    }

    @Override
    public void release(AdConfig config) {
        if (agent() != null) {
            close(agent(), config);
        }
    }

    /**
     * The hooks are package-private so the full-screen subclass in this package can redirect them.
     */
    void load(IntersitialAgent agent, AdConfig config) {
        agent.loadAd(config);
    }

    void open(IntersitialAgent agent, AdConfig config) {
        agent.openAd(config);
    }

    void close(IntersitialAgent agent, AdConfig config) {
        agent.closeAd(config);
    }
}
