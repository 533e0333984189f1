package com.xiaomi.onetrack.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Connectivity changes: the first broadcast (sent on registration) only marks the receiver as
 * registered; later ones schedule the pending uploads.
 */
public class NetworkReceiver extends BroadcastReceiver {
    public final NetworkRetryHandler retryHandler;

    public NetworkReceiver(NetworkRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetworkRetryHandler.getRegistered(retryHandler).getAndSet(true)) {
            return;
        }
        new StartupCheckRunnable(this).run();
    }
}
