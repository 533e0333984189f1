/*
 * Callback receiving a string result together with an int mId value.
 */
package callback;

public interface ResultCallback {

    void onResult(String str, int mId);
}
