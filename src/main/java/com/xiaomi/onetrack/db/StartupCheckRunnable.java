/*
 * A Runnable that starts an asynchronous network check through its NetworkReceiver's retryHandler.
 * If the network is connected, it then queues upload messages 0, 1 and 2 on that handler, each
 * delayed by its ReportGate interval.
 */
package com.xiaomi.onetrack.db;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.device.NetworkUtils;
import com.xiaomi.onetrack.storage2.ReportGate;
import com.xiaomi.onetrack.util.Logger2;

public class StartupCheckRunnable implements Runnable {
    public final NetworkReceiver owner;

    public StartupCheckRunnable(NetworkReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The check is not awaited and runs in parallel with the code below.
        owner.retryHandler.checkNetworkAsync();
        // 网络可用时, 为各类消息安排延迟发送
        try {
            boolean networkConnected = NetworkUtils.isNetworkConnected();
            byte[] encoded = new byte[17];
            encoded[0] = 65;
            encoded[1] = 72;
            encoded[2] = 65;
            encoded[3] = 99;
            encoded[4] = 99;
            encoded[5] = 120;
            encoded[6] = 74;
            encoded[7] = 50;
            encoded[8] = 73;
            encoded[9] = 107;
            encoded[10] = 115;
            encoded[11] = 109;
            encoded[12] = 81;
            encoded[13] = 122;
            encoded[14] = 69;
            encoded[15] = 61;
            encoded[16] = 10;
            Logger2.log(Base64DecryptUtils.decrypt(encoded, 85), Base64DecryptUtils.decrypt(new byte[0], 138) + networkConnected);
            if (networkConnected) {
                int[] msgIds = {0, 1, 2};
                int count = msgIds.length;
                for (int i=0; i<count; i++) {
                    int msgId = msgIds[i];
                    int delay = ReportGate.getInterval(msgId);
                    // The hasMessages guard leaves an already queued message untouched. Unlike
                    // scheduleMessage, this posts even while a probe is pending.
                    if (!owner.retryHandler.hasMessages(msgId)) owner.retryHandler.sendEmptyMessageDelayed(msgId, delay);
                }
            }
        } catch (Exception e) { Logger2.log(Base64DecryptUtils.decrypt(new byte[0], 95),
                Base64DecryptUtils.decrypt(new byte[0], 84) + e); }
    }
}
