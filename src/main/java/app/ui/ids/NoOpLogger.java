/*
 * Timber tree that rejects a null message and otherwise discards every log entry.
 */
package app.ui.ids;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpLogger extends Timber.Tree {
    @Override
    public void log(int priority, String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
