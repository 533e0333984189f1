/*
 * Implementations get no data with the call, only the signal that it fired.
 */
package app.page.callback;

/**
 * SessionTracker 规则管道完成时的完成回调
 */
public interface CompletionListener {
    void onComplete();
}
