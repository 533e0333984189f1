/*
 * Static helpers that read device and app facts through AdController's context and keep ids and
 * debug-page values in PreferenceStore under the KEY_ constants. The create-on-read ids make a
 * random 32-character hex value the first time and return the stored one afterwards, so they stay
 * fixed until the store is cleared. Most readers catch Throwable and fall back to "", 0 or -1, so
 * those values mean unknown rather than real readings. Several getters with different names return
 * the same stored value.
 */
package com.devinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

import ad.manager.core.CryptoUtil;
import ad.manager.core.FileNameUtils;
import ad.manager.core.PreferenceStore;
import app.ads.host.launch.AdController;
import app.core.util.util.settings.SettingsFacade;

/**
 * Device and app information for stats, pay and the bridge: ids (kept in the preference store once made),
 * build, version, network, battery, audio, plus the values the debug settings page stores.
 * Works on the application context of AdController; each value is "" (or 0) when it can't be read.
 */
public final class DeviceInfo {
    /**
     * These strings name PreferenceStore entries; changing one orphans whatever was stored under
     * the old name.
     */
    public static final String KEY_INSTALL_ID = "devinfo_install_id";
    public static final String KEY_TOKEN = "devinfo_token";
    public static final String KEY_UUID = "devinfo_uuid";
    public static final String KEY_REFRESH_KEY = "devinfo_key";
    public static final String KEY_DEVICE_ID = "devinfo_device_id";
    public static final String KEY_OAID = "devinfo_oaid";
    public static final String KEY_OUID = "devinfo_ouid";
    public static final String KEY_VAID = "devinfo_vaid";
    public static final String KEY_OPERATOR_NAME = "devinfo_operator_name";
    // values stored by the debug settings page (com.OO.o.settings.SettingsActivity), one key per field
    public static final String KEY_HOST = "devinfo_set_host";
    public static final String KEY_DATE = "devinfo_set_date";
    public static final String KEY_USB_CHARGING = "devinfo_set_usb_charging";
    public static final String KEY_USB_DEBUG = "devinfo_set_usb_debug";
    public static final String KEY_ROOT = "devinfo_set_root";
    public static final String KEY_VPN = "devinfo_set_vpn";
    public static final String KEY_DEV_MODE = "devinfo_set_dev_mode";
    public static final String KEY_ID_MODE = "devinfo_set_id_mode";
    public static final String KEY_LOCALE = "devinfo_set_locale";
    public static final String KEY_TARGET = "devinfo_set_target";
    public static final String KEY_AD_MODE = "devinfo_set_choice";
    /**
     * These two are SettingsFacade keys, not preference keys.
     */
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_CONFIG_NAME = "config_name";

    private DeviceInfo() {
    }

    /**
     * Readers that dereference this context catch whatever is thrown when it is missing.
     */
    private static Context context() {
        return AdController.getInstance().getContext();
    }

    /**
     * Any Throwable from the store yields "", the same as a missing key, so callers can't tell the
     * two apart.
     */
    private static String stored(String key) {
        try {
            return PreferenceStore.getString(key, "");
        } catch (Throwable e) {
            return "";
        }
    }

