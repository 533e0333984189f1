/*
 * Looks up a system dimension resource by name and returns its size in pixels, or 0 when the
 * identifier is not found, so callers get 0 instead of an exception on devices without it.
 */
package ad.manager.core;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class StatusBarUtils {
    @SuppressLint({"InternalInsetResource", "DiscouragedApi"})
    public static int getStatusBarHeight(Context context) {
        int statusBarHeightId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 136));
        if (statusBarHeightId > 0) {
            return context.getResources().getDimensionPixelSize(statusBarHeightId);
        }
        return 0;
    }
}
