/*
 * Converts a count of seconds into hours, minutes and seconds, and joins the three numbers with
 * separator text from the decrypt helpers.
 */
package app.core.module.base.worker;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class TimeFormatter {
    // Splits a number of seconds into hours, minutes and seconds
    public static String formatSeconds(int seconds) {
        // For input of 3600 or more, this remainder is split further. For example, 3725 gives 1
        // hour with remainder 125, then 2 minutes and 5 seconds, while 3630 gives 1, 0 and 30.
        int remainder = seconds % 3600;
        int hours = 0;
        int minutes;
        if (seconds >= 3600) {
            hours = seconds / 3600;
            if (remainder != 0) {
                if (remainder >= 60) {
                    minutes = remainder / 60;
                    remainder %= 60;
                    if (remainder == 0) {
                        remainder = 0;
                    }
                } else {
                    minutes = 0;
                }
            } else {
                remainder = 0;
                minutes = 0;
            }
        } else {
            // Below an hour, both parts come from the full value, so 75 gives 1 and 15. Negative
            // input also lands here, and truncating division gives negative parts, so -75 gives -1
            // and -15.
            minutes = seconds / 60;
            remainder = seconds % 60;
            if (remainder == 0) {
                remainder = 0;
            }
        }
        return hours + HexDecryptUtils.decrypt(new byte[]{}, 215) + minutes
                + Base64DecryptUtils.decrypt(new byte[]{}, 10) + remainder
                + Base64DecryptUtils.decrypt(new byte[]{}, 104);
    }
}
