/*
 * Reads manifest meta-data values through DeviceUtil. Each method tries one key, then a second key
 * built by withBase. readSettingFallback and readSettingLegacy end with a fixed default, while
 * readSettingOrDefault returns whatever the second lookup gives.
 */
package ad.manager.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class SettingsReader {

    public static String withBase(String key) {
        // Plain concatenation with the shared CacheKeys prefix, with no separator added.
        return CacheKeys.keyPrefix + key;
    }

    // 读取元数据，缺失时改用带前缀的键
    public static String readSettingOrDefault(Context ctx) {
        String base2 = Base64DecryptUtils.decrypt(new byte[]{}, 162);
        String val = DeviceUtil.getMetaData(ctx, base2);
        if (TextUtils.isEmpty(val)) {
            val = DeviceUtil.getMetaData(ctx, withBase(HexDecryptUtils.decrypt(new byte[]{}, 188)));
        }
        // No default applies here, so an empty result from both lookups reaches the caller.
        return val;
    }

    // 读取元数据，依次改用带前缀的键和默认值
    public static String readSettingFallback(Context ctx) {
        String val = DeviceUtil.getMetaData(ctx, Base64DecryptUtils.decrypt(new byte[]{}, 224));
        if (TextUtils.isEmpty(val)) {
            val = DeviceUtil.getMetaData(ctx, withBase(HexDecryptUtils.decrypt(new byte[]{}, 147)));
        }
        if (TextUtils.isEmpty(val)) {
            // Reached only when both meta-data lookups came back empty.
            val = Base64DecryptUtils.decrypt(new byte[]{}, 205);
        }
        return val;
    }

    // 读取元数据，依次改用带前缀的键和默认值
    public static String readSettingLegacy(Context ctx) {
        String val = DeviceUtil.getMetaData(ctx, HexDecryptUtils.decrypt(new byte[]{}, 99));
        if (TextUtils.isEmpty(val)) {
            val = DeviceUtil.getMetaData(ctx, withBase(Base64DecryptUtils.decrypt(new byte[]{}, 193)));
        }
        if (TextUtils.isEmpty(val)) {
            // Reached only when both meta-data lookups came back empty.
            val = HexDecryptUtils.decrypt(new byte[]{}, 83);
        }
        return val;
    }
}
