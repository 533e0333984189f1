/*
 * Mirrors Application and Activity callbacks so a host can forward each of them to one
 * implementation. init and ensureInstance are separate setup hooks, and the interface does not fix
 * their order.
 */
package app.startup.base.core.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * 应用与 Activity 生命周期服务
 */
public interface LifecycleService {
    void applicationAttachBaseContext(Application app, Context context);

    void applicationOnCreate(Application app);

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);

    void activityOnDestroy(Activity activity);

    void init(Context context);

    void ensureInstance();
}
