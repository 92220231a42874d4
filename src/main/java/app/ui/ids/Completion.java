/*
 * Callback with no arguments and no result, run once work finishes.
 */
package app.ui.ids;

public interface Completion {
    void run();
}
