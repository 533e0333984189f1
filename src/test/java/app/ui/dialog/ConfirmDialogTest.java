/*
 * Shows a ConfirmDialog on a bare Robolectric activity and checks that a click on its confirm view
 * closes it.
 */
package app.ui.dialog;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.jh.yqmmj.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /** The confirmation is also stored, under hidden keys nothing reads. */
    @Test
    public void confirmingCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity, 0);
        dialog.show();
        // performClick runs the click listener synchronously, so isShowing can be checked on the
        // next line.
        dialog.findViewById(R.id.gl6).performClick();
        assertFalse(dialog.isShowing());
    }
}
