package ad.nativeui.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.media.MediaView;
import com.jh.yqmmj.mi.R;

import ad.nativeui.common.app.config.StyleConfig;
import app.ads.host.launch.AdController;
import ad.manager.core.LogUtils;
import ad.manager.core.Size;
import ad.manager.core.DeviceInfo;
import app.sdk.core.internal.ui.DensityUtils;
import ad.nativeui.core.binder.ViewBinder;
import ad.adapter.AdManager;
import ads.widget.AdData;
import ads.widget.AdImageLoader;
import ads.sdk.nativead.callback.BaseAdView;

public class SplashAdView extends BaseAdView {
    public String tag = Base64DecryptUtils.decrypt(new byte[]{}, 195);
    public String adType;
    public ViewGroup bottomBar;
    public MediaView mediaView;
    public RelativeLayout adLayout;
    public ImageView closeButton;
    public ImageView logoContainer;
    public ImageView mediaContainer;
    public ImageView backgroundBitmap;
    public ImageView baseSize;

    public SplashAdView(@NonNull Context context, AdData initialized) {
        super(context, initialized);
    }

    private void setMiColseClick(float baseSpValue) {
        if (baseSpValue <= 10) {
            RelativeLayout.LayoutParams baseLayoutParams = new RelativeLayout.LayoutParams(baseSize.getLayoutParams());
            baseLayoutParams.setMargins(22, 22, 0, 0);
            baseSize.setLayoutParams(baseLayoutParams);
        }
        baseSize.getLayoutParams().width = DensityUtils.dp(AdController.getInstance().getApplication(), baseSpValue);
        baseSize.getLayoutParams().height = DensityUtils.dp(AdController.getInstance().getApplication(), baseSpValue);
        baseSize.requestLayout();
    }

