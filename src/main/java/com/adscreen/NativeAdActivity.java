/*
 * Shows a native ad full screen. onCreate looks up the ad config by the int id in the intent and
 * fetches its data, then either reports a show error and finishes, or builds a template view bound
 * to this activity and the config. The view's close finishes the activity, and Back is routed to
 * that same close.
 */
package com.adscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import ad.adapter.AdManager;
import ad.nativead.manager.NativeAdManager;
import ad.nativeui.overlay.NativeAdTemplateView;
import ads.sdk.nativead.widget.callback.CloseListener;
import ads.widget.AdData;

/**
 * 全屏原生广告页：按 intent 里的广告位 id 取出原生素材并展示，广告关闭时结束
 */
public class NativeAdActivity extends Activity {
    private NativeAdTemplateView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // -1 when the extra is missing; what that id yields is up to getConfigById.
        int id = getIntent().getIntExtra(NativeAdManager.EXTRA_ID, -1);
        AdConfig config = AdManager.getInstance().getConfigById(id);
        // getFeeInfo is only called with a non-null config.
        AdData data = config == null ? null : AdManager.getInstance().<AdData>getFeeInfo(config);
        if (data == null) {
            // Only a found config can be told of the error; a missing config finishes without any
            // report.
            if (config != null) {
                config.onShowError("", "", "", "no native data");
            }
            finish();
            return;
        }
        adView = new NativeAdTemplateView(this, data);
        adView.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        adView.bind(new ActivityProvider(this, config));
    }

    @Override
    public void onBackPressed() {
        // adView is null only when onCreate returned early.
        if (adView != null) {
            adView.close();
        } else {
            super.onBackPressed();
        }
    }
}
