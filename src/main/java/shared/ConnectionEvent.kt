/*
 * Models one event source as a stream of Value items closed by Ended. Listeners receive these
 * events plus connection state changes given as strings.
 */
package shared

/**
 * What a source of the speaker's event loop reports: a new value (the media on or off, the
 * stream), or that the source ended.
 */
sealed class ConnectionEvent {
    class Value(val value: Any?) : ConnectionEvent()

    object Ended : ConnectionEvent()

    /** Told of the speaker's connection state and of each source event. */
    interface Listener {
        fun onStateChanged(state: String)

        fun onConnectionEvent(event: ConnectionEvent)
    }
}
