/*
 * Connects a bound speaker service to the view model and the UI. It relays the service's
 * classroom, host and incoming-signal flows into LiveData streams, and turns each signal into
 * streaming, caption, chat or session actions. The ready flag picks one of two control paths: when
 * true, streaming changes go to the service; when false, they go through vmSpeaker's mute, camera
 * and restart calls. onServiceBound sets the service and ready; until then, the methods guarded by
 * ready or isInitialized do nothing.
 */
package com.lorvotix.seltarix.main.roles.speaker.interaction

import android.content.Context
import com.lorvotix.seltarix.datastore.database.entities.ChatData as ChatMessage
import app.ui.ids.ConnectionState
import app.ui.ids.EventLiveData
import app.ui.ids.EventSession
import app.ui.ids.EventsClassroom
import app.ui.ids.EventsHost
import app.ui.ids.EventsSignal
import app.ui.ids.EventsUI
import app.ui.ids.HostState
import common.Logger
import app.ui.ids.PlayerSettings
import app.ui.ids.SpeakerServiceListener
import app.ui.ids.StreamingUtils
import app.ui.ids.toConnectionState
import app.ui.ids.toHostState
import app.ui.ids.toSignalState
import app.ui.ids.removeConnection
import app.ui.ids.streamState
import com.lorvotix.seltarix.datastore.models.InterfaceOptions
import com.lorvotix.seltarix.main.roles.speaker.StreamingOption
import com.lorvotix.seltarix.main.roles.speaker.service.ServiceSpeaker
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * interfaceType is fixed at construction and decides two things: whether ready can become true,
 * and which caption helpers actually post.
 */
