package app.cache.core.common.binding.callback;

/**
 * 启动追踪的定时回调
 */
public interface ScheduleCallback {
}
