/*
 * Read-only List view over a LazyList that forwards size and raw elements to the delegate, while
 * rejectWrite always throws and the mutators inherited from AbstractList throw
 * UnsupportedOperationException too.
 */
package app.ui.ids;

import com.google.android.gms.internal.measurement.zzje;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableListView extends AbstractList implements RandomAccess, LazyList {
    public final LazyList delegate;

    @Override
    public final LazyList asList() {
        // Returns the view itself rather than the delegate, so callers keep the read-only wrapper.
        return this;
    }

    @Override
    public final List getUnderlyingList() {
        return this.delegate.getUnderlyingList();
    }

    @Override
    public final Object get(int i) {
        // The delegate is cast to LazyArrayList, so a delegate of any other LazyList type fails
        // here with ClassCastException.
        return ((LazyArrayList) this.delegate).get(i);
    }

    @Override // java.util.AbstractList, java.util.List, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return new ViewIterator(this);
    }

    @Override // java.util.AbstractList, java.util.List
    public final ListIterator listIterator(int i) {
        return new ViewListIterator(this, i);
    }

    @Override
    public final void rejectWrite(zzje zzje) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final Object getRawElement(int i) {
        return this.delegate.getRawElement(i);
    }

    public UnmodifiableListView(LazyList lazyList) {
        this.delegate = lazyList;
    }

    /**
     * Returns the wrapped LazyList itself rather than a copy.
     */
    public static LazyList unwrap(UnmodifiableListView unmodifiableListView) {
        return unmodifiableListView.delegate;
    }
}
