/*
 * Keeps the last activity passed to setActivity in a weak reference and, when asked, loads a class
 * named in SDK settings, creates it with its no-arg constructor and calls a public method that
 * takes that activity. setActivity must run first; before it, or once the activity has been
 * collected, invokeActivityMethod returns without doing anything. Any failure in loading, lookup
 * or the call itself is caught and only logged, so the caller gets no signal.
 */
package app.ui.page.host;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import ad.manager.core.LogUtils;
import app.core.util.util.settings.SettingsFacade;

/**
 * 记录游戏 Activity，按配置反射打开调试面板（GameActivity 的右上角入口与 showYXDebugDialog 共用）
 */
public final class ReflectiveLauncher {
    private static final String TAG = "ReflectiveLauncher";
    private static final ReflectiveLauncher INSTANCE = new ReflectiveLauncher();

    /**
     * Weak so a finished activity can still be garbage-collected; it starts empty, so get()
     * returns null until setActivity runs.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ReflectiveLauncher getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** The debug panel: the configured class's method (default name when none is set) called with the activity. */
    public void invokeActivityMethod() {
        Activity current = activity.get();
        if (current == null) {
            return;
        }
        LogUtils.debugMessage(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 106));
        String classPath = SettingsFacade.getInstance().getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 151));
        LogUtils.debugMessage(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 47) + classPath);
        try {
            // A null or unknown class path throws here and ends in the catch below.
            Class<?> clazz = Class.forName(classPath);
            String findMethod = SettingsFacade.getInstance().getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 165));
            // Covers both a null and an empty setting.
            if (TextUtils.isEmpty(findMethod)) {
                findMethod = Base64DecryptUtils.decrypt(new byte[]{}, 169);
            }
            // getMethod finds only public methods, and only one whose single parameter is exactly
            // Activity.
            Method method = clazz.getMethod(findMethod, Activity.class);
            // A new instance is made on every call, so the target class keeps no state between
            // calls.
            method.invoke(clazz.newInstance(), current);
        } catch (Exception e) {
            LogUtils.debugMessage(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 225) + e.toString());
        }
    }
}
