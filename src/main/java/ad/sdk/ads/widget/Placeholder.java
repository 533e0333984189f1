/*
 * Adds the setters for fields that FeeInfo only reads, so code that builds an ad item fills it
 * through this class and other code reads it through the FeeInfo getters. The overriding getters
 * return the same fields as the base ones, and getAdConfig returns the same object as
 * getLogoContainer.
 */
package ad.sdk.ads.widget;

import ad.adapter.AdConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public class Placeholder extends FeeInfo {

    public Placeholder(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    public void setMediaContainer(View view) {
        this.mediaContainer = view;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * A later reset drops this reference without recycling it, unlike the instance bitmap.
     */
    public void setCover(Bitmap bitmap) {
        this.cover = bitmap;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setActionText(Object obj) {
        this.actionText = obj;
    }

    public void setLoader(AdLoader adLoader) {
        this.loader = adLoader;
    }

    public void setContext(String str) {
        this.context = str;
    }

    public void setSlotId(String str) {
        this.slotId = str;
    }

    public void setBackgroundBitmap(String str) {
        this.backgroundBitmap = str;
    }

    /**
     * Appends in order and keeps duplicates. After reset the list is null, so this throws
     * NullPointerException, as it also does when the argument is null.
     */
    public void addCurrentUrls(List<String> list) {
        this.currentUrl.addAll(list);
    }

    public void setActiveStartTime(String str) {
        this.activeStartTime = str;
    }

    @Override
    public String getActiveStartTime() {
        return this.activeStartTime;
    }

    public VideoCallback getVideoCallback() {
        return this.videoCallback;
    }

    public Object getActionText() {
        return this.actionText;
    }

    @Override
    public View getMediaContainer() {
        return this.mediaContainer;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    /**
     * Returns the same object as getLogoContainer, including after reset, which releases the
     * config but keeps the reference.
     */
    public AdConfig getAdConfig() {
        return this.logoContainer;
    }

    @Override
    public String getContext() {
        return this.context;
    }
}
