/*
 * Wraps a NativeAdManager and forwards ad open, close, dispatch, event and per-id data calls to
 * it. Every forwarding method first checks that the manager exists, because the constructor
 * swallows an exception from creating it, and then catches any Throwable from the call. Failures
 * turn into false, null or no effect; some methods print the stack trace and others discard it.
 * The static getInstance creates the shared instance on its first call.
 */
package ad.adapter;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import ad.manager.core.LogUtils;
import ad.nativead.manager.NativeAdManager;
import ads.widget.AdData;

public class NativeAdBridge {
    /**
     * Assigned by getInstance on first use; as a public static field, other code can also replace
     * it.
     */
    public static NativeAdBridge instance;
    public static String logTag = "NativeDispachProxy";
    public NativeAdManager nativeApi = null;

    /**
     * If NativeAdManager's constructor throws an Exception, nativeApi stays null and every method
     * returns its fallback.
     */
    public NativeAdBridge() {
        try {
            nativeApi = new NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NativeAdBridge getInstance() {
        if (instance == null) {
            instance = new NativeAdBridge();
        }
        return instance;
    }

    /**
     * Returns false both when the manager is missing and when closing throws, so callers cannot
     * tell these apart from a manager-reported false.
     */
    public boolean closeEmbeddedAdSafely(AdConfig adInfo) {
        boolean ret = false;
        if (nativeApi != null) {
            try {
                ret = nativeApi.closeEmbeddedAd(adInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public void sendEventCallback(int id) {
        if (nativeApi != null) {
            try {
                // Passes the id with a fixed second argument of 1 and a null third argument;
                // errors are discarded.
                nativeApi.eventCallBack(id, 1, null);
            } catch (Throwable ignored) {
            }
        }
    }

    public void closeNativeAdById(int id) {
        if (nativeApi != null) {
            try {
                nativeApi.closeNativeAdById(id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void closeNativeAd(String adName) {
        if (nativeApi != null) {
            try {
                nativeApi.closeNativeAD(adName);
            } catch (Throwable ignored) {
            }
        }
    }

    public void removeNativeData(int adId) {
        LogUtils.debug(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 253));
        if (nativeApi != null) {
            try {
                nativeApi.removeNativeData(adId);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Null covers a missing manager, a thrown lookup, and whatever the manager itself returns for
     * an unknown id.
     */
    public Object getNativeData(int adId) {
        if (nativeApi != null) {
            try {
                return nativeApi.getNativeDataById(adId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void putNativeData(int adId, Object data) {
        if (nativeApi != null) {
            try {
                nativeApi.putNativeData(adId, data);
            } catch (Throwable ignored) {
            }
        }
    }

    public boolean dispatchNativeAd(AdConfig adInfo, ActivityProvider adPosition) {
        if (nativeApi != null) {
            try {
                return nativeApi.dispatchNativeAd(adInfo, adPosition);
            } catch (Throwable e) {
                // Logs the exception message under logTag before printing the trace; every failure
                // path ends in false.
                LogUtils.debug(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 19) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Takes AdData rather than AdConfig, and drops exceptions without logging them, unlike
     * dispatchNativeAd.
     */
    public boolean openEmbeddedAd(AdData feeInfo, ActivityProvider adPosition) {
        if (nativeApi != null) {
            try {
                return nativeApi.openEmbeddedAd(feeInfo, adPosition);
            } catch (Throwable ignored) {
            }
        }
        return false;
    }
}
