/*
 * When a room starts, copies the room's classroom flag into the stored preferences, fetching them
 * through the Hilt entry point because the class is given only a context.
 */
package common

import android.content.Context
import app.ui.ids.PreferencesStore
import com.lorvotix.seltarix.datastore.models.ModelRoom
import dagger.hilt.android.EntryPointAccessors

/** Entering a room: the stored classroom setting follows the room's event. */
class RoomSession(private val context: Context, private val room: ModelRoom) {
    fun start() {
        val prefs = EntryPointAccessors.fromApplication(context, PreferencesEntryPoint::class.java).prefs()
        PreferencesStore(prefs).setClassroom(room.isClassroom())
    }
}
