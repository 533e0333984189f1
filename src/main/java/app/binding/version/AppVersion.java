/*
 * Reads the app's own version code and name from the package manager, caches them in static
 * fields, and compares them with values stored through PrefsStore. getVersionCode fills both
 * fields on its first successful call. saveVersion and shouldUpdate both call it, so the cached
 * name is set before they read it. shouldUpdate returns true when either stored entry is absent;
 * otherwise it returns true only if the code or the name differs from what it reads back.
 */
package app.binding.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.core.PrefsStore;

public class AppVersion {
    // Cached version code; -1 until it has been read from the package info.
    public static long versionCode = -1;
    /**
     * Empty until getVersionCode first succeeds; it is set in the same step as the code.
     */
    public static String versionName = "";

    public static long getVersionCode(Context context) {
        if (AppVersion.versionCode == -1) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // getLongVersionCode exists only from API 28; older releases expose only the int
                // versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    AppVersion.versionCode = packageInfo.getLongVersionCode();
                } else {
                    AppVersion.versionCode = packageInfo.versionCode;
                }
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Keeping -1 makes the next call retry the lookup rather than cache a failure.
                AppVersion.versionCode = -1;
            }
        }
        return AppVersion.versionCode;
    }

    public static void saveVersion(Context context) {
        // Must run before versionName is read, because the lookup that fills it happens here.
        long currentVersionCode = getVersionCode(context);
        PrefsStore.putLong2(Base64DecryptUtils.decrypt(new byte[]{}, 222), "", currentVersionCode);
        String currentVersionName = versionName;
        PrefsStore.putString2(Base64DecryptUtils.decrypt(new byte[]{}, 244), "", currentVersionName);
    }

    public static boolean shouldUpdate(Context context) {
        if (!PrefsStore.contains(HexDecryptUtils.decrypt(new byte[]{}, 98), "") ||
                !PrefsStore.contains(HexDecryptUtils.decrypt(new byte[]{}, 144), "")) {
            return true;
        }
        long currentVersionCode = getVersionCode(context);
        long savedVersionCode = PrefsStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 214), "", -1);
        String savedVersionName = PrefsStore.getString(versionName, "", "");
        return currentVersionCode != savedVersionCode || !versionName.equals(savedVersionName);
    }
}
