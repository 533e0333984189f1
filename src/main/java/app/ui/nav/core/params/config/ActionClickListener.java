/*
 * Ties one button to a TaskManager download. A click submits the update link as a unique request
 * and listens by task id; the events then drive the progress bar, the title text and the button
 * state. DONE marks the update ready and stores the file path in the button's tag, so the next
 * click installs instead of downloading again.
 */
package app.ui.nav.core.params.config;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.notify.NotificationReceiver;

import java.io.File;

import app.sync.task.TaskEvent;
import app.sync.task.TaskManager;

/**
 * Left button of the forced update (status 1): downloads the update through TaskManager, moving the progress
 * bar; once downloaded it installs it.
 */
public class ActionClickListener implements View.OnClickListener, TaskManager.TaskListener {
    public final UpdateCheckerTask task;
    public final TextView tvLeft;
    public final TextView tvTitle;
    public final ProgressBar progressBar;
    public final int status;

    public ActionClickListener(UpdateCheckerTask task, TextView tvLeft, TextView tvTitle, ProgressBar progressBar, int status) {
        this.task = task;
        this.tvLeft = tvLeft;
        this.tvTitle = tvTitle;
        this.progressBar = progressBar;
        this.status = status;
    }

    public void onClick(View v) {
        UpdateInfo updateInfo = task.updateInfo;
        // Both the ready flag and a stored path are needed; ready without a tag falls through to a
        // fresh download.
        if (updateInfo.ready && tvLeft.getTag() != null) {
            install(new File(String.valueOf(tvLeft.getTag())));
            return;
        }
        // With no link there is nothing to fetch, so the click does nothing and the button stays
        // enabled.
        if (TextUtils.isEmpty(updateInfo.getLinkUrl())) {
            return;
        }
        TaskManager manager = TaskManager.getInstance(task.activity.getApplicationContext());
        // The listener is attached after submit, keyed by the returned id; the button stays
        // disabled until a DONE or FAILED event enables it again.
        long id = manager.submit(new TaskManager.TaskRequest(updateInfo.getLinkUrl()).setUnique(true));
        manager.addListener(id, this);
        tvLeft.setEnabled(false);
    }

    public void onTaskEvent(TaskEvent taskEvent) {
        if (taskEvent.getKind() == TaskEvent.PROGRESS) {
            progressBar.setProgress(taskEvent.getCount());
            if (tvTitle != null) {
                // The count is shown as a percent, so 42 reads "42%"; a subclass that passes a
                // null title only moves the bar.
                tvTitle.setText(taskEvent.getCount() + "%");
            }
        } else if (taskEvent.getKind() == TaskEvent.DONE) {
            task.updateInfo.setReady(true);
            // The DONE event's message is kept as the path the next click installs from.
            tvLeft.setTag(taskEvent.getMessage());
            progressBar.setProgress(100);
            tvLeft.setEnabled(true);
        } else if (taskEvent.getKind() == TaskEvent.FAILED) {
            tvLeft.setEnabled(true);
        }
    }

    /** Hands the apk to the system installer, as NotificationReceiver opens a finished download. */
    public void install(File file) {
        // If the file has been deleted since the download, the click does nothing and the button
        // stays enabled.
        if (!file.exists()) {
            return;
        }
        task.activity.startActivity(NotificationReceiver.installIntent(task.activity, file));
    }
}
