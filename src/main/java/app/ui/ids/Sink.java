/*
 * Consumer contract: receives one value of type S per sink call.
 */
package app.ui.ids;

public interface Sink<S> {
    void sink(S value);
}
