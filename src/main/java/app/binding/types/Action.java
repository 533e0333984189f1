/*
 * A single no-argument operation that takes no input and gives no result.
 */
package app.binding.types;

public interface Action {

    void execute();
}
