/*
 * Wraps android.util.Log so that every message is logged under PREFIX plus the caller's tag. Each
 * message passes through String.valueOf first, so a null message prints as "null". debug and info
 * print only while debugEnabled is true, while warn and error print regardless of it. log,
 * logError and makeTag simply forward to debug, error and formatTag.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * Log output of the library. {@link #debugEnabled} turns on the extra debug output,
 * {@link #debugMode} sends events without upload intervals and marks them as debug events.
 */
public final class Logger2 {
    private static final String PREFIX = "OneTrack-";

    public static boolean debugEnabled = false;
    public static boolean debugMode = false;
    public static boolean isDebug = false;
    public static boolean DEBUG = false;

    private Logger2() {
    }

    /**
     * For example, tag "Net" becomes PREFIX + "Net".
     */
    public static String formatTag(String tag) {
        return PREFIX + tag;
    }

    public static String makeTag(String tag) {
        return formatTag(tag);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(formatTag(tag), String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Log.d(formatTag(tag), String.valueOf(msg), tr);
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(formatTag(tag), String.valueOf(msg));
        }
    }

    /**
     * This is not gated by debugEnabled, unlike debug and info.
     */
    public static void warn(String tag, String msg) {
        Log.w(formatTag(tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(formatTag(tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(formatTag(tag), String.valueOf(msg), tr);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }
}
