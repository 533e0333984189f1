// Stand-in for the analytics vendor's event agent (not served by any public repository).
// It sends nothing anywhere: every call is kept in the lists below so a run can read what reached it.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    /** One event as it was sent: name, its values (null when none) and the counter value (-1 when none). */
    public static final class Event {
        public final String name;
        public final Map<String, Object> values;
        public final int counter;

        Event(String name, Map<String, ?> values, int counter) {
            this.name = name;
            this.values = values == null ? null : Collections.unmodifiableMap(new HashMap<String, Object>(values));
            this.counter = counter;
        }

        @Override
        public String toString() {
            return name + values + (counter >= 0 ? "#" + counter : "");
        }
    }

    public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    /** Page calls in order, "start:" or "end:" followed by the page name. */
    public static final List<String> pages = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> firstLaunchEvents = Collections.synchronizedList(new ArrayList<String>());
    public static PageMode pageMode = PageMode.AUTO;
    public static int resumed;
    public static int paused;
    public static boolean processKilled;
    public static String profileProvider;
    public static String profileId;

    public static void onEvent(Context context, String eventId) {
        events.add(new Event(eventId, null, -1));
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        events.add(new Event(eventId, map, -1));
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        events.add(new Event(eventId, map, du));
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onPageStart(String viewName) {
        pages.add("start:" + viewName);
    }

    public static void onPageEnd(String viewName) {
        pages.add("end:" + viewName);
    }

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        paused++;
    }

    public static void onKillProcess(Context context) {
        processKilled = true;
    }

    public static void setFirstLaunchEvent(Context context, List<String> keys) {
        firstLaunchEvents.clear();
        if (keys != null) {
            firstLaunchEvents.addAll(keys);
        }
    }

    public static void onProfileSignIn(String puid) {
        onProfileSignIn("_adhoc", puid);
    }

    public static void onProfileSignIn(String provider, String puid) {
        profileProvider = provider;
        profileId = puid;
    }

    public static void onProfileSignOff() {
        profileProvider = null;
        profileId = null;
    }

    /** Forgets every recorded call (for a fresh run in the same process). */
    public static void reset() {
        events.clear();
        pages.clear();
        firstLaunchEvents.clear();
        pageMode = PageMode.AUTO;
        resumed = 0;
        paused = 0;
        processKilled = false;
        profileProvider = null;
        profileId = null;
    }
}
