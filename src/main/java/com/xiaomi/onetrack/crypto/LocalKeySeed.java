package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.xiaomi.onetrack.app.AppContext;

import java.security.SecureRandom;

/**
 * The seed of the local AES key that encrypts cached events and the file cache: 16 random bytes
 * made once per install and kept in the library's preferences.
 */
public final class LocalKeySeed {
    private static final String PREFS = "onetrack_prefs";
    private static final String KEY_SEED = "local_key_seed";
    private static byte[] keyBytes;

    private LocalKeySeed() {
    }

    public static synchronized byte[] getKeyBytes() {
        if (keyBytes == null) {
            SharedPreferences prefs = AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY_SEED, null);
            if (stored != null) {
                keyBytes = Base64.decode(stored, Base64.NO_WRAP);
            } else {
                keyBytes = new byte[16];
                new SecureRandom().nextBytes(keyBytes);
                prefs.edit().putString(KEY_SEED, Base64.encodeToString(keyBytes, Base64.NO_WRAP)).apply();
            }
        }
        return keyBytes;
    }
}
