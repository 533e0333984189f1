package app.binding.types;

import android.content.Context;

import app.cache.core.common.binding.callback.ScheduleCallback;

/**
 * 启动追踪服务
 */
public interface LaunchTracker {
    void track(Context context, String packageName);

    void schedule(int delay, ScheduleCallback callback);

    void reportResult(boolean success, String message);
}
