/*
 * Immutable value object: all six values are set by the constructor and only read back through
 * getters, with no checks, so null strings pass through unchanged.
 */
package com.xiaomi.onetrack.api;

/**
 * An event handed in by a plugin or another app, with its own app id, channel and time.
 */
public class EventRequest {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String pluginName;
    private final String pluginVersion;
    /**
     * Taken from the caller rather than the clock, so it can differ from the time the request
     * object is built.
     */
    private final long eventTime;

    public EventRequest(String eventName, String appId, String channel, String pluginName,
                        String pluginVersion, long eventTime) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.pluginName = pluginName;
        this.pluginVersion = pluginVersion;
        this.eventTime = eventTime;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public long getEventTime() {
        return eventTime;
    }
}
