/*
 * Native ad agent that builds an AdData from material strings read off the slot config and
 * registers it with AdManager and the callback dispatcher. It then prefetches the main image and
 * asks NativeAdBridge to show the ad embedded. A config without an image URL fails at once with a
 * load error. A load first closes any native view shown for the same config id, and closeAd closes
 * the bridge view before the base close. A click on any material view handed to the layout
 * callback reports a click on the config.
 */
package app.ad.fullscreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import ad.adapter.AdManager;
import ad.adapter.NativeAdBridge;
import ad.sdk.ads.widget.FeeInfo;
import ad.sdk.core.agent.MsgAgent;
import ads.widget.AdData;
import app.ads.host.launch.AdController;

/**
 * 原生广告代理：素材（标题、描述、主图、图标、按钮文字）取自广告位配置，
 * 由 NativeAdManager 以 NativeAdTemplateView 展示；素材视图被点击时上报点击
 */
public class NativeAdAgent extends MsgAgent {
    // 广告位配置里素材的键
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESC = "desc";
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_ICON_URL = "icon_url";
    public static final String KEY_BUTTON = "button";

    @Override
    public void loadAd(final AdConfig config) {
        // The image URL is the only material that is checked; title, description, button text and
        // icon URL are passed on unchecked.
        String imageUrl = config.getString(KEY_IMAGE_URL);
        if (TextUtils.isEmpty(imageUrl)) {
            config.onLoadError("", "", "", "no material");
            return;
        }
        // Clearing first means a reload for the same config id replaces the shown view instead of
        // adding a second one.
        closeAd(config);
        Context context = AdController.getInstance().getApplication();
        AdData data = new AdData(context, config);
        data.setContext(config.getString(KEY_TITLE));
        data.setDescription(config.getString(KEY_DESC));
        data.setActionText(config.getString(KEY_BUTTON));
        // The icon URL goes to the background-bitmap setter, and the main image becomes the only
        // entry of the current URL list.
        data.setBackgroundBitmap(config.getString(KEY_ICON_URL));
        data.addCurrentUrls(Collections.singletonList(imageUrl));
        // 素材视图绑定后：点击即上报
        data.setCloseListener(new FeeInfo.CloseListener() {
            @Override
            public void onLayout(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
                // One shared listener serves every material view, so tapping any of them reports
                // the same click on this config.
                View.OnClickListener click = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        config.onClick();
                    }
                };
                for (View view : list) {
                    view.setOnClickListener(click);
                }
            }
        });
        // The AdData must be stored under the config before handleAd runs, because handleAd looks
        // it up through AdManager.getFeeInfo and reports an error when none is found.
        AdManager.getInstance().putFeeInfo(config, data);
        ad.adapter.CloseListener.getDefaultManager().dispatchCallback(config, new ad.adapter.CallbackHolder(data));
        putAd(config);
        // 先取主图并记下它的宽高
        app.ads.rewardvideo.loader.AdImagePrefetcher.handleAd(config);
        show(config, data);
    }

    private void show(AdConfig config, AdData data) {
        // A false return from openEmbeddedAd is reported as a show error, and nothing is retried.
        if (!NativeAdBridge.getInstance().openEmbeddedAd(data, AdManager.getInstance().getTracker(config))) {
            config.onShowError("", "", "", "native view");
        }
    }

    @Override
    public void closeAd(AdConfig config) {
        NativeAdBridge.getInstance().closeNativeAdById(config.getId());
        super.closeAd(config);
    }
}
