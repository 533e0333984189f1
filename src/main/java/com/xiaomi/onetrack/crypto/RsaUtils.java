package com.xiaomi.onetrack.crypto;

import android.os.Build;

import ad.manager.core.Base64Codec;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA utilities backed by an embedded public key.
 */
public class RsaUtils {
    public static final String ALGORITHM = null;

    private static final String TRANSFORMATION = null;
    private static final String PROVIDER = null;
    private static final String KEY_FORMAT = null;
    private static final String SIGNATURE_ALGORITHM = null;

    private static RSAPublicKey loadPublicKey(String base64Key) throws Exception {
        KeyFactory keyFactory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 201)) :
                KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 75));
        return (RSAPublicKey) keyFactory.generatePublic(
                new X509EncodedKeySpec(Base64Codec.decode(base64Key)));
    }

    /**
     * Encrypt {@code plain} with {@code publicKey}.
     *
     * @param publicKey X509 encoded RSA public key.
     * @param plain     content to encrypt.
     * @return ciphertext. null if there's an error.
     */
    public static byte[] encryptWithKey(byte[] publicKey, byte[] plain) {
        byte[] rawData = null;
        try {
            RSAPublicKey rsaPublicKey = parsePublicKey(publicKey);
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 201));
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            rawData = cipher.doFinal(plain);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 197), Base64DecryptUtils.decrypt(new byte[]{}, 12), e);
        }
        return rawData;
    }

    private static RSAPublicKey parsePublicKey(byte[] publicKey) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 216));
        return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(publicKey));
    }

    /**
     * Encrypt {@code plain} with an RSA public key decoded from the built-in cipher blob.
     *
     * @param plain         content to encrypt.
     * @return ciphertext. null if there's an error.
     */
    public static byte[] encryptWithEmbeddedKey(byte[] plain) throws Exception {
        byte[] rawData = null;
        try {
            RSAPublicKey publicKey = loadPublicKey(HexDecryptUtils.decrypt(new byte[]{}, 27));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 3));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            rawData = cipher.doFinal(plain);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 21)), Base64DecryptUtils.decrypt(new byte[]{}, 178), e);
        }
        return rawData;
    }

}
