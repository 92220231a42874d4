/*
 * Static checks that return the value they check, so they can wrap an argument inline.
 */
package app.ui.ids;

import java.util.Objects;

public abstract class Preconditions {
    public static <T> T requireNonNull(T t) {
        Objects.requireNonNull(t);
        return t;
    }

    public static <T> T requireNonNullWithMessage(T t, String str) {
        Objects.requireNonNull(t, str);
        return t;
    }

    public static void checkState(boolean z, String str, Object... objArr) {
        if (!z) {
            // The message is formatted only on failure, so callers pass a template and arguments
            // rather than a prebuilt string.
            throw new IllegalStateException(String.format(str, objArr));
        }
    }
}
