/*
 * Reads an activity's display width or height in pixels from its display metrics, and returns 0
 * for a null activity instead of throwing.
 */
package app.util;

import android.app.Activity;

public class ScreenMetricsUtils {
    public static int getScreenWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
