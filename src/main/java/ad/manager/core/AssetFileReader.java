/*
 * Reads a text file bundled in the app's assets after first checking that it exists, by listing
 * the file's parent asset directory and matching the file name. readAssetText calls hasAsset, then
 * reads the whole stream into one buffer and decodes it as UTF-8 on KitKat and later, or with a
 * charset named at run time on older releases. Neither method throws: an empty, missing or
 * unreadable path gives "" or false.
 */
package ad.manager.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.core.util.common.singleton.BaseSingleton;

public class AssetFileReader extends BaseSingleton {

    public static String readAssetText(String assetPath, Context ctx) {
        // A missing asset returns "" without opening a stream.
        if (!hasAsset(assetPath, ctx)) return "";
        String result = "";
        try {
            InputStream is = ctx.getAssets().open(assetPath);
            // The buffer is sized from available() and filled by a single read call.
            byte[] buf = new byte[is.available()];
            is.read(buf);
            is.close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                result = new String(buf, StandardCharsets.UTF_8);
            } else {
                result = new String(buf, Charset.forName(HexDecryptUtils.decrypt(new byte[]{}, 65)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean hasAsset(String assetPath, Context ctx) {
        if (TextUtils.isEmpty(assetPath)) return false;
        AssetManager am = ctx.getAssets();
        try {
            String parent = "";
            // The path is split at its last separator only when that separator comes after
            // position 0; otherwise the whole path is looked up in the asset root.
            if (assetPath.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 27)) > 0) {
                parent = assetPath.substring(0, assetPath.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 48)));
                assetPath = assetPath.substring(assetPath.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 191)) + 1, assetPath.length());
            }
            // The match is exact and case-sensitive against the entry names of the parent
            // directory.
            String[] files = am.list(parent);
            if (files != null) {
                for (String file : files) {
                    if (file.equals(assetPath)) return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
