/*
 * Declares an empty abstract base type with no fields or methods.
 */
package app.ui.ids;

public abstract class BaseHolder {
}
