/*
 * Holds two md5 digests that isAllowed compares input strings against, plus the view width in dp
 * last measured by watchLayout, which also saves that width through PrefsStore.
 */
package app.ads.rewardvideo.loader;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.core.FileNameUtils;
import ad.manager.core.PrefsStore;
import app.sdk.core.internal.ui.DensityUtils;
import ad.adapter.AdManager;

/**
 * 保存用于 isAllowed 比对的 md5 值以及最近测得的布局宽度（dp）
 */
public class FeeInfo {
    public static String context = "";
    /**
     * Default width in dp, kept until a watched view reports its first layout.
     */
    public static int layouts = 320;
    public static String activeStartTime = "";

    public static boolean isAllowed(String s) {
        // Null or empty input returns false without hashing.
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        String md5 = FileNameUtils.md5(s);
        // The hash of s matches if it equals either stored digest.
        if (context.equals(md5) || activeStartTime.equals(md5)) {
            return true;
        }
        return false;
    }

    public static void watchLayout(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so each call to watchLayout records the width
                // only once.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The width in pixels is turned into dp with the AdManager context.
                int layout = DensityUtils.px2dp(AdManager.getInstance().getContext(), view.getWidth());
                layouts = layout;
                PrefsStore.putInt2(HexDecryptUtils.decrypt(new byte[]{}, 140),
                        Base64DecryptUtils.decrypt(new byte[]{}, 105), layout);
            }
        });
    }

}
