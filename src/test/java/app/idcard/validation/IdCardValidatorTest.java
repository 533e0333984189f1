/*
 * Checks IdCardValidator.validate and the anti-addiction ToastActivity. Empty and null numbers
 * must be refused with the same answer, and a number with letters in its middle must be refused.
 * Running the screen's repeat task must show its message as the latest toast.
 */
package app.idcard.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IdCardValidatorTest {
    /** what validate answers for an accepted number */
    private static final String ACCEPTED = IdCardValidator.VALID;

    @Test
    public void emptyAndMissingNumbersAreRefusedAlike() {
        String empty = IdCardValidator.validate("");
        assertNotEquals(ACCEPTED, empty);
        assertEquals(empty, IdCardValidator.validate(null));
    }

    @Test
    public void malformedNumberIsRefused() {
        assertNotEquals(ACCEPTED, IdCardValidator.validate("11010119900307abcX"));
    }

    @Test
    public void antiAddictionScreenShowsItsNotice() {
        ToastActivity screen = Robolectric.buildActivity(ToastActivity.class).setup().get();
        screen.message = "rest";
        screen.repeatTask.run();
        // Idling the main looper runs whatever the task queued there before the latest toast is
        // read.
        ShadowLooper.idleMainLooper();

        assertEquals("rest", ShadowToast.getTextOfLatestToast());
    }
}
