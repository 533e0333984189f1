/*
 * Supplies two integer version codes, each parsed from a string that one of two decryption helpers
 * decodes on every call. Before decoding, each method asks the proxy for a replacement result and
 * returns that result when the proxy reports the call as supported.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class PluginVersionCode {
    public static final String hexVersionKey;
    public static final String base64VersionKey;
    /**
     * When the proxy reports a call as supported through this field, the method returns the
     * proxy's value and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        hexVersionKey = null;
        base64VersionKey = null;
    }

    public static int hexVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 243,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Integer.parseInt throws NumberFormatException if the decoded text is not a plain decimal
        // integer, and that exception reaches the caller.
        return Integer.parseInt(HexDecryptUtils.decrypt(new byte[]{}, 237));
    }

    public static int base64VersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 244,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return Integer.parseInt(Base64DecryptUtils.decrypt(new byte[]{}, 126));
    }
}
