/*
 * Sink for prioritized, tagged log lines with an optional throwable.
 */
package app.core.util.common.logging;

public interface LogPrinter {
    void log(int priority, String tag, String msg, Throwable tr);
}
