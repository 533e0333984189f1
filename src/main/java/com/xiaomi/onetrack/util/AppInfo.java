package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * Addresses of the tracking server: upload, key exchange / rate config, and cloud config.
 * The server is set with {@link #setServer} (a base URL such as http://127.0.0.1:PORT);
 * until then no address is known and requests fail.
 */
public final class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    private volatile String server = System.getProperty("onetrack.server", "");
    private volatile JSONObject config = new JSONObject();

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public void setServer(String baseUrl) {
        server = baseUrl;
    }

    public String getUploadUrl() {
        return server + "/track/upload";
    }

    public String getConfigUrl() {
        return server + "/track/config";
    }

    public String getCloudConfigUrl() {
        return server + "/track/cloud";
    }

    /**
     * Keeps the server's app config from the latest rate-config reply.
     */
    public void updateConfig(JSONObject json) {
        if (json != null) {
            config = json;
        }
    }
}
