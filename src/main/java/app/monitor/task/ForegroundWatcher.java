/*
 * Holds the scheduled handle of a repeating task whose run does nothing, so setFuture and stop
 * exist only to cancel that schedule.
 */
package app.monitor.task;

import java.util.concurrent.ScheduledFuture;

/**
 * NorlaTixChannel 登录后每秒调度的轮询任务（本树中无人读取其结果，run 不做事）
 */
public class ForegroundWatcher implements Runnable {
    private volatile ScheduledFuture<?> future;

    public void setFuture(ScheduledFuture<?> future) {
        // A new handle cancels the previous schedule without interrupting it, so only one stays
        // live; passing the same handle again keeps it.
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
    }
}
