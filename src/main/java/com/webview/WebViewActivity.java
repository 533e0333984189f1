/*
 * Shows the address from the UrlLauncher.EXTRA_URL extra in a WebView that fills the activity,
 * with JavaScript on, and finishes at once when the extra is null or empty. Back steps through the
 * page history before leaving, and the WebView is destroyed along with the activity.
 */
package com.webview;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.nav.core.intent.UrlLauncher;

/**
 * 应用内网页：打开 Intent 带来的地址（由 app.ui.nav.core.intent.UrlLauncher.launchWithExtras 打开）
 */
public class WebViewActivity extends Activity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links loading inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    protected String getUrl() {
        return getIntent().getStringExtra(UrlLauncher.EXTRA_URL);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
