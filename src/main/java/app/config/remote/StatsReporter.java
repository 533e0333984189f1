/*
 * Singleton front for the app's own statistics: reportWithParams stores each event in
 * AnalyticsCache for later upload and records when that happened, and getInstance fills in a
 * context from AdController.
 */
package app.config.remote;

import android.content.Context;

import com.devinfo.DeviceInfo;

import java.util.HashMap;

import app.ads.host.launch.AdController;
import app.net2.AnalyticsCache;

/**
 * 自有统计：事件先进入事件缓存，由 Tracker 定时上传
 */
public class StatsReporter {
    private static StatsReporter instance;

    public long lastReportTime;
    public Context context;

    public static synchronized StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        // Checked on every call, not only at creation, so a context that AdController did not yet
        // have at first access is picked up on a later call.
        if (instance.context == null) {
            instance.context = AdController.getInstance().getContext();
        }
        return instance;
    }

    public String getSdkChannel() {
        return DeviceInfo.getCarrierInfo();
    }

    public void reportWithParams(String event, HashMap<String, Object> params) {
        AnalyticsCache.getInstance().saveEvent(event, params);
        // Wall-clock milliseconds set after saveEvent returns, so it marks the last event handed
        // to the cache, not the last upload.
        lastReportTime = System.currentTimeMillis();
    }
}
