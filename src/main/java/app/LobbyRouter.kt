/*
 * Two exits from the lobby: open the admitted room, or go back.
 */
package app

import com.lorvotix.seltarix.datastore.models.ModelRoom

/**
 * Where the lobby goes next: into the room the user was admitted to, or back out.
 */
interface LobbyRouter {
    fun openRoom(room: ModelRoom)
    fun back()
}
