/*
 * Loads at most one CacheRecord for a given key from the store's SQLite database. It implements
 * Callable so the lookup can be handed to an executor; call simply delegates to load. The result
 * is null when no row matches or when any Exception occurs along the way. A cursor that was opened
 * is closed before the method returns or rethrows.
 */
package com.xiaomi.onetrack.storage2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordLoader implements Callable {
    public final CloudConfigStore store;
    public final String recordKey;

    public RecordLoader(CloudConfigStore store, String recordKey) {
        this.store = store;
        this.recordKey = recordKey;
    }

    /**
     * Reads only the first row the query yields; any further rows are ignored.
     */
    public CacheRecord load() throws Exception {
        Cursor cursor = null;
        CacheRecord record = null;
        try {
            SQLiteDatabase db = CloudConfigStore.getDbHelper(store).getWritableDatabase();
            String selection = Base64DecryptUtils.decrypt(new byte[]{}, 193);
            
            // The key is passed as the sole selection argument rather than being built into the
            // clause.
            cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 158), null,
                selection, new String[]{recordKey}, null, null, null);

            int keyIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 83));
            int extrasIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 253));
            int valueIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 121));
            int createTimeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 168));

            if (cursor.moveToNext()) {
                record = new CacheRecord();
                record.key = cursor.getString(keyIndex);
                
                String extrasStr = cursor.getString(extrasIndex);
                // Extras stay null when the column is null or empty. Malformed JSON throws
                // JSONException, which discards the whole record and leads to a null result.
                if (!TextUtils.isEmpty(extrasStr)) {
                    record.extras = new JSONObject(extrasStr);
                }
                // updateTime is not read from the cursor; it comes from
                // CloudConfigStore.readPercent applied to extras, which may still be null here.
                record.updateTime = CloudConfigStore.readPercent(record.extras);
                record.value = cursor.getString(valueIndex);
                record.createTime = cursor.getLong(createTimeIndex);
            }
        } catch (Exception e) {
            // Any Exception from opening, querying or parsing is logged by its message. The cursor
            // is closed if it was opened, and null is returned instead of a partly filled record.
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 13);
            Logger2.log(tag, e.getMessage());
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    String closeTag = Base64DecryptUtils.decrypt(new byte[]{}, 67);
                    String msg = HexDecryptUtils.decrypt(new byte[]{}, 102);
                    Logger2.log(closeTag, msg);
                }
            }
            return null;
        } catch (Throwable t) {
            // Close the cursor before letting errors propagate
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 232);
                    String msg = HexDecryptUtils.decrypt(new byte[]{}, 63);
                    Logger2.log(tag, msg);
                }
            }
            // A Throwable that is not an Exception is passed on unchanged to the caller.
            throw t;
        }
        // On the normal path the cursor is closed and the record is returned, or null when the
        // query produced no row. A failure to close is only logged.
        if (record != null) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    String tag = HexDecryptUtils.decrypt(new byte[]{}, 94);
                    String msg = HexDecryptUtils.decrypt(new byte[]{}, 117);
                    Logger2.log(tag, msg);
                }
            }
            return record;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                String tag = Base64DecryptUtils.decrypt(new byte[]{}, 129);
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 35);
                Logger2.log(tag, msg);
            }
        }
        return null;
    }

    @Override
    public Object call() throws Exception {
        return load();
    }
}
