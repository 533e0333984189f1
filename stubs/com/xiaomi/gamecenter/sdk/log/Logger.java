// Stand-in for the game-center SDK's logger; writes to android.util.Log.
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

public class Logger {
    public static final String DEF_TAG = "MiGameSdk";

    public static void d(String tag, String msg) {
        Log.d(tag == null ? DEF_TAG : tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag == null ? DEF_TAG : tag, String.valueOf(msg));
    }
}
