/*
 * Static checks on values that hold either a linked segment or the shared sentinel marker,
 * compared by identity.
 */
package app.ui.ids

internal abstract class SegmentHelper<S : LinkedSegment<S>> {

    companion object {
        @JvmStatic
        fun isSentinel(value: Any?): Boolean = value === SegmentMarkers.sentinel()

        @JvmStatic
        fun requireSegment(value: Any?): LinkedSegment<*> {
            // The sentinel throws IllegalStateException here.
            check(value !== SegmentMarkers.sentinel()) { "Does not contain segment" }
            @Suppress("UNCHECKED_CAST")
            return value as LinkedSegment<*>
        }

        @JvmStatic
        fun castSegment(value: Any?): Any? = value
    }

}
