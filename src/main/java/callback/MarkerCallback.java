/*
 * Empty interface; implementing it adds no required methods to a class.
 */
package callback;

public interface MarkerCallback {
}
