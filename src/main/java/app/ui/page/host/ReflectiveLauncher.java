package app.ui.page.host;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import ad.manager.core.LogUtils;
import app.core.util.util.settings.SettingsFacade;

/**
 * 记录游戏 Activity，按配置反射打开调试面板（与 GameActivity.test() 读同一组配置）
 */
public final class ReflectiveLauncher {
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
        String className = SettingsFacade.getInstance().getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 151));
        if (current == null || className.isEmpty()) {
            return;
        }
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(SettingsFacade.getInstance().getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 165)), Activity.class);
            method.invoke(clazz.newInstance(), current);
        } catch (Exception e) {
            LogUtils.debug("ReflectiveLauncher", e.toString());
        }
    }
}
