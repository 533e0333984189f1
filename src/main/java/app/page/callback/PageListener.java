/*
 * notify(String) overloads Object's final no-argument notify rather than overriding it.
 */
package app.page.callback;

/**
 * SessionTracker 规则管道完成时的页面回调
 */
public interface PageListener {
    void notify(String code);
}
