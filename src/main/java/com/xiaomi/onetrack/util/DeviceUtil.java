package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;

/**
 * Device fields sent with the events.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /**
     * The id used for recommendation events outside China: the advertising id of this device.
     */
    public static String getRecommendedDeviceId(Context context) {
        return context == null ? "" : com.xiaomi.onetrack.util.oaid.OaidProvider.getInstance().getOaid(context);
    }

    /**
     * The IMEI is not read: the app asks for no phone permission.
     */
    public static String getImei(Context context) {
        return "";
    }
}
