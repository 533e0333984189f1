/*
 * Common base for PageCache agents, which supply load, bind and release. By default init reports
 * ready, show binds with no provider, and onEvent does nothing.
 */
package app.ad.fullscreen;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;

/**
 * PageCache 的各类广告代理的共同接口：初始化、加载、展示、在宿主上展示、就绪事件、释放
 */
public abstract class PageAgent {
    public boolean init() {
        return true;
    }

    public abstract void load(AdConfig config);

    public void show(AdConfig config) {
        bind(config, null);
    }

    public abstract void bind(AdConfig config, ActivityProvider provider);

    public void onEvent(AdConfig config) {
    }

    public abstract void release(AdConfig config);
}
