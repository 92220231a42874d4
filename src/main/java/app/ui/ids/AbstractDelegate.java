/*
 * Declares an abstract subclass of DelegateBase that adds no members of its own.
 */
package app.ui.ids;

public abstract class AbstractDelegate extends DelegateBase {
}
