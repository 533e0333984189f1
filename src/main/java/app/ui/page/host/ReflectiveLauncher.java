package app.ui.page.host;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import ad.manager.core.LogUtils;
import app.core.util.util.settings.SettingsFacade;

/**
 * 记录游戏 Activity，按配置反射打开调试面板
 */
public final class ReflectiveLauncher {
    public static final String KEY_DEBUG_CLASS = "debug_class";
    public static final String KEY_DEBUG_METHOD = "debug_method";
    private static final ReflectiveLauncher INSTANCE = new ReflectiveLauncher();

    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ReflectiveLauncher getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void invokeActivityMethod() {
        Activity current = activity.get();
        String className = SettingsFacade.getInstance().getConfigValue(KEY_DEBUG_CLASS);
        if (current == null || className.isEmpty()) {
            return;
        }
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(SettingsFacade.getInstance().getConfigValue(KEY_DEBUG_METHOD, "show"), Activity.class);
            method.invoke(clazz.newInstance(), current);
        } catch (Exception e) {
            LogUtils.debug("ReflectiveLauncher", e.toString());
        }
    }
}
