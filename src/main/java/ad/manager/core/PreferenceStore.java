/*
 * Wraps a single multi-process MMKV instance with typed get and put calls, looking the instance up
 * again by its fixed id on each call. init sets up MMKV when no root directory exists, migrates
 * old values once, then starts SessionCounter, so init must run before the other calls. Migration
 * is skipped when either guard key already holds a value, and a marker is written afterwards.
 */
package ad.manager.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.mmkv.MMKV;

/**
 * MMKV 初始化类
 */
public final class PreferenceStore {
    /**
     * Undoes a chained XOR in place. Working from the end, each byte is XORed with the one before
     * it, then the first byte with code. For example, {1, 3} with code 5 becomes {4, 2}. The input
     * array is modified and returned, and an empty array throws.
     */
    private static byte[] decode(byte[] bytes, Integer code) {
        for (int i = bytes.length - 1; i > 0; i--) {
            bytes[i] = (byte) (bytes[i] ^ bytes[i - 1]);
        }
        bytes[0] = (byte) (code ^ bytes[0]);
        return bytes;
    }


    private static final String mmkvId = HexDecryptUtils.decrypt(new byte[]{}, 29);
    /**
     * Guards MMKV setup and migration within this process; SessionCounter init still runs on every
     * call.
     */
    private static boolean initialized = false;

    private PreferenceStore() {
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String str) {
        return getMMKV().contains(str);
    }

    public static boolean getBoolean(String str, boolean z) {
        return getMMKV().getBoolean(str, z);
    }

    public static float getFloat(String str, float f) {
        return getMMKV().getFloat(str, f);
    }

    public static int getInt(String str, int i) {
        return getMMKV().getInt(str, i);
    }

    public static long getLong(String str, long j) {
        return getMMKV().getLong(str, j);
    }

    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getString(String str, String str2) {
        return getMMKV().getString(str, str2);
    }


    public static void init(Context context) {
        if (!initialized) {
            // MMKV.initialize is skipped when a root directory is already set.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateFromSharedPreferences(context);
        }
        SessionCounter.getInstance().init();
        initialized = true;
    }

    public static void putBoolean(String str, boolean z) {
        getMMKV().putBoolean(str, z);
    }

    public static void putFloat(String str, float f) {
        getMMKV().putFloat(str, f);
    }

    public static void putInt(String str, int i) {
        getMMKV().putInt(str, i);
    }

    public static void putLong(String str, long j) {
        getMMKV().putLong(str, j);
    }

    public static void putString(String str, String str2) {
        getMMKV().putString(str, str2);
    }

    public static void remove(String str) {
        getMMKV().remove(str);
    }

    private static void migrateFromSharedPreferences(Context context) {
        // If either guard key is set, migration is skipped.
        if (getInt(HexDecryptUtils.decrypt(new byte[]{}, 3), 0) != 0 || getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 21), false)) {
            return;
        }

        // A zero value copies a single count into this store; any other value imports a whole
        // SharedPreferences file instead.
        int serviceKey = MMKV.defaultMMKV().getInt(HexDecryptUtils.decrypt(new byte[]{}, 213), 0);
        if (serviceKey == 0) {
            int count = MMKV.defaultMMKV().getInt(HexDecryptUtils.decrypt(new byte[]{}, 144), 0);
            putInt(HexDecryptUtils.decrypt(new byte[]{}, 247), count);
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 237), 0);
            PreferenceStore.getMMKV().importFromSharedPreferences(sharedPreferences);
        }
        // The marker is written after either branch.
        putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 104), true);

    }
}
