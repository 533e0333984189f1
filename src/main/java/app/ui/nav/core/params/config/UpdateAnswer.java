package app.ui.nav.core.params.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jh.yqmmj.mi.R;

import org.json.JSONObject;

import app.config.AgreementStore;

/** The update check's answer: its status (0 none, 1 forced, 2 optional) and message. */
public class UpdateAnswer {
    public final Headers headers;

    public UpdateAnswer(JSONObject answer) {
        headers = new Headers(answer.has("status") ? answer.optString("status") : null, answer.optString("message"));
    }

    public static Headers headers(UpdateAnswer answer) {
        return answer.headers;
    }

    /**
     * The dialog from the game's own layout (found by name): its message, closed only when optional. False when
     * the id names no layout (under the string stand-in the hidden name's text is read as a raw id).
     */
    public static boolean showWithResource(UpdateAnswer answer, Activity activity, int layoutRes, UpdateInfo updateInfo, int status) {
        View view;
        try {
            view = LayoutInflater.from(activity).inflate(layoutRes, null);
        } catch (Resources.NotFoundException e) {
            return false;
        }
        Dialog dialog = new Dialog(activity, R.style.yqs);
        dialog.setCancelable(status != 1);
        dialog.setContentView(view);
        TextView desc = view.findViewById(R.id.tv_desc);
        if (desc != null) {
            desc.setText(answer.headers.getMessage());
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                AgreementStore.getInstance().setAgreed(true);
            }
        });
        dialog.show();
        return true;
    }

    public static class Headers {
        public final String status;
        public final String message;

        public Headers(String status, String message) {
            this.status = status;
            this.message = message;
        }

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
