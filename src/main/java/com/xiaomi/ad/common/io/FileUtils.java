/*
 * Static helpers to test for, read and write whole files through byte streams. writeString appends
 * a fixed suffix to the text and hands the bytes to writeBytes, which deletes the target file if
 * writing fails. Every stream opened here is closed in a finally block through
 * IoUtils.closeQuietly, so close errors never reach the caller.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 186);

    public static boolean fileExists(String filePath) {
        // A null or empty path returns false without touching the file system.
        if (!TextUtils.isEmpty(filePath)) {
            return new File(filePath).exists();
        }
        return false;
    }

    public static boolean writeString(String content, File file) {
        if (content == null) {
            return false;
        }
        // Null content returns false. Otherwise the text plus suffix is encoded with the platform
        // default charset, and the result of writeBytes is returned.
        return writeBytes((content + Base64DecryptUtils.decrypt(new byte[]{}, 177)).getBytes(), file);
    }

    public static String readString(File file) {

        // Returns null for a null file and also when any IOException is caught below.
        if (file == null) {
            return null;
        }

        String result = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // The buffer is sized from available(), and a single read call fills it. The bytes are
            // decoded with the platform default charset.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return result;
    }

    public static boolean writeBytes(byte[] bytes, File file) {
        if (bytes == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;

        boolean success = true;
        try {
            // Opening the stream creates the file or truncates an existing one, so earlier content
            // is replaced, not appended to.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
        } catch (Exception e) {
            MLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 246), e);
            // Any exception removes the possibly partial file and turns the result into false.
            if (file.exists()) {
                file.delete();
            }
            success = false;
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
        }
        return success;
    }
}
