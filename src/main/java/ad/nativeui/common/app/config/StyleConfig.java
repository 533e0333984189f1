/*
 * Holds one shared style setting. Nothing here assigns closeStyle, so getCloseStyle returns the
 * default 0.
 */
package ad.nativeui.common.app.config;

/**
 * 原生广告视图的样式设置：关闭按钮样式 0 为角标，其余为按钮
 */
public final class StyleConfig {
    private static final StyleConfig INSTANCE = new StyleConfig();
    private int closeStyle;

    public static StyleConfig getInstance() {
        return INSTANCE;
    }

    public int getCloseStyle() {
        return closeStyle;
    }
}
