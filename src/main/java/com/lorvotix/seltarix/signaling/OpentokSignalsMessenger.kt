/*
 * Merges two incoming signal sources into one channel of IncomingSignal and passes outgoing
 * signals straight to the session. registerSignalsChannel launches a coroutine in the given scope
 * that collects raw string messages and keeps only two payload types. It also installs a session
 * listener that launches a coroutine per callback and keeps signals from the same connection or of
 * the listed broadcast kinds. Parsing runs on Dispatchers.Default, while sending into the channel
 * resumes in the scope's context.
 */
package com.lorvotix.seltarix.signaling

import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.rtc.integration.models.OutgoingSignal
import com.lorvotix.seltarix.rtc.integration.models.SignalSendingResult
import app.ui.ids.Session as SourceSession
import com.lorvotix.seltarix.signaling.interfaces.SignalsMessenger
import com.lorvotix.seltarix.signaling.payload.SignalingIncomingPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OpentokSignalsMessenger(
    private val scope: CoroutineScope,
    private val sourceSession: SourceSession,
    private val signalFLow: Flow<String>
) : SignalsMessenger {

    override fun registerSignalsChannel(signalsChannel: SendChannel<IncomingSignal>) {
        scope.launch {
            signalFLow.collect { message ->
                val payload = SignalingIncomingPayload(message).rawData
                // Messages of any other type are dropped before any signal is built.
                if (payload.type == "LOGOUT_FROM_SESSION"
                    || payload.type == "TRANSCRIPT_STATUS"
                ) {
                    val signal = withContext(Dispatchers.Default) {
                        IncomingSignal.createByType(payload.type, payload.data)
                    }
                    // The channel send suspends when the channel is full, which holds back the
                    // rest of this flow because collect handles one message at a time.
                    signalsChannel.send(signal)
                }
            }
        }

        sourceSession.setSignalListener { session ->
            scope.launch {
                val signal = withContext(Dispatchers.Default) {
                    IncomingSignal.createByType(session.signalId, session.payload)
                }
                // Signals from other connections pass only for these broadcast types
                if (signal.connectionId == session.connectionId
                    || (signal is IncomingSignal.ModeratorForceLogout)
                    || (signal is IncomingSignal.Polls)
                    || (signal is IncomingSignal.IncomingChatData)
                    || (signal is IncomingSignal.UpdateChatSignalMessages)
                    || (signal is IncomingSignal.IncomingPrivateChatData)
                ) {
                    signalsChannel.send(signal)
                }
            }
        }
    }

    override fun sendSignal(signal: OutgoingSignal): SignalSendingResult {
        // The call is made directly, without going through the scope or a dispatcher.
        return sourceSession.sendSignal(signal)
    }
}
