/*
 * Runnable for a repeating schedule that does nothing until a stop is requested. The first run
 * after setStopRequested(true) cancels its own future and calls the listener's stop. The future
 * and listener must be set before that run, or they are skipped.
 */
package app.monitor.task;

import java.util.concurrent.ScheduledFuture;

/**
 * 心跳轮询：收到停止请求后取消自身并通知监听者一次
 */
public class PollingTask implements Runnable {
    private volatile ScheduledFuture<?> future;
    private volatile Stoppable listener;
    private volatile boolean stopRequested;
    private boolean stopped;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setListener(Stoppable listener) {
        this.listener = listener;
    }

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    @Override
    public void run() {
        if (!stopRequested) {
            return;
        }
        // The synchronized check-and-set lets the cancel and the listener call happen once, even
        // if runs overlap or a late run follows.
        synchronized (this) {
            if (stopped) {
                return;
            }
            stopped = true;
        }
        if (future != null) {
            future.cancel(false);
        }
        if (listener != null) {
            listener.stop();
        }
    }
}
