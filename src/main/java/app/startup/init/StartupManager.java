/*
 * Runs a one-shot startup sequence on a singleton. init loads each class named in initialized as
 * an Initializer, then reports a finish stage to the listener on the main thread: stage 1 at once,
 * or stage 2 after 5 seconds. The started flag blocks repeat runs until clear resets it, and the
 * first callback delivered consumes finishListener. The class also offers an overlay-permission
 * prompt and an enabled flag.
 */
package app.startup.init;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import app.core.util.common.singleton.BaseSingleton;
import ad.manager.core.LogUtils;
import ad.manager.core.MainThread;
import app.ads.host.launch.AdController;

public class StartupManager extends BaseSingleton {
    /**
     * Static, so every instance shares it and it survives clear(); it holds fully qualified class
     * names.
     */
    public static final List<String> initialized = new ArrayList<>();
    public final List<Initializer> initializers = new ArrayList<>();
    public boolean started = false;
    public FinishListener finishListener = null;
    public boolean enabled = true;

    static {
        Base64DecryptUtils.decrypt(new byte[]{},
                80);
    }

    public static StartupManager getInstance() {
        return (StartupManager) getInstance(StartupManager.class);
    }

    /**
     * 初始化启动管理器
     * 加载并初始化所有 Initializer，然后分发结果
     *
     */
    public void init() {
        if (started) {
            return;
        }
        // Set before loading, so a repeated or reentrant call returns early.
        started = true;

        loadAll();
        // Example: with two names listed, stage 2 is dispatched five seconds later; with none,
        // stage 1 is posted right away.
        if (initialized.size() > 0) {
            scheduleRetry();
        } else {
            dispatchResult(1);
        }
    }

    /**
     * 延迟 5 秒后分发阶段 2 的结果
     */
    public void scheduleRetry() {
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                dispatchResult(2);
            }
        }, 5000L);
    }

    // 记录阶段后在主线程回调监听器，监听器只回调一次
    public void dispatchResult(final int stage) {
        String message = HexDecryptUtils.decrypt(new byte[]{}, 103) + stage;
        LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 12), message);
        // With no listener set, nothing is posted and this stage result is lost.
        if (finishListener != null) {
            if (stage == 2) {
                LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 140),
                        HexDecryptUtils.decrypt(new byte[]{}, 248));
            }
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable and set to null after use, so two queued
                    // dispatches call onFinish only once.
                    if (finishListener != null) {
                        finishListener.onFinish();
                        finishListener = null;
                    }
                }
            });
        }
    }

    /**
     * 设置启动完成监听器
     *
     * @param listener 监听器
     */
    public void setFinishListener(final FinishListener listener) {
        finishListener = listener;
    }


    /**
     * 加载并初始化所有 Initializer
     */
    public final void loadAll() {
        for (String item : initialized) {
            loadInitializer(item);
        }
    }

    /**
     * 加载 Initializer 实例
     */
    public final boolean loadInitializer(String className) {
        if (className == null) {
            return false;
        }
        try {
            Class<?> clazz = Class.forName(className);
            if (Initializer.class.isAssignableFrom(clazz)) {
                Initializer initializer = (Initializer) clazz.newInstance();
                boolean result = initializer.init(AdController.getInstance().getApplication());
                if (result) {
                    initializers.add(initializer);
                }
                // Returns true when the class was created and run, even if its init returned
                // false.
                return true;
            }
        } catch (Exception e) {
            // A missing class or a failed constructor is printed and yields false, so loadAll goes
            // on to the next name.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 悬浮入口开关
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 未授权时打开悬浮窗权限设置
     */
    public void requestOverlay() {
        Context context = AdController.getInstance().getContext();
        // canDrawOverlays exists from API 23 (M) onward; below that, nothing is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            // FLAG_ACTIVITY_NEW_TASK lets the settings screen start from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 清除已加载的 Initializer，可重新 init
     */
    public void clear() {
        // finishListener and the static name list are left unchanged.
        initializers.clear();
        started = false;
    }

    public interface StartupStage {
    }

    /**
     * 启动完成监听器
     */
    public interface FinishListener {
        void onFinish();
    }
}
