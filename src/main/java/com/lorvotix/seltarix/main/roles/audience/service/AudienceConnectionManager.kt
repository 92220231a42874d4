/*
 * Runs one listener's connection as two coroutines that share the manager's channels. Public calls
 * execute SessionChangeCommands, and the connection task loop takes such commands from
 * lifecycleEvents and carries them out on the main thread, answering with SessionEvent2 values on
 * roomEvents. The event loop selects over roomEvents, mediaEvents, stateEvents and incomingSignals
 * and keeps the shared state: the stream maps, incomingSessionId and the single subscriber. What
 * the screen sees leaves as EventSession values on messages and as levels on volume. startSession
 * must come first, because reconnecting and stream matching depend on incomingSessionId.
 */
package com.lorvotix.seltarix.main.roles.audience.service

import android.content.Context
import android.media.AudioManager
import androidx.preference.PreferenceManager
import app.AudioLevel
import app.SessionError
import app.ui.ids.EventSession
import app.ui.ids.JoinCommand
import app.ui.ids.MediaCommand
import app.ui.ids.PlayerSettings
import app.ui.ids.RoomSessionManager
import app.ui.ids.Session
import app.ui.ids.SessionCommand
import app.ui.ids.SessionCommand.SessionChangeCommand
import app.ui.ids.SessionEvent2
import app.ui.ids.SessionListeners
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.connection.listener.ConnectivityStatus
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.main.service.AudioLevelTarget
import com.lorvotix.seltarix.main.session.handlers.handleAudioLevelTasks
import com.lorvotix.seltarix.main.session.handlers.handleOutgoingChatSignalsTasks
import com.lorvotix.seltarix.main.session.handlers.handleSubscribeToStreamTasks
import com.lorvotix.seltarix.rtc.integration.ErrorCode
import com.lorvotix.seltarix.rtc.integration.SeltarixStream
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.rtc.integration.models.IncomingStreamData
import com.lorvotix.seltarix.signaling.OpentokSignalsMessenger
import common.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import shared.AudioSession

/**
 * Listens to one language session of the event: connects the floor session (the event's signals)
 * and the session of the chosen language, subscribes to the language's stream, reports its level,
 * switches language, plays the background melody while no stream is heard.
 */
