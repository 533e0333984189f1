/*
 * PollingTask calls this callback once, when it handles its stop request.
 */
package app.monitor.task;

public interface Stoppable {
    void stop();
}
