package app.analytics.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.analytics.base.common.module.lifecycle.AnalyticsHost;
import app.core.core.AdLoader;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsHost {

    @Override
    public void init(Context context) {
        AdLoader.getInstance().init();
    }

    @Override
    public void activityOnResume(Activity activity) {
        AdLoader.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        AdLoader.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AdLoader.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AdLoader.getInstance().activityOnPause(activity);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        AdLoader.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void preload() {
        AdLoader.getInstance();
    }

    @Override
    public void applicationOnCreate(Application application) {
        AdLoader.getInstance().applicationOnCreate(application);
    }
}
