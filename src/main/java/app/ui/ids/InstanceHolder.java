/*
 * Holds one shared instance, created when the class is first loaded.
 */
package app.ui.ids;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
