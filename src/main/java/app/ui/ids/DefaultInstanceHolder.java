/*
 * Has no fields or behaviour of its own and exposes one shared instance through INSTANCE.
 */
package app.ui.ids;

public final class DefaultInstanceHolder {
    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
}
