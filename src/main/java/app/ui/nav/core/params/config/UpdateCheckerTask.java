/*
 * Decides what to do with a fetched update answer. When checkFirst is false, it only posts an
 * UpdateRunnable through MainThread two seconds later. Otherwise it reads the status from the
 * answer's headers. A status of 0 marks the agreement as accepted at once. Any other status first
 * tries a layout looked up by name, and for status 1 or 2 falls back to a built-in dialog whose
 * left button shows whether a saved file still exists. For that dialog, agreement is recorded when
 * it is dismissed.
 */
package app.ui.nav.core.params.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.AnalyticsTracker;
import com.jh.yqmmj.mi.R;

import java.io.File;
import java.util.HashMap;

import app.sdk.core.internal.ui.DensityUtils;
import ad.manager.core.MainThread;
import ad.manager.core.PrefsStore;
import app.config.AgreementStore;

public class UpdateCheckerTask implements Runnable {
    public final Activity activity;
    /**
     * Chooses between handling the answer now and deferring it to UpdateRunnable.
     */
    public final boolean checkFirst;
    public final UpdateAnswer answer;
    public final UpdateInfo updateInfo;

    public UpdateCheckerTask(UpdateAnswer answer, boolean checkFirst, Activity activity, UpdateInfo updateInfo) {
        this.answer = answer;
        this.checkFirst = checkFirst;
        this.activity = activity;
        this.updateInfo = updateInfo;
    }

    public void run() {
        if (this.checkFirst) {
            if (UpdateAnswer.headers(this.answer) != null && UpdateAnswer.headers(this.answer).getStatus() != null) {
                // A status that is not an integer throws NumberFormatException out of run.
                int status = Integer.parseInt(UpdateAnswer.headers(this.answer).getStatus());
                if (status == 0) {
                    AgreementStore.getInstance().setAgreed(true);
                    return;
                }
                int resId = this.activity.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[0], 129), Base64DecryptUtils.decrypt(new byte[0], 34), this.activity.getPackageName());
                // the game's own layout when it has one (false when the id names no layout: the built-in dialog)
                if (resId > 0 && UpdateAnswer.showWithResource(this.answer, this.activity, resId, this.updateInfo, status)) {
                    return;
                }
                LinearLayout layout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.cwl, null);
                ImageView imageView = layout.findViewById(R.id.qbj);
                TextView tvTitle = layout.findViewById(R.id.tv_tittle);
                TextView tvDesc = layout.findViewById(R.id.tv_desc);
                TextView tvLeft = layout.findViewById(R.id.tv_left_btn);
                TextView tvRight = layout.findViewById(R.id.tv_right_btn);
                ProgressBar progressBar = layout.findViewById(R.id.tv_bar);
                Dialog dialog = new Dialog(this.activity, R.style.yqs);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                // The dialog is 300dp wide. At density 3 that is 900px, so a 720px-wide screen
                // gets 720 * 9 / 10 = 648.
                int width = DensityUtils.dp(this.activity, 300.0f);
                if (dialog.getWindow() != null) {
                    DisplayMetrics dm = new DisplayMetrics();
                    dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // Narrow screens get 90% of their width instead
                    if (width > dm.widthPixels) {
                        width = dm.widthPixels * 9 / 10;
                    }
                }
                // -2 is WRAP_CONTENT for the height, and gravity 17 is Gravity.CENTER.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, -2);
                lp.gravity = 17;
                dialog.setContentView(layout, lp);
                imageView.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
                tvTitle.setText(Base64DecryptUtils.decrypt(new byte[0], 222));
                // Scrolling movement lets a long message scroll within the view.
                tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
                tvDesc.setText(UpdateAnswer.headers(this.answer).getMessage());
                if (status == 1) {
                    String filePath = this.updateInfo.getFilePath();
                    // Stored path for this entry, empty when none was saved
                    String defaultPath = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[0], 155), filePath, "");
                    // A saved path counts only if the file is still on disk. Otherwise the entry
                    // is marked not ready, and the button label depends on whether the download
                    // can resume.
                    if (TextUtils.isEmpty(defaultPath) || !new File(defaultPath).exists()) {
                        if (this.updateInfo.isResumable()) {
                            this.updateInfo.setReady(false);
                            tvLeft.setText(Base64DecryptUtils.decrypt(new byte[0], 140));
                        } else {
                            this.updateInfo.setReady(false);
                            tvLeft.setText(Base64DecryptUtils.decrypt(new byte[0], 129));
                        }
                    } else {
                        this.updateInfo.setReady(true);
                        tvLeft.setText(HexDecryptUtils.decrypt(new byte[0], 85));
                        // Only the ready branch stores the path as the button's tag, where the
                        // click listener can reach it. The other branches leave the tag untouched.
                        tvLeft.setTag(defaultPath);
                        progressBar.setProgress(100);
                    }
                    tvLeft.setOnClickListener(new ActionClickListener(this, tvLeft, tvTitle, progressBar, status));
                    tvRight.setText(HexDecryptUtils.decrypt(new byte[0], 209));
                    tvRight.setOnClickListener(new ExitClickListener(this, status));
                } else if (status == 2) {
                    String filePath = this.updateInfo.getFilePath();
                    String defaultPath = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[0], 138), filePath, "");
                    if (TextUtils.isEmpty(defaultPath) || !new File(defaultPath).exists()) {
                        if (this.updateInfo.isResumable()) {
                            tvLeft.setText(Base64DecryptUtils.decrypt(new byte[0], 251));
                        } else {
                            tvLeft.setText(Base64DecryptUtils.decrypt(new byte[0], 57));
                        }
                        this.updateInfo.setReady(false);
                    } else {
                        progressBar.setProgress(100);
                        tvLeft.setText(Base64DecryptUtils.decrypt(new byte[0], 169));
                        this.updateInfo.setReady(true);
                        tvLeft.setTag(defaultPath);
                    }
                    tvLeft.setOnClickListener(new DismissActionClickListener(this, dialog, tvLeft, progressBar, status));
                    tvRight.setText(HexDecryptUtils.decrypt(new byte[0], 144));
                    tvRight.setOnClickListener(new DismissExitClickListener(this, status, dialog));
                } else {
                    // Any other status leaves without showing a dialog or recording agreement.
                    return;
                }
                HashMap<String, Object> paramsMap = new HashMap<>();
                // The status is reported to analytics just before the dialog appears.
                paramsMap.put(Base64DecryptUtils.decrypt(new byte[0], 125), status);
                AnalyticsTracker.trackEventWithObjectMap(Base64DecryptUtils.decrypt(new byte[0], 100), paramsMap);
                dialog.show();
                // The listener is registered after show, but it still runs on any later dismissal.
                // For statuses 1 and 2, this is where agreement is recorded, unlike status 0,
                // which sets it at once.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        AgreementStore.getInstance().setAgreed(true);
                    }
                });
                return;
            }
            // Missing headers or a missing status end the check with nothing shown or recorded.
            return;
        }
        // The delay is 2000 ms. This same task is passed in, so its fields reach UpdateRunnable.
        MainThread.postDelayed(new UpdateRunnable(this), 2000L);
    }
}
