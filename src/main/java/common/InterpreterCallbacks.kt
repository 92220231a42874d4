/*
 * Declares the session-and-token pair used to join a language session, and the callbacks the
 * interpreter's service receives about its streams, its connection and its microphone.
 */
package common

/**
 * A language session and the token to join it with.
 */
data class SessionInfo(val sessionId: String, val token: String)

/**
 * What the interpreter's service is told about its streams and its microphone.
 */
interface InterpreterCallbacks {
    fun onStreamActive(streamId: String, active: Boolean)

    fun onConnected(connected: Boolean)

    fun onStartStream()

    fun onStopStream()

    fun onReset()

    fun onMute(muted: Boolean)

    fun onRefresh()
}
