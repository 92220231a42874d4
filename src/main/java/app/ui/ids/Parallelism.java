/*
 * Validates a parallelism level; 0 or any negative value throws IllegalArgumentException naming
 * the value.
 */
package app.ui.ids;

public abstract class Parallelism {
    /**
     * Requires that parallelism level is positive.
     */
    public static final void requirePositive(int parallelism) {
        if (!(parallelism >= 1)) {
            throw new IllegalArgumentException(("Expected positive parallelism level, but got " + parallelism).toString());
        }
    }
}
