package com.xiaomi.onetrack.storage2;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the newer cloud config the server announced for one key, then lets it be announced again.
 */
public class ResponseApplyTask implements Runnable {
    public final ConfigManager.ConfigHandler handler;
    public final String name;

    public ResponseApplyTask(ConfigManager.ConfigHandler handler, String name) {
        this.handler = handler;
        this.name = name;
    }

    @Override
    public void run() {
        List<String> keys = new ArrayList<>();
        keys.add(name);
        ConfigManager.upload(keys);
        ConfigManager.getSwitches().remove(name);
    }
}
