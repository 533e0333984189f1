/*
 * Records when the app was first seen and when the current run began, as System.currentTimeMillis
 * values, and reports the time elapsed since each. Callers get the shared instance through
 * BaseSingleton.getInstance. init must run before either getter, because until then both fields
 * hold 0 and the getters measure from the epoch. init loads the saved install time from
 * PreferenceStore and, when it is 0, saves the current time and uses it. It then saves the current
 * time as the start of the active period.
 */
package ad.manager.core;

import app.core.util.common.singleton.BaseSingleton;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Tracks user session metrics including install time and active duration.
 */
public class SessionCounter extends BaseSingleton {

    public long installTime;
    public long activeStartTime;

    public static SessionCounter getInstance() {
        return (SessionCounter) BaseSingleton.getInstance(SessionCounter.class);
    }

    public void init() {
        long now = System.currentTimeMillis();

        installTime = PreferenceStore.getLong(
                Base64DecryptUtils.decrypt(new byte[]{}, 216),
                0L
        );

        // A stored value of 0, which is also the default when nothing is saved, is treated as a
        // first run.
        if (0L == installTime) {
            PreferenceStore.putLong(
                    Base64DecryptUtils.decrypt(new byte[]{}, 145),
                    now
            );
            installTime = now;
        }

        long previousActiveTime = PreferenceStore.getLong(
                HexDecryptUtils.decrypt(new byte[]{}, 72),
                0L
        );
        int comparison = 0L < previousActiveTime ? -1 : 0L == previousActiveTime ? 0 : 1;

        PreferenceStore.putLong(
                HexDecryptUtils.decrypt(new byte[]{}, 107),
                now
        );
        activeStartTime = now;
    }

    public int getActiveSeconds() {
        long now = System.currentTimeMillis();
        // If the clock reads earlier than activeStartTime, this returns 0 rather than a negative
        // count.
        if (now > activeStartTime) {
            // Integer division truncates, so 2500 ms elapsed gives 2.
            return (int) ((now - activeStartTime) / 1000);
        }
        return 0;
    }

    public long getTimeSinceInstall() {
        long now = System.currentTimeMillis();
        // If the clock reads earlier than installTime, this returns 0 instead of a negative span.
        if (now > installTime) {
            return now - installTime;
        }
        return 0;
    }
}
