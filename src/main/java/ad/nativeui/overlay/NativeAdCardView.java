/*
 * Renders a native ad card whose structure depends on the ad type read from initialized. initViews
 * chooses a builder: types 9 to 11 get setupMediaLayout, a bare frame holding a close icon and the
 * ad's own content view, and every other type inflates the tz3 template through inflateViews,
 * which fills the title, description and button. onDataChanged then calls updateLayout, which sets
 * the height per type and reports whether template resources should be applied; otherwise it marks
 * the media ready and shows the ad at once. Creatives arrive through setImageViewParams or
 * setMediaViewParams, which stack background layers with fillMediaView before adding the creative.
 * showResult pulses the download button, and close recycles adBitmap.
 */
package ad.nativeui.overlay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.media.MediaView;
import com.jh.yqmmj.mi.R;

import ad.adapter.ActivityProvider;
import ads.widget.AdData;
import ads.widget.AdImageLoader;
import ads.sdk.nativead.callback.BaseAdView;
import app.sdk.core.internal.ui.DensityUtils;
import ad.manager.core.LogUtils;
import app.imageloader.ImageLoader;

public class NativeAdCardView extends BaseAdView {

    public TextView titleView;
    public TextView descView;

    public TextView downloadButton;
    public ImageView closeButton;
    public LinearLayout infoLayout;
    /**
     * Despite its name, this is the media area (id rjj) that receives the background layers and
     * the creative. Its ratio is set from the creative.
     */
    public MediaView logoContainer;
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the bitmap delivered to
     * fillMediaView's callback. close recycles it.
     */
    public Bitmap adBitmap;
    public ViewGroup contentContainer;


    /**
     * adType is read from initialized in initViews and drives both the choice of builder and
     * updateLayout. layoutHeight keeps the pixel height that updateLayout last applied.
     */
    public int adType, layoutHeight;

    public NativeAdCardView(Context context, AdData adData) {
        super(context, adData);
        Base64DecryptUtils.decrypt(new byte[]{}, 116);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.cas);

        // The media view takes the image's own aspect ratio; a 1280x720 bitmap gives about 1.78.
        float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();

        logoContainer.setRatio(ratio);

        FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverParams.gravity = Gravity.CENTER;

        // A mutable RGB_565 copy serves as both the background and adBitmap, so close recycles the
        // copy and never the caller's bitmap.
        Bitmap bitmap2 = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.adBitmap = bitmap2;
        fillMediaView(this.logoContainer, bitmap2);


