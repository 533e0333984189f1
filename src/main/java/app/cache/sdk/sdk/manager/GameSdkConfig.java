/*
 * Gives the fixed, assets-relative name of the game SDK config file through one shared instance;
 * the same name is also public as a constant.
 */
package app.cache.sdk.sdk.manager;

/**
 * 游戏 SDK 插件配置的位置（assets 内）
 */
public final class GameSdkConfig {
    public static final String CONFIG_PATH = "game_sdk.cfg";
    private static final GameSdkConfig INSTANCE = new GameSdkConfig();

    public static GameSdkConfig getSharedInstance() {
        return INSTANCE;
    }

    public String getConfigPath() {
        return CONFIG_PATH;
    }
}
