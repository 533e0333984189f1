/*
 * Runs posted Runnables one after another on a single background HandlerThread. The thread is
 * created lazily on the first post and then reused. The Handler is shared static state, so
 * isCurrentThread reports false until something has been posted.
 */
package com.xiaomi.onetrack.db;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class BackgroundDispatcher {
    private static Handler handler = null;

    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 77);
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 250);

    /**
     * Double-checked creation, so that concurrent first posts start only one thread.
     */
    private static void ensureStarted() {
        if (handler == null) {
            synchronized (BackgroundDispatcher.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static boolean isCurrentThread() {
        return handler != null && handler.getLooper().isCurrentThread();
    }

    public static void post(Runnable runnable) {
        ensureStarted();
        handler.post(runnable);
    }
}
