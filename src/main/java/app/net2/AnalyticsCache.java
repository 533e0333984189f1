/*
 * AnalyticsCache keeps analytics state in three in-memory maps (paramMap, infoMap and
 * pendingEvents), each mirrored as a JSON string in PreferenceStore. The load methods fill a map
 * from its stored string, and the save and merge methods change a map and then write it back.
 * Cached events move from preferences into EventDao through sendStoredEvents, and flush then posts
 * them in gzipped batches and deletes them once the server reports success. Alongside this sit
 * gzip helpers, asset and config decoding, event naming for StatsReporter, and preference getters
 * with fixed defaults, all reached through one shared instance.
 */
package app.net2;

import android.content.Context;
import android.os.Build;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.devinfo.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Response;

import app.ads.host.launch.AdController;
import app.ads.host.launch.StatReporter;
import ad.manager.core.AssetFileReader;
import ad.manager.core.CryptoUtil;
import ad.manager.core.LogUtils;
import ad.manager.core.FileNameUtils;
import ad.manager.core.PreferenceStore;
import ad.manager.core.ServerTimeSync;
import app.sdk.stats.data.db.EventDao;
import app.config.remote.StatsReporter;
import app.state.StateHolder;
import app.security.strings.StringConstants;
import app.core.util.util.settings.SettingsFacade;

public class AnalyticsCache {

    /**
     * Created on the first getInstance call; every later call returns the same object, so all
     * callers share its maps.
     */
    public static AnalyticsCache instance;

    public static AnalyticsCache getInstance() {
        if (instance == null) {
            instance = new AnalyticsCache();
        }
        return instance;
    }


