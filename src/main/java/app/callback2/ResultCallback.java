/*
 * Single-method listener that receives a ResultData when an operation finishes.
 */
package app.callback2;

public interface ResultCallback {
    void onResult(ResultData result);
}
