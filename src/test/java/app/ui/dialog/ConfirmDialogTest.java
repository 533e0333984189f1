package app.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.yqmmj.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.manager.core.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void confirmingRecordsItAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity, 0);
        dialog.show();
        dialog.findViewById(R.id.gl6).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrefsStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 212),
                Base64DecryptUtils.decrypt(new byte[]{}, 43), false));
    }
}
