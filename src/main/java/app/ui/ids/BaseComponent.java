/*
 * Abstract subclass of CompletionListener that adds no members.
 */
package app.ui.ids;

public abstract class BaseComponent extends CompletionListener {
}
