/*
 * Records the size of an ad's main image into config params, once the ad's AdData has been
 * registered with AdManager. When there are image URLs, the first is loaded through ImageLoader;
 * if the AdData has no image view, the bitmap becomes the cover and its width and height are
 * written. With an image view and no URLs, the view's size is written instead. With neither, an
 * event is reported when the AdData also has no ad URL, no extra and a status different from a
 * fixed string. A missing AdData is reported as an error.
 */
package app.ads.rewardvideo.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import ad.manager.core.LogUtils;
import app.imageloader.ImageLoader;
import ad.adapter.AdConfig;
import ad.adapter.AdManager;
import ads.widget.AdData;

/**
 * 处理广告请求回调结果
 */
public class AdImagePrefetcher {

    /**
     * A null config returns silently, since there is nothing to report through.
     */
    public static void handleAd(final AdConfig adInfo) {
        if (adInfo == null) {
            return;
        }

        // NativeAdAgent stores the AdData with putFeeInfo just before calling here; if no AdData
        // is stored, the lookup gives null and the error branch runs.
        final AdData feeInfo = AdManager.getInstance().getFeeInfo(adInfo);
        if (feeInfo == null) {
            String errCode = HexDecryptUtils.decrypt(new byte[]{}, 85);
            String errMsg = Base64DecryptUtils.decrypt(new byte[]{}, 168);
            adInfo.reportError(errCode, errMsg,"","");
            return ;
        }

        // Only the first URL is loaded; any others in the list are ignored.
        if (feeInfo.getImageUrls() != null && feeInfo.getImageUrls().size() > 0) {

            String imgUrl = feeInfo.getImageUrls().get(0);
            ImageLoader.getSharedInstance()
                    .load(AdManager.getInstance().getApplication(), imgUrl, new ImageLoader.ImageCallback() {
                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {
                            // A null bitmap is dropped without any report.
                            if (bitmap == null) {
                                return;
                            }

                            // When the AdData already has an image view, the loaded bitmap is
                            // discarded and nothing is written.
                            if (feeInfo.getImageView() == null) {

                                feeInfo.setCover(bitmap);

                                // The size goes into the params of the config read from the
                                // AdData, not the one passed in; the passed config is used only
                                // for logging and error reports.
                                AdConfig feeAdInfo = feeInfo.getAdInfo();
                                if (feeAdInfo == null) {
                                    return;
                                }

                                HashMap<String, String> params = feeAdInfo.getParams();
                                if (params == null) {
                                    return;
                                }

                                // For example, a 720×1280 bitmap stores "720" and "1280" as
                                // strings under two fixed keys.
                                String width = String.valueOf(bitmap.getWidth());
                                params.put(HexDecryptUtils.decrypt(new byte[]{}, 205), width);
                                String height = String.valueOf(bitmap.getHeight());
                                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 25), height);

                                String reqId = Base64DecryptUtils.decrypt(new byte[]{}, 102)
                                        + adInfo.getSlotId() + Base64DecryptUtils.decrypt(new byte[]{}, 28);
                                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 15),reqId + adInfo.getRequestId());

                                String wh = Base64DecryptUtils.decrypt(new byte[]{}, 253) + bitmap.getWidth()
                                        + HexDecryptUtils.decrypt(new byte[]{}, 112) + bitmap.getHeight();
                                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 103),wh);
                            }
                        }

                        @Override
                        public void onError(String errCode, String errMsg) {
                            // Load failures are reported through the passed config, with the
                            // loader's code and message joined into one text.
                            adInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 186),
                                    HexDecryptUtils.decrypt(new byte[]{}, 61) + errCode
                                            + Base64DecryptUtils.decrypt(new byte[]{}, 184) + errMsg,"","");
                        }
                    });

        } else if (feeInfo.getImageView() != null) {
            // Reached only when there are no image URLs. The view's current size is written in
            // place of a bitmap's, and a view that has not been laid out yet gives 0×0.
            AdConfig feeAdInfo = feeInfo.getAdInfo();
            if (feeAdInfo == null) {
                return;
            }

            HashMap<String, String> params = feeAdInfo.getParams();
            if (params == null) {
                return;
            }

            String width = String.valueOf(feeInfo.getImageView().getWidth());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 7), width);
            String height = String.valueOf(feeInfo.getImageView().getHeight());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 206), height);

        } else if (TextUtils.isEmpty(feeInfo.getAdUrl()) && feeInfo.getExtra()==null
                && !TextUtils.equals(feeInfo.getStatus(), Base64DecryptUtils.decrypt(new byte[]{}, 98))) {
            // Reached with no image URLs and no image view; it reports only when there is also no
            // ad URL, no extra and a status different from the fixed string. Otherwise nothing is
            // recorded.
            adInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 220),
                    Base64DecryptUtils.decrypt(new byte[]{}, 111),"","");
        }
    }

}
