/*
 * Typed accessors over one private SharedPreferences file, looked up through the app context on
 * each call. Getters return "" or 0 for keys never written. Setters use apply(), so the new value
 * is visible to the next read at once while the disk write happens later.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.app.AppContext;

/**
 * Preferences of the library: the keystore-encrypted upload key, the upload-rate config and its
 * refresh time, the time of the last event and the plugin fields.
 */
public final class OneTrackPrefs {
    private static final String PREFS = "onetrack_prefs";
    private static final String KEY_ENCRYPTED_CONFIG = "encrypted_config";
    private static final String KEY_CONFIG_UPDATE_TIME = "config_update_time";
    private static final String KEY_EVENT_TIME = "event_time";
    private static final String KEY_NETWORK_STATE = "network_state";
    private static final String KEY_PLUGIN_NAME = "plugin_name";
    private static final String KEY_PLUGIN_VERSION = "plugin_version";
    private static final String KEY_RATE_CONFIG = "rate_config";
    private static final String KEY_SERVICE_ID = "service_id";
    /**
     * These key strings name data already stored on devices; renaming one makes its previous value
     * unreadable.
     */
    private static final String KEY_NEXT_REFRESH = "next_refresh_time";

    private OneTrackPrefs() {
    }

    /**
     * Depends on AppContext already holding a context, since every accessor goes through here.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getEncryptedConfig() {
        return prefs().getString(KEY_ENCRYPTED_CONFIG, "");
    }

    public static void setEncryptedConfig(String value) {
        prefs().edit().putString(KEY_ENCRYPTED_CONFIG, value).apply();
    }

    public static void setConfigUpdateTime(long time) {
        prefs().edit().putLong(KEY_CONFIG_UPDATE_TIME, time).apply();
    }

    /**
     * Stores the given time under the event-time key, whatever the method's name suggests.
     */
    public static void update(long time) {
        prefs().edit().putLong(KEY_EVENT_TIME, time).apply();
    }

    public static String getNetworkState() {
        return prefs().getString(KEY_NETWORK_STATE, "");
    }

    public static String getPluginName() {
        return prefs().getString(KEY_PLUGIN_NAME, "");
    }

    public static String getPluginVersion() {
        return prefs().getString(KEY_PLUGIN_VERSION, "");
    }

    /**
     * The empty default makes UploadRateConfig treat the config as missing: it requests a fetch
     * and getRates returns its defaults.
     */
    public static String getRateConfig() {
        return prefs().getString(KEY_RATE_CONFIG, "");
    }

    public static void setRateConfig(String value) {
        prefs().edit().putString(KEY_RATE_CONFIG, value).apply();
    }

    public static void setServiceId(String value) {
        prefs().edit().putString(KEY_SERVICE_ID, value).apply();
    }

    /**
     * The default 0 reads as already past, so a refresh that was never scheduled counts as due.
     */
    public static long getNextRefreshTime() {
        return prefs().getLong(KEY_NEXT_REFRESH, 0L);
    }

    public static void setNextRefreshTime(long time) {
        prefs().edit().putLong(KEY_NEXT_REFRESH, time).apply();
    }
}
