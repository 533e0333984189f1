/*
 * Encrypts and decrypts strings with an asymmetric key pair held in a platform KeyStore, and
 * generates a pair when an alias is missing. Both public methods load the store and call
 * ensureKeyPair. Encryption then uses the certificate's public key and decryption the private key,
 * with the ciphertext carried as Base64 text. ensureKeyPair picks the generation route by API
 * level: none below 18, KeyPairGeneratorSpec on 18 to 22, and a spec built by reflection from 23
 * on. Both public methods are static synchronized, so they serialize on the class object.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreCryptoUtils {
    private static final String reservedText =
        Base64DecryptUtils.decrypt(new byte[]{}, 153);

    private static final String spareText =
        HexDecryptUtils.decrypt(new byte[]{}, 215);

    private static final String extraText = Base64DecryptUtils.decrypt(new byte[]{}, 106);

    private static final String backupText = HexDecryptUtils.decrypt(new byte[]{}, 196);

    /**
     * Builds a string from a zero-length byte array with a named charset. If that throws, the
     * error is logged and "" is returned, so class initialization does not fail; the result is
     * appended to input in SymmetricCryptoUtils.signString.
     */
    private static String createEmptyString() {
        byte[] charBuffer = {};
        try {
            return new String(charBuffer, Base64DecryptUtils.decrypt(new byte[]{}, 80));
        } catch (Exception e) {
            Logger2.error(
                    HexDecryptUtils.decrypt(new byte[]{}, 21),
                    e.getMessage());
            return "";
        }
    }

    public static final String emptyString = createEmptyString();

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void generateKeyPair(Context context) throws KeyStoreException, NoSuchProviderException,
        NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // The validity window runs from now to one year later; add moves only the year forward and
        // keeps the rest of the date.
        Calendar startCalendar = new GregorianCalendar();
        Calendar endCalendar = new GregorianCalendar();
        //noinspection MagicConstant
        endCalendar.add(Calendar.YEAR, 1);

        KeyPairGenerator generator = KeyPairGenerator.getInstance(
                HexDecryptUtils.decrypt(new byte[]{}, 236)
                , Base64DecryptUtils.decrypt(new byte[]{}, 42));
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(Base64DecryptUtils.decrypt(new byte[]{}, 152))
                .setSubject(new X500Principal(
                        HexDecryptUtils.decrypt(new byte[]{}, 26)))
                .setSerialNumber(BigInteger.valueOf(1337))
                .setStartDate(startCalendar.getTime())
                .setEndDate(endCalendar.getTime())
                .build();
        // initialize must run before generateKeyPair. The returned pair is discarded, because
        // callers read the keys back from the KeyStore by alias.
        generator.initialize(spec);
        generator.generateKeyPair();
    }

    /**
     * Every Throwable is logged and swallowed, including Errors such as LinkageError from the
     * reflective route. Callers therefore carry on and must cope with a store that lacks the key.
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(Base64DecryptUtils.decrypt(new byte[]{}, 13))) {
                // Below API 18 the method returns without generating anything and without logging.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    generateKeyPairReflective();
                } else {
                    generateKeyPair(context);
                }
            }
        } catch (Throwable e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 75),
                    Base64DecryptUtils.decrypt(new byte[]{}, 216)
                    , e);
        }
    }

    public static synchronized String encryptWithKeyStore(Context context, String value) throws Exception {
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 1));
        KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 45));
        // A KeyStore must be loaded before containsAlias or getCertificate can be used; a null
        // parameter loads it without an input stream.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate cert = keyStore.getCertificate(Base64DecryptUtils.decrypt(new byte[]{}, 109));
        // A missing certificate makes the method return null instead of throwing, so callers have
        // to check the result.
        if (cert != null) {
            cipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
            byte[] encryptedBytes = cipher.doFinal(value.getBytes(
                    HexDecryptUtils.decrypt(new byte[]{}, 188)));
            // Base64.DEFAULT inserts line breaks; decryptWithKeyStore decodes with the same flag.
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        }

        return null;
    }

    public static synchronized String decryptWithKeyStore(Context context, String encryptedBase64) throws Exception {
        Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 16));
        KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 203));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(
                Base64DecryptUtils.decrypt(new byte[]{}, 0), null);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // Malformed Base64, or ciphertext that the key cannot decrypt, throws out of this method,
        // because nothing here is caught.
        byte[] decryptBytes = cipher.doFinal(Base64.decode(encryptedBase64, Base64.DEFAULT));
        return new String(decryptBytes, HexDecryptUtils.decrypt(new byte[]{}, 129));
    }

    /**
     * Looks up the builder class, the constants, the constructor, two setters and the build method
     * by name at run time. Any lookup or invocation failure propagates to ensureKeyPair, which
     * logs it.
     */
    private static void generateKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException,
        IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException,
        InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {

        Class builderClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 19));
        if (null != builderClass) {

            // 类
            Class constantsClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 87));
            // 字段
            Field firstFlagField = constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 11));
            // The static fields are read with a null receiver. The two int constants are OR-ed
            // into the constructor's int argument, so both flags are set together.
            int firstFlag = firstFlagField.getInt(null);
            Field secondFlagField = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 62));
            int secondFlag = secondFlagField.getInt(null);

            // 构造方法
            Constructor constructor = builderClass.getConstructor(new Class[] { String.class, int.class });

            Object spec = constructor.newInstance(
                    HexDecryptUtils.decrypt(new byte[]{}, 65),
                    firstFlag | secondFlag);

            // 方法
            Method firstArraySetter = builderClass.getMethod(
                Base64DecryptUtils.decrypt(new byte[]{}, 33), new Class[] { String[].class });
            // The String[] is wrapped in an Object[] so that varargs invoke passes it as one
            // argument instead of spreading it into several.
            firstArraySetter.invoke(spec,
                new Object[] {
                    new String[] {
                        (String) constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 135)).get(null),
                        (String) constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 60)).get(null) }
                });

            Method secondArraySetter = builderClass.getMethod(
                HexDecryptUtils.decrypt(new byte[]{}, 132), new Class[] { String[].class });
            secondArraySetter.invoke(spec,
                new Object[] {
                    new String[] {
                        (String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 110)).get(null) }
                });

            Method buildMethod = builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 233));
            // build returns a new object that replaces the builder reference, so from here on spec
            // is the built parameter object given to initialize.
            spec = buildMethod.invoke(spec);
            Class keyPairGeneratorClz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 92));
            if (null != keyPairGeneratorClz) {
                Method factoryMethod = keyPairGeneratorClz.getMethod(
                    Base64DecryptUtils.decrypt(new byte[]{}, 187),
                    new Class[] { String.class, String.class });
                KeyPairGenerator generator = (KeyPairGenerator) factoryMethod
                    .invoke(null, HexDecryptUtils.decrypt(new byte[]{}, 255),
                        Base64DecryptUtils.decrypt(new byte[]{}, 120));
                Method initMethod = keyPairGeneratorClz.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 97),
                    new Class[] { AlgorithmParameterSpec.class });
                // Initialization goes through the looked-up method before generateKeyPair. The
                // pair is again discarded and later read from the store.
                initMethod.invoke(generator, spec);
                generator.generateKeyPair();
            }
        }
    }

}
