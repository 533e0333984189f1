/*
 * Runnable base that wraps a subclass's doWork between the listener's onStart and onFinish calls
 * and carries an integer status.
 */
package app.task;

public abstract class AbstractTask implements Runnable {
    public int status = 0;
    public TaskListener callback;

    // do task work; sub must implement
    public abstract void doWork();

    @Override
    public void run() {
        TaskListener cb = callback;
        if (cb != null) {
            cb.onStart(this);
        }
        doWork();
        // Re-reads callback so that a listener set or cleared during doWork decides who hears
        // onFinish; if doWork throws, onFinish is skipped.
        cb = callback;
        if (cb != null) {
            cb.onFinish(this);
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
