/*
 * Stores a map in two parallel arrays: hashes holds key hash codes sorted ascending, and array
 * holds key/value pairs interleaved, with the key at 2i and the value at 2i+1 for entry i. Lookups
 * binary-search the hash, then scan neighbours with equal hashes for an equal key; a null key is
 * stored with hash 0. Arrays of capacity 4 and 8 freed by growth or clear go into static pools
 * shared by all instances and guarded by the class lock, and allocArrays takes from these pools
 * first. Mutating methods compare count before and after resizing and throw
 * ConcurrentModificationException if it changed.
 */
package app.ui.ids;

import java.util.ConcurrentModificationException;
import java.util.Map;

public class ArrayMap<K, V> {
    /**
     * Sorted ascending, with only the first count slots meaningful; equal hashes sit next to each
     * other.
     */
    public int[] hashes;
    /**
     * Twice the length of hashes, holding the key and then the value for each entry.
     */
    public Object[] array;
    public int count;
    /**
     * Head of a linked list of freed size-4 arrays: in each pooled Object[], slot 0 points to the
     * next pooled array and slot 1 holds its matching int[] hashes.
     */
    public static Object[] pool4;
    /**
     * Number of arrays in pool4, capped at 10 by recycle.
     */
    public static int pool4Count;
    public static Object[] pool8;
    public static int pool8Count;

    public ArrayMap() {
        this.hashes = ContainerHelpers.EMPTY_INTS;
        this.array = ContainerHelpers.EMPTY_OBJECTS;
        this.count = 0;
    }

    /**
     * Create a new ArrayMap with a preexisting capacity.
     *
     * @param initialCapacityIn The initial capacity of the ArrayMap.
     */
    public ArrayMap(int initialCapacityIn) {
        if (initialCapacityIn == 0) {
            this.hashes = ContainerHelpers.EMPTY_INTS;
            this.array = ContainerHelpers.EMPTY_OBJECTS;
        } else {
            // Capacities 4 and 8 may come from the shared pools; other sizes are allocated fresh.
            allocArrays(initialCapacityIn);
        }
        this.count = 0;
    }

    /**
     * Create a new ArrayMap containing a copy of the mappings from another ArrayMap.
     *
     * @param map The mappings to be copied.
     */
    public ArrayMap(ArrayMap<K, V> map) {
        this();
        if (map != null) {
            // Because this map starts empty, putAll copies the other map's sorted arrays directly.
            putAll(map);
        }
    }

