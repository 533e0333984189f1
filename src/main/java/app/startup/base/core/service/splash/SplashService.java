/*
 * Setup hooks for the splash flow; SplashActivity registers its FinishCallback first and then
 * calls init.
 */
package app.startup.base.core.service.splash;

import android.app.Application;
import android.content.Context;

import callback.FinishCallback;

/**
 * 启动页服务
 */
public interface SplashService {
    void init(Context context);

    void registerFinishCallback(FinishCallback callback);

    void applicationOnCreate(Application app);
}
