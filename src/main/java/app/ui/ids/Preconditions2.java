/*
 * Static checks that return normally or throw: IllegalArgumentException for bad arguments,
 * IndexOutOfBoundsException for indices, NullPointerException through Objects.requireNonNull and
 * IllegalStateException for state. The message variants turn the message into text with
 * String.valueOf, so a null message becomes the text null.
 */
package app.ui.ids;

import android.text.TextUtils;

import java.util.Objects;

public abstract class Preconditions2 {
    public static String checkNotEmpty(String ref) {
        // Null and zero-length strings both fail here.
        if (!TextUtils.isEmpty(ref)) {
            return ref;
        }
        throw new IllegalArgumentException();
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentMessage(boolean condition, Object errorMessage) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static int checkElementIndex(int index, int start, int end) {
        // Start is inclusive and end exclusive: with start 0 and end 3, index 2 is returned and
        // index 3 throws.
        if (index < start || index >= end) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }

    public static <T> T checkNotNull(T ref) {
        return (T) Objects.requireNonNull(ref);
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateMessage(boolean condition, Object errorMessage) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