internal class VmSpeakerClassroomDelegate(
    private val vmSpeaker: VmSpeaker,
    private val interfaceType: InterfaceOptions,
    private val sessionDataStorage: PlayerSettings,
) : SpeakerServiceListener {
    /**
     * Assigned only in onServiceBound; reading it earlier throws
     * UninitializedPropertyAccessException, which is why resumeService checks isInitialized.
     */
    private lateinit var service: ServiceSpeaker
    /**
     * Stays false until binding, and stays false on every interface other than Classroom.
     */
    private var ready = false

    val isReady: Boolean
        get() = ready

    /**
     * Fed by the four caption helpers and by CaptionStatusMessage signals.
     */
    val captionStates = EventLiveData<EventsUI>()

    val connectionStates = EventLiveData<ConnectionState>()
    val hostEvents = EventLiveData<HostState>()
    val signalEvents = EventLiveData<EventsSignal>()
    val context: Context
        get() = vmSpeaker.getApplication()

    fun stopService() {
        if (ready) {
            service.stopStreaming()
        }
    }

    /**
     * Passes withStreamingRestart as true, so on the non-ready path the view model also restarts
     * streaming; AudioAndVideo gives isVideoNeeded true, and any other option gives false.
     */
    override fun onStreamingOptionSelected(option: StreamingOption) {
        Logger.d("streaming option selected: $option")
        startStreaming(
            isVideoNeeded = option == StreamingOption.AudioAndVideo,
            withStreamingRestart = true,
        )
    }

    /**
     * Also called for LowerRaisedHand signals and on service disconnect; when ready is false it
     * does nothing.
     */
    fun stopStreaming() {
        if (ready) {
            service.pauseSpeaking()
        }
    }

    fun resumeService() {
        // Acts only when the stored stream state forbids streaming. It checks isInitialized rather
        // than ready, so it also pauses a bound service whose ready flag is false.
        if (!StreamingUtils.isStreamingAllowed(sessionDataStorage.streamState)) {
            if (this::service.isInitialized) {
                service.pauseSpeaking(true)
            }
        }
    }

    private fun onClassroomEventReceived(state: EventsClassroom) {
        Logger.d("event: $state")
        connectionStates.post(state.toConnectionState())
    }

    private fun onHostEventReceived(state: EventsHost) {
        Logger.d("event: $state")
        // Streaming is ended before the host state is posted, so observers of that state find
        // local streaming already shut down.
        if (state is EventsHost.StreamingStopped) {
            endStreaming()
        }
        hostEvents.post(state.toHostState(context))
    }

    private fun onIncomingSignalReceived(signal: IncomingSignal) {
        when (signal) {
            is IncomingSignal.SyncSpeakerData -> {
                if (signal.isAllowed) {
                    // An allowed sync always starts audio only, without restarting the stream.
                    startStreaming(isVideoNeeded = false)
                } else endStreaming()
            }
            is IncomingSignal.HostMutesOrUnmutesAudio -> service.setAudioEnabled(signal.hasAudio)
            is IncomingSignal.ModeratorMutesOrUnmutesAudio -> service.setAudioEnabled(signal.hasAudio)
            is IncomingSignal.HostAllowOrDisallowStreaming -> {
                // Host signals use the Classroom caption helpers, while moderator signals use the
                // non-Classroom ones, so each kind changes captions only on its own interface
                // type.
                if (!signal.canPublish) {
                    endStreaming()
                    disableCaptionsClassroom()
                } else {
                    enableCaptionsClassroom()
                }
            }
            is IncomingSignal.ModeratorUpdateStreamBlockedState -> {
                if (signal.isBlocked) {
                    endStreaming()
                    disableCaptionsNonClassroom()
                } else {
                    enableCaptionsNonClassroom()
                }
            }
            is IncomingSignal.ModeratorAllowOrDisallowStreaming -> {
                if (signal.canPublish) {
                    enableCaptionsNonClassroom()
                } else {
                    endStreaming()
                    disableCaptionsNonClassroom()
                }
            }
            is IncomingSignal.ForceSendToLobby -> {
                // The connection is removed and the session left before SendToLobby is set, and
                // that event carries the service's room.
                sessionDataStorage.removeConnection(signal.connectionId)
                leaveSession()
                vmSpeaker.getSessionEvents().value = EventSession.SendToLobby(service.room)
            }
            is IncomingSignal.CaptionStatusMessage -> {
                captionStates.post(EventsUI.CaptionStatus(signal.captioningEnabled))
            }
            is IncomingSignal.LowerRaisedHand -> {
                stopStreaming()
            }
            is IncomingSignal.HostForceLogout,
            is IncomingSignal.ModeratorForceLogout,
            is IncomingSignal.EventEnded,
            -> leaveSession()
            is IncomingSignal.IncomingChatData -> vmSpeaker.sendChatData(
                ChatMessage(
                    0,
                    signal.time,
                    signal.label,
                    signal.author,
                    signal.userDetails,
                    signal.text,
                    signal.chatType,
                    signal.isSystem,
                    signal.userRole,
                    signal.sessionId,
                    signal.room,
                    signal.id,
                    signal.hidden,
                ),
            )
            is IncomingSignal.IncomingPrivateChatData -> vmSpeaker.sendChatData(
                ChatMessage(
                    0,
                    signal.time,
                    signal.label,
                    signal.author,
                    signal.userDetails,
                    signal.text,
                    signal.chatType,
                    signal.isSystem,
                    signal.userRole,
                    signal.sessionId,
                    signal.room,
                    signal.id,
                    signal.hidden,
                ),
            )
            else -> Logger.e("unhandled signal: $signal")
        }
        // Every signal, including those logged as unhandled, is also posted to signalEvents after
        // its branch runs.
        signalEvents.post(signal.toSignalState(context))
    }

    suspend fun onServiceBound(service: ServiceSpeaker) {
        this.service = service
        // The stream state is read on the IO dispatcher only for Classroom; every other interface
        // gets false without reading it.
        ready =
            if (interfaceType != InterfaceOptions.Classroom) false else withContext(Dispatchers.IO) {
                StreamingUtils.isStreamingAllowed(
                    sessionDataStorage.streamState,
                )
            }
        // coroutineScope returns only after all collectors launched inside it complete, so this
        // call stays suspended while the flows are being collected.
        coroutineScope {
            if (ready) {
                // Ready is posted before the collectors start, so observers see it ahead of any
                // classroom event.
                connectionStates.post(ConnectionState.Ready)
                launch {
                    service.state.collect {
                        onClassroomEventReceived(it)
                    }
                }
                launch {
                    service.statusEvents.collect {
                        onHostEventReceived(it)
                    }
                }
            } else {
                connectionStates.post(ConnectionState.NotReady)
            }
            // Incoming signals are collected whatever ready is, so non-Classroom interfaces still
            // react to host and moderator signals.
            launch {
                service.incomingSignals.collect {
                    onIncomingSignalReceived(it)
                }
            }
        }
    }

    fun disableCaptionsClassroom() {
        if (interfaceType == InterfaceOptions.Classroom) {
            captionStates.post(EventsUI.CaptionsDisabled)
        }
    }

    fun disableCaptionsNonClassroom() {
        if (interfaceType != InterfaceOptions.Classroom) {
            captionStates.post(EventsUI.CaptionsDisabled)
        }
    }

    fun enableCaptionsClassroom() {
        if (interfaceType == InterfaceOptions.Classroom) {
            captionStates.post(EventsUI.CaptionsEnabled)
        }
    }

    fun enableCaptionsNonClassroom() {
        if (interfaceType != InterfaceOptions.Classroom) {
            captionStates.post(EventsUI.CaptionsEnabled)
        }
    }

    /**
     * On the ready path, video is always enabled and isVideoNeeded only sets recording. Otherwise,
     * for example an allowed SyncSpeakerData with ready false, outgoing audio and the microphone
     * are unmuted, the camera stays off and no restart happens.
     */
    fun startStreaming(
        isVideoNeeded: Boolean,
        withStreamingRestart: Boolean = false,
    ) {
        if (ready) {
            service.setVideoEnabled(true)
            service.setRecording(isVideoNeeded)
        } else {
            vmSpeaker.unmuteOutgoing()
            vmSpeaker.unmuteMicrophone()
            if (isVideoNeeded) {
                vmSpeaker.enableCamera()
            }
            if (withStreamingRestart) {
                vmSpeaker.restartStreaming()
            }
        }
    }

    /**
     * On the ready path, speaking is paused only when the stored stream state now forbids
     * streaming, but the mic is always muted. The other path mutes outgoing audio and the
     * microphone and disables the camera.
     */
    fun endStreaming() {
        if (ready) {
            val refuseOutgoing = !StreamingUtils.isStreamingAllowed(sessionDataStorage.streamState)
            if (refuseOutgoing) {
                service.pauseSpeaking()
            }
            service.setMicMuted(true)
        } else {
            vmSpeaker.muteOutgoing()
            vmSpeaker.disableCamera()
            vmSpeaker.muteMicrophone()
        }
    }

    /**
     * The ready flag is left as it was, so stopStreaming still reaches the service if binding had
     * made it ready.
     */
    override fun onServiceDisconnected() {
        stopStreaming()
    }

    /**
     * Shared exit for force logout, event end and send-to-lobby signals.
     */
    fun leaveSession() {
        vmSpeaker.disconnect()
    }
}
