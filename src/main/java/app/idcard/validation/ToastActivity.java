package app.idcard.validation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ToastActivity extends Activity {

    public interface MessageCallback {
        public void onMessage(String text);
    }

    public Handler handler;
    public ProgressDialog progressDialog;
    public String message = "";

    public static MessageCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    public Runnable firstTask = new Runnable() {
        @Override
        public void run() {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 249));
        }
    };

    public Runnable secondTask = new Runnable() {
        @Override
        public void run() {

            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 29));
        }
    };

    public Runnable repeatTask = new Runnable() {
        @Override
        public void run() {
            showToast(message);
        }
    };

    // Method to show the toast
    public void showToast(final String context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast text = Toast.makeText(ToastActivity.this, context, Toast.LENGTH_SHORT);
                text.setGravity(Gravity.CENTER, 0, 0); // Set to center
                text.show();
            }
        });
    }
}
