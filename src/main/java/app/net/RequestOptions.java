/*
 * Holds connect, read and write timeouts, each defaulting to 60, plus a header map, all as public
 * mutable fields; toString joins them with strings from the decrypt helpers into a brace-closed
 * summary.
 */
package app.net;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestOptions {
    public int connectTimeout = 60;
    /**
     * LinkedHashMap keeps headers in insertion order, which is the order toString prints them.
     */
    public Map<String, String> headers = new LinkedHashMap<String, String>();
    public int readTimeout = 60;
    public int writeTimeout = 60;

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 78) + connectTimeout
                + Base64DecryptUtils.decrypt(new byte[]{}, 50) + headers + HexDecryptUtils.decrypt(new byte[]{}, 117) + readTimeout
                + HexDecryptUtils.decrypt(new byte[]{}, 105) + writeTimeout + "}";
    }
}
