/*
 * Converts a CCPCountry entry into a string.
 */
package app.ui.ids;

public interface NameFormatter {
    String format(com.hbb20.CCPCountry item);
}
