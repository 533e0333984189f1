/*
 * Provides one shared background thread. The first post creates and starts a HandlerThread and a
 * Handler on its looper. Every later post queues onto that same handler, so runnables run one at a
 * time in post order.
 */
package com.xiaomi.onetrack.storage.worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundHandler {
    private static final String label = Base64DecryptUtils.decrypt(new byte[]{}, 30);
    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 177);

    private static Handler handler;

    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                // The null check is repeated inside the lock so that threads racing on the first
                // post create only one thread.
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
