/*
 * Single-method callback that receives one string code per call.
 */
package app.page.callback;

/**
 * SessionTracker 规则管道完成时的日志回调
 */
public interface LogSink {
    void onLog(String code);
}
