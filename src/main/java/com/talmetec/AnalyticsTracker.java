/*
 * Sends analytics events through the AnalyticsBridge singleton, using the application from
 * AdController. trackSimpleEvent sends most names with no parameters. For one name held as an
 * encoded constant, it reads four values through PrefsReader into a map and sends that map
 * instead. The map-based methods forward caller parameters, converting Object values to strings
 * first. Bridge and prefs calls are wrapped in catch blocks for Throwable, so those failures are
 * printed rather than thrown.
 */
package com.talmetec;

import android.text.TextUtils;

import com.talmetec.bridge.AnalyticsBridge;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.prefs.PrefsReader;

import java.util.HashMap;
import java.util.Map;

import app.ads.host.launch.AdController;

public final class AnalyticsTracker {

    private static boolean enabled;

    private AnalyticsTracker() {
    }

    public static void checkEnabled() {
        if (!enabled) return;
    }

    public static void trackSimpleEvent(String name) {
        HashMap<String, String> map;
        try {
            String specialEvent = HexDecryptUtils.decrypt(new byte[]{
            }, 191);
            // Any name other than the special one goes straight to the bridge with no parameters
            // and returns here; only a match falls through to build the map.
            if (!TextUtils.equals(name, specialEvent)) {
                AnalyticsBridge.getInstance().event(AdController.getInstance().getApplication(), name);
                return;
            }
            map = new HashMap<>();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        String firstKey = HexDecryptUtils.decrypt(new byte[]{
        }, 108);
        try {
            String source = Base64DecryptUtils.decrypt(new byte[]{
            }, 86);
            // Each of the four values is read and stored in its own try block. If any read or put
            // throws, the trace is printed and the method returns without sending the event at
            // all.
            String value = PrefsReader.readValue(source);
            map.put(firstKey, value);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String secondKey = Base64DecryptUtils.decrypt(new byte[]{
        }, 145);
        try {
            String source = Base64DecryptUtils.decrypt(new byte[]{
            }, 121);
            String value = PrefsReader.readValue(source);
            map.put(secondKey, value);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String thirdKey = Base64DecryptUtils.decrypt(new byte[]{
        }, 45);
        try {
            String source = Base64DecryptUtils.decrypt(new byte[]{
            }, 66);
            String value = PrefsReader.readValue(source);
            map.put(thirdKey, value);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        String fourthKey = HexDecryptUtils.decrypt(new byte[]{
        }, 112);
        try {
            String source = HexDecryptUtils.decrypt(new byte[]{
            }, 69);
            String value = PrefsReader.readValue(source);
            map.put(fourthKey, value);
            // The enriched event is sent only after all four entries are in the map, and it sits
            // inside the last try, so a failure while sending is also just printed.
            AnalyticsBridge.getInstance().event(AdController.getInstance().getApplication(), name, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void trackEventWithObjectMap(String name, Map<String, Object> map) {
        try {
            HashMap<String, String> modifyMap = new HashMap<>();
            if (map != null) {
                for (String key : map.keySet()) {
                    // Concatenating with an empty string turns each value into text: Integer 3
                    // becomes "3", and a null value becomes "null" rather than being skipped. A
                    // null map yields an event with an empty parameter map.
                    modifyMap.put(key, "" + map.get(key));
                }
            }
            AnalyticsBridge.getInstance().event(AdController.getInstance().getApplication(), name, modifyMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void trackEventWithMap(String name, HashMap<String, String> map) {
        try {
            // Passes the map exactly as given, null included, with no conversion.
            AnalyticsBridge.getInstance().event(AdController.getInstance().getApplication(), name, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
