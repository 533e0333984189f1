/*
 * Static wrappers that pass a tag and message to the shared Logger instance, each method fixing
 * the numeric level it sends. Five methods send level 3 and differ only in name. Only
 * debugWithThrowable passes a throwable; the others pass null.
 */
package ad.manager.core;

import app.core.util.common.logging.Logger;

import java.util.List;

public final class LogUtils {
    public static void debug(String tag, String msg) {
        Logger.getInstance().log(3, tag, msg, null);
    }

    /**
     * Same level as debug, but the throwable is handed to the logger with the message.
     */
    public static void debugWithThrowable(String tag, String msg, Throwable tr) {
        Logger.getInstance().log(3, tag, msg, tr);
    }

    public static void debugMessage(String tag, String msg) {
        Logger.getInstance().log(3, tag, msg, null);
    }

    public static void logMessage(String tag, String msg) {
        Logger.getInstance().log(3, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        Logger.getInstance().log(4, tag, msg, null);
    }

    public static void verbose(String tag, String msg) {
        Logger.getInstance().log(2, tag, msg, null);
    }



    public static void debugPrint(String tag, String msg) {
        Logger.getInstance().log(3, tag, msg, null);
    }

    /**
     * Sends the whole list to the logger's printList with no tag or level.
     */
    public static void debugList(List<String> list) {
        Logger.getInstance().printList(list);
    }

}
