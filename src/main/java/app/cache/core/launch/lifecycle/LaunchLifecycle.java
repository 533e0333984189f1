package app.cache.core.launch.lifecycle;

import android.app.Activity;
import android.content.Intent;

import ad.manager.core.LogUtils;
import app.binding.ServiceHolder;
import app.binding.ServiceBindings;
import app.binding.types.LifecycleListener;
import app.binding.types.StatsService;
import app.startup.base.core.service.lifecycle.LifecycleService;
import app.analytics.base.common.module.lifecycle.AnalyticsHost;

/**
 * 把 Activity 生命周期分发给已注册的服务
 */
public final class LaunchLifecycle {
    private static final String TAG = "LaunchLifecycle";

    private static LifecycleService lifecycleService() {
        ServiceHolder holder = ServiceHolder.instance;
        return holder == null ? null : holder.get(LifecycleService.class);
    }

    private static AnalyticsHost analyticsHost() {
        ServiceHolder holder = ServiceHolder.instance;
        return holder == null ? null : holder.get(AnalyticsHost.class);
    }

    public static void onActivityCreated(Activity activity) {
        LifecycleService service = lifecycleService();
        if (service != null) {
            service.activityOnCreate(activity);
        }
        AnalyticsHost host = analyticsHost();
        if (host != null) {
            host.activityOnCreate(activity);
        }
        LifecycleListener listener = ServiceBindings.lifecycleListener;
        if (listener != null) {
            listener.onActivityCreate(activity);
        }
        StatsService analytics = ServiceBindings.statsService;
        if (analytics != null) {
            analytics.onCreate(activity);
        }
    }

    public static void onActivityResumed(Activity activity) {
        LifecycleService service = lifecycleService();
        if (service != null) {
            service.activityOnResume(activity);
        }
        AnalyticsHost host = analyticsHost();
        if (host != null) {
            host.activityOnResume(activity);
        }
        LifecycleListener listener = ServiceBindings.lifecycleListener;
        if (listener != null) {
            listener.onActivityResume(activity);
        }
        StatsService analytics = ServiceBindings.statsService;
        if (analytics != null) {
            analytics.onResume(activity);
        }
    }

    public static void onActivityPaused(Activity activity) {
        LifecycleService service = lifecycleService();
        if (service != null) {
            service.activityOnPause(activity);
        }
        AnalyticsHost host = analyticsHost();
        if (host != null) {
            host.activityOnPause(activity);
        }
        LifecycleListener listener = ServiceBindings.lifecycleListener;
        if (listener != null) {
            listener.onActivityPause(activity);
        }
        StatsService analytics = ServiceBindings.statsService;
        if (analytics != null) {
            analytics.onPause(activity);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.debug(TAG, activity.getClass().getSimpleName() + " result " + requestCode + "/" + resultCode);
    }

    public static void onActivityNewIntent(Activity activity, Intent intent) {
        LogUtils.debug(TAG, activity.getClass().getSimpleName() + " new intent " + intent);
    }
}
