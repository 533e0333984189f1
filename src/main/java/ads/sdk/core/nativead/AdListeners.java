/*
 * Empty listener type that AdData stores through addListener.
 */
package ads.sdk.core.nativead;

/**
 * 原生广告素材的监听
 */
public interface AdListeners {
    interface Listener {
    }
}
