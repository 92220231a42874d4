/*
 * Wraps a Guava Supplier so its value is computed at most once and then cached. After the first
 * get, the delegate is dropped and toString shows the cached value instead.
 */
package app.ui.ids;

import com.google.common.base.Supplier;

import java.util.Objects;

public final class MemoizingSupplier implements Supplier {
    public volatile boolean initialized;
    public volatile Supplier delegate;
    public Object value;

    public MemoizingSupplier(Supplier supplierSource) {
        Objects.requireNonNull(supplierSource);
        this.delegate = supplierSource;
    }

    @Override
    public final Object get() {
        // value is written before the volatile flag, so a thread that sees initialized as true
        // also sees value without taking the lock.
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Supplier isSelectedKey = this.delegate;
                    // getClass acts as a null check on the delegate.
                    isSelectedKey.getClass();
                    Object result = isSelectedKey.get();
                    this.value = result;
                    this.initialized = true;
                    this.delegate = null;
                    return result;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        // The volatile field is read once, so a concurrent get clearing it cannot change the
        // branch taken.
        Object obj = this.delegate;
        return "Suppliers.memoize(" + (obj != null ? obj : "<supplier that returned " + this.value + ">") + ")";
    }
}
