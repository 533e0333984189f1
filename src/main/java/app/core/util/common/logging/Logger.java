/*
 * Process-wide logging front end: each message goes whole to an optional custom LogPrinter, then,
 * if non-empty, to the LogcatPrinter in pieces of at least 3000 characters.
 */
package app.core.util.common.logging;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class Logger {

    public static volatile Logger instance;
    public static ReentrantLock lock = new ReentrantLock();

    public LogcatPrinter logcat = new LogcatPrinter();
    public LogPrinter logger;

    /**
     * Double-checked creation under a ReentrantLock; the field is volatile, so other threads see
     * the fully built object.
     */
    public static Logger getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new Logger();
            }
            lock.unlock();
        }
        return instance;
    }

    public void log(int priority, String tag, String msg, Throwable tr) {
        if (logger != null) {
            logger.log(priority, tag, msg, tr);
        }

        // Empty messages still reach the custom printer but never logcat.
        if (logcat != null && !TextUtils.isEmpty(msg)) {
            final int maxLen = 3000;
            // Integer division: 7500 characters gives 2 parts, 0 to 3000 and 3000 to 7500, because
            // the last part takes the remainder; under 3000 gives 0 and the message is sent whole,
            // and exactly 3000 gives one part.
            int partitions = msg.length() / maxLen;

            if (partitions >= 1) {
                for (int i = 0; i < partitions; i++) {
                    String chunk;
                    if (i == partitions - 1) {
                        chunk = msg.substring(i * maxLen);
                    } else {
                        chunk = msg.substring(i * maxLen, (i + 1) * maxLen);
                    }
                    logcat.log(priority, tag, chunk, tr);
                }
            } else {
                logcat.log(priority, tag, msg, tr);
            }
        }
    }

    public void setDebugEnabled(boolean enabled) {
        if (logcat != null) {
            logcat.setDebugEnabled(enabled);
        }
    }

    public void addTags(List<String> tags) {
        LogcatPrinter.addTags(tags);
    }

    public void printList(List<String> list) {
        if (list != null) {
            for (String item : list) {
                log(Log.DEBUG, Logger.class.getSimpleName(), item, null);
            }
        }
    }
}
