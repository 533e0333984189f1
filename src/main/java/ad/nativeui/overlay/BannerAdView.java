/*
 * Builds a banner ad pinned to the bottom of its parent from an inflated layout. initViews fills
 * the title, subtitle and action text from nativeAd, connects the close icon and an AdImageLoader,
 * and sizes the media box from baseSize. When the creative arrives, setImageViewParams or
 * setMediaViewParams first stacks background layers through loadBackground and then adds the
 * creative, so the creative is drawn above them. updateLayout fixes the whole view's height at
 * baseSize, showResult starts an endless shake on the action text, and close recycles
 * backgroundBitmap.
 */
package ad.nativeui.overlay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.media.MediaView;
import com.jh.yqmmj.mi.R;

import ads.widget.AdData;
import ads.sdk.nativead.ui.download.DownloadListener;
import ads.widget.AdImageLoader;
import ads.sdk.nativead.callback.BaseAdView;
import ad.adapter.ActivityProvider;
import ad.manager.core.LogUtils;
import app.sdk.core.internal.ui.DensityUtils;
import app.imageloader.ImageLoader;

public class BannerAdView extends BaseAdView {
    /**
     * Height unit for the banner. initViews derives the media width from it and updateLayout uses
     * it as the view height. If DensityUtils.dp returns 300 for it, the media width is 300 * 16 /
     * 9 = 533 by integer division.
     */
    public static int baseSize = 100;

