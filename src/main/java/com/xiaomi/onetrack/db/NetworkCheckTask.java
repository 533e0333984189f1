package com.xiaomi.onetrack.db;

import com.xiaomi.onetrack.storage2.UploadRateConfig;

/**
 * On network return: refresh the upload-rate config if it is due.
 */
public class NetworkCheckTask implements Runnable {
    public final NetworkRetryHandler handler;

    public NetworkCheckTask(NetworkRetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        UploadRateConfig.refreshIfNeeded();
    }
}
