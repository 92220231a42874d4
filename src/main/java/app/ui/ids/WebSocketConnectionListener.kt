/*
 * A SignalListener base whose onHello only forwards to onSubscribed; both hooks do nothing unless
 * a subclass overrides them.
 */
package app.ui.ids

import common.SignalListener

/**
 * The role services' side of the MQTT client: the connection, and the server's hello that answers
 * once the client's topics are subscribed.
 */
abstract class WebSocketConnectionListener : SignalListener {
    open fun onSubscribed() {}

    open fun onDisconnected() {}

    override fun onHello() = onSubscribed()
}
