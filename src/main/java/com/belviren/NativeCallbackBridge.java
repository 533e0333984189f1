/*
 * Keeps one static response listener and forwards Java-side responses to it. It also declares a
 * set of native methods whose bodies are supplied by a native library. A response arriving before
 * any listener is set is only logged as an error.
 */
package com.belviren;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeCallbackBridge {

    /**
     * This is a single shared slot. Each setResponseListener call replaces the previous listener,
     * and setting null makes later responses only log.
     */
    private static ResponseListener responseListener;

    public static native void NgAsH(int code);

    public static native void JOjUbM(String msg);

    public static native void kKqlcWenmNVGmjZCxOxj(int a, int b);

    public static native void NqeHf(String msg);

    public static native void CDPLioFvqFUkwI(String a, String b, String c);

    public static native void UscIyJpPU(String msg);

    public static native void VXgvZYLwK(String a, String b, String c);

    public static native void yeNOTCzAxsHJwhI(int a, int b);

    // Forwards a response to the registered listener, or logs an error when none is set
    public static void invokeResponseListener(int code, String status, String message) {
        // The static field is read once into a local so the null check and the call see the same
        // listener, even if another thread swaps it in between.
        ResponseListener listener = responseListener;
        if (listener != null) {
            listener.onResponse(code, status, message);
        } else {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 77));
        }
    }

    public static void setResponseListener(ResponseListener listener) {
        responseListener = listener;
    }

    public interface ResponseListener {
        void onResponse(int code, String status, String message);
    }
}
