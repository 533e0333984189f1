/*
 * Immutable holder: the constructor sets all six values once with no checks, so nulls pass
 * through, and each getter returns its value unchanged. No field changes after construction, so
 * one instance can be shared between threads.
 */
package com.xiaomi.onetrack;

/**
 * Settings of the tracking library, given by the host app when it builds events.
 */
public class Configuration {
    private final String appId;
    private final String adEventAppId;
    private final String channel;
    private final String pluginId;
    /**
     * OneTrack.Mode.getType() gives this mode's text: "app", "plugin" or "sdk".
     */
    private final OneTrack.Mode mode;
    private final boolean international;

    public Configuration(String appId, String adEventAppId, String channel, String pluginId,
                         OneTrack.Mode mode, boolean international) {
        this.appId = appId;
        this.adEventAppId = adEventAppId;
        this.channel = channel;
        this.pluginId = pluginId;
        this.mode = mode;
        this.international = international;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getChannel() {
        return channel;
    }

    public String getPluginId() {
        return pluginId;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }
}
