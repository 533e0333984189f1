/*
 * Process-wide holder of the Application, a base Context and a weak reference to the latest
 * created or resumed Activity. It keeps that reference current by registering itself for activity
 * lifecycle callbacks. It also keeps the last privacy-agreement result and replays it to listeners
 * added later. A debug config drives two switches with opposite defaults when the config is unset.
 * The splash and native agents read their activity and application through getInstance.
 */
package app.ads.host.launch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.model.CacheRecord;

/**
 * 全局上下文与当前 Activity 记录
 */
public final class AdController implements Application.ActivityLifecycleCallbacks {
    private static final AdController INSTANCE = new AdController();

    private Application application;
    /**
     * Base context from attach; register replaces it with the application context, and getContext
     * falls back to the application while it is null.
     */
    private Context context;
    /**
     * Weak so a finished activity is not kept alive; it starts empty, so getTopActivity returns
     * null before any activity is created.
     */
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private AdLoader config;

    /** 规则校验开关（SessionTracker），默认开启 */
    public volatile boolean enabled = true;
    /** 缓存配置中的规则管道（SessionTracker 逐条校验） */
    public final CopyOnWriteArrayList<CacheRecord> adFactory = new CopyOnWriteArrayList<>();

    public static AdController getInstance() {
        return INSTANCE;
    }

    /** Splash/environment flags in memory (app.util.ProcessUtils asks): nothing in the tree holds them, so null and
     *  ProcessUtils reads the files-dir XML. */
    public app.config.XmlMapParser getSplashConfig() {
        return null;
    }

    /**
     * 隐私协议结果监听（结果到来后添加的监听立即收到最近一次结果）
     */
    public interface ResultListener {
        void onResult(int result);
    }

    private final CopyOnWriteArrayList<ResultListener> resultListeners = new CopyOnWriteArrayList<>();
    /**
     * Null until the first dispatchResult; volatile so addResultListener on another thread sees
     * the latest value.
     */
    private volatile Integer lastResult;

    public void addResultListener(ResultListener listener) {
        // addIfAbsent stops a listener from being registered twice, but the replay below still
        // runs for a listener that is added again.
        resultListeners.addIfAbsent(listener);
        // Read once into a local so the null check and the callback use the same value.
        Integer result = lastResult;
        if (result != null) {
            listener.onResult(result);
        }
    }

    public void dispatchResult(int result) {
        // Stored before dispatching, so a listener added while the loop runs is replayed the new
        // result.
        lastResult = result;
        for (ResultListener listener : resultListeners) {
            listener.onResult(result);
        }
    }

    public void attach(Application app, Context base) {
        application = app;
        context = base;
    }

    public void register(Application app) {
        application = app;
        context = app.getApplicationContext();
        // Unregistering first keeps repeated register calls from adding this object as a lifecycle
        // callback twice.
        app.unregisterActivityLifecycleCallbacks(this);
        app.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return context != null ? context : application;
    }

    public Activity getTopActivity() {
        return topActivity.get();
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    /**
     * 调试页设置的 SDK 配置
     */
    public void applyConfig(AdLoader config) {
        this.config = config;
    }

    /**
     * 调试开关：未设置配置时关闭
     */
    public boolean getPrimaryStatus() {
        return config != null && config.isDebugEnabled();
    }

    /**
     * 远程配置开关：未设置配置时打开
     */
    public boolean getSecondaryStatus() {
        return config == null || config.isRemoteEnabled();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Both create and resume set the top activity, so the most recent of the two wins; start,
        // pause and stop leave it unchanged.
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the one held, so destroying a background
        // activity keeps the current reference.
        if (topActivity.get() == activity) {
            topActivity.clear();
        }
    }
}
