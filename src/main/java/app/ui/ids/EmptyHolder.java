/*
 * Declares an abstract class with no members, usable only as a base type.
 */
package app.ui.ids;

public abstract class EmptyHolder {
}
