/*
 * Single-method callback, onFinish, taking no arguments and returning nothing.
 */
package callback;

public interface FinishCallback {
    void onFinish();
}
