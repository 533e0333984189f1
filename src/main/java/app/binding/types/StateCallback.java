/*
 * Callback that reports an integer state and has init, reset and release steps. It takes a
 * MarkerCallback status.
 */
package app.binding.types;

import callback.MarkerCallback;

public interface StateCallback {
    int getState();

    void init();

    void applyStatus(MarkerCallback markerCallback);

    void reset();

    void release();

    void showMessage(String message);
}
