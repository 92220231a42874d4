/*
 * Abstract type joining four callback-related interfaces and adding no members of its own.
 */
package app.ui.ids;

public abstract class AbstractCallbackBase implements BaseCallback, CallbackRegistry.Listener, EventDispatcher.Handler, StateObserver {
}
