/*
 * Names the websocket transport and tests for it with an exact, case-sensitive comparison.
 */
package shared

/**
 * The signalling transport stored for the event: WEBSOCKET is the MQTT broker (WebSocketClient);
 * anything else, or none, is OpenTok's own signals.
 */
object SignalingTypes {
    const val WEBSOCKET = "WEBSOCKET"

    fun isWebSocket(type: String?): Boolean = type == WEBSOCKET
}
