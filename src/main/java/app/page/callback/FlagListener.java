/*
 * Single-method callback that is handed one string code each time it fires.
 */
package app.page.callback;

/**
 * SessionTracker 规则管道完成时的标记回调
 */
public interface FlagListener {
    void load(String code);
}
