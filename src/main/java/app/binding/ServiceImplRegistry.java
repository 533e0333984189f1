package app.binding;

import android.util.SparseArray;

import java.util.HashMap;

import app.service.DefaultService;
import app.startup.base.core.service.lifecycle.LifecycleService;
import app.startup.base.core.service.splash.SplashService;
import app.startup.core.lifecycle.LifecycleServiceImpl;
import app.startup.init.SplashServiceImpl;
import app.binding.types.ModuleService;
import app.binding.types.StatsService;
import app.analytics.base.common.module.lifecycle.AnalyticsHost;

/**
 * @ServiceImpl 服务的注册表（其余注册表之外的服务）
 */
public final class ServiceImplRegistry implements InstanceRegistry {

    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    private static void register(Class type, Object service) {
        SparseArray<Object> list = new SparseArray<>();
        list.put(0, service);
        services.put(type, list);
    }

    static {
        register(SplashService.class, new SplashServiceImpl());
        register(ModuleService.class, new DefaultService());
        register(LifecycleService.class, new LifecycleServiceImpl());
        register(StatsService.class, new app.sdk.analytics.AnalyticsServiceImpl());
        register(AnalyticsHost.class, new app.analytics.core.AnalyticsServiceImpl());
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return services;
    }
}
