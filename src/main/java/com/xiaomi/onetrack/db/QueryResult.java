/*
 * Holds one read batch exactly as the constructor received it: the events as a JSON array, a
 * count, their row ids and a last-batch flag.
 */
package com.xiaomi.onetrack.db;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One batch of cached events read for upload.
 */
public class QueryResult {
    public final JSONArray data;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLastBatch;

    public QueryResult(JSONArray data, int count, ArrayList<Long> ids, boolean isLastBatch) {
        this.data = data;
        this.count = count;
        this.ids = ids;
        this.isLastBatch = isLastBatch;
    }
}
