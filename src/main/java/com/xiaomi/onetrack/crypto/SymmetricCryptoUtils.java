/*
 * Encrypts and decrypts strings with a symmetric cipher, and makes random keys from a KeyGenerator
 * that the whole class shares. Encryption turns the content and the key string into
 * default-charset bytes, runs encrypt, and renders the result as hex or as URL-safe Base64 without
 * wrapping. Decryption undoes the text encoding and runs decryptWithStringKey. The byte-level
 * methods log failures and return null, and every string wrapper except encryptToHex turns null
 * into "". signString reorders characters and hashes them through DigestUtils.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SymmetricCryptoUtils {

    private static KeyGenerator keyGenerator;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(
                HexDecryptUtils.decrypt(new byte[]{}, 38));
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.error(
                Logger2.formatTag(Base64DecryptUtils.decrypt(new byte[]{}, 32)),
                Base64DecryptUtils.decrypt(new byte[]{}, 166)
                    , e);
        }
    }

    private static final String reservedText = Base64DecryptUtils.decrypt(new byte[]{}, 78);
    private static final String spareText = HexDecryptUtils.decrypt(new byte[]{}, 125);
    private static final String extraText = Base64DecryptUtils.decrypt(new byte[]{}, 147);

    /**
     * Each call returns a fresh random key; with 128 bits the encoded form is 16 bytes.
     */
    public static byte[] generateKey() {
        SecretKey key = keyGenerator.generateKey();
        return key.getEncoded();
    }

    public static String encryptToHex(String content, String base64Key) {
        byte[] bytes = encryptToBytes(content, base64Key);
        return IoUtils.toHex(bytes);
    }

    public static String encryptBase64(String content, String base64Key) {
        byte[] bytes = encryptToBytes(content, base64Key);
        return bytes != null ? Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP) : "";
    }

    public static String decryptHex(String content, String base64Key) {
        byte[] bytes = hexStringToBytes(content);
        byte[] decryptBytes = decryptWithStringKey(bytes, base64Key);
        return decryptBytes != null ? new String(decryptBytes) : "";
    }

    public static String decryptBase64(String content, String base64Key) {
        // Malformed Base64 makes decode throw IllegalArgumentException, and it is not caught here.
        byte[] bytes = Base64.decode(content, Base64.URL_SAFE | Base64.NO_WRAP);
        byte[] decryptBytes = decryptWithStringKey(bytes, base64Key);
        return decryptBytes != null ? new String(decryptBytes) : "";
    }

    /**
     * The key string's own bytes are the key material, with no Base64 decoding. A null content or
     * key throws NullPointerException here, outside encrypt's try.
     */
    private static byte[] encryptToBytes(String content, String base64Key) {
        return encrypt(content.getBytes(), base64Key.getBytes());
    }

    /**
     * Two hex digits make one byte: "0aFF" gives 10 and 255, and 255 is stored as -1. With an odd
     * length the last digit is dropped. A non-hex character throws NumberFormatException, which
     * decryptHex does not catch.
     */
    private static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.length() < 1)
            return null;
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; i++) {
            int high = Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16);
            bytes[i] = (byte) (high * 16 + low);
        }
        return bytes;
    }

    private static byte[] stringToBytes(String string) {
        if (string != null) {
            return string.getBytes();
        }
        return null;
    }

    /**
     * SecretKeySpec throws IllegalArgumentException for an empty key; that and any cipher error
     * are caught, logged and turned into null.
     */
    public static byte[] encrypt(byte[] content, byte[] key) {
        try {
            SecretKey secretKey = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 90));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 51));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(content);
        } catch (Exception e) {
            Logger2.error(Logger2.formatTag(
                    Base64DecryptUtils.decrypt(new byte[]{}, 228)),
                HexDecryptUtils.decrypt(new byte[]{}, 35)
                , e);
            return null;
        }
    }

    public static byte[] decrypt(byte[] content, byte[] key) {
        try {
            SecretKey secretKey = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 86));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 203));
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(content);
        } catch (Exception e) {
            Logger2.error(
                Base64DecryptUtils.decrypt(new byte[]{}, 186)
                , Base64DecryptUtils.decrypt(new byte[]{}, 49)
                    , e);
            Logger2.error(
                HexDecryptUtils.decrypt(new byte[]{}, 227)
                ,
                Base64DecryptUtils.decrypt(new byte[]{}, 154) + content.length
                    + HexDecryptUtils.decrypt(new byte[]{}, 49) + key.length);
            return null;
        }
    }

    /**
     * A null key string gives a null key array, which SecretKeySpec rejects. Like any failure
     * here, it is logged and yields null.
     */
    private static byte[] decryptWithStringKey(byte[] content, String base64Key) {
        try {
            byte[] decodeKey = stringToBytes(base64Key);
            SecretKey secretKey = new SecretKeySpec(decodeKey,
                Base64DecryptUtils.decrypt(new byte[]{}, 73));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 95));
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(content);
        } catch (Exception e) {
            Logger2.error(
                    Logger2.formatTag(Base64DecryptUtils.decrypt(new byte[]{}, 196))
                , Base64DecryptUtils.decrypt(new byte[]{}, 189)
                    , e);
            return null;
        }
    }

    public static String signString(String param) {
        String s = "";
        try {
            char[] stringArray = (param + KeyStoreCryptoUtils.emptyString).toCharArray();
            // For each i, every j below the last index is compared, and the pair is swapped when
            // the character at i is smaller. For "ba": i=0, j=0 does nothing; i=1, j=0 swaps,
            // giving "ab". Each i costs n-1 comparisons, so the time grows with the square of the
            // length.
            for (int i = 0; i < stringArray.length; i++)
                for (int j = 0; j < stringArray.length - 1; j++) {
                    if (stringArray[i] < stringArray[j]) {
                        char temp = stringArray[i];
                        stringArray[i] = stringArray[j];
                        stringArray[j] = temp;
                    }
                }
            // Any exception is logged and turned into "", so a failure looks the same to the
            // caller as an empty digest.
            return DigestUtils.digestTextHex(new String(stringArray));
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 38),
                    s + HexDecryptUtils.decrypt(new byte[]{}, 129));
            return "";
        }
    }
}
