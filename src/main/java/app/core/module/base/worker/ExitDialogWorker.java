/*
 * Shows a blocking dialog over the app's current activity when this WorkManager task runs. doWork
 * runs off the main thread, so it posts the UI work to the main thread through MainThread and
 * reports success at once without waiting for the dialog. The posted job passes the top activity
 * from AdController to dispatchShow, which calls showExitDialog. That method builds a dialog that
 * can't be cancelled, whose one button ends the process, and it sets the window width only after
 * the dialog is showing.
 */
package app.core.module.base.worker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.yqmmj.mi.R;

import app.ads.host.launch.AdController;
import ad.manager.core.LogUtils;
import ad.manager.core.MainThread;

public class ExitDialogWorker extends Worker {

    public ExitDialogWorker(@NonNull Context context,
                            @NonNull WorkerParameters params) {
        super(context, params);
        HexDecryptUtils.decrypt(new byte[]{}, 32);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 131));

        // Dialogs must be created on the main thread, so the work is posted here rather than run
        // directly in doWork.
        MainThread.post(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void run() {
                // Transfer to main thread
               dispatchShow(ExitDialogWorker.this,AdController.getInstance().getTopActivity());
            }
        });

        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }

    /**
     * The dialog is attached to getCurrentActivity, while context, which is the top activity here,
     * only supplies the inflater, the message string and the screen width. Nothing is shown when
     * there is no current activity or it is finishing or destroyed, because a dialog can't be
     * added to a dead window; isDestroyed needs API 17, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showExitDialog(Context context) {
        Activity activity = AdController.getInstance().getCurrentActivity();
        if (activity == null||activity.isFinishing()||activity.isDestroyed()) {
            return;
        }

        final Dialog dialog = new Dialog(activity, R.style.k4f);

        View view = LayoutInflater.from(context)
                .inflate(R.layout.prf, null);

        TextView tvMessage = view.findViewById(R.id.azj);
        tvMessage.setText(context.getString(R.string.nb_));

        // The click starts a short alpha animation and then calls System.exit(0), which ends the
        // whole process; since the dialog can't be cancelled, this button is the only way out of
        // it.
        view.findViewById(R.id.ti5).setOnClickListener(v -> {
            ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
            System.exit(0);
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        // Set size AFTER show()
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // For example, a 1080-pixel-wide screen gives an 864-pixel dialog, and the cast drops any
        // fraction.
        params.width = (int) (screenWidth * 0.80);  // 80% width
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
    }

    /**
     * This is the static bridge the posted Runnable uses, and it forwards straight to the instance
     * method.
     */
    public static void dispatchShow(ExitDialogWorker worker, Context context) {
        worker.showExitDialog(context);
    }
}
