/*
 * Marks the platform SDK ready and notifies the callback at once; loadSource never reads its
 * source argument, and a null callback is simply skipped.
 */
package ad.sdk.core.agent;

import ad.sdk.core.adapter.AdSource;

/**
 * 广告平台 SDK 的初始化；ready 之前的加载请求由 AdPlatformAdapter 延后重试
 */
public class InitAgent extends AdContainer {
    public interface Callback {
        default void onReady() {
        }
    }

    public boolean ready;

    public void loadSource(AdSource source, Callback callback) {
        ready = true;
        if (callback != null) {
            callback.onReady();
        }
    }
}
