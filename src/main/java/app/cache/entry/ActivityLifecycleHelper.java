/*
 * Forwards a host activity's lifecycle callbacks into its own LifecycleRegistry, so observers of
 * getLifecycle see the activity's states, and relays several of them to LaunchLifecycle. On create
 * it reports to StatReporter and asks AgreementStore to show its prompt if needed. Deep-link
 * parameters are gathered from intent extras and the URI query string on each resume and each new
 * intent, and are handed to GameManager. Focus changes and back presses are passed on to
 * SplashAdManager and GameManager. The registry's state follows whichever event was handled last,
 * so callers must invoke the on* methods in the activity's own order.
 */
package app.cache.entry;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import ad.adapter.SplashAdManager;
import ad.manager.core.LogUtils;
import app.config.AgreementStore;
import app.cache.core.launch.lifecycle.LaunchLifecycle;
import app.ads.host.launch.StatReporter;

public class ActivityLifecycleHelper {
    /**
     * Built with the given owner; getLifecycle returns this same registry, so observers attached
     * there receive the events fired by the on* methods.
     */
    public LifecycleRegistry registry;

    public ActivityLifecycleHelper(LifecycleOwner owner) {
        registry = new LifecycleRegistry(owner);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        LaunchLifecycle.onActivityPaused(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LaunchLifecycle.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * Parses the new intent directly, because activity.getIntent() in onResume keeps returning the
     * earlier intent unless the activity calls setIntent.
     */
    public void onNewIntent(Activity activity, Intent intent) {
        LaunchLifecycle.onActivityNewIntent(activity, intent);

        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 176) + intent);

        // 处理深链
        handleDeeplink(intent);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 194));
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        LaunchLifecycle.onActivityCreated(activity);

        StatReporter.reportLevel(4);

        AgreementStore.getInstance().showIfNeeded(activity);
    }

    public void onWindowFocusChanged(boolean isShowAd) {
        // The splash is shown only when isShowAd is true and the hide flag is anything but 1. For
        // example, flag 0 with isShowAd true shows it, and flag 1 suppresses it either way.
        int flag = GameManager.getInstance().getHideAdFlag();
        if(isShowAd && flag != 1){
            SplashAdManager.getSharedInstance().showSplash();
        }
    }

    /**
     * 处理深链
     */
    public final void handleDeeplink(Intent intent) {
        // Only intents explicitly addressed to a component whose class name contains
        // AgreementStore's splash class name are parsed; implicit intents with no component stop
        // here.
        if (intent == null) return;

        ComponentName cn = intent.getComponent();
        if (cn == null || !cn.getClassName().contains(AgreementStore.getInstance().getSplashClassName())) {
            return;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        // Every value is stored as a string. String, Long, Integer and Boolean extras are read
        // with their typed getters, and anything else goes through String.valueOf, so an int extra
        // 3 becomes "3". Keys with null values are skipped.
        HashMap<String, String> params = new HashMap<>();
        for (String key : extras.keySet()) {
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 116) + key + HexDecryptUtils.decrypt(new byte[]{}, 126) + extras.get(key));
            Object obj = extras.get(key);
            if (obj == null) continue;
            if (obj instanceof String) {
                params.put(key, extras.getString(key));
            } else if (obj instanceof Long) {
                params.put(key, String.valueOf(extras.getLong(key)));
            } else if (obj instanceof Integer) {
                params.put(key, String.valueOf(extras.getInt(key)));
            } else if (obj instanceof Boolean) {
                params.put(key, String.valueOf(extras.getBoolean(key)));
            } else {
                params.put(key, String.valueOf(extras.get(key)));
            }
        }

        // Query parameters are added after the extras, so a query key that also exists as an extra
        // overwrites it: extra id=5 with ?id=7 leaves "7". For a repeated query key, only its
        // first value is kept.
        Uri uri = intent.getData();
        if (uri != null) {
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                params.put(key, value);
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 177) + key + HexDecryptUtils.decrypt(new byte[]{}, 216) + value);
            }
        }

        // setDeeplinkParams is not called when neither extras nor query gave any entry.
        if (params.size() > 0) {
            GameManager.getInstance().setDeeplinkParams(params);
        }
    }

    public void release() {
    }

    public void onBackPressed() {
        GameManager.getInstance().openExitGame();
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        LaunchLifecycle.onActivityResumed(activity);

        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 147));
        // Runs on every resume, so the same intent's parameters are handed over again each time
        // the activity returns to the foreground.
        handleDeeplink(activity.getIntent());
    }
}
