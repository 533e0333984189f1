/*
 * Builds request URLs by joining a host, a path segment and a path, taking the segment from an
 * encrypted config asset when one is bundled. buildUrl stores its context in appContext, which
 * assetExists, readAssetFile and getMetaValue read, so buildUrl or buildUrlForMode has to run
 * before them. loadConfig hashes a manifest meta-data value with FileNameUtils.md5 to get the
 * asset name, then reads the file, decodes it with Base64Codec, parses it as JSON and decrypts one
 * field with a key built from another field. urlSegment and cachedSegment are shared static state.
 */
package ad.manager.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class ConfigLoader {

    /**
     * Segment used when no config segment is loaded; buildUrlForMode and cachedSegment both
     * overwrite it.
     */
    public static String urlSegment = Base64DecryptUtils.decrypt(new byte[]{}, 5);
    /**
     * When non-empty, buildUrl copies this into urlSegment and skips loadConfig; nothing in this
     * class assigns it.
     */
    public static String cachedSegment = "";
    public static Context appContext;

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 51);
        Base64DecryptUtils.decrypt(new byte[]{}, 189);
        HexDecryptUtils.decrypt(new byte[]{}, 106);
    }

    // Undoes a chained XOR in place; the first byte is XORed with the key
    public static byte[] xorDecode(byte[] data, Integer k) {
        // Runs from the end, so each byte is XORed with its still-encoded neighbour: [5, 7] with
        // key 1 becomes [5, 2], then [4, 2].
        for (int i=data.length-1; i>0; i--) data[i] ^= data[i-1];
        data[0] ^= k;
        return data;
    }

    public static boolean assetExists(String path) {
        AssetManager am = appContext.getAssets();
        try {
            // Only the asset root is listed, so a name that includes a directory never matches;
            // the name is trimmed before comparing.
            String[] files = am.list("");
            for (int i = 0; i < files.length; i++) {
                if (files[i].equals(path.trim())) return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            // any other failure counts as not found
        }
        return false;
    }

    public static String buildUrl(Context ctx, String host, String path) {
        // The context is stored before any early return, so even a call with an empty host sets
        // appContext.
        appContext = ctx;
        if (TextUtils.isEmpty(host)) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 216),Base64DecryptUtils.decrypt(new byte[]{}, 142));
            return "";
        }

        String configSegment = "";
        // A cached segment wins and loadConfig is not called; configSegment then stays "", so the
        // URL is built from urlSegment.
        if (!TextUtils.isEmpty(cachedSegment)) {
            urlSegment = cachedSegment;
        } else {
            configSegment = loadConfig();
        }

        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 6),Base64DecryptUtils.decrypt(new byte[]{}, 77) + configSegment);

        // A non-empty path gets a leading string added when it lacks one, and the host gets a
        // trailing string added in the same way below.
        if (!TextUtils.isEmpty(path)) {
            if(!path.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 248))){
                path = HexDecryptUtils.decrypt(new byte[]{}, 20) + path;
            }
        }

        if (!host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 109))) {
            host = host + HexDecryptUtils.decrypt(new byte[]{}, 128);
        }

        String result = "";

        // With no config segment the result is a fixed prefix, then the host, urlSegment and the
        // path.
        if (TextUtils.isEmpty(configSegment)) {
            result = HexDecryptUtils.decrypt(new byte[]{}, 25) + host + urlSegment + path;
        } else {
            // When the config segment ends with a given string, the path's first character is
            // dropped before joining; an empty path is used as it is.
            if (configSegment.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 214))) {
                result = HexDecryptUtils.decrypt(new byte[]{}, 220) + host + configSegment + (path.isEmpty() ? path : path.substring(1, path.length()));
            } else {
                result = HexDecryptUtils.decrypt(new byte[]{}, 244) + host + configSegment + path;
            }
        }

        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 181),Base64DecryptUtils.decrypt(new byte[]{}, 251) + result);
        return result;
    }

    /**
     * The segment chosen here stays in the static field, so it also applies to later plain
     * buildUrl calls.
     */
    public static String buildUrlForMode(Context ctx, boolean firstSegment, String host, String path) {
        if (firstSegment) {
            urlSegment = HexDecryptUtils.decrypt(new byte[]{}, 125);
        } else {
            urlSegment = HexDecryptUtils.decrypt(new byte[]{}, 166);
        }
        return buildUrl(ctx, host, path);
    }

    public static String loadConfig() {
        // The asset name depends on the meta value, so a different meta value looks for a
        // different file.
        String assetName = FileNameUtils.md5(getMetaValue() + HexDecryptUtils.decrypt(new byte[]{}, 109));
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 7),Base64DecryptUtils.decrypt(new byte[]{}, 113) + getMetaValue());
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 153),Base64DecryptUtils.decrypt(new byte[]{}, 248) + assetName);

        if (!assetExists(assetName)) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 252),HexDecryptUtils.decrypt(new byte[]{}, 38));
            return "";
        }

        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 151),HexDecryptUtils.decrypt(new byte[]{}, 133));
        String raw = readAssetFile(assetName);
        // Content is decoded only when non-empty; an empty file or a failed read leads to the ""
        // return below.
        raw = TextUtils.isEmpty(raw) ? raw : new String(Base64Codec.decode(raw));

        if (TextUtils.isEmpty(raw)) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 38),HexDecryptUtils.decrypt(new byte[]{}, 94));
            return "";
        }

        try {
            JSONObject json = new JSONObject(raw);
            // Missing fields default to "", and any parse or decrypt exception returns "".
            String encrypted = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 123), "");
            String base64Key = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 74), "");
            // The key hashes the second field, a fixed string and the meta value, so changing the
            // meta value changes the key.
            String key = FileNameUtils.md5(base64Key + HexDecryptUtils.decrypt(new byte[]{}, 186)
                    + getMetaValue());
            return CryptoUtil.decryptBase64(encrypted, key);
        } catch (Exception e) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 6),HexDecryptUtils.decrypt(new byte[]{}, 84));
            e.printStackTrace();
            return "";
        }
    }

    public static String readAssetFile(String fileName) {
        String text = "";
        try {
            InputStream is = appContext.getAssets().open(fileName);
            int size = is.available();
            byte[] buf = new byte[size];
            is.read(buf);
            // The whole file is read at once and decoded with a charset named at run time; any
            // exception leaves the result "".
            text = new String(buf, Base64DecryptUtils.decrypt(new byte[]{}, 252));
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public static String getMetaValue() {
        // Tries one meta-data key, then a second key built from a prefix and a suffix, then a
        // fixed default.
        String val = DeviceUtil.getMetaData(appContext, HexDecryptUtils.decrypt(new byte[]{}, 14));
        if (TextUtils.isEmpty(val)) {
            byte[] encoded = {};
            xorDecode(encoded, 112);
            String prefix = new String(encoded);
            val = DeviceUtil.getMetaData(appContext, prefix + Base64DecryptUtils.decrypt(new byte[]{}, 70));
        }
        if (TextUtils.isEmpty(val)) {
            val = Base64DecryptUtils.decrypt(new byte[]{}, 240);
        }
        return val;
    }
}
