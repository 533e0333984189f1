/*
 * Holds one read batch of queued items exactly as the constructor received it: their count, the
 * items and a last-batch flag.
 */
package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.eventcache.EventItem;

import java.util.ArrayList;

/**
 * One batch of queued ping URLs.
 */
public class EventQueryResult {
    public final int count;
    public final ArrayList<EventItem> events;
    public final boolean lastBatch;

    public EventQueryResult(int count, ArrayList<EventItem> events, boolean lastBatch) {
        this.count = count;
        this.events = events;
        this.lastBatch = lastBatch;
    }
}
