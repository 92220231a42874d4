/*
 * Read-only Collection view of unsigned 64-bit values kept as raw bits in a long[]. The instance
 * methods forward to static helpers that take the array directly, so code holding only the array
 * uses the same logic. Values are boxed to UnsignedLong when they leave the iterator and unboxed
 * for contains checks. Every mutating Collection method throws UnsupportedOperationException, but
 * the array is held by reference, not copied, so setElement or the array's owner can still change
 * what the view shows.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.ArraysKt___ArraysKt;

public final class ULongArrayCollection implements Collection, MappedMarker {
    /**
     * Forward-only iterator over the array; remove is not supported.
     */
    public static final class ULongArrayIterator implements Iterator, MappedMarker {
        public final long[] storage;
        /**
         * Index of the next element, from 0 up to storage.length; hasNext turns false once it
         * reaches the length.
         */
        public int position;

        public ULongArrayIterator(long[] storage) {
            Intrinsics.checkNotNullParameter(storage, "array");
            this.storage = storage;
        }

        @Override
        public boolean hasNext() {
            return position < storage.length;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }

        @Override
        public Object next() {
            // Boxes each value because the untyped Iterator interface returns objects.
            return UnsignedLong.box(nextElement());
        }

        /**
         * Past the end it throws NoSuchElementException with the failing index as the message, for
         * example 3 on a three-element array; otherwise it advances position before converting.
         */
        public long nextElement() {
            long element;
            int i = position;
            if (i >= storage.length) {
                throw new NoSuchElementException(String.valueOf(i));
            }
            position = i + 1;
            element = UnsignedLong.fromBits(storage[i]);
            return element;
        }
    }

    public final long[] storage;

    public ULongArrayCollection(long[] storage) {
        this.storage = storage;
    }

    /**
     * An empty argument is trivially contained. Otherwise each element must be an UnsignedLong
     * whose raw value occurs in the array, so any other type, null included, makes the result
     * false; duplicates in the argument are checked again and pass.
     */
    public static boolean containsAllElements(long[] storage, Collection<UnsignedLong> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        if (elements.isEmpty()) {
            return true;
        }
        for (Object element : elements) {
            if (!(element instanceof UnsignedLong
                    && ArraysKt___ArraysKt.contains(storage, ((UnsignedLong) element).unbox()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Wraps without copying, so the collection and the caller share the array.
     */
    public static final ULongArrayCollection box(long[] storage) {
        return new ULongArrayCollection(storage);
    }

    /**
     * Allocates a zero-filled array of the given size; a negative size throws
     * NegativeArraySizeException.
     */
    public static long[] createStorage(int size) {
        return wrapStorage(new long[size]);
    }

    public static long[] wrapStorage(long[] storage) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        return storage;
    }

    public static boolean containsElement(long[] storage, long element) {
        return ArraysKt___ArraysKt.contains(storage, element);
    }

    public static boolean equalsStorage(long[] storage, Object other) {
        if (!(other instanceof ULongArrayCollection)) {
            return false;
        }
        return Intrinsics.areEqual(storage, ((ULongArrayCollection) other).getStorage());
    }

    /**
     * Reads one slot as an unsigned value; an index out of range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final long getElement(long[] storage, int index) {
        return UnsignedLong.fromBits(storage[index]);
    }

    public static int sizeOfStorage(long[] storage) {
        return storage.length;
    }

    public static int hashCodeOfStorage(long[] storage) {
        return Arrays.hashCode(storage);
    }

    public static boolean isEmptyStorage(long[] storage) {
        return storage.length == 0;
    }

    public static Iterator<UnsignedLong> iteratorOf(long[] storage) {
        return new ULongArrayIterator(storage);
    }

    /**
     * Writes raw bits straight into the array, bypassing the read-only Collection methods; an
     * index out of range throws ArrayIndexOutOfBoundsException.
     */
    public static final void setElement(long[] storage, int index, long value) {
        storage[index] = value;
    }

    /**
     * For example, an array holding 1 and 2 renders as ULongArray(storage=[1, 2]); values with the
     * top bit set print as negative signed longs.
     */
    public static String storageToString(long[] storage) {
        return "ULongArray(storage=" + Arrays.toString(storage) + ")";
    }

    @Override
    public boolean add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean addAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Arguments that are not UnsignedLong, null included, are never contained; all others are
     * compared by raw bits against the array.
     */
    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof UnsignedLong)) {
            return false;
        }
        long value = ((UnsignedLong) element).unbox();
        return containsValue(value);
    }

    @Override
    public boolean containsAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return ULongArrayCollection.containsAllElements(storage, elements);
    }

    @Override
    public boolean equals(Object other) {
        return ULongArrayCollection.equalsStorage(storage, other);
    }

    @Override
    public int hashCode() {
        return ULongArrayCollection.hashCodeOfStorage(storage);
    }

    @Override
    public boolean isEmpty() {
        return ULongArrayCollection.isEmptyStorage(storage);
    }

    @Override
    public Iterator<UnsignedLong> iterator() {
        return ULongArrayCollection.iteratorOf(storage);
    }

    @Override
    public boolean remove(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean retainAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public int size() {
        return count();
    }

    /**
     * Both toArray forms build their result through CollectionArrays, using this collection as the
     * source.
     */
    @Override
    public Object[] toArray() {
        return CollectionArrays.toArray(this);
    }

    @Override
    public Object[] toArray(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");

        return CollectionArrays.toTypedArray(this, array);
    }

    @Override
    public String toString() {
        return ULongArrayCollection.storageToString(storage);
    }

    /**
     * size() delegates here; the count is the array length, so duplicate values each count.
     */
    public int count() {
        return ULongArrayCollection.sizeOfStorage(storage);
    }

    public boolean containsValue(long element) {
        return ULongArrayCollection.containsElement(storage, element);
    }

    public final long[] getStorage() {
        return storage;
    }
}