    public ViewGroup rootView;
    public RelativeLayout bottomBar;
    public TextView actionText;
    public MediaView mediaContainer;
    /**
     * Holds either the mutable RGB_565 copy made in setImageViewParams or the bitmap delivered to
     * loadBackground's callback. close recycles it and sets it to null.
     */
    public Bitmap backgroundBitmap;
    /**
     * Built in code, not taken from the layout, and pinned to the bottom-right corner of
     * bottomBar. It is passed to setGGLogo only after the creative has been added.
     */
    public LinearLayout logoContainer;

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 201);
    }

    public BannerAdView(@NonNull Context context, AdData adData) {
        super(context, adData);
    }

    @Override
    public void setDownloadListener(TextView textView) {
        nativeAd.setDownloadListener(new DownloadListener() {

        });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // FIT_CENTER keeps the bitmap's aspect ratio inside the media container.
        ImageView v = new ImageView(getContext());
        v.setScaleType(ImageView.ScaleType.FIT_CENTER);
        v.setImageBitmap(bitmap);
        v.setId(R.id.cas);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Only small square images keep their own pixel size, centred. A 100x100 bitmap stays
        // 100x100, while a 100x120 or a 200x200 bitmap stretches to fill the container.
        if (width == height && (width < 150 || height < 150)) {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        // The copy is taken before loadBackground so the background gets its own mutable RGB_565
        // bitmap. That copy, not the argument, is what close later recycles.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // Background layers must be added before the creative, because a FrameLayout draws later
        // children on top.
        loadBackground(mediaContainer, backgroundBitmap);
        mediaContainer.addView(v, layoutParams);
        setGGLogo(logoContainer);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The background comes from nativeAd.getBitmap(). When that is null, loadBackground falls
        // back to the image URL or to a plain colour.
        loadBackground(mediaContainer, nativeAd.getBitmap());
        mediaContainer.addView(mediaView, layoutParams);
        setGGLogo(logoContainer);
    }

    @Override
    public void close() {
        // Base cleanup runs first, then the owned bitmap is recycled. The isRecycled check and the
        // nulling make a repeated close skip the recycle.
        super.close();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public void initViews() {
        // Inflated without a parent, so the params below alone decide how it sits inside this
        // view.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fk, null);

        // 设置根视图宽度填满父容器，高度自适应
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        rootParams.gravity = Gravity.BOTTOM; // 对齐父容器底部
        addView(rootView, rootParams);

        bottomBar = findViewById(R.id.re0);
        actionText = findViewById(R.id.qsn);
        TextView titleView = findViewById(R.id.title_text);
        TextView subtitleView = findViewById(R.id.qyi);
        mediaContainer = findViewById(R.id.rjj);
        ImageView mivClose = findViewById(R.id.ru_);

        // Given the id kye so that AdImageLoader can find it through setLogoContainerId, even
        // though it is not part of the inflated layout.
        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        logoContainer.setId(R.id.kye);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.addView(logoContainer, logoParams);

        // The loader looks views up inside rootView by these ids, so each id must match a view
        // found above or the logo container.
        AdImageLoader adImageLoader = new AdImageLoader(rootView);
        adImageLoader.setActionTextId(R.id.qsn);
        adImageLoader.setMediaContainerId(R.id.rjj);
        adImageLoader.setLogoContainerId(R.id.kye);
        adImageLoader.setTitleId(R.id.title_text);
        adImageLoader.setSubtitleId(R.id.qyi);
        this.imageLoader = adImageLoader;

        // 媒体容器宽度按基准高度的 16:9 比例设置
        ViewGroup.LayoutParams mediaParams = mediaContainer.getLayoutParams();
        mediaParams.width = DensityUtils.dp(getContext(), baseSize) * 16 / 9;
        mediaContainer.setLayoutParams(mediaParams);

        // 添加可点击视图
        childViews.add(bottomBar);
        childViews.add(mediaContainer);
        childViews.add(actionText);
        childViews.add(titleView);

        // 设置文本内容
        String subtitle = "";
        // An empty or null subtitle hides the view with INVISIBLE rather than GONE, so it keeps
        // its space and the neighbouring texts do not shift.
        if (!TextUtils.isEmpty(nativeAd.getSubtitle())) {
            subtitle = nativeAd.getSubtitle();
        }
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
        } else {
            subtitleView.setVisibility(View.INVISIBLE);
        }

        // This local shadows the actionText field, which is why the view is reached as
        // this.actionText. A missing action text falls back to a fixed string from
        // Base64DecryptUtils.
        String actionText = nativeAd.getActionText();
        if (!TextUtils.isEmpty(actionText)) {
            this.actionText.setText(actionText);
        } else {
            this.actionText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 125));
        }

        // A missing title does not hide the view. It gets a fixed fallback string instead.
        String title = "";
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            title = nativeAd.getTitle();
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 13));
        }

        // 设置点击事件
        setOnClickListener(v -> {

        });

        // Calls this class's close, so backgroundBitmap is recycled as well.
        mivClose.setOnClickListener(v -> {
            close();
        });

        // Runs last, after the action text holds its final value.
        setDownloadListener(this.actionText);
    }

    @Override
    public String getAdTag() {
        return HexDecryptUtils.decrypt(new byte[]{}, 30);
    }

    @Override
    public boolean updateLayout() {
        // The height ignores the content and is always baseSize, and the method always returns
        // true.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp(getContext(), baseSize));
        setLayoutParams(layoutParams);
        return true;
    }

    /**
     * Stacks up to two full-size layers into the container: an image view for the background and
     * the gk3 drawable above it. A given bitmap is shown at once. Without one, the image URL is
     * loaded asynchronously into the empty first layer. With no URL, the container gets only a
     * background colour and no layers.
     */
    public final void loadBackground(final FrameLayout mediaContainer, Bitmap nb) {
        if (nb != null) {
            final ImageView preloadView = createImageView(getContext(), nb);
            mediaContainer.addView(preloadView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView v = new ImageView(getContext());
            v.setScaleType(ImageView.ScaleType.FIT_XY);
            v.setImageResource(R.drawable.gk3);
            mediaContainer.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView preloadView = createImageView(getContext(), null);
                mediaContainer.addView(preloadView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView v = new ImageView(getContext());
                v.setScaleType(ImageView.ScaleType.FIT_XY);
                v.setImageResource(R.drawable.gk3);
                mediaContainer.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageLoader.ImageCallback() {
                    @Override
                    public void onSuccess(String imageKey, Bitmap bitmap) {
                        // The load can finish after the view has lost its config. In that case the
                        // result is logged and no view is touched.
                        if (initialized == null) {
                            LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 108));
                            return;
                        }
                        if (bitmap != null) {
                            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 155));
                            // The loaded bitmap replaces backgroundBitmap, so close recycles it
                            // too.
                            backgroundBitmap = bitmap;
                            preloadView.setImageBitmap(backgroundBitmap);
                        } else {
                            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 12));
                            // A success call without a bitmap is handled like an error: the
                            // container gets a flat colour.
                            mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 67)));
                        }
                    }

                    @Override
                    public void onError(String imageKey, String error) {
                        if (initialized == null) {
                            LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 18));
                            return;
                        }
                        LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 115) + error);
                        mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 143)));
                    }
                });
            } else {
                mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 58)));
            }
        }
        LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 114));
    }

    @Override
    public void showResult(ActivityProvider ad, String showId) {
        super.showResult(ad, showId);
        // The keyframes swing the action text between 15 and -15 three times per cycle (13 values)
        // on the property whose name Base64DecryptUtils returns. The set's 1000 ms duration and
        // infinite repeat keep it running. It is stored in the inherited animator field before it
        // starts.
        AnimatorSet clickAnimator = new AnimatorSet();
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(this.actionText,
                Base64DecryptUtils.decrypt(new byte[]{}, 235), 0f, 15f, 0f, -15f, 0f,
                15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f);
        shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        clickAnimator.setDuration(1000L);
        clickAnimator.play(shakeAnimator);
        animator = clickAnimator;
        clickAnimator.start();
    }
}
