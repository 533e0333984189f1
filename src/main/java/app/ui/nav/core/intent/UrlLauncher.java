/*
 * Opens urls in one of two in-app screens. launch and launchDeferred post to the main thread and
 * start BrowserActivity with an ItemInfo carrying the url and the did. launchWithExtras starts
 * WebViewActivity directly with url, type and did extras, and only logs when the context is not an
 * Activity. Instances come from BaseSingleton through obtain.
 */
package app.ui.nav.core.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.webview.WebViewActivity;
import com.browser.BrowserActivity;

import app.core.util.common.singleton.BaseSingleton;
import ad.manager.core.LogUtils;
import ad.manager.core.MainThread;

public class UrlLauncher extends BaseSingleton {
    /** The extras the opened pages read: WebViewActivity's url, BrowserActivity's ItemInfo. */
    public static final String EXTRA_URL = HexDecryptUtils.decrypt(new byte[]{},  65);
    public static final String EXTRA_ITEM = HexDecryptUtils.decrypt(new byte[]{},  116);

    public static UrlLauncher obtain() {
        return (UrlLauncher) getInstance(UrlLauncher.class);
    }

    public void launch(Context context, String url) {
        // Passes a null did, so the ItemInfo's subtitle stays null.
        launchDeferred(context, url, null);
    }

    public void launchWithExtras(Context context, String url, String type, String did) {
        // No FLAG_ACTIVITY_NEW_TASK is added here, so only an Activity starts the web view; any
        // other context just logs the url at debug level.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{},  186), type);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{},  138), did);
            context.startActivity(intent);
        } else {
            String message = Base64DecryptUtils.decrypt(new byte[]{},  159) + url;
            LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{},  16), message);
        }
    }

    public void launchDeferred(final Context context, final String url, final String did) {
        // Posting defers the start until the main thread runs the task, so any thread may call
        // this; the context is held until then.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, BrowserActivity.class);
                ItemInfo item = new ItemInfo();
                // The url is carried in ItemInfo's author field and the did in its subtitle.
                item.author = url;
                item.subtitle = did;
                intent.putExtra(EXTRA_ITEM, item);
                // A non-Activity context has no task of its own, so startActivity needs the
                // new-task flag to succeed.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }
}
