/*
 * Adds buffered channels and shared flows for connection state, commands and incoming signals to
 * the base connection manager. Two extension helpers launch a coroutine to push a camera state
 * into outputFlow or a command into executeChannel, so callers need not suspend.
 */
package com.lorvotix.seltarix.main.session

import android.content.Context
import app.ui.ids.CameraState
import shared.AudioSession as ConnectionSettings
import app.AudioLevel as ConnectionState
import app.ui.ids.SessionCommand
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

abstract class BasePublishableConnectionManager(
    context: Context,
    name: String,
    settings: ConnectionSettings,
    room: ModelRoom
) : BaseConnectionManager(context, name, settings, room) {
    val stateChannel = Channel<ConnectionState>(BUFFERED)
    val executeChannel = Channel<SessionCommand.SessionConnectionCommand>(BUFFERED)
    val incomingChannel = Channel<IncomingSignal>(BUFFERED)
    val audioLevel = MutableStateFlow(0f)
    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the value, and
     * drops it when none exist.
     */
    val outputFlow = MutableSharedFlow<CameraState>()
    val incomingFlow = MutableSharedFlow<IncomingSignal>()

    /**
     * The returned Job lets callers await or cancel delivery.
     */
    fun CameraState.emit(): Job = launch {
        outputFlow.emit(this@emit)
    }

    fun SessionCommand.SessionConnectionCommand.execute(): Job = launch {
        executeChannel.send(this@execute)
    }
}
