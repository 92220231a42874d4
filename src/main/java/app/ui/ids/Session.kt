/*
 * Abstracts one session connection. Connecting, disconnecting and attaching a publisher suspend,
 * while signalling, the id and pause or resume are plain calls. The stream listeners come in with
 * connect, and the signal listener is set separately.
 */
package app.ui.ids

import com.lorvotix.seltarix.rtc.integration.SeltarixPublisher
import com.lorvotix.seltarix.rtc.integration.models.OutgoingSignal
import com.lorvotix.seltarix.rtc.integration.models.SessionIncomingSignal
import com.lorvotix.seltarix.rtc.integration.models.SignalSendingResult

/**
 * One OpenTok session of the event: connect with the listeners of its streams, send and receive
 * signals, publish into it, pause while the app is in the background.
 */
interface Session {
    fun getSessionId(): String

    suspend fun connect(config: SessionListeners, connectionEventsSuppressed: Boolean)

    fun setSignalListener(listener: (SessionIncomingSignal) -> Unit)

    suspend fun disconnect()

    fun sendSignal(signal: OutgoingSignal): SignalSendingResult

    suspend fun attachPublisher(publisher: SeltarixPublisher)

    fun pauseSession()

    fun resumeSession()
}
