package app.ad.fullscreen;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import ad.adapter.AdManager;
import ad.sdk.core.agent.IntersitialAgent;

/**
 * PageCache 的插屏代理：交给平台适配器的插屏代理（IntersitialAgent）
 */
public class CloseListener extends PageAgent {
    private IntersitialAgent agent() {
        return AdManager.getInstance().getAdSource() == null ? null : AdManager.getInstance().getAdSource().baseIntersitialAgent;
    }

    @Override
    public void load(AdConfig config) {
        if (agent() == null) {
            config.onError("", "no interstitial agent");
            return;
        }
        agent().loadAd(config);
    }

    @Override
    public void bind(AdConfig config, ActivityProvider provider) {
        if (agent() == null) {
            config.onError("", "no interstitial agent");
            return;
        }
        agent().openAd(config);
    }

    @Override
    public void release(AdConfig config) {
        if (agent() != null) {
            agent().closeAd(config);
        }
    }
}
