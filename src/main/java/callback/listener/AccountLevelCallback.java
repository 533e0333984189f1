/*
 * Single-method callback that delivers an account level as a string.
 */
package callback.listener;

public interface AccountLevelCallback {
    void onAccountLevel(String type);
}
