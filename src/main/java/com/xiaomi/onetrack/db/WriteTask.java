package com.xiaomi.onetrack.db;

/**
 * Appends one record to the local file cache off the caller's thread.
 */
public class WriteTask implements Runnable {
    public final String name;
    public final String data;

    public WriteTask(String name, String data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public void run() {
        LocalEventCache.writeRecord(name, data);
    }
}
