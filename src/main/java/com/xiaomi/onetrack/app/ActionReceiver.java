/*
 * Listens for broadcasts and, when the intent's action equals either of two strings returned by
 * HexDecryptUtils.decrypt, writes one of two fixed messages through Logger2. Any other action is
 * ignored.
 */
package com.xiaomi.onetrack.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

/**
 * 广播接收器，收到指定的广播时输出日志
 */
public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 151))
                || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 168))) {
            // The message is chosen by a third comparison, separate from the two that let the
            // action in. An action that passed the check but does not match this third string gets
            // the second message.
            String log = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 228))
                    ? HexDecryptUtils.decrypt(new byte[]{}, 118)
                    : HexDecryptUtils.decrypt(new byte[]{}, 189);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 227), log);
        }
    }
}