open class AudienceConnectionManager(
    context: Context,
    settings: AudioSession,
    room: ModelRoom,
    private val webSocketClient: WebSocketClient,
    private val sessionDataStorage: PlayerSettings,
) : RoomSessionManager(context, settings, room) {

    /**
     * The channel is buffered, so the coroutine started by sendChatMessage usually hands off
     * without waiting for the chat handler.
     */
    private val chatCommands = Channel<SessionCommand.ChatCommand>(Channel.BUFFERED)
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * The listener is told true when the melody starts and false when it stops, always on the main
     * thread.
     */
    private var bgMusicStartedListener: ((Boolean) -> Unit)? = null

    /** The streams the sessions reported by stream id, and the session each belongs to. */
    private val streams = mutableMapOf<String, SeltarixStream>()
    protected val streamSessions = mutableMapOf<String, String>()
    /**
     * The chosen language's session. startSession and JoinCommand set it, and it decides which
     * received stream is subscribed and which finished subscription is kept.
     */
    private var incomingSessionId: String? = null
    /**
     * At most one stream is heard at a time; null means the melody may play.
     */
    private var subscriber: SeltarixStreamSubscriber? = null
    /**
     * Kept so that a subscription made later starts muted or unmuted as last asked.
     */
    private var audioEnabled = true

    init {
        handleSubscribeToStreamTasks(streamEvents, roomEvents)
        handleAudioLevelTasks(joinEvents, mediaEvents)
        // The floor session's signals (chat, moderators); the MQTT ones come through WebSocketConnectionManager.
        val messenger = OpentokSignalsMessenger(this, audioSession.mainConnection, emptyFlow())
        handleOutgoingChatSignalsTasks(messenger, chatCommands, roomEvents)
        messenger.registerSignalsChannel(incomingSignals)
        handleConnectionTasks()
        eventLoop()
        // A network that comes back reconnects a session that was connected.
        handleConnectStateChanged { status ->
            if (status == ConnectivityStatus.AVAILABLE && connected) reconnect()
        }
    }

    fun setBgMusicStartedListener(listener: (Boolean) -> Unit) {
        bgMusicStartedListener = listener
    }

    fun sessionEventFlow(): SharedFlow<EventSession> = messages

    fun volumeFlow(): StateFlow<Float> = volume

    fun incomingSignalFlow(): SharedFlow<IncomingSignal> = incomingSignalFlow

    fun startSession(sessionId: String) {
        incomingSessionId = sessionId
        // Connecting is emitted before the command runs. incomingSessionId is set first so that
        // the arriving stream can be matched.
        EventSession.Connecting.emit()
        SessionChangeCommand.ConnectAudience(audioSession.mainConnection, connectionFor(sessionId)).execute()
    }

    fun switchSession(toSessionId: String) {
        joinSession(toSessionId)
    }

    fun reconnect() {
        // Before startSession there is no session to reconnect, so nothing happens.
        val sessionId = incomingSessionId ?: return
        SessionChangeCommand.ReconnectAudience(audioSession.mainConnection, connectionFor(sessionId)).execute()
    }

    fun sendChatMessage(data: ChatOutgoingData) {
        // The message is sent from a new coroutine, so the caller never suspends.
        launch { chatCommands.send(SessionCommand.ChatCommand.SendChatMessage(data)) }
    }

    /** Playback of the language's stream on or off (mute). */
    fun setAudioEnabled(enabled: Boolean) {
        audioEnabled = enabled
        // The subscriber is only touched on the main thread. With no subscriber yet only the flag
        // changes, and onSubscribed applies it later.
        launch(Dispatchers.Main) { subscriber?.setSubscribeToAudio(enabled) }
    }

    fun setLoudSpeakerEnabled(enabled: Boolean) {
        (appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isSpeakerphoneOn = enabled
    }

    fun stopAudio() {
        // The melody stops and the stream is muted, but the sessions stay connected.
        setWaiting(false)
        setAudioEnabled(false)
    }

    private fun connectionFor(sessionId: String): Session {
        // When no session entry matches, the token is empty rather than the call failing.
        val token = room.sessions.firstOrNull { it.streamSessionId == sessionId }?.streamSessionToken.orEmpty()
        return audioSession.createConnection(sessionId, token)
    }

    /** Stream events of a session, tagged with the session they come from. */
    private fun listenersOf(session: Session) = SessionListeners(
        onStreamData = { data ->
            launch {
                when (data) {
                    is IncomingStreamData.Received -> {
                        // Both maps are filled before StreamReceived is sent, so the event loop
                        // can already tell which session the stream comes from. A dropped stream
                        // leaves the maps only in the event loop.
                        streams[data.stream.getStreamId()] = data.stream
                        streamSessions[data.stream.getStreamId()] = session.getSessionId()
                        roomEvents.send(SessionEvent2.StreamState.StreamReceived(data.stream))
                    }
                    is IncomingStreamData.Dropped -> roomEvents.send(SessionEvent2.StreamState.StreamDropped(data.stream))
                }
            }
        },
        onConnectionData = null,
    )

    /**
     * Connects, switches and drops the OpenTok sessions one command at a time, on the main thread
     * as the SDK requires. The floor session stays connected for the event's signals.
     */
    private fun handleConnectionTasks() = launch(Dispatchers.Main + CoroutineName("Audience connection tasks")) {
        // These are local to this coroutine, so only the command loop reads or changes which
        // sessions are connected.
        var source: Session? = null
        var incoming: Session? = null

        suspend fun connect(sourceSession: Session, incomingSession: Session) {
            // source is recorded before connecting, so if the connect throws, disconnectAll can
            // still reach the session.
            source = sourceSession
            sourceSession.connect(listenersOf(sourceSession), false)
            // When the language is the floor itself, that one session is connected only once.
            if (incomingSession.getSessionId() != sourceSession.getSessionId()) {
                incomingSession.connect(listenersOf(incomingSession), false)
            }
            incoming = incomingSession
        }

        suspend fun disconnectAll() {
            // The identity check stops a session that is both source and incoming from being
            // disconnected twice.
            incoming?.takeIf { it !== source }?.disconnect()
            source?.disconnect()
            incoming = null
            source = null
        }

        // Commands run strictly one after another; the loop ends only when lifecycleEvents is
        // closed or the scope is cancelled.
        for (command in lifecycleEvents) {
            Logger.debug("audience connection task: $command")
            try {
                when (command) {
                    is SessionChangeCommand.ConnectAudience -> {
                        connect(command.sourceSession, command.incomingSession)
                        roomEvents.send(SessionEvent2.ConnectedAudience(command.incomingSession.getSessionId()))
                    }
                    is SessionChangeCommand.ReconnectAudience -> {
                        disconnectAll()
                        // A one-second pause separates tearing down from connecting again.
                        delay(1000)
                        connect(command.sourceSession, command.incomingSession)
                        roomEvents.send(SessionEvent2.ReconnectedAudience(command.incomingSession.getSessionId()))
                    }
                    is SessionChangeCommand.ChangeIncomingSession -> {
                        val target = command.session
                        // Example: with floor F and language A, switching to B disconnects A and
                        // connects B. Switching to F disconnects A and connects nothing, since F
                        // is already up. Switching to A again changes nothing, but
                        // IncomingSessionChanged is still sent.
                        if (incoming?.getSessionId() != target.getSessionId()) {
                            incoming?.takeIf { it.getSessionId() != source?.getSessionId() }?.disconnect()
                            if (target.getSessionId() != source?.getSessionId()) {
                                target.connect(listenersOf(target), false)
                            }
                            incoming = target
                        }
                        roomEvents.send(SessionEvent2.IncomingSessionChanged(target.getSessionId()))
                    }
                    // The app went to the background: the sessions pause, the stream keeps playing.
                    is SessionChangeCommand.DisconnectAudience -> {
                        source?.pauseSession()
                        incoming?.takeIf { it !== source }?.pauseSession()
                    }
                    is SessionChangeCommand.DisconnectAll -> {
                        // Resumes both sessions that DisconnectAudience paused.
                        source?.resumeSession()
                        incoming?.takeIf { it !== source }?.resumeSession()
                    }
                    is SessionChangeCommand.DisconnectSpeaker -> disconnectAll()
                    else -> Logger.warn("unhandled task: $command")
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the loop ends with its scope. Any other failure
                // becomes a SessionError on roomEvents, and the next command still runs.
                throw e
            } catch (e: Throwable) {
                Logger.error(e, "Audience connection error")
                roomEvents.send(SessionError(e))
            }
        }
    }

    private fun eventLoop() = launch(CoroutineName("Audience event loop")) {
        // select takes whichever channel is ready first, one item per pass, until the scope is
        // cancelled.
        while (true) {
            select<Unit> {
                roomEvents.onReceive(::onRoomEvent)
                mediaEvents.onReceive(::onAudioLevel)
                stateEvents.onReceive(::onMediaCommand)
                incomingSignals.onReceive { incomingSignalFlow.emit(it) }
            }
        }
    }

    /**
     * Open, so a subclass can handle room events differently.
     */
    protected open suspend fun onRoomEvent(event: SessionEvent2) {
        when (event) {
            is SessionEvent2.ConnectedAudience, is SessionEvent2.ReconnectedAudience -> {
                setConnected(true)
                EventSession.Connected().emit()
                // The language's session is connected: the screen shows the language (Ready), a
                // stream heard later starts the wave (Starting).
                EventSession.Ready.emit()
                // After a reconnect that kept its subscriber, no melody starts; with no
                // subscriber, waiting begins.
                setWaiting(subscriber == null)
            }
            is SessionEvent2.IncomingSessionChanged -> {
                // Example: with no subscriber, the null session id always differs, so a switch
                // counts as changed even though nothing is dropped.
                val changed = event.incomingSessionId != subscriber?.sessionId
                if (changed) {
                    // The old stream is muted before it is dropped, so it is not heard while
                    // listening stops.
                    subscriber?.let { withContext(Dispatchers.Main) { it.setSubscribeToAudio(false) } }
                    dropSubscriber()
                    setWaiting(true)
                    EventSession.Stopped(null).emit()
                }
                // A stream of the new language that arrived before the switch is subscribed now.
                if (changed) {
                    streamSessions.filterValues { it == event.incomingSessionId }.keys
                        .mapNotNull { streams[it] }
                        .forEach { SessionCommand.StreamCommand.ToStream(it).execute() }
                }
                // Ready is sent whether or not the language changed.
                EventSession.Ready.emit()
            }
            is SessionEvent2.StreamState.StreamReceived -> {
                // Only a stream of the chosen session is subscribed, and only while nothing is
                // heard yet.
                if (streamSessions[event.stream.getStreamId()] == incomingSessionId && subscriber == null) {
                    SessionCommand.StreamCommand.ToStream(event.stream).execute()
                }
            }
            is SessionEvent2.StreamState.StreamDropped -> {
                val streamId = event.stream.getStreamId()
                streams.remove(streamId)
                streamSessions.remove(streamId)
                // Losing the heard stream drops the subscriber and starts waiting; other streams
                // simply leave the maps.
                if (subscriber?.streamId == streamId) {
                    dropSubscriber()
                    setWaiting(true)
                    EventSession.Stopped(null).emit()
                }
            }
            is SessionEvent2.SubscribedToStream -> onSubscribed(event.subscriber)
            is SessionError -> {
                val error = event.error
                // Errors that are not of the RTC SessionError type are reported as
                // ErrorCode.Unknown.
                val code = (error as? com.lorvotix.seltarix.rtc.integration.SessionError)?.errorCode ?: ErrorCode.Unknown
                EventSession.Error(code, error.message).emit()
            }
            else -> Logger.debug("audience room event: $event")
        }
    }

    private suspend fun onSubscribed(subscribed: SeltarixStreamSubscriber) {
        // A subscription that finished after the language changed is not heard.
        if (subscribed.sessionId != incomingSessionId || subscriber != null) {
            // A rejected subscription is only muted.
            withContext(Dispatchers.Main) { subscribed.setSubscribeToAudio(false) }
            return
        }
        subscriber = subscribed
        // The subscriber takes the last mute choice. Level listening then starts on the secondary
        // target, the melody stops and Starting is sent.
        withContext(Dispatchers.Main) { subscribed.setSubscribeToAudio(audioEnabled) }
        addStreamId(subscribed.streamId)
        SessionCommand.ListeningCommand.StartListening(AudioLevelTarget.Secondary, subscribed).execute()
        setWaiting(false)
        EventSession.Starting.emit()
    }

    private fun dropSubscriber() {
        // With nothing subscribed, this returns at once.
        val dropped = subscriber ?: return
        subscriber = null
        removeStreamId(dropped.streamId)
        SessionCommand.ListeningCommand.StopListening(dropped.streamId).execute()
        // The level falls to zero so that a stale level is not kept.
        volume.value = 0f
    }

    private fun onAudioLevel(level: AudioLevel) {
        // All three level kinds feed the same volume; Active and Inactive change nothing.
        when (level) {
            is AudioLevel.Source -> volume.value = level.level
            is AudioLevel.Secondary -> volume.value = level.level
            is AudioLevel.Both -> volume.value = level.level
            is AudioLevel.Active, is AudioLevel.Inactive -> Unit
        }
    }

    protected open fun onMediaCommand(command: MediaCommand) {
        when (command) {
            is JoinCommand -> {
                // A join to the session already chosen is ignored.
                if (command.sessionId == incomingSessionId) return
                // The id changes before the switch runs, so onSubscribed rejects a subscription
                // still finishing for the old session.
                incomingSessionId = command.sessionId
                SessionChangeCommand.ChangeIncomingSession(connectionFor(command.sessionId)).execute()
            }
            is MediaCommand.DisposeCommand -> {
                // The heard stream is dropped first, then DisconnectSpeaker takes both sessions
                // down.
                dropSubscriber()
                SessionChangeCommand.DisconnectSpeaker.INSTANCE.execute()
            }
            else -> Logger.debug("audience media command: $command")
        }
    }

    /**
     * While no stream is heard the melody plays, unless the event or the settings turned it off.
     */
    private fun setWaiting(waiting: Boolean) {
        // Example: waiting with the event's music on and no saved preference gives true, since
        // KEY_MUSIC defaults to true. If the event turns music off or the preference is false, the
        // result is false.
        val play = waiting && !room.event.isBackgroundMusicOff && preferences.getBoolean(KEY_MUSIC, true)
        // Only a change is applied, and playBgMusic and the listener are updated on the main
        // thread.
        if (playBgMusic != play) {
            launch(Dispatchers.Main) {
                playBgMusic = play
                bgMusicStartedListener?.invoke(play)
            }
        }
    }

    companion object {
        private const val KEY_MUSIC = "bg_music"
    }
}
