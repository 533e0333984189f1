/*
 * Horizontal layout holding one native template view per config that findConfigs returns for the
 * given names. Configs that have no ad data are skipped. Clicks and close are passed on to every
 * child view. close then empties the list, detaches this layout from its parent and fires the
 * close listener once. bind shows the layout through the activity provider only while the layout
 * has no parent.
 */
package ad.sdk.core.nativead.overlay;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import ad.adapter.AdManager;
import ad.nativeui.overlay.NativeAdTemplateView;
import ads.sdk.nativead.widget.callback.NativeAdView;
import ads.sdk.nativead.widget.callback.CloseListener;
import ads.widget.AdData;

/**
 * 成对的原生广告（打开方式 27）：附加参数里列出的两个广告位并排展示，一起关闭
 */
public class AdInfo extends LinearLayout implements NativeAdView {
    private final List<NativeAdTemplateView> views = new ArrayList<>();
    private CloseListener closeListener;

    public AdInfo(Context context, String names) {
        super(context);
        setOrientation(HORIZONTAL);
        for (AdConfig config : AdManager.getInstance().findConfigs(names)) {
            AdData data = AdManager.getInstance().getFeeInfo(config);
            if (data != null) {
                NativeAdTemplateView view = new NativeAdTemplateView(context, data);
                views.add(view);
                // A width of 0 with weight 1 makes the children split the row equally; for
                // example, two views each get half the width.
                addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    @Override
    public void onClick() {
        for (NativeAdTemplateView view : views) {
            view.onClick();
        }
    }

    @Override
    public void setOnCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void close() {
        for (NativeAdTemplateView view : views) {
            view.close();
        }
        views.clear();
        ads.sdk.core.internal.toast.ToastUtils.release(this);
        if (closeListener != null) {
            closeListener.onClose();
            // Clearing the listener means a repeated close skips the callback.
            closeListener = null;
        }
    }

    @Override
    public void bind(ActivityProvider activityProvider) {
        if (getParent() == null && activityProvider != null) {
            activityProvider.show(this, AdInfo.class.getSimpleName());
        }
    }
}
