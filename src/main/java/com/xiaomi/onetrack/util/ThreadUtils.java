package com.xiaomi.onetrack.util;

import android.os.Looper;

/**
 * Checks of the calling thread.
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    /**
     * True on the main thread, where blocking id look-ups must not run.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