        // Added after fillMediaView so the creative sits above the background and mask layers. The
        // child count logged next includes all of them.
        logoContainer.addView(imageView, coverParams);
        int childCount = logoContainer.getChildCount();
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 126) + childCount);
        setGGLogo(infoLayout);
    }

    @Override
    public void setMediaViewParams(View view) {
        // Non-image media get a fixed 1.6 ratio, whereas images take theirs from their pixel size.
        logoContainer.setRatio(1.6f);
        FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A WRAP_CONTENT height with centre gravity lets the media view keep its own height inside
        // the box, with a 4 dp gap on the right.
        coverParams.rightMargin = DensityUtils.dp(getContext(), 4);
        coverParams.gravity = Gravity.CENTER;
        fillMediaView(this.logoContainer, nativeAd.getBitmap());
        logoContainer.addView(view, coverParams);
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 239));
        setGGLogo(infoLayout);
    }

    @Override
    public void close() {
        // Base cleanup comes first. The null and isRecycled checks let close run more than once
        // without a second recycle.
        super.close();
        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap.recycle();
            adBitmap = null;
        }
    }

    /**
     * Called at the end of initViews for both builders. Close and download hooks are set only when
     * the chosen builder created those views, and setupMediaLayout creates no download button, so
     * downloadButton stays null there.
     */
    public final void bindClicks() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        // An empty listener still makes the whole card clickable, so taps are consumed here
        // instead of reaching views behind it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (downloadButton != null) {
            setDownloadListener(downloadButton);
        }
    }

    /**
     * Builds the card in code for types 9 to 11. The ad's content view is detached from any
     * previous parent first, because addView throws for a view that already has one. It is then
     * wrapped in a frame with id rjj so the loader created here can find it.
     */
    public final void setupMediaLayout() {
        contentContainer = new FrameLayout(getContext());
        addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        AdImageLoader imageLoader = new AdImageLoader(contentContainer);
        imageLoader.setContainerId(R.id.rjj);
        this.imageLoader = imageLoader;

        int _18dp = DensityUtils.dp(getContext(), 18);

        if (nativeAd.getContentView() != null) {
            View contentView = nativeAd.getContentView();
            try {
                // A failure while detaching is only printed, and the build continues.
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            FrameLayout iconContainer = new FrameLayout(getContext());
            iconContainer.setId(R.id.rjj);
            int _2dp = DensityUtils.dp(getContext(), 2);
            // The wrapper is 2 dp square and offset from the top-left by half the close icon size.
            // If the 18 dp value is 54 px, both margins are 27 px.
            FrameLayout.LayoutParams iconContainerParams = new FrameLayout.LayoutParams(_2dp, _2dp);
            iconContainerParams.gravity = Gravity.TOP | Gravity.LEFT;
            iconContainerParams.leftMargin = iconContainerParams.topMargin = _18dp / 2;
            iconContainer.addView(contentView);
            contentContainer.addView(iconContainer, iconContainerParams);
        }


        // Added last, so the close icon draws above the content in the same top-left corner.
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeGParams = new FrameLayout.LayoutParams(_18dp, _18dp);
        closeGParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentContainer.addView(closeButton, closeGParams);
    }

    /**
     * Uses the same two-layer stacking as the banner: a CENTER_CROP image layer with the gk3 mask
     * above it. Without a bitmap, an empty layer is added and filled when the URL finishes
     * loading. With neither a bitmap nor a URL, only a background colour is set.
     */
    public final void fillMediaView(MediaView mediaView, Bitmap bitmap) {
        if (bitmap != null) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 234));
            bitmap.getWidth();
            bitmap.getHeight();

            ImageView mediaImageView = createImageView(getContext(), bitmap);
            mediaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            mediaView.addView(mediaImageView, layoutParams);

            ImageView bgView = new ImageView(getContext());
            bgView.setScaleType(ImageView.ScaleType.FIT_XY);
            bgView.setImageResource(R.drawable.gk3);
            mediaView.addView(bgView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 217));
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                mediaView.addView(imageView, layoutParams);

                ImageView bgView = new ImageView(getContext());
                bgView.setScaleType(ImageView.ScaleType.FIT_XY);
                bgView.setImageResource(R.drawable.gk3);
                mediaView.addView(bgView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(url, new ImageLoader.ImageCallback() {
                    @Override
                    public void onSuccess(String s, Bitmap bitmaps) {
                        // A result that arrives after initialized is gone is logged and dropped
                        // without touching the views.
                        if (initialized == null) {
                            LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 65));
                            return;
                        }
                        // A null bitmap on success falls back to a flat colour, just as onError
                        // does.
                        if (bitmaps == null) {
                            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 242));
                            mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 247)));
                            return;
                        }

                        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 241));
                        // Stored in adBitmap so close also recycles the loaded bitmap.
                        adBitmap = bitmaps;
                        imageView.setImageBitmap(adBitmap);
                    }

                    @Override
                    public void onError(String s, String err) {
                        if (initialized == null) {
                            LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 25));
                            return;
                        }
                        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 79) + err);
                        mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 97)));
                    }
                });

            } else {
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 177));
                mediaView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 178)));
            }
        }
        LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 42));
    }

    // Sets the view height for the ad type; template types (not 9-11) also set line counts and return true
    @Override
    public boolean updateLayout() {
        // Heights are dp values passed to DensityUtils.dp. Types 1 to 4 use 80, 100, 120 and 150
        // with two or three description lines. Types 9 and 10 use 50 and 80, type 11 keeps the
        // default 100, and any other type gets 50 with single-line title and description.
        int _height = 100;
        boolean textLayout = false;
        switch (adType) {
            case 1:
                descView.setLines(2);
                _height = 80;
                textLayout = true;
                break;
            case 2:
                descView.setLines(2);
                textLayout = true;
                break;
            case 3:
                descView.setLines(3);
                _height = 120;
                textLayout = true;
                break;
            case 4:
                descView.setLines(3);
                _height = 150;
                textLayout = true;
                break;
            // Types 9 to 11 never touch titleView or descView, which only inflateViews assigns.
            case 9:
                _height = 50;
                break;
            case 10:
                _height = 80;
                break;
            case 11:
                break;
            default:
                titleView.setLines(1);
                descView.setLines(1);
                _height = 50;
                textLayout = true;
                break;
        }

        layoutHeight = DensityUtils.dp(getContext(), _height);
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, layoutHeight));
        // onDataChanged treats true as the template path and false as the media path.
        return textLayout;
    }

    public final void inflateViews() {
        // Inflated without a parent and added so that it fills this view.
        contentContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.tz3, null);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(contentContainer, contentParams);


        titleView = findViewById(R.id.m9f);
        descView = findViewById(R.id.sl9);
        closeButton = findViewById(R.id.gqs);
        infoLayout = findViewById(R.id.kye);
        logoContainer = findViewById(R.id.rjj);
        View btnWrapper = findViewById(R.id.xiu);

        AdImageLoader imageLoader = new AdImageLoader(contentContainer);
        imageLoader.setContainerId(R.id.rjj);
        imageLoader.setInfoId(R.id.kye);
        this.imageLoader = imageLoader;
        // The fixed default label from HexDecryptUtils is replaced by the ad's action text
        // whenever that text is not empty.
        String downloadText = HexDecryptUtils.decrypt(new byte[]{}, 192);

        if (!TextUtils.isEmpty(nativeAd.getActionText())) {
            downloadText = nativeAd.getActionText();
        }

        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(nativeAd.getTitle());
        } else {
            titleView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(nativeAd.getDescription())) {
            descView.setVisibility(VISIBLE);
            descView.setText(nativeAd.getDescription());
        } else {
            descView.setVisibility(GONE);
        }

        // Runs after the visibility pass, so a missing title ends up VISIBLE with a fallback
        // string instead of GONE.
        if(TextUtils.isEmpty(nativeAd.getTitle())){
            titleView.setVisibility(VISIBLE);
            titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 215));
        }


        ViewGroup.LayoutParams btnWrapperParams = btnWrapper.getLayoutParams();
        // Type 4 uses the cm1 button inside a full-width wrapper, and every other template type
        // uses qsn inside a wrap-content wrapper. The loader is given the same id as the chosen
        // button.
        if (adType == 4) {
            downloadButton = findViewById(R.id.cm1);
            this.imageLoader.setTextId(R.id.cm1);
            btnWrapperParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            downloadButton = findViewById(R.id.qsn);
            this.imageLoader.setTextId(R.id.qsn);
            btnWrapperParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The button is always shown, even when the ad supplies no action text.
        downloadButton.setVisibility(VISIBLE);
        downloadButton.setText(downloadText);

        btnWrapper.setLayoutParams(btnWrapperParams);

        // Only when the config tag equals a fixed string is the close icon moved to the right
        // edge. The cast requires the icon's parent in tz3 to be a RelativeLayout.
        String tag = initialized.getTag();
        if (!TextUtils.isEmpty(tag) && Base64DecryptUtils.decrypt(new byte[]{}, 4).equals(tag)) {
            RelativeLayout.LayoutParams closeGParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            closeGParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    @Override
    public void initViews() {
        // Must be set before either builder runs, because inflateViews and updateLayout both
        // branch on it.
        adType = initialized.getAdType();

        // Types 9, 10 and 11 use the media layout instead of the inflated template
        if (adType == 9 || adType == 10 || adType == 11) {
            setupMediaLayout();
        } else {
            inflateViews();
        }
        // Only the card itself is registered here, whereas the banner registers its individual
        // parts.
        childViews.add(this);
        bindClicks();
    }

    @Override
    public String getAdTag() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 3);
    }

    @Override
    public void onDataChanged(ActivityProvider activity) {
        // A view that already has a parent is not laid out again. The case is logged and reported
        // through initialized, and nothing else happens.
        if (getParent() != null) {
            LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 131) + this);
            initialized.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 233), "", "");
            return;
        }

        // Template types go on to setAdResources. Media types skip it: they take the loader's URL
        // as pending when a loader exists, then show immediately with this view's tag.
        if (updateLayout()) {
            setAdResources(activity);
        } else {
            mediaReady = true;
            if (imageLoader != null)
                setPendingUrl(imageLoader.getUrl());
            showResult(activity, getAdTag());
        }
    }

    @Override
    public void showResult(ActivityProvider activity, String slotKey) {
        super.showResult(activity, slotKey);
        // Media-layout types have no download button and therefore get no pulse.
        if (downloadButton == null)
            return;

        AnimatorSet animatorSet = new AnimatorSet();
        // Two animators run two properties of the button, named by HexDecryptUtils strings, from 1
        // to 0.8 and back together. The set lasts 1000 ms, repeats forever, and is kept in
        // animator before it starts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(downloadButton, HexDecryptUtils.decrypt(new byte[]{}, 167), 1f, 0.8f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(downloadButton, HexDecryptUtils.decrypt(new byte[]{}, 63), 1f, 0.8f, 1f);

        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet.setDuration(1000);
        animatorSet.play(animator).with(animator2);

        this.animator = animatorSet;
        animatorSet.start();
    }
}
