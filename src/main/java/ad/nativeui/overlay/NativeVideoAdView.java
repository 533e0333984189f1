/*
 * Builds and lays out a native ad inside a frame: it picks a layout resource from the configured
 * ad type, binds the title, description, call-to-action button and close controls, and places
 * either a bitmap cover or a playable media view into a ratio-aware MediaView. initViews must run
 * first, because it inflates layoutView, fills the view fields and, through adjustForScreen, sets
 * orientation, screenWidth and screenHeight. setImageViewParams, setMediaViewParams and
 * addMediaImage all read those values later. In landscape a pre-draw listener resizes the media
 * area and the close container once real sizes are known. A delayed reveal of bottomBar and a
 * button or slide animation run both after initViews and again in onDataReady.
 */
package ad.nativeui.overlay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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
import com.ripple.RippleLoadingView;

import java.util.List;

import ad.adapter.AdConfig;
import ad.sdk.core.adapter.AdResponse;
import ads.widget.AdData;
import ads.widget.AdImageLoader;
import ads.sdk.nativead.callback.BaseAdView;
import app.sdk.core.internal.ui.DensityUtils;
import ad.manager.core.LogUtils;
import ad.manager.core.StatusBarUtils;
import app.imageloader.ImageLoader;

/**
 * Subclass of BaseAdView that relies on inherited state used here without local declaration:
 * initialized (the ad config), nativeAd, imageLoader, childViews, animator and logoBitmap. Most
 * branches key off adType, which stays 0 until inflateLayout copies it from the config.
 */
public class NativeVideoAdView extends BaseAdView {
    /**
     * Horizontal container for the ad-source logo; it is added to the bottom-right corner of
     * mediaLayout once the cover or video is placed.
     */
    public LinearLayout logoContainer;
    public MediaView mediaLayout;
    /**
     * Extra top offset in pixels, parsed from a config value in updateLayout; it applies only when
     * it is greater than 0.
     */
    public int topMargin;
    // 0：横屏，1：竖屏
    public int orientation;
    public TextView titleView;
    /**
     * Tappable close control whose size adjustCloseButton and onClick change and whose click
     * handler is set in bindListeners.
     */
    public View rootView;
    /**
     * Stays INVISIBLE after adjustCloseButton and becomes VISIBLE either at once or after the
     * timeout from resolveTimeout.
     */
    public FrameLayout bottomBar;
    public TextView descView;
    public TextView buttonView;
    /**
     * Container around the media (id re0) that the landscape pre-draw pass widens to fit the
     * media, and that the type-15 slide animation moves.
     */
    public View closeView;
    public View layoutView;
    public int adType;
    /**
     * Layout chosen by inflateLayout; several ad types share one layout, such as 3, 19 to 23 and
     * 32.
     */
    public int layoutRes;
    /**
     * Set by adjustForScreen and used as the starting offset of the type-15 slide-in animation, so
     * it is 0 until adjustForScreen has run.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * Counts pre-draw callbacks in landscape; the listener removes itself once the count passes 1.
     */
    public int drawCount;
    public ChildViewCloseListener closeListener;

    /**
     * Type-15 layout tweak: it pushes the media view down 44dp from its current top margin, so a
     * second call adds another 44dp. It then makes the leo block wrap its content with no weight,
     * which lets the biy block take the full height. The casts assume the media view's parent is a
     * RelativeLayout and the two blocks sit in a LinearLayout.
     */
    private void setDialog15TopLayoutParams(MediaView mediaView) {
        RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
        layout_params.topMargin += DensityUtils.dp(getContext(), 44.0F);
        mediaView.setLayoutParams(layout_params);

        RelativeLayout leoLayout = layoutView.findViewById(R.id.leo);
        LinearLayout.LayoutParams leoParams = (LinearLayout.LayoutParams) leoLayout.getLayoutParams();
        leoParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        leoParams.weight = 0;
        leoLayout.setLayoutParams(leoParams);

        RelativeLayout biyLayout = layoutView.findViewById(R.id.biy);
        LinearLayout.LayoutParams biyParams = (LinearLayout.LayoutParams) biyLayout.getLayoutParams();

        biyParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        biyLayout.setLayoutParams(biyParams);

    }

