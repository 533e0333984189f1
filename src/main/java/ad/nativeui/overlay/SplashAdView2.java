/*
 * Builds a full-screen splash ad view from an AdData and shows it. initViews calls initLayout
 * first, which inflates one of two layouts by layout type and finds bottomBar. initViews then
 * points the image loader at child ids inside that bar, fills the title, description and logo
 * text, and hides the close button. One of setImageViewParams or setMediaViewParams then stacks a
 * background, the creative and a logo row inside mediaLayout. showResult reveals the close button
 * after the configured delay and starts a pulsing animation, and close recycles the background
 * bitmap, so initViews must run before the others.
 */
package ad.nativeui.overlay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.media.MediaView;
import com.jh.yqmmj.mi.R;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import ads.sdk.nativead.callback.BaseAdView;
import ads.widget.AdData;
import ads.widget.AdImageLoader;
import ads.sdk.core.nativead.AdListeners;
import ad.manager.core.LogUtils;
import app.imageloader.ImageLoader;

/**
 * The static accessors at the end of the class let the anonymous listeners and callbacks reach
 * private state through the view instance passed to them.
 */
public class SplashAdView2 extends BaseAdView {
    public TextView descView;
    /**
     * Released by close. It holds either the RGB_565 copy made in setImageViewParams or the bitmap
     * handed back by the background load in fillBackground, whichever was set last.
     */
    public Bitmap backgroundBitmap;
    public View bottomBar;
    public ImageView closeButton;
    public MediaView mediaLayout;
    public TextView logoTextView;
    public TextView titleView;
    public LinearLayout logoLayout;
    /**
     * Starts as the value from the config. initLayout narrows it to 16 or 17, and formatLabel
     * reads it later, so initLayout must have run before any label is formatted.
     */
    public int layoutType;
    /**
     * Layout resource chosen from layoutType in initLayout and inflated once into this view.
     */
    public int layoutRes;

    public SplashAdView2(@NonNull Context context, @NonNull AdData adData) {
        super(context, adData);
    }

    /**
     * Registers listeners that depend on views found in initViews, so it is only called from there
     * after bottomBar and closeButton are set.
     */
    private void setViewListener(TextView clickAble) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        nativeAd.addListener(new AdListeners.Listener() {

        });
        // Stretch the nqq child to the bar's size until it fits, then stop listening.
        bottomBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener runs on every layout pass until it removes itself, so it re-reads
                // both sizes each time rather than caching them.
                View view = getBottomBar(SplashAdView2.this).findViewById(R.id.nqq);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                int holderWidth = getBottomBar(SplashAdView2.this).getWidth();
                int holderHeight = getBottomBar(SplashAdView2.this).getHeight();
                int resourceWidth = view.getWidth();
                int resourceHeight = view.getHeight();
                // Example: with the bar at 1080x300 and the child at 1080x200, the child is set to
                // 1080x300 and another layout follows. On that pass neither dimension is smaller,
                // so the else branch unregisters the listener.
                if (resourceWidth < holderWidth || resourceHeight < holderHeight) {
                    layoutParams.width = holderWidth;
                    layoutParams.height = holderHeight;
                    view.setLayoutParams(layoutParams);
                } else {
                    getBottomBar(SplashAdView2.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Closing goes through this class's close override, so the background bitmap is recycled
        // as well as the base close running.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // The creative is shown whole with FIT_CENTER, leaving room for the background filled in
        // behind it.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.cas);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;

        // A mutable RGB_565 copy uses 2 bytes per pixel and is owned by this view, so close can
        // recycle it without touching the bitmap passed in.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        // FrameLayout draws children in the order they are added. The background must be added
        // first so the creative and the logo row land on top of it.
        fillBackground(mediaLayout, backgroundBitmap);

        // The logoLayout view can have only one parent, so only one of this method and
        // setMediaViewParams may run on a given view; a second addView of it would throw
        // IllegalStateException.
        mediaLayout.addView(imageView, imageLayoutParams);
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.gravity = (Gravity.RIGHT | Gravity.BOTTOM);
        mediaLayout.addView(logoLayout, logoLayoutParams);
        setGGLogo(logoLayout);

    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams mediaLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        mediaLayoutParams.gravity = Gravity.CENTER;
        // 16 / 10F evaluates to 1.6 as a float; integer 16 / 10 would give 1.
        mediaLayout.setRatio(16 / 10F);
        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[0], 27), Base64DecryptUtils.decrypt(new byte[0], 41) + (16 / 10F));
        // Uses the native ad's bitmap if it has one. A null bitmap makes fillBackground fall back
        // to loading the image URL or to a plain colour.
        fillBackground(mediaLayout, nativeAd.getImageBitmap());
        // A ConstraintLayout creative is added without new params, so it keeps its own layout
        // params if it has any; every other view is forced to fill the frame and be centred.
        if (mediaView instanceof ConstraintLayout) {
            mediaLayout.addView(mediaView);
        } else {
            mediaLayout.addView(mediaView, mediaLayoutParams);
        }
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.gravity = (Gravity.RIGHT | Gravity.BOTTOM);
        mediaLayout.addView(logoLayout, logoLayoutParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void close() {
        // The null and isRecycled checks make a second close leave the bitmap alone, and clearing
        // the field drops the reference after recycling.
        super.close();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public void initViews() {
        // initLayout must come first: it inflates the content and sets bottomBar, which the image
        // loader below is built around.
        initLayout();
        // The loader looks up body, media, icon, title and action views by these ids within
        // bottomBar.
        AdImageLoader.AdImageLoaderImpl imageLoader = new AdImageLoader.AdImageLoaderImpl(bottomBar);
        imageLoader.setBodyId(R.id.qsn);
        imageLoader.setMediaId(R.id.rjj);
        imageLoader.setIconId(R.id.kye);
        imageLoader.setTitleId(R.id.title_text);
        imageLoader.setActionId(R.id.qyi);

        this.imageLoader = imageLoader;

        // findViewById searches the whole inflated tree, so these lookups only work after
        // initLayout has added the layout.
        closeButton = findViewById(R.id.ru_);
        // The logo row is created in code rather than inflated. It gets the icon id so it matches
        // what the image loader was given.
        logoLayout = new LinearLayout(getContext());
        logoTextView = findViewById(R.id.title_text);
        mediaLayout = findViewById(R.id.rjj);
        titleView = findViewById(R.id.qyi);
        descView = findViewById(R.id.qsn);
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);


        logoLayout.setId(R.id.kye);

        // Views collected in the base's childViews list; logoTextView is added later only when it
        // exists.
        childViews.add(bottomBar);
        childViews.add(mediaLayout);
        childViews.add(descView);

        String title = "";
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            title = nativeAd.getTitle();
        }

        // A null or empty title hides the view with INVISIBLE, which keeps its space in the
        // layout, unlike GONE.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(INVISIBLE);
        }
        String description = nativeAd.getDescription();
        // Both the ad's description and the fallback string go through formatLabel, so the
        // four-character rule applies either way.
        if (!TextUtils.isEmpty(description)) {
            description = formatLabel(description);
        } else {
            description = formatLabel(Base64DecryptUtils.decrypt(new byte[0], 177));
        }
        descView.setText(description);

