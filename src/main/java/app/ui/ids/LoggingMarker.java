/*
 * Declares an empty marker interface with no methods.
 */
package app.ui.ids;

public interface LoggingMarker {
}
