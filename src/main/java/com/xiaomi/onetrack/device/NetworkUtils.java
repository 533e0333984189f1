/*
 * Reports network state from the active network that ConnectivityManager returns.
 * isNetworkConnected takes its Context from AppContext, while getNetType uses the Context the
 * caller passes. Both methods catch any exception from the lookup, log it, and fall back to a
 * negative answer: false for the connectivity check and UNKNOWN for the type. getNetType is
 * stricter, since it requires isConnected, whereas isNetworkConnected also accepts a network that
 * is still connecting.
 */
package com.xiaomi.onetrack.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.util.Logger2;

/**
 * @description: 网络信息模块
 */
public class NetworkUtils {
    private static final String tag = null;

    // 网络子类型，取值同 TelephonyManager 中的定义
    private static final int SUBTYPE_GSM = 16; // GSM
    /**
     * These raw codes, together with SUBTYPE_GSM above, are compared against
     * NetworkInfo.getSubtype in getNetType; a value that differs from the code the device reports
     * sends that network to the default UNKNOWN branch.
     */
    private static final int SUBTYPE_TD_SCDMA = 17; // TD-SCDMA
    private static final int SUBTYPE_IWLAN = 18; // IWLAN
    private static final int SUBTYPE_LTE_CA = 19; // LTE with carrier aggregation
    private static final int SUBTYPE_NR = 20; // NR

    /**
     * 检测网络是否连接
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        // Without an application context there is nothing to query, so the method returns false.
        Context mContext = AppContext.getContext();
        if (mContext != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 168));
                // A null active network info means no default network is up; the return is skipped
                // and the method ends with false.
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null) {
                    return info.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                // Any exception from the service lookup is logged at debug level, and the method
                // falls through to false.
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 33));
            }
        }

        return false;
    }

    /**
     * 获取网络类型
     */
    public static OneTrack.NetType getNetType(Context context) {
        // Starts as UNKNOWN so that an exception, or a connected network of a type not handled
        // below, yields UNKNOWN.
        OneTrack.NetType netType = OneTrack.NetType.UNKNOWN;

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 189));
            // The checks run in a fixed order: not connected, then Wi-Fi, then mobile, then
            // Ethernet. A connected network of any other type leaves netType at UNKNOWN.
            NetworkInfo info = cm.getActiveNetworkInfo();
            //当前网络不可连接
            if (info == null || !info.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            //判断是否为WIFI
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            }
            //针对移动网络进行分类
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Maps the radio subtype to a generation. For example, subtype 13
                // (NETWORK_TYPE_LTE) gives MOBILE_4G and 20 gives MOBILE_5G, while an unlisted
                // code such as 0 gives UNKNOWN. IWLAN is counted as 4G here.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case SUBTYPE_GSM:
                        netType = OneTrack.NetType.MOBILE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case SUBTYPE_TD_SCDMA:
                        netType = OneTrack.NetType.MOBILE_3G;
                        break;
                    case SUBTYPE_IWLAN:
                    case SUBTYPE_LTE_CA:
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = OneTrack.NetType.MOBILE_4G;
                        break;
                    case SUBTYPE_NR:
                        netType = OneTrack.NetType.MOBILE_5G;
                        break;
                    default:
                        netType = OneTrack.NetType.UNKNOWN;
                }
                return netType;
            }

            if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            // Logged at error level with the stack trace. netType is still UNKNOWN at this point,
            // because no code after a netType assignment can throw.
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 235), e);
        }
        return netType;
    }
}
