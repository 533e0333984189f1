/*
 * Process-wide singleton holding one AdLoader; the field is null until setConfig runs and can also
 * be read directly.
 */
package app.sdk.core.common.fee;

import app.ads.host.launch.AdLoader;

/**
 * 调试页设置的 SDK 配置
 */
public final class DebugSdkConfig {
    private static final DebugSdkConfig INSTANCE = new DebugSdkConfig();

    public AdLoader config;

    public static DebugSdkConfig getInstance() {
        return INSTANCE;
    }

    public void setConfig(AdLoader config) {
        this.config = config;
    }
}
