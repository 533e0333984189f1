/*
 * Two Robolectric tests of opening an address: an activity started with the URL extra loads that
 * URL into its web view, and launching through UrlLauncher from the application context starts
 * BrowserActivity with the new-task flag set.
 */
package com.webview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.ui.nav.core.intent.UrlLauncher;
import com.browser.BrowserActivity;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheGivenAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(UrlLauncher.EXTRA_URL, "http://127.0.0.1/page");
        // setup() takes the activity through create, start and resume, so any load it does while
        // starting is recorded by the web view's shadow before the assertion reads it.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/page", Shadows.shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void launchFromTheApplicationOpensTheBrowserInANewTask() {
        UrlLauncher.obtain().launch(RuntimeEnvironment.getApplication(), "http://127.0.0.1/page");
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        // Masking with the flag tests that one bit only, so other flags set on the intent do not
        // change the result.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
