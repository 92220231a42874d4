package app.ui.ids;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

/**
 * Two ways to deliver one event: a suspending send and a non-suspending offer.
 */
public interface SuspendingSink {
    /**
     * Suspending send of an event; {@code cont} is the caller's continuation.
     */
    public Object send(Object event, Continuation<? super Unit> cont);

    /**
     * Non-suspending counterpart of {@link #send(Object, Continuation)}.
     */
    public void offer(Object event);
}
