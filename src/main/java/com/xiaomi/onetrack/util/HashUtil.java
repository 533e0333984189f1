package com.xiaomi.onetrack.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Hex SHA-256 of a text, used to send values that must not travel in clear.
 */
public final class HashUtil {
    private HashUtil() {
    }

    public static String digest(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
