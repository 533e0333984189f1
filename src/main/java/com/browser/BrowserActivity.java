/*
 * Gives WebViewActivity its address from the ItemInfo's author field, or null when the intent has
 * no item.
 */
package com.browser;

import com.webview.WebViewActivity;

import app.ui.nav.core.intent.UrlLauncher;
import app.ui.nav.core.intent.ItemInfo;

/**
 * 浏览器页：打开 Intent 里 ItemInfo 带来的地址（由 app.ui.nav.core.intent.UrlLauncher.launch 打开）
 */
public class BrowserActivity extends WebViewActivity {
    @Override
    protected String getUrl() {
        ItemInfo item = getIntent().getParcelableExtra(UrlLauncher.EXTRA_ITEM);
        return item == null ? null : item.author;
    }
}
