/*
 * Declares five queries, plus three default aliases that forward to them unchanged.
 */
package app.ui.ids

import com.lorvotix.seltarix.datastore.database.entities.ChatData
import kotlinx.coroutines.flow.Flow

/**
 * The chat messages of the app database (ChatDao is its generated implementation).
 */
interface ChatDataDao {
    /**
     * A vararg parameter, so insert below passes a single message as an array of one.
     */
    fun insertAll(vararg data: ChatData)

    fun clearAll()

    fun deleteById(id: String?)

    fun setHidden(id: String?, hidden: Boolean)

    fun observeAll(): Flow<List<ChatData>>

    // The same queries under the names some callers use.
    fun insert(data: ChatData) = insertAll(data)

    fun deleteAll() = clearAll()

    fun allMessages() = observeAll()
}
