/*
 * Hashes byte arrays and strings with digest algorithms whose names are resolved at run time, and
 * returns either the raw digest or hex text. The string methods encode the text through
 * getBytesWithCharset and hash it with the primary, secondary or tertiary digest; the hex variants
 * then pass the bytes through toHexString and encodeHex. digestTextHex and digestBytesFormattedHex
 * are a separate path: they format the digest through BigInteger and reduce any error to an empty
 * string. Each call gets its own MessageDigest, so calls share only the two read-only digit
 * tables.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    private static final char[] HEX_DIGITS_LOWER =
        {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] HEX_DIGITS_UPPER =
        {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * An unavailable algorithm becomes an unchecked RuntimeException that carries only the
     * original message, not the original exception as its cause.
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 184));
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 147));
    }

    private static MessageDigest getTertiaryDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 172));
    }

    public static byte[] digestBytesPrimary(byte[] param) {
        return getPrimaryDigest().digest(param);
    }

    public static String digestBytesPrimaryHex(byte[] param) {
        return toHexString(digestBytesPrimary(param), true);
    }

    public static byte[] digestBytesSecondary(byte[] param) {
        return getSecondaryDigest().digest(param);
    }

    public static String digestBytesSecondaryHex(byte[] param) {
        return toHexString(digestBytesSecondary(param), true);
    }

    public static String digestStringHex(String param) {
        return toHexString(digestStringBytes(param), true);
    }

    public static byte[] digestStringBytes(String param) {
        return digestBytesPrimary(getBytesWithCharset(param, Base64DecryptUtils.decrypt(new byte[]{}, 178)));
    }

    public static String digestStringVariantHex(String param) {
        return toHexString(digestStringVariantBytes(param), true);
    }

    public static byte[] digestStringVariantBytes(String param) {
        return digestBytesSecondary(getBytesWithCharset(param, Base64DecryptUtils.decrypt(new byte[]{}, 215)));
    }

    public static byte[] digestStringSecondaryBytes(String param) {
        return getTertiaryDigest().digest(getBytesWithCharset(param, Base64DecryptUtils.decrypt(new byte[]{}, 196)));
    }

    public static String digestStringSecondaryHex(String param) {
        return toHexString(digestStringSecondaryBytes(param), true);
    }

    private static final String reservedText =
        Base64DecryptUtils.decrypt(new byte[]{}, 162);

    /**
     * Returns null both for null input and for an unsupported charset name, so an encoding failure
     * reaches the caller as null rather than as an exception.
     */
    private static byte[] getBytesWithCharset(String param, String charset) {
        if (param == null) {
            return null;
        }
        try {
            return param.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Every caller in this class passes true, so the upper-case table is used only when an outside
     * caller passes false.
     */
    public static String toHexString(byte[] byteArray, boolean toLowerCase) {
        return new String(encodeHex(byteArray, toLowerCase ? HEX_DIGITS_LOWER : HEX_DIGITS_UPPER));
    }

    /**
     * Writes two characters per byte, high nibble first, so the output is twice the input length;
     * null input throws at param.length. The mask before the shift keeps negative bytes in range:
     * 0xAB (-85) gives indexes 10 and 11, which is "ab" with the lower-case table.
     */
    private static char[] encodeHex(byte[] param, char[] toDigits) {
        int length = param.length;
        char chars[] = new char[length << 1];
        int i = 0;
        for (int j = 0; j < length; j++) {
            chars[i++] = toDigits[(param[j] & 0xF0) >>> 4];
            chars[i++] = toDigits[param[j] & 0x0F];
        }
        return chars;
    }


    /**
     * Null or empty text returns "" without hashing. Other text is encoded with the platform
     * default charset, so the result depends on that default.
     */
    public static String digestTextHex(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        return digestBytesFormattedHex(text.getBytes());
    }

    public static String digestBytesFormattedHex(byte[] text) {
        String digest = "";
        try {
            if (text != null) {
                MessageDigest md = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 122));

                md.update(text);
                byte[] mdBytes = md.digest();
                // Signum 1 keeps the value non-negative, so a digest whose first byte has its top
                // bit set is not formatted as a negative number.
                BigInteger bigInt = new BigInteger(1, mdBytes);
                digest = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 124), bigInt);
            }
        } catch(Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 163),
                Base64DecryptUtils.decrypt(new byte[]{}, 53) + e);
        }
        // Null input and any caught exception both leave digest as "", so a failure shows only in
        // the log and as an empty result.
        return digest.toLowerCase();
    }


}
