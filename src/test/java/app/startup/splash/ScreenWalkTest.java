package app.startup.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.agreement.AgreementDialogActivity;
import com.game.GameActivity;
import com.jh.yqmmj.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.config.AgreementStore;

/**
 * The screens a player reaches by touch from the start, on a phone of 360 by 740 dp: each control the code
 * uses has a size, lies on the screen and gets a touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void fromTheStartEveryControlIsOnTheScreenAndTakesATouch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Activity game = Robolectric.buildActivity(GameActivity.class, Shadows.shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(AgreementDialogActivity.class.getName(), next.getComponent().getClassName());
        Activity agreement = Robolectric.buildActivity(AgreementDialogActivity.class, next).setup().get();
        View window = agreement.getWindow().getDecorView();
        TextView information = agreement.findViewById(R.id.tzp);
        reach(window, information);
        reach(window, agreement.findViewById(R.id.fly));

        // the tips' first link opens the user agreement
        TextView tips = agreement.findViewById(R.id.io0);
        reach(window, tips);
        Layout text = tips.getLayout();
        int link = tips.getText().toString().indexOf('《') + 1;
        int line = text.getLineForOffset(link);
        touch(window, tips, tips.getTotalPaddingLeft() + text.getPrimaryHorizontal(link) + 1,
                tips.getTotalPaddingTop() + (text.getLineTop(line) + text.getLineBottom(line)) / 2f);
        Intent page = Shadows.shadowOf(agreement).getNextStartedActivity();
        assertEquals(AgreementStore.getInstance().getString("user_agreement_url"), page.getDataString());

        // the close button asks again in a second dialog; its own close button goes back
        tap(window, agreement.findViewById(R.id.p84));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        View askWindow = ask.getWindow().getDecorView();
        reach(askWindow, ask.findViewById(R.id.du5));
        reach(askWindow, ask.findViewById(R.id.btn_negative));
        reach(askWindow, ask.findViewById(R.id.btn_positive));
        tap(askWindow, ask.findViewById(R.id.qox));
        assertFalse(ask.isShowing());
        assertTrue(agreement.findViewById(R.id.qbu).isShown());

        tap(window, agreement.findViewById(R.id.p0g));
        assertTrue(AgreementStore.getInstance().isAgreed());
        assertTrue(agreement.isFinishing());
    }

    /** The view has a size, lies wholly on the screen, and a touch at its middle reaches it (no view over it takes it). */
    private static void reach(View window, View view) {
        assertTrue(name(view) + " shows", view.isShown());
        assertTrue(name(view) + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = view.getResources().getDisplayMetrics().heightPixels;
        assertTrue(name(view) + " lies on the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= screenWidth && at[1] + view.getHeight() <= screenHeight);
        boolean[] reached = new boolean[1];
        view.setOnTouchListener((v, event) -> reached[0] = true);
        touch(window, view, view.getWidth() / 2f, view.getHeight() / 2f);
        view.setOnTouchListener(null);
        assertTrue(name(view) + " takes a touch", reached[0]);
    }

    private static void tap(View window, View view) {
        reach(window, view);
        touch(window, view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A finger put down and lifted at (x, y) in the view, sent through its window as the screen does. */
    private static void touch(View window, View view, float x, float y) {
        int[] in = new int[2];
        view.getLocationInWindow(in);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, in[0] + x, in[1] + y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    private static String name(View view) {
        return view.getResources().getResourceEntryName(view.getId());
    }
}
