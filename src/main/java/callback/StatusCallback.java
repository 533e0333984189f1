/*
 * Single-method callback that delivers an int status value to its implementer.
 */
package callback;

public interface StatusCallback {

    void onStatus(int status);

}
