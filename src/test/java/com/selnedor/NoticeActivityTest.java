package com.selnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.jh.yqmmj.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.manager.core.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    private NoticeActivity open(String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 221), message);
        return Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheMessageAndRemembersIt() {
        NoticeActivity activity = open("维护通知");
        TextView text = activity.findViewById(R.id.v5r);
        assertEquals("维护通知", text.getText().toString());
        assertTrue(PrefsStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 120),
                Base64DecryptUtils.decrypt(new byte[]{}, 187), false));

        activity.findViewById(R.id.si2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchOutsideCloses() {
        NoticeActivity activity = open("x");
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(activity.isFinishing());
    }
}
