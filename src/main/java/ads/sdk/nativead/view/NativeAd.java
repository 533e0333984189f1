/*
 * Holds the Placeholder status listener type that AdData stores through setListener.
 */
package ads.sdk.nativead.view;

/**
 * 原生广告的监听类型
 */
public interface NativeAd {
    /**
     * 下载类广告的状态监听
     */
    interface Placeholder {
        default void onStatusChanged(int status) {
        }
    }
}
