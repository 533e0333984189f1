/*
 * Runs a payment by handing the order string to a class loaded by reflection, on a new thread, and
 * then routes the returned status back to the UI thread. PayResult parses the result string. One
 * status shows a message and starts a result query through queryResult, a second reports code 130,
 * and every other status reports 102. Any exception in the worker is logged and no callback is
 * made. onQuery reports code 169 only when the order id equals one fixed value.
 */
package com.xiaomi.hy.dj.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.hy.dj.model.PayResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class HyAlipayFragment extends BaseFragment {

    public static final String TAG = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPay(final String type, final String payInfo, String notifyUrl) {
        Logger.e(Logger.DEF_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 137) + payInfo + Base64DecryptUtils.decrypt(new byte[]{}, 8) + notifyUrl);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The payment class is loaded and invoked by reflection
                    Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 29));
                    // The loaded class must have a public constructor taking an Activity, and the
                    // current getActivity() is passed to it.
                    Constructor con = cls.getConstructor(Activity.class);
                    Object instance = con.newInstance(getActivity());

                    // The looked-up method takes the order string and a boolean, and it is called
                    // with true; a return value that is not a String throws ClassCastException,
                    // which the catch below logs.
                    Method mEnforceCallingPermission = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 73), String.class, boolean.class);
                    // This call blocks the worker thread until it returns, which is why it runs
                    // off the UI thread and each outcome is posted back with runOnUiThread.
                    String result = (String) mEnforceCallingPermission.invoke(instance, payInfo, true);

                    PayResult payResult = new PayResult(result);
                    final String resultStatus = payResult.getResultStatus();
                    Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 30)
                            + payResult.toString());
                    // A null status would throw here and end in the catch block, with no callback.
                    if (resultStatus.equals(Base64DecryptUtils.decrypt(new byte[]{}, 113))) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 162));
                                // The dialog message is set before the query starts; queryResult
                                // gets the pay type and two fixed long values.
                                dialog.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 162));
                                queryResult(type, 4000L, 1000L);
                            }
                        });
                    } else if (resultStatus.equals(Base64DecryptUtils.decrypt(new byte[]{}, 134))) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callbackErrorcode(130);
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callbackErrorcode(102);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 183));
                }
            }
        };


        // A new thread is started on each call and no reference to it is kept, so overlapping
        // onPay calls run in parallel.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onQuery(String orderId) {
        Logger.d(Logger.DEF_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 124) + orderId);
        // orderId must be non-null or this throws to the caller; any other id is only logged.
        if (orderId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 90))) {
            Logger.d(Logger.DEF_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 141));
            // The same code 169 is both reported and passed to the callback.
            ReporterUtils.getInstance().report(169);
            callbackErrorcode(169);
        }
    }
}
