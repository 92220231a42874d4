/*
 * Generic supplier: get returns a value of type T, taking no arguments.
 */
package app.ui.ids;

public interface Provider<T> {
   T get();
}
