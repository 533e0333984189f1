/*
 * Stream and byte utilities. readBytes drains an input stream into a byte array in 8192-byte
 * chunks and closes the stream it was given. toHex renders each byte as exactly two lowercase hex
 * digits. closeQuietly closes any Closeable and discards the exception, and the file helpers use
 * it for cleanup.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class IoUtils {
    public static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream;
        byte[] buffer;
        byteArrayOutputStream = new ByteArrayOutputStream();
        buffer = new byte[8192];
        try {
            while (true) {
                // The loop stops when read returns 0 or -1 and yields everything gathered so far.
                // An exception yields null instead.
                int read = inputStream.read(buffer, 0, 8192);
                if (read <= 0) {
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The caller's stream is closed on every path, including a normal return, so it must
            // not be reused afterwards.
            closeQuietly(inputStream);
            closeQuietly(byteArrayOutputStream);
        }
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            // Null input gives an empty string, not an exception.
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            // Masking with 255 maps the signed byte into 0..255. For example, byte -1 becomes 255
            // and then "ff" rather than "ffffffff", and byte 10 becomes "a", which the loop below
            // widens.
            String hexString = Integer.toHexString(bytes[i] & 255);
            // Left-pad each byte to two hex digits
            while (hexString.length() < 2) {
                hexString = HexDecryptUtils.decrypt(new byte[]{96}, 80) + hexString;
            }
            stringBuilder.append(hexString);
        }
        return stringBuilder.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Close failures are ignored, so this is only suited to cleanup paths.
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
