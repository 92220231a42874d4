/*
 * Adapts SignalListener's six callbacks onto four abstract methods that subclasses implement.
 */
package app

import common.SignalListener

/**
 * The lobby's side of the MQTT client: the connection opens, the server's hello closes the
 * handshake, a failed connection, a refusal or a removal is an error, and the admission is the
 * message the wait ends with.
 */
abstract class WebSocketCallback : SignalListener {
    abstract fun onOpen()
    abstract fun onClosed()
    abstract fun onError()
    abstract fun onMessage(payload: String)

    override fun onConnected() = onOpen()
    override fun onHello() = onClosed()
    override fun onConnectionFailed() = onError()
    /**
     * Connection failure, rejection and return to the lobby all collapse into onError, so a
     * subclass cannot tell them apart.
     */
    override fun onRejected() = onError()
    override fun onReturnedToLobby() = onError()
    /**
     * The admission message is passed through unchanged.
     */
    override fun onAdmitted(message: String) = onMessage(message)
}
