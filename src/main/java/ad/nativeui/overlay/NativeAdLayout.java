/*
 * Builds a floating native ad card. initViews creates a root frame, a media container and a
 * horizontal logo bar, gives them ids, and hands the base class an image loader bound to the root
 * frame with the media and logo container ids. The bitmap or media view setters each add the
 * creative to the media container, filling it. updateLayout reads offsets and sizes from
 * initialized, stacks the media container, logo bar, GIF border and close button inside the root
 * frame, then positions this view with margins. initViews must run before the setters and
 * updateLayout, since they use the fields it creates.
 */
package ad.nativeui.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.sdk.core.internal.ui.DensityUtils;
import ads.widget.AdData;
import ads.sdk.nativead.callback.BaseAdView;
import ads.widget.AdImageLoader;

import com.media.MediaView;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.yqmmj.mi.R;

import pl.droidsonroids.gif.GifImageView;

public class NativeAdLayout extends BaseAdView {

    /**
     * Root frame of the card despite its name; every other view built here is added to it.
     */
    public FrameLayout actionText;
    public LinearLayout bottomBar;
    public MediaView mediaContainer;

    public NativeAdLayout(@NonNull Context context, @NonNull AdData adData) {
        super(context, adData);
    }

    @Override
    public void setImageViewParams(Bitmap image) {
        // Each call builds a new ImageView, so a second call stacks another image in
        // mediaContainer; FIT_CENTER keeps the bitmap's aspect ratio inside the container.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(image);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaContainer.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The given view must have no parent yet, otherwise addView throws IllegalStateException.
        mediaContainer.addView(mediaView, params);
    }

    @Override
    public void initViews() {
        actionText = new FrameLayout(getContext());
        mediaContainer = new MediaView(getContext());
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        // These ids must match the ones passed to the loader below, which uses them to find the
        // containers under actionText.
        actionText.setId(R.id.re0);
        mediaContainer.setId(R.id.rjj);
        bottomBar.setId(R.id.kye);
        addView(actionText);
        childViews.add(actionText);
        AdImageLoader.AdImageLoaderImpl loader = new AdImageLoader.AdImageLoaderImpl(actionText);
        loader.setMediaContainerId( R.id.rjj);
        loader.setLogoContainerId( R.id.kye);
        imageLoader = loader;
    }

    @Override
    public String getAdTag() {
        return HexDecryptUtils.decrypt(new byte[]{},213);
    }

    @Override
    public boolean updateLayout() {

        // Integer.parseInt throws NumberFormatException for a missing or non-numeric value, so a
        // bad config aborts the layout rather than returning false.
        int xOffset = Integer.parseInt(initialized.getValue(Base64DecryptUtils.decrypt(new byte[]{},204)));
        int yOffset = Integer.parseInt(initialized.getValue(Base64DecryptUtils.decrypt(new byte[]{},0)));
        int popSize = Integer.parseInt(initialized.getValue(HexDecryptUtils.decrypt(new byte[]{},130))); // width
        int bottomMarginDP = Integer.parseInt(initialized.getValue(Base64DecryptUtils.decrypt(new byte[]{},122)));

        // Both sizes come from DensityUtils.dp and are then used directly as pixel sizes in layout
        // params.
        final int margin = DensityUtils.dp(getContext(), 2.0F);
        final int closeSize = DensityUtils.dp(getContext(), 15.0F);

        // 1.Add the image
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(popSize, popSize * 6 / 5);
        params1.gravity = Gravity.CENTER;
        params1.setMargins(margin, margin, margin, margin);
        actionText.addView(mediaContainer);

        // 2.Add the GG logo view
        FrameLayout.LayoutParams llParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Logo bar sits at the bottom-right corner and setGGLogo fills it.
        actionText.addView(bottomBar, llParams);
        setGGLogo(bottomBar);

        // 3.Add the border
        GifImageView gifImageFrameView = new GifImageView(getContext());
        gifImageFrameView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageFrameView.setBackgroundResource(R.drawable.native_msg_gif_border);
        // Added after the media and logo, so the border is drawn over them because FrameLayout
        // draws children in add order.
        actionText.addView(gifImageFrameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 4.Add the close button
        ImageView closeBtn = new ImageView(getContext());
        closeBtn.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(closeSize, closeSize);
        params2.gravity = Gravity.RIGHT | Gravity.TOP;
        params2.setMargins(margin, margin, margin, margin);
        // Added last, so it is drawn on top and gets touches before the border beneath it.
        actionText.addView(closeBtn, params2);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // close end

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(popSize, bottomMarginDP);
        params.topMargin = yOffset;
        params.leftMargin = xOffset;
        setLayoutParams(params);
        setBackgroundColor(Color.WHITE);
        return true;
    }

}