    private static void store(String key, String value) {
        try {
            // Null is stored as "", so stored() reads back "" in both cases.
            PreferenceStore.putString(key, value == null ? "" : value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static String storedOrCreate(String key) {
        String value = stored(key);
        // An empty value counts as absent; if the write below fails, every call makes and returns
        // a different id.
        if (TextUtils.isEmpty(value)) {
            // A UUID string is 36 characters with 4 hyphens, so dropping them leaves 32 hex
            // characters.
            value = UUID.randomUUID().toString().replace("-", "");
            store(key, value);
        }
        return value;
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** Name of the encrypted config (its asset is md5 of it), from the SDK settings. */
    public static String getConfigName() {
        return SettingsFacade.getInstance().getConfigName(KEY_CONFIG_NAME);
    }

    public static String getDefaultValue(String key, String defaultValue) {
        // Same lookup as resolveUrl; both return the setting or the given default.
        return SettingsFacade.getInstance().getConfigValue(key, defaultValue);
    }

    /** A URL from the SDK settings by its key, or the fallback. */
    public static String resolveUrl(String key, String fallback) {
        return SettingsFacade.getInstance().getConfigValue(key, fallback);
    }

    /**
     * Any encryption failure is printed and returns "".
     */
    public static String encryptWithKeys(String text, String key) {
        try {
            return CryptoUtil.encryptBase64(text, key);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The app's channel from the SDK settings (used as the stats channel). */
    public static String getCarrierInfo() {
        return SettingsFacade.getInstance().getConfigValue(KEY_CHANNEL, "");
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        try {
            String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            // ANDROID_ID can be null, which becomes "".
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getPackageName() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    private static PackageInfo packageInfo(int flags) {
        try {
            Context context = context();
            // A null context throws inside the try, so the result is null and the callers fall
            // back.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo(0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo(0);
        // versionCode is 0 when the package info can't be read.
        return info == null ? 0 : info.versionCode;
    }

    /** md5 of the app's first signing certificate. */
    @SuppressWarnings("deprecation")
    public static String getDeviceSignature() {
        PackageInfo info = packageInfo(PackageManager.GET_SIGNATURES);
        // Null or empty signatures give "" rather than a hash.
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        Signature signature = info.signatures[0];
        // toCharsString is the certificate bytes as hex; the md5 of that string is what is
        // returned.
        return FileNameUtils.md5(signature.toCharsString());
    }

    /** Id made once per install. */
    public static String getInstallId() {
        return storedOrCreate(KEY_INSTALL_ID);
    }

    public static String getOrCreateToken() {
        return storedOrCreate(KEY_TOKEN);
    }

    public static String getOrCreateUuid() {
        return storedOrCreate(KEY_UUID);
    }

    public static String getOrRefreshKey() {
        return storedOrCreate(KEY_REFRESH_KEY);
    }

    /** The device id a server handed out, once stored. */
    public static String getStoredDeviceId() {
        return stored(KEY_DEVICE_ID);
    }

    /** Advertising id (OAID) when stored, else the OUID. */
    public static String getStoredOrFallback() {
        String oaid = stored(KEY_OAID);
        // OAID first, then OUID; "" when neither is stored.
        return TextUtils.isEmpty(oaid) ? stored(KEY_OUID) : oaid;
    }

    public static String getStoredSettingC() {
        return stored(KEY_VAID);
    }

    /** Advertising id if there is one, else the Android id. */
    public static String getDeviceIdentifier() {
        String oaid = getStoredOrFallback();
        // The full chain is OAID, then OUID, then ANDROID_ID, then "".
        return TextUtils.isEmpty(oaid) ? getDeviceId() : oaid;
    }

    public static String buildDeviceIdA() {
        // Joins the Android id and the install id before hashing; if the Android id is unreadable
        // the hash covers the install id alone, so it changes whenever a new install id is made.
        return FileNameUtils.md5(getDeviceId() + getInstallId());
    }

    public static String buildDeviceIdB() {
        // Built only from build constants, so any two devices with the same five values get the
        // same hash.
        return FileNameUtils.md5(Build.BRAND + Build.MODEL + Build.BOARD + Build.HARDWARE + Build.FINGERPRINT);
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    @SuppressWarnings("deprecation")
    public static String readSerialNumber() {
        String serial;
        try {
            // On O and later getSerial can throw, for example without the phone-state permission;
            // that case falls back to Build.SERIAL.
            serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (Throwable e) {
            serial = Build.SERIAL;
        }
        return serial == null ? "" : serial;
    }

    public static String getHashedSerialId() {
        // An unreadable serial is hashed as "", so this returns a fixed hash, not "".
        return FileNameUtils.md5(readSerialNumber());
    }

    public static String getDeviceSummary() {
        // For example brand "b", model "m1", release "10" and SDK 29 give "b m1 Android 10 (29)".
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
    }

    /** Id of this process, for the native bridge. */
    public static String PAgYKICfjxRyownkll() {
        return String.valueOf(Process.myPid());
    }

    private static TelephonyManager telephony() {
        try {
            return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getCarrierName() {
        TelephonyManager tm = telephony();
        // Reads the SIM operator name, while getCachedOperatorName reads the network operator
        // name.
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /** Operator name, kept once read. */
    public static String getCachedOperatorName() {
        // Cached only when non-empty, so an empty read is retried on the next call.
        String name = stored(KEY_OPERATOR_NAME);
        if (TextUtils.isEmpty(name)) {
            TelephonyManager tm = telephony();
            name = tm == null ? null : tm.getNetworkOperatorName();
            if (!TextUtils.isEmpty(name)) {
                store(KEY_OPERATOR_NAME, name);
            }
        }
        return name == null ? "" : name;
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or none (from the SIM's MCC+MNC). */
    public static int getOperatorType() {
        TelephonyManager tm = telephony();
        String op = tm == null ? null : tm.getSimOperator();
        // Needed because a switch on a null String throws NullPointerException; an empty string
        // falls to default and gives 0.
        if (op == null) {
            return 0;
        }
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    public static String getCountryCode() {
        TelephonyManager tm = telephony();
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            // Falls back to the default locale's country, which can itself be "".
            country = Locale.getDefault().getCountry();
        }
        // For example "cn" becomes "CN"; Locale.ROOT keeps the case change from depending on the
        // device language.
        return country.toUpperCase(Locale.ROOT);
    }

    /** 0 no network, 1 wifi, 2 mobile, 3 other. */
    @SuppressWarnings("deprecation")
    public static int getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager throws here and the catch returns 0.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            // Types other than wifi and mobile, such as ethernet, give 3.
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
        } catch (Throwable e) {
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    public static String getWifiSsid() {
        try {
            // Fetched through the application context.
            WifiManager wm = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            if (ssid == null) {
                return "";
            }
            // The SSID comes wrapped in quotes, so "\"home\"" becomes home.
            return ssid.replace("\"", "");
        } catch (Throwable e) {
            return "";
        }
    }

    public static int getMusicVolume() {
        try {
            AudioManager am = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
            return am.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Throwable e) {
            return 0;
        }
    }

    private static Intent batteryIntent() {
        try {
            // A null receiver registers nothing and just returns the last sticky battery
            // broadcast.
            return context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Throwable e) {
            return null;
        }
    }

    /** BatteryManager.BATTERY_STATUS_* of the last battery broadcast (1 unknown). */
    public static int getChargeStatus() {
        Intent intent = batteryIntent();
        return intent == null ? BatteryManager.BATTERY_STATUS_UNKNOWN
                : intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
    }

    public static int getBatteryLevelRaw() {
        Intent intent = batteryIntent();
        // The raw EXTRA_LEVEL, not divided by EXTRA_SCALE; -1 when unknown.
        return intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    // values of the debug settings page: each getter reads what its field's setter wrote

    public static String getStoredHost() {
        return stored(KEY_HOST);
    }

    public static void setStoredHost(String value) {
        store(KEY_HOST, value);
    }

    public static String getStoredDate() {
        return stored(KEY_DATE);
    }

    public static void setStoredDate(String value) {
        store(KEY_DATE, value);
    }

    public static String getUsbCharging() {
        return stored(KEY_USB_CHARGING);
    }

    /**
     * Same stored value as getUsbCharging.
     */
    public static String getStoredSettingH() {
        return getUsbCharging();
    }

    public static void setStoredUsbCharging(String value) {
        store(KEY_USB_CHARGING, value);
    }

    public static String getUsbDebugState() {
        return stored(KEY_USB_DEBUG);
    }

    public static void setStoredUsbDebugState(String value) {
        store(KEY_USB_DEBUG, value);
    }

    public static String getRootStatusString() {
        return stored(KEY_ROOT);
    }

    public static void setStoredRootStatus(String value) {
        store(KEY_ROOT, value);
    }

    public static String getVpnConnected() {
        return stored(KEY_VPN);
    }

    /**
     * Same stored value as getVpnConnected.
     */
    public static String getStoredSettingD() {
        return getVpnConnected();
    }

    public static void setStoredVpnConnected(String value) {
        store(KEY_VPN, value);
    }

    public static String getDevModeState() {
        return stored(KEY_DEV_MODE);
    }

    public static void setStoredDevModeState(String value) {
        store(KEY_DEV_MODE, value);
    }

    public static String getStoredIdMode() {
        return stored(KEY_ID_MODE);
    }

    public static void setStoredIdMode(String value) {
        store(KEY_ID_MODE, value);
    }

    public static String getStoredLocale() {
        return stored(KEY_LOCALE);
    }

    public static void setStoredLocale(String value) {
        store(KEY_LOCALE, value);
    }

    public static String getStoredTarget() {
        return stored(KEY_TARGET);
    }

    public static void setStoredTarget(String value) {
        store(KEY_TARGET, value);
    }

    public static int getStoredAdMode() {
        try {
            // The ad mode is stored as an int, apart from the string entries; 0 when missing or
            // unreadable.
            return PreferenceStore.getInt(KEY_AD_MODE, 0);
        } catch (Throwable e) {
            return 0;
        }
    }

    public static void setStoredAdMode(int value) {
        // Unlike store(), nothing is caught here, so an error from the store reaches the caller.
        PreferenceStore.putInt(KEY_AD_MODE, value);
    }
}
