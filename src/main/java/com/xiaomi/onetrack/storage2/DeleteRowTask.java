/*
 * A Runnable that deletes the rows matching a captured key from a table in the store's database,
 * with the key as the only bound where-argument.
 */
package com.xiaomi.onetrack.storage2;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeleteRowTask implements Runnable {
    public final CloudConfigStore store;
    public final String key;

    public DeleteRowTask(CloudConfigStore store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            // Opening the database can fail, so it sits inside the try together with the delete.
            SQLiteDatabase db = CloudConfigStore.getDbHelper(store).getWritableDatabase();
            String clauseKey = HexDecryptUtils.decrypt(new byte[]{}, 53);
            db.delete(
                    Base64DecryptUtils.decrypt(new byte[]{}, 246),
                    clauseKey,
                    new String[] {key});
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the caller gets no signal that the delete
            // did not happen.
            e.printStackTrace();
        }
    }
}
