/*
 * Runs a task at once when already on the main thread, otherwise posts it through MainThread so it
 * runs later in queue order.
 */
package ad.manager.core;

import android.os.Looper;

public class UiThread {

    public static void run(Runnable r) {
        runOnUiThread(r);
    }

    public static void runOnUiThread(Runnable r) {
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper() ? true : false;
        if (mainThread) {
            r.run();
        } else {
            MainThread.post(r);
        }
    }
}