    /**
     * Returns index for hash code in hashes array.
     *
     * @param array hashes array of a map
     * @param N     number of elements in map
     * @param hash  hash of element to find
     * @return index of hash or ~index of following hash in hashes array.
     */
    public static int binarySearch(int[] array, int N, int hash) {
        try {
            // If the map shrinks while N is stale, the search can run past the array; that index
            // error is reported as concurrent modification.
            return ContainerHelpers.binarySearch(array, N, hash);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
    }

    private void allocArrays(int size) {
        if (size == 8) {
            // Check if there's an available array to re-use
            synchronized (ArrayMap.class) {
                if (pool8 != null) {
                    final Object[] result = pool8;
                    this.array = result;
                    // Unlinks the head: slot 0 held the next pooled array and slot 1 the hashes
                    // that belong to this one.
                    pool8 = (Object[]) result[0];
                    this.hashes = (int[]) result[1];
                    // Clears the link slots so the array handed out starts with no stale
                    // references.
                    result[1] = result[0] = null;
                    pool8Count--;
                    return;
                }
            }
        } else if (size == 4) {
            // Check if there's an available array to re-use
            synchronized (ArrayMap.class) {
                if (pool4 != null) {
                    final Object[] result = pool4;
                    this.array = result;
                    pool4 = (Object[]) result[0];
                    this.hashes = (int[]) result[1];
                    result[1] = result[0] = null;
                    pool4Count--;
                    return;
                }
            }
        }
        // No cached arrays available, allocate a new one
        this.hashes = new int[size];
        // Two object slots per entry, one for the key and one for the value.
        this.array = new Object[size << 1];
    }

    public static void recycle(int[] hashesInput, Object[] arrayInput, int index) {
        if (hashesInput.length == 8) {
            // Store the array in a cache for later re-use
            synchronized (ArrayMap.class) {
                // At most 10 arrays per size are kept; beyond that they are left to the garbage
                // collector.
                if (pool8Count < 10) {
                    // The last slot used by index entries is 2*index - 1, and clearing stops at 2
                    // because slots 0 and 1 are overwritten with the pool links; for index 3 it
                    // clears slots 5 down to 2.
                    int length = (index << 1) - 1;
                    arrayInput[0] = pool8;
                    arrayInput[1] = hashesInput;
                    for (int i = length; i >= 2; i--) {
                        arrayInput[i] = null;
                    }
                    pool8 = arrayInput;
                    pool8Count++;
                }
            }
        } else if (hashesInput.length == 4) {
            // Store the array in a cache for later re-use
            synchronized (ArrayMap.class) {
                if (pool4Count < 10) {
                    int length2 = (index << 1) - 1;
                    arrayInput[0] = pool4;
                    arrayInput[1] = hashesInput;
                    for (int i2 = length2; i2 >= 2; i2--) {
                        arrayInput[i2] = null;
                    }
                    pool4 = arrayInput;
                    pool4Count++;
                }
            }
        }
    }

    public void ensureCapacity(int minimumCapacity) {
        final int osize = this.count;
        final int[] ohashes = this.hashes;
        // Only grows; a smaller minimumCapacity leaves the arrays untouched.
        if (ohashes.length < minimumCapacity) {
            final Object[] oarray = this.array;
            allocArrays(minimumCapacity);
            if (this.count > 0) {
                System.arraycopy(ohashes, 0, this.hashes, 0, osize);
                System.arraycopy(oarray, 0, this.array, 0, osize << 1);
            }
            // The old arrays go back to a pool only if their capacity is 4 or 8.
            recycle(ohashes, oarray, osize);
        }
        if (this.count != osize) {
            throw new ConcurrentModificationException();
        }
    }

    public void clear() {
        if (this.count > 0) {
            final int[] ohashes = this.hashes;
            final Object[] oarray = this.array;
            final int osize = this.count;
            // Switches to the shared empty arrays before recycling, so the pooled arrays are no
            // longer reachable from this map.
            this.hashes = ContainerHelpers.EMPTY_INTS;
            this.array = ContainerHelpers.EMPTY_OBJECTS;
            this.count = 0;
            recycle(ohashes, oarray, osize);
        }
        if (this.count > 0) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Returns index of the key or a negative value if it doesn't exist
     *
     * @param key  The key to find
     * @param hash The hash of the key
     * @return Returns the index of the key if it exists, or the complement of the insertion index otherwise
     */
    public int indexOfKeyWithHash(Object key, int hash) {
        final int N = this.count;
        if (N == 0) {
            return -1;
        }
        // A negative result means no entry has this hash, and it already encodes the insertion
        // point.
        int index = binarySearch(this.hashes, N, hash);

        // Check if it exists
        if (index < 0) {
            return index;
        }

        // Check if the key matches
        if (key.equals(this.array[index << 1])) {
            return index;
        }

        // Search for a matching key after the index
        int end;
        // The forward scan leaves end just past the run of equal hashes, which becomes the
        // insertion point when no key matches.
        for (end = index + 1; end < N && this.hashes[end] == hash; end++) {
            if (key.equals(this.array[end << 1])) {
                return end;
            }
        }

        // Search for a matching key before the index
        for (int i = index - 1; i >= 0 && this.hashes[i] == hash; i--) {
            if (key.equals(this.array[i << 1])) {
                return i;
            }
        }
        // Example: with hashes [3,5,5,7] and a new key of hash 5, end reaches 3, so ~3 = -4 is
        // returned and put inserts at index 3, after the existing collisions.
        return ~end;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public int indexOfKey(Object key) {
        // Null keys use hash 0 and are compared by identity; other keys use hashCode and equals.
        return key == null ? indexOfNull() : indexOfKeyWithHash(key, key.hashCode());
    }

    public int indexOfNull() {
        final int N = this.count;
        if (N == 0) {
            return -1;
        }
        int index = binarySearch(this.hashes, N, 0);

        // Check if it exists
        if (index < 0) {
            return index;
        }

        // Check if the key is null
        if (null == this.array[index << 1]) {
            return index;
        }

        // Search for a null key after the index
        int end;
        for (end = index + 1; end < N && this.hashes[end] == 0; end++) {
            if (null == this.array[end << 1]) {
                return end;
            }
        }

        // Search for a null key before the index
        for (int i = index - 1; i >= 0 && this.hashes[i] == 0; i--) {
            if (null == this.array[i << 1]) {
                return i;
            }
        }
        return ~end;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        try {
            if (object instanceof ArrayMap) {
                // ClassCastExceptions from the unchecked casts and NullPointerExceptions from keys
                // or values are caught below and make the maps unequal.
                ArrayMap<K, V> map = (ArrayMap<K, V>) object;
                if (size() != map.size()) {
                    return false;
                }

                for (int i = 0; i < count; i++) {
                    K key = keyAt(i);
                    V mine = valueAt(i);
                    Object theirs = map.get(key);
                    // A null value matches only if the other map really contains the key, not
                    // merely returns null for a missing one.
                    if (mine == null) {
                        if (theirs != null || !map.containsKey(key)) {
                            return false;
                        }
                    } else if (!mine.equals(theirs)) {
                        return false;
                    }
                }
                return true;
            } else if (object instanceof Map) {
                Map<K, V> map = (Map<K, V>) object;
                if (size() != map.size()) {
                    return false;
                }

                for (int i = 0; i < count; i++) {
                    K key = keyAt(i);
                    V mine = valueAt(i);
                    Object theirs = map.get(key);
                    if (mine == null) {
                        if (theirs != null || !map.containsKey(key)) {
                            return false;
                        }
                    } else if (!mine.equals(theirs)) {
                        return false;
                    }
                }
                return true;
            }

        } catch (NullPointerException ignored) {
            return false;
        } catch (ClassCastException ignored) {
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int[] hashes = this.hashes;
        final Object[] array = this.array;
        int result = 0;
        // v walks the value slots 1, 3, 5 and so on; each entry adds its stored key hash XOR its
        // value hash, so the sum does not depend on entry order.
        for (int i = 0, v = 1, s = count; i < s; i++, v += 2) {
            Object value = array[v];
            result += hashes[i] ^ (value == null ? 0 : value.hashCode());
       }
        return result;
    }

    public boolean isEmpty() {
        return this.count <= 0;
    }

    public void putAll(ArrayMap<? extends K, ? extends V> map) {
        final int N = map.count;
        ensureCapacity(this.count + N);
        // When this map was empty, the source arrays are already sorted and are copied whole;
        // otherwise each entry goes through put, which keeps the order and replaces duplicate
        // keys.
        if (this.count == 0) {
            if (N > 0) {
                System.arraycopy(map.hashes, 0, this.hashes, 0, N);
                System.arraycopy(map.array, 0, this.array, 0, N << 1);
                this.count = N;
            }
        } else {
            for (int i = 0; i < N; i++) {
                put(map.keyAt(i), map.valueAt(i));
            }
        }
    }

    public V putIfAbsent(K key, V value) {
        V mapValue = get(key);
        // A key mapped to null is treated as absent and is overwritten.
        if (mapValue == null) {
            mapValue = put(key, value);
        }
        return mapValue;
    }

    public V remove(Object key) {
        final int index = indexOfKey(key);
        if (index >= 0) {
            return removeAt(index);
        }
        return null;
    }

    public V removeAt(int index) {
        final Object oldValue = this.array[(index << 1) + 1];
        final int ocount = this.count;
        // Removing the last entry empties the map and may return its arrays to the pools.
        if (ocount <= 1) {
            clear();
        } else {
            final int nCount = ocount - 1;
            // Shrinks when more than 8 slots exist and under a third are in use; the new capacity
            // is 1.5 times the old count, or 8. For example, 30 slots holding 9 entries shrink to
            // 13.
            if (this.hashes.length > 8 && ocount < this.hashes.length / 3) {
                final int n = ocount > 8 ? ocount + (ocount >> 1) : 8;
                final int[] ohashes = this.hashes;
                final Object[] oarray = this.array;
                allocArrays(n);
                if (ocount != this.count) {
                    throw new ConcurrentModificationException();
                }

                // Copies the entries before and after index into the new arrays, skipping the
                // removed one.
                if (index > 0) {
                    System.arraycopy(ohashes, 0, this.hashes, 0, index);
                    System.arraycopy(oarray, 0, this.array, 0, index << 1);
                }
                if (index < nCount) {
                    System.arraycopy(ohashes, index + 1, this.hashes, index, nCount - index);
                    System.arraycopy(oarray, (index + 1) << 1, this.array, index << 1, (nCount - index) << 1);
                }
            } else {
                // Shifts the tail left by one entry in place.
                if (index < nCount) {
                    System.arraycopy(this.hashes, index + 1, this.hashes, index, nCount - index);
                    System.arraycopy(this.array, (index + 1) << 1, this.array, index << 1, (nCount - index) << 1);
                }
                // Nulls the freed last pair so the removed key and value are not retained.
                this.array[(nCount << 1)] = null;
                this.array[((nCount << 1) + 1)] = null;
            }

            if (ocount != this.count) {
                throw new ConcurrentModificationException();
            }
            this.count = nCount;
        }
        return (V) oldValue;
    }

    public V replace(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        return null;
    }

    public V setValueAt(int index, V value) {
        // Converts an entry index to its value slot, 2*index + 1.
        index = (index << 1) + 1;
        final V oldValue = (V) this.array[index];
        this.array[index] = value;
        return oldValue;
    }

    public boolean containsValue(Object object) {
        return indexOfValue(object) >= 0;
    }

    /**
     * Linear scan of the value slots that returns the entry index of the first match, or -1.
     */
    int indexOfValue(Object value) {
        final int N = this.count * 2;
        final Object[] array = this.array;
        if (value == null) {
            for (int i = 1; i < N; i += 2) {
                if (array[i] == null) {
                    return i >> 1;
                }
            }
        } else {
            for (int i = 1; i < N; i += 2) {
                if (value.equals(array[i])) {
                    return i >> 1;
                }
            }
        }
        return -1;
    }

    public V put(K key, V value) {
        final int oSize = count;
        final int hash;
        int index;
        if (key == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = key.hashCode();
            index = indexOfKeyWithHash(key, hash);
        }
        // For an existing key the value is replaced in place and the old value returned, with the
        // order unchanged.
        if (index >= 0) {
            index = (index << 1) + 1;
            final V oldValue = (V) this.array[index];
            this.array[index] = value;
            return oldValue;
        }

        // Undoes the complement to get the insertion index.
        final int N = ~index;
        if (oSize >= hashes.length) {
            // Growth steps: under 4 entries grow to 4, under 8 to 8, then by half again, so 8
            // entries grow to 12 and 12 to 18.
            final int n = count >= 8 ? (count + (count >> 1)) : (count >= 4 ? 8 : 4);
            final int[] ohashes = this.hashes;
            final Object[] oarray = this.array;
            allocArrays(n);
            if (this.count != oSize) {
                throw new ConcurrentModificationException();
            }

            if (hashes.length > 0) {
                System.arraycopy(ohashes, 0, this.hashes, 0, ohashes.length);
                System.arraycopy(oarray, 0, this.array, 0, oarray.length);
            }

            // The old arrays are offered to the pool after their contents are copied.
            recycle(ohashes, oarray, oSize);
        }

        // Opens a gap at N by shifting the following entries one place right.
        if (N < oSize) {
            final int[] ohashes = this.hashes;
            final int pos = N + 1;
            System.arraycopy(ohashes, N, this.hashes, pos, oSize - N);
            final Object[] oarray = this.array;
            System.arraycopy(oarray, N << 1, this.array, pos << 1, (this.count - N) << 1);
        }

        // Inserts only if count is unchanged and the slot fits; otherwise it throws.
        if (oSize == this.count && N < this.hashes.length) {
            this.hashes[N] = hash;
            this.array[(N << 1)] = key;
            this.array[(N << 1) + 1] = value;
            this.count++;
            return null;
        }

        throw new ConcurrentModificationException();
    }

    public boolean remove(Object key, Object value) {
        final int index = indexOfKey(key);
        if (index >= 0) {
            final V mapValue = valueAt(index);
            // Matches by identity or equals, so a null value matches only a null stored value.
            if (value == mapValue || (value != null && value.equals(mapValue))) {
                removeAt(index);
                return true;
            }
        }
        return false;
    }

    public boolean replace(K key, V oldValue, V newValue) {
        final int index = indexOfKey(key);
        if (index >= 0) {
            final V mapValue = valueAt(index);
            if (mapValue == oldValue || (oldValue != null && oldValue.equals(mapValue))) {
                setValueAt(index, newValue);
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(count * 28);
        buffer.append('{');
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                buffer.append(", ");
            }

            Object key = keyAt(i);
            // A map that contains itself prints (this Map) instead of recursing without end.
            if (key != this) {
                buffer.append(key);
            } else {
                buffer.append("(this Map)");
            }

            buffer.append('=');

            Object value = valueAt(i);
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    public K keyAt(int index) {
        return (K) this.array[index << 1];
    }

    public V valueAt(int index) {
        return (V) this.array[(index << 1) + 1];
    }

    public int size() {
        return this.count;
    }

    public V getOrDefault(Object key, V defaultValue) {
        final int index = indexOfKey(key);
        // The default is returned only for absent keys; a key mapped to null yields null.
        return index >= 0 ? (V) this.array[(index << 1) + 1] : defaultValue;
    }

    public V get(Object key) {
        return getOrDefault(key, null);
    }
}
