package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.onetrack.app.AppContext;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * System facts sent with events and requests (OS and vendor UI version, region, locale, app
 * version), and the privacy gate: no request leaves the device until the host app allows it with
 * {@link #setNetworkAllowed} (after the user accepted the privacy terms).
 */
public final class SystemInfoUtils {
    private static final String PROP_UI_VERSION = "ro.miui.ui.version.name";
    private static final String PROP_REGION = "ro.miui.region";
    private static volatile boolean networkAllowed = false;

    private SystemInfoUtils() {
    }

    public static void setNetworkAllowed(boolean allowed) {
        networkAllowed = allowed;
    }

    /**
     * True when network use is not allowed; the tag names the caller for the log.
     */
    public static boolean isNetworkBlocked(String tag) {
        if (!networkAllowed) {
            Logger2.debug(tag, "network use not allowed yet");
        }
        return !networkAllowed;
    }

    private static String systemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True on the vendor's own system, which gives the device id itself.
     */
    public static boolean isAvailable() {
        return !TextUtils.isEmpty(systemProperty(PROP_UI_VERSION));
    }

    public static String getMiuiVersion() {
        return systemProperty(PROP_UI_VERSION);
    }

    public static String getRegion() {
        String region = systemProperty(PROP_REGION);
        return TextUtils.isEmpty(region) ? Locale.getDefault().getCountry() : region;
    }

    public static boolean isInternational() {
        return !"CN".equalsIgnoreCase(getRegion());
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean getDebugFlag() {
        return Logger2.debugMode;
    }

    public static String getPackageName() {
        Context context = AppContext.getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppVersion() {
        Context context = AppContext.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
