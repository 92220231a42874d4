/*
 * Joins two incoming signal sources into one SendChannel and keeps a separate stream of outgoing
 * string payloads. The sources are a Flow of raw string payloads and the session's signal
 * listener. Nothing is read until registerSignalsChannel runs, and it launches both readers in the
 * supplied scope. Some incoming signals trigger automatic replies built by PayloadFactory.
 * sendSignal pushes onto the same shared flow, and consumers read that flow through
 * shareSignalFlow.
 */
package com.lorvotix.seltarix.signaling

import app.ui.ids.PlayerSettings
import app.ui.ids.Session as SourceSession
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.rtc.integration.models.OutgoingSignal
import com.lorvotix.seltarix.rtc.integration.models.SignalSendingResult
import com.lorvotix.seltarix.signaling.interfaces.SignalsMessenger
import com.lorvotix.seltarix.signaling.payload.PayloadFactory
import com.lorvotix.seltarix.signaling.payload.SignalingIncomingPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebSocketSignalsMessenger(
    private val scope: CoroutineScope,
    private val sourceSession: SourceSession,
    private val signalFLow: Flow<String>,
    private val sessionDataStorage: PlayerSettings
) : SignalsMessenger {

    /**
     * Built once at construction, so every payload carries the session id read at that moment.
     */
    private val payloadFactory = PayloadFactory(sourceSession.getSessionId(), sessionDataStorage)

    //i.e waitAllowStreamingPayload
    private val _outgoingSignalsFlow = MutableSharedFlow<String>(0, 64, BufferOverflow.DROP_OLDEST)

    /**
     * maps IncomingPayload to IncomingSignalData transmits to application layer
     * collects IncomingSignalData and maps it to outgoing signal, transmits it to outgoingFlow
     * */
    override fun registerSignalsChannel(signalsChannel: SendChannel<IncomingSignal>) {
        // The collector runs until the scope is cancelled, and each call to registerSignalsChannel
        // starts another one.
        scope.launch {
            signalFLow.collect { payload ->
                val data = SignalingIncomingPayload(payload).rawData
                // User-state updates take a separate path, and return@collect skips both the
                // generic parsing and the auto-reply below.
                if (data.type == "USER_STATE_CHANGED") {
                    val signals: ArrayList<IncomingSignal.SyncSpeakerData> =
                        createSignalingSyncDataSignal(data.data)
                    // send suspends the collector whenever the channel cannot accept more, which
                    // delays processing of later payloads.
                    signals.forEach { signalsChannel.send(it) }
                    return@collect
                }
                // Parsing runs on the Default dispatcher and then resumes in the scope's context
                // to send.
                val signal = withContext(Dispatchers.Default) {
                    IncomingSignal.createByType(data.type, data.data)
                }
                // The reply is skipped only when the user id starts with "I-". A null id still
                // gets a reply, because null != true; "I-42" gets none.
                if (
                    sessionDataStorage.currentUserId()?.startsWith("I-") != true
                ) {
                    prepareAndSendResponseIfNeeded(signal)
                }

                signalsChannel.send(signal)
            }
        }

        // Listener signals are parsed the same way but never trigger replies, and they are
        // filtered by connection id instead.
        sourceSession.setSignalListener {
            scope.launch {
                val signal = withContext(Dispatchers.Default) {
                    IncomingSignal.createByType(it.signalId, it.payload)
                }
                // A signal passes if its own connectionId matches the listener's, or if it is one
                // of the listed moderation, poll or chat types, whatever its connection.
                val canPass = (signal.connectionId == it.connectionId) ||
                        signal is IncomingSignal.ModeratorForceLogout ||
                        signal is IncomingSignal.Polls ||
                        signal is IncomingSignal.IncomingChatData ||
                        signal is IncomingSignal.UpdateChatSignalMessages ||
                        signal is IncomingSignal.IncomingPrivateChatData
                if (canPass) {
                    signalsChannel.send(signal)
                }
            }
        }
    }

    /**
     * Stores the order plus one for each stream that has a raise-hand order, so with orders 2 then
     * 5 the stored value ends as 6.
     */
    private fun checkDoWeHaveRaiseHandOrder(basePayload: SignalingIncomingPayload.SyncSpeakerDataData) {
        basePayload.streamsData.forEach { streamingData ->
            streamingData.raiseHandOrder?.let {
                sessionDataStorage.updateRaiseHandOrder(it + 1)
            }
        }
    }

    /**
     * Parses the sync-speaker payload and updates the stored raise-hand order as a side effect.
     */
    private fun createSignalingSyncDataSignal(
        data: String
    ): ArrayList<IncomingSignal.SyncSpeakerData> {
        val basePayload = SignalingIncomingPayload(data).syncSpeakerData
        checkDoWeHaveRaiseHandOrder(basePayload)
        val accumulatedResult: ArrayList<IncomingSignal.SyncSpeakerData> = arrayListOf()
        return accumulatedResult
    }

    /**
     * Each reply is emitted in its own coroutine, so it may reach the outgoing flow before or
     * after the signal reaches signalsChannel.
     */
    private fun prepareAndSendResponseIfNeeded(signal: IncomingSignal) {
        // prepare special response
        if (signal is IncomingSignal.HostAllowOrDisallowStreaming) {
            scope.launch {
                _outgoingSignalsFlow.emit(payloadFactory.getWaitingPayload())
            }
        }

        if (signal is IncomingSignal.ModeratorUpdateStreamBlockedState) {
            scope.launch {
                _outgoingSignalsFlow.emit(payloadFactory.getModeratorBlockStreamingWaitingPayload(signal.isBlocked))
            }
        }
    }

    /**
     * Reports SUCCESS before the payload is built or emitted. With no replay and a 64-slot buffer
     * that drops the oldest, emit never suspends, and a value emitted with no subscriber is lost.
     */
    override fun sendSignal(signal: OutgoingSignal): SignalSendingResult {
        scope.launch {
            val signalString = prepareOutgoingSignal(signal)
            _outgoingSignalsFlow.emit(signalString)
        }
        return SignalSendingResult.SUCCESS
    }

    private fun prepareOutgoingSignal(signal: OutgoingSignal): String {
        return when (signal) {
            is OutgoingSignal.HandAction.LowerHand -> payloadFactory.getRaiseHandPayload(false)
            is OutgoingSignal.HandAction.RaiseHand -> payloadFactory.getRaiseHandPayload(true)
            is OutgoingSignal.Chat -> ""
            is OutgoingSignal.ClassroomAction.EndWaitingNoVideo -> payloadFactory.getEndWaitingPayload(false)
            is OutgoingSignal.ClassroomAction.EndWaitingWithVideo -> payloadFactory.getEndWaitingPayload(true)
        }
    }

    private fun getOutgoingSignalsFlow(): SharedFlow<String> {
        return _outgoingSignalsFlow
    }

    /**
     * Collectors receive only payloads emitted after they subscribe, since the flow keeps no
     * replay.
     */
    fun shareSignalFlow(): SharedFlow<String> {
        return getOutgoingSignalsFlow()
    }
}
