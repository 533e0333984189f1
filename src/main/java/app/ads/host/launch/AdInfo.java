/*
 * Static entry points the host Application calls from attachBaseContext and onCreate. Each one
 * first records the app in AdController, then forwards the same lifecycle step to the bound
 * lifecycle, stats and analytics services, skipping any that are null. onCreate also initializes
 * both preference stores before those services run. It starts analytics at once if the privacy
 * agreement is already accepted, and otherwise whenever a later agreement result finds it
 * accepted.
 */
package app.ads.host.launch;

import android.app.Application;
import android.content.Context;

import ad.manager.core.PreferenceStore;
import ad.manager.core.PrefsStore;
import app.config.AgreementStore;
import app.core.core.AnalyticsPluginManager;
import app.analytics.base.common.module.lifecycle.AnalyticsHost;
import app.binding.ServiceHolder;
import app.binding.ServiceBindings;
import app.binding.types.LifecycleListener;
import app.binding.types.StatsService;
import app.startup.base.core.service.lifecycle.LifecycleService;
import app.startup.base.core.service.splash.SplashService;

/**
 * SDK 入口：Application 的 attachBaseContext 与 onCreate
 */
public final class AdInfo {

    public static void attachContext(Application app, Context base) {
        AdController.getInstance().attach(app, base);
        // ServiceHolder.init is also called in onAppCreate and startAnalytics; each holder is used
        // only for the lookups that follow it.
        ServiceHolder holder = ServiceHolder.init();
        LifecycleService lifecycle = holder.get(LifecycleService.class);
        if (lifecycle != null) {
            lifecycle.applicationAttachBaseContext(app, base);
        }
        StatsService analytics = ServiceBindings.statsService;
        if (analytics != null) {
            analytics.applicationAttachBaseContext(app, base);
        }
        AnalyticsHost analyticsHost = holder.get(AnalyticsHost.class);
        if (analyticsHost != null) {
            analyticsHost.applicationAttachBaseContext(app, base);
        }
    }

    public static void onAppCreate(Application app) {
        // Registering first makes the application, context and activity tracking available to the
        // services started below.
        AdController.getInstance().register(app);
        PreferenceStore.init(app);
        PrefsStore.init(app);
        ServiceHolder holder = ServiceHolder.init();
        SplashService splash = holder.get(SplashService.class);
        if (splash != null) {
            splash.applicationOnCreate(app);
        }
        LifecycleService lifecycle = holder.get(LifecycleService.class);
        if (lifecycle != null) {
            lifecycle.applicationOnCreate(app);
        }
        StatsService analytics = ServiceBindings.statsService;
        if (analytics != null) {
            analytics.applicationOnCreate(app);
        }
        AnalyticsHost analyticsHost = holder.get(AnalyticsHost.class);
        if (analyticsHost != null) {
            analyticsHost.applicationOnCreate(app);
        }
        AnalyticsPluginManager.getInstance().applicationOnCreate(app);
        if (AgreementStore.getInstance().isAgreed()) {
            startAnalytics(app);
        } else {
            // 同意隐私协议后再初始化统计 SDK
            AdController.getInstance().addResultListener(new AdController.ResultListener() {
                @Override
                public void onResult(int result) {
                    if (AgreementStore.getInstance().isAgreed()) {
                        startAnalytics(app);
                    }
                }
            });
        }
        // The lifecycle listener is initialized last, after analytics may already have started.
        LifecycleListener listener = ServiceBindings.lifecycleListener;
        if (listener != null) {
            listener.init(app);
        }
    }

    /**
     * 统计 SDK 的初始化（隐私协议同意后）
     */
    public static void startAnalytics(Context context) {
        // Same null-tolerant order as onCreate: the stats service, then the analytics host, then
        // the plugin manager, which is always called.
        StatsService analytics = ServiceBindings.statsService;
        if (analytics != null) {
            analytics.init(context);
        }
        ServiceHolder holder = ServiceHolder.init();
        AnalyticsHost analyticsHost = holder.get(AnalyticsHost.class);
        if (analyticsHost != null) {
            analyticsHost.init(context);
        }
        AnalyticsPluginManager.getInstance().init();
    }
}
