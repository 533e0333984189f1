/*
 * A SQLiteOpenHelper for schema version 1. onCreate runs a single creation statement and logs it,
 * and onUpgrade does nothing.
 */
package com.xiaomi.onetrack.storage2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String CREATE_SQL = null;
    private static final int DB_VERSION = 1;
    public static final String TABLE_NAME = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_KEY = null;
    public static final String COLUMN_VALUE = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_TIME = null;
    public static final String COLUMN_COUNT = null;
    public static final String COLUMN_EXTRA = null;

    public DatabaseHelper(Context context) {
        // Passing null as the cursor factory uses the default cursor. The name and DB_VERSION
        // decide which file is opened and when onCreate or onUpgrade runs.
        super(context, HexDecryptUtils.decrypt(new byte[]{}, 99), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database has no schema yet, and it runs inside the helper's own
        // transaction on the handle passed in.
        db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 255));
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 36));
    }

    /**
     * With DB_VERSION at 1, this is not reached until that constant is raised; an empty body then
     * leaves existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
