/*
 * Keeps the interstitial page agent's lookup and error handling, and overrides only its three
 * package-private hooks to call the full-screen methods.
 */
package app.ad.fullscreen;

import ad.adapter.AdConfig;
import ad.sdk.core.agent.IntersitialAgent;

/**
 * PageCache 的全屏插屏代理：同插屏代理（InterstitialPageAgent），改用插屏代理（IntersitialAgent）的全屏方法
 */
public class FullScreenPageAgent extends InterstitialPageAgent {
    @Override
    void load(IntersitialAgent agent, AdConfig config) {
        agent.loadFullScreenAd(config);
    }

    @Override
    void open(IntersitialAgent agent, AdConfig config) {
        agent.openFullScreenAd(config);
    }

    @Override
    void close(IntersitialAgent agent, AdConfig config) {
        agent.closeFullScreenAd(config);
    }
}
