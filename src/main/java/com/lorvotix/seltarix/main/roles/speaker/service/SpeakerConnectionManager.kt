/*
 * Runs the speaker's side of a session. Public methods turn screen requests into session commands,
 * which the base manager executes, and, when the WebSocket is active, into payloads describing the
 * change. An event loop on the main thread turns room, level, media-command and signal traffic
 * into screen and camera events. Both paths read and write the same state: the listened session
 * id, the pending language, the own stream id, the mic and video choices, and the subscriber map.
 * A language change only sends a request; it takes effect when an IncomingSessionChanged event
 * arrives, which moves pendingLanguage into incomingLanguage. Hosts entering and leaving the floor
 * are counted to report whether a host is present.
 */
package com.lorvotix.seltarix.main.roles.speaker.service

import android.content.Context
import android.media.AudioManager
import app.AudioLevel
import app.SessionError
import app.ui.ids.CameraState
import app.ui.ids.EventSession
import app.ui.ids.EventsClassroom
import app.ui.ids.EventsHost
import app.ui.ids.MediaCommand
import app.ui.ids.PlayerSettings
import app.ui.ids.SessionCommand
import app.ui.ids.SessionCommand.SessionChangeCommand
import app.ui.ids.SessionCommand.SessionConnectionCommand
import app.ui.ids.SessionCommand.WaitingCommand
import app.ui.ids.SessionEvent2
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.connection.listener.ConnectivityStatus
import com.lorvotix.seltarix.datastore.models.InterfaceOptions
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.main.service.AudioLevelTarget
import com.lorvotix.seltarix.main.session.BasePublishableConnectionManager
import com.lorvotix.seltarix.main.session.handlers.handleAudioLevelTasks
import com.lorvotix.seltarix.main.session.handlers.handleOutgoingChatSignalsTasks
import com.lorvotix.seltarix.main.session.handlers.handleOutgoingSignalsTasks
import com.lorvotix.seltarix.main.session.handlers.handlePublisherTasks
import com.lorvotix.seltarix.main.session.handlers.handleSubscribeToStreamTasks
import com.lorvotix.seltarix.main.session.handlers.handleVideoTasks
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.rtc.integration.ErrorCode
import com.lorvotix.seltarix.rtc.integration.SeltarixPublisher
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.signaling.OpentokSignalsMessenger
import com.lorvotix.seltarix.signaling.payload.PayloadFactory
import common.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import shared.AudioSession
import shared.ConnectionEvent
import shared.ConnectionFailed
import shared.IncomingSessionFailed

/**
 * The speaker's connections. The speaker publishes into the floor (source) session, where the
 * other speakers' streams are watched, and listens to the session of the chosen language. The
 * microphone and camera go through the publisher tasks, the hand of a classroom event through the
 * hand signals; the host's presence is read from the connections of the floor session.
 */
