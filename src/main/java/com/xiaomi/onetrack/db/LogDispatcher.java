/*
 * Provides the same lazy single-thread dispatch as BackgroundDispatcher, but with its own thread
 * and Handler, so work posted here never shares a queue with that class. Each post, and the
 * one-time thread creation, writes a debug log line carrying the calling thread's id.
 */
package com.xiaomi.onetrack.db;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LogDispatcher {
    private static Handler handler = null;

    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 43);
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 27);

    /**
     * This is public, so callers may start the thread ahead of the first post; calls after the
     * thread is created do nothing.
     */
    public static void ensureStarted() {
        if (handler == null) {
            synchronized (LogDispatcher.class) {
                if (handler == null) {
                    Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 199) + Thread.currentThread().getId());
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 197) + Thread.currentThread().getId());
        ensureStarted();
        handler.post(runnable);
    }
}
