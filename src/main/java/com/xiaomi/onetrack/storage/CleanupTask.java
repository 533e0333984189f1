/*
 * Deletes stored events older than the start of the day seven days ago. The cutoff is computed
 * with Calendar and passed as the only query argument. The delete uses the same clause and
 * argument, and it runs only when the query returns rows. All the work holds the database helper's
 * monitor, so it is serialized with any other code that locks the same helper. Failures are logged
 * and never leave run.
 */
package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class CleanupTask implements Runnable {
    public final EventDatabase store;

    public CleanupTask(EventDatabase store) {
        this.store = store;
    }

    @Override
    public void run() {
        synchronized (EventDatabase.getHelper(store)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase database = EventDatabase.getHelper(store).getWritableDatabase();
                Calendar cale = Calendar.getInstance();
                cale.setTimeInMillis(System.currentTimeMillis());
                //保存一周内的数据
                int day = cale.get(Calendar.DAY_OF_YEAR) - 7;
                cale.set(Calendar.DAY_OF_YEAR, day);
                //置为当天的起始时间
                cale.set(Calendar.HOUR_OF_DAY, 0);
                cale.set(Calendar.MINUTE, 0);
                cale.set(Calendar.SECOND, 0);
                // MILLISECOND is not cleared, so the cutoff keeps the current millisecond within
                // that second.
                long endTimestamp = cale.getTimeInMillis();
                String whereClause = HexDecryptUtils.decrypt(new byte[]{}, 234);
                String[] whereArgs = new String[] {Long.toString(endTimestamp)};
                cursor = database.query(Base64DecryptUtils.decrypt(new byte[]{}, 234), new String[] {},
                        whereClause, whereArgs,
                        null, null, Base64DecryptUtils.decrypt(new byte[]{}, 106));
                // The query serves only as an existence check; its count decides whether delete
                // runs, and delete returns the number of removed rows, which is logged.
                if (cursor.getCount() != 0) {
                    int result = database.delete(Base64DecryptUtils.decrypt(new byte[]{}, 39), whereClause, whereArgs);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 27) + result);
                }
                if (Logger2.debugEnabled) {
                    // for debug
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 204) + store.count());
                }
            } catch (Exception e) {
                // just log, no throw
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 11) + e);
            } finally {
                // The cursor stays null if getWritableDatabase or query throws first; otherwise
                // finally closes it even when delete or logging fails.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
