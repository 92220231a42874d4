/*
 * Array helpers that create an array of nulls with a reference array's runtime component type, and
 * bound-check an end index.
 */
package app.ui.ids

object ArrayUtils {
    @JvmStatic
    fun <T : Any> newArrayOfNulls(reference: Array<T>, size: Int): Array<T?> {
        @Suppress("UNCHECKED_CAST")
        return java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T?>
    }

    @JvmStatic
    fun checkRangeToIndex(toIndex: Int, size: Int) {
        // A toIndex equal to size passes, as an exclusive end.
        if (toIndex > size) {
            throw IndexOutOfBoundsException(
                "toIndex ($toIndex) is greater than size ($size).",
            )
        }
    }
}
