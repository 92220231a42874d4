/*
 * Declares no members, so every Listener2 method keeps its interface default.
 */
package app.ui.ids;

public final class NoopCallback implements Listener2 {
}
