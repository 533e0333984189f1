package ad.manager.core;

import android.os.Looper;

public class ThreadUtils {

    public static void runOnUiThread(Runnable r) {
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper() ? true : false;
        if (mainThread) {
            r.run();
        } else {
            TaskScheduler.post(r);
        }
    }
}
