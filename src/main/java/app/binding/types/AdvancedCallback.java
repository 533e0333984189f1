/*
 * Listener for a load lifecycle: setup and cancel, load, warning and notice messages, completion
 * and close, plus a hook for a MarkerCallbackFour.
 */
package app.binding.types;

import callback.MarkerCallbackFour;

public interface AdvancedCallback {

    void cancel();

    void init();

    void onLoad(String message);

    void attachLoader(MarkerCallbackFour markerCallbackFour);

    void onDone();

    void onWarn(String warning);

    void onNotice(String info);

    void onClose();
}
