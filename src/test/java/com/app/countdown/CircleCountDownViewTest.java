/*
 * Checks CircleCountDownView's timing on the Robolectric main looper, whose clock idleMainLooper
 * advances. Its drawing is checked through a Canvas subclass that records the sweep of each arc
 * and each text drawn.
 */
package com.app.countdown;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CircleCountDownViewTest {

    @Test
    public void countsDownAndTellsTheListener() {
        final StringBuilder heard = new StringBuilder();
        CircleCountDownView view = new CircleCountDownView(RuntimeEnvironment.getApplication());
        view.setCountDownTimerListener(new CircleCountDownView.OnCountDownListener() {
            @Override
            public void onStart() {
                heard.append("start ");
            }

            @Override
            public void onFinish() {
                heard.append("finish");
            }
        });
        view.setTimeLength(3000);
        // Starting at position 0 with a 3000 ms length leaves the whole three seconds to count.
        view.startCountDown(0);
        // After 1000 ms only start has been reported; the next 2500 ms bring the total to 3500,
        // past the 3000 ms length, so finish fires.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("start ", heard.toString());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals("start finish", heard.toString());
    }

    @Test
    public void startingAtAPositionShowsTheTimeLeftAndTheArcDone() {
        final StringBuilder drawn = new StringBuilder();
        CircleCountDownView view = new CircleCountDownView(RuntimeEnvironment.getApplication());
        view.setTimeLength(3000);
        // Starting at 1000 of 3000 ms means one third is done, so the arc sweeps 360 × 1/3 = 120
        // degrees and 2 seconds remain, drawn as "2".
        view.startCountDown(1000);
        // onDraw is called directly with the recording canvas, which appends in call order: the
        // arc first, then the text.
        view.onDraw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                drawn.append(sweep).append(' ');
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        assertEquals("120.0 2", drawn.toString());
    }
}
