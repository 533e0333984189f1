/*
 * Services implement a no-argument refresh; callers decide when to invoke it.
 */
package app.sdk.core.internal.binding.types;

/**
 * 需要在旋转和定时时刷新的服务
 */
public interface RefreshableService {
    void refresh();
}
