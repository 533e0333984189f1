package app.ui.nav.core.params.config;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

/** Left button of the optional update (status 2): as ActionClickListener, and the dialog closes on install. */
public class DismissActionClickListener extends ActionClickListener {
    public final Dialog dialog;

    public DismissActionClickListener(UpdateCheckerTask task, Dialog dialog, TextView tvLeft, ProgressBar progressBar, int status) {
        super(task, tvLeft, null, progressBar, status);
        this.dialog = dialog;
    }

    public void install(File file) {
        super.install(file);
        dialog.dismiss();
    }
}
