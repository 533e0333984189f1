/*
 * Counts ad shows in PreferenceStore: a running total cached in a static field, and a per-day
 * count for reward videos keyed by the local calendar day. initialize must load the total before
 * reportShow runs. Otherwise the increment starts from the in-memory value, 0 in a fresh process,
 * and that value overwrites the stored total.
 */
package app.ads.report;

import ad.adapter.AdConfig;
import ad.manager.core.LogUtils;
import ad.manager.core.PreferenceStore;

import java.util.TimeZone;

/**
 * 广告展示计数：总展示数与激励视频当日展示数（限制每日打开次数用）
 */
public final class AdReporter {
    private static final String TAG = "AdReporter";
    private static final String KEY_SHOW_COUNT = "ad_show_count";
    private static final String KEY_VIDEO_DAY = "ad_video_day";
    private static final String KEY_VIDEO_COUNT = "ad_video_count";

    private static int showCount;

    private AdReporter() {
    }

    public static void initialize() {
        showCount = PreferenceStore.getInt(KEY_SHOW_COUNT, 0);
    }

    public static void reportShow() {
        showCount++;
        PreferenceStore.putInt(KEY_SHOW_COUNT, showCount);
    }

    public static void reportShow(AdConfig config) {
        reportShow();
        if (config != null) {
            LogUtils.debug(TAG, "show " + config);
        }
    }

    public static void reportTriggerShow(AdConfig config) {
        LogUtils.debug(TAG, "trigger show " + config);
    }

    /**
     * 激励视频展示一次，按天计数
     */
    public static void recordShow() {
        long day = today();
        // A stored day other than today, or none (read as -1), resets the count to 0 before adding
        // one, so the first show of a new day records 1.
        if (PreferenceStore.getLong(KEY_VIDEO_DAY, -1L) != day) {
            PreferenceStore.putLong(KEY_VIDEO_DAY, day);
            PreferenceStore.putInt(KEY_VIDEO_COUNT, 0);
        }
        PreferenceStore.putInt(KEY_VIDEO_COUNT, PreferenceStore.getInt(KEY_VIDEO_COUNT, 0) + 1);
    }

    /**
     * 本地时区的当天（自纪元起的天数），激励视频按它计数
     */
    private static long today() {
        long now = System.currentTimeMillis();
        // Adds the zone offset at this instant before dividing by the milliseconds in a day; for
        // example, 20:00 UTC in a UTC+8 zone counts as the next local day.
        return (now + TimeZone.getDefault().getOffset(now)) / 86400000L;
    }

    public static void reportShown(AdConfig config) {
        reportShow(config);
    }

    public static int getVideoShowCountToday() {
        // A count stored on an earlier day reads as 0 without changing storage.
        if (PreferenceStore.getLong(KEY_VIDEO_DAY, -1L) != today()) {
            return 0;
        }
        return PreferenceStore.getInt(KEY_VIDEO_COUNT, 0);
    }
}
