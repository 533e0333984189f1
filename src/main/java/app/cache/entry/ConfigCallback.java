/*
 * Lazily created singleton that starts launch tracking through ServiceBindings.launchTracker and
 * forwards a success flag and message to it. When no tracker is bound, start only logs a debug
 * message and notifyResult does nothing.
 */
package app.cache.entry;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.binding.ServiceBindings;
import app.cache.core.common.binding.callback.ScheduleCallback;
import app.binding.types.LaunchTracker;
import ad.manager.core.LogUtils;

public class ConfigCallback {
    public static ConfigCallback instance;
    /**
     * Passed to the tracker's schedule call in start; it is 100 unless changed before start runs.
     */
    public int delay = 100;
    public String activeStartTime = null;

    public ConfigCallback() {
        Base64DecryptUtils.decrypt(new byte[]{}, 240);
    }

    public static ConfigCallback getInstance() {
        if (instance == null){
            instance = new ConfigCallback();
        }
        return instance;
    }

    public void start(Context context, String packageName){
        LaunchTracker tracker = ServiceBindings.launchTracker;
        if (tracker != null){
            // track is called before schedule, and the callback given to schedule has an empty
            // body.
            tracker.track(context, packageName);
            ServiceBindings.launchTracker.schedule(delay, new ScheduleCallback() {});
        } else {
            LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 206));
        }
    }

    public String getActiveStartTime(){
        return this.activeStartTime;
    }

    public void notifyResult(boolean success, String message){
        LaunchTracker tracker = ServiceBindings.launchTracker;
        if (tracker != null){
            tracker.reportResult(success, message);
        }
    }

    public void setCallback(Callback callback){

    }

    public interface Callback{

    }
}