        // This view is optional in the inflated layout. When it is missing, no logo text is set
        // and it is not added to childViews.
        if (logoTextView != null) {
            String logoText;
            if (!TextUtils.isEmpty(nativeAd.getLogoText())) {
                logoText = nativeAd.getLogoText();
            } else {
                logoText = Base64DecryptUtils.decrypt(new byte[0], 44);
            }
            logoTextView.setText(logoText);

            childViews.add(logoTextView);
        }

        setViewListener(descView);
        // Stays hidden until showResult makes it visible, either at once or after the configured
        // delay.
        closeButton.setVisibility(INVISIBLE);
    }

    @Override
    public String getAdTag() {
        return Base64DecryptUtils.decrypt(new byte[0], 102);
    }

    /**
     * Example: with layoutType 16, "ABCD" becomes "AB", then the decoded separator, then "CD".
     * With type 17, a null or empty label, or a length other than 4, the label is returned
     * unchanged.
     */
    public final String formatLabel(String label) {
        // Four-character labels get a separator in the middle for layout type 16.
        if (!TextUtils.isEmpty(label) && label.length() == 4) {
            if (layoutType == 16) {
                return label.substring(0, 2) + Base64DecryptUtils.decrypt(new byte[0], 91) + label.substring(2);
            }
        }
        return label;
    }

    public final void initLayout() {
        // The value comes from the ad's config, and the switch maps only 16 and 17 to their own
        // layouts.
        layoutType = initialized.getLayoutType();
        switch (layoutType) {
            case 16:
                layoutRes = R.layout.bf8;
                break;
            case 17:
                layoutRes = R.layout.ijz;
                break;
            default:
                // Unsupported layout types are reported and fall back to type 16.
                layoutType = 16;
                initialized.reportError(Base64DecryptUtils.decrypt(new byte[0], 151), Base64DecryptUtils.decrypt(new byte[0], 221));
                layoutRes = R.layout.bf8;
                break;
        }

        // Full width and content height, centred, so the inflated card sits vertically centred in
        // this view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        lp.gravity = Gravity.CENTER;

        // Inflating with a null parent ignores the root's own layout params, which is why lp is
        // passed here.
        addView(LayoutInflater.from(getContext()).inflate(layoutRes, null), lp);
        setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 230)));
        // The bottom bar is looked up only after the layout is attached, since it lives inside the
        // inflated tree.
        bottomBar = findViewById(R.id.re0);
    }

    /**
     * Takes one of three paths. A non-null image gets an image view plus a FIT_XY shadow overlay.
     * With no image but a URL, it adds a placeholder and the same overlay, then loads the URL
     * asynchronously. With neither, it only sets a background colour.
     */
    public final void fillBackground(MediaView mediaView, Bitmap image) {
        if (image != null) {
            ImageView backgroundView = createImageView(this.getContext(), image);
            // -1 is LayoutParams.MATCH_PARENT for both width and height.
            mediaView.addView(backgroundView, new FrameLayout.LayoutParams(-1, -1));
            ImageView shadowView = new ImageView(this.getContext());
            shadowView.setScaleType(ImageView.ScaleType.FIT_XY);
            shadowView.setImageResource(R.drawable.gk3);
            mediaView.addView(shadowView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            String imageUrl = this.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The placeholder starts empty. onSuccess later sets the loaded bitmap on this
                // same view, so the shadow added after it stays on top.
                ImageView backgroundView = this.createImageView(this.getContext(), (Bitmap) null);
                mediaView.addView(backgroundView, new FrameLayout.LayoutParams(-1, -1));
                ImageView shadowView = new ImageView(this.getContext());
                shadowView.setScaleType(ImageView.ScaleType.FIT_XY);
                shadowView.setImageResource(R.drawable.gk3);
                mediaView.addView(shadowView, new FrameLayout.LayoutParams(-1, -1));
                this.loadImage(imageUrl, new ImageLoader.ImageCallback() {
                    @Override
                    public void onError(String url, String error) {
                        // The load finishes later. When the view's config is gone, the callbacks
                        // only log and leave the view unchanged.
                        if (getInitConfig(SplashAdView2.this) == null) {
                            LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[0], 19), HexDecryptUtils.decrypt(new byte[0], 238));
                        } else {
                            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[0], 160), Base64DecryptUtils.decrypt(new byte[0], 242) + error);
                            mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[0], 93)));
                        }
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (getConfig(SplashAdView2.this) == null) {
                            LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 231), Base64DecryptUtils.decrypt(new byte[0], 157));
                        } else if (bitmap == null) {
                            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[0], 69), Base64DecryptUtils.decrypt(new byte[0], 96));
                            mediaView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[0], 196)));
                        } else {
                            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[0], 7), HexDecryptUtils.decrypt(new byte[0], 181));
                            // The loaded bitmap replaces the field, so close will recycle this
                            // bitmap instead of any earlier copy.
                            setBackgroundBitmap(SplashAdView2.this, bitmap);
                            backgroundView.setImageBitmap(bitmap);
                        }
                    }
                });
            } else {
                mediaView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[0], 187)));
            }
        }
        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[0], 133), HexDecryptUtils.decrypt(new byte[0], 193));
    }

    @Override
    public boolean updateLayout() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        // Makes this view fill its parent in both directions. Returning true reports that layout
        // params were applied.
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void showResult(ActivityProvider activityProvider, String label) {
        super.showResult(activityProvider, label);
        // A positive delay in milliseconds postpones showing the close button. Zero or a negative
        // value shows it at once.
        int delayTime = resolveTimeout(initialized);

        if (delayTime > 0) {
            // new Handler() binds to the calling thread's Looper, so showResult must be called on
            // a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCloseButton(SplashAdView2.this).setVisibility(VISIBLE);
                }
            }, delayTime);
        } else {
            closeButton.setVisibility(VISIBLE);
        }

        // The pulsing target is found inside bottomBar, not the whole tree.
        View btnAnim = bottomBar.findViewById(R.id.btn_layout);
        AnimatorSet js = new AnimatorSet();
        @SuppressLint("ObjectAnimatorBinding") ObjectAnimator scaleX = ObjectAnimator.ofFloat(btnAnim, HexDecryptUtils.decrypt(new byte[0], 126), 1f, 0.8F, 1f);

        @SuppressLint("ObjectAnimatorBinding") ObjectAnimator scaleY = ObjectAnimator.ofFloat(btnAnim, Base64DecryptUtils.decrypt(new byte[0], 228), 1f, 0.8F, 1f);

        // AnimatorSet has no repeat count of its own, so each child repeats forever.
        // Animation.INFINITE is -1, the same value as ValueAnimator.INFINITE.
        scaleX.setRepeatCount(Animation.INFINITE);
        scaleY.setRepeatCount(Animation.INFINITE);
        // The set's duration applies to each child, so one 1 to 0.8 to 1 cycle takes 1000 ms. The
        // set is stored in the base's animator field.
        js.setDuration(1000);
        js.play(scaleX).with(scaleY);
        animator = js;
        js.start();
    }

    public static Bitmap setBackgroundBitmap(SplashAdView2 adDispatcher, Bitmap bitmap) {
        adDispatcher.backgroundBitmap = bitmap;
        return bitmap;
    }

    public static AdConfig getConfig(SplashAdView2 adDispatcher) {
        return adDispatcher.initialized;
    }

    public static View getBottomBar(SplashAdView2 adDispatcher) {
        return adDispatcher.bottomBar;
    }

    public static AdConfig getInitConfig(SplashAdView2 adDispatcher) {
        return adDispatcher.initialized;
    }

    public static ImageView getCloseButton(SplashAdView2 adDispatcher) {
        return adDispatcher.closeButton;
    }
}
