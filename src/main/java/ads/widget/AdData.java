/*
 * Placeholder subclass that exposes the inherited getters under the names used by the view code,
 * and stores the status, download and general listeners set on it. Several getters return the same
 * inherited value: three of them return the current URL list, and both the config and the bitmap
 * getters come in pairs. close resets the underlying placeholder, while attachView and applyLayout
 * pass straight through to its layout methods.
 */
package ads.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ad.adapter.AdConfig;
import ad.sdk.ads.widget.AdViewBinder;
import ad.sdk.ads.widget.Placeholder;

/**
 * 原生广告素材（ad.sdk.ads.widget.FeeInfo / Placeholder）在视图代码里使用的名字
 */
public class AdData extends Placeholder {
    /**
     * Each listener field holds only the last listener set; setting another one replaces it.
     */
    public ads.sdk.nativead.view.NativeAd.Placeholder downloadListener;
    public ads.sdk.nativead.ui.download.DownloadListener download;
    public ads.sdk.core.nativead.AdListeners.Listener listener;
    public String status;

    public AdData(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    public AdConfig getConfig() {
        return getLogoContainer();
    }

    public String getTitle() {
        return getContext();
    }

    public String getDesc() {
        return getDescription();
    }

    /**
     * getActionText dispatches to the override below, so this returns the same string that method
     * does.
     */
    public String getButtonText() {
        Object text = getActionText();
        return text == null ? null : text.toString();
    }

    public String getLogoUrl() {
        return getActiveStartTime();
    }

    public String getImageUrl() {
        List<String> urls = getCurrentUrls();
        // Returns the first URL only, so a list of [a, b] gives a; a null or empty list gives
        // null.
        return urls == null || urls.isEmpty() ? null : urls.get(0);
    }

    public List<String> getImageUrls() {
        return getCurrentUrls();
    }

    public AdConfig getAdInfo() {
        return getLogoContainer();
    }

    /**
     * 落地页地址：广告位的 url
     */
    public String getAdUrl() {
        AdConfig config = getLogoContainer();
        // Null when the placeholder has no config.
        return config == null ? null : config.getUrl();
    }

    public Extras getExtra() {
        return extras;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getImageList() {
        return getCurrentUrls();
    }

    public Bitmap getBitmap() {
        return getInstance();
    }

    public Bitmap getImageView() {
        return getCover();
    }

    public View getMediaView() {
        return getMediaContainer();
    }

    public void setListener(ads.sdk.nativead.view.NativeAd.Placeholder listener) {
        this.downloadListener = listener;
    }

    public void setDownloadListener(ads.sdk.nativead.ui.download.DownloadListener listener) {
        this.download = listener;
    }

    /**
     * Despite the add prefix, a second call replaces the first listener instead of keeping both.
     */
    public void addListener(ads.sdk.core.nativead.AdListeners.Listener listener) {
        this.listener = listener;
    }

    @Override
    public String getActionText() {
        Object text = super.getActionText();
        return text == null ? null : text.toString();
    }

    public View getContentView() {
        return getMediaContainer();
    }

    public Bitmap getImageBitmap() {
        return getCover();
    }

    public Bitmap getIconBitmap() {
        return getInstance();
    }

    public String getLogoText() {
        return getSubtitle();
    }

    /**
     * AdContainerView.closeView calls this on a full close, which resets the placeholder.
     */
    public void close() {
        reset();
    }

    public void attachView(ViewGroup viewGroup, List<View> list, ViewGroup.LayoutParams layoutParams) {
        layout(viewGroup, list, layoutParams);
    }

    public void applyLayout(AdViewBinder holder, List<View> list, FrameLayout.LayoutParams layoutParams) {
        layoutWithHolder(holder, list, layoutParams);
    }
}
