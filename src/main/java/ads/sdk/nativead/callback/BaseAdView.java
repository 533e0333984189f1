/*
 * Builds the media part of a native ad view and then hands the finished view to a display path.
 * The constructor may call setAdResources. That method uses, in order, the ad's own media view,
 * its supplied image view, or an image downloaded from getImageUrl, and each success sets
 * mediaReady. Once media is ready, the image callback or onDataChanged binds child views through
 * the view binder and calls showResult. showResult resets and prepares initialized, may start its
 * load, then shows this view through the given activity provider or, if there is none, through
 * AdManager. Failures go to initialized.reportError or to AdConfig.reportEvent, depending on
 * whether the ad type is -1.
 */
package ads.sdk.nativead.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.yqmmj.mi.R;

import java.util.List;

import ad.manager.core.LogUtils;
import app.sdk.core.internal.ui.DensityUtils;
import app.imageloader.ImageLoader;
import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import ad.sdk.core.adapter.AdResponse;
import ad.adapter.AdManager;
import ads.widget.AdData;
import ad.sdk.ads.widget.AdViewBinder;
import ads.sdk.nativead.widget.callback.AdContainerView;
import ads.sdk.nativead.view.NativeAd;

/**
 * Abstract base; subclasses decide through updateLayout whether media is set up while the view is
 * being constructed.
 */
public abstract class BaseAdView extends AdContainerView {

