/*
 * Orders values by natural ordering; compareNullable puts null before any non-null value and
 * counts one reference as equal to itself.
 */
package app.ui.ids

public fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    return java.util.Comparator.naturalOrder<T>() as Comparator<T>
}

public fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}
