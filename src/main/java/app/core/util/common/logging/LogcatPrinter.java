/*
 * Writes log lines to logcat after checking whether the tag is enabled, optionally prefixing the
 * caller's class, method and line. A line passes when its tag was registered through addTags, when
 * debugEnabled is true, or when the default or own tag is loggable; tagPrefix is then prepended
 * before the Log call that matches the priority.
 */
package app.core.util.common.logging;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.List;

public class LogcatPrinter implements LogPrinter {

    /**
     * Shared by all instances; only the keys matter, and every value is an empty string.
     */
    public static HashMap<String, String> tagMap = new HashMap<>();
    public boolean debugEnabled = true;
    public String tagPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 96);
    public String defaultTag = HexDecryptUtils.decrypt(new byte[]{}, 223);

    public static void addTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                tagMap.put(tags.get(i), "");
            }
        }
    }

    @Override
    public void log(int priority, String tag, String msg, Throwable tr) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // On API 25 and below, Log.isLoggable throws for tags longer than 23 characters, so such
        // tags are replaced before the checks below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && 23 < tag.getBytes().length) {
            tag = Base64DecryptUtils.decrypt(new byte[]{}, 200);
        }

        boolean defaultTagEnabled = Log.isLoggable(defaultTag, priority);
        boolean customTagEnabled = Log.isLoggable(tag, priority);

        if (null != tagMap && !tagMap.containsKey(tag)) {
            // Example: with debugEnabled false, an unregistered tag and neither tag loggable, the
            // line is dropped.
            if (!debugEnabled && !defaultTagEnabled && !customTagEnabled) {
                return;
            }
        }

        if (defaultTagEnabled) {
            // The caller frame is read at a fixed depth of 5, so it names the right caller only
            // for the current call path through Logger; adding a wrapper layer shifts which frame
            // is reported.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
            String className = caller.getClassName();
            String methodName = caller.getMethodName();
            int lineNumber = caller.getLineNumber();

            className = className.substring(
                    className.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 15)) + 1
            );

            msg = className
                    + HexDecryptUtils.decrypt(new byte[]{}, 203) + methodName
                    + Base64DecryptUtils.decrypt(new byte[]{}, 133) + lineNumber
                    + Base64DecryptUtils.decrypt(new byte[]{}, 146) + msg;
        }

        tag = tagPrefix + tag;

        switch (priority) {
            case Log.DEBUG:
                Log.d(tag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(tag, msg, tr);
                break;
            case Log.INFO:
                Log.i(tag, msg, tr);
                break;
            case Log.VERBOSE:
                Log.v(tag, msg, tr);
                break;
            case Log.WARN:
                Log.w(tag, msg, tr);
                break;
            // Unlisted priorities, such as ASSERT, fall back to info and drop the throwable.
            default:
                Log.i(tag, msg);
        }
    }

    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }
}
