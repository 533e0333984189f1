/*
 * Obtains the OAID lazily and caches it in a process-wide singleton. getOaid refuses the main
 * thread and tries its sources in order: DeviceIdUtils when SystemInfoUtils.isAvailable() is true,
 * otherwise SystemOaidHelper and then FallbackOaidHelper. Every lookup counts toward maxRetries,
 * so after three attempts without a cached value it stops querying.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.DeviceIdUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfoUtils;
import com.xiaomi.onetrack.util.ThreadUtils;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.SystemOaidHelper;

public class OaidProvider {
    private static final String tag = "";
    /**
     * Double-checked locking. The volatile field lets callers skip the lock once the instance is
     * published, and the second null check inside the lock stops two threads from each creating
     * one.
     */
    private static volatile OaidProvider instance;
    private volatile boolean initialized = false;
    private volatile String oaid = "";
    private final int maxRetries = 3;
    private volatile int attemptCount = 0;

    public static OaidProvider getInstance() {
        if (instance == null) {
            synchronized (OaidProvider.class) {
                if (instance == null) {
                    instance = new OaidProvider();
                }
            }
        }
        return instance;
    }


    private boolean isRetryLimitReached() {
        return attemptCount >= maxRetries;
    }

    public String getOaid(Context context) {
        synchronized (oaid) {
            // With debug logging on, a main-thread call throws IllegalStateException. Otherwise it
            // logs and returns an empty string without touching the cache or attemptCount.
            if (ThreadUtils.isMainThread()) {
                if (Logger2.debugEnabled) {
                    throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 123));
                }
                Logger2.error(tag, Base64DecryptUtils.decrypt(new byte[]{}, 162));
                return "";
            }

            if (null != oaid && !oaid.equals("")) {
                return oaid;
            }

            // Example: if every source returns empty, calls one to three raise attemptCount to 1,
            // 2 and 3, and the fourth call returns here without querying.
            if (isRetryLimitReached()) {
                Logger2.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 175));
                return oaid;
            }

            // This branch returns whatever DeviceIdUtils gives, even an empty value, without
            // trying the two helpers.
            if (SystemInfoUtils.isAvailable()) {
                oaid = DeviceIdUtils.getDeviceId(context);
                attemptCount++;
                return oaid;
            }

            String systemOaid = new SystemOaidHelper().getOaid(context);
            if (null != systemOaid && !systemOaid.equals("")) {
                oaid = systemOaid;
                attemptCount++;
                return systemOaid;
            }

            String fallbackOaid = new FallbackOaidHelper().getOaid(context);
            if (null != fallbackOaid && !fallbackOaid.equals("")) {
                oaid = fallbackOaid;
                attemptCount++;
                return fallbackOaid;
            }

            attemptCount++;
            return oaid;
        }
    }
}
