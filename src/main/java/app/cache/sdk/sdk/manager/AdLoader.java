package app.cache.sdk.sdk.manager;

/**
 * 游戏 SDK 插件配置的位置（assets 内）
 */
public final class AdLoader {
    public static final String CONFIG_PATH = "game_sdk.cfg";
    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getSharedInstance() {
        return INSTANCE;
    }

    public String getConfigPath() {
        return CONFIG_PATH;
    }
}
