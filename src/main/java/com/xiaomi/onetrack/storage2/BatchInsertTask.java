/*
 * A Runnable that hands its captured list of items to the store's static save routine. It logs the
 * list first, but only when debug logging is on.
 */
package com.xiaomi.onetrack.storage2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class BatchInsertTask implements Runnable {
    public final CloudConfigStore store;
    public final ArrayList items;

    public BatchInsertTask(CloudConfigStore store, ArrayList items) {
        this.store = store;
        this.items = items;
    }

    @Override
    public void run() {
        if (Logger2.debugEnabled) {
            Logger2.debug(
                    Base64DecryptUtils.decrypt(new byte[]{}, 54),
                    HexDecryptUtils.decrypt(new byte[]{}, 36) + items);
        }
        // The save goes through the static helper with the captured store, so this task keeps no
        // database state of its own.
        CloudConfigStore.doSaveEntries(store, items);
    }
}
