package com.xiaomi.onetrack.storage2;

/**
 * Loads one config entry into the cache of the config database.
 */
public class EntryTask implements Runnable {
    public final CloudConfigStore store;
    public final String key;

    public EntryTask(CloudConfigStore store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public void run() {
        store.loadEntry(key);
    }
}
