/*
 * Fetches remote configuration for a list of keys and caches the results through CloudConfigStore.
 * uploadIfDue first checks network and cache expiry, and isRequestDue checks the per-key throttle.
 * sendBatch then packs app and device parameters plus the currently cached values into a request,
 * sends it to the configured URL and passes the reply to parseResponse. A successful reply
 * throttles the keys for half an hour and goes to applyConfigs, which picks a storage path for
 * each item by weight and type and saves CacheRecord lists. The running flag and the retryAfter
 * and switches maps are static, so every caller on every thread shares them.
 */
package com.xiaomi.onetrack.storage2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.device.HttpClient;
import com.xiaomi.onetrack.device.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfoUtils;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    public static final String ENCODED_TEXT_18;
    public static final String ENCODED_TEXT_77;
    public static final String ENCODED_TEXT_91;
    public static final String ENCODED_TEXT_253;
    public static final String ENCODED_TEXT_210;
    public static final String ENCODED_TEXT_8;
    public static final String ENCODED_TEXT_97;
    public static final String ENCODED_TEXT_145;
    private static final String ENCODED_TEXT_20;
    private static final String ENCODED_TEXT_135;
    private static final String ENCODED_TEXT_206;
    private static final String ENCODED_TEXT_141;
    private static final String ENCODED_TEXT_132;
    private static final String ENCODED_TEXT_119;
    private static final String ENCODED_TEXT_130;
    private static final String ENCODED_TEXT_242;
    /**
     * Serves both as the success value of the reply status field and as the message code
     * ConfigHandler acts on.
     */
    private static final int STATUS_OK = 0;
    /**
     * Item type codes read in applyConfig; a missing type field reads as 0, so it takes the
     * TYPE_NONE path.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_NESTED = 2;
    private static final int TYPE_PLAIN = 1;
    /**
     * Acts both as the upper bound for a weight and as the fallback when a weight is missing or
     * out of range.
     */
    private static final int DEFAULT_WEIGHT = 100;
    /**
     * 48 hours in milliseconds, the furthest ahead a cached expiry may lie before isStale treats
     * it as invalid.
     */
    private static final long TWO_DAYS_MS = 172800000;
    /**
     * 30 minutes in milliseconds, both the throttle length set by markThrottled and the upper
     * bound isPastRetryTime accepts.
     */
    private static final long HALF_HOUR_MS = 1800000;
    /**
     * Allows only one sendBatch request at a time; a call made while another is in flight returns
     * without sending, and its keys are not queued.
     */
    private static AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Maps each key to the instant before which isPastRetryTime reports false; entries are written
     * by markThrottled and never removed here.
     */
    private static ConcurrentHashMap<String, Long> retryAfter = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper, so handleMessage runs on the main thread; it hands real work to
     * TaskExecutor.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());
    /**
     * getSwitches hands out this same map, so every caller reads and writes one shared instance.
     */
    private static ConcurrentHashMap<String, Boolean> switches = new ConcurrentHashMap<>();

    static {
        // Runs once when the class loads, before any static method can read these constants.
        ENCODED_TEXT_20 = Base64DecryptUtils.decrypt(new byte[]{}, 20);
        ENCODED_TEXT_18 = HexDecryptUtils.decrypt(new byte[]{}, 18);
        ENCODED_TEXT_77 = Base64DecryptUtils.decrypt(new byte[]{}, 77);
        ENCODED_TEXT_91 = Base64DecryptUtils.decrypt(new byte[]{}, 91);
        ENCODED_TEXT_253 = HexDecryptUtils.decrypt(new byte[]{}, 253);
        ENCODED_TEXT_210 = Base64DecryptUtils.decrypt(new byte[]{}, 210);
        ENCODED_TEXT_8 = HexDecryptUtils.decrypt(new byte[]{}, 8);
        ENCODED_TEXT_97 = Base64DecryptUtils.decrypt(new byte[]{}, 97);
        ENCODED_TEXT_135 = Base64DecryptUtils.decrypt(new byte[]{}, 135);
        ENCODED_TEXT_206 = HexDecryptUtils.decrypt(new byte[]{}, 206);
        ENCODED_TEXT_141 = Base64DecryptUtils.decrypt(new byte[]{}, 141);
        ENCODED_TEXT_145 = Base64DecryptUtils.decrypt(new byte[]{}, 145);
        ENCODED_TEXT_132 = Base64DecryptUtils.decrypt(new byte[]{}, 132);
        ENCODED_TEXT_119 = Base64DecryptUtils.decrypt(new byte[]{}, 119);
        ENCODED_TEXT_130 = Base64DecryptUtils.decrypt(new byte[]{}, 130);
        ENCODED_TEXT_242 = HexDecryptUtils.decrypt(new byte[]{}, 242);
    }

    /**
     * Returns the live map, not a copy.
     */
    public static ConcurrentHashMap<String, Boolean> getSwitches() {
        return switches;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Consults only the throttle in retryAfter; network state and cache expiry are not checked
     * here.
     */
    public static boolean isRequestDue(String key) {
        return isPastRetryTime(key);
    }

    //  满足下面2个条件，才允许发送请求
    //    1. 有网络
    //    2. 本地没有缓存 or 缓存过期
    private static boolean isStale(String key) {
        // Checked first, so with no connection the key is never reported stale, whatever the cache
        // holds.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 57),
                    Base64DecryptUtils.decrypt(new byte[]{}, 18));
            return false;
        }
        // A missing record means nothing has been fetched for this key yet, so a request is
        // needed.
        CacheRecord record = CloudConfigStore.getInstance().loadItem(key);
        if (record == null) return true;
        // createTime holds an expiry instant, set by applyConfigs to a point one to two days
        // ahead. With now at T, an expiry of T-1 has passed, and an expiry of T+3 days lies beyond
        // the two-day bound, which can happen after the device clock moves back; both count as
        // stale.
        long createTime = record.createTime;
        if (createTime < System.currentTimeMillis()
                || createTime - System.currentTimeMillis() > TWO_DAYS_MS) {
            return true;
        }
        return false;
    }

    private static boolean isPastRetryTime(String key) {
        Long retryTime = retryAfter.get(key);
        // Also true when the stored time lies more than half an hour ahead, which markThrottled
        // never sets, so a clock moved backwards cannot block a key for longer than the throttle.
        if (retryTime == null
                || retryTime - System.currentTimeMillis() < 0
                || (retryTime - System.currentTimeMillis() > HALF_HOUR_MS)){
            return  true;
        }

        return false;
    }

    /**
     * Skips both the staleness and the throttle checks and sends straight away, still subject to
     * the running guard in sendBatch.
     */
    public static void upload(List keys) {
        sendBatch(keys);
    }

    public static void uploadIfDue(String key) {
        // Sends a one-element batch only when isStale allows; otherwise it only logs.
        if (isStale(key)) {
            List<String> keys = new ArrayList<String>();
            keys.add(key);
            sendBatch(keys);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 250),
                    Base64DecryptUtils.decrypt(new byte[]{}, 213));
        }
    }

    /**
     * Pairs each key with its current cached value in a JSON array that sendBatch sends as one
     * request parameter. If an exception stops the loop, the entries built so far are still
     * returned.
     */
    private static String buildPayload(List<String> configs) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < configs.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                String name = configs.get(i);
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 27),
                        name);
                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 81),
                        CloudConfigStore.getInstance().getValue(name));
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Runs ConfigRequestTask for the key on TaskExecutor instead of the calling thread.
     */
    public static void requestConfig(String key) {
        ConfigRequestTask requestTask = new ConfigRequestTask(key);
        TaskExecutor.execute(requestTask);
    }

    public static void parseResponse(String json, List<String> keys) {
        // An empty or null reply is ignored, so the keys stay unthrottled and may be requested
        // again at once.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt yields 0 when the field is missing, so a reply without a status counts as
            // success.
            int res = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 145));
            if (res == STATUS_OK) {
                // Throttling is recorded before the body is read, so the keys stay throttled for
                // half an hour even if reading or applying the data throws below.
                markThrottled(keys);
                // If the outer object is absent, optJSONObject returns null, the chained call
                // throws, and the catch below logs it.
                JSONArray jsonArray = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 130))
                        .optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 23));

                applyConfigs(jsonArray, keys);
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 40),
                    HexDecryptUtils.decrypt(new byte[]{}, 205) + e.toString());
        }
    }

    /**
     * Stamps every key with now plus 30 minutes; with now at 1,000,000 ms, each key may be
     * requested again only after 2,800,000 ms.
     */
    private static void markThrottled(List<String> keys) {
        if (keys == null || keys.size() == 0) return;
        for (int i = 0; i < keys.size(); i++) {
            retryAfter.put(keys.get(i),
                    System.currentTimeMillis() + HALF_HOUR_MS);
        }
    }

    /**
     * Builds and sends one request for the given keys, then applies the reply on the same thread.
     */
    private static void sendBatch(List<String> keys) {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 140),
                Base64DecryptUtils.decrypt(new byte[]{}, 13) + keys.toString());

        // A blocked network ends the call without throttling, so the keys can be retried on the
        // next call.
        if (SystemInfoUtils.isNetworkBlocked(Base64DecryptUtils.decrypt(new byte[]{}, 149))) {
            return;
        }

        // Only the thread that flips the flag from false to true proceeds; a concurrent call is
        // dropped.
        if (running.compareAndSet(false, true)) {
            Map<String, String> cloudParams = new HashMap();
            String responseData = null;
            try {
                Context context = AppContext.getContext();
                cloudParams.put(HexDecryptUtils.decrypt(new byte[]{}, 185),
                        OaidProvider.getInstance().getOaid(context));
                cloudParams.put(
                        HexDecryptUtils.decrypt(new byte[]{}, 49), SystemInfoUtils.getAppVersion());
                cloudParams.put(
                        HexDecryptUtils.decrypt(new byte[]{}, 127), SystemInfoUtils.getPackageName());
                cloudParams.put(
                        Base64DecryptUtils.decrypt(new byte[]{}, 88),
                        SystemInfoUtils.isInternational() ?
                                HexDecryptUtils.decrypt(new byte[]{}, 53)
                                :
                                Base64DecryptUtils.decrypt(new byte[]{}, 183));
                cloudParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 143),
                        HexDecryptUtils.decrypt(new byte[]{}, 88));
                cloudParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 213), AppContext.getAppId());
                cloudParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 133),
                        SystemInfoUtils.getOsVersion());
                cloudParams.put(HexDecryptUtils.decrypt(new byte[]{}, 200), DeviceUtil.getModel());
                cloudParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 137), SystemInfoUtils.getRegion());
                cloudParams.put(HexDecryptUtils.decrypt(new byte[]{}, 70),
                        buildPayload(keys));
                cloudParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), AppContext.getSessionId());
                cloudParams.put(
                        Base64DecryptUtils.decrypt(new byte[]{}, 222),
                        Base64DecryptUtils.decrypt(new byte[]{}, 46));
                cloudParams.put(
                        Base64DecryptUtils.decrypt(new byte[]{}, 159),
                        HexDecryptUtils.decrypt(new byte[]{}, 46));


                // The endpoint comes from AppInfo, so the target URL is not fixed in this class.
                String requestUrl = AppInfo.getInstance().getCloudConfigUrl();

                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 132),
                        Base64DecryptUtils.decrypt(new byte[]{}, 62) + requestUrl);

                responseData = HttpClient.get(requestUrl, cloudParams, true);


                byte[] hash = new byte[]{-128, -16, -128, -61, -84, -62, -92, -51, -86, -1, -113, -21, -118, -2, -101, -23};
                Logger2.debug(HexDecryptUtils.decrypt(hash, 193),
                        HexDecryptUtils.decrypt(new byte[]{}, 232) + responseData
                );
                // The reply is applied synchronously while the running flag is still set, so no
                // second batch can start before this one is stored.
                parseResponse(responseData, keys);
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 131),
                        HexDecryptUtils.decrypt(new byte[]{}, 100) + e.getMessage());
            } finally {
                // Cleared in finally so that a failed request or parse does not block every later
                // send.
                running.set(false);
            }
        }
    }

    /**
     * Turns the items of a successful reply into cache writes, all sharing one expiry.
     */
    private static void applyConfigs(JSONArray jsonArray, List<String> keys) throws JSONException {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 197),
                Base64DecryptUtils.decrypt(new byte[]{}, 187));

        // Expires between one and two days from now, spread randomly
        long createTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1) + new Random().nextInt((int) TimeUnit.DAYS.toMillis(1));

        // An empty or missing item array means the server sent nothing for any key, so each
        // requested key gets a placeholder record with the new expiry and the default weight.
        if (jsonArray == null || jsonArray.length() <= 0) {
            storeAll(keys, createTime);
        } else {
            List<String> nameList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String name;
                // A null or nameless item ends up with an empty name and is skipped, so
                // applyConfig never sees a null object from here.
                if (jsonObject == null) {
                    name = "";
                } else {
                    name = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 5));
                }
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 240),
                        HexDecryptUtils.decrypt(new byte[]{}, 13) + name);

                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                nameList.add(name);

                applyConfig(name, jsonObject, createTime);
            }
            // Requested keys the reply did not name still get placeholder records, so they also
            // wait for the new expiry.
            pruneMissing(keys, createTime, nameList);
        }
    }

    /**
     * Chooses between refreshing only the expiry and storing the full item, based on the incoming
     * weight compared with the cached one.
     */
    private static void applyConfig(String name, JSONObject jsonObject, long createTime) throws JSONException {
        int weight;
        if (jsonObject == null) {
            weight = 0;
        } else {
            weight = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 135));
        }
        int currentWeight = CloudConfigStore.getInstance().getIntValue(name);
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 46),
                Base64DecryptUtils.decrypt(new byte[]{}, 52) + currentWeight
                        + HexDecryptUtils.decrypt(new byte[]{}, 161) + weight);

        // Example: cached weight 50 and incoming 50 or 40 only refresh the expiry; incoming 60, or
        // any incoming weight when the cached one is 0, goes on to a full store.
        if (currentWeight > 0 && weight <= currentWeight) {
            storeWithLimit(jsonObject, createTime);
            return;
        }

        int type;
        if (jsonObject != null) {
            // optInt returns 0 for a missing type, so items without one go to storeDefault.
            type = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 184));
        } else {
            type = -1;
        }

        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 10),
                Base64DecryptUtils.decrypt(new byte[]{}, 120) + type);

        // Any type other than 0, 1 or 2 is logged and nothing is stored.
        if (type == TYPE_NONE || type == TYPE_PLAIN) {
            storeDefault(jsonObject, createTime, weight);
        } else if (type == TYPE_NESTED) {
            storeEntry(jsonObject, createTime);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 82),
                    HexDecryptUtils.decrypt(new byte[]{}, 231));
        }
    }

    /**
     * Stores a type-2 item only when it carries the required field; its extras are the item merged
     * with the array already cached for the same key.
     */
    private static void storeEntry(JSONObject jsonObject, long createTime) {
        ArrayList<CacheRecord> list = new ArrayList<>();
        if (jsonObject != null && jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 165))) {
            CacheRecord configInfo = new CacheRecord();
            configInfo.value = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 6));
            configInfo.key = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 117));
            configInfo.updateTime = readWeight(jsonObject);
            configInfo.createTime = createTime;
            // mergeExtra returns null on failure, in which case the record is saved without
            // extras.
            configInfo.extras = mergeExtra(configInfo.key, jsonObject);
            list.add(configInfo);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 219),
                    HexDecryptUtils.decrypt(new byte[]{}, 45));
        }

        if (list.isEmpty()) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                    Base64DecryptUtils.decrypt(new byte[]{}, 106));
        } else {
            CloudConfigStore.getInstance().saveEntriesAsync(list);
        }
    }

    /**
     * Stores the item itself as the record's extras, with its value, key, clamped weight and the
     * shared expiry.
     */
    private static void storeDefault(JSONObject jsonObject, long createTime, int weight) throws JSONException {
        ArrayList<CacheRecord> list = new ArrayList<>();
        if (jsonObject != null) {
            CacheRecord data = new CacheRecord();
            data.value = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 23));
            data.key = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 21));
            data.updateTime = readWeight(jsonObject);
            data.createTime = createTime;

            // Keep the stored array when the new config does not bring its own
            if (!jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 73))) {
                // Copies the cached array into the incoming object before saving, so the saved
                // object keeps the earlier array. This mutates the JSON object from the reply.
                CacheRecord configInfo = CloudConfigStore.getInstance().loadItem(data.key);
                if (configInfo != null && configInfo.extras != null
                        && configInfo.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 55)) != null) {
                    JSONArray jsonArray = configInfo.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 10));
                    jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 91), jsonArray);
                }
            }

            data.extras = jsonObject;
            list.add(data);
        }

        if (list.isEmpty()) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 25),
                    Base64DecryptUtils.decrypt(new byte[]{}, 44));
        } else {
            CloudConfigStore.getInstance().saveEntriesAsync(list);
        }
    }

    /**
     * Saves a record carrying only the key and the new expiry, so an item whose weight is not
     * above the cached one still pushes back its expiry.
     */
    private static void storeWithLimit(JSONObject jsonObject, long createTime) {
        ArrayList<CacheRecord> list = new ArrayList<>();
        if (jsonObject != null) {
            CacheRecord data = new CacheRecord();
            data.key = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 225));
            data.createTime = createTime;
            list.add(data);
        }

        if (list.isEmpty()) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 21),
                    HexDecryptUtils.decrypt(new byte[]{}, 136));
        } else {
            CloudConfigStore.getInstance().saveEntriesAsync(list);
        }
    }

    /**
     * Clamps the item's weight into 0..100; missing gives 100, -5 gives 100, 150 gives 100 and 30
     * stays 30.
     */
    private static int readWeight(JSONObject jsonObject) {
        int weight = DEFAULT_WEIGHT;
        try {
            // An exception here leaves the weight at 100.
            int temp = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 192), DEFAULT_WEIGHT);
            if (temp < 0 || temp > DEFAULT_WEIGHT) {
                weight = DEFAULT_WEIGHT;
            } else {
                weight = temp;
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 172),
                    HexDecryptUtils.decrypt(new byte[]{}, 191) + e.getMessage());
        }
        return weight;
    }

    /**
     * Loads the cached record for the key, merges its stored array with the item's array, writes
     * the result back into the item and returns the item.
     */
    private static JSONObject mergeExtra(String key, JSONObject jsonObject) {
        JSONObject extra;
        try {
            CacheRecord data = CloudConfigStore.getInstance().loadItem(key);
            JSONArray storedPolling = null;
            if (data != null && data.extras != null) {
                storedPolling = data.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 137));
            }

            JSONArray candidate = jsonObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 70));
            JSONArray mergedPolling = mergeArrays(storedPolling, candidate);

            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 59), mergedPolling);

            extra = jsonObject;
        } catch (Exception e) {
            extra = null;
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 188),
                    Base64DecryptUtils.decrypt(new byte[]{}, 134) + e.toString());
        }
        return extra;
    }

    // Replaces stored items that share an id with a candidate, then appends the candidate unless it is marked off
    private static JSONArray mergeArrays(JSONArray stored, JSONArray candidate) {
        // The cached array is edited in place, so the loaded record's extras object changes too.
        JSONArray removed = stored;
        int i = 0;
        try {
            while (candidate != null && i < candidate.length()) {
                JSONObject item = candidate.optJSONObject(i);
                // A null candidate element throws here; the catch ends the merge early.
                String eventId = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 201));

                for (int j = 0; removed != null && j < removed.length(); j++) {
                    JSONObject storedVal = removed.optJSONObject(j);
                    if (TextUtils.equals(eventId, storedVal.optString(Base64DecryptUtils.decrypt(new byte[]{}, 209)))) {
                        // Only the first stored entry with a matching id is removed, and the inner
                        // scan stops there.
                        removed.remove(j);
                        break;
                    }
                }

                if (!item.has(HexDecryptUtils.decrypt(new byte[]{}, 204))
                        || (item.has(Base64DecryptUtils.decrypt(new byte[]{}, 85))
                        && !TextUtils.equals(item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 102)),
                        HexDecryptUtils.decrypt(new byte[]{}, 7)))){
                    // With nothing cached, the first kept candidate starts a new array; if none is
                    // kept, null is returned.
                    if (removed == null) {
                        removed = new JSONArray();
                    }
                    removed.put(item);
                }
                i++;
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 254),
                    HexDecryptUtils.decrypt(new byte[]{}, 78)
                    + e.toString());
        }
        return removed;
    }

    /**
     * Writes placeholder records for requested keys that no reply item named.
     */
    private static void pruneMissing(List<String> keys, long createTime, List<String> nameList) {
        try {

            // Only the counts are compared. Example: keys [a, b, c] and names [a, c] differ in
            // size, so keys shrinks to [b] and only b is stored. Equal counts skip the step
            // entirely.
            if (keys.size() != nameList.size()) {
                // Changes the caller's list in place, so after this call it holds only the
                // unmatched keys.
                keys.removeAll(nameList);
                storeAll(keys, createTime);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 83),
                    HexDecryptUtils.decrypt(new byte[]{}, 142) + e.toString());
        }
    }

    /**
     * Each record carries just the key, the default weight of 100 and the shared expiry. All
     * records go to the store in one asynchronous save.
     */
    private static void storeAll(List<String> keys, long createTime) {
        try {
            ArrayList<CacheRecord> list = new ArrayList<>();
            for (int i = 0; i < keys.size(); i++) {
                CacheRecord data = new CacheRecord();
                data.key = keys.get(i);
                data.updateTime = DEFAULT_WEIGHT;
                data.createTime = createTime;
                list.add(data);
            }

            CloudConfigStore.getInstance().saveEntriesAsync(list);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 211),
                    Base64DecryptUtils.decrypt(new byte[]{}, 153) + e.toString());
        }
    }

    /**
     * Hands the object to DelayedSendTask on TaskExecutor and returns at once.
     */
    public static void submitAsync(JSONObject jsonObject) {
        DelayedSendTask sendTask = new DelayedSendTask(jsonObject);
        TaskExecutor.execute(sendTask);
    }

    /**
     * Receives messages on the main thread and forwards successful replies to a background task.
     */
    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 244),
                    Base64DecryptUtils.decrypt(new byte[]{}, 243) + msg.what);

            // Only message code 0 is handled; any other code is logged and dropped.
            if (msg.what == STATUS_OK) {
                if (msg.obj != null) {
                    try {
                        // A non-String object fails this cast, and the catch below logs it.
                        String json = (String) msg.obj;
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 64),
                                HexDecryptUtils.decrypt(new byte[]{}, 192) + json);

                        // The reply is applied off the main thread through TaskExecutor; the
                        // handler passes itself to the task.
                        ResponseApplyTask task = new ResponseApplyTask(this, json);
                        TaskExecutor.execute(task);
                    } catch (Exception e) {
                        Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 183),
                                Base64DecryptUtils.decrypt(new byte[]{}, 161) + e.getMessage());
                    }
                } else {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 128),
                            HexDecryptUtils.decrypt(new byte[]{}, 243));
                }
            }
        }
    }
}
