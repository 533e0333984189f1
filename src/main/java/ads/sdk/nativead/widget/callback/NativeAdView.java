/*
 * Contract shared by native ad views: click handling, a close listener, closing, and binding to an
 * activity provider for display.
 */
package ads.sdk.nativead.widget.callback;

import ad.adapter.ActivityProvider;

public interface NativeAdView {

    /**
     * 点击事件
     */
    void onClick();

    void setOnCloseListener(CloseListener closeListener);

    /**
     * 关闭广告
     */
    void close();

    /**
     * 绑定并加载广告
     */
    void bind(ActivityProvider activityProvider);
}
