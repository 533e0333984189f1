package com.app.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jh.yqmmj.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.config.AgreementStore;
import sdk.ads.FeeInfo;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogActivityTest {

    private final StringBuilder heard = new StringBuilder();

    private AgreementDialogActivity open() {
        AgreementDialogActivity activity = Robolectric.buildActivity(AgreementDialogActivity.class).setup().get();
        FeeInfo.getInstance(activity).banners = new FeeInfo.AgreementListener() {
            @Override
            public void dismiss() {
                heard.append("dismiss");
            }

            @Override
            public void close() {
                heard.append("close");
            }
        };
        return activity;
    }

    @Test
    public void notAgreedActivityOpensTheDialog() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementStore.getInstance().showIfNeeded(game);
        Intent next = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(AgreementDialogActivity.class.getName(), next.getComponent().getClassName());

        AgreementDialogActivity dialog = Robolectric.buildActivity(AgreementDialogActivity.class, next).setup().get();
        TextView tips = dialog.findViewById(R.id.io0);
        assertTrue(tips.getText().toString().contains("《用户协议》"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tzp).getVisibility());
        // no agreement flag configured: the refuse button is offered
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.fly).getVisibility());
    }

    @Test
    public void agreeRecordsConsentAndDismisses() {
        AgreementDialogActivity activity = open();
        activity.findViewById(R.id.p0g).performClick();
        assertTrue(AgreementStore.getInstance().isAgreed());
        assertEquals("dismiss", heard.toString());
        assertTrue(activity.isFinishing());

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementStore.getInstance().showIfNeeded(game);
        assertEquals(null, Shadows.shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void refuseAsksAgainThenExits() {
        AgreementDialogActivity activity = open();
        activity.findViewById(R.id.fly).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertTrue(ask.isShowing());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.qbu).getVisibility());
        assertFalse(activity.isFinishing());

        ask.findViewById(R.id.btn_negative).performClick();
        assertFalse(AgreementStore.getInstance().isAgreed());
        assertEquals("close", heard.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeThenAgreeInTheSecondDialog() {
        AgreementDialogActivity activity = open();
        activity.findViewById(R.id.p84).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        TextView text = ask.findViewById(R.id.du5);
        assertTrue(text.getText().toString().contains("隐私政策"));

        ask.findViewById(R.id.btn_positive).performClick();
        assertTrue(AgreementStore.getInstance().isAgreed());
        assertEquals("dismiss", heard.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeIconOfSecondDialogReturnsToTheFirst() {
        AgreementDialogActivity activity = open();
        activity.findViewById(R.id.fly).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.qox).performClick();
        assertFalse(ask.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qbu).getVisibility());
        assertFalse(activity.isFinishing());
        assertEquals("", heard.toString());
    }
}
