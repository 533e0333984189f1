/*
 * Abstract frame layout that hosts one native ad. The constructor keeps the AdData and, when that
 * data carries a config, stores the config and calls the subclass's initViews. bind refuses to run
 * without a config, and also when the view is already attached, in which case it logs and records
 * a tracking event. Otherwise it hands off to onDataChanged, where subclasses load and lay out the
 * ad. closeView tears down the animator, the children and the parent link; with type 1 it also
 * notifies the close listener, updates and saves the config, closes the ad data and drops its
 * references.
 */
package ads.sdk.nativead.widget.callback;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import ad.manager.core.LogUtils;
import ads.sdk.core.internal.toast.ToastUtils;
import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import ads.widget.AdData;
import ads.widget.AdImageLoader;

/**
 * 负责展示广告的容器
 */

public abstract class AdContainerView extends FrameLayout implements NativeAdView {

    public List<AdData> activeStartTime;

    public List<AdConfig> currentUrl;


    public CloseListener closeListener;

    /**
     * 广告实体类
     */
    public AdData nativeAd;

    public List<View> childViews = new ArrayList<>();

    /**
     * Config taken from the ad data at construction. Null means the view has no usable ad, so bind
     * logs and returns.
     */
    public AdConfig initialized;

    public AdImageLoader imageLoader;

    public Bitmap logoBitmap;

    public boolean mediaReady;

    public AdContainerView(@NonNull Context context, AdData ad) {
        this(context, null, ad);
    }

    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, AdData ad) {
        this(context, attrs, 0, ad);
    }

    /**
     * initViews runs from the superclass constructor, before any subclass field initializers, so
     * subclass implementations cannot rely on their own initialized fields there.
     */
    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdData ad) {
        super(context, attrs, defStyleAttr);
        this.nativeAd = ad;
        if (ad != null && ad.getAdConfig() != null) {
            this.nativeAd = ad;
            initialized = ad.getAdConfig();
            initViews();
        }
    }


    @Override
    public void onClick() {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnCloseListener(CloseListener onCloseListener) {
        this.closeListener = onCloseListener;
    }

    @Override
    public void close() {
        // close always takes the full type 1 path, so the listener fires and all references are
        // released.
        closeView(1);
    }

    @Override
    public void bind(ActivityProvider activityProvider) {
        // Without a config, nothing can be shown, so bind only logs a debug message.
        if (initialized == null) {
            LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 82),HexDecryptUtils.decrypt(new byte[]{}, 138));
            return;
        }
        // A parent means the view is already on screen; a second bind is turned away with a log
        // entry and a tracking event.
        if (getParent() != null) {
            LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 177),HexDecryptUtils.decrypt(new byte[]{}, 229) + this);
            initialized.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 174), "", "");
            return;
        }
        // Only a detached view that has a config reaches the subclass's loading step.
        onDataChanged(activityProvider);
    }

    /**
     * 加载广告
     */
    public abstract void onDataChanged(ActivityProvider defaultActivity);

    /**
     * 广告是否就绪
     */
    public abstract boolean updateLayout();

    public abstract String getAdTag();

    /**
     * 添加资源 各种广告类型自己impl
     */
    public abstract void setAdResources(ActivityProvider defaultActivity);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View view);

    /**
     * 关闭当前广告
     *
     * @param type 为1时通知关闭回调并释放相关对象
     */
    public void closeView(int type) {
        // Each teardown stage sits in its own try block, so a failure in one stage is logged at
        // debug level and the later stages still run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            LogUtils.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 169),HexDecryptUtils.decrypt(new byte[]{}, 62), e);
        }

        try {
            // Children are removed before the view itself is detached from its host, and
            // childViews is cleared so the kept references go too.
            removeAllViews();
            ToastUtils.release(this);
            childViews.clear();
        } catch (Exception e) {
            LogUtils.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 232),Base64DecryptUtils.decrypt(new byte[]{}, 162), e);
        }
        // Only the reference is dropped; the bitmap itself is not recycled here.
        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            logoBitmap = null;
        }
        // Any other type stops after the visual teardown and leaves the listener, config and ad
        // data in place.
        if (type == 1) {
            try {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                if (initialized != null) {
                    // A status of -1 skips reset and instead writes three params, using keys read
                    // from the config and the config's flag as the value; both branches save the
                    // config afterwards.
                    if (initialized.getStatus() != -1) {
                        initialized.reset();
                    } else {
                        AdConfig.putParam(initialized.getString(Base64DecryptUtils.decrypt(new byte[]{}, 99)), AdConfig.Keys.initialized, initialized.getFlag());
                        AdConfig.putParam(initialized.getString(HexDecryptUtils.decrypt(new byte[]{}, 75)), AdConfig.Keys.closeListener, initialized.getFlag());
                        AdConfig.putParam(initialized.getString(Base64DecryptUtils.decrypt(new byte[]{}, 142)), AdConfig.Keys.views, initialized.getFlag());
                    }
                    initialized.save();
                }
            } catch (Exception exception) {
                LogUtils.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 180),Base64DecryptUtils.decrypt(new byte[]{}, 3),exception);
            }
            try {
                // The ad data is closed and then set to null, so a later full close skips it; with
                // initialized also set to null, a later bind only logs.
                if (nativeAd != null) {
                    nativeAd.close();
                    nativeAd = null;
                }
                closeListener = null;
                imageLoader = null;
                initialized = null;
            } catch (Exception exception) {
                LogUtils.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 32),Base64DecryptUtils.decrypt(new byte[]{}, 132),exception);
            }
        }
    }

    public abstract void initViews();

    public abstract void showResult(ActivityProvider defaultActivity, String src);

    /**
     * closeView cancels this animator and sets it to null before removing any views.
     */
    public Animator animator;




    public abstract void bindViews(ad.sdk.ads.widget.AdViewBinder viewBinder);
}
