/*
 * Sets DebugFlags.unlocked directly and then builds SettingsActivity. While locked, the activity
 * shows a password dialog and keeps the gen view invisible. Once unlocked, its save button stores
 * the host and ad mode through DeviceInfo, and a new instance reads them back. Spinner picks
 * overwrite the stored locale and target shown in their edit fields.
 */
package com.OO.o.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.devinfo.DeviceInfo;
import com.jh.yqmmj.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ads.host.launch.AdController;
import app.state.flags.DebugFlags;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** The day's password is a hidden string with the date in a hidden format, so a test can name only a wrong one. */
    @Test
    public void aWrongPasswordKeepsItLocked() {
        // unlocked is static and outlives each test, so every test sets it before building the
        // activity.
        DebugFlags.unlocked = false;
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.gen).getVisibility());
        // The password dialog is opened by the activity's setup; getLatestDialog returns that one.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();

        EditText password = dialog.findViewById(R.id.nzg);
        password.setText("wrong");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the positive button posted before the flag and the view are
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(DebugFlags.unlocked);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.gen).getVisibility());
    }

    @Test
    public void saveStoresTheValuesAndDebugAdsApplyNextTime() {
        DebugFlags.unlocked = true;
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.hs6)).setText("127.0.0.1:8080");
        ((Spinner) activity.findViewById(R.id.gsz)).setSelection(1);
        activity.findViewById(R.id.b7r).performClick();
        assertEquals("127.0.0.1:8080", DeviceInfo.getStoredHost());
        assertEquals(1, DeviceInfo.getStoredAdMode());

        // A second instance shows that the values come back from storage, not from the first
        // activity's views.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("127.0.0.1:8080", ((EditText) again.findViewById(R.id.hs6)).getText().toString());
        // The ad mode stored by the first save shows in the ad controller's primary status at this
        // next start.
        assertTrue(AdController.getInstance().getPrimaryStatus());

        // gyu leaves the page: the click finishes the activity.
        again.findViewById(R.id.gyu).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void theStoredLocaleAndTargetStayUntilOneIsPicked() {
        DebugFlags.unlocked = true;
        DeviceInfo.setStoredLocale("fr_FR");
        DeviceInfo.setStoredTarget("7");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling lets posted work that fills the edits from storage finish before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals("fr_FR", activity.localeEdit.getText().toString());
        assertEquals("7", activity.targetEdit.getText().toString());

        // Picking index 1 in each spinner replaces the stored values in the edits, giving en_US
        // and 1 as checked below.
        activity.localeSpinner.setSelection(1);
        activity.targetSpinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("en_US", activity.localeEdit.getText().toString());
        assertEquals("1", activity.targetEdit.getText().toString());
    }
}
