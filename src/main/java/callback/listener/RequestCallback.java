/*
 * Reports a request outcome: success with no data, or an error code with a message.
 */
package callback.listener;

public interface RequestCallback {
    void onSuccess();
    void onError(int code, String message);
}
