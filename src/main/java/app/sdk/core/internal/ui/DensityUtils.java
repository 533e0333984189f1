/*
 * Converts between dp and px using the display density from the context's resources.
 */
package app.sdk.core.internal.ui;

import android.content.Context;

/**
 * dp / px 换算
 */
public final class DensityUtils {

    public static int dp(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer, so 10 dp at
        // density 2.75 gives 27.5 + 0.5, which casts to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dipToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 按屏幕密度缩放的宽度（px 换算为 dp）
     */
    public static int scaleWidth(Context context, int px) {
        return px2dp(context, px);
    }
}
