/*
 * Runs a coroutine scope that picks a signaling messenger from the stored signaling type, gives it
 * a buffered channel for incoming signals, and republishes each received signal on a shared flow.
 * The init block starts the receive loop first, then builds the messenger and calls
 * handleSignaling. Signals travel from the messenger into incomingSignals, through eventLoop and
 * emit, and out to signalFlow collectors.
 */
package com.lorvotix.seltarix.main.roles.audience.service

import android.content.Context
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.signaling.OpentokSignalsMessenger
import com.lorvotix.seltarix.signaling.WebSocketSignalsMessenger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import common.Logger
import shared.AudioSession
import app.ui.ids.SessionCommand
import app.ui.ids.PlayerSettings
import shared.SignalingTypes

class WebSocketConnectionManager(
    private val context: Context,
    private val room: ModelRoom,
    private val webSocketsClient: WebSocketClient,
    private val sessionDataStorage: PlayerSettings,
    private val handlerFlag: Boolean = false
) : CoroutineScope {
    private val channelProvider = AudioSession(context, room)

    private val eventChannel = Channel<SessionCommand.ChatCommand>(Channel.BUFFERED)
    private val stateChannel = Channel<SessionCommand.StartCommand>(Channel.BUFFERED)
    /**
     * Made with no replay and no buffer, so emit suspends until every current collector takes the
     * value, and a signal emitted while nothing collects is dropped.
     */
    val signalFlow = MutableSharedFlow<IncomingSignal>()
    val incomingSignals = Channel<IncomingSignal>(Channel.BUFFERED)

    /**
     * SupervisorJob keeps one failed child coroutine, such as a single emit, from cancelling the
     * loop or the other children.
     */
    private val scopeContext = Dispatchers.Default + SupervisorJob()
    override val coroutineContext: CoroutineContext = scopeContext

    /**
     * Each signal gets its own coroutine, so the receive loop never waits on a slow collector.
     */
    private fun emit(signal: IncomingSignal) = launch { signalFlow.emit(signal) }

    init {
        eventLoop()
        initSignaling()
    }

    private fun initSignaling() {
        // A WebSocket signaling type gets the messenger that also takes the settings; any other
        // type gets the Opentok one.
        val messenger = if (SignalingTypes.isWebSocket(sessionDataStorage.getSignalingType())) {
            WebSocketSignalsMessenger(
                this,
                channelProvider.mainConnection,
                webSocketsClient.getSignalFlow(),
                sessionDataStorage
            )
        } else {
            OpentokSignalsMessenger(
                this,
                channelProvider.mainConnection,
                webSocketsClient.getSignalFlow()
            )
        }
        messenger.registerSignalsChannel(incomingSignals)

        handleSignaling(
            webSocketsClient,
            sessionDataStorage,
            channelProvider.mainSessionId,
            room.event.eventId,
            handlerFlag
        )
    }

    // Forwards every signal received on the channel to the shared flow
    private fun eventLoop() = launch(Dispatchers.Default + CoroutineName("MQTT Main Loop")) {
        while (true) {
            // With one clause this select acts like a plain receive; if incomingSignals is closed,
            // onReceive throws and the loop ends.
            select<Unit> {
                incomingSignals.onReceive { signal ->
                    Logger.log("Signal received: $signal. Update UI.")
                    emit(signal)
                }
            }
        }
    }
}
