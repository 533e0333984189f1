/*
 * Forwards application and activity lifecycle events to the SocialManager singleton: warmUp only
 * fetches the instance, init calls its init, and each activity hook passes the Activity to the
 * matching handler.
 */
package app.callback2;

import android.app.Activity;
import android.content.Context;

import com.torletor.agent.SocialManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.binding.types.LifecycleListener;

@ServiceImpl
public class AppLifecycleImpl implements LifecycleListener {

    @Override
    public void warmUp() {
        SocialManager.getInstance();
    }

    @Override
    public void init(Context context) {
        // The Context argument is not passed on, because SocialManager's init takes no arguments.
        SocialManager.getInstance().init();
    }

    @Override
    public void onActivityCreate(Activity context) {
        SocialManager.getInstance().activityOnCreate(context);
    }

    @Override
    public void onActivityPause(Activity context) {
        SocialManager.getInstance().activityOnPause(context);
    }

    @Override
    public void onActivityResume(Activity context) {
        SocialManager.getInstance().activityOnResume(context);
    }
}
