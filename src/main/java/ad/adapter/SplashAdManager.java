/*
 * Drives hot-start splash ads by forwarding Application and Activity lifecycle calls to the ad
 * source held by AdManager and by tracking time spent in the background. The attach, application
 * create and activity create entry points call init first, so a MediationAdSource exists before
 * they use it; resume, pause and destroy skip the call when no source is set. activityOnPause
 * records the pause time, showSplash opens the first splash position when the app was away long
 * enough, and loadSplash clears that state and posts an event naming the finished position.
 * pausedAt and showing are the state these calls share.
 */
package ad.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import ad.manager.core.AssetFileReader;
import ad.manager.core.LogUtils;
import app.ad.fullscreen.SplashAdHelper;
import app.ad.fullscreen.MediationAdSource;
import app.ads.report.AdReporter;
import app.cache.entry.EventPayload;

/**
 * 开屏广告管理（热启动开屏）：应用启动时建立广告层，应用从后台回到前台时再打开开屏广告位
 */
public class SplashAdManager {
    private static final String TAG = "SplashAdManager";
    private static final SplashAdManager INSTANCE = new SplashAdManager();
    /** 在后台至少这么久（毫秒）才在回到前台时打开热启动开屏 */
    public static final long HOT_SPLASH_INTERVAL = 5000L;

    /**
     * Elapsed-realtime of the last pause taken while no splash was showing. A value of 0 means no
     * return is pending, and showSplash resets it to 0 after one check.
     */
    private long pausedAt;
    /**
     * True while an opened splash is on screen. It is set from openAd's result and cleared only by
     * loadSplash.
     */
    private boolean showing;

    public static SplashAdManager getSharedInstance() {
        return INSTANCE;
    }

    /**
     * 建立广告层：聚合 SDK 的平台适配器
     */
    public void init() {
        AdManager manager = AdManager.getInstance();
        // The mediation source is installed only once; later calls keep whatever source is already
        // set.
        if (manager.getAdSource() == null) {
            manager.setAdSource(new MediationAdSource());
        }
    }

    public void applicationAttachBaseContext(Application app, Context context) {
        init();
        AdManager.getInstance().getAdSource().applicationAttachBaseContext(app, context);
    }

    public void applicationOnCreate(Application app) {
        init();
        AdReporter.initialize();
        // Position configs are loaded here, before the source's onCreate and before
        // activityOnCreate calls checkAds.
        AdManager.getInstance().loadConfigs(AssetFileReader.readAssetText(AdManager.POSITIONS_ASSET, app));
        AdManager.getInstance().getAdSource().applicationOnCreate(app);
    }

    public void activityOnCreate(Activity activity) {
        init();
        AdManager.getInstance().getAdSource().init(activity);
        AdManager.getInstance().checkAds();
    }

    public void activityOnResume(Activity activity) {
        if (AdManager.getInstance().getAdSource() != null) {
            AdManager.getInstance().getAdSource().onResume();
        }
    }

    public void activityOnPause(Activity activity) {
        // Pauses caused by the splash itself are not recorded, so closing a splash does not
        // immediately arm another one.
        if (!showing) {
            pausedAt = SystemClock.elapsedRealtime();
        }
        if (AdManager.getInstance().getAdSource() != null) {
            AdManager.getInstance().getAdSource().onPause();
        }
    }

    public void handleActivityDestroy(Activity activity) {
        if (AdManager.getInstance().getAdSource() != null) {
            AdManager.getInstance().getAdSource().onDestroy();
        }
    }

    /**
     * 窗口获得焦点：从后台回来足够久时打开第一个开屏广告位
     */
    public void showSplash() {
        if (pausedAt == 0 || showing) {
            return;
        }
        long away = SystemClock.elapsedRealtime() - pausedAt;
        // The pause is cleared before the interval check, so each focus gain uses it up. For
        // example, 3000 ms away is below 5000, so no splash opens, and a later focus gain returns
        // early because pausedAt is 0.
        pausedAt = 0;
        if (away < HOT_SPLASH_INTERVAL) {
            return;
        }
        AdConfig config = findSplash(null);
        if (config == null) {
            LogUtils.debug(TAG, "no splash position");
            return;
        }
        // If openAd returns false, showing stays false and the next pause can arm another attempt.
        showing = AdManager.getInstance().openAd(config.getName());
    }

    /**
     * 开屏结束（SplashAdHelper.dismiss）：告诉游戏打开的开屏广告位已结束，准备下一次热启动开屏
     */
    public void loadSplash(String slotId) {
        showing = false;
        pausedAt = 0;
        // The config held by SplashAdHelper is used when its slot id matches; otherwise the splash
        // positions are searched by slot id.
        AdConfig config = SplashAdHelper.getInstance().baseContextAttached;
        if (config == null || !TextUtils.equals(slotId, config.getSlotId())) {
            config = findSplash(slotId);
        }
        // When no config matches, the slot id itself is reported as the name, with the generic
        // splash type.
        String name = config != null ? config.getName() : slotId;
        String type = config != null ? config.getType() : AdConfig.SPLASH;
        EventBus.getDefault().post(new EventPayload(25, name, type));
    }

    private AdConfig findSplash(String slotId) {
        for (String name : AdManager.getInstance().getConfigNames()) {
            AdConfig config = AdManager.getInstance().getConfig(name);
            // A null slotId accepts the first splash config in getConfigNames order; otherwise the
            // slot ids must be equal.
            if (AdConfig.SPLASH == config.getType() && (slotId == null || slotId.equals(config.getSlotId()))) {
                return config;
            }
        }
        return null;
    }
}
