/*
 * One-method callback interface, so a lambda can implement it.
 */
package ads.sdk.nativead.widget.callback;

/**
 * 广告关闭的回调
 */

public interface CloseListener {

    /**
     * Takes no arguments, so implementers receive no details about the close.
     */
    void onClose();
}
