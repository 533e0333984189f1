/*
 * Routes ad lifecycle events for an AdConfig to a registered listener or native callback held in
 * three public maps on a shared singleton. Each notify method looks up an AdEventListener first by
 * the config's integer id, then by its name, and does nothing when no listener is found. Native
 * callbacks are keyed only by name. Dismissal is the one event that also drops the id-keyed entry,
 * so later events for that id fall back to the name map.
 */
package ad.adapter;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import ad.manager.core.LogUtils;
import ads.widget.AdData;
import app.core.util.common.singleton.BaseSingleton;

public class CloseListener extends BaseSingleton {

    /**
     * Casts the object that BaseSingleton.getInstance returns for this class key; callers reach
     * the shared maps through this instance.
     */
    public static CloseListener getDefaultManager() {
        return (CloseListener) BaseSingleton.getInstance(CloseListener.class);
    }

    /**
     * 按名字缓存的
     */
    public final HashMap<String, AdEventListener> listenersByName = new HashMap<>();
    /**
     * 按ID缓存的
     */
    public final HashMap<Integer, AdEventListener> listenersById = new HashMap<>();
    /**
     * Native callbacks are keyed by ad name only, so a config with an empty name never reaches
     * one.
     */
    public final HashMap<String, NativeCallback> nativeCallbacks = new HashMap<>();

    /**
     * Receives data, removal and finish signals for name-keyed native ads, entered through
     * dispatchCallback, unregisterCallback and finishCallbackByName.
     */
    public interface NativeCallback {
        void onDataReady(AdConfig adInfo, CallbackHolder callbackHolder);

        void onRemoved(AdConfig adInfo);

        void onFinished();
    }

    /**
     * 广告事件
     */
    public interface AdEventListener {
        /**
         * 广告页面显示出来了
         */
        void onShown(AdConfig adInfo);

        /**
         * 点击了广告
         */
        void onClicked(AdConfig adInfo);

        /**
         * 更新了广告数据
         */
        void onDataChanged(AdConfig adInfo, CallbackHolder callbackHolder);

        /**
         * 关闭了广告窗口
         */
        void onClosed(AdConfig adInfo);

        /**
         * 消失了
         */
        void onDismissed(AdConfig adInfo);
    }

    /**
     * Name is the only key here, so a null config or an empty name yields null before the map is
     * read; an unregistered name also yields null.
     */
    public final NativeCallback getCallback(AdConfig adInfo) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getName())) {
            return null;
        } else {
            return nativeCallbacks.get(adInfo.getName());
        }
    }

    /**
     * Queries AdManager for ad data by name and does not read either listener map.
     */
    public AdData findListenerByName(String name) {
        return AdManager.getInstance().getFeeInfoByName(name);
    }

    public void notifyShown(AdConfig adInfo) {
        AdEventListener listener = findListener(adInfo);

        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 183));
        if (listener != null) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 244));
            listener.onShown(adInfo);
        }
    }

    /**
     * 删除按ID查找的Listener
     */
    public final void removeListenerById(AdConfig adInfo) {
        // The size check only skips the remove when the id map is empty; removing an absent id is
        // otherwise a no-op.
        if (adInfo != null && listenersById.size() > 0) {
            listenersById.remove(adInfo.getId());
        }
    }

    /**
     * 先按ID查找，找不到再按名字查找
     */
    public final AdEventListener findListener(AdConfig adInfo) {
        if (adInfo != null) {
            // Id takes priority: if id 7 is registered in listenersById and the name is also
            // registered in listenersByName, the id-keyed listener is returned and the name map is
            // never consulted.
            if (listenersById.size() > 0 && listenersById.containsKey(adInfo.getId())) {
                return listenersById.get(adInfo.getId());
            } else if (listenersByName.size() > 0 && !TextUtils.isEmpty(adInfo.getName())) {
                return listenersByName.get(adInfo.getName());
            }
        }
        // Reached for a null config, an unmatched id with an empty name, or an empty name map.
        return null;
    }


    public void unregisterCallback(AdConfig adInfo) {
        NativeCallback nativeCallback = getCallback(adInfo);
        if (nativeCallback != null) {
            nativeCallback.onRemoved(adInfo);
        }
    }


    public void dispatchCallback(AdConfig adInfo, CallbackHolder callbackHolder) {
        NativeCallback nativeCallback = getCallback(adInfo);
        if (nativeCallback != null) {
            nativeCallback.onDataReady(adInfo, callbackHolder);
        }
    }

    public void notifyClicked(AdConfig adInfo) {
        AdEventListener listener = findListener(adInfo);
        if (listener != null) {
            listener.onClicked(adInfo);
        }

    }

    public void notifyDataChanged(AdConfig adInfo, CallbackHolder callbackHolder) {

        AdEventListener listener = findListener(adInfo);
        if (listener != null) {
            listener.onDataChanged(adInfo, callbackHolder);
        }
    }

    public void notifyClosed(AdConfig adInfo) {

        AdEventListener listener = findListener(adInfo);
        if (listener != null) {
            listener.onClosed(adInfo);
        }
    }

    public void notifyDismissed(AdConfig adInfo) {

        // Logs the size of the name map before the lookup.
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 228) + listenersByName.size());
        AdEventListener listener = findListener(adInfo);
        if (listener != null) {
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 112));
            listener.onDismissed(adInfo);
            // Runs only after onDismissed returns, so the id-keyed entry is dropped once the
            // listener has been told; name-keyed entries stay registered.
            removeListenerById(adInfo);
        }
    }

    /**
     * Reads the map directly rather than through getCallback, so there is no empty-name guard and
     * a null name is passed to HashMap.get.
     */
    public void finishCallbackByName(String name) {
        NativeCallback nativeCallback = nativeCallbacks.get(name);
        if (nativeCallback != null) {
            nativeCallback.onFinished();
        }
    }

}
