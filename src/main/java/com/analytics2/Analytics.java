/*
 * Starts Tracker once per process; the synchronized flag check makes later or concurrent calls
 * return at once.
 */
package com.analytics2;

import app.config.remote.Tracker;

/**
 * 统计初始化：启动事件缓存的定时上报
 */
public final class Analytics {
    private static boolean initialized;

    private Analytics() {
    }

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        Tracker.getInstance().start();
    }
}
