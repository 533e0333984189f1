/*
 * Adapts the AnalyticsHost lifecycle interface onto the AnalyticsPluginManager singleton, and does
 * not extend AnalyticsService. Each callback forwards its arguments unchanged to the manager
 * method of the same name, so all state lives in the manager and this class keeps none.
 */
package app.analytics.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.analytics.base.common.module.lifecycle.AnalyticsHost;
import app.core.core.AnalyticsPluginManager;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsHost {

    @Override
    public void init(Context context) {
        // The context argument is not passed on, because the manager's init takes no arguments.
        AnalyticsPluginManager.getInstance().init();
    }

    @Override
    public void activityOnResume(Activity activity) {
        AnalyticsPluginManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        AnalyticsPluginManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AnalyticsPluginManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AnalyticsPluginManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        // Android calls attachBaseContext before Application.onCreate, so this forwarding runs
        // ahead of applicationOnCreate below.
        AnalyticsPluginManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void preload() {
        // Only fetches the singleton, so whatever getInstance does on first use happens here
        // without init or any lifecycle call.
        AnalyticsPluginManager.getInstance();
    }

    @Override
    public void applicationOnCreate(Application application) {
        AnalyticsPluginManager.getInstance().applicationOnCreate(application);
    }
}
