/*
 * Hands out stream numbers from 1 in first-seen order, so a, b, a gives 1, 2, 1.
 */
package shared

import com.lorvotix.seltarix.datastore.models.ModelRoom

/**
 * Numbers the streams of a room for the statistics tracker; a stream keeps its number.
 */
class TrackerIds(private val room: ModelRoom) {
    private val ids = mutableMapOf<String, Int>()

    fun add(streamId: String): Int = ids.getOrPut(streamId) { ids.size + 1 }
}
