package app.ui.nav.core.params.config;

/** Runs the update check (posted 2 s after a task made with checkFirst false). */
public class UpdateRunnable implements Runnable {
    public final UpdateCheckerTask task;

    public UpdateRunnable(UpdateCheckerTask task) {
        this.task = task;
    }

    public void run() {
        if (!task.activity.isFinishing()) {
            new UpdateCheckerTask(task.answer, true, task.activity, task.updateInfo).run();
        }
    }
}
