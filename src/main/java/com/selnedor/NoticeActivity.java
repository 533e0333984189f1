/*
 * Shows a short message in a small window pinned to the top of the screen, and closes it when a
 * close view is tapped or the user touches outside the window. onCreate first sets the
 * orientation, touch flags and window placement, then calls super.onCreate, inflates the layout
 * and fills in the text from the intent extra. In landscape the window spans the full width and
 * the text is smaller; in other orientations the window is pushed down by the height from
 * getStatusBarHeight.
 */
package com.selnedor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.yqmmj.mi.R;

import app.sdk.core.internal.ui.DensityUtils;
import ad.manager.core.LogUtils;
import ad.manager.core.PrefsStore;
import app.config.AgreementStore;

public class NoticeActivity extends Activity {
    /** The extra holding the notice's message (the bridge's showNotice puts it). */
    public static final String EXTRA_MESSAGE = Base64DecryptUtils.decrypt(new byte[]{},221);

    public TextView messageView;
    public String message;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {


        final int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        int orientation = AgreementStore.getInstance().getOrientation();

        // The orientation is not requested on API 26-27 when targeting API 28 or higher
        if (targetSdkVersion>=Build.VERSION_CODES.P&& Build.VERSION.SDK_INT>=Build.VERSION_CODES.O&&Build.VERSION.SDK_INT<Build.VERSION_CODES.P){
            LogUtils.debugMessage( Base64DecryptUtils.decrypt(new byte[]{},38), Base64DecryptUtils.decrypt(new byte[]{},253));
        } else {
            setRequestedOrientation(orientation);
        }
        // Together with the next flag, touches outside the window go to the windows behind it,
        // while this activity still receives ACTION_OUTSIDE, which onTouchEvent uses to close it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP;
        wl.horizontalMargin = 0;
        // In landscape the window fills the width at the very top; otherwise its y offset equals
        // the status bar height, so it sits just below the bar.
        if (orientation ==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.verticalMargin = 0;
            wl.y = 0;
        }else {
            wl.y = getStatusBarHeight();
        }

        // The window attributes are applied before super.onCreate and setContentView.
        window.setAttributes(wl);

        super.onCreate(savedInstanceState);


        this.setContentView(R.layout.oyy);
        // Tapping this view ends the activity.
        View view = findViewById(R.id.si2);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // If the extra is absent, message is null and TextView shows empty text.
        message = intent.getStringExtra(EXTRA_MESSAGE);
        messageView = findViewById(R.id.v5r);

        // Landscape only: 10sp left-aligned text with 10dp side margins and a 2dp top margin.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{},52),Base64DecryptUtils.decrypt(new byte[]{},198));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            messageView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtils.dp(this, 10);
            layoutParams.rightMargin = DensityUtils.dp(this, 10);
            layoutParams.topMargin = DensityUtils.dp(this, 2);
            messageView.setLayoutParams(layoutParams);
        }
        messageView.setText(message);
        // A boolean is stored as true every time the notice is created.
        PrefsStore.putBoolean2(Base64DecryptUtils.decrypt(new byte[]{},120), Base64DecryptUtils.decrypt(new byte[]{},187), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE arrives only because FLAG_WATCH_OUTSIDE_TOUCH is set; returning true
        // consumes it.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            this.finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * getIdentifier returns 0 when nothing matches, so the result stays 0; if any exception is
     * thrown, it falls back to 30dp converted to pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{},12), Base64DecryptUtils.decrypt(new byte[]{},244), HexDecryptUtils.decrypt(new byte[]{},41));
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            result = DensityUtils.dp(this, 30);
        }
        return result;
    }

}
