/*
 * A coroutine Job whose value can be read as a current snapshot or awaited by suspending.
 */
package app.ui.ids;

import kotlin.coroutines.Continuation;

public interface SuspendingValue<T> extends kotlinx.coroutines.Job {
    T currentValue();

    Object awaitValue(Continuation<? super T> continuation);
}
