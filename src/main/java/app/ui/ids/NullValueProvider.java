package app.ui.ids;

/**
 * getDefault always returns null.
 */
public abstract class NullValueProvider {
    public static final SessionModel getDefault() {
        return null;
    }
}
