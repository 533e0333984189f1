package ad.adapter;

/**
 * 开屏广告管理（热启动开屏）
 */
public class SplashAdManager {
    private static final SplashAdManager INSTANCE = new SplashAdManager();

    public static SplashAdManager getSharedInstance() {
        return INSTANCE;
    }

    public void showSplash() {
    }
}
