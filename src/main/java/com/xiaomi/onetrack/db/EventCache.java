/*
 * Caches analytics events in a local SQLite table and hands them back in batches for reporting.
 * Each row holds selected event fields, an insert timestamp and the event's extra-params JSON
 * encrypted into a blob. A lazily created singleton owns a DatabaseHelper. That helper instance is
 * also the lock shared by inserts and deletes. Writes run enqueueInsert → BackgroundDispatcher →
 * RecordWriteTask → writeRecord → insertRecord. Reads return a JSON array plus row ids, which the
 * caller later passes to deleteEvents. Both inserts and deletes keep ReportGate's cache-empty flag
 * in step with the table.
 */
package com.xiaomi.onetrack.db;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.Event;
import com.xiaomi.onetrack.crypto.SymmetricCryptoUtils;
import com.xiaomi.onetrack.crypto.LocalKeySeed;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.storage2.ReportGate;
import com.xiaomi.onetrack.util.OneTrackPrefs;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventCache {
    /**
     * Set only inside init's locked block; getInstance calls init with the application context
     * when it is still null.
     */
    private static EventCache instance = null;
    private static final String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{34, 22, 10, 54, 80, 20, 30, 61, 82, 44, 84, 56, 95, 36, 65, 34, 103, 93}, 162);

    private DatabaseHelper dbHelper;

    /**
     * Encrypted params longer than 204800 bytes are dropped rather than inserted.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024; // 200kb;
    private static final int MAX_RECORD_COUNT = 300;
    /**
     * Budget for one queryEvents batch, measured in characters of decrypted JSON; the row that
     * crosses it is still included.
     */
    private static final int MAX_TOTAL_SIZE = 300 * 1024; // 300kb
    private static final int RETRY_LIMIT = 7;


    private static final String cacheKey = Base64DecryptUtils.decrypt(new byte[]{-30, 9, -29, 7, -126, -15, -30, 5, 47, -62, -20, -124, -21, -23, -31, -12, -104, 11, -28, 29, -5, 7, -18, -79, 110, 59, 80, 34, 97, 98, 70, 62, 54, 37, 65, 27, 118, 97, 48, 5, 75, 73, 50, 9}, 107);
    ;


    /**
     * Opens the database at version 1 with a no-op onUpgrade, so any schema change needs a higher
     * version and real upgrade code here.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = null;

        public static final String COLUMN_A = null;
        public static final String COLUMN_B = null;
        public static final String COLUMN_C = null;
        public static final String COLUMN_D = null;
        public static final String COLUMN_E = null;
        public static final String COLUMN_F = null;
        public static final String COLUMN_G = null;
        public static final String COLUMN_H = null;
        public static final String COLUMN_I = null;
        ;

        /**
         * Passes a decoded database name and a null cursor factory, so SQLite's default cursor is
         * used.
         */
        public DatabaseHelper(Context context) {
            super(context, Base64DecryptUtils.decrypt(new byte[]{7, -50, 12, -36, 21, -91, -44, -123, -15, 44, -76, 124}, 26), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // Runs only when the database file is first created; existing installs never re-run
            // it.
            sqLiteDatabase.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 214));
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        }
    }

    /**
     * Shared by every caller and registered once, from the thread that creates the singleton in
     * init.
     */
    private static BroadcastReceiver receiver = new EventSink();


    /**
     * Listens for two decoded actions. From Android 13 (TIRAMISU) a runtime receiver must state
     * whether it is exported, and RECEIVER_EXPORTED lets broadcasts from other apps reach it.
     */
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{-5, 77, -5, 112, -38, 16, 75, -40, -89, 92, 48, -111, 91, 86, 21, 86, -26, -18, 45, 15, 110, -100, -32, -1, 56, -72, -32, 100}, 234));
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{116, 32, -116, -13, -55, -48, -31, 62, -83, 112, 102, -120, 67, -96, -2, -117, 93, -110, -56, -82, 13, 18, 89, 56, 118, -55, 86, -18, -52, 15, 45, -99, 74, -67, -51, -10}, 19));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }


    /**
     * 清除表中内容
     */
    private void clearAll() {
        // Passing a null where clause deletes every row. Failures are printed rather than thrown,
        // so queryEvents can still return null afterwards.
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            sqLiteDatabase.delete(Base64DecryptUtils.decrypt(new byte[]{81, 87, 40, 38, -17, -97, 37, 4}, 22), null, null);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{92, 84, -127, 93, 44, 101, 2, 58, -68, 103, -24, 20, -77, 87, 76, -116, 51, 40, -24, 92, -99, 73, -95, 71}, 140), HexDecryptUtils.decrypt(new byte[]{111, 92, -117, -34, 72, -104, -55, -98, -123, -51, 49, -58, 96, -121, -122, 33, 7, -69, 55, -68, 42, -67, -29, 69, 76, -65, 24, -53, -86, 27, 74, 94, 122, -37, 79, -108, -61}, 25));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts rows with queryNumEntries on a readable handle; it does not take the dbHelper lock,
     * so the number can shift while a write is in flight.
     */
    public long getCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[]{-71, -117, -40, -4, 34, -79, 27, 81}, 177));
    }

    /**
     * Uses AppContext rather than init's argument. It posts the expired-record cleaner
     * immediately, so cleanup starts in the background as soon as the singleton exists.
     */
    private EventCache() {

        //初始化数据库
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        scheduleCleanup();
    }

    /**
     * Static bridge giving other classes the helper without a getter on the instance.
     */
    public static DatabaseHelper getDatabaseHelper(EventCache cache) {
        return cache.dbHelper;
    }

    /**
     * Static entry to the private insertRecord, used by the queued write task.
     */
    public static void writeRecord(EventCache cache, Event event) {
        cache.insertRecord(event);
    }

    /**
     * Double-checked locking means only the thread that actually builds the instance registers the
     * receiver, so it is registered at most once per process.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventCache.class) {
                if (instance == null) {
                    instance = new EventCache();
                    registerReceiver(context);
                }
            }
        }
    }


    public static EventCache getInstance() {
        if (instance == null) {
            init(AppContext.getApplicationContext());
        }
        return instance;
    }


    private void insertRecord(Event event) {
        // Locking on dbHelper serialises this with deleteEvents, so a batch delete and its
        // follow-up count never interleave with an insert.
        synchronized (dbHelper) {
            // Invalid events are logged with their category and dropped; the table and ReportGate
            // stay untouched.
            if (!event.isValid()) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{61, -76, 29, -127, 76, -57, 115, -93, 13, 119, -72, -120, -44, 63, -77, -10}, 223), Base64DecryptUtils.decrypt(new byte[]{-100, 38, -59, -94, -96, 20, 123, -34, -16, 32, -36, -121, 41, 3, -100, -39}, 33) + event.getCategory());
                return;
            }
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{19, -106, 14, -97, 120, 113, 4, -87, 123, 78, 23, -57}, 29), event.getEventName());
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 17), event.getPackageName());
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 66), event.getCategory());
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 173), event.getType());
            // The stored time is when the row is written, not when the event happened.
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 164), System.currentTimeMillis());
            // Encryption happens before the size check. An oversize result returns early without
            // inserting and without touching ReportGate.
            byte[] params = encrypt(event.getExtraParams().toString());
            if (params.length > MAX_BLOB_SIZE) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{-101, -91, -38, 78, -86, 32, 30, -11, -88, 75, -8, -51}, 190), Base64DecryptUtils.decrypt(new byte[]{31, -72, -58, -70, -77, 81, 62, -5, -113, 52, -124, -3, -100, -96, 91, -22}, 99));
                return;
            }
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 201), params);

            //增加一条记录
            long result = sqLiteDatabase.insert(Base64DecryptUtils.decrypt(new byte[]{30, -44, -37, 57, 127, 125, -72, -101, -89, -56, 28, -7, -23, -106, -32, -103, -94, -123, 2, 72, 95, -10, -14}, 225), null, contentValues);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{69, -48, -18, -5, -83, 7, 19, -14, 95, 104, 76, -119, -65, 81, 94, -85, 79, -14, -117, -107, 101, -46, -87, 72, -61, -78, -16, -86, -107, -41, 86, 109, 51, -53, -75, -76}, 224), HexDecryptUtils.decrypt(new byte[]{80, -123, -7, -121, -63, 65, 91, -121, -31, 32, 83, 113, -41, 26, 89, -13, -15, -40, 106}, 97) + result);

            // SQLite's insert returns -1 on failure, so only a stored row updates prefs and marks
            // the cache non-empty.
            if (result != -1) {
                // The extra count query runs only when debug logging is on.
                if (Logger2.debugEnabled) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{78, 67, 42, -13, 120, 7, -99, 0}, 52), HexDecryptUtils.decrypt(new byte[]{32, 12, 23, -98, 117, -37, 5, 46, -2}, 10) + getCount());
                }
                long currentTime = System.currentTimeMillis();
                // Only events whose category equals this decoded constant record the current time
                // in OneTrackPrefs.
                if (HexDecryptUtils.decrypt(new byte[]{-86, 95}, 7).equals(event.getCategory())) {
                    OneTrackPrefs.update(currentTime);
                }
                ReportGate.setCacheEmpty(false);
            }
        }
    }


    /**
     * The lock on this only covers posting the task; the write itself runs later on the dispatcher
     * thread, so the row may not exist yet when this returns.
     */
    public synchronized void enqueueInsert(Event event) {
        BackgroundDispatcher.post(new RecordWriteTask(this, event));
    }


    /**
     * Reads the whole table in the decoded order, decrypts each blob and collects parsed objects
     * with their ids until the size budget is reached. It returns null when nothing is collected
     * or on any error.
     */
    public QueryResult queryEvents(int numRequested) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{4, 27, -79, 65, 60, -111, 124, -107, -110, 81, 117, -31}, 147), null, null, null, null, null, HexDecryptUtils.decrypt(new byte[]{-84, -101, 6, 38, 69, -14, 120, -14, 75, -37, -111, 124, -91, -92, 95, 60, 38, -102, -25, -54, -94, 120}, 169));
            // getColumnIndex returns -1 for a missing column, and later getLong or getString calls
            // on -1 throw into the outer catch.
            int idIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{-36, -5, -47, -124, -119, -127, 35, 39}, 203));
            int eventNameIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{-23, 45, -18, 45, -30, 36}, 181));
            int packageNameIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{43, -45, -66, -33, 3, -106, 25, -93, 110}, 244));
            int categoryIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{-122, 35, -44, -28, 70, 59, -34, 62, -53, 35}, 232));
            int countIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{-5, 10, -100, 114, 34, -80, 14, -60, -59, -49, -26}, 144));
            int paramIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{82, 118, -28, 73, 92, 112, 105}, 109));
            int indexTime = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{103, 22, -15, 70, -21, -120, 50, -95, 33, 85, 25, 18}, 95));

            JSONArray jsonArray = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();

            int rowCount = 0;

            int totalBytes = 0;

            // only the first row is checked against the requested value
            boolean firstRow = true;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);

                long time = cursor.getLong(indexTime);
                String eventName = cursor.getString(eventNameIndex);
                byte[] byteArray = cursor.getBlob(paramIndex);
                String jsonstr = null;
                if (byteArray != null) {
                    jsonstr = decrypt(byteArray);
                }


                // Example: numRequested 50 with a first-row count of 80 returns null before
                // anything is collected.
                if (firstRow) {
                    int totalCount = cursor.getInt(countIndex);
                    if (totalCount > numRequested) {
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{-70, -89, 34, 103, -98, 85, 17, -123, 97, 90, -59, 53, -54, -11, -111, 87, -54}, 214), Base64DecryptUtils.decrypt(new byte[]{-36, -32, -103, 108, 123, -117, -44, -60, 66, 94, 111, -128, 104, -80, -115, 118, -6, -5, 38, 94, -86, -55, 30, 107, 61, -7, 126, 57, 1, -105, 99, 1, 82}, 147) + numRequested + Base64DecryptUtils.decrypt(new byte[]{88, 37, -57, 102, -42, 37, 85, -93, -49, -5, -102, -39, 71, 111, -35, 18, 95, -77, -20, 36, 72, -84, 111, -99}, 243) + totalCount);
                        return null;
                    }
                    firstRow = false;
                }
                // A JSON parse failure is not caught by the inner try; it reaches the outer catch
                // and the whole batch returns null.
                JSONObject item = new JSONObject(jsonstr);
                try {
                    jsonArray.put(item);
                    ids.add(id);
                    rowCount++;
                } catch (Exception e) {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{117, -26, -117, -35, 77, -31, -93, 48, -115, 46, -127, 53, -103, -110, -93, 25, -53, 100}, 101), Base64DecryptUtils.decrypt(new byte[]{71, 105, -53, 69, -114, -81, -80, -61, 4, 66, -76, -52, -65, -53, -49, -16, 29, 69, 56, -14, -102, 23}, 40), e);
                }
                // Example: rows of 100000 characters give running totals of 100000, 200000, 300000
                // and 400000. The fourth reaches 307200, so the loop breaks with four rows
                // included.
                totalBytes += jsonstr.length();

                if (totalBytes >= MAX_TOTAL_SIZE) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{-86, -92, -57, 87, -107, 18, -110, 50, 36, 28, 18, -32, -21, 81, -89, 63, 59}, 255), Base64DecryptUtils.decrypt(new byte[]{-42, 95, 5, 88, -126, 67, 98, -75, -6, -111, -69, 1, -78, 29, 31, 103, -25, -117, -22, 90, 111, -36, -72, 110, 104}, 41) + totalBytes);
                    break;
                }

            }

            // When no ids were collected, control falls through past the finally to the final
            // return null.
            if (ids.size() > 0) {
                //有日志返回,判断本次是否读到数据库末尾
                boolean readToEnd = false;

                //未超过最大存储量，本次认为读完了数据库
                if (cursor.isAfterLast()) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{-69, 68, -112, 5, -47, 59, -31, -75, -100, -118, 47, 52, 126, -9, -69, -21, 18, -77, -83}, 247), Base64DecryptUtils.decrypt(new byte[]{62, -13, 1, 117, 84, -94, -32, -110, -86, -45, 107, 49, -86, 24, 38, -82, 22, -40, 8}, 237));
                    readToEnd = true;
                } else {
                    // After a budget break the cursor still sits on the last included row, so this
                    // count comes from that row.
                    int leftCount = cursor.getInt(countIndex);
                    if (leftCount > numRequested) {
                        //本次认为已读到末尾
                        readToEnd = true;
                    } else {
                        //本次未读到数据库尾部
                        readToEnd = false;
                    }
                }
                return new QueryResult(jsonArray, rowCount, ids, readToEnd);
            }
        } catch (SQLiteBlobTooBigException e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{-107, -76, -127, -112, 34, 27, 90, -26, -110, 90, -78, -68, -115, -93, -98, -69, 89, -73, 119, 121, -58, -49, -104, -116, -89, -21, -58, -69, -103, -89, 41, 20}, 239), Base64DecryptUtils.decrypt(new byte[]{-115, 57, -57, 116, -25, -79, -56}, 7), e);
            clearAll();
            return null;
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{-82, 72, -76, -72, -62, 63, 110, -128, 23, -67, -58, 19}, 238), "", e);
            return null;
        } finally {
            // Runs on every path, including the early null returns inside the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Public so callers can queue another cleanup pass; the work runs on the dispatcher thread,
     * not the caller's.
     */
    public void scheduleCleanup() {
        BackgroundDispatcher.post(new ExpiredRecordCleaner(this));
    }


    /**
     * Builds one where clause from all ids and deletes them in a single statement under the
     * dbHelper lock. An empty or null list returns 0 without touching the database.
     */
    public int deleteEvents(ArrayList<Long> ids) {
        synchronized (dbHelper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                //avoid o(n) string memory operation
                StringBuilder whereClause = new StringBuilder((ids.size()) * (1 + Long.toString(ids.get(0)).length()) + 16);
                whereClause.append(Base64DecryptUtils.decrypt(new byte[]{-128, 22, 52}, 90));
                whereClause.append(Base64DecryptUtils.decrypt(new byte[]{-88, -55, -46, 53, -5}, 105));
                whereClause.append(ids.get(0));
                int size = ids.size();
                // The first id is appended before the loop so each separator goes between ids,
                // never before the first one.
                for (int index = 1; index < size; index++) {
                    whereClause.append(HexDecryptUtils.decrypt(new byte[]{-126, 119}, 45)).append(ids.get(index));
                }

                whereClause.append(HexDecryptUtils.decrypt(new byte[]{-121, 13}, 216));

                int rows = db.delete(HexDecryptUtils.decrypt(new byte[]{-34, -114, 65, -29, -97, -60, 27, -91, 69, -95}, 50), whereClause.toString(), null);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{104, 98, 124, -124, 67, -15, -105, -102, -33, 90, -48, 68, 4, -112, 54, 83, -124, 17, -96, 58, 14, 10, -56}, 248), HexDecryptUtils.decrypt(new byte[]{-67, 75, 104, -57, -101, -43, -3, 103, -32, 9, -118, -5, 42, 82, -96, -3, -116, 19, -88}, 104) + rows);
                // Recounting after the delete sets the cache-empty flag true only when no rows
                // remain.
                long count = EventCache.getInstance().getCount();
                if (count == 0) {
                    ReportGate.setCacheEmpty(true);
                } else {
                    ReportGate.setCacheEmpty(false);
                }
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{-30, -22, 79, -73, 47, -120, -71, 23, 99, 19, -1, 72, 17, -51, 80, -91, -85, -99, 31, 64, 21, -50, -72, 46, -108, 91, -39, 93, 56, -2, 41, 24, 32, -24, -87, -68}, 161), Base64DecryptUtils.decrypt(new byte[]{-24, -108, -19, -128, -60, 53, -25, -62, 28, 102, -31, 30, 106, -106, -66, 24, -111, 74, 11, 0, -65, 118, -96, -27, 6, -109}, 210) + count);
                return rows;
            } catch (Exception e) {
                // Errors are logged and yield 0, the same value as an empty list, so callers
                // cannot tell the two apart.
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{109, 90, -92, -54, -58, 76, -5, -59, -66, 113, 67, -29, -4, 16, 63, 35, -80}, 81), Base64DecryptUtils.decrypt(new byte[]{-15, 86, -29, 14, -2, -82, -101, -15, 87, -30, 120, -11, -50, 113, -23, -21, 11, -15, -81, 81, -80, 25, 82, -11}, 35) + e);
            }
            return 0;
        }
    }


    /**
     * The key is the hex-string form of LocalKeySeed's bytes, turned into bytes itself. Both key
     * and text use the platform default charset, so decrypt must build the key exactly the same
     * way.
     */
    public static byte[] encrypt(String originText) {
        byte[] key = DigestUtils.toHexString(LocalKeySeed.getKeyBytes(), true).getBytes();
        byte[] originBytes = originText.getBytes();
        return SymmetricCryptoUtils.encrypt(originBytes, key);
    }

    public static String decrypt(byte[] cipherBytes) {
        // Mirrors encrypt's key derivation. Rows written under a different key seed cannot be read
        // back.
        byte[] key = DigestUtils.toHexString(LocalKeySeed.getKeyBytes(), true).getBytes();
        byte[] plainBytes = SymmetricCryptoUtils.decrypt(cipherBytes, key);
        return new String(plainBytes);
    }

}
