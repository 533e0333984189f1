package app.analytics.base.config.fee;

import app.config.AgreementStore;

/**
 * 统计使用时长所跟踪的游戏 Activity
 */
public final class TrackedActivity {
    private static final TrackedActivity INSTANCE = new TrackedActivity();

    public static TrackedActivity getInstance() {
        return INSTANCE;
    }

    /**
     * 游戏主 Activity 的类名（与 Activity.getLocalClassName() 比较）
     */
    public String getTargetClassName() {
        return AgreementStore.getInstance().getTopClassName();
    }
}
