/*
 * Sends a hello payload to signaling from an IO coroutine. If the web socket client is already
 * active, the hello goes straight to the main topic. Otherwise the coroutine connects on the
 * command topic, passing a goodbye payload and the audience id, and sends the hello from listener
 * callbacks. With sendViaCommand set, onConnected sends it on the command topic and the first
 * onSubscribed adds one on main; without it, onConnected sends it on main.
 */
package com.lorvotix.seltarix.main.roles.audience.service

import app.ui.ids.PlayerSettings
import kotlinx.coroutines.Dispatchers
import app.ui.ids.WebSocketConnectionListener
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.signaling.payload.PayloadFactory
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.handleSignaling(
    webSocketsClient: WebSocketClient,
    sessionDataStorage: PlayerSettings,
    sessionId: String,
    audienceId: String,
    sendViaCommand: Boolean,
) = launch(Dispatchers.IO + CoroutineName("Audience Signaling connection")) {
    // The listener object captures this local, so the flag keeps its value across every callback
    // on that listener.
    var helloSent = false
    val payloadFactory = PayloadFactory(sessionId, sessionDataStorage)
    // An existing connection is reused as it is; this branch registers no listener.
    if (webSocketsClient.isActive()) {
        webSocketsClient.sendMain(payloadFactory.getHelloPayload())
    } else {
        webSocketsClient.connect(
            WebSocketClient.COMMAND_TOPIC, payloadFactory.getGoodbyePayload(),
            object : WebSocketConnectionListener() {
                // Connection failure and disconnect are ignored here, and nothing in this function
                // retries.
                override fun onConnectionFailed() {}
                override fun onDisconnected() {}
                override fun onSubscribed() {
                    // The hello on the main topic is sent only once
                    if (sendViaCommand && !helloSent) {
                        webSocketsClient.sendMain(payloadFactory.getHelloPayload())
                        helloSent = true
                    }
                }
                override fun onConnected() {
                    if (sendViaCommand) {
                        webSocketsClient.sendCommand(payloadFactory.getHelloPayload())
                    } else {
                        webSocketsClient.sendMain(payloadFactory.getHelloPayload())
                    }
                }
            },
            audienceId,
        )
    }
}
