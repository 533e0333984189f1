/*
 * Forwards a refresh request through one shared instance to whatever refreshable service is bound
 * in ServiceBindings at call time, and does nothing while none is bound.
 */
package app.cache.manager.sdk;

import app.binding.ServiceBindings;
import app.sdk.core.internal.binding.types.RefreshableService;

/**
 * 定时刷新已注册的可刷新服务
 */
public final class RefreshManager {
    private static final RefreshManager INSTANCE = new RefreshManager();

    public static RefreshManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        RefreshableService source = ServiceBindings.refreshable;
        if (source != null) {
            source.refresh();
        }
    }
}