    public NativeVideoAdView(@NonNull Context context, @NonNull AdData ad) {
        super(context, ad);
    }


    /**
     * Lazily builds the image loader bound to layoutView with the same view ids that initViews
     * sets; it returns any existing instance, so after initViews this is a plain getter.
     */
    public AdImageLoader getBuilder() {

        if (null != imageLoader) {
            return imageLoader;
        }
        imageLoader = new AdImageLoader.AdImageLoaderImpl(layoutView);
        imageLoader.setMediaId(R.id.rjj);
        imageLoader.setLogoId(R.id.kye);
        imageLoader.setButtonId(R.id.qsn);
        imageLoader.setTitleId(R.id.title_text);
        imageLoader.setViewId(R.id.qyi);
        return imageLoader;
    }

    public TextView getButtonView() {
        return buttonView;
    }

    /**
     * Returns the live childViews list that initViews fills with the close, media, icon and button
     * views, not a copy.
     */
    public List<View> getClickViewList() {
        return childViews;
    }

    public MediaView getMediaLayout() {
        return mediaLayout;
    }

    /**
     * After the base click handling, ad types 19 to 21 enlarge the close control to a 25dp square.
     * adjustCloseButton starts these types at 11, 15 or 20dp, so a click grows them, for example
     * 11dp to 25dp. Any exception, including a missing rootView or layout params, is swallowed.
     */
    @Override
    public void onClick() {
        super.onClick();
        try {
            if (adType == 19 || adType == 20 || adType == 21) {
                int dp = DensityUtils.dp(getContext(), 25.0F);
                ViewGroup.LayoutParams lp = rootView.getLayoutParams();
                lp.width = dp;
                lp.height = dp;
                rootView.setLayoutParams(lp);
                LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 90));
            }
        } catch (Exception ignored) {

        }

    }


    public void setChildViewCloseListener(ChildViewCloseListener listener) {
        this.closeListener = listener;
    }



    /**
     * Places a bitmap cover: the bitmap fills mediaLayout centered and FIT_CENTER, and a square
     * bitmap smaller than 150px keeps its own size. Types outside 9 to 17 take their media ratio
     * from the bitmap. For example, 1280x720 gives 1.777, and a zero width gives ratio 0, which
     * falls back to 1.6. Type 15 instead gets a padded framed background.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.cas);
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        FrameLayout.LayoutParams iParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        iParam.gravity = Gravity.CENTER;
        //  原图过小显示原图大小
        if (imageWidth == imageHeight && (imageWidth < 150 || imageHeight < 150)) {
            iParam.width = imageWidth;
            iParam.height = imageHeight;
        }
        if (adType < 9 || adType > 17) {
            float ratio = (float) imageWidth / imageHeight;
            if (ratio == 0){
                mediaLayout.setRatio(1.6f);
            } else {
                mediaLayout.setRatio(ratio);
            }
        } else if (adType == 15) {
            int padding4 = DensityUtils.dp(getContext(), 4.0F);
            int padding2 = DensityUtils.dp(getContext(), 2.0F);
            imageView.setPadding(padding2, padding4, padding2, padding4);
            imageView.setBackgroundResource(R.drawable.x0r);
        }
        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 241) + adType + HexDecryptUtils.decrypt(new byte[]{}, 208) + mediaLayout.getRatio());
        // Types other than 15 also get a mutable RGB_565 copy stored as the ad cover and drawn by
        // addMediaImage beneath the FIT_CENTER image. addMediaImage reads orientation, which
        // adjustForScreen sets during initViews.
        if (adType != 15) {
            Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
            nativeAd.setCover(copy);
            addMediaImage(mediaLayout, copy);
        }
        // FrameLayout draws later children on top, so this image view covers whatever
        // addMediaImage added, and the logo added next sits above both.
        mediaLayout.addView(imageView, iParam);

        FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(logoContainer, logoLp);
        setGGLogo(logoContainer);

    }

    /**
     * Places a playable media view: the ratio is fixed at 1.6. nativeAd's bitmap goes in first as
     * a backdrop through addMediaImage, then the video view on top, then the logo in the
     * bottom-right corner. Type 15 then shifts the media view down through
     * setDialog15TopLayoutParams.
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mediaLayout.setRatio(1.6f);
        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 237) + 1.6f);
        addMediaImage(mediaLayout, nativeAd.getBitmap());
        mediaLayout.addView(mediaView, layoutParams);

        FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(logoContainer, logoLp);
        setGGLogo(logoContainer);
        if (adType == 15) {
            setDialog15TopLayoutParams(mediaLayout);
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    /**
     * Builds the whole ad view. inflateLayout must come first because it sets adType and
     * layoutView, which every later lookup and branch uses. adjustForScreen must run before the
     * orientation check below because it sets orientation.
     */
    @Override
    public void initViews() {
        inflateLayout();
        imageLoader = new AdImageLoader.AdImageLoaderImpl(layoutView);
        imageLoader.setMediaId(R.id.rjj);
        imageLoader.setLogoId(R.id.kye);
        imageLoader.setButtonId(R.id.qsn);
        imageLoader.setTitleId(R.id.title_text);
        imageLoader.setViewId(R.id.qyi);
        titleView = layoutView.findViewById(R.id.title_text);
        rootView = layoutView.findViewById(R.id.ru_);
        bottomBar = layoutView.findViewById(R.id.sxt);
        mediaLayout = layoutView.findViewById(R.id.rjj);

        descView = layoutView.findViewById(R.id.qyi);
        buttonView = layoutView.findViewById(R.id.qsn);
        // Some layouts have no plain button with id qsn. In that case the ripple view's inner
        // button is used and given the qsn id, so the imageLoader button id set later still
        // resolves.
        if (buttonView == null) {
            RippleLoadingView rippleView = layoutView.findViewById(R.id.oqk);
            buttonView = rippleView.getButtonView();
            buttonView.setId(R.id.qsn);
            rippleView.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 209)));
            rippleView.setRipplesColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 213)));
        }

        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        logoContainer.setId(R.id.kye);

        View icon = layoutView.findViewById(R.id.xw8);
        closeView = layoutView.findViewById(R.id.re0);

        // Close and media views are always registered as click targets; the icon only when present
        // and not hidden, and the button further down.
        childViews.add(closeView);
        childViews.add(mediaLayout);
        if (icon != null) {
            // Types 10, 12 and 14 hide the icon and zero the close container's top margin; that
            // cast requires the close view's parent to be a RelativeLayout.
            if (adType == 10 || adType == 12 || adType == 14) {
                icon.setVisibility(GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
                layoutParams.topMargin = 0;
                closeView.setLayoutParams(layoutParams);
            } else {
                childViews.add(icon);
            }
        }
        // For type 15 with a logo URL the logo image is shown at once and filled asynchronously; a
        // failed load leaves it empty.
        if (adType == 15) {
            final String logoUrl = nativeAd.getLogoUrl();
            if (!TextUtils.isEmpty(logoUrl)) {
                ImageView logoImage = layoutView.findViewById(R.id.b8o);
                logoImage.setVisibility(VISIBLE);
                imageLoader.setImageId(R.id.b8o);
                ImageLoader.getSharedInstance().load(getContext(), logoUrl, new ImageLoader.ImageCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (logoImage != null) {
                            logoBitmap = bitmap;
                            logoImage.setImageBitmap(logoBitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String error) {

                    }
                });
            }
        }
        String desc;
        if (!TextUtils.isEmpty(nativeAd.getDescription())) {
            desc = nativeAd.getDescription();
        } else {
            desc = "";
        }

        String title;
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            title = nativeAd.getTitle();
        } else {
            // An empty title or button text is replaced by a built-in default string, so the title
            // and button never show empty text from missing ad data.
            title = HexDecryptUtils.decrypt(new byte[]{}, 203);
        }
        String buttonText;
        if (!TextUtils.isEmpty(nativeAd.getButtonText())) {
            buttonText = nativeAd.getButtonText();
        } else {
            buttonText = Base64DecryptUtils.decrypt(new byte[]{}, 178);
        }

        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            imageLoader.setTitleId(R.id.title_text);
        }
        // Types 3 and 6 show title, separator and description together in descView; other types
        // show the description, or the title when the description is empty.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            if (adType == 3 || adType == 6) {
                desc = title + Base64DecryptUtils.decrypt(new byte[]{}, 196) + desc;
            } else if (TextUtils.isEmpty(desc)) {
                desc = title;
            }
            if (descView != null) {
                descView.setVisibility(VISIBLE);
                descView.setText(desc);
                imageLoader.setViewId(R.id.qyi);
            }
        }
        if (buttonView != null) {
            childViews.add(buttonView);
            buttonView.setText(buttonText);
            imageLoader.setButtonId(buttonView.getId());
        }
        // bindListeners and adjustCloseButton rely on rootView, buttonView and bottomBar having
        // been looked up above.
        bindListeners();
        adjustCloseButton();

        // adjustForScreen may change this params object in landscape (WRAP_CONTENT width,
        // MATCH_PARENT height) before the type-specific settings below are added.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adjustForScreen(mediaLayout, param);
        // Type 15 fills the height below the status bar. Other types are centered, and in portrait
        // a few device models, matched against the lowercased model name, get 10dp side margins;
        // any failure reading the model is ignored.
        if (adType == 15) {
            param.height = FrameLayout.LayoutParams.MATCH_PARENT;
            param.topMargin = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            param.gravity = Gravity.CENTER;
            if (orientation == 1) {
                try {
                    String deviceModel = initialized.getDeviceModel();
                    deviceModel = deviceModel.toLowerCase();
                    if (TextUtils.equals(deviceModel, HexDecryptUtils.decrypt(new byte[]{}, 217)) || TextUtils.equals(deviceModel, Base64DecryptUtils.decrypt(new byte[]{}, 11)) || TextUtils.equals(deviceModel, Base64DecryptUtils.decrypt(new byte[]{}, 238)) || TextUtils.equals(deviceModel, Base64DecryptUtils.decrypt(new byte[]{}, 183))) {
                        param.rightMargin = param.leftMargin = DensityUtils.dp(getContext(), 10.0F);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        addView(layoutView, param);
        // A timeout above 0 delays showing bottomBar on the main-thread Handler; 0 or less shows
        // it at once. adjustCloseButton has just made it INVISIBLE.
        int delay = resolveTimeout(initialized);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bottomBar != null) {
                        bottomBar.setVisibility(VISIBLE);
                    }
                }
            }, delay);
        } else {
            if (bottomBar != null) {
                bottomBar.setVisibility(VISIBLE);
            }
        }

        // Type 15 slides the close container in from screenHeight to 0 over 500ms. Other types
        // pulse the button between 1 and 0.8 on two properties together, repeating forever, with
        // each cycle lasting 1000ms. The animator field holds whichever animation was started
        // last.
        if (adType == 15) {
            animator = ObjectAnimator.ofFloat(layoutView.findViewById(R.id.re0), Base64DecryptUtils.decrypt(new byte[]{}, 225), screenHeight, 0f);
            animator.setDuration(500);
            animator.start();
        } else {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 36), 1f, 0.8f, 1f);
            ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(buttonView, HexDecryptUtils.decrypt(new byte[]{}, 88), 1f, 0.8f, 1f);
            firstAnimator.setRepeatCount(-1);
            secondAnimator.setRepeatCount(-1);
            set.setDuration(1000);
            set.play(firstAnimator).with(secondAnimator);
            animator = set;
            animator.start();
        }
    }


    /**
     * The close control asks closeListener for a state. Only a result of 1 calls
     * onStatusChanged(0); any other result, or no listener, calls onPrepare. The button gets the
     * download listener.
     */
    public final void bindListeners() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    int resolveState = closeListener.resolveState(initialized);
                    if (resolveState == 1) {
                        onStatusChanged(0);
                    } else {
                        onPrepare();
                    }
                } else {
                    onPrepare();
                }
            }
        });
        setDownloadListener(buttonView);
        // An empty listener still makes this whole view clickable, so taps on the container's
        // empty areas are consumed here instead of reaching views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public String getAdTag() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 238);
    }

    /**
     * Maps the ad type from the config to a layout. Unknown types, which include 16 to 18 and 27
     * to 31, are reported as an error and then treated as type 3. The layout is inflated without a
     * parent, so initViews supplies its params through addView.
     */
    public final void inflateLayout() {
        adType = initialized.getAdType();
        switch (adType) {
            case 1:
                layoutRes = R.layout.yln;
                break;
            case 2:
                layoutRes = R.layout.xss;
                break;
            case 3:
                layoutRes = R.layout.sx2;
                break;
            case 4:
                layoutRes = R.layout.ufz;
                break;
            case 5:
                layoutRes = R.layout.gm7;
                break;
            case 6:
                layoutRes = R.layout.hk;
                break;
            case 7:
                layoutRes = R.layout.y4x;
                break;
            case 8:
                layoutRes = R.layout.uy7;
                break;
            case 9:
            case 10:
                layoutRes = R.layout.i4l;
                break;
            case 11:
            case 12:
                layoutRes = R.layout.ac2;
                break;
            case 13:
            case 14:
                layoutRes = R.layout.piw;
                break;
            case 15:
                layoutRes = R.layout.u60;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutRes = R.layout.sx2;
                break;
            case 24:
            case 25:
            case 26:
                layoutRes = R.layout.ac2;
                break;
            case 32:
                layoutRes = R.layout.sx2;
                break;
            default:
                initialized.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 224));
                adType = 3;
                layoutRes = R.layout.sx2;
        }
        layoutView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        // The background color is set for every platform except the two named here.
        if (!initialized.getPlatform().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 243)) && !initialized.getPlatform().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 105))) {
            setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 192)));
        }
    }


    /**
     * Gives some ad types a fixed close-control size: 19 gets 11dp, 20 and 23 get 15dp, 21 gets
     * 20dp, 22 gets 10dp and 32 gets 32dp. Other types keep the size from the layout. bottomBar is
     * always made INVISIBLE at the end so the timeout logic can reveal it later.
     */
    public final void adjustCloseButton() {
        int size = 0;
        // 根据样式调整关闭按钮大小
        if (adType == 19) {
            size = DensityUtils.dp(getContext(), 11.0F);
            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 54));
        } else if (adType == 20 || adType == 23) {
            size = DensityUtils.dp(getContext(), 15.0F);
            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 6));
        } else if (adType == 21) {
            size = DensityUtils.dp(getContext(), 20.0F);
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 207));
        } else if (adType == 22) {
            size = DensityUtils.dp(getContext(), 10.0F);
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 108));
        } else if (adType == 32) {
            size = DensityUtils.dp(getContext(), 32.0F);
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 123));
        } else {
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 199));
        }
        if (size > 0) {
            try {
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                rootView.setLayoutParams(layoutParams);
                String deviceModel = initialized.getDeviceModel();
                deviceModel = deviceModel.toLowerCase();
                // For one device model the gravity is written into bottomBar's existing
                // LinearLayout params object; the cast fails with an exception, which is caught
                // and printed, if its parent is not a LinearLayout.
                if (!TextUtils.isEmpty(deviceModel) && HexDecryptUtils.decrypt(new byte[]{}, 106).equals(deviceModel)) {
                    if (bottomBar != null) {
                        LinearLayout.LayoutParams bl = (LinearLayout.LayoutParams) bottomBar.getLayoutParams();
                        bl.gravity = Gravity.RIGHT;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(INVISIBLE);
        }

    }

    @Override
    public void onStatusChanged(int state) {
        super.onStatusChanged(state);
    }

    /**
     * Adds a cover image plus the gk3 overlay, drawn on top because it is added second, to the
     * media view. In portrait, types 9 to 17 always get it. Other portrait types get it only for
     * covers narrower than 1.6666 or with a side under 150px, and then the ratio is forced to
     * 1.6666 and the image is center-cropped. Landscape always gets it.
     */
    public final void addMediaImage(MediaView mediaView, Bitmap bitmap) {
        if (bitmap != null) {
            float imageW = bitmap.getWidth();
            float imageH = bitmap.getHeight();

            if (orientation == 1) {

                if (adType >= 9 && adType <= 17) {

                    ImageView imageView = createImageView(getContext(), bitmap);

                    mediaView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    ImageView imageView1 = new ImageView(getContext());
                    imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView1.setImageResource(R.drawable.gk3);

                    mediaView.addView(imageView1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                } else if (imageW / imageH < 1.6666666f || imageW < 150 || imageH < 150) {
                    LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 214) + 1.6666666f);
                    mediaView.setRatio(1.6666666f);

                    ImageView mediaImage = createImageView(getContext(), bitmap);
                    mediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mediaView.addView(mediaImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(R.drawable.gk3);
                    mediaView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            } else {
                ImageView mediaImage = createImageView(getContext(), bitmap);
                mediaView.addView(mediaImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.gk3);
                mediaView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageView mediaImage = createImageView(getContext(), null);
                mediaView.addView(mediaImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.gk3);
                mediaView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                loadImage(url, new ImageLoader.ImageCallback() {

                    @Override
                    public void onError(String url, String error) {
                        // A null config means the view was torn down before the load finished, so
                        // the result is dropped.
                        if (initialized == null) {
                            LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 11));
                            return;
                        }
                        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 136) + error);
                        mediaView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 77)));
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (initialized == null) {
                            LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 40));
                            return;
                        }
                        // A successful callback with no bitmap is treated like an error and gets
                        // the fallback background color.
                        if (bitmap == null) {
                            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 127));
                            mediaView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 184)));
                            return;
                        }
                        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 207));
                        nativeAd.setCover(bitmap);
                        mediaImage.setImageBitmap(bitmap);
                        // 背景色在加载失败时设置
                    }
                });
            } else {
                mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 223)));
            }
        }
        LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 166));
    }

    /**
     * Resizes this view for its parent: two platforms wrap their content and the rest fill the
     * parent, always centered. A numeric config entry sets topMargin; non-numeric text makes
     * Integer.parseInt throw. Always returns true.
     */
    @Override
    public boolean updateLayout() {
        if (!TextUtils.isEmpty(initialized.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 129))))
            topMargin = Integer.parseInt(initialized.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 32)));
        FrameLayout.LayoutParams lp;
        if (initialized.getPlatform().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 145)) || initialized.getPlatform().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 71))) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        lp.gravity = Gravity.CENTER;
        // The top offset applies only when layoutView is the single child. It is written into that
        // child's existing params object and comes into effect with the setLayoutParams call
        // below.
        if (getChildCount() == 1) {
            if (topMargin > 0) {
                View child = getChildAt(0);
                FrameLayout.LayoutParams childLp = (FrameLayout.LayoutParams) child.getLayoutParams();
                childLp.gravity = Gravity.CENTER_HORIZONTAL;
                childLp.topMargin = topMargin;
            }
        }
        setLayoutParams(lp);
        return true;
    }

    /**
     * Repeats the bottomBar reveal and the animation from initViews once data arrives, replacing
     * the animator reference with a new instance.
     */
    @Override
    public void onDataReady(AdResponse response, String data) {
        super.onDataReady(response, data);

        int delay = resolveTimeout(initialized);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bottomBar != null) {
                        bottomBar.setVisibility(VISIBLE);
                    }
                }
            }, delay);
        } else {
            if (bottomBar != null) {
                bottomBar.setVisibility(VISIBLE);
            }
        }
        if (adType == 15) {
            animator = ObjectAnimator.ofFloat(layoutView.findViewById(R.id.re0), HexDecryptUtils.decrypt(new byte[]{}, 83), screenHeight, 0f);
            animator.setDuration(500);
            animator.start();
        } else {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(buttonView, HexDecryptUtils.decrypt(new byte[]{}, 33), 1f, 0.8f, 1f);
            ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 78), 1f, 0.8f, 1f);
            firstAnimator.setRepeatCount(-1);
            secondAnimator.setRepeatCount(-1);
            set.setDuration(1000);
            set.play(firstAnimator).with(secondAnimator);
            animator = set;
            animator.start();
        }
    }


    /**
     * Reads the display size into screenWidth and screenHeight and sets orientation to 0 only when
     * width exceeds height, so a square screen counts as portrait. The result goes to mediaView
     * through setScreenOrientation.
     */
    public final void adjustForScreen(final MediaView mediaView, final FrameLayout.LayoutParams paramImage) {
        WindowManager wm = (WindowManager) getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 6));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // 根据屏幕方向调整图片比例
        if (screenWidth > screenHeight) {
            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 31));
            orientation = 0;
            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            mediaView.setLayoutParams(layoutParams);
        } else {
            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 88));
            orientation = 1;
        }
        mediaView.setScreenOrientation(orientation);
        // In landscape the ad frame wraps its width and fills the height, and types 2 and 5 also
        // let their inner layout wrap its width. Final widths depend on measured sizes, so they
        // are set in a pre-draw pass.
        if (orientation == 0) {
            paramImage.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            paramImage.height = FrameLayout.LayoutParams.MATCH_PARENT;
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 51));
            drawCount = 0;
            if (adType == 2 || adType == 5) {
                View internalLayout = layoutView.findViewById(R.id.otn);
                if (internalLayout != null) {
                    ViewGroup.LayoutParams internalLayoutParams = internalLayout.getLayoutParams();
                    internalLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                    internalLayout.setLayoutParams(internalLayoutParams);
                }
            }
            // Runs on each pre-draw until drawCount exceeds 1. The third call removes the listener
            // but still runs its body. Each call returns false, which cancels that frame so the
            // new params apply before anything is drawn.
            mediaView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (drawCount > 1) {
                        mediaView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }

                    int closeWidth;
                    ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                    if (layoutParams != null) {
                        int padding = closeView.getPaddingLeft();
                        int padding2 = closeView.getPaddingRight();

                        // The close container must span the media width plus its own left and
                        // right padding, and for types 9 to 17 an extra 10dp on each side.
                        if (adType >= 9 && adType <= 17) {
                            closeWidth = mediaView.getWidth() + padding + padding2 + DensityUtils.dp(getContext(), 10.0F) * 2;
                        } else {
                            closeWidth = mediaView.getWidth() + padding + padding2;
                        }
                        // The container is capped at 90% of the layout height. For example, a
                        // height of 1000 gives a maxWidth of 900, so a 600px-wide media view with
                        // no padding is widened to 900, and its ratio becomes 900 divided by its
                        // height.
                        int maxWidth = layoutView.getHeight() * 9 / 10;
                        ViewGroup.LayoutParams layoutParams1 = mediaView.getLayoutParams();
                        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 95) + closeWidth + Base64DecryptUtils.decrypt(new byte[]{}, 139) + mediaView.getHeight() + HexDecryptUtils.decrypt(new byte[]{}, 215) + mediaView.getRatio());

                        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 20) + closeWidth + HexDecryptUtils.decrypt(new byte[]{}, 145) + maxWidth);
                        if (closeWidth < maxWidth) {
                            if (adType >= 9 && adType <= 17) {
                                layoutParams1.width = maxWidth - padding - padding2 - DensityUtils.dp(getContext(), 10.0F) * 2;
                            } else {
                                layoutParams1.width = maxWidth - padding - padding2;
                            }
                            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 147) + layoutParams1.width);
                            mediaView.setRatio((float) layoutParams1.width / mediaView.getHeight());
                            mediaView.setLayoutParams(layoutParams1);
                            closeWidth = maxWidth;
                        } else {
                            // When the media is already wide enough, a measured ratio more than 1
                            // away from the stored ratio snaps the width back to height times the
                            // stored ratio and clears the ratio to 0. For example, with a stored
                            // ratio of 1.6, a measured 3.0 gives a width of height times 1.6.
                            float ratio = (float) mediaView.getWidth() / mediaView.getHeight();
                            if (mediaView.getRatio() != 0 && (ratio > mediaView.getRatio() + 1 || ratio < mediaView.getRatio() - 1)) {
                                Log.d(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 232) + mediaView.getRatio());
                                layoutParams1.width = (int) (mediaView.getHeight() * mediaView.getRatio());
                                mediaView.setRatio(0);
                                mediaView.setLayoutParams(layoutParams1);
                                if (adType >= 9 && adType <= 17) {
                                    closeWidth = layoutParams1.width + padding + padding2 + DensityUtils.dp(getContext(), 10.0F) * 2;
                                } else {
                                    closeWidth = layoutParams1.width + padding + padding2;
                                }
                            } else {
                                // A stored ratio of 0 means no ratio yet, so the width defaults to
                                // 1.6 times the height and the ratio is set to 1.6.
                                if (mediaView.getRatio() == 0.0) {
                                    Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 68) + mediaView.getRatio());
                                    layoutParams1.width = (int) (mediaView.getHeight() * 1.6);
                                    mediaView.setRatio(1.6f);
                                    mediaView.setLayoutParams(layoutParams1);
                                    Log.d(HexDecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 210) + layoutParams1.width + Base64DecryptUtils.decrypt(new byte[]{}, 5) + layoutParams1.height);
                                    if (adType >= 9 && adType <= 17) {
                                        closeWidth = layoutParams1.width + padding + padding2 + DensityUtils.dp(getContext(), 10.0F) * 2;
                                    } else {
                                        closeWidth = layoutParams1.width + padding + padding2;
                                    }
                                } else if (mediaView.getRatio() == 0) {
                                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 121), HexDecryptUtils.decrypt(new byte[]{}, 53) + mediaView.getRatio());
                                    layoutParams1.width = (int) (mediaView.getHeight() * 1.6);
                                    mediaView.setRatio(1.6f);
                                    mediaView.setLayoutParams(layoutParams1);
                                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 38) + layoutParams1.width + HexDecryptUtils.decrypt(new byte[]{}, 79) + layoutParams1.height);
                                    if (adType >= 9 && adType <= 17) {
                                        closeWidth = layoutParams1.width + padding + padding2 + DensityUtils.dp(getContext(), 10.0F) * 2;
                                    } else {
                                        closeWidth = layoutParams1.width + padding + padding2;
                                    }
                                } else if (mediaView.getRatio() == 0) {
                                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 57) + mediaView.getRatio());
                                    layoutParams1.width = (int) (mediaView.getHeight() * 1.6);
                                    mediaView.setRatio(1.6f);
                                    mediaView.setLayoutParams(layoutParams1);
                                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 136) + layoutParams1.width + HexDecryptUtils.decrypt(new byte[]{}, 191) + layoutParams1.height);
                                    if (adType >= 9 && adType <= 17) {
                                        closeWidth = layoutParams1.width + padding + padding2 + DensityUtils.dp(getContext(), 10.0F) * 2;
                                    } else {
                                        closeWidth = layoutParams1.width + padding + padding2;
                                    }
                                }
                            }

                        }
                        // Whichever branch ran, the close container takes the computed width and
                        // fills the height, so it stays aligned with the resized media.
                        layoutParams.width = closeWidth;
                        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        closeView.setLayoutParams(layoutParams);
                    }
                    drawCount++;
                    return false;
                }
            });
        }
    }

    /**
     * Supplied through setChildViewCloseListener; the close click handler treats a resolveState
     * result of 1 as a request to call onStatusChanged(0) and any other value as a request to call
     * onPrepare.
     */
    public interface ChildViewCloseListener {
        int resolveState(AdConfig adInfo);
    }

}
