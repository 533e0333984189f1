/*
 * Forwards crash and debug events, name and data unchanged, to StatsReporter through one eagerly
 * created shared instance.
 */
package app.core.base.common.stats;

import java.util.HashMap;

import app.config.remote.StatsReporter;

/**
 * 崩溃与调试事件的去处：交给自有统计（事件缓存，定时上传）
 */
public class StatsEventSink {
    public static StatsEventSink instance = new StatsEventSink();

    public void sendEvent(String name, HashMap<String, Object> data) {
        StatsReporter.getInstance().reportWithParams(name, data);
    }
}
