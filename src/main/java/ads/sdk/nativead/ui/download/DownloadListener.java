/*
 * Progress listener with a no-op default, so implementers override only what they need.
 */
package ads.sdk.nativead.ui.download;

/**
 * 下载类原生广告的下载进度监听
 */
public interface DownloadListener {
    default void onProgress(int percent) {
    }
}
