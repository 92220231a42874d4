/*
 * Builds SessionListeners whose callbacks turn incoming RTC data into SessionEvent2 values and
 * send them to coroutine channels. Each callback starts its own coroutine in the given scope and
 * returns without waiting, so a full channel holds up only that coroutine. Connection callbacks
 * are set up only when a connections channel is given; otherwise onConnectionData is null.
 */
package com.lorvotix.seltarix.main.session

import app.ui.ids.SessionEvent2
import app.ui.ids.SessionListeners
import com.lorvotix.seltarix.rtc.integration.models.IncomingConnectionData
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.rtc.integration.models.IncomingStreamData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

fun SessionListeners.Companion.from(
    scope: CoroutineScope,
    streamsChannel: SendChannel<SessionEvent2.StreamState>,
    connectionsChannel: SendChannel<SessionEvent2.StreamDataState>? = null,
    signalsChannel: SendChannel<IncomingSignal>? = null
): SessionListeners {
    return if (connectionsChannel != null) {
        SessionListeners(
            onStreamData = { data ->
                scope.launch {
                    // If the scope is already cancelled, the launched coroutine never reaches
                    // send, and the event is lost.
                    streamsChannel.send(data.mapStreamData())
                }
            },
            onConnectionData = { data ->
                scope.launch {
                    connectionsChannel.send(data.mapConnectionData())
                }
            }
        )
    } else {
        SessionListeners(onStreamData = { data ->
            scope.launch {
                streamsChannel.send(data.mapStreamData())
            }
        }, onConnectionData = null)
    }
}


private fun IncomingConnectionData.mapConnectionData(): SessionEvent2.StreamDataState {
    // An exhaustive when maps Created to StreamDataCreated and Destroyed to StreamDataDestroyed,
    // passing the data through unchanged.
    return when (this) {
        is IncomingConnectionData.Created -> SessionEvent2.StreamDataState.StreamDataCreated(this.data)
        is IncomingConnectionData.Destroyed -> SessionEvent2.StreamDataState.StreamDataDestroyed(this.data)
    }
}


private fun IncomingStreamData.mapStreamData(): SessionEvent2.StreamState {
    // Dropped becomes StreamDropped and Received becomes StreamReceived, each carrying the same
    // stream.
    return when (this) {
        is IncomingStreamData.Dropped -> SessionEvent2.StreamState.StreamDropped(this.stream)
        is IncomingStreamData.Received -> SessionEvent2.StreamState.StreamReceived(this.stream)
    }
}
