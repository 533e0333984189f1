/*
 * Reads key/value settings once from a properties file in the app's assets, using the context
 * AdController holds, and answers every lookup from that cached Properties. Each getter goes
 * through the synchronized load, so the first lookup pays for the read. A missing key gives an
 * empty string unless the caller passes its own default.
 */
package app.core.util.util.settings;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

import app.ads.host.launch.AdController;

/**
 * SDK 配置（assets/sdk_settings.properties）
 */
public final class SettingsFacade {
    public static final String SETTINGS_FILE = "sdk_settings.properties";
    private static final SettingsFacade INSTANCE = new SettingsFacade();

    /**
     * Stays null until a load runs with a context; after that, even a failed read is cached, so
     * the file is not opened again.
     */
    private Properties properties;

    public static SettingsFacade getInstance() {
        return INSTANCE;
    }

    private synchronized Properties load() {
        if (properties == null) {
            Properties loaded = new Properties();
            Context context = AdController.getInstance().getContext();
            // With no context yet, an empty set is returned without being cached, so a later call
            // tries the file again.
            if (context == null) {
                return loaded;
            }
            try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
                loaded.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            properties = loaded;
        }
        return properties;
    }

    public String getString(String key) {
        return load().getProperty(key, "");
    }

    public String getConfigName(String key) {
        return getString(key);
    }

    public String getConfigValue(String key) {
        return getString(key);
    }

    public String getConfigValue(String key, String defaultValue) {
        return load().getProperty(key, defaultValue);
    }
}
