/*
 * Listener for a load sequence: start, success or failure, text messages, and progress delivered
 * as a MarkerCallbackTwo.
 */
package app.binding.types;

import callback.MarkerCallbackTwo;

public interface LoadCallback {

    void cancel();

    void init();

    void onStart();

    void onSuccess();

    void onFailure();

    void onProgress(MarkerCallbackTwo markerCallbackTwo);

    void showMessage(String message);
}
