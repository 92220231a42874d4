/*
 * Declares one hook that receives a main throwable and a suppressed one.
 */
package app.ui.ids;

public abstract class SuppressedErrorRecorder {
    public abstract void recordSuppressed(Throwable main, Throwable suppressed);
}
