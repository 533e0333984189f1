/*
 * Queues event name/body pairs in a local SQLite table so they can be read oldest first and
 * removed once handled. getInstance binds the singleton to AdController's current context and
 * builds a new one when that context changes. Callers insert events, read the oldest batch with
 * queryEvents, then pass that batch's last id to deleteUpTo. Every method is synchronized, so
 * these steps never interleave within one instance.
 */
package app.sdk.stats.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.ads.host.launch.AdController;

/**
 * 待上传的统计事件（SQLite），上传成功后删除
 */
public final class EventDao {
    private static final String DB_NAME = "stats_events.db";
    private static final String TABLE = "events";
    private static EventDao instance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    /** One stored event. */
    public static final class Event {
        public final long id;
        public final String name;
        public final String body;

        Event(long id, String name, String body) {
            this.id = id;
            this.name = name;
            this.body = body;
        }
    }

    private EventDao(Context context) {
        this.context = context;
        // The schema version is 1 and onUpgrade does nothing, so the table layout comes only from
        // onCreate, when the database file is first created.
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " name TEXT, body TEXT, created INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized EventDao getInstance() {
        Context current = AdController.getInstance().getContext();
        // The context is compared by identity: when AdController returns a different context, a
        // new helper is built on the same database file.
        if (instance == null || instance.context != current) {
            instance = new EventDao(current);
        }
        return instance;
    }

    public synchronized long insertEvent(String name, String body) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("body", body);
        values.put("created", System.currentTimeMillis());
        // Returns the new row id, or -1 when SQLite rejects the insert.
        return helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /** The oldest events, at most limit of them. */
    public synchronized List<Event> queryEvents(int limit) {
        List<Event> events = new ArrayList<>();
        // Ordering by the autoincrement _id returns the oldest rows first, and limit becomes the
        // LIMIT clause, so a limit of 50 with 120 rows stored yields the first 50 ids.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"_id", "name", "body"},
                null, null, null, null, "_id", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                events.add(new Event(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** Removes the events up to and including the given id (the ones uploaded). */
    public synchronized int deleteUpTo(long id) {
        // Relies on _id growing with each insert: the last id of a queryEvents batch removes that
        // batch and anything older, but keeps events inserted later. Returns the number of rows
        // removed.
        return helper.getWritableDatabase().delete(TABLE, "_id <= ?", new String[]{String.valueOf(id)});
    }

    public synchronized int count() {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            // COUNT(*) returns one row; the zero branch covers a cursor that has no row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
