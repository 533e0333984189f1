/*
 * Builds a full-screen splash ad from one of two inflated layouts and fills its title,
 * description, button, media area and host-app info. initViews creates the root, logoLayout, the
 * image-loader bindings and a 4-second CountDownTimer, and adds the root only when nativeAd is
 * non-null. setImageViewParams (for a bitmap) or setMediaViewParams (for a ready view) then fills
 * mediaView and adds logoLayout at bottom-right. showResult starts the timer, and close cancels
 * it. initViews must run before the media setters and showResult, because they use mediaView,
 * logoLayout and the timer it creates.
 */
package ad.nativeui.overlay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.media.MediaView;
import com.jh.yqmmj.mi.R;
import com.ripple.RippleLoadingView;

import app.config.AgreementStore;
import app.imageloader.ImageLoader;
import ad.manager.core.LogUtils;
import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import ads.widget.AdData;
import ads.widget.AdImageLoader;
import ads.sdk.nativead.callback.BaseAdView;

public class SplashTemplateView extends BaseAdView {
    /**
     * Null until initViews runs, which is why close and showResult check it before use.
     */
    public CountDownTimer countDownTimer;
    /**
     * Created in initViews and added to mediaView by whichever media setter runs; a view may have
     * only one parent, so only one setter call per instance may add it.
     */
    public LinearLayout logoLayout;
    public TextView countdownText;
    public MediaView mediaView;
    public ViewGroup rootView;

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // A null bitmap adds no views: depending on whether getStatus() is -1 it either reports a
        // status or tracks an event, then marks media as not ready.
        if (bitmap == null) {
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 185));
            if (this.initialized.getStatus() != -1) {
                this.initialized.reportStatus(Base64DecryptUtils.decrypt(new byte[]{}, 212), "");
            } else {
                AdConfig.trackEvent(this.initialized.buildUrl(HexDecryptUtils.decrypt(new byte[]{}, 247)), AdConfig.AdImageLoader.IMAGE_TYPE, this.initialized.getAdId());
            }
            this.mediaReady = false;
            return;
        }
        ImageView imageImpl = new ImageView(getContext());
        imageImpl.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageImpl.setImageBitmap(bitmap);
        imageImpl.setId(R.id.cas);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(-1, -1);
        // Gravity 17 is CENTER; the image fills the media area unless the size check below shrinks
        // it.
        frameLayout.gravity = 17;
        // small bitmaps are shown at their own size
        if (((float) bitmapWidth) < 150.0f || ((float) bitmapHeight) < 150.0f) {
            frameLayout.width = bitmapWidth;
            frameLayout.height = bitmapHeight;
        }
        // Only landscape bitmaps change the ratio, to width/height: 800x600 gives 1.333. Square or
        // portrait images keep whatever ratio mediaView already has.
        if (bitmapWidth > bitmapHeight) {
            this.mediaView.setRatio((((float) bitmapWidth) * 1.0f) / ((float) bitmapHeight));
        }
        this.mediaView.addView(imageImpl, frameLayout);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 85 is BOTTOM|RIGHT, which puts the logo strip in the lower-right corner over the
        // image.
        logoParams.gravity = 85;
        this.mediaView.addView(this.logoLayout, logoParams);
        setGGLogo(this.logoLayout);
    }

    @Override
    public void setMediaViewParams(View imageImpl) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 17;
        // Fixed 4:3 ratio (4/3 ≈ 1.3333334), used whatever the supplied view's size.
        this.mediaView.setRatio(1.3333334f);
        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 136) + 1.3333334f);
        // Adds the URL-loaded image and its mask first, so imageImpl, added next, draws on top of
        // them.
        loadMediaContent(this.mediaView, null);
        this.mediaView.addView(imageImpl, layoutParams);
        FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(-2, -2);
        frameLayout.gravity = 85;
        this.mediaView.addView(this.logoLayout, frameLayout);
        setGGLogo(this.logoLayout);
    }

    @Override
    public void close() {
        // Cancelling first stops a pending onFinish from calling close again after the view is
        // gone.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        super.close();
    }

    @Override
    public void showResult(ActivityProvider activity, String phase) {
        super.showResult(activity, phase);
        // The countdown begins only once the base class has shown the ad, not when the timer was
        // built.
        if (this.countDownTimer != null) {
            this.countDownTimer.start();
        }
    }

    @Override
    public void initViews() {
        // Orientation 0 selects layout myx and screen orientation 0; any other value selects doj
        // and 1.
        int orientation = AgreementStore.getInstance().getOrientation();
        if (orientation == 0) {
            this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.myx, null);
        } else {
            this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.doj, null);
        }
        TextView titleView = this.rootView.findViewById(R.id.title_text);
        this.countdownText = this.rootView.findViewById(R.id.ru_);
        this.mediaView = this.rootView.findViewById(R.id.rjj);
        TextView descriptionView = this.rootView.findViewById(R.id.qyi);
        RippleLoadingView rippleLoadingView = this.rootView.findViewById(R.id.oqk);
        // Gives the ripple view's inner button a fixed id so bindButton below can find it inside
        // rootView.
        rippleLoadingView.getButtonView().setId(R.id.qsn);
        this.logoLayout = new LinearLayout(getContext());
        this.logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.logoLayout.setId(R.id.kye);
        AdImageLoader.AdImageLoaderImpl adImageLoaderImpl = new AdImageLoader.AdImageLoaderImpl(this.rootView);
        adImageLoaderImpl.bindButton(R.id.qsn);
        adImageLoaderImpl.bindTitle(R.id.title_text);
        adImageLoaderImpl.bindDescription(R.id.qyi);
        adImageLoaderImpl.bindMedia(R.id.rjj);
        adImageLoaderImpl.bindLogo(R.id.kye);
        this.imageLoader = adImageLoaderImpl;
        if (orientation == 0) {
            this.mediaView.setScreenOrientation(0);
        } else {
            this.mediaView.setScreenOrientation(1);
        }
        // Runs 4000 ms with 100 ms ticks. onTick divides by 1000 with integer division and shows
        // one more: 3950 ms gives 3 and shows 4, 950 ms gives 0 and shows 1.
        this.countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onFinish() {
                SplashTemplateView.this.close();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long countdown = millisUntilFinished / 1000;
                if (SplashTemplateView.this.countdownText != null && countdown < 4) {
                    SplashTemplateView.this.countdownText.setVisibility(View.VISIBLE);
                    SplashTemplateView.this.countdownText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 255) + (countdown + 1) + Base64DecryptUtils.decrypt(new byte[]{}, 15));
                }
            }
        };
        View container = this.rootView.findViewById(R.id.re0);
        // -1 is Color.WHITE; padding and margins are cleared so the container fills the frame.
        container.setBackgroundColor(-1);
        container.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) container.getLayoutParams();
        frameLayout.setMargins(0, 0, 0, 0);
        container.setLayoutParams(frameLayout);
        // childViews gathers the container here, and the media view and button later when nativeAd
        // exists.
        this.childViews.add(container);
        // With no nativeAd, rootView is never added and no text or listeners are set, so the view
        // stays empty.
        if (this.nativeAd != null) {
            String buttonText;
            String description;
            String title;
            if (rippleLoadingView != null) {
                rippleLoadingView.setButtonColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 212)));
                rippleLoadingView.setRipplesColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 60)));
            }
            // Missing description becomes "", while a missing title or button text falls back to a
            // fixed string.
            if (!TextUtils.isEmpty(this.nativeAd.getDescription())) {
                description = this.nativeAd.getDescription();
            } else {
                description = "";
            }
            if (!TextUtils.isEmpty(this.nativeAd.getTitle())) {
                title = this.nativeAd.getTitle();
            } else {
                title = Base64DecryptUtils.decrypt(new byte[]{}, 124);
            }
            if (!TextUtils.isEmpty(this.nativeAd.getButtonText())) {
                buttonText = this.nativeAd.getButtonText();
            } else {
                buttonText = Base64DecryptUtils.decrypt(new byte[]{}, 29);
            }
            if (titleView != null && !TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // When the description is empty it falls back to the title. The description view is
            // left as inflated only when both are empty.
            if (!(TextUtils.isEmpty(description) && TextUtils.isEmpty(title))) {
                if (TextUtils.isEmpty(description)) {
                    description = title;
                }
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(description);
            }
            this.childViews.add(this.mediaView);
            this.childViews.add(rippleLoadingView);
            rippleLoadingView.getButtonView().setText(buttonText);
            // Must follow inflation, since setAppInfo looks up its three views inside rootView.
            setAppInfo();
            setListener(rippleLoadingView);
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 233));
            addView(this.rootView, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    /**
     * Shows the host app's label, versionName and launcher icon by looking up its own package; a
     * NameNotFoundException is only printed, leaving the views as inflated.
     */
    public final void setAppInfo() {
        TextView descText = this.rootView.findViewById(R.id.wjs);
        TextView versionText = this.rootView.findViewById(R.id.zu5);
        ImageView imageView = this.rootView.findViewById(R.id.jir);
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            descText.setText(getContext().getResources().getString(labelRes));
            versionText.setText(packageInfo.versionName);
            imageView.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setListener(RippleLoadingView buttonsView) {
        // An empty listener makes the whole ad clickable, so taps on blank areas are consumed
        // rather than reaching views underneath.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Tapping the countdown text skips the rest of the timer and closes at once.
        this.countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashTemplateView.this.close();
            }
        });
        // The button's click is handed to the base class's download handling.
        setDownloadListener(buttonsView.getButtonView());
    }

    public SplashTemplateView(Context context, AdData model) {
        super(context, model);
    }

    @Override
    public boolean updateLayout() {
        // Centres the view and stretches it to fill its parent; returning true reports the layout
        // as applied.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -1);
        frameParams.gravity = 17;
        setLayoutParams(frameParams);
        return true;
    }

    /**
     * With a bitmap, adds it plus a full-size gk3 mask at once. With null, it falls back to
     * getImageUrl and adds nothing if that is empty.
     */
    public final void loadMediaContent(MediaView mediaView, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);
            mediaView.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.gk3);
            mediaView.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The placeholder and mask are added before loading starts, so the bitmap lands in
                // an already placed view when the callback arrives.
                final ImageView createImage = createImageView(getContext(), null);
                mediaView.addView(createImage, new FrameLayout.LayoutParams(-1, -1));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.gk3);
                mediaView.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
                loadImage(imageUrl, new ImageLoader.ImageCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // Results are dropped, and only logged, when initialized is null or the
                        // bitmap is null.
                        if (SplashTemplateView.this.initialized == null) {
                            LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 231));
                        } else if (bitmap == null) {
                            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 15));
                        } else {
                            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 216));
                            createImage.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String msg) {
                        // On failure the placeholder keeps no image; only the message is logged.
                        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 145) + msg);
                    }
                });
            }
        }
        // Logged on every path, including when no URL was found.
        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 95));
    }

    @Override
    public String getAdTag() {
        return HexDecryptUtils.decrypt(new byte[]{}, 1);
    }
}
