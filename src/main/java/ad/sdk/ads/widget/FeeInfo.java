/*
 * Holds the data and callbacks for one ad item: bitmaps, text fields, a URL list and an AdConfig
 * kept in logoContainer. Both layout methods pass the views to a registered callback first:
 * layoutWithHolder uses loader and layoutGroup uses closeListener. Then, when the config exists
 * and its ad type is not -1, they call loadAd with one of two string pairs, picked by isVideoAd,
 * followed by refresh. reset tears the item down by resetting the config, recycling the instance
 * bitmap, dropping references, emptying and nulling the URL list, and finally releasing the
 * config.
 */
package ad.sdk.ads.widget;

import ad.adapter.AdConfig;
import ad.manager.core.LogUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

public class FeeInfo {
    public String activeStartTime;

    public CloseListener closeListener;
    public Bitmap cover;
    public String backgroundBitmap;
    public String description;
    public String subtitle;
    public Extras extras;
    public Bitmap instance;
    public Handle handle;

    public AdLoader loader;
    public Object actionText;
    public VideoCallback videoCallback;
    public View mediaContainer;
    /**
     * Despite its name this holds the AdConfig given to the constructor. The layout methods and
     * reset all act through it.
     */
    public AdConfig logoContainer;

    public String slotId;
    public String context;
    /**
     * Starts as an empty list so URLs can be appended before anything else is set. reset replaces
     * it with null.
     */
    public List<String> currentUrl = new ArrayList<>();

    public FeeInfo() {
    }

    /**
     * The Context argument is not stored; only the config is kept.
     */
    public FeeInfo(Context context, AdConfig adConfig) {
        this.logoContainer = adConfig;
    }

    public void setInstance(Bitmap bitmap) {
        this.instance = bitmap;
    }

    public Bitmap getInstance() {
        return this.instance;
    }

    public String getSlotId() {
        return this.slotId;
    }

    /**
     * The config's reset runs first and its release runs last. The config object itself stays
     * referenced, so getLogoContainer still returns it after this method.
     */
    public void reset() {
        if (this.logoContainer != null) {
            this.logoContainer.reset();
        }
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 209));
        Bitmap bitmap = this.instance;
        // The isRecycled check stops a second reset from recycling the bitmap again. Once it is
        // recycled, any other holder of the same Bitmap can no longer draw it. cover is only
        // dropped below, not recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            this.instance.recycle();
        }
        this.instance = null;
        this.cover = null;
        if (this.actionText != null) {
            this.actionText = null;
        }
        // Emptying the list before dropping it also empties it for any caller that kept the list
        // from getCurrentUrls. After this, getCurrentUrls returns null.
        List<String> list = this.currentUrl;
        if (list != null) {
            list.clear();
            this.currentUrl = null;
        }
        if (this.extras != null) {
            this.extras = null;
        }
        if (this.closeListener != null) {
            this.closeListener = null;
        }
        if (this.handle != null) {
            this.handle = null;
        }
        if (this.videoCallback != null) {
            this.videoCallback = null;
        }
        if (this.logoContainer != null) {
            this.logoContainer.release();
        }
        if (this.mediaContainer != null) {
            this.mediaContainer = null;
        }
    }

    /**
     * The loader callback runs before the config is loaded, so the views are laid out before
     * loadAd and refresh.
     */
    public void layoutWithHolder(AdViewBinder viewBinder, List<View> list, FrameLayout.LayoutParams layoutParams) {
        AdLoader adLoader = this.loader;
        if (adLoader != null) {
            adLoader.onLayout(viewBinder, list, layoutParams);
        }
        // A missing config or an ad type of -1 skips loading entirely, so only the callback runs.
        if (this.logoContainer != null && this.logoContainer.getAdType() != -1) {
            if (this.logoContainer.isVideoAd()) {
                // The early return keeps the non-video loadAd below from also running; each branch
                // calls refresh exactly once.
                this.logoContainer.loadAd(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 78));
                this.logoContainer.refresh();
                return;
            }
            this.logoContainer.loadAd(Base64DecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 163));
            this.logoContainer.refresh();
        }
    }

    public void layout(ViewGroup viewGroup, List<View> list, ViewGroup.LayoutParams layoutParams) {
        // The cast requires the caller to pass FrameLayout.LayoutParams or null; any other
        // LayoutParams subclass throws ClassCastException.
        layoutGroup(viewGroup, list, (FrameLayout.LayoutParams) layoutParams);
    }

    public Bitmap getCover() {
        return this.cover;
    }

    /**
     * Mirrors layoutWithHolder but notifies closeListener and passes a different pair of strings
     * to loadAd in each branch.
     */
    public void layoutGroup(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
        CloseListener listener = this.closeListener;
        if (listener != null) {
            listener.onLayout(viewGroup, list, layoutParams);
        }
        if (this.logoContainer != null && this.logoContainer.getAdType() != -1) {
            if (this.logoContainer.isVideoAd()) {
                this.logoContainer.loadAd(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 19));
                this.logoContainer.refresh();
                return;
            }
            this.logoContainer.loadAd(Base64DecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 127));
            this.logoContainer.refresh();
        }
    }

    public View getMediaContainer() {
        return this.mediaContainer;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller affect this item. It
     * is null after reset.
     */
    public List<String> getCurrentUrls() {
        return this.currentUrl;
    }

    public AdConfig getLogoContainer() {
        return this.logoContainer;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getBackgroundBitmap() {
        return this.backgroundBitmap;
    }

    public void setHandle(Handle handle) {
        this.handle = handle;
    }

    public String getContext() {
        return this.context;
    }

    public String getActiveStartTime() {
        return this.activeStartTime;
    }

    public interface AdLoader {
        void onLayout(AdViewBinder viewBinder, List<View> list, FrameLayout.LayoutParams layoutParams);
    }

    public interface CloseListener {
        void onLayout(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams);
    }

    public interface Extras {
    }

    public interface Handle {
    }

    /**
     * Nothing in these classes calls these methods; the callback is only held, returned by
     * Placeholder and dropped by reset.
     */
    public interface VideoCallback {
        void onError(int i, String str);

        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdStartPlay();

        void onVideoLoad();
    }
}
