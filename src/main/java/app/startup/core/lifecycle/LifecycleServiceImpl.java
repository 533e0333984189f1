/*
 * Forwards each application and activity lifecycle callback of the LifecycleService contract to
 * the shared SplashAdManager instance, so that manager sees the host's attach, create, resume,
 * pause and destroy events. The class keeps no state of its own, and every call goes through
 * getSharedInstance().
 */
package app.startup.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import ad.adapter.SplashAdManager;
import app.startup.base.core.service.lifecycle.LifecycleService;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleService {

    @Override
    public void applicationAttachBaseContext(final Application app, final Context context) {
        SplashAdManager.getSharedInstance().applicationAttachBaseContext(app, context);
    }

    @Override
    public void applicationOnCreate(final Application app) {
        SplashAdManager.getSharedInstance().applicationOnCreate(app);
    }

    @Override
    public void activityOnCreate(final Activity activity) {
        SplashAdManager.getSharedInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnResume(final Activity activity) {
        SplashAdManager.getSharedInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnPause(final Activity activity) {
        SplashAdManager.getSharedInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnDestroy(final Activity activity) {
        // Destroy maps to handleActivityDestroy, not to a method named like the callback.
        SplashAdManager.getSharedInstance().handleActivityDestroy(activity);
    }

    /**
     * The passed Context is not forwarded, because the manager's init takes no arguments.
     */
    @Override
    public void init(final Context context) {
        // 初始化广告管理器
        SplashAdManager.getSharedInstance().init();
    }

    @Override
    public void ensureInstance() {
        // Called only to create the shared instance; the returned reference is discarded.
        SplashAdManager.getSharedInstance();
    }
}
