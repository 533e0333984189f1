package app.sdk.core.common.fee;

import app.ads.host.launch.AdLoader;

/**
 * 调试页设置的 SDK 配置
 */
public final class FeeInfo {
    private static final FeeInfo INSTANCE = new FeeInfo();

    public AdLoader config;

    public static FeeInfo getInstance() {
        return INSTANCE;
    }

    public void setConfig(AdLoader config) {
        this.config = config;
    }
}
