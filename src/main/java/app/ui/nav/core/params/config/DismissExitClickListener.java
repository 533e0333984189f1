/*
 * Click handler that keeps the update task, the status and a dialog; a click dismisses that
 * dialog, which also runs any dismiss listener set on it.
 */
package app.ui.nav.core.params.config;

import android.app.Dialog;
import android.view.View;

/** Right button of the optional update (status 2): closes the dialog. */
public class DismissExitClickListener implements View.OnClickListener {
    public final UpdateCheckerTask task;
    public final int status;
    public final Dialog dialog;

    public DismissExitClickListener(UpdateCheckerTask task, int status, Dialog dialog) {
        this.task = task;
        this.status = status;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
