/*
 * Its only method takes no arguments, so implementations get the signal without any detail.
 */
package app.page.callback;

/**
 * SessionTracker 规则管道完成时的释放回调
 */
public interface ReleaseListener {
    void onNetworkChanged();
}
