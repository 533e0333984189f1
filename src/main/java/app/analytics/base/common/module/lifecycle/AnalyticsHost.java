package app.analytics.base.common.module.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * 统计插件宿主服务：应用与 Activity 生命周期
 */
public interface AnalyticsHost {
    void init(Context context);

    void activityOnResume(Activity activity);

    void activityOnDestroy(Activity activity);

    void activityOnCreate(Activity activity);

    void activityOnPause(Activity activity);

    void applicationAttachBaseContext(Application application, Context context);

    void preload();

    void applicationOnCreate(Application application);
}
