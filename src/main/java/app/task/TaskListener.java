/*
 * Callbacks that AbstractTask.run calls on the worker thread before and after doWork.
 */
package app.task;

public interface TaskListener {
    void onStart(AbstractTask task);

    void onFinish(AbstractTask task);
}
