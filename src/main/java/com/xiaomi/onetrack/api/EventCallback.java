package com.xiaomi.onetrack.api;

/**
 * Receives the events replayed from the local file cache.
 */
public interface EventCallback {
    void track(String eventName, String data);
}