    @Override
    public void onClick() {
        String position = !TextUtils.isEmpty(initialized.getPosition()) ? (initialized.getPosition().toLowerCase()) : "";
        if (TextUtils.equals(position, HexDecryptUtils.decrypt(new byte[]{}, 108)) && Base64DecryptUtils.decrypt(new byte[]{}, 141).equals(adType)) {
            LogUtils.debug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 234));
            setMiColseClick(20);
        }
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mediaView.addView(view,params);
        ViewBinder.bindView(view);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView mFullscreenImageView = new ImageView(getContext());
        mFullscreenImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mFullscreenImageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams temp =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        temp.gravity = Gravity.CENTER;
        mediaView.addView(mFullscreenImageView,temp);
    }

    @Override
    public void onAdClick() {
        super.onAdClick();
    }


    @Override
    public void initViews() {
        adType = initialized.getTitle();
        FrameLayout.LayoutParams params;
        if (TextUtils.equals(adType, Base64DecryptUtils.decrypt(new byte[]{}, 215))) {
            bottomBar = new FrameLayout(getContext());
            bottomBar.setBackgroundColor(Color.WHITE);
            mediaView = new MediaView(getContext());
            bottomBar.addView(mediaView);
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            bottomBar = ( ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.m2u, null);
            adLayout = bottomBar.findViewById(R.id.re0);
            mediaView = bottomBar.findViewById(R.id.rjj);
            closeButton = bottomBar.findViewById(R.id.ru_);
            logoContainer = bottomBar.findViewById(R.id.fjs);
            mediaContainer = bottomBar.findViewById(R.id.k6u);
            backgroundBitmap = bottomBar.findViewById(R.id.nke);
            baseSize = bottomBar.findViewById(R.id.q01);
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

        }
        AdImageLoader.AdImageLoaderImpl adImageLoader = new AdImageLoader.AdImageLoaderImpl(bottomBar);
        adImageLoader.bindMediaView(R.id.rjj);
        imageLoader = adImageLoader;
        bindClickListeners();
        childViews.add(adLayout);
        childViews.add(mediaView);
        params.gravity = Gravity.CENTER;
        addView(bottomBar, params);
    }

    @Override
    public String getAdTag() {
        return initialized.getTitle();
    }

    public final void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClick();
                }
            });
        }
        if (logoContainer != null) {
            logoContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClick();
                }
            });
        }
        if (mediaContainer != null) {
            mediaContainer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogUtils.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 99));
                    return true;
                }
            });
        }
        if (baseSize != null) {
            baseSize.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.debug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 205));
                    onAdClick();
                }
            });
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //  Do nothing
            }
        });
    }

    /**
     * 渲染广告
     *
     * @return true 渲染成功，false 渲染失败
     */
    @Override
    public boolean updateLayout() {
        Size deviceSize = DeviceInfo.getScreenSize(AdManager.getInstance().getApplication());
        int configWidth =  Integer.parseInt(initialized.getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 217)));
        int configHeight = Integer.parseInt(initialized.getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 142)));
        int configLeft = Integer.parseInt(initialized.getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 155)));
        int configTop = Integer.parseInt(initialized.getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 219)));
        int mediaHeight;
        int mediaTop;
        int mediaWidth;
        int mediaLeft;
        FrameLayout.LayoutParams layoutParams;
        if (initialized.getOs().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 49)) || initialized.getOs().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 147))) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        LogUtils.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 137) + initialized.getAdType());
        try {
            String position = "";
            if (!TextUtils.isEmpty(initialized.getPosition())) {
                position = initialized.getPosition().toLowerCase();
            }

            if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 96))) {
                int padding = DensityUtils.dp(getContext(), 10);
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 88) + initialized.getOs());
                if (!initialized.getOs().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 184)) && !initialized.getOs().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 219))) {
                    setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 182)));
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                }
                if (TextUtils.equals(position, Base64DecryptUtils.decrypt(new byte[]{}, 143))) {
                    // Square layout as wide as the screen
                    ViewGroup.LayoutParams squareParams = adLayout.getLayoutParams();
                    squareParams.height = squareParams.width = deviceSize.getWidth();
                    adLayout.setLayoutParams(squareParams);
                }
                String extra = initialized.getExtra();
                int orientation = AdController.getInstance().getTopActivity().getResources().getConfiguration().orientation;
                // orientation 2 is landscape
                if (TextUtils.equals(position, HexDecryptUtils.decrypt(new byte[]{}, 71)) && extra.contains(Base64DecryptUtils.decrypt(new byte[]{}, 219)) && orientation == 2) {
                    ViewGroup.LayoutParams landscapeParams = adLayout.getLayoutParams();
                    landscapeParams.height = (landscapeParams.width = deviceSize.getWidth() * 3 / 4) * 3 / 4;
                    adLayout.setLayoutParams(landscapeParams);
                }
                if (TextUtils.equals(position, HexDecryptUtils.decrypt(new byte[]{}, 113)) || TextUtils.equals(position, HexDecryptUtils.decrypt(new byte[]{}, 110)) || TextUtils.equals(position, Base64DecryptUtils.decrypt(new byte[]{}, 252))) {
                    adLayout.setPadding(padding, padding, padding, padding);
                    adLayout.setBackgroundResource(R.drawable.p62);
                    if (StyleConfig.getInstance().getCloseStyle() == 0) {
                        logoContainer.setVisibility(VISIBLE);
                    } else {
                        bottomBar.findViewById(R.id.nre).setVisibility(VISIBLE);
                        closeButton.setVisibility(VISIBLE);
                    }
                }
                if (TextUtils.equals(position, HexDecryptUtils.decrypt(new byte[]{}, 89))) {
                    int closeSize = initialized.getIntConfig(HexDecryptUtils.decrypt(new byte[]{}, 129));
                    LogUtils.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 209) + closeSize);
                    if (closeSize > 0) {
                        mediaContainer.setVisibility(VISIBLE);
                        backgroundBitmap.setVisibility(VISIBLE);
                        baseSize.setVisibility(VISIBLE);
                        // Keep the close button size between 10 and 20
                        if (closeSize >= 20) {
                            closeSize = 20;
                        } else if (closeSize < 10) {
                            closeSize = 10;
                        }
                        setMiColseClick(closeSize);
                    }
                }
            } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 108))) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
            } else {
                    adType = Base64DecryptUtils.decrypt(new byte[]{}, 61);
                    mediaHeight = configHeight;
                    mediaTop = configTop;
                    mediaWidth = configWidth;
                    mediaLeft = configLeft;
                    if (mediaTop > deviceSize.getHeight()) {
                        initialized.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 142), "", "");
                        return false;
                    } else if (mediaTop + mediaHeight > deviceSize.getHeight()) {
                        mediaWidth = deviceSize.getHeight() - mediaTop;
                        mediaHeight = mediaWidth;
                        mediaLeft = (deviceSize.getWidth() - mediaWidth) / 2;
                    }
                    if (TextUtils.equals(position, HexDecryptUtils.decrypt(new byte[]{}, 218)) && mediaWidth < DensityUtils.dp(AdController.getInstance().getApplication(), 240)) {
                        mediaHeight = DensityUtils.dp(AdController.getInstance().getApplication(), 240);
                        mediaWidth = mediaHeight;
                    }
                    layoutParams.width = mediaWidth;
                    layoutParams.height = mediaHeight;
                    layoutParams.topMargin = mediaTop;
                    layoutParams.leftMargin = mediaLeft;
                    if (TextUtils.equals(position, Base64DecryptUtils.decrypt(new byte[]{}, 19))) {
                        FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) bottomBar.getLayoutParams();
                        bottomParams.height = (int) (mediaWidth * 0.9);
                        bottomBar.setLayoutParams(bottomParams);
                        layoutParams.height = bottomParams.height;
                    }
                    initialized.putConfig(HexDecryptUtils.decrypt(new byte[]{}, 160), "" + mediaWidth);
                    initialized.putConfig(HexDecryptUtils.decrypt(new byte[]{}, 244), "" + mediaHeight);
                    initialized.putConfig(Base64DecryptUtils.decrypt(new byte[]{}, 34), "" + mediaLeft);
                    initialized.putConfig(HexDecryptUtils.decrypt(new byte[]{}, 103), "" + mediaTop);
                    if (TextUtils.equals(position, Base64DecryptUtils.decrypt(new byte[]{}, 128)) || TextUtils.equals(position, HexDecryptUtils.decrypt(new byte[]{}, 71))) {
                        int padding = DensityUtils.dp(getContext(), 5);
                        adLayout.setPadding(padding, padding, padding, padding);
                        adLayout.setBackgroundResource(R.drawable.p62);
                        logoContainer.setVisibility(VISIBLE);
                    }
                    ViewGroup.LayoutParams mediaParams = mediaView.getLayoutParams();
                    if (!DeviceInfo.isFullScreen(AdController.getInstance().getTopActivity())) {
                        mediaParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        mediaView.setRatio(1.0f);
                        mediaView.setScreenOrientation(0);
                    } else {
                        mediaParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    mediaView.setLayoutParams(mediaParams);
            }
            setLayoutParams(layoutParams);
        } catch (Exception e) {
            initialized.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 26), "", "");
            LogUtils.debugWithThrowable(tag, HexDecryptUtils.decrypt(new byte[]{}, 178) + initialized.getAdType() + HexDecryptUtils.decrypt(new byte[]{}, 95), e);
            return false;
        }
        return true;
    }
}
