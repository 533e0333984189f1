// Stand-in for the game-center SDK's pay fragment base: a progress dialog, the query loop and the
// error-code answer the pay legs call.
package com.xiaomi.hy.dj.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseFragment extends Fragment {
    public ProgressDialog dialog;
    public int lastErrorCode;

    public abstract void onPay(String type, String payInfo, String notifyUrl);

    public abstract void onQuery(String orderId);

    public void queryResult(final String orderId, long delayMillis, long intervalMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onQuery(orderId);
            }
        }, delayMillis);
    }

    public void callbackErrorcode(int code) {
        lastErrorCode = code;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
