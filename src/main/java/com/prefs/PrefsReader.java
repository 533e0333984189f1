package com.prefs;

import java.lang.reflect.Method;

/**
 * Reads a system property (android.os.SystemProperties) by its key; "" when it is not set or can't be read.
 * readValue / getValue / readString are the forms the callers use (com.config.PrefsReader callers too).
 */
public final class PrefsReader {
    private static Method getMethod;

    private PrefsReader() {
    }

    public static String readValue(String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        try {
            if (getMethod == null) {
                getMethod = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            }
            String value = (String) getMethod.invoke(null, key, "");
            return value == null ? "" : value;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getValue(String key) {
        return readValue(key);
    }

    public static String readString(String key) {
        return readValue(key);
    }
}
