package ad.sdk.core.ui.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.media.MediaView;
import com.jh.yqmmj.mi.R;

import ad.manager.core.LogUtils;
import app.imageloader.ImageLoader;
import ads.widget.AdData;
import ads.widget.AdImageLoader;
import ads.sdk.nativead.callback.BaseAdView;

public class AdLoader extends BaseAdView {
    private static final String TAG = AdLoader.class.getSimpleName();

    private MediaView bottomBar;

    private View rootView;        //最近外层view
    private RelativeLayout mediaContainer;    //底部view，包含标题、描述和按钮
    private ImageView backgroundBitmap;
    private ImageView logoContainer;
    private Bitmap actionText;
    private View.OnClickListener clickListener;

    public AdLoader(@NonNull Context context, AdData adData) {
        super(context, adData);
    }

    @Override
    public String getType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 188);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public RelativeLayout getBottomView() {
        return mediaContainer;
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.cas);
        logoContainer.setImageBitmap(bitmap);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        if (w < 150.0F || h < 150.0F) {
            layoutParams.width = w;
            layoutParams.height = h;
        }

        actionText = bitmap.copy(Bitmap.Config.RGB_565, true);

        fillContainer(bottomBar, actionText);

        bottomBar.addView(imageView, layoutParams);
    }

    @Override
    public void setMediaViewParams(View view) {
        bottomBar.addView(view, new FrameLayout.LayoutParams(-1, -1));
        if (!TextUtils.isEmpty(adData.getImageUrl()))
            Glide.with(view.getContext()).load(adData.getImageUrl()).into(logoContainer);
    }

    @Override
    public void destroy() {
        LogUtils.debugMessage(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 99) + adConfig.getAdId());
        super.destroy();

        if (actionText != null && !actionText.isRecycled()) {
            actionText.recycle();
            actionText = null;
        }
    }

    @Override
    public void initViews() {
        rootView = View.inflate(getContext(), R.layout.bkr, null);

        AdImageLoader.AdImageLoaderImpl adImageLoader = new AdImageLoader.AdImageLoaderImpl(rootView);
        adImageLoader.bindMedia(R.id.ks9);
        imageLoader = adImageLoader;

        bottomBar = rootView.findViewById(R.id.ks9);
        backgroundBitmap = rootView.findViewById(R.id.a28);

        mediaContainer = (RelativeLayout) View.inflate(getContext(), R.layout.y6z, null);
        TextView tvTitle = mediaContainer.findViewById(R.id.tv_tittle);
        logoContainer = mediaContainer.findViewById(R.id.b8o);

        imageLoader.bindTitle(R.id.tv_tittle);
        TextView tvDesc = mediaContainer.findViewById(R.id.tv_desc);
        imageLoader.bindDesc(R.id.tv_desc);
        TextView tvBtn = mediaContainer.findViewById(R.id.tv_btn);
        imageLoader.bindButton(R.id.tv_btn);
        imageLoader.bindMedia(R.id.ks9);


        tvTitle.setText(adData.getTitle());
        tvDesc.setText(adData.getDesc());
        tvBtn.setText(adData.getButtonText());

        textViews.add(tvTitle);
        textViews.add(tvDesc);
        textViews.add(tvBtn);

        if (adData.getIconBitmap() != null) {
            backgroundBitmap.setImageBitmap(adData.getIconBitmap());
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        this.addView(rootView, params);
    }

    /**
     * 铺满背景图并盖上遮罩；没有图时按图片地址异步加载，失败则只设背景色
     */
    private void fillContainer(MediaView container, Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.getWidth();
            bitmap.getHeight();

            ImageView imageView = createImageView(getContext(), bitmap);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.FIT_XY);
            cover.setImageResource(R.drawable.gk3);
            container.addView(cover, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        } else {
            String url = getImageUrl();

            if (!TextUtils.isEmpty(url)) {
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

                params.gravity = Gravity.CENTER;
                container.addView(imageView, params);

                ImageView cover = new ImageView(getContext());
                cover.setScaleType(ImageView.ScaleType.FIT_XY);
                cover.setImageResource(R.drawable.gk3);
                container.addView(cover, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));

                loadImage(url, new ImageLoader.ImageCallback() {

                    @Override
                    public void onError(String url, String message) {
                        if (adConfig == null) {
                            LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 156));
                            return;
                        }

                        LogUtils.debugPrint(TAG,HexDecryptUtils.decrypt(new byte[]{}, 184) + message);

                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 74)));
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (adConfig == null) {
                            LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 31));
                            return;
                        }

                        if (bitmap != null) {
                            LogUtils.debugPrint(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 176));
                            actionText = bitmap;
                            imageView.setImageBitmap(actionText);

                            return;
                        }

                        LogUtils.debugPrint(TAG, HexDecryptUtils.decrypt(new byte[]{}, 84));
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 74)));
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 78)));
            }
        }

        LogUtils.debugPrint(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 228));
    }
}
