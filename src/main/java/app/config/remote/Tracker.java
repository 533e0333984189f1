/*
 * Keeps one lazily created Tracker whose java.util.Timer repeatedly runs the AnalyticsCache flush
 * and persistInfo steps. Calling stop cancels and drops the timer, so a later start builds a fresh
 * one.
 */
package app.config.remote;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Timer;
import java.util.TimerTask;

import ad.manager.core.LogUtils;
import app.net2.AnalyticsCache;

public class Tracker {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static Tracker instance;
    public Timer timer;
    public Tracker(){
        if(timer == null){
            timer = new Timer();
        }
    }

    public static Tracker getInstance(){
        if(instance == null){
            instance = new Tracker();
        }
        return instance;
    }
    public void stop(){
        if(timer != null){
            timer.cancel();
            // A cancelled Timer cannot schedule again, so nulling it lets start create a new one.
            timer = null;
        }
    }
    // Periodically flushes the analytics cache and saves storage, using the flush interval in seconds
    public void start(){
        if(timer == null){
            timer = new Timer();
        }
        // The interval serves as both first delay and period, in milliseconds. For example, 30
        // seconds gives 30000 ms. Each start call adds another task to the current timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 175),
                        Base64DecryptUtils.decrypt(new byte[]{}, 201));
                AnalyticsCache.getInstance().flush();
                AnalyticsCache.getInstance().persistInfo();
            }
        }, AnalyticsCache.getInstance().getFlushIntervalSeconds()*1000, AnalyticsCache.getInstance().getFlushIntervalSeconds()*1000);

    }
}
