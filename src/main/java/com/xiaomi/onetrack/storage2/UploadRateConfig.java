/*
 * Keeps a table of upload rates by id, fetched from the config server and stored in preferences.
 * scheduleRefresh hands refreshIfNeeded to the worker pool. A fetch happens only when the network
 * is up and the stored config is missing, past its next-refresh time, or scheduled further ahead
 * than the schedule ever sets. fetchRates sends a GET with device and app headers. applyResponse
 * stores the reply's data object, passes its nested config to AppInfo and sets the next refresh.
 * getRates fills a shared in-memory cache from the stored data and falls back to fixed defaults.
 */
package com.xiaomi.onetrack.storage2;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.device.HttpClient;
import com.xiaomi.onetrack.device.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.OneTrackPrefs;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfoUtils;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadRateConfig {
    private static final String CONFIG_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 99);
    public static final String PREF_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 140);
    private static final String RATE_KEY = HexDecryptUtils.decrypt(new byte[]{}, 243);
    private static final String TIME_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 229);
    private static final String DATA_KEY = HexDecryptUtils.decrypt(new byte[]{}, 193);
    /**
     * Largest gap allowed between now and the stored refresh time. 48*60*60*1000 = 172,800,000 ms,
     * which fits in int arithmetic. applyResponse always schedules less than this far ahead, so a
     * larger gap can only come from elsewhere and forces a refresh.
     */
    private static final long CACHE_DURATION_MS = 48 * 60 * 60 * 1000;

    /**
     * Holds only entries whose id and rate are both positive. Once non-empty, getRates returns
     * this live map as is instead of rereading preferences.
     */
    private static ConcurrentHashMap<Integer, Integer> rateCache = new ConcurrentHashMap<>();

    /**
     * Moves the network check and the fetch onto a worker thread, so the caller never waits on the
     * network.
     */
    public static void scheduleRefresh() {
        TaskExecutor.execute(new RefreshTask());
    }

    public static void refreshIfNeeded() {
        if (isRefreshNeeded()) {
            fetchRates();
        } else {
            Logger2.debug(
                    Base64DecryptUtils.decrypt(new byte[]{}, 6),
                    Base64DecryptUtils.decrypt(new byte[]{}, 21));
        }
    }

    /**
     * Callers get either the shared concurrent cache or a fresh default map, depending on whether
     * any stored entry was valid.
     */
    public static Map<Integer, Integer> getRates() {
        try {
            if (!rateCache.isEmpty()) {
                return rateCache;
            }
            final String json = OneTrackPrefs.getRateConfig();
            if (!TextUtils.isEmpty(json)) {
                JSONObject root = new JSONObject(json);
                JSONArray array = root.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 213));
                // When the stored JSON lacks the array, optJSONArray gives null and length()
                // throws. The catch below logs it, and the method ends in defaults.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    int id = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 38));
                    int rate = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 87));
                    // optInt returns 0 for a missing or non-numeric field, so this check drops
                    // such items; an item with no rate is skipped.
                    if (id > 0 && rate > 0) {
                        rateCache.put(id, rate);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(
                    Base64DecryptUtils.decrypt(new byte[]{}, 79),
                    HexDecryptUtils.decrypt(new byte[]{}, 7) + e.toString());
        }
        // With nothing stored or nothing valid, the result is {1: 1000, 2: 15000, 3: 900000}.
        return rateCache.isEmpty() ? defaultRates() : rateCache;
    }

    /**
     * Fetches unconditionally, skipping the connectivity and schedule checks of isRefreshNeeded;
     * the privacy gate in fetchRates still applies.
     */
    public static void refresh() {
        fetchRates();
    }

    /**
     * Offline always wins, even when no config is stored yet, so nothing is fetched without a
     * connection.
     */
    private static boolean isRefreshNeeded() {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(
                    HexDecryptUtils.decrypt(new byte[]{}, 20),
                    HexDecryptUtils.decrypt(new byte[]{}, 204));
            return false;
        }
        if (TextUtils.isEmpty(OneTrackPrefs.getRateConfig())) {
            return true;
        }
        long nextTime = OneTrackPrefs.getNextRefreshTime();
        // Example with now = T: nextTime = T - 1 is overdue (true); T + 30h is not due (false); T
        // + 72h exceeds the 48h bound (true).
        return nextTime < System.currentTimeMillis()
                || (nextTime - System.currentTimeMillis()) > CACHE_DURATION_MS;
    }

    private static void fetchRates() {
        // Stops here until the host app has allowed network use, so no header values are gathered
        // or sent before that.
        if (SystemInfoUtils.isNetworkBlocked(Base64DecryptUtils.decrypt(new byte[]{}, 165))) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            headers.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), OaidProvider.getInstance().getOaid(context));
            headers.put(Base64DecryptUtils.decrypt(new byte[]{}, 67), SystemInfoUtils.getAppVersion());
            headers.put(Base64DecryptUtils.decrypt(new byte[]{}, 240), SystemInfoUtils.getPackageName());
            headers.put(
                    Base64DecryptUtils.decrypt(new byte[]{}, 121),
                    SystemInfoUtils.isInternational()
                            ? HexDecryptUtils.decrypt(new byte[]{}, 179)
                            : HexDecryptUtils.decrypt(new byte[]{}, 225));
            headers.put(Base64DecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 36));
            headers.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), AppContext.getAppId());
            headers.put(HexDecryptUtils.decrypt(new byte[]{}, 231), SystemInfoUtils.getOsVersion());
            headers.put(HexDecryptUtils.decrypt(new byte[]{}, 49), DeviceUtil.getModel());
            headers.put(HexDecryptUtils.decrypt(new byte[]{}, 238), SystemInfoUtils.getRegion());
            headers.put(Base64DecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 63));
            String url = AppInfo.getInstance().getConfigUrl();
            // The reply is logged together with the URL, then parsed; an empty reply is ignored by
            // applyResponse.
            String response = HttpClient.get(url, headers, true);
            Logger2.debug(
                    Base64DecryptUtils.decrypt(new byte[]{}, 186),
                    HexDecryptUtils.decrypt(new byte[]{}, 212)
                            + url
                            + HexDecryptUtils.decrypt(new byte[]{}, 52)
                            + response);
            applyResponse(response);
        } catch (IOException e) {
            Logger2.debug(
                    Base64DecryptUtils.decrypt(new byte[]{}, 81),
                    Base64DecryptUtils.decrypt(new byte[]{}, 212) + e.toString());
        }
    }

    /**
     * Builds a new map on each call, so a caller changing it never alters the cache or later
     * defaults.
     */
    private static HashMap<Integer, Integer> defaultRates() {
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(1, 1000);
        map.put(2, 15000);
        map.put(3, 900000);
        return map;
    }

    private static void applyResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(response);
            // Applies the reply only when its status field is 0. Otherwise preferences and the
            // schedule stay as they were, so the next refreshIfNeeded fetches again.
            if (obj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 231)) == 0) {
                String serviceId = obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 124));
                JSONObject data = obj.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 239));
                // A status-0 reply without a data object still moves the next refresh time
                // forward.
                if (data != null) {
                    JSONObject config = data.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 82));
                    if (config != null) {
                        AppInfo.getInstance().updateConfig(config);
                    }
                    // getRates parses this stored string later; the nested config is handed to
                    // AppInfo first.
                    OneTrackPrefs.setRateConfig(data.toString());
                    OneTrackPrefs.setServiceId(serviceId);
                }
                // next refresh between one and two days from now
                long next = System.currentTimeMillis()
                        + TimeUnit.DAYS.toMillis(1)
                        + new Random().nextInt((int) TimeUnit.DAYS.toMillis(1));
                // nextInt's bound is 86,400,000, so the stored time falls in [now + 24h, now +
                // 48h). That is always below CACHE_DURATION_MS ahead, so isRefreshNeeded treats it
                // as valid.
                OneTrackPrefs.setNextRefreshTime(next);
            }
        } catch (JSONException e) {
            Logger2.debug(
                    HexDecryptUtils.decrypt(new byte[]{}, 150),
                    HexDecryptUtils.decrypt(new byte[]{}, 121) + e.toString());
        }
    }
}
