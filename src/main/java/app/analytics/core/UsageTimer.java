/*
 * Counts foreground time in whole seconds into session, daily, weekly and total counters and
 * writes three of them to PreferenceStore. markStart sets the reference stamp from elapsed
 * realtime. onPause calls accumulate, which adds the seconds since that stamp and restarts it.
 * Daily time grows only while a stored date string equals today's formatted date, and weekly time
 * only within 24 hours of a stored launch time.
 */
package app.analytics.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.devinfo.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ad.manager.core.PreferenceStore;

public class UsageTimer {
    /**
     * Counters start at zero for each instance and are not read back from storage here; totalTime
     * is never persisted.
     */
    public long sessionTime = 0;
     public long dailyTime = 0;
     public long weeklyTime = 0;
     public  long totalTime = 0;
     /**
      * Stays 0 until markStart runs, and accumulate does nothing while it is 0.
      */
     public long resumeStamp;
    public void markStart() {
        resumeStamp = DeviceInfo.getElapsedRealtime();
    }
    public final String getDateString() {
        // Builds a new formatter on each call, with the Locale.CHINA locale and a decrypted
        // pattern.
        SimpleDateFormat formatter = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{},241), Locale.CHINA);
        long currentTimeMillis = System.currentTimeMillis();
        return formatter.format(new Date(currentTimeMillis));
    }

    public boolean isToday() {
        // Falls back to an empty string when no date is stored.
        String cacheDate = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{},201), "");
        String current = getDateString();
        return cacheDate.equals(current);
    }

    public boolean isWithinDay() {
        long now = System.currentTimeMillis();
        long firstLaunch = PreferenceStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 32), 0);
        // Example: now 1,000,000,000 and stored 999,950,000 give 50,000, within 86,400,000 ms, so
        // true; with no stored value the default 0 makes the difference the whole epoch time, far
        // past one day.
        long timeDiff = now - firstLaunch;
        return    timeDiff > 0 && timeDiff <= 86400000L;
    }

    public void init() {

    }

    public void onResume() {
    }

    public void onPause() {
        accumulate();
    }

    // Adds the whole seconds since resumeStamp to the counters, stores them and restarts the stamp.
    public void accumulate() {
        if (resumeStamp > 0) {
            long current = DeviceInfo.getElapsedRealtime();
            long elapsed = current - resumeStamp;
            // Integer division truncates: 2,500 ms gives 2 seconds, and 999 ms gives 0, which
            // skips all counters.
            long duration = elapsed / 1000;
            if (duration > 0) {
                totalTime += duration;
                sessionTime += duration;
                PreferenceStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 14), sessionTime);
                if (isToday()) {
                    dailyTime += duration;
                    PreferenceStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 42), dailyTime);
                }
                if (isWithinDay()) {
                    weeklyTime += duration;
                    PreferenceStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 46), weeklyTime);
                }
            }
            // Reads a fresh clock rather than reusing current, and runs even when duration is 0,
            // so any sub-second remainder is dropped.
            resumeStamp = DeviceInfo.getElapsedRealtime();
        }
    }

}
