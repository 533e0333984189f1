/*
 * Wraps one SharedPreferences file held in a static field that init opens and that every other
 * method reads, so init has to run first. Most accessors take a namespace and a key and join them
 * by plain concatenation; the map, nested-map and string-set methods use the key as given. Scalar
 * writes commit synchronously, while putMap and putStringSet2 use apply. Maps are stored as JSON
 * strings and read back into HashMaps.
 */
package ad.manager.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SharedPreferences 封装，统一管理键前缀和序列化操作
 */
public class PrefsStore {

    public static SharedPreferences prefs;

    /**
     * No separator is added, so ("ab", "c") and ("a", "bc") both give "abc" and share one stored
     * value.
     */
    public static String combineKey(String prefix, String key) {
        return prefix + key;
    }

    public static String getString(String ns, String key, String dft) {
        return prefs.getString(combineKey(ns, key), dft);
    }

    public static void putLong2(String ns, String key, long val) {
        // commit() blocks until the write finishes, and its boolean result is dropped.
        prefs.edit().putLong(combineKey(ns, key), val).commit();
    }

    public static void putBoolean2(String ns, String key, boolean val) {
        prefs.edit().putBoolean(combineKey(ns, key), val).commit();
    }

    public static boolean getBoolean(String ns, String key, boolean dft) {
        return prefs.getBoolean(combineKey(ns, key), dft);
    }

    public static void putInt2(String ns, String key, int val) {
        prefs.edit().putInt(combineKey(ns, key), val).commit();
    }

    public static boolean contains(String ns, String key) {
        return prefs.contains(combineKey(ns, key));
    }

    public static void putString2(String ns, String key, String val) {
        prefs.edit().putString(combineKey(ns, key), val).commit();
    }

    public static <K, V> void putMap(String key, Map<K, V> map) {
        SharedPreferences.Editor ed = prefs.edit();
        try {
            // If the JSON conversion throws, the key is left as it was, yet apply still runs on
            // the empty edit.
            ed.putString(key, new JSONObject(map).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ed.apply();
    }

    /**
     * Values are read with getString; on a parse error the map holds whatever entries were added
     * before the error, or none at all.
     */
    public static HashMap<String, String> parseStringMap(String json) {
        HashMap<String, String> result = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                result.put(k, obj.getString(k));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long getLong(String ns, String key, long dft) {
        return prefs.getLong(combineKey(ns, key), dft);
    }

    public static void init(Context ctx) {
        // Only the first context is used, and later calls keep the existing instance; mode 0 is
        // MODE_PRIVATE.
        if (prefs == null) {
            prefs = ctx.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 163), 0);
        }
    }

    public static HashMap<String, HashMap<String, String>> getNestedMap(String key) {
        String json = prefs.getString(key, "");
        // An absent key or a stored empty string returns null rather than an empty map, while a
        // stored "{}" gives an empty map.
        if (json.length() > 0) {
            HashMap<String, HashMap<String, String>> result = new HashMap<>();
            try {
                JSONObject obj = new JSONObject(json);
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    // Each inner value is parsed as its own JSON object by parseStringMap.
                    result.put(k, parseStringMap(obj.getString(k)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
        return null;
    }

    public static void putStringSet2(String key, Set<String> val) {
        prefs.edit().putStringSet(key, val).apply();
    }

    public static int getInt(String ns, String key, int dft) {
        return prefs.getInt(combineKey(ns, key), dft);
    }

    public static Set<String> getStringSet(String key, Set<String> dft) {
        return prefs.getStringSet(key, dft);
    }
}
