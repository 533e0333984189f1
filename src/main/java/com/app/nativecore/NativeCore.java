/*
 * Static entry point to a native library: it declares native methods, nine integer status
 * constants (0 to 8) and one process-wide listener slot. setCallback stores the listener, and
 * notifyLoaded and notifyResult forward to it, doing nothing while none is set. The class cannot
 * be instantiated, so every member is used statically.
 */
package com.app.nativecore;

public final class NativeCore {

    /**
     * notifyResult passes its code through unchanged and does not check that it is one of these
     * values.
     */
    public static final int STATUS_CODE_0 = 0; 

    public static final int STATUS_CODE_1 = 1; 

    public static final int STATUS_CODE_2 = 2; 

    public static final int STATUS_CODE_3 = 3; 

    public static final int STATUS_CODE_4 = 4; 

    public static final int STATUS_CODE_5 = 5;

    public static final int STATUS_CODE_6 = 6;

    public static final int STATUS_CODE_7 = 7;

    public static final int STATUS_CODE_8 = 8;

    /**
     * Static, so one listener serves the whole process, and each setCallback replaces the previous
     * one.
     */
    private static Listener callback;

    public interface Listener {

        void onLoaded();

        void onResult(int code);
    }

    /**
     * The private constructor keeps the class from being instantiated, since all state and
     * behaviour are static.
     */
    private NativeCore() {
    }

    /**
     * Each native method binds through JNI to a loaded library, for example one loaded with
     * NativeBridge.init. Calling one before its library is loaded throws UnsatisfiedLinkError.
     */
    public static native void pZUEdMP(String p0);

    public static native String OiXMdVjeN(String p0);

    public static native void hQBDyLiGemQFFx(int p0);

    public static native boolean ksIxCAs(String p0, int p1);

    public static native String xEHUfAD(String p0, String p1);

    public static native void TdNdIrtHiwMZc(String p0);

    public static native void LuUBCLzXdNPAAxcOuy(String p0);

    public static native void wYJFS(int p0, int p1);

    public static native void ToljyGMuNzNgR(int p0, int p1, int p2);

    public static native void qGOsvo(int p0, int p1);

    public static native String uOyGyvDxiuLY(String p0);

    public static native boolean TfBFnDPGhpFUgvVlkPQy(String p0);

    public static native void TURNGYPM(boolean p0);

    public static native void uidrfAUSTmXtE(String p0);

    public static native boolean mUzqPwvNOFnDxeOM(String p0);

    public static native void KEBSxBLSkN(String p0);

    public static native boolean lzAqXr(String p0);

    public static native void KYwFnJsseLvx(int p0);

    public static native String roevNF(String p0, int p1, int p2, int p3, int p4, int p5);

    public static native int jfOogVpDAzorqISuANdw(String p0, int p1, int p2);

    public static native void PGlKiBjEd(String p0);

    public static native int qrhHkW(String p0);

    public static native int gijCIhEsSTDGRCPEHY();

    public static native void IgNoUzGEUYUQkzujYZMe(int p0, String p1);

    public static native void RfpzPF(String p0, int p1, int p2, int p3, int p4);

    public static native int nhAkMLjyYSVicLMUiUD();
    
    public static native void jqPE();

    public static native void nwgsLcmkOnRzMxXAK(String p0);

    public static native boolean zkMsvWcHCOZASrMuV();

    public static native void OiyDho();

    public static native void loAPFO(int p0, int p1);

    public static native boolean IdJiQvwerLsEODZZJUGn(String p0);

    public static native boolean kDolBMqCjoLAgcqv();

    public static native void cdLQuE();

    public static native boolean OWPqbLALUg(String p0);

    public static native boolean qgMwSkZNAThINzriMQ(String p0);

    public static native int roQzfpVtlLiKiOO();

    public static native void Tprglv(String p0, int p1, int p2);
    
    public static native void TMYDziAbQ(int p0);

    public static native int DNXmU(String p0);
    
    public static native void mtbDeWD();
    
    public static native String FENqKfMJHhAiRuqkk(String p0);

    public static native void BHxmyexLEh(int p0, int p1);

    public static native void smgQUG(String p0);
    
    public static native void IBuQOMKOVcbvLtVAz(String p0);

    public static native int iXqnXZ();

    public static native void uvElsrRZqbs(int p0, int p1, int p2);
    
    public static native void GhnGnyrHIvKnvjXM();

    public static native String dkiG(String p0);

    public static native boolean TBAOnWBhrHzFDyY(String p0);

    /**
     * Runs the listener on the calling thread, with no thread switch.
     */
    public static void notifyLoaded() {
        if (callback != null)
            callback.onLoaded();
    }

    public static void notifyResult(int code) {
        if (callback != null)
            callback.onResult(code);
    }

    /**
     * Passing null clears the listener, after which both notify methods do nothing.
     */
    public static void setCallback(Listener listener) {
        callback = listener;
    }

    // whether the placement has an ad ready (AdReporter.reportIsHasAdEvent asks): nothing in the tree marks
    // a placement, so the answer is no
    public static boolean checkHasAd(String pid) {
        // The pid argument is not read, so every input, null included, returns false.
        return false;
    }
    
    
}
