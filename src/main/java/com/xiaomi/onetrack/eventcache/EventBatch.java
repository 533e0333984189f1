/*
 * Turns one JSON payload into a batch event whose items are cached strings. The constructor
 * records category, SDK, event name and creation time, reads a nested object from the payload, and
 * takes the event type from cloud config. parseEvents then turns that object's array into
 * EventItems, and removeEventsKey drops the array afterwards. If the constructor throws, the error
 * is logged and the batch is left partly set, with events still null.
 */
package com.xiaomi.onetrack.eventcache;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.Event;
import com.xiaomi.onetrack.storage2.CloudConfigStore;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends Event {
    private static final String TAG = null;
    private List<EventItem> events = null;

    public EventBatch(String category, String sdk, String eventName, String eventData) {
        try {
            setCategory(category);
            setEventName(eventName);
            setSdk(sdk);
            setCreateTime(System.currentTimeMillis());

            JSONObject json = new JSONObject(eventData);
            // getJSONObject throws when the key is absent, which jumps to the catch before the
            // extra params, type or events are set.
            JSONObject eventsJson = json.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 26));
            setExtraParams(json);
            // The type comes from cloud config for this category and event name, with 0 passed as
            // the fallback.
            setType(CloudConfigStore.getInstance().getIntConfig(
                    category,
                    eventName,
                    Base64DecryptUtils.decrypt(new byte[]{}, 47),
                    0
            ));

            parseEvents(eventsJson);
            // Must run after parseEvents, because both use the same key and removing it first
            // would leave nothing to parse.
            removeEventsKey(eventsJson);
        } catch (Exception e) {
            Logger2.error(
                Base64DecryptUtils.decrypt(new byte[]{}, 142),
                HexDecryptUtils.decrypt(new byte[]{}, 199) + e.toString()
            );
        }
    }

    private void removeEventsKey(JSONObject json) {
        if (json == null) {
            return;
        }

        if (json.has(EventKeys.abTestKey)) {
            json.remove(EventKeys.abTestKey);
        }
    }

    /**
     * Returns null until parseEvents has found a non-empty array; each successful parse replaces
     * the list rather than adding to it.
     */
    public List<EventItem> getEvents() {
        return events;
    }
    /**
     * Empty strings in the array are skipped. For example, an array of "a", "" and "b" yields two
     * items.
     */
    public void parseEvents(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }

            try {
                JSONArray eventsArray = jsonObject.optJSONArray(EventKeys.abTestKey);
                if (eventsArray == null || eventsArray.length() <= 0) {
                    return;
                }

                List<EventItem> eventList = new ArrayList<>();
                for (int i = 0; i < eventsArray.length(); i++) {
                    String originEvent = eventsArray.optString(i);

                    if (TextUtils.isEmpty(originEvent)) {
                        continue;
                    }

                    // Only strings that contain the first marker and lack the second get a random
                    // UUID appended. The separator placed before it is one of two decoded values,
                    // chosen by whether a third marker is present.
                    if (originEvent.contains(HexDecryptUtils.decrypt(new byte[]{}, 36)) && !originEvent.contains(HexDecryptUtils.decrypt(new byte[]{}, 204))) {
                        if (originEvent.contains(Base64DecryptUtils.decrypt(new byte[]{}, 167))) {
                            originEvent += HexDecryptUtils.decrypt(new byte[]{}, 21) + UUID.randomUUID().toString();
                        } else {
                            originEvent += Base64DecryptUtils.decrypt(new byte[]{}, 245) + UUID.randomUUID().toString();
                        }
                    }

                    // Every item copies batch fields crosswise: the batch event name becomes
                    // sessionId, the category becomes eventId, the SDK becomes eventData, and the
                    // string fills both eventName and data. So EventItem.isValid depends on the
                    // batch's name and SDK being non-empty.
                    EventItem event = new EventItem();
                    event.setSessionId(getEventName());
                    event.setEventId(getCategory());
                    event.setTimestamp(getCreateTime());
                    event.setEventData(getSdk());
                    event.setEventName(originEvent);
                    event.setData(originEvent);
                    eventList.add(event);
                }
                // Assigned only after the whole loop, so a throw midway keeps the previous list.
                events = eventList;
            } catch (Throwable e) {
                Logger2.debug(
                        HexDecryptUtils.decrypt(new byte[]{}, 206),
                        HexDecryptUtils.decrypt(new byte[]{}, 71) + e.getMessage()
                );
            }
    }
}
