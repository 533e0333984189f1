/*
 * Stores each item of an EventBatch through EventDatabase.insertEvent, then asks TaskScheduler for
 * one upload.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.app.Event;
import com.xiaomi.onetrack.eventcache.EventBatch;
import com.xiaomi.onetrack.eventcache.EventItem;
import com.xiaomi.onetrack.scheduler.TaskScheduler;

import java.util.List;

/**
 * Queues each ping URL of a batch event, then schedules the ping upload.
 */
public class InsertTask implements Runnable {
    public final EventDatabase database;
    public final Event event;

    public InsertTask(EventDatabase database, Event event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        // Any other event type is dropped, with nothing stored and no upload scheduled.
        if (!(event instanceof EventBatch)) {
            return;
        }
        List<EventItem> items = ((EventBatch) event).getEvents();
        if (items == null) {
            return;
        }
        for (EventItem item : items) {
            EventDatabase.insertEvent(database, item);
        }
        // Scheduled once after all the inserts, including when the list is empty.
        TaskScheduler.getInstance().scheduleUpload();
    }
}
