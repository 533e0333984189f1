/*
 * Makes a view clickable and focusable; a null view is ignored.
 */
package ad.nativeui.core.binder;

import android.view.View;

/**
 * 新建的广告视图：可点击、可获得焦点
 */
public final class ViewBinder {
    private ViewBinder() {
    }

    public static void bindView(View view) {
        if (view != null) {
            view.setClickable(true);
            view.setFocusable(true);
        }
    }
}