    /**
     * When updateLayout() returns true, setAdResources runs here with a null activity, so a
     * showResult reached from this path shows the view through AdManager. This runs before any
     * subclass constructor body, so overrides reached from here see subclass fields still at their
     * defaults.
     */
    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdData adData) {
        super(context, attrs, defStyleAttr, adData);
        if (updateLayout()) {
            setAdResources(null);
        }
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdData adData) {
        this(context, attrs, 0, adData);
    }

    public BaseAdView(@NonNull Context context, AdData adData) {
        this(context, null, adData);
    }

    public String pendingUrl;

    /**
     * 素材图片尚在加载：记下它的地址
     */
    public void setPendingUrl(String url) {
        this.pendingUrl = url;
    }

    /**
     * 广告被点击：上报点击
     */
    public void onAdClick() {
        // Clicks that arrive while initialized is null are dropped without any report.
        if (initialized != null) {
            initialized.onClick();
        }
    }

    /**
     * 视图就要加载素材
     */
    public void onPrepare() {
    }

    /**
     * 下载类广告的状态变化
     */
    public void onStatusChanged(int state) {
    }

    /**
     * 广告数据到达
     */
    public void onDataReady(AdResponse response, String data) {
    }

    /**
     * Any negative value becomes 1000, while zero and positive values pass through unchanged: -1
     * gives 1000, 0 gives 0, 3000 gives 3000.
     */
    public int resolveTimeout(AdConfig ucsConfig) {
        int readTimeout = ucsConfig.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 222));
        // Falls back to 1000 when no valid timeout is configured
        if (readTimeout < 0) {
            readTimeout = 1000;
        }
        return readTimeout;
    }

    public void loadImage(String imageUrl, ImageLoader.ImageCallback loadListener) {
        // The result arrives asynchronously through loadListener, using this view's context.
        ImageLoader.getSharedInstance().load(getContext(), imageUrl, loadListener);
    }

    /**
     * Given the image list ["", "b"], this returns "b"; if the list is null, empty or holds only
     * empty entries, the ad's single image URL is returned instead, which may itself be empty.
     */
    public String getImageUrl() {
        if (nativeAd != null) {
            // Prefer the first non-empty entry of the image list
            List<String> imageList = nativeAd.getImageList();
            if (imageList != null && imageList.size() > 0) {
                for (String url : imageList) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }
            return nativeAd.getImageUrl();
        }
        return null;
    }

    /**
     * nativeAd is dereferenced without a check, so it must be set before this runs.
     */
    @Override
    public void setAdResources(ActivityProvider activity) {
        View mediaView = this.nativeAd.getMediaView();
        if (mediaView != null) {
            // A view can have only one parent, so detaching it first keeps a later addView into
            // this container from throwing IllegalStateException.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            // This branch only marks the media as ready; binding and showing wait for
            // onDataChanged, unlike the download branch, which shows by itself.
            mediaReady = true;
            setMediaViewParams(mediaView);
        } else {
            String imageUrl = getImageUrl();
            // The image view is checked before the URL, so a download starts only when the ad has
            // neither a media view nor an image view.
            if (this.nativeAd.getImageView() != null) {
                mediaReady = true;
                setImageViewParams(this.nativeAd.getImageView());
            } else if (!TextUtils.isEmpty(imageUrl)) {
                // mediaReady stays false until onSuccess, so an onDataChanged call during the
                // download does nothing.
                loadImage(imageUrl, new ImageLoader.ImageCallback() {

                    @Override
                    public void onError(String imageUrl, String errorCode) {
                        // If initialized is gone by the time the download fails, only a debug log
                        // is written.
                        if (initialized == null) {
                            LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 137));
                            return;
                        }
                        // Ad type -1 selects AdConfig.reportEvent with the slot id instead of
                        // reportError.
                        if (initialized.getAdType() != -1) {
                            initialized.reportError(HexDecryptUtils.decrypt(new byte[]{}, 202), errorCode, "", "");
                        } else {
                            AdConfig.reportEvent(initialized.getString(HexDecryptUtils.decrypt(new byte[]{}, 177)), AdConfig.AdImageLoader.ERROR_TYPE, initialized.getSlotId());
                        }
                    }

                    @Override
                    public void onSuccess(String imageUrl, Bitmap bitmap) {
                        if (initialized == null) {
                            LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 100));
                            return;
                        }

                        // Null and recycled bitmaps are reported as separate errors before
                        // anything is stored, leaving mediaReady false.
                        if (bitmap == null) {
                            initialized.reportError(HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 8), "", "");
                            return;
                        }
                        if (bitmap.isRecycled()) {
                            initialized.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 194), "", "");
                            return;
                        }
                        // The cover is stored before the view parameters are applied, then views
                        // are bound and the ad is shown with the activity captured from the
                        // enclosing call, which may be null.
                        nativeAd.setCover(bitmap);
                        mediaReady = true;
                        setImageViewParams(bitmap);
                        if (imageLoader != null) {
                            bindViews(imageLoader.getViewBinder());
                        }
                        showResult(activity, getAdTag());
                    }
                });
            } else {
                // With no media view, image view or URL, the same ad-type split as onError decides
                // how the failure is reported, and mediaReady stays false.
                if (initialized.getAdType() != -1) {
                    initialized.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 79), "", "");
                } else {
                    AdConfig.reportEvent(initialized.getString(HexDecryptUtils.decrypt(new byte[]{}, 231)), AdConfig.AdImageLoader.ERROR_TYPE, initialized.getSlotId());
                }

            }
        }
    }

    public void setDownloadListener(TextView downloadText) {
        // Sets a fresh anonymous NativeAd.Placeholder with no overrides as the ad's listener.
        nativeAd.setListener(new NativeAd.Placeholder() {
        });
    }

    /**
     * Appends to wholeLayout a label holding the description, added only when that text is
     * non-empty, and then a logo image 15dp tall with a 10dp left margin.
     */
    public void setGGLogo(LinearLayout wholeLayout) {
        if (nativeAd == null) {
            return;
        }
        if (!TextUtils.isEmpty(nativeAd.getDescription())) {
            TextView advertisement = new TextView(getContext());
            advertisement.setId(R.id.tv_source);
            advertisement.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 70)));
            advertisement.setText(nativeAd.getDescription());
            advertisement.setPadding(DensityUtils.dp(getContext(), 5), 0, DensityUtils.dp(getContext(), 5), 0);
            advertisement.setGravity(Gravity.CENTER);
            advertisement.setTextColor(Color.WHITE);
            advertisement.setTextSize(10);
            advertisement.setText(nativeAd.getDescription());
            LinearLayout.LayoutParams wholeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            wholeLayout.addView(advertisement, wholeParams);
        }

        int maxWidth = DensityUtils.dp(getContext(), 15);
        int imageWidth = 0;
        ImageView GGImageView = new ImageView(getContext());
        if (nativeAd.getBitmap() != null) {
            // Scale the logo width by its aspect ratio
            imageWidth = (int) (maxWidth * ((float) nativeAd.getBitmap().getWidth() / nativeAd.getBitmap().getHeight()));
            GGImageView.setImageBitmap(nativeAd.getBitmap());
        } else {
            imageWidth = DensityUtils.dp(getContext(), 30);
            GGImageView.setImageResource(R.drawable.trn);
        }
        GGImageView.setId(R.id.s72);
        LinearLayout.LayoutParams wholeParams2 = new LinearLayout.LayoutParams(imageWidth, DensityUtils.dp(getContext(), 15));
        wholeParams2.leftMargin = DensityUtils.dp(getContext(), 10);

        wholeLayout.addView(GGImageView, wholeParams2);
    }

    /**
     * Returns a center-crop image view carrying a fixed tag; a null bitmap yields a solid
     * background color instead of an image.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 199));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 252)));
        }
        return imageView;
    }

    @Override
    public void onDataChanged(ActivityProvider activity) {
        // Nothing happens until setAdResources or the image callback has set mediaReady; after
        // that this repeats the bind-then-show steps of the download success path.
        if (mediaReady) {
            if (imageLoader != null) {
                bindViews(imageLoader.getViewBinder());
            }
            showResult(activity, getAdTag());
        }
    }

    @Override
    public void showResult(ActivityProvider activity, String adx) {
        // reset is called before prepare on every show. load then runs only for a non -1 ad type,
        // and only when neither of two config strings matches its fixed value ignoring case. Type
        // -1 reports a load-error event instead.
        if (initialized != null) {
            initialized.reset();
            initialized.prepare();
            if (initialized.getAdType() != -1) {
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 180).equalsIgnoreCase(initialized.getString(HexDecryptUtils.decrypt(new byte[]{}, 125)))
                        && !Base64DecryptUtils.decrypt(new byte[]{}, 46).equalsIgnoreCase(initialized.getString(Base64DecryptUtils.decrypt(new byte[]{}, 58)))) {
                    initialized.load();
                }
            } else {
                AdConfig.reportEvent(initialized.getString(Base64DecryptUtils.decrypt(new byte[]{}, 167)), AdConfig.AdImageLoader.LOAD_ERROR, initialized.getSlotId());
            }

        }
        // The view is shown even when initialized is null. Exceptions from showing are logged
        // rather than thrown, so callers such as the image callback never see them.
        try {
            if (activity != null) {
                activity.show(this, adx);
            } else {
                AdManager.getInstance().showAd(this, adx);
            }
        } catch (Exception e) {
            LogUtils.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 156), e);
        }
    }

    @Override
    public void bindViews(AdViewBinder viewBinder) {
        // The two steps sit in separate try blocks, so a failure in applyLayout is logged and
        // attachView still runs. A binder view that is not a ViewGroup, or that lacks
        // FrameLayout.LayoutParams, throws ClassCastException, which is caught and logged.
        try {
            nativeAd.applyLayout(viewBinder, childViews, (FrameLayout.LayoutParams) viewBinder.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtils.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 32), e);
        }
        try {
            nativeAd.attachView((ViewGroup) viewBinder.getView(), childViews, viewBinder.getView()
                    .getLayoutParams());
        } catch (Exception e) {
            LogUtils.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 113), e);
        }

    }
}
