/*
 * Drives the privacy agreement screen. GameActivity starts it while consent is not stored. The
 * agree button, or the second dialog's positive button, records consent and calls dismiss on the
 * FeeInfo listener. Refusing opens a second dialog whose negative button leaves consent unrecorded
 * and calls close. The open helper builds the screen and installs a listener that appends each
 * callback's name to heard, so each test can check which callbacks fired. One test edits the
 * SettingsFacade properties through reflection to change the layout, and removes the keys
 * afterwards.
 */
package com.app.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.game.GameActivity;
import com.jh.yqmmj.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Properties;

import app.config.AgreementStore;
import app.core.util.util.settings.SettingsFacade;
import sdk.ads.FeeInfo;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogActivityTest {

    /**
     * Filled by the listener from open; each test gets a new instance, so an empty string means no
     * callback fired.
     */
    private final StringBuilder heard = new StringBuilder();

    private AgreementDialogActivity open() {
        AgreementDialogActivity activity = Robolectric.buildActivity(AgreementDialogActivity.class).setup().get();
        // The listener is replaced on the FeeInfo singleton after setup, so callbacks from the
        // clicks below reach heard.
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
    public void gameOpensTheDialogUntilAgreed() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // GameActivity started the agreement screen during its setup; the started intent is read
        // from its shadow.
        Intent next = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(AgreementDialogActivity.class.getName(), next.getComponent().getClassName());

        // The screen is built with that same intent, as it would start from the game.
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

        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Intent next = Shadows.shadowOf(game).getNextStartedActivity();
        // After consent, the game either starts nothing or starts something other than the
        // agreement screen.
        assertTrue(next == null || !AgreementDialogActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void refuseAsksAgainThenExits() {
        AgreementDialogActivity activity = open();
        activity.findViewById(R.id.fly).performClick();
        // Refusing opens a second dialog instead of finishing; the first layout's qbu view is
        // hidden while it shows.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertTrue(ask.isShowing());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.qbu).getVisibility());
        assertFalse(activity.isFinishing());

        // The negative button ends without consent: close is heard and the activity finishes.
        ask.findViewById(R.id.btn_negative).performClick();
        assertFalse(AgreementStore.getInstance().isAgreed());
        assertEquals("close", heard.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeThenAgreeInTheSecondDialog() {
        AgreementDialogActivity activity = open();
        // p84 also opens a second dialog, here checked for its privacy policy text.
        activity.findViewById(R.id.p84).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        TextView text = ask.findViewById(R.id.du5);
        assertTrue(text.getText().toString().contains("隐私政策"));

        ask.findViewById(R.id.btn_positive).performClick();
        assertTrue(AgreementStore.getInstance().isAgreed());
        assertEquals("dismiss", heard.toString());
        assertTrue(activity.isFinishing());
    }

    /** The configured tags are compared with hidden strings, so no tagged line shows. */
    @Test
    public void taggedAndRatedDialogShowsNoTaggedLineAndOpensTheRatingPage() throws Exception {
        // properties is private, so reflection reads the Properties object that SettingsFacade
        // uses.
        Field field = SettingsFacade.class.getDeclaredField("properties");
        field.setAccessible(true);
        SettingsFacade.getInstance().getString("");
        Properties settings = (Properties) field.get(SettingsFacade.getInstance());
        settings.setProperty("agreement_tags", "title");
        // Type 2 together with agreement_link_2 gives the address that the o02 view opens, as
        // asserted below.
        settings.setProperty("agreement_type", "2");
        settings.setProperty("agreement_link_2", "http://127.0.0.1/rating");
        try {
            AgreementDialogActivity activity = open();
            assertEquals(View.GONE, activity.findViewById(R.id.vrh).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.tzp).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.o02).getVisibility());

            activity.findViewById(R.id.o02).performClick();
            Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("http://127.0.0.1/rating", page.getDataString());
            assertFalse(activity.isFinishing());
        } finally {
            settings.remove("agreement_tags");
            settings.remove("agreement_type");
            settings.remove("agreement_link_2");
        }
    }

    @Test
    public void closeIconOfSecondDialogReturnsToTheFirst() {
        AgreementDialogActivity activity = open();
        activity.findViewById(R.id.fly).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The close icon only hides the second dialog: the first layout shows again, nothing
        // finishes and no callback fires.
        ask.findViewById(R.id.qox).performClick();
        assertFalse(ask.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qbu).getVisibility());
        assertFalse(activity.isFinishing());
        assertEquals("", heard.toString());
    }
}
