/*
 * Reads typed values from a JSONObject and returns the caller's default when the key is absent.
 * The default is also returned when the lookup throws JSONException, for example because the value
 * cannot be converted.
 */
package ad.manager.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static int getInt(JSONObject jsonObject, String str, int i) {
        // The has check avoids an exception for an absent key.
        if (!jsonObject.has(str)) {
            return i;
        }
        try {
            return jsonObject.getInt(str);
        } catch (JSONException e) {
            e.printStackTrace();
            return i;
        }
    }

    public static String getString(JSONObject jsonObject, String str, String str2) {
        if (!jsonObject.has(str)) {
            return str2;
        }
        try {
            return jsonObject.getString(str);
        } catch (JSONException e) {
            e.printStackTrace();
            return str2;
        }
    }
}
