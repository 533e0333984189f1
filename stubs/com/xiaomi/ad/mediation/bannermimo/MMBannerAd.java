// Stand-in for the ad mediation SDK's loaded banner: show() puts a plain view in the banner container
// of the request and calls show, click and dismiss in order; without a container the render fails.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMStandIn;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }

    private final Activity activity;
    private final MMAdConfig config;

    MMBannerAd(Activity activity, MMAdConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        MMStandIn.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup container = config.getBannerContainer();
                if (container == null) {
                    listener.onAdRenderFail(MMAdError.SHOW_ERROR, "no banner container");
                    return;
                }
                container.addView(MMStandIn.creative(activity), new ViewGroup.LayoutParams(
                        config.viewWidth > 0 ? config.viewWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                        config.viewHeight > 0 ? config.viewHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
                listener.onAdShow();
                listener.onAdClicked();
                listener.onAdDismissed();
            }
        });
    }
}
