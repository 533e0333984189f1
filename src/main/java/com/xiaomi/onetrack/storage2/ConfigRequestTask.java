package com.xiaomi.onetrack.storage2;

/**
 * Asks the cloud config for one key if its cached copy is missing or stale.
 */
public class ConfigRequestTask implements Runnable {
    public final String key;

    public ConfigRequestTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        ConfigManager.uploadIfDue(key);
    }
}
