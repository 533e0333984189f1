/*
 * Base class for the per-ad-type agents. It keeps loaded AdConfig entries in a SparseArray keyed
 * by each config's ad id, and lets subclasses end a request they cannot serve by calling the
 * config's error callback.
 */
package ad.sdk.core.agent;

import android.util.SparseArray;

import ad.adapter.AdConfig;

/**
 * 某一种广告的代理基类：按广告位 id 记录已加载的广告
 */
public abstract class AdContainer {
    protected final SparseArray<AdConfig> ads = new SparseArray<>();

    public void putAd(AdConfig config) {
        // A second config with the same ad id replaces the first.
        ads.put(config.getAdId(), config);
    }

    public AdConfig getAd(int id) {
        return ads.get(id);
    }

    public void removeAd(int id) {
        ads.remove(id);
    }

    /**
     * 本平台不支持的请求：以错误结束
     */
    protected void unsupported(AdConfig config) {
        // The concrete subclass's simple name is the error message, so the error shows which agent
        // refused the request.
        config.onError("", getClass().getSimpleName());
    }
}
