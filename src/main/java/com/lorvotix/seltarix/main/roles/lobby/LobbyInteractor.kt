/*
 * Drives the lobby's WebSocket session. start reuses an active connection, or after a one-second
 * delay opens one whose callbacks send hello on open, a waiting notice on close, tear down on
 * error, and pass messages to LobbyDataHandler. stop cancels a pending connect, then says goodbye
 * and disconnects. Outcomes are observed through the data handler's event flow.
 */
package com.lorvotix.seltarix.main.roles.lobby

import app.LobbyInteractorContract
import app.ui.ids.PlayerSettings
import app.WebSocketCallback
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.signaling.payload.PayloadFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LobbyInteractor(
    private var webSocketClient: WebSocketClient,
    private var storage: PlayerSettings,
    private var dataHandler: LobbyDataHandler
) : LobbyInteractorContract {

    private val scopeMain = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val scopeIo = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Holds the delayed connect so stop can cancel it before it runs; it is reset to null once
     * stopped.
     */
    private var connectJob: Job? = null

    private val factory = PayloadFactory("", storage)

    override fun start() {
        if (webSocketClient.isActive()) {
            signalAwaiting()
        } else {
            connectJob = scopeMain.launch {
                delay(1000)
                webSocketClient.connect(
                    WebSocketClient.MAIN_TOPIC,
                    factory.getGoodbyePayload(),
                    object : WebSocketCallback() {
                        override fun onOpen() {
                            webSocketClient.sendMain(factory.getHelloPayload())
                        }

                        override fun onClosed() {
                            signalAwaiting()
                        }

                        override fun onError() {
                            disconnectWebSocket()
                            resetLobbyState()
                        }

                        // Each message schedules a disconnect, then hands the raw text to the data
                        // handler, which parses it and emits the resulting lobby event.
                        override fun onMessage(payload: String) {
                            disconnectWebSocket()
                            dataHandler.handlePayload(payload)
                        }
                    }
                )
            }
        }
    }

    /**
     * Cancelling only stops a connect still inside its one-second delay; the goodbye and
     * disconnect are sent either way.
     */
    override fun stop() {
        connectJob?.cancel()
        connectJob = null
        webSocketClient.sendMain(factory.getGoodbyePayload())
        webSocketClient.disconnect()
    }

    override fun getTitle(): String? = storage.eventName
    override fun getSubtitle(): String? = storage.lobbyMessage

    private fun disconnectWebSocket() {
        scopeMain.launch {
            webSocketClient.disconnect()
        }
    }

    private fun resetLobbyState() {
        dataHandler.emitStateReset()
    }

    private fun signalAwaiting() {
        scopeMain.launch {
            webSocketClient.sendLobby(factory.getLobbyWaitingPayload())
        }
    }

    override fun events() = dataHandler.events
}
