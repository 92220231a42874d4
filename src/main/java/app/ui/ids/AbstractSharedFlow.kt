/*
 * Hands out reusable slot objects to subscribers and takes them back. A lock on this instance
 * guards the lazily created slot array, the subscriber count and the index where the next search
 * starts, and each allocateSlot is expected to be paired with one freeSlot.
 */
package app.ui.ids

import kotlin.Unit

internal abstract class AbstractSharedFlow<S : k0<*>> {
    var slots: Array<S?>? = null // allocated when needed
        private set
    var subscriberCount = 0
        private set
    private var nextSlotIndex = 0

    @Suppress("UNCHECKED_CAST")
    public fun allocateSlot(): S =
        synchronized(this) {
            var slots =
                slots ?: createSlotArray(2).also {
                    slots = it
                }
            // Doubles capacity when every slot is in use, so 2 slots with 2 subscribers grow to 4,
            // keeping existing slots at their indices.
            if (subscriberCount >= slots.size) slots = slots.copyOf(2 * slots.size).also { this.slots = it }
            var index = nextSlotIndex
            var slot: S
            do {
                slot = slots.get(index) ?: createSlot().also { slots.set(index, it) }
                if (++index >= slots.size) index = 0
            } while (!(slot as k0<Any>).a(this))
            nextSlotIndex = index
            subscriberCount++
            slot
        }

    @Suppress("UNCHECKED_CAST")
    public fun freeSlot(slot: S) {
        val resumes =
            synchronized(this) {
                subscriberCount--
                if (subscriberCount == 0) nextSlotIndex = 0
                (slot as k0<Any>).b(this)
            }
        // Runs after the synchronized block, so the lock is not held while each returned element
        // is resumed.
        resumes.forEach { it?.resumeWith(Result.success(Unit)) }
    }

    abstract fun createSlot(): S

    abstract fun createSlotArray(size: Int): Array<S?>
}