    // GZIP解压
    public static byte[] gunzip(byte[] src) {
        // Reads the gzip stream in 1024-byte chunks into memory. On any failure it returns
        // whatever response holds, which stays null if the input is not valid gzip, because the
        // GZIPInputStream constructor throws before toByteArray runs.
        ByteArrayInputStream in = null;
        GZIPInputStream gin = null;
        ByteArrayOutputStream out = null;
        byte[] response = null;
        try {
            in = new ByteArrayInputStream(src);
            gin = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            out = new ByteArrayOutputStream();
            int offset = -1;
            // read returns the number of bytes filled, up to 1024, and -1 once the stream is
            // exhausted.
            while ((offset = gin.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, offset);
            }
            response = out.toByteArray();
            out.flush();
        } catch (Throwable e) {
            // If logging the error fails as well, the opened streams are closed and that logging
            // error is thrown on to the caller.
            try {
                e.printStackTrace();
                LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 106) + e);
            } catch (Throwable logError) {
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (gin != null) {
                        gin.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                    LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 70) + closeError);
                }
                throw logError;
            }
            // Failure path: the null checks are needed because the exception may occur before some
            // streams were created.
            try {
                if (out != null) {
                    out.close();
                }
                if (gin != null) {
                    gin.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
                LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 198) + closeError);
            }
            return response;
        }
        // Success path: all three streams exist here, so they are closed without null checks.
        try {
            out.close();
            gin.close();
            in.close();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 72) + e);
        }
        return response;
    }

    // 事件键后面会拼接当前时间戳
    public void saveEvent(String eventKey, Map<String, Object> eventData) {
        // The stored key is eventKey plus the current millis, for example "click" at 1000 becomes
        // "click1000", so one key saved twice in the same millisecond keeps only the later data.
        // The whole map is serialized after each save, so the stored string always matches memory.
        // Null or empty data is skipped, but the debug line still runs.
        try {
            if ((eventData != null) && (eventData.size() > 0)) {
                if (pendingEvents != null) {
                    long time = System.currentTimeMillis();
                    pendingEvents.put(eventKey + time, eventData);
                    JSONObject json = new JSONObject(pendingEvents);
                    PreferenceStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 217), json.toString());
                }
            }
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 218) + eventKey);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public int getStoredInt() {
        // Returns 1 when nothing has been stored.
        int result = PreferenceStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 43), 1);
        return result;
    }

    /**
     * Filled by loadInfo and mergeInfo and written out by persistInfo.
     */
    public HashMap<String, Object> infoMap = new HashMap<>();
    // 从存储中加载 paramMap
    public void loadParams() {
        // Adds the stored entries to paramMap without clearing it, so matching keys are
        // overwritten and other keys are kept. Nested values stay as org.json objects.
        try {
            String str = PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 143), "");
            if (TextUtils.isEmpty(str)) {
                return;
            }
            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 14) + str);
            JSONObject json = new JSONObject(str);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = json.get(key);
                paramMap.put(key, value);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 135) + e);
        }
    }

    // 获取友盟 id
    public String fetchUmengId(Context applicationContext) {
        // The cached id is used first, and UMConfigure is asked only when the cache is empty. Only
        // a non-empty result is cached, so an empty answer is retried on the next call.
        String umengId = PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 196), "");
        try {
            if (TextUtils.isEmpty(umengId)) {
                umengId = UMConfigure.getUmengZID(applicationContext);
                if (TextUtils.isEmpty(umengId)) {
                    return "";
                }
                PreferenceStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 10), umengId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return umengId;
    }

    // GZIP压缩
    public byte[] gzip(String primStr) {
        // Uses the platform default charset. gzip.close must come before toByteArray so that the
        // gzip trailer is written. Returns null if an IOException occurs.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(primStr.getBytes().length);
        byte[] data = null;
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(bos);
            gzip.write(primStr.getBytes());
            gzip.close();
            data = bos.toByteArray();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    public void updateLastSeen() {
        // Records wall-clock milliseconds in the shared StateHolder.
        StateHolder.getInstance().lastSeen = System.currentTimeMillis();
    }

    // 替换并保存参数
    public void saveParams(Map<String, Object> params) {
        // Replaces the whole paramMap (clear, then putAll) and persists it. Null or empty params
        // leave both the map and storage untouched.
        try {
            if ((params != null) && (params.size() > 0)) {
                LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 172) + params);
                if (paramMap != null) {
                    paramMap.clear();
                    paramMap.putAll(params);
                    // 持久存储
                    persistParams();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 34) + e);
        }
    }

    public final HashMap<String, Object> jsonToMap(String str) {
        // Copies only the top-level keys. A parse error returns the entries read so far, often an
        // empty map, instead of throwing.
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject json = new JSONObject(str);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = json.get(key);
                map.put(key, value);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }

    public void persistParams() {
        // An empty paramMap is never written, so clearing the map does not clear the stored copy.
        if ((paramMap != null) && (paramMap.size() > 0)) {
            JSONObject json = new JSONObject(paramMap);
            PreferenceStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 188), json.toString());
        }
    }

    /**
     * Holds the parameters last loaded or saved; saveParams replaces its whole contents.
     */
    public HashMap<String, Object> paramMap = new HashMap<>();

    /**
     * The asset name is the md5 of DeviceInfo.getConfigName(). The bytes are gunzipped, turned
     * into a string and decoded by CryptoUtil.decryptBase64 with the given seed. It returns ""
     * when the asset is missing or any step fails; a null gunzip result makes new String throw,
     * and the catch handles that.
     */
    public String decodeConfig(String seed) {
        byte[] buf = null;
        byte[] output = null;
        String decryptName = DeviceInfo.getConfigName();
        String encryptName = FileNameUtils.md5(decryptName);
        String result = "";
        try {
            Context ctx = AdController.getInstance().getContext();
            buf = readAssetBytes(encryptName, ctx);
            if (buf != null) {
                output = AnalyticsCache.gunzip(buf);
                String text = new String(output);
                result = CryptoUtil.decryptBase64(text, seed);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 151) + e);
        }
        return result;
    }

    // 加载缓存的事件
    public HashMap<String, Map<String, Object>> pendingEvents = new HashMap<>();
    /**
     * Each stored value is turned back into a string and parsed by jsonToMap, so every event
     * becomes a HashMap. Entries are added to whatever pendingEvents already holds.
     */
    public void loadPendingEvents() {
        try {
            String str = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 98), "");
            if (TextUtils.isEmpty(str)) {
                return;
            }
            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 93) + str);
            JSONObject json = new JSONObject(str);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = json.get(key);
                String jsonstr = value.toString();
                HashMap<String, Object> map = jsonToMap(jsonstr);
                if (pendingEvents != null) {
                    pendingEvents.put(key, map);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 149) + e);
        }
    }

    // 根据事件类型拼出上报的事件名
    public void reportByType(String event, HashMap<String, String> params) {
        // The if-chain maps a known event to an eventName. Any other event leaves it as "", and
        // the report is then sent under the raw event name.
        HashMap<String, Object> umengParams = new HashMap<String, Object>();

        String eventName = "";
        if (event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 92))) {
            eventName = HexDecryptUtils.decrypt(new byte[]{}, 146);
        } else if (event.equals(HexDecryptUtils.decrypt(new byte[]{}, 189))) {
            eventName = Base64DecryptUtils.decrypt(new byte[]{}, 92);
        } else if (event.equals(HexDecryptUtils.decrypt(new byte[]{}, 136))) {
            eventName = HexDecryptUtils.decrypt(new byte[]{}, 219);
        } else if (event.equals(HexDecryptUtils.decrypt(new byte[]{}, 235))) {
            eventName = HexDecryptUtils.decrypt(new byte[]{}, 111);
        } else if (event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 246))) {
            eventName = Base64DecryptUtils.decrypt(new byte[]{}, 225);
        } else if (event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 13))) {
            eventName = Base64DecryptUtils.decrypt(new byte[]{}, 117);
        }

        String action = "";
        String source = "";
        String se = "";
        // Copies params into umengParams, skipping one excluded key. For keys that contain a
        // marker substring, a value that parses as an integer is stored as an Integer, so "12"
        // becomes 12, and "abc" stays a String. Empty values fall through and are stored
        // unchanged.
        for (String key : params.keySet()) {
            if (HexDecryptUtils.decrypt(new byte[]{}, 28).equals(key)) {
                continue;
            }
            String val = params.get(key);

            if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 1))) {
                if (!TextUtils.isEmpty(val)) {
                    try {
                        Integer ival = Integer.valueOf(val);
                        umengParams.put(key, ival);
                    } catch (Exception e) {
                        umengParams.put(key, val);
                    }
                    continue;
                }
            }
            umengParams.put(key, val);
        }

        // For a known event, three of the event types first send an extra report built from the
        // action parameter. Every known event then sends a second report made from another
        // parameter, source and eventName. A missing parameter is joined in as the text null.
        if (eventName.length() > 0) {
            if (event.equals(HexDecryptUtils.decrypt(new byte[]{}, 123))
                    || event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 228))
                    || event.equals(HexDecryptUtils.decrypt(new byte[]{}, 241))) {
                action = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 119));
                se = Base64DecryptUtils.decrypt(new byte[]{}, 177) + action + HexDecryptUtils.decrypt(new byte[]{}, 161) + eventName;
                StatsReporter.getInstance().reportWithParams(se, umengParams);
            }

            source = params.get(HexDecryptUtils.decrypt(new byte[]{}, 102));
            // When eventName contains this substring, source is replaced by a fixed value instead
            // of the passed parameter.
            if (eventName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 95))) {
                source = HexDecryptUtils.decrypt(new byte[]{}, 230);
            }

            se = HexDecryptUtils.decrypt(new byte[]{}, 193) + params.get(HexDecryptUtils.decrypt(new byte[]{}, 78)) +
                HexDecryptUtils.decrypt(new byte[]{}, 49) + source + Base64DecryptUtils.decrypt(new byte[]{}, 193) + eventName;
            StatsReporter.getInstance().reportWithParams(se, umengParams);
        } else {
            StatsReporter.getInstance().reportWithParams(event, umengParams);
        }
    }

    // 从存储中加载 infoMap
    public void loadInfo() {
        try {
            // Works like loadParams, but for infoMap: stored keys are added and any keys already
            // present are kept.
            String str = PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 163), "");
            if (TextUtils.isEmpty(str)) {
                return;
            }
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 47) + str);
            JSONObject json = new JSONObject(str);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = json.get(key);
                infoMap.put(key, value);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 196) + e);
        }
    }

    public void saveInt(String key, int val) {
        // Writes straight to PreferenceStore under the caller's key, with no prefix.
        PreferenceStore.putInt(key, val);
    }

    public String getStoredKey() {
        // Falls back to DeviceInfo.getDefaultValue when nothing is stored. The fallback is not
        // saved, so it is looked up again on every call.
        String key = PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 247), "");
        if (TextUtils.isEmpty(key)) {
            String devno = DeviceInfo.getDefaultValue(Base64DecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 44));
            key = devno;
        }
        return key;
    }

    public void persistInfo() {
        // An empty infoMap is never written.
        if ((infoMap != null) && (infoMap.size() > 0)) {
            JSONObject json = new JSONObject(infoMap);
            PreferenceStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 138), json.toString());
        }
    }

    // 检查网络是否可用
    public boolean isNetworkAvailable(Context context) {
        try {
            // Returns false when there is no manager, no active network, or the network is not
            // available. An exception returns true, so the network is treated as available.
            ConnectivityManager connectManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 187));
            if (connectManager == null)
                return false;
            NetworkInfo network = connectManager.getActiveNetworkInfo();
            if (network != null && network.isAvailable())
                return true;
            else
                return false;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 208) + e);
        }
        return true;
    }

    // 合并信息并保存
    public void mergeInfo(String str) {
        // Adds or overwrites keys from the JSON and keeps all other keys. It persists even when
        // str is empty, and that write is skipped only if infoMap is empty.
        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 111) + str);
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject json = new JSONObject(str);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = json.get(key);
                    // 合并
                    infoMap.put(key, value);
                    LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 17) + key + Base64DecryptUtils.decrypt(new byte[]{}, 160) + value);
                }
            }
            persistInfo();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 97) + e);
        }
    }

    public boolean isEnabled() {
        // Returns false when nothing has been stored.
        boolean result = PreferenceStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 171), false);
        return result;
    }

    public int getTimeout() {
        // Returns 60 when nothing has been stored.
        int result = PreferenceStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 253), 60);
        return result;
    }

    /**
     * Returns null when the asset is absent or reading throws. The buffer is sized by available()
     * and filled by a single read call.
     */
    public byte[] readAssetBytes(String encfilename, Context context) {
        InputStream in = null;
        byte[] buffer = null;
        boolean assetExists = AssetFileReader.hasAsset(encfilename, context);
        if (assetExists) {
            try {
                in = context.getAssets().open(encfilename);
                int size = in.available();
                buffer = new byte[size];
                in.read(buffer);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    public String getStoredString() {
        // Returns "" when nothing has been stored.
        String result = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 181), "");
        return result;
    }

    /**
     * Each stored event is inserted into EventDao. Its name comes from one field of its map, and
     * String.valueOf gives "null" if that field is absent; the body is the map as JSON. The stored
     * string and pendingEvents are cleared only after the loop finishes without an exception.
     */
    public void sendStoredEvents() {
        try {
            String str = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 47), "");
            if (TextUtils.isEmpty(str)) {
                return;
            }
            JSONObject json = new JSONObject(str);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = json.get(key);
                String jsonstr = value.toString();
                HashMap<String, Object> map = jsonToMap(jsonstr);
                EventDao.getInstance().insertEvent(String.valueOf(map.get(Base64DecryptUtils.decrypt(new byte[]{}, 157))), new JSONObject(map).toString());
            }
            PreferenceStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 233), "");
            pendingEvents.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 累加计数并保存
    public synchronized int addCount(String key, int increment) {
        // synchronized stops concurrent calls on this instance from interleaving their
        // read-add-write. A missing key starts at 0; for example, a stored 3 with increment 2
        // stores and returns 5.
        int val = PreferenceStore.getInt(key, 0);
        val += increment;
        PreferenceStore.putInt(key, val);
        return val;
    }

    public int getRetryInterval() {
        // Returns 30 when nothing has been stored; getFlushIntervalSeconds returns the same value.
        int result = PreferenceStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 32), 30);
        return result;
    }

    public String getStoredTextOrDefault() {
        // Falls back to StringConstants.decodedText, which is not saved back.
        String message = PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 112), "");
        if (TextUtils.isEmpty(message)) {
            message = StringConstants.decodedText;
        }
        return message;
    }

    public HashMap<String, Object> buildStatsMap(String type, int space) {
        HashMap<String, Object> maps = new HashMap<>();
        // elapsed is server time minus StatsReporter.lastReportTime in milliseconds, cast to int
        // and clamped to 0 when the last report lies in the future.
        long time = ServerTimeSync.getInstance().getServerTime().getTime();
        int elapsed = (int) (time - StatsReporter.getInstance().lastReportTime);
        if (elapsed < 0) {
            elapsed = 0;
        }
        maps.put(Base64DecryptUtils.decrypt(new byte[]{}, 186), elapsed);

        // A space of 0 means "compute it": the seconds since StatReporter.getStartTime(). For
        // example, a start at 100000 ms and a server time of 130000 ms give 30.
        if (space == 0) {
            space = (int) ((ServerTimeSync.getInstance().getServerTime().getTime() - StatReporter.getStartTime()) / 1000);
        }
        // Values above 40 are capped: two entries get 40 and a third entry gets a fixed string.
        // Otherwise the two other keys get space itself, so 30 gives 30 and 90 gives 40 plus the
        // extra entry.
        if (space > 40) {
            maps.put(Base64DecryptUtils.decrypt(new byte[]{}, 108), 40);
            maps.put(HexDecryptUtils.decrypt(new byte[]{}, 180), 40);
            maps.put(Base64DecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 192));
        } else {
            maps.put(HexDecryptUtils.decrypt(new byte[]{}, 87), space);
            maps.put(Base64DecryptUtils.decrypt(new byte[]{}, 58), space);
        }
        return maps;
    }

    /**
     * Setting name passed to SettingsFacade to look up the upload endpoint.
     */
    public static final String UPLOAD_URL_SETTING = "stats_upload_url";
    /**
     * Maximum number of EventDao rows sent in one flush.
     */
    public static final int UPLOAD_BATCH = 50;

    public int getFlushIntervalSeconds() {
        return getRetryInterval();
    }

    // 缓存的事件转入数据库，再按批上传，服务器收下后删除
    public synchronized void flush() {
        sendStoredEvents();
        String url = SettingsFacade.getInstance().getConfigValue(UPLOAD_URL_SETTING);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            List<EventDao.Event> events = EventDao.getInstance().queryEvents(UPLOAD_BATCH);
            if (events.isEmpty()) {
                return;
            }
            JSONArray batch = new JSONArray();
            for (EventDao.Event event : events) {
                JSONObject item = new JSONObject();
                item.put("name", event.name);
                // event.body is parsed back into an object so that it is nested as JSON, not as an
                // escaped string.
                item.put("body", new JSONObject(event.body));
                batch.put(item);
            }
            // A null response means nothing was confirmed, so the rows stay for the next flush.
            Response response = HttpClient.getInstance().post(url, gzip(batch.toString()));
            if (response == null) {
                return;
            }
            try {
                if (response.isSuccessful()) {
                    // deleteUpTo receives the id of the last event in the returned list, and it
                    // runs only on a successful status. Failed uploads leave the rows in place.
                    EventDao.getInstance().deleteUpTo(events.get(events.size() - 1).id);
                }
            } finally {
                // The response is closed whether or not the deletion ran or threw.
                response.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getBrand() {
        // Returns the device brand reported by android.os.Build.
        return Build.BRAND;
    }

    public String getCountryCodeFor(Context context) {
        // A null context returns "". Otherwise this is the country of the current configuration's
        // locale, which is "" when the locale has no country.
        if (context == null) {
            return "";
        }
        return context.getResources().getConfiguration().locale.getCountry();
    }

}
