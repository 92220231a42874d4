/*
 * An abstract class with no members; a subclass gains only the type from it.
 */
package app.ui.ids;

public abstract class EmptyBase {
}