class SpeakerConnectionManager(
    context: Context,
    name: String,
    settings: AudioSession,
    room: ModelRoom,
    private val webSocketClient: WebSocketClient,
    private val sessionDataStorage: PlayerSettings,
) : BasePublishableConnectionManager(context, name, settings, room), SeltarixPublisher.StreamIdListener {

    /**
     * Audio levels from the publisher task, which the event loop takes as the speaker's own input
     * level.
     */
    private val publisherLevels = Channel<AudioLevel>(Channel.BUFFERED)
    /**
     * Filled by setHandRaised and read by the outgoing signals task.
     */
    private val waitingCommands = Channel<WaitingCommand>(Channel.BUFFERED)
    /**
     * Filled by sendChatMessage and read by the outgoing chat signals task.
     */
    private val chatCommands = Channel<SessionCommand.ChatCommand>(Channel.BUFFERED)
    private val payloadFactory = PayloadFactory(audioSession.mainSessionId, sessionDataStorage)
    /**
     * Signals go out through the floor connection and come in from the WebSocket's signal flow.
     */
    private val messenger = OpentokSignalsMessenger(this, audioSession.mainConnection, webSocketClient.getSignalFlow())
    /**
     * Only a classroom event reports, on connect, that the speaker is waiting for a host.
     */
    private val isClassroom = room.event.interfaceOptions == InterfaceOptions.Classroom

    // A mic report that a later mic change has overtaken is not passed on: the screen would set it
    // again and each set reports anew. It is checked as the report is taken, so one that was still on
    // its way when the change came (a tap, the host's mute) is dropped too.
    val sessionEvents: Flow<EventSession> get() = messages.filter { it !is EventSession.MicStateChanged || it.enabled != isMicMuted }
    val inputLevel: StateFlow<Float> get() = audioLevel
    val outputLevel: StateFlow<Float> get() = volume
    val incomingSignals: SharedFlow<IncomingSignal> get() = incomingFlow
    val speakerEvents: SharedFlow<CameraState> get() = outputFlow
    /**
     * The classroom hand state, set in onRoomEvent from the outcome of the hand signal.
     */
    val state = MutableStateFlow<EventsClassroom>(EventsClassroom.Idle)
    /**
     * HostEntered is emitted at once; HostLeft comes only after the delay in onHostLeft.
     */
    val statusEvents = MutableSharedFlow<EventsHost>()

    /** The subscribed streams of both sessions, by stream id. */
    private val subscribers = mutableMapOf<String, SeltarixStreamSubscriber>()
    /**
     * The session whose streams are heard. It is null before connect or setInitialLanguage, and
     * reconnect does nothing while it is null.
     */
    private var incomingSessionId: String? = null
    private var incomingLanguage: LanguageInfo? = null
    /**
     * A language that was requested but not yet confirmed; the next IncomingSessionChanged makes
     * it current.
     */
    private var pendingLanguage: LanguageInfo? = null
    /**
     * The own stream in the floor, which isHeard excludes so the speaker does not hear itself.
     */
    private var ownStreamId: String? = null
    /**
     * Decides whether setRecording and restartStreaming change the live stream or start a new one.
     */
    private var isPublishing = false
    /**
     * Kept so that a later start or restart publishes video as last chosen.
     */
    private var isVideoWanted = false
    /**
     * The mic state last sent to the publisher; setMicMuted compares against it to skip repeats,
     * and sessionEvents filters against it.
     */
    private var isMicMuted = false

    // Hosts connected to the floor session; while one is, a moderator's streaming signal is
    // marked as sent with the host present.
    private val hostCount = Ref.IntRef()
    /**
     * The pending HostLeft report; onHostEntered cancels it.
     */
    private var hostLeftJob: Job? = null
    /**
     * The collector shares hostCount with this manager and handles each incoming signal the event
     * loop passes it.
     */
    private val signalCollector = SpeakerEventLoopSignalCollector(hostCount, this)

    // The last values the media and stream sources reported, and who is told of them.
    private val mediaState = MutableStateFlow<Any?>(null)
    private val streamState = MutableStateFlow<Any?>(null)
    /**
     * Can be replaced; the default only logs.
     */
    var connectionListener: ConnectionEvent.Listener = object : ConnectionEvent.Listener {
        override fun onStateChanged(state: String) = Logger.debug("speaker connection state: $state")
        override fun onConnectionEvent(event: ConnectionEvent) = Logger.debug("speaker connection event: $event")
    }

    init {
        handleConnectionToSessionTasks(lifecycleEvents, roomEvents)
        // The publisher is built with a video track, so the camera can be turned on later.
        handlePublisherTasks(context, name, true, executeChannel, roomEvents, publisherLevels, this)
        handleSubscribeToStreamTasks(streamEvents, roomEvents)
        handleVideoTasks(transferEvents, roomEvents)
        handleAudioLevelTasks(joinEvents, mediaEvents)
        handleOutgoingSignalsTasks(messenger, waitingCommands, roomEvents)
        handleOutgoingChatSignalsTasks(messenger, chatCommands, roomEvents)
        // Incoming signals land in incomingChannel, which the event loop hands to signalCollector.
        messenger.registerSignalsChannel(incomingChannel)
        eventLoop()
        // A network that comes back reconnects the sessions that were connected.
        handleConnectStateChanged { status ->
            if (status == ConnectivityStatus.AVAILABLE && connected) reconnect()
        }
    }

    /**
     * Returns the mutable flows themselves, so callers can write to them as well as observe them.
     */
    fun mediaState(): MutableStateFlow<Any?> = mediaState

    fun streamState(): MutableStateFlow<Any?> = streamState

    fun setInitialLanguage(languageInfo: LanguageInfo, incomingSessionId: String) {
        incomingLanguage = languageInfo
        this.incomingSessionId = incomingSessionId
    }

    /**
     * Connecting is emitted first. A single command then joins both the floor and the language
     * session, and the result comes back to onRoomEvent as ConnectedSpeaker or ConnectionFailed.
     */
    fun connect(incomingSessionId: String, incomingSessionToken: String) {
        this.incomingSessionId = incomingSessionId
        EventSession.Connecting.emit()
        SessionChangeCommand.ConnectSpeaker(
            audioSession.mainConnection,
            audioSession.createConnection(incomingSessionId, incomingSessionToken),
        ).execute()
    }

    fun reconnect() {
        // Does nothing while no listened session is known or no connection has been created for
        // it.
        val sessionId = incomingSessionId ?: return
        val session = audioSession.findConnection(sessionId) ?: return
        SessionChangeCommand.ReconnectSpeaker(audioSession.mainConnection, session).execute()
    }

    /** Listens to another session; the language is announced by switchLanguage/requestLanguage. */
    fun joinSession(targetSessionId: String, targetSessionToken: String) {
        // The id is set before the change, so isHeard already uses it; onIncomingSessionChanged
        // sets it again when the change is confirmed.
        incomingSessionId = targetSessionId
        SessionChangeCommand.ChangeIncomingSession(audioSession.createConnection(targetSessionId, targetSessionToken)).execute()
    }

    /** The speaker now listens to this language in the session of that id. */
    fun switchLanguage(langInfo: LanguageInfo, sessionId: String) {
        // The language is stored even when the WebSocket is inactive; the request is then not
        // sent, and the language only changes with the next session change event.
        pendingLanguage = langInfo
        if (webSocketClient.isActive()) {
            webSocketClient.sendMain(payloadFactory.getLanguageChangePayload(langInfo.langCode, sessionId))
        }
    }

    /** Back to the floor language; sessionId is the language session the speaker leaves. */
    fun requestLanguage(langInfo: LanguageInfo, sessionId: String) {
        // Uses the same pending mechanism as switchLanguage, but sends a clear request instead of
        // a change.
        pendingLanguage = langInfo
        if (webSocketClient.isActive()) {
            webSocketClient.sendMain(payloadFactory.onIncomingSessionClear(langInfo.langCode, sessionId))
        }
    }

    /** Publishes the speaker's stream into the floor session: audio, and video when chosen. */
    fun startStreaming() {
        isPublishing = true
        // Audio goes out unless muted, and video as last chosen; for example, after
        // setRecording(true) with the mic unmuted, both audio and video are attached.
        SessionConnectionCommand.Attach(audioSession.mainConnection, !isMicMuted, isVideoWanted).execute()
    }

    fun stopStreaming() {
        isPublishing = false
        SessionConnectionCommand.DetachSession.INSTANCE.execute()
    }

    /** Streams with the chosen option: audio and video, or audio only. */
    fun setRecording(recording: Boolean) {
        isVideoWanted = recording
        // While publishing, only the video track changes; otherwise a new stream starts with the
        // chosen video.
        if (isPublishing) setVideoEnabled(recording) else startStreaming()
    }

    fun setVideoEnabled(enabled: Boolean) {
        isVideoWanted = enabled
        SessionConnectionCommand.PublishVideo(enabled).execute()
        // The payload gets the negated flag: enabling video passes false.
        if (webSocketClient.isActive()) webSocketClient.sendMain(payloadFactory.getVideoHandlingPayload(!enabled))
    }

    fun setCameraEnabled(enabled: Boolean) = setVideoEnabled(enabled)

    /**
     * The speaker's own microphone. Unchanged it does nothing: each publish reports the state back
     * (MicStateChanged) and the screen sets it again.
     */
    fun setMicMuted(muted: Boolean) {
        if (muted == isMicMuted) return
        // Stored before the command is sent, so sessionEvents already drops any mic report for the
        // old state.
        isMicMuted = muted
        SessionConnectionCommand.PublishAudio(!muted).execute()
        if (webSocketClient.isActive()) webSocketClient.sendMain(payloadFactory.getMicHandlingPayload(muted))
    }

    fun setScreenShare(enabled: Boolean) = setMicMuted(!enabled)

    /** The host or the moderator turned the speaker's audio on or off. */
    fun setAudioEnabled(enabled: Boolean) = setMicMuted(!enabled)

    /** The published audio off if on, on if off. */
    fun toggleAudio() {
        isMicMuted = !isMicMuted
        SessionConnectionCommand.Disconnect.INSTANCE.execute()
    }

    fun setSpeaking(speaking: Boolean) = setMicMuted(!speaking)

    /** The speaker's stream again, with the video chosen now. */
    fun restartStreaming() {
        // When not yet publishing, a fresh start is made, which already uses the current video
        // choice.
        if (!isPublishing) return startStreaming()
        SessionConnectionCommand.Reconnect(appContext, sessionName, audioSession.mainConnection, true, isVideoWanted).execute()
    }

    fun switchCamera() = SessionConnectionCommand.Pause.INSTANCE.execute()

    fun setZoom(zoom: Float) = SessionConnectionCommand.UpdateCameraZoom(zoom).execute()

    /** Audio and video stop going out; with force the stream is taken off the floor as well. */
    fun pauseSpeaking(force: Boolean = false) {
        // Goes through setMicMuted, so an already muted mic sends nothing, while the video-off
        // command and payload are always sent.
        setMicMuted(true)
        setVideoEnabled(false)
        if (force) stopStreaming()
    }

    /**
     * Launched because the channel send can suspend; the caller does not wait for it.
     */
    fun setHandRaised(raised: Boolean) = launch {
        waitingCommands.send(if (raised) WaitingCommand.ResetWaitingProcess.INSTANCE else WaitingCommand.BeginWaitingProcess.INSTANCE)
    }

    /** Watching a stream of another speaker: its video on or off. */
    fun setStreamActive(streamId: String, active: Boolean) {
        // Runs on the main thread for the subscriber; an unknown stream id does nothing.
        launch(Dispatchers.Main) { subscribers[streamId]?.setSubscribeToVideo(active) }
    }

    /** The volume the speaker hears the call at, from 0 to 1 (auto-volume). */
    fun setVolume(volume: Float) {
        val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
        // The value is scaled to the device's call volume steps and truncated; for example, 0.5
        // with a maximum of 7 sets 3. No flags are passed, so no system volume panel shows.
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, (volume * max).toInt(), 0)
    }

    fun sendChatMessage(data: ChatOutgoingData) = launch {
        chatCommands.send(SessionCommand.ChatCommand.SendChatMessage(data))
    }

    fun disconnect() {
        // Publishing stops first, then the sessions are left, then a goodbye goes over the
        // WebSocket before it closes.
        stopStreaming()
        SessionChangeCommand.DisconnectSpeaker.INSTANCE.execute()
        if (webSocketClient.isActive()) {
            webSocketClient.sendMain(payloadFactory.getGoodbyePayload())
            webSocketClient.disconnect()
        }
    }

    fun sendToLobby() = disconnect()

    fun finishSession() = disconnect()

    /**
     * Leaves the sessions without unpublishing and without the WebSocket goodbye.
     */
    fun stopSession() = SessionChangeCommand.DisconnectSpeaker.INSTANCE.execute()

    fun releaseResources() = stopStreaming()

    fun sendCommand(command: SessionCommand.ListeningCommand) = command.execute()

    /**
     * Works on the map that is passed in, not on this manager's own subscribers.
     */
    @JvmName("forEachSourceSubscriberOf")
    fun forEachSourceSubscriber(
        subscribers: Map<String, SeltarixStreamSubscriber>,
        action: (SeltarixStreamSubscriber) -> Unit,
    ) = subscribers.forEachSourceSubscriber(action)

    @JvmName("forEachNonSourceSubscriberOf")
    fun forEachNonSourceSubscriber(
        subscribers: Map<String, SeltarixStreamSubscriber>,
        action: (SeltarixStreamSubscriber) -> Unit,
    ) = subscribers.forEachNonSourceSubscriber(action)

    /** A signal from the floor session or MQTT, passed on to the service's view model. */
    suspend fun handleSignal(signal: IncomingSignal) {
        incomingFlow.emit(signal)
    }

    override fun onStreamId(streamId: String) {
        // An empty id: the speaker's stream left the floor.
        ownStreamId = streamId.ifEmpty { null }
        // Only a non-empty id is announced over the WebSocket.
        if (streamId.isNotEmpty() && webSocketClient.isActive()) {
            webSocketClient.sendMain(payloadFactory.getStreamingPayload(streamId))
        }
    }

    // On the main thread, as the SDK objects it touches require.
    private fun eventLoop() = launch(Dispatchers.Main + CoroutineName("Speaker event loop")) {
        while (true) {
            // select takes one item per round from whichever channel is ready, so each handler
            // finishes before the next event is handled.
            select<Unit> {
                roomEvents.onReceive(::onRoomEvent)
                mediaEvents.onReceive(::onOutputLevel)
                publisherLevels.onReceive(::onInputLevel)
                stateEvents.onReceive(::onMediaCommand)
                incomingChannel.onReceive { signalCollector(it) }
            }
        }
    }

    private suspend fun onRoomEvent(event: SessionEvent2) {
        Logger.debug("speaker room event: $event")
        when (event) {
            is SessionEvent2.ConnectedSpeaker, is SessionEvent2.ReconnectedSpeaker -> {
                // The connected flag also decides whether a returning network triggers reconnect.
                setConnected(true)
                // A wait for the host is flagged only in a classroom with no host counted; for
                // example, a classroom with hostCount 0 gives true.
                EventSession.Connected(incomingLanguage, isClassroom && hostCount.element == 0).emit()
                EventSession.Starting.emit()
            }
            is SessionEvent2.IncomingSessionChanged -> onIncomingSessionChanged(event.incomingSessionId)
            is SessionEvent2.Ended -> {
                setConnected(false)
                EventSession.Stopping.emit()
                EventSession.SessionEnded.emit()
            }
            is ConnectionFailed -> EventSession.ConnectionError(event.error.message).emit()
            is IncomingSessionFailed -> EventSession.IncomingSessionChangeFailed.emit()
            // Every stream of the floor and the listened session is subscribed; what is heard
            // follows the listened session.
            is SessionEvent2.StreamState.StreamReceived -> SessionCommand.StreamCommand.ToStream(event.stream).execute()
            is SessionEvent2.StreamState.StreamDropped -> onStreamDropped(event.stream.getStreamId())
            is SessionEvent2.SubscribedToStream -> onSubscribed(event.subscriber)
            is SessionEvent2.VideoStatusChanged -> subscribers.emitSubscriberDescription(event.streamId)
            is SessionEvent2.StreamDataState.StreamDataCreated -> if (event.data.isHost) onHostEntered()
            is SessionEvent2.StreamDataState.StreamDataDestroyed -> if (event.data.isHost) onHostLeft()
            // The publisher's audio went on or off.
            is SessionEvent2.Unpublished -> {
                CameraState.Active.INSTANCE.emit()
                EventSession.MicStateChanged(true).emit()
            }
            is SessionEvent2.Disconnected -> {
                CameraState.Idle.INSTANCE.emit()
                EventSession.MicStateChanged(false).emit()
            }
            is SessionEvent2.CameraViewReady -> CameraState.ViewBound(event.view, event.cameraProperties).emit()
            is SessionEvent2.CameraChanged -> CameraState.Configured(event.cameraProperties).emit()
            is SessionEvent2.Idle -> CameraState.Released.INSTANCE.emit()
            // The hand signal went out (hand lowered or raised) or could not be delivered.
            is SessionEvent2.ConnectionState.Running -> state.value = EventsClassroom.HandLowered
            is SessionEvent2.ConnectionState.Stopped -> state.value = EventsClassroom.HandRaised
            is SessionEvent2.ConnectionState.Starting -> state.value = EventsClassroom.Failed
            is SessionError -> {
                val error = event.error
                // A code is taken only from the integration's SessionError type; any other error
                // maps to Unknown.
                val code = (error as? com.lorvotix.seltarix.rtc.integration.SessionError)?.errorCode ?: ErrorCode.Unknown
                EventSession.Error(code, error.message).emit()
            }
            else -> Logger.debug("unhandled speaker event: $event")
        }
    }

    private suspend fun onIncomingSessionChanged(sessionId: String) {
        incomingSessionId = sessionId
        // The change is confirmed here, so the pending language becomes current; without a pending
        // one, the previous language stays.
        pendingLanguage?.let { incomingLanguage = it }
        pendingLanguage = null
        // Only the streams of the listened session are heard.
        subscribers.values.forEach { it.setSubscribeToAudio(isHeard(it)) }
        // All level listening stops before one of the two processors starts it again for the new
        // session.
        SessionCommand.ListeningCommand.StopAllListening.INSTANCE.execute()
        // The floor's level while the floor is listened to, the language's otherwise.
        if (sessionId == audioSession.mainSessionId) ProcessSubscribers(this, subscribers)() else ProcessAllSubscribers(this, subscribers)()
        // Reported only when a language is known.
        incomingLanguage?.let { EventSession.IncomingLanguageChanged(it).emit() }
    }

    private suspend fun onSubscribed(subscriber: SeltarixStreamSubscriber) {
        // A stream id that is seen again replaces the earlier subscriber.
        subscribers[subscriber.streamId] = subscriber
        val heard = isHeard(subscriber)
        subscriber.setSubscribeToAudio(heard)
        // Video of the others is played from the watch tab only.
        subscriber.setSubscribeToVideo(false)
        // Levels are listened to only for heard streams.
        if (heard) listenToLevel(subscriber)
        addStreamId(subscriber.streamId)
        // Only floor streams feed video events and the screen's stream count.
        if (subscriber.sessionId == audioSession.mainSessionId) {
            SessionCommand.VideoEventsCommand.StartListenVideoEvents(subscriber).execute()
            EventSession.StreamCreated(subscriber.streamDescription()).emit()
        }
    }

    private fun onStreamDropped(streamId: String) {
        // Cancelled first, so a subscription still in progress for this stream ends even when no
        // subscriber is stored; an unknown id then stops here.
        SessionCommand.StreamCommand.CancelIfProgress(streamId).execute()
        val subscriber = subscribers.remove(streamId) ?: return
        removeStreamId(streamId)
        SessionCommand.ListeningCommand.StopListening(streamId).execute()
        if (subscriber.sessionId == audioSession.mainSessionId) {
            SessionCommand.VideoEventsCommand.StopListenVideoEvents(streamId).execute()
            EventSession.StreamDestroyed(subscriber.streamDescription()).emit()
        }
    }

    // The speaker hears the listened session; the floor is heard when it is the one listened to.
    private fun isHeard(subscriber: SeltarixStreamSubscriber): Boolean =
        subscriber.sessionId == incomingSessionId && subscriber.streamId != ownStreamId

    private fun listenToLevel(subscriber: SeltarixStreamSubscriber) {
        // Source subscribers feed the Source level, all others the Secondary one.
        val target = if (subscriber.isSource) AudioLevelTarget.Source else AudioLevelTarget.Secondary
        SessionCommand.ListeningCommand.StartListening(target, subscriber).execute()
    }

    private suspend fun onHostEntered() {
        // The counter is shared with signalCollector, which sees the change at once.
        hostCount.element++
        hostLeftJob?.cancel()
        statusEvents.emit(EventsHost.HostEntered)
    }

    // A host that reconnects within two seconds is not reported as gone.
    private fun onHostLeft() {
        // Clamped at zero. Only the last host leaving starts the timer; for example, with two
        // hosts and one leaving, the count is 1 and nothing is reported.
        hostCount.element = (hostCount.element - 1).coerceAtLeast(0)
        if (hostCount.element == 0) {
            hostLeftJob?.cancel()
            // The previous job is cancelled first, so at most one delayed report is pending.
            hostLeftJob = launch {
                delay(2_000)
                statusEvents.emit(EventsHost.HostLeft)
            }
        }
    }

    private fun onOutputLevel(level: AudioLevel) {
        // Every level kind except Active and Inactive sets the output volume.
        when (level) {
            is AudioLevel.Source -> volume.value = level.level
            is AudioLevel.Secondary -> volume.value = level.level
            is AudioLevel.Both -> volume.value = level.level
            is AudioLevel.Active, is AudioLevel.Inactive -> Unit
        }
    }

    private fun onInputLevel(level: AudioLevel) {
        // Only Source levels from the publisher count as input.
        if (level is AudioLevel.Source) audioLevel.value = level.level
    }

    private fun onMediaCommand(command: MediaCommand) {
        // A dispose command ends everything through disconnect, including the WebSocket goodbye.
        when (command) {
            is MediaCommand.SubscribeToVideo -> setStreamActive(command.streamId, command.subscribe)
            is MediaCommand.DisposeCommand -> disconnect()
            else -> Logger.debug("speaker media command: $command")
        }
    }
}
