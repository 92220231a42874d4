/*
 * Holds one shared instance, created when the class loads.
 */
package app.ui.ids;

public final class Holder {
    public static final Holder instance = new Holder();
}
