/*
 * A listener of the signalling client overrides only the callbacks it needs. Because the defaults
 * are empty, a connection result or keyword that nobody handles is silently ignored.
 */
package common

/**
 * Callbacks of the MQTT client (WebSocketClient): the connection and its sends, and the keywords
 * found in incoming messages. Each does nothing unless overridden.
 */
interface SignalListener {
    fun onConnected() {}
    fun onConnectionFailed() {}
    fun onSignalSent() {}
    fun onSignalSendFailed() {}
    fun onHello() {}
    fun onAdmitted(message: String) {}
    fun onTranscriptStatus(message: String) {}
    fun onRejected() {}
    fun onReturnedToLobby() {}
    fun onEventUpdated() {}
}
