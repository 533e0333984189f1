/*
 * Shares one Handler bound to the main looper, so posted runnables run on the UI thread in posting
 * order. postDelayed waits at least the given number of milliseconds.
 */
package ad.manager.core;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public final class MainThread {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }

    public static void post(Runnable r) {
        handler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }
}
