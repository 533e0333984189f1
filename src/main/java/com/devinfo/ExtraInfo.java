package com.devinfo;

/** The forms of DeviceInfo that the stats code calls under this name; each hands on to DeviceInfo. */
public final class ExtraInfo {
    private ExtraInfo() {
    }

    public static String getWifiSsid() {
        return DeviceInfo.getWifiSsid();
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    public static String getStoredOrFallback() {
        return DeviceInfo.getStoredOrFallback();
    }

    public static String getStoredSettingC() {
        return DeviceInfo.getStoredSettingC();
    }

    public static String getInstallId() {
        return DeviceInfo.getInstallId();
    }

    public static String getCarrierInfo() {
        return DeviceInfo.getCarrierInfo();
    }
}
