/*
 * Empty interface; implementing it adds no required methods to a class.
 */
package callback.listener;

public interface MarkerCallbackSeven {
}
