/*
 * Deletes database rows older than midnight seven days ago, then refreshes ReportGate's
 * cache-empty flag from the remaining row count. The whole pass holds the lock of the cache's
 * database helper, so it is serialized with other code that synchronizes on that helper. Failures
 * are logged and swallowed, and every exit path closes the cursor.
 */
package com.xiaomi.onetrack.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.storage2.ReportGate;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class ExpiredRecordCleaner implements Runnable {
  public final EventCache cache;

  public ExpiredRecordCleaner(EventCache eventCache) {
    this.cache = eventCache;
  }

  public void run() {
    synchronized (EventCache.getDatabaseHelper(this.cache)) {
      Cursor cursor = null;
      try {
        try {
          SQLiteDatabase writableDatabase = EventCache.getDatabaseHelper(this.cache).getWritableDatabase();
          // Midnight seven days ago
          Calendar calendar = Calendar.getInstance();
          calendar.setTimeInMillis(System.currentTimeMillis());
          // Calendar is lenient by default, so a day of year below 1 rolls into the previous year;
          // for example day 3 becomes day -4, which normalizes to late December of the prior year.
          calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
          calendar.set(Calendar.HOUR_OF_DAY, 0);
          calendar.set(Calendar.MINUTE, 0);
          calendar.set(Calendar.SECOND, 0);

          String[] selectionArgs = {Long.toString(calendar.getTimeInMillis())};
          String selection = Base64DecryptUtils.decrypt(new byte[0], 49);
          cursor = writableDatabase.query(Base64DecryptUtils.decrypt(new byte[0], 102), new String[0], selection, selectionArgs,
            null, null, Base64DecryptUtils.decrypt(new byte[0], 72));
          // The query only tests whether any row matches; the delete reuses the same selection and
          // arguments, and its returned row count is what gets logged.
          if (cursor.getCount() != 0) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[0], 148),
              Base64DecryptUtils.decrypt(new byte[0], 100) + writableDatabase
                .delete(Base64DecryptUtils.decrypt(new byte[0], 226), selection, selectionArgs));
          }
          long count = EventCache.getInstance().getCount();
          // Computed after the delete so the flag reflects only the rows that are left.
          ReportGate.setCacheEmpty(count == 0);
          Logger2.debug(Base64DecryptUtils.decrypt(new byte[0], 162),
            Base64DecryptUtils.decrypt(new byte[0], 190) + count);
          if (cursor != null) {
            cursor.close();
          }
        } catch (Exception e) {
          Logger2.warn(HexDecryptUtils.decrypt(new byte[0], 63),
            Base64DecryptUtils.decrypt(new byte[0], 189) + e);
          if (cursor != null) {
            cursor.close();
          }
        }
      } catch (Throwable th) {
        if (cursor != null) {
          cursor.close();
        }
        throw th;
      }
    }
  }
}
