/*
 * Holds a coroutine Waiter and prints as "WaiterEB(", then the waiter's own string form, then ")".
 */
package app.ui.ids;

import kotlinx.coroutines.Waiter;

public final class WaiterEventWrapper {

    public final Waiter waiter;

    public WaiterEventWrapper(Waiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public String toString() {
        return "WaiterEB(" + this.waiter + ")";
    }
}
