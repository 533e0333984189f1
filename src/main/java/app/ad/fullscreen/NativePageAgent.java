/*
 * Native PageCache agent that forwards to the ad source's baseMsgAgent. load reports an error when
 * either the source or its agent is missing. bind just runs load again and ignores the provider.
 * release closes the ad only when the agent exists.
 */
package app.ad.fullscreen;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import ad.adapter.AdManager;

/**
 * PageCache 的原生代理：交给平台适配器的原生代理（MsgAgent）
 */
public class NativePageAgent extends PageAgent {
    @Override
    public void load(AdConfig config) {
        if (AdManager.getInstance().getAdSource() != null && AdManager.getInstance().getAdSource().baseMsgAgent != null) {
            AdManager.getInstance().getAdSource().baseMsgAgent.loadMsgAd(config);
        } else {
            config.onError("", "no native agent");
        }
    }

    @Override
    public void bind(AdConfig config, ActivityProvider provider) {
        load(config);
    }

    @Override
    public void release(AdConfig config) {
        if (AdManager.getInstance().getAdSource() != null && AdManager.getInstance().getAdSource().baseMsgAgent != null) {
            AdManager.getInstance().getAdSource().baseMsgAgent.closeAd(config);
        }
    }
}
