/*
 * An Iterable that pairs each element with its index. Each iterator() call asks the factory for a
 * fresh source iterator and wraps it in an IndexingIterator, so the sequence can be walked again
 * whenever the factory returns a new iterator.
 */
package app.ui.ids;

import kotlin.jvm.functions.Function0;
import kotlin.collections.IndexedValue;
import kotlin.collections.IndexingIterator;
import kotlin.jvm.internal.markers.KMappedMarker;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class IteratorSequence<T> implements Iterable<IndexedValue<? extends T>>, KMappedMarker {

    public final Function0<Iterator<T>> iteratorFactory;

    public IteratorSequence(Function0<? extends Iterator<? extends T>> iteratorFactory) {
        Intrinsics.checkNotNullParameter(iteratorFactory, "iteratorFactory");
        // The unchecked cast only drops the wildcard; elements are read through it and never
        // stored.
        this.iteratorFactory = (Function0<Iterator<T>>) (Function0) iteratorFactory;
    }

    @Override
    public Iterator<IndexedValue<? extends T>> iterator() {
        return new IndexingIterator<>(this.iteratorFactory.invoke());
    }
}
