// Stand-in for the string-obfuscation runtime that the original build shipped (not available here).
// It decodes nothing and never reads the bytes: each call returns its key as text, so equal calls
// give equal values.
package com.android.lib.string.decrypt;

public final class HexDecryptUtils {
    private HexDecryptUtils() {
    }

    public static String decrypt(byte[] data, int key) {
        return String.valueOf(key);
    }
}
