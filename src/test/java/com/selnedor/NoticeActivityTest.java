/*
 * Starts NoticeActivity with a message extra and checks that it shows the message. It also checks
 * that the activity finishes both from its close button and from a touch outside the window.
 */
package com.selnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jh.yqmmj.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    private NoticeActivity open(String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra(NoticeActivity.EXTRA_MESSAGE, message);
        return Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheMessageAndClosesOnItsButton() {
        NoticeActivity activity = open("维护通知");
        TextView text = activity.findViewById(R.id.v5r);
        assertEquals("维护通知", text.getText().toString());

        activity.findViewById(R.id.si2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchOutsideCloses() {
        NoticeActivity activity = open("x");
        // An ACTION_OUTSIDE event is what a touch outside the window delivers; passing it straight
        // to onTouchEvent is enough to finish the activity.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(activity.isFinishing());
    }
}
