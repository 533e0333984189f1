package app.ui.nav.core.params.config;

import android.view.View;

/**
 * Right button of the forced update (status 1): leaves the game. ProcessUtils.exitApp asks for the activity
 * service by a hidden name, so this ends the process as the forced-exit dialog (ExitDialogWorker) does.
 */
public class ExitClickListener implements View.OnClickListener {
    public final UpdateCheckerTask task;
    public final int status;

    public ExitClickListener(UpdateCheckerTask task, int status) {
        this.task = task;
        this.status = status;
    }

    public void onClick(View v) {
        task.activity.finish();
        System.exit(0);
    }
}
