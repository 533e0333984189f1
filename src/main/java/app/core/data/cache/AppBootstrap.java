/*
 * Starts statistics once and sends each named event to two places: first SessionTracker's rule
 * check, then AnalyticsCache. runStartup restores SessionTracker state and the cache's pending
 * events, params and info; the started flag turns later calls into no-ops.
 */
package app.core.data.cache;

import java.util.HashMap;

import app.net2.AnalyticsCache;
import app.page.callback.SessionTracker;

/**
 * 统计事件入口：启动时载入使用时长与事件缓存，事件交给规则校验与事件缓存
 */
public final class AppBootstrap {
    private static final AppBootstrap INSTANCE = new AppBootstrap();
    private boolean started;

    public static AppBootstrap getInstance() {
        return INSTANCE;
    }

    public synchronized void runStartup() {
        if (started) {
            return;
        }
        started = true;
        SessionTracker.getInstance().loadState();
        AnalyticsCache cache = AnalyticsCache.getInstance();
        cache.loadPendingEvents();
        cache.loadParams();
        cache.loadInfo();
    }

    public void dispatchEvent(String name, HashMap<String, String> properties) {
        // A null name drops the event before either target sees it.
        if (name == null) {
            return;
        }
        try {
            SessionTracker.getInstance().dispatchEvent(name, properties);
        } catch (Throwable e) {
            // a rule that can't read this event must not stop it reaching the event cache
            e.printStackTrace();
        }
        // Only here is a null map replaced with an empty one; SessionTracker received the original
        // null.
        AnalyticsCache.getInstance().reportByType(name,
                properties == null ? new HashMap<String, String>() : properties);
    }
}
