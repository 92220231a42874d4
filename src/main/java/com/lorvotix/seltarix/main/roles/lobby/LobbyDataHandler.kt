/*
 * Turns one incoming signaling payload into lobby events. It saves the payload data, reads the
 * admitted user's role, looks up the room for that role on the IO dispatcher, and maps the room's
 * role to a join, update or change event. Results and errors reach collectors through the shared
 * event flow, and emitStateReset adds a close event on the same flow.
 */
package com.lorvotix.seltarix.main.roles.lobby

import app.JsonEncoder
import com.lorvotix.seltarix.core.ui.dialog.lobby.LobbyState
import app.LobbyStateHolder
import app.ui.ids.PlayerSettings
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.signaling.payload.SignalingIncomingPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class LobbyDataHandler(
    private val getRoom: UseCaseGetRoom,
    private val storage: PlayerSettings
) {

    private val stateHolder = LobbyStateHolder()
    private var lobbyState: LobbyState? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * There is no replay, and the 64-slot extra buffer drops its oldest entry, so tryEmit never
     * suspends or fails. Events emitted while nobody collects are lost.
     */
    private val _events = MutableSharedFlow<LobbyEvent>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events: MutableSharedFlow<LobbyEvent> get() = _events

    fun handlePayload(payload: String) {
        val typedPayload = SignalingIncomingPayload(payload)
        val data = typedPayload.rawData.data
        storage.store(data)

        lobbyState = stateHolder.start(data)

        val parsed = JsonEncoder()
            .encode(data = data)

        val admitted = SignalingIncomingPayload(parsed).userAdmittedPayloadData
        val role = admitted.userRole

        scope.launch {
            val result = getRoom(role)
            val room = result.data
            if (room != null) {
                routeRoom(room)
            }
            // A result is checked for both a room and an error independently, so one lookup can
            // emit a room event followed by an error event.
            if (result.error != null) {
                _events.tryEmit(LobbyEvent.ErrorMessage(""))
            }
        }
    }

    private fun routeRoom(room: ModelRoom) {
        when (room.userRole) {
            UserRole.PARTICIPANT_AUDIO_ONLY -> _events.tryEmit(LobbyEvent.RoomJoined(room))
            UserRole.PARTICIPANT_HAS_VIDEO  -> _events.tryEmit(LobbyEvent.RoomUpdated(room))
            UserRole.SPEAKER                -> _events.tryEmit(LobbyEvent.RoomChanged(room))
            else                            -> _events.tryEmit(LobbyEvent.ErrorMessage(""))
        }
    }

    fun emitStateReset() {
        _events.tryEmit(LobbyEvent.Closed.INSTANCE)
    }
}
