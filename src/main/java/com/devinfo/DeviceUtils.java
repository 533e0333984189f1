/*
 * Static forwarders to DeviceInfo that return its results unchanged. getVersionCodeValue and
 * getReadSerialNumber map to getVersionCode and readSerialNumber, and getStoredSettingD and
 * getStoredSettingH return the stored VPN and USB-charging debug values. getStoredMmkvValue is the
 * only method that adds a step: it opens the store on a given context before reading the stored
 * device id.
 */
package com.devinfo;

import android.content.Context;

import ad.manager.core.PreferenceStore;

/** The forms of DeviceInfo that app.sdk.analytics.device.DeviceInfo calls under this name; each hands on to DeviceInfo. */
public final class DeviceUtils {
    /**
     * Private so the class is only used through its static methods.
     */
    private DeviceUtils() {
    }

    public static String getOrCreateUuid() {
        return DeviceInfo.getOrCreateUuid();
    }

    public static String getInstallId() {
        return DeviceInfo.getInstallId();
    }

    public static String getCarrierInfo() {
        return DeviceInfo.getCarrierInfo();
    }

    public static String getCountryCode() {
        return DeviceInfo.getCountryCode();
    }

    public static String getCachedOperatorName() {
        return DeviceInfo.getCachedOperatorName();
    }

    public static String getVersionName() {
        return DeviceInfo.getVersionName();
    }

    public static String getPackageName() {
        return DeviceInfo.getPackageName();
    }

    public static int getNetworkType() {
        return DeviceInfo.getNetworkType();
    }

    public static String getHashedSerialId() {
        return DeviceInfo.getHashedSerialId();
    }

    public static String getOrCreateToken() {
        return DeviceInfo.getOrCreateToken();
    }

    public static String getCarrierName() {
        return DeviceInfo.getCarrierName();
    }

    public static String getWifiSsid() {
        return DeviceInfo.getWifiSsid();
    }

    public static String getStoredSettingD() {
        return DeviceInfo.getStoredSettingD();
    }

    public static String getStoredDeviceId() {
        return DeviceInfo.getStoredDeviceId();
    }

    /** The stored device id, read from the store opened on the given context. */
    public static String getStoredMmkvValue(Context context) {
        if (context != null) {
            // Opens the store on the given context first, so the read works for a caller that has
            // a context but no store set up yet; a null context skips this and reads whatever
            // store is already in use.
            PreferenceStore.init(context);
        }
        // "" when no device id has been stored.
        return DeviceInfo.getStoredDeviceId();
    }

    public static String getStoredSettingH() {
        return DeviceInfo.getStoredSettingH();
    }

    public static int getOperatorType() {
        return DeviceInfo.getOperatorType();
    }

    public static int getVersionCodeValue() {
        return DeviceInfo.getVersionCode();
    }

    public static String getReadSerialNumber() {
        return DeviceInfo.readSerialNumber();
    }

    public static String getOrRefreshKey() {
        return DeviceInfo.getOrRefreshKey();
    }
}
