// Stand-in for the Unity engine's player view (Unity is a host program and is not rebuilt here).
// It shows an empty view and logs each message that the Java side sends to the game.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "UnitySendMessage";
    /** Every message sent to the game, as "object|method|message", in order. */
    public static final List<String> sentMessages = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        synchronized (sentMessages) {
            sentMessages.add(object + "|" + method + "|" + message);
        }
        Log.i(TAG, object + "." + method + "(" + message + ")");
    }

    public void destroy() {
        removeAllViews();
    }
}
