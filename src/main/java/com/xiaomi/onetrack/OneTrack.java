package com.xiaomi.onetrack;

/**
 * Types shared by the event builders: the run mode, the network type sent with each event and the
 * hook that marks events which carry the recommended device id.
 */
public final class OneTrack {
    private OneTrack() {
    }

    public enum Mode {
        APP("app"),
        PLUGIN("plugin"),
        SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum NetType {
        UNKNOWN, NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET
    }

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }
}
