/*
 * Adds ad views to an Activity's android.R.id.content container. When constructed with a null
 * Activity, each call resolves the current top Activity through AdController, so views follow
 * whichever screen is in front. addView takes the view off any previous parent first, because
 * Android throws when a view that already has a parent is added again. addSplashView sets
 * full-screen params before delegating, so the default width-match, height-wrap params are not
 * used for splash views.
 */
package ad.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.host.launch.AdController;

/**
 * 广告在某个 Activity 上的宿主：把广告视图加到该 Activity 的内容容器上
 */
public class ActivityProvider {
    private final Activity activity;
    private final AdConfig config;

    public ActivityProvider(Activity activity, AdConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public Activity getActivity() {
        if (activity != null) {
            return activity;
        }
        // Looked up on every call, so a provider built without an Activity is not bound to one
        // screen.
        return AdController.getInstance().getTopActivity();
    }

    public AdConfig getConfig() {
        return config;
    }

    public ViewGroup getContainer() {
        Activity a = getActivity();
        return a == null ? null : (ViewGroup) a.findViewById(android.R.id.content);
    }

    public void addView(View view, String tag) {
        ViewGroup container = getContainer();
        if (container == null || view == null) {
            return;
        }
        // A view can have only one parent; detaching it lets the same view be shown again on
        // another screen.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setTag(tag);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Params the caller set earlier are kept; only a view without params gets full width and
        // wrapped height.
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        container.addView(view, lp);
    }

    public void addSplashView(FrameLayout view, String tag) {
        // Setting params first means addView finds non-null params and keeps the splash full
        // screen.
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(view, tag);
    }

    public void show(View view, String tag) {
        addView(view, tag);
    }
}
