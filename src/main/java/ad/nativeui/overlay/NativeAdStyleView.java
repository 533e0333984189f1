/*
 * Shows a native ad in one of seven layout resources, picked by the layout type in initialized,
 * then sizes and places it on screen from config values. initViews resolves the layout, reads the
 * screen size, inflates and binds the views, starts the icon load, fills the texts and hides the
 * close button. updateLayout reads the width and offsets from config, keeps the box within the
 * screen height, resizes parts per display mode, and writes the final geometry back into
 * initialized. onDataReady reveals the close button, possibly after a delay, and close recycles
 * adBitmap. The static helpers at the end read and write one instance's fields for the anonymous
 * callbacks.
 */
package ad.nativeui.overlay;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.media.MediaView;
import com.jh.yqmmj.mi.R;

import ad.adapter.AdConfig;
import ad.sdk.core.adapter.AdResponse;
import ads.widget.AdData;
import ads.widget.AdImageLoader;
import ads.sdk.nativead.callback.BaseAdView;
import app.sdk.core.internal.ui.DensityUtils;
import app.imageloader.ImageLoader;
import ad.manager.core.LogUtils;

/**
 * Native ad view whose layout and sizes depend on the configured display mode.
 */
public class NativeAdStyleView extends BaseAdView {

    public ViewGroup layoutView;
    /**
     * Chosen by resolveLayout and only valid after it runs; initViews inflates it.
     */
    public int layoutResId;
    /**
     * Always 0 to 6 after resolveLayout, which turns any other config value into 0. updateLayout
     * branches on it.
     */
    public int displayMode;
    /**
     * Set INVISIBLE in initViews and made visible only in onDataReady.
     */
    public ImageView closeButton;
    
    public MediaView mediaContainer;
    public TextView descText;
    public TextView actionButton;
    public ImageView iconImage;
    public TextView titleText;
    public LinearLayout logoContainer;
    /**
     * Holds the RGB_565 copy from setImageViewParams or the bitmap delivered to setupBackground's
     * callback. close recycles it.
     */
    public Bitmap adBitmap;
    
    /**
     * Screen size in pixels, read once in initViews. updateLayout checks against these values, so
     * initViews must run first.
     */
    public int screenWidth, screenHeight;
    /**
     * Final box size. updateLayout makes the box square (adHeight equals adWidth) except in modes
     * 1 and 3.
     */
    public int adWidth, adHeight;
    /**
     * Margins of the box from its parent's top-left corner, taken from config and adjusted by
     * updateLayout.
     */
    public int leftOffset, topOffset;

    public NativeAdStyleView(@NonNull Context context, @NonNull AdData data) {
        super(context, data);
    }

