/*
 * Start and stop bracket the lobby wait, either text may be null, and events() delivers how the
 * wait ends.
 */
package app

import com.lorvotix.seltarix.main.roles.lobby.LobbyEvent
import kotlinx.coroutines.flow.Flow

/**
 * The lobby's MQTT side: say hello and wait, say goodbye, and the events the waiting ends with.
 */
interface LobbyInteractorContract {
    fun start()
    fun stop()
    fun getTitle(): String?
    fun getSubtitle(): String?
    fun events(): Flow<LobbyEvent>
}
