/*
 * Links Java code to native methods that take ids, URLs, models and numeric values.
 * dispatchResponse passes a code, message and result to a single ResponseListener. The listener
 * lives in one process-wide static field, so setListener replaces any earlier listener. A response
 * that arrives while no listener is set is logged as an error and not delivered.
 */
package com.fenlato;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeBridge {

    private static ResponseListener listener;

    public static void setListener(ResponseListener responseListener) {
        listener = responseListener;
    }

    public static void dispatchResponse(int code, String msg, String result) {
        // Copies the field into a local first, so a setListener(null) between the null check and
        // the call cannot cause a NullPointerException.
        ResponseListener responseListener = listener;
        if (responseListener != null) {
            responseListener.onResponse(code, msg, result);
        } else {
            // With no listener the response is dropped; only an error log entry is written, and
            // its tag and message are built by decrypt calls.
            String tag = Base64DecryptUtils.decrypt(new byte[]{
            }, 5);
            Log.e(tag, HexDecryptUtils.decrypt(new byte[]{
            }, 16));
        }
    }

    public static native void PqifnVPT();

    public static native void HfLfPJv(String id, String URL, String model, String request);

    public static native void lPqLwt();

    public static native void ovNobx(String md5, String sha1);

    public static native void yUrRdiPRpk(String id, String URL, String model, String request);

    public static native void qxWorrljPeqH();

    public static native void pyilzURewszfOqQ();

    public static native void VBRnG(String url);

    public static native void GBgfuw();

    public static native void sRwDbKGErys(String scheme);

    public static native void uDgkTHqwJbsfLu();

    public static native void HuUJWGWC(String id, float value);

    public static native void tyJq(String id, String URL, float num);

    public static native void ILPs(String id, int model, float value);

    public static native void bzDXil(int callId, String id, int num);

    public static native void RGPFgS(String id, String value, float num);

    public static native void gMXjku(String id, int model, float value);

    public static native void bBXAbd(String id, int model, float value);

    public static native void pRCnqQXfsFnbq(int callId);

    /**
     * Parameter names here differ from dispatchResponse's: the second argument received is the msg
     * string given to dispatchResponse.
     */
    public interface ResponseListener {
        void onResponse(int callId, String md5, String result);
    }
}
