/*
 * Shows a native ad as a horizontally centred banner inflated from a layout, with an animated
 * background image, a close button and a media container that receives either a bitmap or a
 * supplied media view. initViews builds the views and points an image loader at the media and logo
 * ids. updateLayout then sizes the banner from the template type and may widen a parent container
 * found through AdManager, keeping that container's earlier width in originalWidth. close puts
 * that width back before handing over to the base class close, and the close button reaches it
 * through this view's own close.
 */
package ad.nativeui.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.media.MediaView;
import com.jh.yqmmj.mi.R;

import app.sdk.core.internal.ui.DensityUtils;
import ad.adapter.AdManager;
import ads.widget.AdData;
import ads.widget.AdImageLoader;
import ads.sdk.nativead.callback.BaseAdView;

public class NativeAdBannerView extends BaseAdView {
    public ImageView gifImage;//gif 动画
    public ImageView closeButton;//返回图标
    public MediaView adContainer;//广告内容容器
    public View rootView;//根布局
    /**
     * Parent container width saved by updateLayout before widening it; 0 means it was never
     * widened, so close leaves the parent alone. A parent at WRAP_CONTENT (-2) is also narrower
     * than any banner, so -2 is stored and restored.
     */
    public int originalWidth;//原始宽度

    public NativeAdBannerView(@NonNull Context context, AdData data) {
        super(context, data);
    }

    @Override
    public void setImageViewParams(Bitmap b) {
        // The bitmap fills the container's height while its width wraps, and FIT_CENTER keeps its
        // aspect ratio inside that box.
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(b);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        adContainer.addView(iv, lp);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        adContainer.addView(view, lp);
    }

    @Override
    public void close() {
        // The container is looked up again here, not kept from updateLayout, so its current layout
        // params are the ones changed back.
        ViewGroup parent = AdManager.getInstance().findContainer(HexDecryptUtils.decrypt(new byte[]{}, 248));
        //关闭广告时，如果需要，还原父亲组件宽度
        if (parent != null) {
            // Only restore when updateLayout actually replaced the parent's width.
            if (originalWidth != 0) {
                ViewGroup.LayoutParams lp = parent.getLayoutParams();
                lp.width = originalWidth;
                parent.setLayoutParams(lp);
            }
        }
        super.close();
    }

    @Override
    public void initViews() {
        // Inflating with a null root drops the layout params of the layout's root element, and
        // addView then applies default ones.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.bu_, null);
        addView(rootView);

        //找出自己的组建位置
        adContainer = rootView.findViewById(R.id.rjj);
        closeButton = rootView.findViewById(R.id.ru_);
        LinearLayout adLogoContainer = rootView.findViewById(R.id.kye);
        gifImage = rootView.findViewById(R.id.rix);

        //广告自动填充图片
        AdImageLoader.AdImageLoaderImpl loader = new AdImageLoader.AdImageLoaderImpl(rootView);
        loader.setMediaId(R.id.rjj);
        loader.setLogoId(R.id.kye);
        imageLoader = loader;

        //设置视频广告类型
        adContainer.setRatio(1.6f);
        adContainer.setScreenOrientation(0);

        //背景动画
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(gifImage);

        setGGLogo(adLogoContainer);

        childViews.add(rootView);
        childViews.add(adContainer);
        // Going through this view's close also restores the parent width, not only the base close.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭按钮
                NativeAdBannerView.this.close();
            }
        });
    }

    @Override
    public String getAdTag() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 163);
    }

    @Override
    public boolean updateLayout() {
        // Height defaults to 50dp. Type 8 uses 100dp with a close button 100/5 = 20dp tall, and
        // type 7 uses 80dp with 80/4 = 20dp. Any other type leaves the close button's size
        // unchanged.
        int templateType = initialized.getTemplateType();
        int height = DensityUtils.dp(getContext(), 50f);
        ViewGroup.LayoutParams closeParams = closeButton.getLayoutParams();

        switch (templateType) {
            case 8:
                //修改返回图标大小
                height = DensityUtils.dp(getContext(), 100f);
                closeParams.height = (int) (height / 5f);
                closeButton.setLayoutParams(closeParams);
                break;
            case 7:
                //修改返回图标大小
                height = DensityUtils.dp(getContext(), 80f);
                closeParams.height = (int) (height / 4f);
                closeButton.setLayoutParams(closeParams);
                break;
        }
        // The banner keeps a 6:1 ratio, so 50dp gives 300dp wide, 80dp gives 480dp and 100dp gives
        // 600dp (all in pixels after conversion).
        int width = 6 * height;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(lp);
        // The background animation is stretched to the banner's exact size so it covers the whole
        // area.
        ViewGroup.LayoutParams lpGifImage = gifImage.getLayoutParams();
        lpGifImage.width = width;
        lpGifImage.height = height;
        gifImage.setLayoutParams(lpGifImage);

        ViewGroup parent = AdManager.getInstance().findContainer(HexDecryptUtils.decrypt(new byte[]{}, 104));
        //可能是超出父亲布局范围，更改父亲布局，
        if (parent != null) {
            //获取组件的布局参数
            ViewGroup.LayoutParams parentLayoutParams = parent.getLayoutParams();
            int originalWidth = parentLayoutParams.width;
            // The parent is widened only when it is narrower. For example, a 200px parent under a
            // 300px banner gets 200 saved and its width set to 300.
            if (width > originalWidth) {
                this.originalWidth = originalWidth;
                parentLayoutParams.width = width;
                parent.setLayoutParams(parentLayoutParams);
            }
        }

        // Always reports success, whether or not a parent container was found.
        return true;
    }
}
