/*
 * Text encryption helpers built on javax.crypto. buildKey turns a key string into 16 bytes, which
 * serve as both the cipher key and the IV. The Base64 methods wrap encryptAes and decryptAes, and
 * return "" when a step fails. Algorithm and transformation names are decoded from strings when
 * each call runs.
 */
package ad.manager.core;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * Decoded once at class load. buildKey and encryptAes use it to turn strings into bytes.
     */
    public static Charset charset = Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 90));

    // 结果未使用
    static {
        HexDecryptUtils.decrypt(new byte[]{}, 39);
        Base64DecryptUtils.decrypt(new byte[]{}, 75);
    }

    /**
     * Any failure, such as a null key, bad padding or an unknown algorithm, is printed and returns
     * null instead of throwing.
     */
    public static byte[] decryptAes(byte[] source, String key) {
        try {
            byte[] deCodeWithswap = buildKey(key);
            SecretKeySpec skeySpec = new SecretKeySpec(deCodeWithswap, Base64DecryptUtils.decrypt(new byte[]{}, 42));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 16));
            // Mode 2 is Cipher.DECRYPT_MODE. The IV is the same 16 bytes as the key.
            cipher.init(2, skeySpec, new IvParameterSpec(deCodeWithswap));
            return cipher.doFinal(source);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * A null or empty input returns "" at once. A decode error or a null cipher result also leaves
     * the "" default.
     */
    public static String decryptBase64(String str, String str2) {
        boolean empty = TextUtils.isEmpty(str);
        String str3 = "";
        if (empty) {
            return "";
        }
        try {
            // Flag 2 is Base64.NO_WRAP, so the input is read as one unbroken line.
            byte[] decryptData = Base64.decode(str.getBytes(), 2);
            if (decryptData != null) {
                byte[] decryptAes = decryptAes(decryptData, str2);
                if (decryptAes != null) {
                    str3 = new String(decryptAes);
                }
            }
        } catch (Exception e) {
        }
        return str3;
    }

    /**
     * Returns null on any failure, including a null key or plaintext.
     */
    public static byte[] encryptAes(String str, String str2) {
        try {
            byte[] decodeWithSwap = buildKey(str2);
            SecretKeySpec secretKeySpec = new SecretKeySpec(decodeWithSwap, HexDecryptUtils.decrypt(new byte[]{}, 23));
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 68));
            // Mode 1 is Cipher.ENCRYPT_MODE. The key bytes double as the IV, so equal plaintexts
            // under one key give equal output.
            instance.init(1, secretKeySpec, new IvParameterSpec(decodeWithSwap));
            return instance.doFinal(str.getBytes(charset));
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * The NO_WRAP output has no line breaks. It is "" when encryptAes returned null.
     */
    public static String encryptBase64(String str, String str2) {
        byte[] encryptAes = encryptAes(str, str2);
        return encryptAes != null ? new String(Base64.encode(encryptAes, 2)) : "";
    }

    // 截断为16字节，不足部分用'0'补齐
    public static byte[] buildKey(String key) {
        // Length is counted in encoded bytes, not characters. For example, "abc" gives a, b, c and
        // then thirteen 48 bytes, and a 20-byte key keeps only its first 16 bytes.
        byte[] bytes = key.getBytes(charset);
        byte[] array = new byte[16];
        for (int i = 0; i < 16; i++) {
            if (bytes.length > i) {
                array[i] = bytes[i];
            } else {
                array[i] = 48;
            }
        }
        return array;
    }
}
