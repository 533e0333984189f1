/*
 * Static helper that stops a view's animation and detaches the view from its parent ViewGroup. A
 * null view is ignored, and a view without a ViewGroup parent only has its animation cleared.
 */
package ads.sdk.core.internal.toast;

import android.view.View;
import android.view.ViewGroup;

/**
 * 关闭广告视图时把它从宿主容器上取下
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void release(View view) {
        if (view != null) {
            view.clearAnimation();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
