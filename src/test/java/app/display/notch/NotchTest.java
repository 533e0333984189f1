/*
 * Drives the static NotchScreen entries on a Robolectric activity, first with no cutout and then
 * with a DisplayCutout planted in the view root's last window insets. Without a cutout, the cutout
 * rectangle must equal the visible display frame. With an 80 px top inset, the cutout's top must
 * sit 80 px below the frame's top. The notched case is checked a second time with SDK_INT forced
 * to Android 9 (P), over the same activity and insets.
 */
package app.display.notch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowInsets;
import android.view.DisplayCutout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

/** A screen with a notch at the top and one without, through the notch helper's entries. */
@RunWith(RobolectricTestRunner.class)
public class NotchTest {

    @Test
    public void screenWithoutNotch() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(NotchScreen.hasNotch(activity));
        // With no notch, getCutoutRect falls back to the whole visible frame, so the two
        // rectangles compare equal.
        assertEquals(NotchScreen.INSTANCE.getVisibleDisplayFrame(activity), NotchScreen.getCutoutRect(activity));
    }

    @Test
    public void screenWithNotch() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the window's insets carry a cutout 80 px high at the top
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null);
        Object root = activity.getWindow().getDecorView().getViewRootImpl();
        // Writing the view root's private mLastWindowInsets field by reflection puts the cutout
        // where the window keeps its current insets, with no real window manager or layout pass.
        Field last = root.getClass().getDeclaredField("mLastWindowInsets");
        last.setAccessible(true);
        last.set(root, new WindowInsets.Builder().setDisplayCutout(cutout).build());
        assertTrue(NotchScreen.hasNotch(activity));
        Rect frame = NotchScreen.INSTANCE.getVisibleDisplayFrame(activity);
        // Example: for a frame top of 0 the expected cutout top is 0 + 80 = 80, the cutout's top
        // inset added to the frame's top.
        assertEquals(frame.top + 80, NotchScreen.getCutoutRect(activity).top);
        // Android 9 reads the platform cutout too, whatever the brand
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        assertTrue(NotchScreen.hasNotch(activity));
        assertEquals(frame.top + 80, NotchScreen.getCutoutRect(activity).top);
    }
}
