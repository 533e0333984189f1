package ad.adapter;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import ad.manager.core.LogUtils;
import ad.core.ads.feature.FeeInfo;
import app.core.util.common.singleton.BaseSingleton;

public class CloseListener extends BaseSingleton {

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
    public final HashMap<String, NativeCallback> nativeCallbacks = new HashMap<>();

    public interface NativeCallback {
        void onDataReady(AdInfo adInfo, CallbackHolder callbackHolder);

        void onRemoved(AdInfo adInfo);

        void onFinished();
    }

    /**
     * 广告事件
     */
    public interface AdEventListener {
        /**
         * 广告页面显示出来了
         */
        void onShown(AdInfo adInfo);

        /**
         * 点击了广告
         */
        void onClicked(AdInfo adInfo);

        /**
         * 更新了广告数据
         */
        void onDataChanged(AdInfo adInfo, CallbackHolder callbackHolder);

        /**
         * 关闭了广告窗口
         */
        void onClosed(AdInfo adInfo);

        /**
         * 消失了
         */
        void onDismissed(AdInfo adInfo);
    }

    public final NativeCallback getCallback(AdInfo adInfo) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getName())) {
            return null;
        } else {
            return nativeCallbacks.get(adInfo.getName());
        }
    }

    public FeeInfo findListenerByName(String name) {
        return AdManager.getInstance().getFeeInfoByName(name);
    }

    public void notifyShown(AdInfo adInfo) {
        AdEventListener listener = findListener(adInfo);

        LogUtils.d2(HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 183));
        if (listener != null) {
            LogUtils.d2(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 244));
            listener.onShown(adInfo);
        }
    }

    /**
     * 删除按ID查找的Listener
     */
    public final void removeListenerById(AdInfo adInfo) {
        if (adInfo != null && listenersById.size() > 0) {
            listenersById.remove(adInfo.getId());
        }
    }

    /**
     * 先按ID查找，找不到再按名字查找
     */
    public final AdEventListener findListener(AdInfo adInfo) {
        if (adInfo != null) {
            if (listenersById.size() > 0 && listenersById.containsKey(adInfo.getId())) {
                return listenersById.get(adInfo.getId());
            } else if (listenersByName.size() > 0 && !TextUtils.isEmpty(adInfo.getName())) {
                return listenersByName.get(adInfo.getName());
            }
        }
        return null;
    }


    public void unregisterCallback(AdInfo adInfo) {
        NativeCallback nativeCallback = getCallback(adInfo);
        if (nativeCallback != null) {
            nativeCallback.onRemoved(adInfo);
        }
    }


    public void dispatchCallback(AdInfo adInfo, CallbackHolder callbackHolder) {
        NativeCallback nativeCallback = getCallback(adInfo);
        if (nativeCallback != null) {
            nativeCallback.onDataReady(adInfo, callbackHolder);
        }
    }

    public void notifyClicked(AdInfo adInfo) {
        AdEventListener listener = findListener(adInfo);
        if (listener != null) {
            listener.onClicked(adInfo);
        }

    }

    public void notifyDataChanged(AdInfo adInfo, CallbackHolder callbackHolder) {

        AdEventListener listener = findListener(adInfo);
        if (listener != null) {
            listener.onDataChanged(adInfo, callbackHolder);
        }
    }

    public void notifyClosed(AdInfo adInfo) {

        AdEventListener listener = findListener(adInfo);
        if (listener != null) {
            listener.onClosed(adInfo);
        }
    }

    public void notifyDismissed(AdInfo adInfo) {

        LogUtils.d2(HexDecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 228) + listenersByName.size());
        AdEventListener listener = findListener(adInfo);
        if (listener != null) {
            LogUtils.d2(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 112));
            listener.onDismissed(adInfo);
            removeListenerById(adInfo);
        }
    }

    public void finishCallbackByName(String name) {
        NativeCallback nativeCallback = nativeCallbacks.get(name);
        if (nativeCallback != null) {
            nativeCallback.onFinished();
        }
    }

}
