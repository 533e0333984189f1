/*
 * Deletes the app's stored data by walking directories recursively, removing their contents and
 * logging each path and each file's delete result. clearAll goes through the cache, the external
 * cache, two package-based paths and the files directory, then any extra paths passed in.
 * deleteRecursively ignores a missing or non-directory path, and a failure on one entry is logged
 * without stopping the rest.
 */
package ad.manager.core;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class AppDataCleaner {
    public static void deleteAppDataDir(Context context) {
        deleteRecursively(new File(HexDecryptUtils.decrypt(new byte[]{}, 49) + context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 97)));
    }

    public static void deleteCacheDir(Context context) {
        deleteRecursively(context.getCacheDir());
    }

    public static void deletePath(String str) {
        deleteRecursively(new File(str));
    }

    /**
     * Only directories are processed, so a plain file passed in directly is left in place; files
     * inside a directory are deleted. Children are removed first so the final delete of the
     * emptied directory can succeed.
     */
    public static void deleteRecursively(File file) {
        String decrypt = null;
        if (file != null && file.exists() && file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 247) + file2.getPath();
                Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 11), decrypt);
                boolean delete = false;
                try {
                    if (file2.isDirectory()) {
                        deleteRecursively(file2);
                    } else {
                        delete = file2.delete();
                        Log.i(HexDecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 201) + delete);
                    }
                } catch (Exception e) {
                    String decrypt2 = HexDecryptUtils.decrypt(new byte[]{}, 196) + e.toString();
                    Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 59), decrypt2);
                }
            }
            // The return value is ignored, and the directory stays if any child could not be
            // removed.
            file.delete();
        }
    }

    public static void clearAll(Context context, String... strArr) {
        deleteCacheDir(context);
        deleteExternalCacheDir(context);
        deleteAppDataDir(context);
        deletePackageDir(context);
        deleteFilesDir(context);
        // strArr may be empty; each entry is deleted after the built-in directories.
        for (String str : strArr) {
            deletePath(str);
        }
    }

    public static void deleteExternalCacheDir(Context context) {
        // The external cache is cleared only when the external storage state equals the expected
        // value.
        if (Environment.getExternalStorageState().equals(Base64DecryptUtils.decrypt(new byte[]{}, 35))) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    public static void deleteFilesDir(Context context) {
        deleteRecursively(context.getFilesDir());
    }

    public static void deletePackageDir(Context context) {
        deleteRecursively(new File(Base64DecryptUtils.decrypt(new byte[]{}, 44) + context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 112)));
    }
}
