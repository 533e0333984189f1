/*
 * Builds a native ad template in code: a wrapper frame holding a media frame, a background view
 * and a title view, all placed from a JSON style obtained from initialized. initViews creates the
 * views, gives them ids and points an image loader at the title, media and logo ids inside the
 * wrapper. updateLayout parses the style, takes the bounding box of up to three rectangles (first
 * list entry, optional second entry and the video object), sizes this view to that box and
 * positions each child relative to its top-left corner. After that it adds the logo container to
 * the bottom-right of the media frame and registers the children. Any bitmap or media view that is
 * supplied is centred in the media frame.
 */
package ad.nativeui.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.yqmmj.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.manager.core.LogUtils;
import ads.widget.AdData;
import ads.widget.AdImageLoader;
import ads.sdk.nativead.callback.BaseAdView;

public class NativeAdTemplateView extends BaseAdView {
    public View backgroundView;
    public TextView titleView;
    /**
     * imageFrame holds the media and the logo; wrapper is this view's only direct child and the
     * root the loader searches.
     */
    public FrameLayout imageFrame, wrapper;
    public LinearLayout logoContainer;

    public NativeAdTemplateView(@NonNull Context context, AdData data) {
        super(context, data);
        // The ad data is joined into the log message through string concatenation, so its toString
        // output is logged.
        LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 7) + data);
    }

    @Override
    public void setImageViewParams(Bitmap b) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setId(R.id.cas);
        iv.setImageBitmap(b);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        imageFrame.addView(iv, lp);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        imageFrame.addView(view, lp);
    }

    @Override
    public void initViews() {
        imageFrame = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleView = new TextView(getContext());
        wrapper = new FrameLayout(getContext());
        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);

        // FrameLayout draws later children on top, so imageFrame, added first, lies beneath the
        // background and title views.
        wrapper.addView(imageFrame);
        wrapper.addView(backgroundView);
        wrapper.addView(titleView);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(wrapper, lp);
        imageFrame.setId(R.id.rjj);
        backgroundView.setId(R.id.re0);
        titleView.setId(R.id.qsn);
        // Both stay transparent until updateLayout applies colours from the style.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        logoContainer.setId(R.id.kye);

        //广告填充数据

        AdImageLoader.AdImageLoaderImpl loader = new AdImageLoader.AdImageLoaderImpl(wrapper);
        loader.setTitleId(R.id.qsn);
        loader.setMediaId(R.id.rjj);
        loader.setLogoId(R.id.kye);
        imageLoader = loader;
    }

    @Override
    public String getAdTag() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 239);
    }

    @Override
    public boolean updateLayout() {
        // A JSONException is only printed, and the logo setup after the try block still runs, with
        // the children keeping their default params.
        try {
            JSONObject layoutObject = null;
            String attribute = initialized.getStyleJson(HexDecryptUtils.decrypt(new byte[]{}, 15));
            layoutObject = new JSONObject(attribute);
            LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 50) + attribute);
            JSONObject videoObject = layoutObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 147));
            JSONArray titleMediaList = layoutObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 245));
            // Positions are applied only when the list has at least one entry and a video object
            // exists.
            if (titleMediaList != null && titleMediaList.length() > 0 && videoObject != null) {
                JSONObject titleObject = titleMediaList.optJSONObject(0);
                JSONObject imageObject = null;
                String bgColor = null;
                // The second entry is optional; its colour goes to titleView, while the first
                // entry's colour goes to backgroundView.
                if (titleMediaList.length() > 1) {
                    imageObject = titleMediaList.optJSONObject(1);
                    if (imageObject != null) {
                        bgColor = imageObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 228));
                        if (!TextUtils.isEmpty(bgColor) && bgColor.contains(HexDecryptUtils.decrypt(new byte[]{}, 70))) {
                            titleView.setBackgroundColor(Color.parseColor(bgColor));
                        }
                    }
                }
                bgColor = titleObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 61));
                if (!TextUtils.isEmpty(bgColor) && bgColor.contains(Base64DecryptUtils.decrypt(new byte[]{}, 21))) {
                    backgroundView.setBackgroundColor(Color.parseColor(bgColor));
                }
                // optInt yields 0 for a missing key, so an absent field places an edge at 0 or
                // gives zero size.
                int left = titleObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 227));
                int top = titleObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 124));
                int width = titleObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 182));
                int height = titleObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 98));
                int right = left + width;
                int bottom = top + height;

                // Without a second entry, titleView copies the first entry's rectangle and lies
                // exactly over backgroundView.
                int left1 = left;
                int top1 = top;
                int width1 = width;
                int height1 = height;
                int right1 = right;
                int bottom1 = bottom;
                if (imageObject != null) {
                    left1 = imageObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 79));
                    top1 = imageObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 0));
                    width1 = imageObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 91));
                    height1 = imageObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 109));
                    right1 = left1 + width1;
                    bottom1 = top1 + height1;
                }
                int left2 = videoObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 189));
                int top2 = videoObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 107));
                int width2 = videoObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 182));
                int height2 = videoObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 218));
                int right2 = left2 + width2;
                int bottom2 = top2 + height2;
                // Example: first entry (10,20) 100x40 ends at 110,60; second (10,70) 100x30 ends
                // at 110,100; video (5,10) 120x50 ends at 125,60. The box starts at 5,10 and is
                // 120x90.
                int minX = Math.min(Math.min(left, left1), left2);
                int minY = Math.min(Math.min(top, top1), top2);
                int maxRight = Math.max(Math.max(right, right1), right2);
                int maxBottom = Math.max(Math.max(bottom, bottom1), bottom2);
                int totalWidth = maxRight - minX;
                int totalHeight = maxBottom - minY;
                // The JSON values are used as raw pixels with no density conversion. This view
                // takes the box's size and sits at its absolute offset within its own parent.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(totalWidth, totalHeight);
                lp.topMargin = minY;
                lp.leftMargin = minX;
                setLayoutParams(lp);
                // Child margins are relative to the box corner. In the example above the
                // background view gets left 10-5 = 5 and top 20-10 = 10.
                lp = new FrameLayout.LayoutParams(width, height);
                lp.topMargin = top - minY;
                lp.leftMargin = left - minX;
                backgroundView.setLayoutParams(lp);
                lp = new FrameLayout.LayoutParams(width1, height1);
                lp.topMargin = top1 - minY;
                lp.leftMargin = left1 - minX;
                titleView.setLayoutParams(lp);
                lp = new FrameLayout.LayoutParams(width2, height2);
                lp.topMargin = top2 - minY;
                lp.leftMargin = left2 - minX;
                imageFrame.setLayoutParams(lp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs whether or not the style was applied, so the logo always sits at the bottom-right
        // of the media frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        imageFrame.addView(logoContainer, lp);
        setGGLogo(logoContainer);
        // The three content views are added to the base class's childViews list in this order once
        // layout is done.
        childViews.add(backgroundView);
        childViews.add(imageFrame);
        childViews.add(titleView);
        return true;
    }
}
