/*
 * Keeps events in one SQLite table through a nested SQLiteOpenHelper and exposes it through one
 * process-wide instance. Events arrive through addEvent, which posts the write to a background
 * handler. queryAll reads rows in the table's sort order, skips those that the retry count and
 * back-off rule out, and returns at most 100 in an EventQueryResult. Row ids can then be given to
 * markUploaded, which runs one statement per id in a single transaction, or to deleteByIds, which
 * removes them with one delete. Every database method except count and clearAll locks on the
 * helper, so these calls run one at a time.
 */
package com.xiaomi.onetrack.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.Event;
import com.xiaomi.onetrack.eventcache.EventItem;
import com.xiaomi.onetrack.scheduler.EventQueryResult;
import com.xiaomi.onetrack.storage.worker.BackgroundHandler;
import com.xiaomi.onetrack.storage2.ReportGate;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class EventDatabase {
    /**
     * Created lazily by initialize through double-checked locking on the class object.
     */
    private static EventDatabase instance;
    private static final int EXPIRE_SECONDS;
    /**
     * Opens the database and also serves as the lock that the reading and writing methods
     * synchronize on.
     */
    private final DatabaseHelper helper;
    private static final int KEEP_DAYS;
    /**
     * queryAll stops collecting once it has this many rows, so one result holds at most 100 items.
     */
    private static final int MAX_BATCH_SIZE;
    private static final String TAG_DB;
    private static final String TAG;
    /**
     * A retry count of 4 or more makes shouldRetry return false, and deleteExpired passes this
     * value as its only selection argument.
     */
    private static final int MAX_RETRY_COUNT;
    /**
     * 200 * 1024 gives 204800 bytes.
     */
    private static final int MAX_CACHE_BYTES;

    static {
        TAG = null;
        MAX_CACHE_BYTES = 200 * 1024;
        MAX_BATCH_SIZE = 100;
        MAX_RETRY_COUNT = 4;
        EXPIRE_SECONDS = 5 * 60;
        KEEP_DAYS = 7;
        TAG_DB = null;
    }

    /**
     * Building the instance also queues a CleanupTask, so a cleanup pass is scheduled each time
     * the singleton is created.
     */
    private EventDatabase() {
        Context context = AppContext.getContext();
        helper = new DatabaseHelper(context);
        scheduleCleanup();
    }

    /**
     * Returns the new row id, or -1 when the item fails isValid or any Throwable is raised;
     * SQLiteDatabase.insert itself also returns -1 on failure.
     */
    private long insertRecord(EventItem item) {
        SQLiteDatabase database;
        synchronized (helper) {
            try {
                if (!item.isValid()) {
                    Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 112) + item.getEventName());
                    return -1;
                }
                database = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 11), item.getAppId());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 163), item.getPackageName());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 135), item.getEventName());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), item.getTimestamp());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 20), item.getData());
                long rowId = database.insert(HexDecryptUtils.decrypt(new byte[]{}, 145), null, values);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 72) + rowId);
                // count() runs a second query, so the row total is read only when debug logging is
                // on.
                if (Logger2.isDebug) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 63) + count());
                }
                return rowId;
            } catch (Throwable e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 187) + e.getMessage());
                return -1;
            }
        }
    }

    /**
     * Static accessor that lets other classes, such as the posted insert task, reach the private
     * insert.
     */
    public static long insertEvent(EventDatabase eventDatabase, EventItem item) {
        return eventDatabase.insertRecord(item);
    }

    public static DatabaseHelper getHelper(EventDatabase eventDatabase) {
        return eventDatabase.helper;
    }

    /**
     * Only queues the work and returns, so the row does not exist yet when this method returns; a
     * failure to post is logged and dropped.
     */
    public void addEvent(Event event) {
        try {
            BackgroundHandler.post(new InsertTask(this, event));
        } catch (Throwable e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 23) + e.getMessage());
        }
    }

    /**
     * A null or empty list returns before the database is opened.
     */
    public void markUploaded(ArrayList<Integer> list) {
        synchronized (helper) {
            try {
                if (list == null || list.size() <= 0) {
                    return;
                }
                Base64DecryptUtils.decrypt(new byte[]{}, 25);
                SQLiteDatabase db = null;
                boolean failed = false;
                try {
                    db = helper.getWritableDatabase();
                    // All per-id statements share one transaction: if any execSQL throws,
                    // setTransactionSuccessful is skipped and endTransaction below rolls back
                    // every update in the batch.
                    db.beginTransaction();
                    for (int id : list) {
                        // The statement is built with String.format from four pieces and the
                        // integer id, so each id in the list costs one execSQL call.
                        db.execSQL(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 182), id));
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 55) + e.getMessage());
                    failed = true;
                } catch (Throwable throwable) {
                    // An Error or other non-Exception throwable still ends the transaction and
                    // closes the database before it is rethrown, and the outer catch then logs it.
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception e) {
                            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 94) + e.getMessage());
                        }
                    }
                    throw throwable;
                }
                // Reached after both success and a caught Exception; the failed flag only chooses
                // which message is logged if closing also fails.
                if (db != null) {
                    try {
                        db.endTransaction();
                        db.close();
                    } catch (Exception e) {
                        // closing after a failed update is logged apart from closing after a successful one
                        if (failed) {
                            Logger2.error(HexDecryptUtils.decrypt(new byte[]{9, 109, 32, 79, 33, 72, 60, 83, 33, 108, 13, 99, 2, 101, 0, 114}, 72), HexDecryptUtils.decrypt(new byte[]{}, 170) + e.getMessage());
                        } else {
                            Logger2.error(HexDecryptUtils.decrypt(new byte[]{73, 45, 96, 15, 97, 8, 124, 19, 97, 44, 77, 35, 66, 37, 64, 50}, 8), HexDecryptUtils.decrypt(new byte[]{}, 40) + e.getMessage());
                        }
                    }
                }
            } catch (Throwable throwable) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 17) + throwable.getMessage());
            }
        }
    }

    public void scheduleCleanup() {
        BackgroundHandler.post(new CleanupTask(this));
    }

    /**
     * Counts matching rows first and deletes only when at least one exists, so an empty match runs
     * no delete statement.
     */
    public void deleteExpired() {
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase database = helper.getWritableDatabase();
                String selection = HexDecryptUtils.decrypt(new byte[]{}, 205);
                // The single bound argument is the retry limit as a string, "4".
                String[] args = new String[]{Long.toString(MAX_RETRY_COUNT)};
                cursor = database.query(Base64DecryptUtils.decrypt(new byte[]{}, 118), new String[]{}, selection, args, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 56));
                if (cursor.getCount() != 0) {
                    int deleted = database.delete(HexDecryptUtils.decrypt(new byte[]{}, 200), selection, args);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 157) + deleted);
                }
                if (Logger2.isDebug) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 41) + count());
                }
            } catch (Exception e) {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 238) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Whether a record with the given retry count may be sent again: fresh records always,
     * retried ones once their back-off interval has passed, and never after too many retries.
     */
    public boolean shouldRetry(long now, long timestamp, int retryCount) {
        if (retryCount <= 0) {
            return true;
        }
        if (retryCount < MAX_RETRY_COUNT) {
            // Example: a record with retryCount 2 uses ReportGate.getInterval(1) as its wait and
            // stays held while the absolute gap between now and its stored timestamp is smaller.
            // queryAll passes System.currentTimeMillis() as now. A retryCount of 3 is the last one
            // that can pass; from 4 on the method returns false.
            int backOff = ReportGate.getInterval(retryCount - 1);
            if (Math.abs(now - timestamp) < backOff) {
                return false;
            }
            return true;
        }
        return false;

    }

    /**
     * Returns how many rows were deleted, or 0 for a null or empty list or when the delete throws.
     */
    public int deleteByIds(ArrayList<Integer> list) {
        synchronized (helper) {
            // This guard is required because buildIdConditionWhere reads list.get(0)
            // unconditionally.
            if (list == null || list.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase database = helper.getWritableDatabase();
                int deleted = database.delete(HexDecryptUtils.decrypt(new byte[]{}, 67), buildIdConditionWhere(list), null);
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{75, 69, 119, 66, 98, 103, 66, 112, 72, 88, 73, 65, 84, 83, 120, 67, 73, 48, 81, 104, 85, 119, 61, 61, 10}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 38) + deleted);
                if (Logger2.isDebug) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{88, 68, 104, 49, 71, 110, 81, 100, 97, 81, 90, 48, 79, 86, 103, 50, 86, 122, 66, 86, 74, 119, 61, 61, 10}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 169) + count());
                }
                return deleted;
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 62) + e);
                return 0;
            }
        }
    }

    /**
     * Joins the ids into one WHERE clause: two leading pieces, the first id, then a separator
     * before each later id, then a closing piece.
     */
    private static String buildIdConditionWhere(ArrayList<Integer> list) {
        // Capacity estimate based on the width of the first id. For [7, 12, 305] that gives 2
        // characters per id and 16 + 3 * 2 = 22 chars. StringBuilder grows past this when longer
        // ids follow.
        int size = Long.toString(list.get(0)).length() + 1;
        StringBuilder builder = new StringBuilder(16 + list.size() * size);
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 62));
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 207));
        builder.append(list.get(0));
        int len = list.size();
        for (int i = 1; i < len; i++) {
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 83));
            builder.append(list.get(i));
        }
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 72));
        return builder.toString();
    }

    /**
     * Returns null when the query fails. When a row is too large for the cursor window, every row
     * is deleted before returning null, so the next call starts on an empty table.
     */
    public EventQueryResult queryAll() {
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase database = helper.getReadableDatabase();
                cursor = database.query(Base64DecryptUtils.decrypt(new byte[]{}, 18), null, null, null, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 85));
                int idIndex;
                int timeIndex;
                int dataIndex;
                int retryIndex;
                // Three of the column lookups below discard their index, and only id, time, data
                // and retry count are read per row.
                idIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 89));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 186));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 73));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 83));
                timeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 151));
                dataIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 224));
                retryIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{42, 79, 33, 69, 26, 121, 22, 99, 13, 121}, 89));
                int count = 0;
                int id;
                int retryCount;
                long time;
                String data;
                EventItem item;
                ArrayList<EventItem> items = new ArrayList<>();
                // One clock reading serves every row, so all rows in a batch are judged against
                // the same instant.
                long currentTime = System.currentTimeMillis();
                while (cursor.moveToNext()) {
                    retryCount = cursor.getInt(retryIndex);
                    time = cursor.getLong(timeIndex);
                    // Rows that fail the retry check are skipped without counting toward the
                    // limit, so the scan can pass over many held rows before it gathers 100.
                    if (shouldRetry(currentTime, time, retryCount)) {
                        id = cursor.getInt(idIndex);
                        data = cursor.getString(dataIndex);
                        item = new EventItem();
                        item.setData(data);
                        item.setId(id);
                        item.setTimestamp(time);
                        item.setRetryCount(retryCount);
                        items.add(item);
                        count++;
                        // The break leaves the cursor on the row just read, so isAfterLast is
                        // false afterwards. A batch of exactly 100 therefore reports isEnd false
                        // even when no later row exists.
                        if (count >= MAX_BATCH_SIZE) {
                            break;
                        }
                    }
                }
                int size = items.size();
                boolean isEnd = true;
                // An empty batch always reports isEnd true, even if every remaining row was
                // skipped by the retry check.
                if (size > 0) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 137) + items.size());
                    if (!cursor.isAfterLast()) {
                        isEnd = false;
                    } else {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 201));
                    }
                }
                return new EventQueryResult(count, items, isEnd);


            } catch (SQLiteBlobTooBigException ex) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 176), ex);
                // Runs while queryAll still holds the helper lock, because clearAll takes no lock
                // of its own.
                clearAll();
                return null;
            } catch (Exception ex) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 225), "", ex);
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Not synchronized itself; its callers in this class call it while already holding the helper
     * lock. It counts every row in the table with DatabaseUtils.queryNumEntries.
     */
    public long count() {
        SQLiteDatabase database = helper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(database, HexDecryptUtils.decrypt(new byte[]{}, 160));
    }

    /**
     * Builds the instance on first use, taking the context from AppContext.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            initialize(AppContext.getContext());
        }
        return instance;
    }
    /**
     * The context argument is ignored, because the constructor fetches AppContext.getContext()
     * itself. The second null check inside the lock stops two racing threads from each building an
     * instance.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    /**
     * Deletes every row, because the where clause is null; any exception is only printed.
     */
    private void clearAll() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(HexDecryptUtils.decrypt(new byte[]{}, 161), null, null);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 83));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Version 1 with an empty onUpgrade means that raising this number would leave the
         * existing schema untouched.
         */
        private static final int DB_VERSION = 1;
        private static final String DB_NAME = null;
        public static final String TABLE_EVENT = null;


        public static final String COLUMN_TIME = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_ID = null;


        public DatabaseHelper(Context context) {
            super(context, Base64DecryptUtils.decrypt(new byte[]{}, 185), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs a single creation statement, only when the database file is first created.
            db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 69));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
