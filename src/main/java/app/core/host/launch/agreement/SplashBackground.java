/*
 * Builds the plain backdrop shown behind the splash ad: a white FrameLayout, optionally with the
 * app's launcher icon centred at its natural size.
 */
package app.core.host.launch.agreement;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 开屏广告的底图：白底，中间为应用图标
 */
public final class SplashBackground {
    private static final SplashBackground INSTANCE = new SplashBackground();

    public static SplashBackground getInstance() {
        return INSTANCE;
    }

    public View createView(Activity activity, boolean withIcon) {
        // Returns null when there is no activity, so callers must check before adding the view.
        if (activity == null) {
            return null;
        }
        FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(Color.WHITE);
        if (withIcon) {
            ImageView icon = new ImageView(activity);
            // The icon is read from the installed application's info through the PackageManager,
            // so it matches whatever icon the app declares.
            icon.setImageDrawable(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            layout.addView(icon, lp);
        }
        return layout;
    }
}
