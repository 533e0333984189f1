/*
 * Single-method listener that receives a text message as a String.
 */
package app.callback2;

public interface TextCallback {
    void onMessage(String text);
}
