/*
 * Mutable holder for a page's URL, name and title, passed around as a MarkerCallbackSix. The
 * setters assign fields directly without validation.
 */
package app.sdk.bridge;

import callback.listener.MarkerCallbackSix;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class PageInfo implements MarkerCallbackSix {
    public String pageUrl;
    public String pageName;
    public String pageTitle;

    @Override
    public String toString() {
        // Joins decrypted labels with each field in single quotes and ends with a closing brace;
        // unset fields print as "null".
        return HexDecryptUtils.decrypt(new byte[]{}, 130) + pageUrl + "'" +
                Base64DecryptUtils.decrypt(new byte[]{}, 177) + pageTitle + "'" +
                Base64DecryptUtils.decrypt(new byte[]{}, 202) + pageName + "'}";
    }

    public void setPageTitle(String title) {
        pageTitle = title;
    }

    public void setPageName(String name) {
        pageName = name;
    }

    public void setPageUrl(String url) {
        pageUrl = url;
    }
}
