/*
 * Static checks used before uploading: whether reporting is allowed, whether a network connection
 * exists, and how long to wait for a given step. It also keeps a shared flag recording whether the
 * cache is empty.
 */
package com.xiaomi.onetrack.storage2;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.device.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfoUtils;

public class ReportGate {
    private static String TAG = HexDecryptUtils.decrypt(new byte[]{}, 56);
    private static volatile boolean cacheEmpty = false;
    private static volatile boolean ready = true;

    public static boolean shouldReport() {
        boolean ok = false;
        try {
            String[] ids = ConfigManager.getInstance().getIds();
            // This is true only when the first two ids are both non-empty. A null or shorter array
            // throws, which makes shouldReport return false.
            boolean hasDidMid = true ^ (TextUtils.isEmpty(ids[0]) || TextUtils.isEmpty(ids[1]));
            boolean oaidUnavailable = SystemInfoUtils.isNetworkBlocked(TAG);

            if (hasDidMid && !oaidUnavailable) {
                ok = true;
            }
        } catch (Exception e) {
            // Any failure leaves ok false, so reporting is refused rather than attempted.
            Logger2.logError(TAG, HexDecryptUtils.decrypt(new byte[]{}, 115), e);
        }
        return ok;
    }

    public static synchronized boolean isCacheEmpty() {
        return cacheEmpty;
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected();
    }

    public static int getInterval(int index) {
        if (Logger2.debugMode) {
            Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 188));
            return 0;
        }
        int interval = 60000;
        try {
            // Reads element index + 1 of the rate list, so index 0 uses the second entry. A
            // missing list, a null entry or an out-of-range index keeps 60000; debug mode returns
            // 0 before this point.
            interval = UploadRateConfig.getRates().get(index + 1);
        } catch (Exception e) {
            // keep the default interval
        }
        Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 53) + interval);
        return interval;
    }

    public static synchronized void setCacheEmpty(boolean empty) {
        cacheEmpty = empty;
    }
}
