package com.xiaomi.onetrack.storage2;

/**
 * Refreshes the upload-rate config off the caller's thread.
 */
public class RefreshTask implements Runnable {
    @Override
    public void run() {
        UploadRateConfig.refreshIfNeeded();
    }
}
