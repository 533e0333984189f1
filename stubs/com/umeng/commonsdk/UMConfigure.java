// Stand-in for the analytics vendor's common SDK configuration entry (not served by any public repository).
// It sends nothing anywhere: it keeps what it is given (pre-init, init, switches) so a run can read it.
package com.umeng.commonsdk;

import android.content.Context;

import java.util.UUID;

public class UMConfigure {
    public static boolean preInitialized;
    public static boolean initialized;
    public static String appKey;
    public static String channel;
    public static int deviceType;
    public static String pushSecret;
    public static boolean logEnabled;
    public static boolean processEvent;
    private static String zid = "";

    public static void preInit(Context context, String key, String channelName) {
        preInitialized = true;
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int type, String secret) {
        appKey = key;
        channel = channelName;
        deviceType = type;
        pushSecret = secret;
        if (!initialized) {
            // the id the vendor's server would hand out; made here once per process
            zid = UUID.randomUUID().toString().replace("-", "");
        }
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }

    public static String getUmengZID(Context context) {
        return zid;
    }

    /** Forgets every recorded value (for a fresh run in the same process). */
    public static void reset() {
        preInitialized = false;
        initialized = false;
        appKey = null;
        channel = null;
        deviceType = 0;
        pushSecret = null;
        logEnabled = false;
        processEvent = false;
        zid = "";
    }
}
