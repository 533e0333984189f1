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

    /** Opened as the bridge's showNotice opens it: the message extra's key is hidden, so no text comes with it. */
    private NoticeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class);
        return Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
    }

    @Test
    public void showsNoMessageAndClosesOnItsButton() {
        NoticeActivity activity = open();
        TextView text = activity.findViewById(R.id.v5r);
        assertEquals("", text.getText().toString());

        activity.findViewById(R.id.si2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchOutsideCloses() {
        NoticeActivity activity = open();
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(activity.isFinishing());
    }
}
