/*
 * Adapts the SplashService contract onto the StartupManager singleton: init starts the startup
 * sequence, and registerFinishCallback wraps the caller's FinishCallback in a FinishListener.
 * Register the callback before a result is dispatched, because a listener set afterwards is not
 * called for a dispatch that already happened.
 */
package app.startup.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import callback.FinishCallback;
import app.startup.base.core.service.splash.SplashService;

/**

 * 启动页服务实现

 */

@ServiceImpl

public class SplashServiceImpl implements SplashService {

    @Override
    public void init(final Context context) {
        StartupManager.getInstance().init();
    }

    @Override
    public void registerFinishCallback(final FinishCallback callback) {
        StartupManager.getInstance().setFinishListener(new StartupManager.FinishListener() {
            @Override
            public void onFinish() {
                // The null check lets a null callback be registered; the listener still fires and
                // clears itself.
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }


    @Override
    public void applicationOnCreate(final Application app) {
    }
}
