package app.monitor.task;

import android.app.Activity;

import java.util.concurrent.ScheduledFuture;

import app.ads.host.launch.AdController;

/**
 * 定时记录游戏是否在前台
 */
public class ForegroundWatcher implements Runnable {
    private volatile ScheduledFuture<?> future;
    private volatile boolean foreground;

    public void setFuture(ScheduledFuture<?> future) {
        if (this.future != null && this.future != future) {
            this.future.cancel(false);
        }
        this.future = future;
    }

    public void stop(boolean mayInterrupt) {
        if (future != null) {
            future.cancel(mayInterrupt);
        }
    }

    @Override
    public void run() {
        Activity activity = AdController.getInstance().getTopActivity();
        foreground = activity != null && !activity.isFinishing();
    }
}