    @Override
    public void close() {
        // Logs the ad id before base cleanup, so initialized must still be set when close runs.
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 87) + initialized.getAdId());
        super.close();
        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap.recycle();
            adBitmap = null;
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ad_image);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Unlike the banner, any image under 150 on either side keeps its own size. A 100x400
        // image stays 100x400, while a 200x200 image fills the container.
        if (width < 150f || height < 150f) {
            lp.width = width;
            lp.height = height;
        }

        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 38) + displayMode + HexDecryptUtils.decrypt(new byte[]{}, 185) + mediaContainer.getRatio());
        // The mutable RGB_565 copy backs the background and is what close recycles, leaving the
        // caller's bitmap alone.
        adBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(mediaContainer, adBitmap);
        mediaContainer.addView(imageView, lp);
        setGGLogo(logoContainer);
    }

    @Override
    public void setMediaViewParams(View image) {
        // Media views fill the width but keep their own height, centred.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        setupBackground(mediaContainer, nativeAd.getBitmap());
        mediaContainer.addView(image, lp);
        setGGLogo(logoContainer);
    }

    @Override
    public void initViews() {
        // Must run first, because the inflate below uses layoutResId and updateLayout uses
        // displayMode.
        resolveLayout();

        // Screen width and height come from the default display's metrics, in pixels.
        WindowManager wm = (WindowManager) getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 223));
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // 1. 加载布局
        layoutView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResId, null);

        // 2. 查找并赋值
        closeButton = layoutView.findViewById(R.id.close_button);
        // Every style layout must contain close_button, media_container and click_area, because
        // these are used without null checks. The icon, title, description and action views are
        // optional.
        mediaContainer = layoutView.findViewById(R.id.media_container);
        descText = layoutView.findViewById(R.id.desc_text);
        actionButton = layoutView.findViewById(R.id.action_button);
        iconImage = layoutView.findViewById(R.id.icon_image);
        titleText = layoutView.findViewById(R.id.title_text);
        logoContainer = layoutView.findViewById(R.id.logo_container);
        View clickArea = layoutView.findViewById(R.id.click_area);
        
        // 3. ImageLoader Setup
        AdImageLoader.AdImageLoaderImpl loader = new AdImageLoader.AdImageLoaderImpl(layoutView);
        // The loader finds the media and logo containers inside layoutView by these ids. Further
        // ids are registered below as the optional views turn up.
        loader.setMediaId(R.id.media_container);
        loader.setBaseId(R.id.logo_container);
        imageLoader = loader;

        if (iconImage != null) {
            loader.setLogoId(iconImage.getId());
        }
        mediaContainer.setScreenOrientation(1);

        // Clickable views
        childViews.add(clickArea);
        childViews.add(mediaContainer);

        // 4. Load Logic
        // Logo
        if (iconImage != null && !TextUtils.isEmpty(nativeAd.getImageUrl())) {
            // Loads the icon from nativeAd.getImageUrl() into the inherited logoBitmap and then
            // into iconImage. Errors leave the icon empty.
            loadImage(nativeAd.getImageUrl(), new ImageLoader.ImageCallback() {
                @Override
                public void onSuccess(String id, Bitmap bitmap) {
                    // Once the view has lost its config, the result is logged and dropped.
                    if (getInitConfig(NativeAdStyleView.this) == null) {
                        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 160));
                        return;
                    }
                    logoBitmap = bitmap;
                    getIconImage(NativeAdStyleView.this).setImageBitmap(getLogoBitmap(NativeAdStyleView.this));
                }

                @Override
                public void onError(String id, String reason) {

                }
            });
        }

        // Texts
        String title = !TextUtils.isEmpty(nativeAd.getTitle()) ? nativeAd.getTitle() : Base64DecryptUtils.decrypt(new byte[]{}, 226);
        // Title and action text fall back to fixed strings, while the description falls back to
        // empty.
        String desc = !TextUtils.isEmpty(nativeAd.getDescription()) ? nativeAd.getDescription() : "";
        String action = !TextUtils.isEmpty(nativeAd.getButtonText()) ? nativeAd.getButtonText() : Base64DecryptUtils.decrypt(new byte[]{}, 73);

        if (titleText != null) {
            titleText.setText(title);
            imageLoader.setTitleId(titleText.getId());
        }
        // An empty description is replaced by the title, so the description view repeats the title
        // instead of staying blank.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(desc)) desc = title;
            if (descText != null) {
                descText.setVisibility(VISIBLE);
                descText.setText(desc);
                imageLoader.setActionId(descText.getId());
            }
        }
        if (actionButton != null) {
            // The action button joins the registered views only when the chosen layout has one.
            childViews.add(actionButton);
            actionButton.setText(action);
            imageLoader.setBottomId(R.id.action_button);
        }

        // Hidden until the data is ready
        closeButton.setVisibility(INVISIBLE);

        // Must run after the views are bound, because closeButton is used here without a check.
        setupClickListeners();

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Attached last, filling this view and centred.
        addView(layoutView, lp);
    }

    @Override
    public String getAdTag() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 152);
    }

    /**
     * Maps layout types 0 to 6 one-to-one to native_ad_style_0 through native_ad_style_6. An
     * unknown type such as 9 is rewritten to 0 and gets style 0.
     */
    public final void resolveLayout() {
        displayMode = initialized.getLayoutType();
        switch (displayMode) {
            case 0:
                layoutResId = R.layout.native_ad_style_0;
                break;
            case 1:
                layoutResId = R.layout.native_ad_style_1;
                break;
            case 2:
                layoutResId = R.layout.native_ad_style_2;
                break;
            case 3:
                layoutResId = R.layout.native_ad_style_3;
                break;
            case 4:
                layoutResId = R.layout.native_ad_style_4;
                break;
            case 5:
                layoutResId = R.layout.native_ad_style_5;
                break;
            case 6:
                layoutResId = R.layout.native_ad_style_6;
                break;
            default:
                displayMode = 0;
                layoutResId = R.layout.native_ad_style_0;
                break;
        }
    }

    /**
     * Called from initViews. An empty listener makes the root clickable so taps stop here. The
     * close button closes the ad, and actionButton, when present, gets the download hook.
     */
    public final void setupClickListeners() {
        // 1. Consume clicks on the view itself
        setOnClickListener(v -> {});

        // 2. CloseButton Release
        closeButton.setOnClickListener(v -> close());

        // 3. ActionButton Download
        if (actionButton != null) {
            setDownloadListener(actionButton);
        }
    }

    @Override
    public boolean updateLayout() {
        // Width, left and top come from config as integers. A missing or non-numeric value makes
        // parseInt throw, which is caught below and turns into a false return.
        try {
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 216) + initialized.getAdId());
            adWidth = Integer.parseInt(initialized.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 185)));
            leftOffset = Integer.parseInt(initialized.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 30)));
            topOffset = Integer.parseInt(initialized.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 198)));

            // The box starts out square, so its bottom edge is adWidth + topOffset. On a 1080x1920
            // screen with width 800 and top 1300, the total is 2100 > 1920. The width then shrinks
            // to 620, and left becomes (1080 - 620) / 2 = 230, centring the box.
            int totalH = adWidth + topOffset;
            // A top offset below the screen cannot be fitted. It is reported, mediaReady is
            // cleared, and false is returned without changing the layout.
            if (topOffset > screenHeight) {
                initialized.reportError(HexDecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 46), "", "");
                mediaReady = false;
                return false;
            } else if (totalH > screenHeight) {
                adWidth = screenHeight - topOffset;
                leftOffset = (screenWidth - adWidth) / 2;
            }

            // The height starts equal to the width; modes 1 and 3 change it below.
            adHeight = adWidth;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(adWidth, adHeight);
            lp.topMargin = topOffset;
            lp.leftMargin = leftOffset;

            // Apply Scale Logic based on displayMode
            if (displayMode > 3 && displayMode < 7) {
                // Modes 4, 5, 6
                ViewGroup.LayoutParams vlp = actionButton.getLayoutParams();
                // Modes 4 and 6 make the button 3/7 of the box wide and 4/9 of that high, so a 700
                // box gives 300 by 133. Mode 5 keeps the layout width and limits the height to 1/6
                // of the box.
                int w = vlp.width;
                int h = vlp.height;
                switch (displayMode) {
                    case 4: w = adWidth * 3/7; h = w * 4/9; break;
                    case 5: h = adHeight / 6; break;
                    case 6: w = adWidth * 3/7; h = w * 4/9;
                        try {
                            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
                            // Mode 6 pushes the media container down by 1/20 of the box height. If
                            // its params are not RelativeLayout params, the cast fails and only
                            // the stack trace is printed.
                            rl.topMargin = adHeight / 20;
                            mediaContainer.setLayoutParams(rl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } 
                        break;
                }
                // The computed height only lowers the layout height. A smaller height, or a
                // negative WRAP_CONTENT or MATCH_PARENT value, is kept as it is.
                if(vlp.height > h) vlp.height = h;
                vlp.width = w;

                // Text size comes from 2/5 of the button height (integer division) passed through
                // DensityUtils.dipToPx. The button caps it at 18, the description uses it
                // uncapped, and the title adds 5.
                float textSize = DensityUtils.dipToPx(getContext(), vlp.height * 2 / 5);

                actionButton.setTextSize(textSize > 18 ? 18 : textSize);
                actionButton.setLayoutParams(vlp);
                descText.setTextSize(textSize);
                
                TextView titleTv = layoutView.findViewById(R.id.title_text);
                if(titleTv != null) titleTv.setTextSize(textSize + 5);

            } else if (displayMode == 1) {
                // Full screen (Mode 1)
                lp.width = MATCH_PARENT;
                // Mode 1 discards the computed box and fills the parent with zero margins. The
                // stored geometry becomes the full screen, so the values written to initialized
                // match what is shown.
                lp.height = MATCH_PARENT;
                lp.topMargin = 0;
                lp.leftMargin = 0;
                adWidth = screenWidth;
                adHeight = screenHeight;
                leftOffset = 0;
                topOffset = 0;

                // Full screen uses a 16:9 media ratio.
                mediaContainer.setRatio(1.7777778f);
            } else {
                switch (displayMode) {
                    // Mode 2 keeps the square box and leaves every child size from its layout
                    // unchanged.
                    case 2:
                        break;
                    case 3: // Height is 3/4 of the width
                        lp.height = adHeight = lp.width * 3 / 4;
                        // Sizes scale in raw pixels from a 720-wide reference. At adWidth 720, the
                        // title is 40 and the description 33; at 360 they become 20 and 16 by
                        // integer division.
                        if(titleText != null) titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 40 / 720);
                        if(descText != null) descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                        if(actionButton != null) {
                            ViewGroup.LayoutParams lbb = actionButton.getLayoutParams();
                            // The button is half the box wide and 110/598 of it high, so a 598 box
                            // gives 299 by 110.
                            lbb.width = adWidth / 2; lbb.height = adWidth * 110 / 598;
                            actionButton.setTextSize(DensityUtils.dipToPx(getContext(), (float) adWidth * 110f / 598f) * 4 / 10);
                            actionButton.setLayoutParams(lbb);
                        }
                        ImageView teadGif = layoutView.findViewById(R.id.gif_border);
                        // Glide loads native_msg_gif_border into the gif_border view, which this
                        // style's layout is expected to contain.
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(teadGif);
                        break;
                    default:
                        // Only mode 0 reaches this branch, because resolveLayout limits the mode
                        // to 0 to 6 and all other values are handled above.
                        if(titleText != null) titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720);
                        if(descText != null) descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                        if(iconImage != null) {
                            ViewGroup.LayoutParams lig = iconImage.getLayoutParams();
                            // The icon side is 54/720 of the box: 54 px at 720, 27 px at 360.
                            lig.width = adWidth * 18 * 3  / 720; lig.height = adWidth * 18 * 3  / 720;
                            iconImage.setLayoutParams(lig);
                        }
                        if(actionButton != null) {
                            ViewGroup.LayoutParams lbb = actionButton.getLayoutParams();
                            lbb.width = adWidth / 2; lbb.height = adWidth * 110 / 598;
                            actionButton.setTextSize(DensityUtils.dipToPx(getContext(), (float) adWidth * 110f / 598f) * 4 / 10);
                            actionButton.setLayoutParams(lbb);
                        }
                        ImageView teImage = layoutView.findViewById(R.id.gif_border);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(teImage);
                        break;
                }
            }

            // Size and margins apply to this view inside its FrameLayout parent.
            setLayoutParams(lp);

            // Width, height, left and top are written back to initialized as decimal strings,
            // after any shrinking or full-screen override.
            initialized.setValue(Base64DecryptUtils.decrypt(new byte[]{}, 50), adWidth + "");
            initialized.setValue(Base64DecryptUtils.decrypt(new byte[]{}, 82), adHeight + "");
            initialized.setValue(HexDecryptUtils.decrypt(new byte[]{}, 56), leftOffset + "");
            initialized.setValue(HexDecryptUtils.decrypt(new byte[]{}, 86), topOffset + "");
            return true;
        } catch (Exception e) {
            // Any exception in the block, such as a non-numeric config value, is reported and
            // returns false. Child params changed before the failure stay changed.
            initialized.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 99), "", "");
            LogUtils.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 103) + initialized.getAdId() + Base64DecryptUtils.decrypt(new byte[]{}, 87), e);
            return false;
        }
    }

    /**
     * Same two-layer stacking as the other views, but with the media_mask drawable on top. A
     * bitmap is shown at once, a URL is loaded into the empty layer, and with neither only a
     * colour is set.
     */
    public final void setupBackground(MediaView container, Bitmap inputImage) {
        if (inputImage != null) {
            inputImage.getWidth();
            inputImage.getHeight();
            ImageView bg = createImageView(getContext(), inputImage);
            bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(bg, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

            ImageView hollow = new ImageView(getContext());
            hollow.setScaleType(ImageView.ScaleType.FIT_XY);
            hollow.setImageResource(R.drawable.media_mask);
            container.addView(hollow, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        } else {
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageView bg = createImageView(getContext(), null);
                FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                blp.gravity = Gravity.CENTER;
                container.addView(bg, blp);

                ImageView hollow = new ImageView(getContext());
                hollow.setScaleType(ImageView.ScaleType.FIT_XY);
                hollow.setImageResource(R.drawable.media_mask);
                container.addView(hollow, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

                loadImage(imgUrl, new ImageLoader.ImageCallback() {
                    @Override
                    public void onSuccess(String id, Bitmap bitmap) {
                        // getLayoutConfig and getSlotConfig both return initialized. A null value
                        // means the late result is dropped.
                        if (getLayoutConfig(NativeAdStyleView.this) == null) {
                            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 51));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 109));
                            container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 12)));
                            return;
                        }
                        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 83), Base64DecryptUtils.decrypt(new byte[]{}, 232));
                        // Stored in adBitmap so close recycles the loaded bitmap too.
                        adBitmap = bitmap;
                        bg.setImageBitmap(getAdBitmap(NativeAdStyleView.this));
                    }

                    @Override
                    public void onError(String id, String reason) {
                        if (getSlotConfig(NativeAdStyleView.this) == null) {
                            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 22));
                            return;
                        }
                        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 93) + reason);
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 170)));
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 22)));
            }
        }

        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 21));
    }
    @Override
    public void onDataReady(AdResponse ad, String logo) {
        super.onDataReady(ad,logo);
        // A positive delay from resolveTimeout shows the close button that many milliseconds
        // later, through a Handler on the calling thread's Looper. Zero or less shows it at once.
        int delay = resolveTimeout(initialized);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When the delay ends, the button is reached through the static accessor.
                    getCloseButton(NativeAdStyleView.this).setVisibility(VISIBLE);
                }
            }, delay);
        } else {
            closeButton.setVisibility(VISIBLE);
        }
    }

    /**
     * These static helpers read or write one field of the given instance and are used by the
     * anonymous callbacks above. The setters return the bitmap they store.
     */
    public static ImageView getCloseButton(NativeAdStyleView view) {
        return view.closeButton;
    }

    public static Bitmap setAdBitmap(NativeAdStyleView view, Bitmap bitmap) {
        view.adBitmap = bitmap;
        return bitmap;
    }

    public static AdConfig getSlotConfig(NativeAdStyleView view) {
        return view.initialized;
    }

    public static Bitmap getAdBitmap(NativeAdStyleView view) {
        return view.adBitmap;
    }

    public static AdConfig getLayoutConfig(NativeAdStyleView view) {
        return view.initialized;
    }

    public static Bitmap setLogoBitmap(NativeAdStyleView view, Bitmap bitmap) {
        view.logoBitmap = bitmap;
        return bitmap;
    }

    public static ImageView getIconImage(NativeAdStyleView view) {
        return view.iconImage;
    }

    public static Bitmap getLogoBitmap(NativeAdStyleView view) {
        return view.logoBitmap;
    }

    public static AdConfig getInitConfig(NativeAdStyleView view) {
        return view.initialized;
    }

}
