/*
 * Singleton that relays lifecycle signals to UsageTimer instances held in listeners and passes
 * named events to AppBootstrap. init must run first, since it adds the timer under key 0 and runs
 * AppBootstrap startup. Resume is forwarded only for the activity whose local class name matches
 * TrackedActivity's target, while pause reaches every timer regardless of activity.
 */
package app.analytics.core;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import ad.manager.core.LogUtils;
import ad.manager.core.PreferenceStore;
import app.analytics.base.config.fee.TrackedActivity;
import app.core.data.cache.AppBootstrap;
import app.core.util.common.singleton.BaseSingleton;

public class EventTracker extends BaseSingleton {
    /**
     * Public and keyed by integer; init only ever puts key 0.
     */
    public final HashMap<Integer, UsageTimer> listeners = new HashMap<>();

    public static EventTracker getInstance() {
        return (EventTracker) getInstance(EventTracker.class);
    }

    public void event(String name, HashMap<String, String> properties) {
        AppBootstrap.getInstance().dispatchEvent(name, properties);
    }

    public EventTracker() {
    }

    public void init() {
        // The guard keeps a repeat init from replacing the timer and losing its accumulated
        // counters.
        if (!listeners.containsKey(0)) {
            UsageTimer timer = new UsageTimer();
            timer.init();
            listeners.put(0, timer);
        }
        // Runs on every init call, even when the timer already existed.
        AppBootstrap.getInstance().runStartup();
    }

    private HashMap<String, Integer> adShowCount = new HashMap<>();
    private HashMap<String, Double> adShowValue = new HashMap<>();

    public void onActivityResumed(Activity activity) {
        // TextUtils.equals also accepts null names; any other activity's resume is ignored.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), TrackedActivity.getInstance().getTargetClassName())) {
            if (listeners.size() > 0) {
                LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 84));
                for (UsageTimer timer : listeners.values()) {
                    timer.onResume();
                }
            }

        }
    }

    /**
     * Takes no activity, so pausing any screen makes each timer accumulate its elapsed time.
     */
    public void onActivityPaused() {


        if (listeners.size() > 0) {
            for (UsageTimer timer : listeners.values()) {
                timer.onPause();
            }
        }

    }

    public void setSessionCount(int count) {
        // Overwrites the stored count under a fixed decrypted key.
        PreferenceStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 161), count);

    }

    public void onStart() {
        if (listeners.size() > 0) {
            for (UsageTimer timer : listeners.values()) {
                // UsageTimer.init has an empty body, so this loop changes nothing.
                timer.init();
            }
        }
    }

    public void onStop() {
        if (listeners.size() > 0) {
            for (UsageTimer timer : listeners.values()) {
                // Sets each timer's resumeStamp to now, so the next pause counts time from this
                // call.
                timer.markStart();
            }
        }
    }
}
