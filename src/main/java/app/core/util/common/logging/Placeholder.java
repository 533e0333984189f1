package app.core.util.common.logging;

public interface Placeholder {
    void log(int priority, String tag, String msg, Throwable tr);
}
