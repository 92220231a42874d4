/*
 * Declares a single no-argument cancel operation with no result for implementers to provide.
 */
package app.ui.ids;

public interface Cancellable {

    void cancel();

}
