/*
 * Keeps config records in SQLite, with an in-memory cache by key, as one lazily built instance.
 * saveEntriesAsync posts a BatchInsertTask to the BackgroundDispatcher thread. saveEntries updates
 * or inserts each record in a single transaction and marks its key stale instead of touching the
 * cache. loadItem and findConfigObject reload a record from the database when it is not cached or
 * is marked stale, waiting up to 5 seconds for the background thread. The typed getters pick one
 * object from a record's extras by config id and return one of its fields, or a default on any
 * miss or error.
 */
package com.xiaomi.onetrack.storage2;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.db.BackgroundDispatcher;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudConfigStore {

    private static final String TAG = null;
    private DatabaseHelper dbHelper;
    // records cached by key
    private ConcurrentHashMap<String, CacheRecord> cache = new ConcurrentHashMap();
    // keys whose cached record has to be reloaded from the database
    private ConcurrentHashMap<String, Boolean> staleFlags = new ConcurrentHashMap();

    /**
     * Upper bound and fallback for parsePercent: a missing, non-numeric or out-of-range value
     * becomes 100.
     */
    private static final int MAX_PERCENT = 100;


    /**
     * The holder class is initialised on the first call, which the JVM does once and
     * thread-safely, so every caller gets the same instance.
     */
    public static CloudConfigStore getInstance() {
        return InstanceHolder.get();
    }

    private CloudConfigStore() {
        // Uses AppContext's context at the moment the instance is built, so AppContext.init has to
        // run before the first getInstance().
        dbHelper = new DatabaseHelper(AppContext.getContext());
    }

    // accessors used by the background tasks of this package
    public static DatabaseHelper getDbHelper(CloudConfigStore manager) {
        return manager.dbHelper;
    }

    public static void doSaveEntries(CloudConfigStore manager, ArrayList entries) {
        // Lets code outside the class run the private saveEntries on the calling thread.
        manager.saveEntries(entries);
    }

    public static int readPercent(JSONObject object) {
        return parsePercent(object);
    }

    public void saveEntriesAsync(ArrayList<CacheRecord> entries) {
        // Returns at once. Until the write runs and marks the key stale, reads still get the old
        // cached record.
        BatchInsertTask task = new BatchInsertTask(this, entries);
        BackgroundDispatcher.post(task);
    }

    // runs an EntryTask for the key in the background and waits for it to finish;
    // on the background thread itself it runs at once
    public void runEntryTask(String key) {
        EntryTask entryTask = new EntryTask(this, key);
        // Running inline avoids making the background thread wait on a task queued behind itself.
        if (BackgroundDispatcher.isCurrentThread()) {
            entryTask.run();
            return;
        }
        FutureTask task = new FutureTask<>(entryTask, null);
        BackgroundDispatcher.post(task);
        try {
            // Waits with no time limit, unlike loadEntry's 5 seconds. A failure in the task or an
            // interrupt is only printed.
            task.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void saveEntries(ArrayList<CacheRecord> entries) {

        // Stays null if opening fails, so the finally block only ends a transaction on a database
        // that was opened.
        SQLiteDatabase db = null;
        try {
            try {
                db = dbHelper.getWritableDatabase();
                // One transaction covers the whole list. Any failure skips
                // setTransactionSuccessful, and endTransaction then rolls back every entry.
                db.beginTransaction();
                // The same selection, with the entry key as its only argument, serves both the
                // count and the update.
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 77);
                for (CacheRecord entry : entries) {
                    ContentValues values = new ContentValues();
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 93), entry.key);
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 52), entry.createTime);
                    // Key and create time are always written, but extras (as JSON text) and value
                    // only when non-null. An update therefore keeps the stored column when the
                    // entry's field is null.
                    if (entry.extras != null) {
                        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 137), entry.extras.toString());
                    }
                    if (entry.value != null) {
                        values.put(HexDecryptUtils.decrypt(new byte[]{}, 61), entry.value);
                    }
                    // Counts the rows matching the key: any match updates all of them, and no
                    // match inserts a new row.
                    if (DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[]{}, 45), selection, new String[]{entry.key}) > 0) {
                        int row = db.update(HexDecryptUtils.decrypt(new byte[]{}, 180), values, selection, new String[]{entry.key});
                        Logger2.info(
                                HexDecryptUtils. decrypt(new byte[]{}, 95),
                                HexDecryptUtils.decrypt(new byte[]{}, 235)
                                        + row);
                    } else {
                        long row = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 94), null, values);
                        Logger2.info(
                                HexDecryptUtils.decrypt(new byte[]{}, 173),
                                HexDecryptUtils.decrypt(new byte[]{}, 105)
                                        + row);
                    }
                    // The stale flag makes the next read reload this key from the database. After
                    // a rollback, flags set for earlier entries stay set, which only causes a
                    // reload of unchanged data.
                    staleFlags.put(entry.key, true);
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger2.error(
                        Base64DecryptUtils.decrypt(new byte[]{}, 209),
                        Base64DecryptUtils.decrypt(new byte[]{}, 112),
                        e);
            }
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Logger2.error(
                            HexDecryptUtils.decrypt(new byte[]{}, 137),
                            Base64DecryptUtils.decrypt(new byte[]{}, 231) + e
                    );
                }
            }
        }
    }

    public void loadEntry(String key) {
        RecordLoader recordLoader = new RecordLoader(this, key);
        FutureTask<CacheRecord> futureTask = new FutureTask(recordLoader);
        try {
            CacheRecord record;
            // Same inline path as runEntryTask when already on the background thread.
            if (BackgroundDispatcher.isCurrentThread()) {
                record = recordLoader.load();
            } else {
                BackgroundDispatcher.post(futureTask);
                // After 5 seconds a TimeoutException is logged by the catch and the cache is left
                // as it was. The queued task may still run later, but its result is dropped.
                record = futureTask.get(5L, TimeUnit.SECONDS);
            }
            // A null record leaves any older cached record and its stale flag unchanged, so the
            // next read tries again.
            if (record != null) {
                this.cache.put(key, record);
                this.staleFlags.put(key, false);
                if (Logger2.DEBUG) {
                    Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 221) + key + Base64DecryptUtils.decrypt(new byte[]{}, 39) + record.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error( Base64DecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 72) + e.toString());
        }
    }

    public CacheRecord loadItem(String key) {
        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 211) + key);
        // A null or empty key returns null without touching the cache or the database.
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 1) + this.staleFlags + HexDecryptUtils.decrypt(new byte[]{}, 80)
                    + cache.get(key));
            try {
                // Reloads when nothing is cached or the key is flagged stale. If the reload fails,
                // the older record, or null, is returned.
                if (cache.get(key) == null || (this.staleFlags.containsKey(key) && staleFlags.get(key))) {
                    loadEntry(key);
                }
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 5) + e.getMessage());
            }
            return this.cache.get(key);
        }
    }


    public String getValue(String key) {
        CacheRecord item = loadItem(key);
        if (item != null) {
            // The record's value may itself be null; "" is returned only when there is no record.
            return item.value;
        } else {
            return "";
        }
    }

    public String getStringValue(String key) {
        CacheRecord item = loadItem(key);
        if (item != null) {
            JSONObject extras = item.extras;
            if (extras != null) {
                // optString gives "" when the field is missing.
                return extras.optString(HexDecryptUtils.decrypt(new byte[]{}, 34));
            }
        }
        return "";
    }

    public int getIntValue(String key) {
        CacheRecord item = loadItem(key);
        if (item != null) {
            JSONObject extras = item.extras;
            if (extras != null) {
                // optInt gives 0 when the field is missing or not a number.
                return extras.optInt(HexDecryptUtils.decrypt(new byte[]{}, 126));
            }
        }
        return 0;
    }

    public double getDoubleConfig(String key, String configId, String name, double defaultValue) {
        try {
            JSONObject config = findConfigObject(key, configId);
            if (config == null) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 62));
                return defaultValue;
            } else {
                // Strict getter: a missing or non-numeric field throws and the catch returns
                // defaultValue, though numeric text such as "2.5" still reads as 2.5.
                return config.getDouble(name);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 174) + e.toString());
            return defaultValue;
        }
    }

    public long getLongConfig(String key, String configId, String name, long defaultValue) {
        try {
            JSONObject config = findConfigObject(key, configId);
            if (config == null) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 0));
                return defaultValue;
            } else {
                // getLong truncates a fractional number, e.g. 2.7 gives 2.
                return config.getLong(name);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 61) + e.toString());
            return defaultValue;
        }
    }

    public int getIntConfig(String key, String configId, String name, int defaultValue) {
        try {
            JSONObject config = findConfigObject(key, configId);
            if (config == null) {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 83), Base64DecryptUtils.decrypt(new byte[]{}, 176));
                return defaultValue;
            } else {
                return config.getInt(name);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 38) + e.toString());
            return defaultValue;
        }
    }

    public String getStringConfig(String key, String configId, String name, String defaultValue) {
        try {
            JSONObject config = findConfigObject(key, configId);
            if (config == null) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 37));
                return defaultValue;
            } else {
                return config.getString(name);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 64) + e.toString());
            return defaultValue;
        }
    }

    public boolean getBooleanConfig(String key, String configId, String name, boolean defaultVal) {
        try {
            JSONObject config = findConfigObject(key, configId);
            if (config == null) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 30));
                return defaultVal;
            } else {
                return config.getBoolean(name);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 25) + e.toString());
            return defaultVal;
        }
    }

    public boolean getFlag(String key, String name) {
        try {
            CacheRecord item = loadItem(key);
            // False when there is no record, no extras or no such field.
            return item != null && item.extras != null && item.extras.has(name) ? item.extras.optBoolean(name) : false;
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 99) + e.toString());
            return false;
        }
    }

    private static int parsePercent(JSONObject object) {
        int i = MAX_PERCENT;
        try {
            i = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 119), MAX_PERCENT);
            // For example, 150 or -5 become 100, 40 stays 40, and a missing field gives 100.
            if (i < 0 || i > MAX_PERCENT) {
                i = MAX_PERCENT;
            }
        } catch (Exception e) {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 189) + e.getMessage());
        }
        return i;
    }

    public long getRate(String key, String configId) {
        if (TextUtils.isEmpty(key)) {
            // A null or empty key gives 100 without any lookup.
            return 100;
        } else {
            try {
                // Loads only when nothing is cached; a stale flag is handled by findConfigObject
                // inside getIntConfig.
                if (cache.get(key) == null) {
                    loadEntry(key);
                }
                if (cache.get(key) != null) {
                    int rate = getIntConfig(key, configId, Base64DecryptUtils.decrypt(new byte[]{}, 35), -1);
                    // -1 covers no matching config, a missing or unreadable field, or a stored -1,
                    // and then the record's updateTime is returned. For example, a config field of
                    // 30 returns 30, while no config for configId returns updateTime.
                    if (rate == -1) {
                        CacheRecord item = this.cache.get(key);
                        if (item != null) {
                            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 195) + item.updateTime);
                            return item.updateTime;
                        }
                    }
                    Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 50) + rate);
                    return rate;
                }
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 255) + e.toString());
            }
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 210));
            return 100;
        }
    }

    private JSONObject findConfigObject(String key, String configId) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else if (TextUtils.isEmpty(configId)) {
            return null;
        } else {
            try {
                if (cache.get(key) == null) {
                    loadEntry(key);
                } else if (this.staleFlags.containsKey(key) && staleFlags.get(key)) {
                    loadEntry(key);
                }
                CacheRecord record = cache.get(key);
                if (record != null) {
                    JSONObject extras = record.extras;
                    if (extras != null) {
                        JSONArray configs = extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 255));
                        if (configs != null) {
                            // Linear scan that returns the first object whose lookup field equals
                            // configId. An element that is not an object throws, ends the scan and
                            // gives null, even if a later element would match.
                            for (int i = 0; i < configs.length(); i++) {
                                JSONObject config = configs.getJSONObject(i);
                                if (TextUtils.equals(configId, config.optString(HexDecryptUtils.decrypt(new byte[]{}, 205)))) {
                                    if (Logger2.DEBUG) {
                                        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 42) + (config != null ? config.toString() : ""));
                                    }
                                    return config;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 30) + e.toString());
            }
            return null;
        }
    }

    public static class InstanceHolder {
        private final static CloudConfigStore INSTANCE = new CloudConfigStore();

        private InstanceHolder() {}

        public static CloudConfigStore get(){
            return INSTANCE;
        }
    }

}
