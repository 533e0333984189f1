/*
 * Holds one cached event: identifiers, timestamp, retry count, database row id, app details and a
 * data string. isValid is the only method with logic; the rest are plain accessors.
 */
package com.xiaomi.onetrack.eventcache;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

/**
 * 事件模型
 *
 */
public class EventItem {
    private static final String TAG = null;
    /**
     * Status codes 0 to 2; the class itself has no field that stores a status.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_UPLOADED = 1;
    public static final int STATUS_FAILED = 2;

    /**
     * Stays 0 unless setEventType is called; EventBatch never sets it.
     */
    private int eventType;
    private String eventName;
    private long timestamp;

    /**
     * These strings default to "" while eventName and data default to null; TextUtils.isEmpty
     * treats both as empty, so an unset item fails isValid.
     */
    private String sessionId = "";
    private String eventData = "";
    private String eventId = "";
    private int retryCount = 0;
    // 数据库中的行号
    private int id;
    // 要 ping 的地址
    private String data;
    /**
     * Only getters exist for appId and packageName, so they stay "" in this class.
     */
    private String appId = "";
    private String packageName = "";



    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getEventData() {
        return eventData;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * UploadTask passes this value to HttpClient.checkUrlAvailable and keeps or deletes the row by
     * the result.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Checks only eventName, sessionId and eventData; id, data, appId and packageName are not
     * checked. Any exception is logged and treated as invalid.
     */
    public boolean isValid() {
        try {
            return !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(eventData);
        } catch (Exception e) {
            Logger2.debug(
                    HexDecryptUtils.decrypt(new byte[]{}, 248),
                    HexDecryptUtils.decrypt(new byte[]{}, 169) + e.getMessage()
            );
        }
        return false;
    }
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
