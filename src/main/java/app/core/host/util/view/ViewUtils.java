/*
 * Detaches views from their parents; hide also marks the view GONE before removing it. Null views
 * and views without a ViewGroup parent are left untouched.
 */
package app.core.host.util.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * 视图的移除与隐藏
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
            removeView(view);
        }
    }
}
