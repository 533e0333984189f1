package app.binding.types;

import android.app.Activity;
import android.content.Context;

/**
 * Activity 生命周期监听服务
 */
public interface LifecycleListener {
    void warmUp();

    void init(Context context);

    void onActivityCreate(Activity context);

    void onActivityPause(Activity context);

    void onActivityResume(Activity context);
}
