/*
 * Shared constants, all fixed at class initialisation: two LottieTag instances, three string keys,
 * a null tag, a cache duration of thirty CacheDefaults.DURATION_UNIT units, and a maximum count
 * copied from CacheDefaults.
 */
package com.xiaomi.ad.mediation.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdConstants {

    public static final String NULL_TAG = null;

    public static final LottieTag TAG_ONE = new LottieTag(Base64DecryptUtils.decrypt(new byte[]{}, 180));
    public static final LottieTag TAG_TWO = new LottieTag(Base64DecryptUtils.decrypt(new byte[]{}, 210));

    public static final int CACHE_DURATION = CacheDefaults.DURATION_UNIT * 30;
    public static final int MAX_COUNT = CacheDefaults.DEFAULT_MAX_COUNT;

    public static final String KEY_C = Base64DecryptUtils.decrypt(new byte[]{}, 130);
    public static final String KEY_D = HexDecryptUtils.decrypt(new byte[]{}, 5);
    public static final String KEY_E = Base64DecryptUtils.decrypt(new byte[]{}, 225);

}
