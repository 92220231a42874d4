/*
 * One fixed-size block of a buffered channel's segment list. It has one slot per element, and each
 * slot's element cell and state cell sit side by side in a single atomic array. The slot count is
 * BufferedChannelKt.b, the same value getSegmentSize returns. Callers move a slot's state with
 * setState, getAndSetState and casState, and read, write or clear its element with the element
 * accessors. onCancellation is the path a cancelled waiter takes to claim its own slot: it swaps
 * the state, clears the element, notifies the channel for receivers, and passes a sender's element
 * to OnUndeliveredElementKt.b together with the channel's o function.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.BufferedChannelKt;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;

public final class ChannelSegment<E> extends SegmentBase<ChannelSegment<E>> {
    public final BufferedChannel<E> channel;
    // Two cells per slot: the element at index * 2, its state at index * 2 + 1
    public final AtomicReferenceArray<Object> data;

    public ChannelSegment(long id, ChannelSegment<E> prev, BufferedChannel<E> channel, int pointers) {
        super(id, prev, pointers);
        this.channel = channel;
        // The array needs two cells per slot, so its length is twice the slot count.
        this.data = new AtomicReferenceArray<>(BufferedChannelKt.b * 2);
    }

    public final Object getAndSetState(int index, Object value) {
        return this.data.getAndSet(index * 2 + 1, value);
    }

    /**
     * Fails through Kotlin's null check if the segment was built without a channel.
     */
    public final BufferedChannel<E> getChannel() {
        BufferedChannel<E> bufferedChannel = this.channel;
        Intrinsics.checkNotNull(bufferedChannel);
        return bufferedChannel;
    }

    @SuppressWarnings("unchecked")
    public final E getElement(int index) {
        return (E) this.data.get(index * 2);
    }

    public final Object getState(int index) {
        return this.data.get((index * 2) + 1);
    }

    /**
     * A receiver reports its global cell index, id * size + index, to the channel's K0 before
     * onSlotCleaned runs. For example, segment id 2, size 32 and index 5 give 69. Senders only
     * call onSlotCleaned.
     */
    public final void releaseSlot(int index, boolean isReceiver) {
        if (isReceiver) {
            getChannel().K0((this.id * BufferedChannelKt.b) + index);
        }
        onSlotCleaned();
    }

    /**
     * Reads the element and then clears it in two separate steps, not one atomic swap.
     */
    public final E retrieveElement(int index) {
        E element = getElement(index);
        clearElement(index);
        return element;
    }

    public final void setState(int index, Object value) {
        this.data.set((index * 2) + 1, value);
    }

    @Override
    public int getSegmentSize() {
        return BufferedChannelKt.b;
    }

    /**
     * Handles cancellation of the waiter parked at index. Indexes at or above the segment size
     * denote a sender and indexes below it a receiver. With a size of 32, index 35 is sender slot
     * 3 and index 3 is receiver slot 3. The loop repeats until it either claims the slot or sees a
     * state that needs no action.
     */
    @Override
    public void onCancellation(int index, Throwable cause, CoroutineContext coroutineContext) {
        int segmentSize = BufferedChannelKt.b;
        boolean isSender = false;
        if (index >= segmentSize) {
            isSender = true;
        }
        int slot = isSender ? index - segmentSize : index;
        // The element is captured before the state is examined, because every path that claims the
        // slot clears the element cell afterwards.
        E element = getElement(slot);
        Object state = getState(slot);
        while (true) {
            if (!(state instanceof SuspendedSender) && !(state instanceof WaiterEventWrapper)) {
                // If the state already holds j() or i(), only the element is cleared and, for a
                // sender, handed to OnUndeliveredElementKt.b. releaseSlot is not called on this
                // path.
                if (state == BufferedChannelKt.j() || state == BufferedChannelKt.i()) {
                    clearElement(slot);
                    if (isSender) {
                        Function1<E, Unit> function1 = getChannel().o;
                        if (function1 != null) {
                            OnUndeliveredElementKt.b(function1, element, coroutineContext);
                            return;
                        }
                    }
                    return;
                } else if (!(state == BufferedChannelKt.p() || state == BufferedChannelKt.q())) {
                    // States f(), d and z() end the call without any change. Any other state
                    // raises IllegalStateException.
                    if (state != BufferedChannelKt.f() && state != BufferedChannelKt.d) {
                        if (state == BufferedChannelKt.z()) {
                            return;
                        }
                        throw new IllegalStateException(("unexpected state: " + state).toString());
                    }
                    return;
                } else {
                    state = getState(slot);
                }
            } else {
                // A parked sender or waiter is replaced by j() for a sender or i() for a receiver.
                // Only a successful compare-and-set proceeds; otherwise the state is re-read and
                // the loop repeats.
                Object newState = isSender ? BufferedChannelKt.j() : BufferedChannelKt.i();
                if (casState(slot, state, newState)) {
                    clearElement(slot);
                    // releaseSlot receives !isSender, so only a cancelled receiver reports its
                    // index to the channel.
                    releaseSlot(slot, !isSender);
                    if (isSender) {
                        Function1<E, Unit> function12 = getChannel().o;
                        if (function12 != null) {
                            OnUndeliveredElementKt.b(function12, element, coroutineContext);
                            return;
                        }
                        return;
                    }
                    return;
                }
                state = getState(slot);
            }
        }
    }

    public final boolean casState(int index, Object expected, Object update) {
        return this.data.compareAndSet((index * 2) + 1, expected, update);
    }

    public final void clearElement(int index) {
        setElementLazy(index, null);
    }

    public final void setElement(int index, E element) {
        setElementLazy(index, (Object) element);
    }

    /**
     * lazySet is an ordered write that may reach other threads later than a volatile set would.
     * The state cells use full atomic set, getAndSet and compareAndSet instead.
     */
    public final void setElementLazy(int index, Object value) {
        this.data.lazySet(index * 2, value);
    }
}
