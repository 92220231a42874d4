/*
 * Runs an interpreter's call. The interpreter listens to an incoming session and publishes into an
 * outgoing session, alongside the room's main session. Public methods mostly wrap requests in
 * command objects and execute them. A single coroutine started in init, eventLoop, selects over
 * the base manager's channels and holds the mutable call state locally: connected session ids, the
 * subscriber map and the relay flag. Its handlers turn ConnectionCommand values into concrete
 * session, publisher, listening, video and stream commands, and report to the screen through
 * EventSession emissions, the volume and audioLevel values and relayState. init registers the
 * handlers first, then starts the loop, then observes connectivity.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import kotlinx.coroutines.Dispatchers
import android.content.Context
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.connection.listener.ConnectivityStatus
import com.lorvotix.seltarix.core.utils.exhaustive
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.main.service.AudioLevelTarget
import com.lorvotix.seltarix.main.session.BasePublishableConnectionManager
import com.lorvotix.seltarix.main.session.handlers.handleAudioLevelTasks
import com.lorvotix.seltarix.main.session.handlers.handlePublisherTasks
import com.lorvotix.seltarix.main.session.handlers.handleSubscribeToStremMQTTTasks
import com.lorvotix.seltarix.main.session.handlers.handleSubscribeToStreamTasks
import com.lorvotix.seltarix.main.session.handlers.handleVideoTasks
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.rtc.integration.SeltarixPublisher
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.signaling.OpentokSignalsMessenger
import com.lorvotix.seltarix.signaling.WebSocketSignalsMessenger
import com.lorvotix.seltarix.signaling.interfaces.SignalsMessenger
import com.lorvotix.seltarix.signaling.payload.PayloadFactory
import common.ChangeIncomingSessionCommand
import common.ChangeOutgoingSessionCommand
import common.ClearStateCommand
import common.ConnectSessionsCommand
import common.ConnectionAvailableCommand
import common.ConnectionCommand
import common.ConnectionLostCommand
import common.LanguageSwitchCommand
import common.ReconnectCommand
import common.RelayState
import common.RoomLanguages
import shared.AudioSession as RoomSettings
import app.ui.ids.MediaCommand as SessionCommand
import app.ui.ids.PlayerSettings
import app.SessionError
import common.SessionEvent
import common.SetOnAirCommand
import common.SignalingCommand
import app.ui.ids.WebSocketConnectionListener as SocketListener
import common.ToggleOnAirCommand
import common.TransferController
import common.UiEvent
import common.toRoomName
import shared.SignalingTypes.isWebSocket as usesWebSockets
import android.view.View
import app.AudioLevel
import app.ui.ids.EventSession
import app.ui.ids.SessionCommand.ListeningCommand
import app.ui.ids.SessionCommand.SessionChangeCommand
import app.ui.ids.SessionCommand.SessionConnectionCommand
import app.ui.ids.SessionCommand.StartCommand
import app.ui.ids.SessionCommand.StreamCommand
import app.ui.ids.SessionCommand.VideoEventsCommand
import app.ui.ids.SessionEvent2
import com.lorvotix.seltarix.rtc.integration.models.StreamDescription
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

/**
 * langIn and langOut are fixed at construction and serve as reference languages. The
 * firstLanguageCode and secondLanguageCode getters fall back to them. As a StreamIdListener, the
 * manager receives publisher stream ids in onStreamId.
 */
class InterpreterConnectionManager(
    context: Context,
    name: String,
    settings: RoomSettings,
    room: ModelRoom,
    webSocketsClient: WebSocketClient,
    val sessionDataStorage: PlayerSettings,
    private val langIn: LanguageInfo?,
    private val langOut: LanguageInfo?
) : BasePublishableConnectionManager(context, name, settings, room), SeltarixPublisher.StreamIdListener {

    private val client: WebSocketClient = webSocketsClient
    /**
     * This buffered queue is filled by execute and handed to handleSubscribeToStremMQTTTasks in
     * setupHandlers. Senders suspend only when the buffer is full, and execute sends from its own
     * coroutine, so callers never block.
     */
    private val commands = Channel<StartCommand>(Channel.BUFFERED)
    /**
     * Every payload sent through client is built here from the main session id and the stored
     * player settings.
     */
    private val payloadFactory = PayloadFactory(audioSession.mainSessionId, sessionDataStorage)
    /**
     * The transfer starts disabled in eventLoop. Its enable and disable callbacks switch
     * subscriber audio by stream id, so it only acts on streams present in the loop's subscriber
     * map.
     */
    val transfer = TransferController(
        audioSession.mainSessionId,
    )
    /**
     * Takes the first incoming language of the room, or null when the room lists none;
     * secondLanguage does the same for outgoing languages.
     */
    var firstLanguage: LanguageInfo? = RoomLanguages().getIncoming(room).firstOrNull()
        private set
    var secondLanguage: LanguageInfo? = RoomLanguages().getOutgoing(room).firstOrNull()
        private set
    private var originalLanguage: LanguageInfo? = RoomLanguages().getIncoming(room).firstOrNull()
    /**
     * Holds the stream ids targeted through setTargetedStream. clearing happens only in
     * resetOutgoingLanguage. handleOnAirToggleTask tests the connected outgoing session id against
     * this set.
     */
    private val outgoingIds: MutableSet<String> = mutableSetOf()

    /**
     * setOnAir and toggleOnAir change this before dispatching, so the loop's handlers and
     * sendPublisherCommand read the new value.
     */
    var isOnAir: Boolean = false
        private set
    private var signalingId: String? = null
    /**
     * Set when a stream is targeted and cleared after the next toggle handler refreshes the
     * publisher. Further toggles for a targeted outgoing session then skip the refresh.
     */
    private var isTargetedPublishPending = false
    /**
     * Becomes true at the start of handleLeaveTask and never resets, so socket disconnects during
     * or after leaving do not raise SocketClosed.
     */
    private var isLeaving = false
    /**
     * Remembered so that subscribers created later get the same scale as existing ones.
     */
    private var isVideoFullscreen = false
    /**
     * Keyed by a subscriber's surface view. getView fills it, the VideoAdded branch of sendEvent
     * reads it, and the VideoRemoved branch removes from it. A view missing from the map emits
     * nothing.
     */
    private val streamViews = mutableMapOf<View, StreamDescription>()
    val relayState = MutableStateFlow(RelayState.Off)

    /**
     * Reading this compares the room names of langIn and firstLanguage and, when they differ,
     * overwrites firstLanguage with langIn. A value set through updateLanguages or
     * changeIncomingLanguage therefore survives a read only if it maps to the same room name as
     * langIn.
     */
    val firstLanguageCode: LanguageInfo?
        get() {
            if (langIn.toRoomName(appContext) != firstLanguage.toRoomName(appContext)) {
                firstLanguage = langIn
            }
            return firstLanguage
        }

    /**
     * This works like firstLanguageCode but against langOut, so a language set by
     * resetOutgoingLanguage is replaced on the next read unless its room name matches langOut's.
     */
    val secondLanguageCode: LanguageInfo?
        get() {
            if (langOut.toRoomName(appContext) != secondLanguage.toRoomName(appContext)) {
                secondLanguage = langOut
            }
            return secondLanguage
        }

    init {
        // The handlers must be registered before the loop starts consuming, because they consume
        // channels that the loop's handlers feed.
        setupHandlers()
        eventLoop()

        // AVAILABLE leads to handleRestoredConnectionTask and UNAVAILABLE to
        // handleConnectionLostTask through the loop. Any other status is ignored. exhaustive makes
        // the when an expression.
        observeConnectState { status ->
            when (status) {
                ConnectivityStatus.AVAILABLE -> dispatch(ConnectionAvailableCommand)
                ConnectivityStatus.UNAVAILABLE -> dispatch(ConnectionLostCommand)
                else -> Unit
            }.exhaustive
        }
    }

    /**
     * Sends the interpreter state to main, with language codes read through the getters that may
     * reset the languages. It then marks the interpreter as not publishing and sets the command
     * room to the outgoing language's room name. handleConnectedTask calls it with the incoming id
     * first and the outgoing id second.
     */
    private fun sendLanguages(firstSessionId: String?, secondSessionId: String?) {
        client.sendMain(
            payloadFactory.getInterpreterStatePayload(
                room.getUserRole(),
                firstLanguageCode?.getLangCode(),
                secondLanguageCode?.getLangCode(),
                firstSessionId,
                secondSessionId
            )
        )
        client.sendCommand(payloadFactory.getInterpreterSetPublishingStatusPayload(false))
        client.sendCommand(payloadFactory.getInterpreterSetRoomPayload(secondLanguageCode.toRoomName(appContext)))
    }

    /**
     * The loop turns the dispatched SetOnAirCommand into a PublishAudio command and a
     * publishing-status update for the connected outgoing session.
     */
    fun setOnAir(onAir: Boolean) {
        isOnAir = onAir
        dispatch(SetOnAirCommand(onAir))
    }

    /**
     * A null source sends nothing. Otherwise the publishing flag goes on the command channel and a
     * start or stop payload goes to main. The start payload passes the source id in both
     * positions.
     */
    private fun setPublishing(sourceId: String?, isPublishing: Boolean) {
        if (sourceId == null) return
        client.sendCommand(payloadFactory.getInterpreterSetPublishingStatusPayload(isPublishing))
        client.sendMain(
            if (isPublishing) payloadFactory.getInterpreterStartPublishPayload(sourceId, sourceId)
            else payloadFactory.getInterpreterStopPublishPayload(sourceId)
        )
    }

    /**
     * Wires the base manager's channels to the shared handler tasks. It also builds one signals
     * messenger for the session and starts the tracker if needed.
     */
    fun setupHandlers() {
        handleInterpreterConnectionTasks(lifecycleEvents, getRoomEvents())
        handleSubscribeToStreamTasks(streamEvents, getRoomEvents())
        handleVideoTasks(transferEvents, getRoomEvents())
        handleAudioLevelTasks(joinEvents, getMediaEvents())
        handlePublisherTasks(
            appContext, sessionName, false,
            executeChannel, getRoomEvents(), getStateChannel(), this
        )
        // The signaling mode picks the messenger. Both read the client's signal flow on the main
        // connection, and only the WebSocket one also uses the stored settings.
        val messenger: SignalsMessenger = if (usesWebSockets(sessionDataStorage.signalingMode)) {
            WebSocketSignalsMessenger(this, audioSession.mainConnection, client.getSignalFlow(), sessionDataStorage)
        } else {
            OpentokSignalsMessenger(this, audioSession.mainConnection, client.getSignalFlow())
        }
        // Incoming signals go into the incoming channel, which the loop forwards to the incoming
        // flow through emit.
        messenger.registerSignalsChannel(getIncomingChannel())
        handleSubscribeToStremMQTTTasks(messenger, commands, getStateEvents())
        // Only the WebSocket messenger gives the client an outgoing flow, so OpenTok signaling
        // sends nothing through it.
        if (messenger is WebSocketSignalsMessenger) {
            client.setOutgoingFlow(this, messenger.shareSignalFlow())
        }
        // The isStarted check prevents a second start if setupHandlers runs again.
        if (!getTracker().isStarted) {
            getTracker().start()
        }
    }

    /**
     * Flips the flag first, then lets handleOnAirToggleTask refresh the publisher with the new
     * value.
     */
    fun toggleOnAir() {
        isOnAir = !isOnAir
        dispatch(ToggleOnAirCommand)
    }

    /**
     * Targeting marks a publisher refresh as pending and, while on air, goes off air through
     * toggleOnAir before recording the id. Untargeting only forgets the id. The payload carries
     * the negated flag. For example, ("s1", true) while on air leaves isOnAir false and
     * outgoingIds = {"s1"}, and sends can-publish false for "s1".
     */
    fun setTargetedStream(streamId: String, isTargeted: Boolean) {
        if (isTargeted) {
            isTargetedPublishPending = true
            if (isOnAir) {
                toggleOnAir()
            }
            outgoingIds.add(streamId)
        } else {
            outgoingIds.remove(streamId)
        }
        client.sendMain(payloadFactory.getCanPublishTargetedIdPayload(!isTargeted, streamId))
    }

    /**
     * An empty id asks for the stream to be started, and a non-empty one reports it as started.
     * Both go through execute into the commands queue.
     */
    override fun onStreamId(streamId: String) {
        if (streamId.isEmpty()) {
            execute(StartCommand.StartStream.INSTANCE)
        } else {
            execute(StartCommand.Started(streamId))
        }
    }

    /**
     * Stores the three languages as given, with no payload sent. The getters may later replace the
     * first two with langIn or langOut.
     */
    fun updateLanguages(
        incomingLanguageInfo: LanguageInfo,
        outgoingLanguageInfo: LanguageInfo,
        originalIncomingLanguageInfo: LanguageInfo
    ) {
        firstLanguage = incomingLanguageInfo
        secondLanguage = outgoingLanguageInfo
        originalLanguage = originalIncomingLanguageInfo
    }

    /**
     * Carries both session pairs because the session change reconnects the incoming and outgoing
     * connections together. handleChangeIncomingSessionTask does nothing when the target is
     * already the connected incoming session.
     */
    fun switchIncomingSession(
        toIncomingSessionId: String,
        toIncomingSessionToken: String,
        toOutgoingSessionId: String,
        toOutgoingSessionToken: String
    ) {
        dispatch(
            ChangeIncomingSessionCommand(
                toIncomingSessionId, toIncomingSessionToken, toOutgoingSessionId, toOutgoingSessionToken
            )
        )
    }

    /**
     * Forgets all targeted ids before switching the outgoing language, then tells the command
     * channel the new room name. Nothing goes to main.
     */
    fun resetOutgoingLanguage(languageInfo: LanguageInfo) {
        outgoingIds.clear()
        secondLanguage = languageInfo
        client.sendCommand(payloadFactory.getInterpreterSetRoomPayload(languageInfo.toRoomName(appContext)))
    }

    /**
     * handleChangeOutgoingSessionTask ignores the request when the target is already the connected
     * outgoing session.
     */
    fun switchOutgoingSession(
        toIncomingSessionId: String,
        toIncomingSessionToken: String,
        toOutgoingSessionId: String,
        toOutgoingSessionToken: String
    ) {
        dispatch(
            ChangeOutgoingSessionCommand(
                toIncomingSessionId, toIncomingSessionToken, toOutgoingSessionId, toOutgoingSessionToken
            )
        )
    }

    /**
     * Only the language session id is sent, with the user's role, as a clear-state payload to
     * main.
     */
    fun clearLanguageSession(languageSessionId: String) {
        dispatch(ClearStateCommand(languageSessionId))
    }

    /**
     * The connect request also passes the main connection, which the loop adds from audioSession.
     */
    fun connectSessions(
        incomingSessionId: String,
        incomingSessionToken: String,
        outgoingSessionId: String,
        outgoingSessionToken: String
    ) {
        dispatch(ConnectSessionsCommand(incomingSessionId, incomingSessionToken, outgoingSessionId, outgoingSessionToken))
    }

    /**
     * All state below is local to this coroutine on the main dispatcher, and select runs one
     * branch at a time, so handlers never overlap. connectedIncomingSessionId is delegated to a
     * StateObserver built with this manager, so its writes go through that delegate.
     */
    fun eventLoop(): Job = launch(Dispatchers.Main) {
        var isRelayOn = false
        val mainSessionId = audioSession.mainSessionId
        // Keyed by stream id, with insertion order kept for every iteration below.
        val subscribers = LinkedHashMap<String, SeltarixStreamSubscriber>()
        var connectedIncomingSessionId: String? by StateObserver(null, this@InterpreterConnectionManager)
        var connectedOutgoingSessionId: String? = null
        // Set when a connect or incoming change is issued and cleared by the Connected,
        // PublisherConnected and Reconnected events.
        var pendingSessionId: String? = null
        transfer.setEnabled(false)
        transfer.setOnStreamEnabled { streamId -> subscribers[streamId]?.setSubscribeToAudio(true) }
        transfer.setOnStreamDisabled { streamId -> subscribers[streamId]?.setSubscribeToAudio(false) }

        fun handleLanguageSwitchTask() {
            client.sendMain(payloadFactory.getSuccessLanguageSwitchPayload())
        }

        // A targeted outgoing stream refreshes the publisher only once per targeting request
        fun handleOnAirToggleTask() {
            if (outgoingIds.contains(connectedOutgoingSessionId)) {
                if (isTargetedPublishPending) {
                    sendPublisherCommand(ConnectionCommand.Publisher.Refresh)
                    setPublishing(connectedOutgoingSessionId, isOnAir)
                    isTargetedPublishPending = false
                }
            } else {
                sendPublisherCommand(ConnectionCommand.Publisher.Refresh)
                setPublishing(connectedOutgoingSessionId, isOnAir)
            }
        }

        // Applies to every subscriber whose session matches, whether it plays the source or a
        // secondary role.
        fun setSessionAudio(sessionId: String, enabled: Boolean) {
            subscribers.values
                .filter { it.getSessionId() == sessionId }
                .forEach { it.setSubscribeToAudio(enabled) }
        }

        // Decides which subscribers relay-on unmutes. With main session "M" and incoming "A",
        // subscribers in "M" and "A" stay out and one in "B" is included. When the incoming
        // session is "M" itself, everything outside "M" is included.
        fun isRelayAudioSource(isMainIncoming: Boolean, sessionId: String?): Boolean =
            if (isMainIncoming) {
                sessionId != mainSessionId
            } else {
                sessionId != connectedIncomingSessionId && sessionId != mainSessionId
            }

        // Each relayed subscriber is unmuted and added to level tracking as Secondary.
        fun enableRelayAudio() {
            val isMainIncoming = connectedIncomingSessionId == mainSessionId
            subscribers.values
                .filter { isRelayAudioSource(isMainIncoming, it.getSessionId()) }
                .forEach { subscriber ->
                    subscriber.setSubscribeToAudio(true)
                    sendAudioLevelCommand(ConnectionCommand.AudioLevel.Add(AudioLevelTarget.Secondary, subscriber))
                }
        }

        // Unlike the source test, main-session subscribers are not excluded when the incoming
        // session is not main. With incoming "A", relay-off mutes a subscriber in "M" that
        // relay-on left alone.
        fun isRelayAudioTarget(isMainIncoming: Boolean, sessionId: String?): Boolean =
            if (isMainIncoming) sessionId != mainSessionId else sessionId != connectedIncomingSessionId

        fun disableRelayAudio() {
            val isMainIncoming = connectedIncomingSessionId == mainSessionId
            subscribers.values
                .filter { isRelayAudioTarget(isMainIncoming, it.getSessionId()) }
                .forEach { subscriber ->
                    subscriber.setSubscribeToAudio(false)
                    // Level tracking is dropped by stream id, matching how subscribers are keyed.
                    sendAudioLevelCommand(ConnectionCommand.AudioLevel.Remove(subscriber.getStreamId()))
                }
        }

        // The old incoming session is muted and untracked, and all level tracking is cleared
        // before the new connections are requested. pendingSessionId records the new incoming id
        // until a connected or reconnected event arrives.
        fun handleChangeIncomingSessionTask(task: ChangeIncomingSessionCommand) {
            if (task.targetSessionId == connectedIncomingSessionId) {
                return
            }
            if (connectedIncomingSessionId != null) {
                setSessionAudio(connectedIncomingSessionId!!, false)
                stopListeningSession(connectedIncomingSessionId)
            }
            sendAudioLevelCommand(ConnectionCommand.AudioLevel.Clear)
            // Switching to any session other than main shows loading. Switching back to main
            // unmutes every subscriber in the map, whatever its session, and tracks it as Source.
            if (task.targetSessionId != audioSession.mainSessionId) {
                sendEvent(UiEvent.SessionSwitching)
            } else {
                forEachSubscriber(subscribers) { subscriber ->
                    subscriber.setSubscribeToAudio(true)
                    sendAudioLevelCommand(ConnectionCommand.AudioLevel.Add(AudioLevelTarget.Source, subscriber))
                }
            }
            val incomingSessionId = task.toIncomingSessionId
            val incomingSessionToken = task.toIncomingSessionToken
            val outgoingSessionId = task.toOutgoingSessionId
            val outgoingSessionToken = task.toOutgoingSessionToken
            sendSessionCommand(
                ConnectionCommand.Session.ChangeIncoming(
                    audioSession.createConnection(incomingSessionId, incomingSessionToken),
                    audioSession.createConnection(outgoingSessionId, outgoingSessionToken)
                )
            )
            // In this state payload the outgoing id fills the position where sendLanguages puts
            // the incoming id, and the incoming id the other. The fields are read directly, so the
            // getters' reset does not apply.
            client.sendMain(
                payloadFactory.getInterpreterStatePayload(
                    room.getUserRole(),
                    firstLanguage?.getLangCode(),
                    secondLanguage?.getLangCode(),
                    outgoingSessionId,
                    incomingSessionId
                )
            )
            pendingSessionId = incomingSessionId
        }

        fun handleClearStateTask(task: ClearStateCommand) {
            client.sendMain(payloadFactory.getInterpreterClearStatePayload(room.getUserRole(), task.languageSessionId))
        }

        // Only the old outgoing session is untracked. connectedOutgoingSessionId stays unchanged
        // here, so the update payload carries the old id next to the new target. A later publisher
        // or connected event updates it. Publishing status is sent for the target with the current
        // on-air flag.
        fun handleChangeOutgoingSessionTask(task: ChangeOutgoingSessionCommand) {
            if (task.targetSessionId == connectedOutgoingSessionId) {
                return
            }
            connectedOutgoingSessionId?.let { stopListeningSession(it) }
            sendEvent(UiEvent.SessionSwitching)
            sendSessionCommand(
                ConnectionCommand.Session.ChangeOutgoing(
                    audioSession.createConnection(task.toIncomingSessionId, task.toIncomingSessionToken),
                    audioSession.createConnection(task.toOutgoingSessionId, task.toOutgoingSessionToken)
                )
            )
            client.sendMain(
                payloadFactory.getInterpreterUpdateStatePayload(
                    room.getUserRole(),
                    firstLanguage?.getLangCode(),
                    secondLanguage?.getLangCode(),
                    connectedOutgoingSessionId,
                    task.targetSessionId
                )
            )
            setPublishing(task.targetSessionId, isOnAir)
        }

        // The UI shows connecting and the request covers the main, incoming and outgoing
        // connections. The ids take effect only when a connected event arrives.
        fun handleConnectTask(task: ConnectSessionsCommand) {
            sendEvent(UiEvent.Connecting)
            sendSessionCommand(
                ConnectionCommand.Session.Connect(
                    audioSession.mainConnection,
                    audioSession.createConnection(task.incomingSessionId, task.incomingSessionToken),
                    audioSession.createConnection(task.outgoingSessionId, task.outgoingSessionToken)
                )
            )
            pendingSessionId = task.targetSessionId
        }

        // Only video is dropped; subscriber audio and the map stay as they are.
        fun handleStopVideoTask() {
            subscribers.values.forEach { it.setSubscribeToVideo(false) }
            sendEvent(UiEvent.VideoStopped())
        }

        // Nothing is reconnected here. That waits for ConnectionAvailableCommand, which leads to
        // handleRestoredConnectionTask.
        fun handleConnectionLostTask() {
            sendEvent(UiEvent.Connecting)
            setConnected(false)
        }

        fun handleSetOnAirTask(task: SetOnAirCommand) {
            sendPublisherCommand(ConnectionCommand.Publisher.SetOnAir(task.onAir))
            setPublishing(connectedOutgoingSessionId, task.onAir)
        }

        // Both ids must be set, otherwise check throws IllegalStateException in this coroutine.
        // Connections are cleared before being looked up again. If a lookup finds nothing,
        // sendSessionCommand returns without executing the reconnect, but the transfer still
        // reconnects.
        fun handleReconnectTask() {
            check(connectedIncomingSessionId != null) { "connectedIncomingSessionId is NULL. This should not happens" }
            check(connectedOutgoingSessionId != null) { "connectedOutgoingSessionId is NULL. This should not happens" }
            sendEvent(UiEvent.Reconnecting)
            audioSession.clearConnections()
            sendSessionCommand(
                ConnectionCommand.Session.Reconnect(
                    audioSession.mainConnection,
                    audioSession.findConnection(connectedIncomingSessionId!!),
                    audioSession.findConnection(connectedOutgoingSessionId!!)
                )
            )
            transfer.reconnect()
        }

        // Runs only when both sessions were connected. A child coroutine waits 3 s, shows online,
        // waits another 0.5 s, marks the manager connected and requests the reconnect, so the loop
        // keeps serving other events meanwhile. The ids are checked now and again by
        // handleReconnectTask 3.5 s later.
        fun handleRestoredConnectionTask() {
            if (connectedIncomingSessionId != null && connectedOutgoingSessionId != null) {
                launch {
                    delay(3000L)
                    sendEvent(UiEvent.Online)
                    delay(500L)
                    setConnected(true)
                    dispatch(ReconnectCommand)
                }
            }
        }

        // This is the full connection: both ids are stored, the publisher is attached with the
        // current on-air flag, and the incoming session is tracked. In WebSocket mode with an
        // active client, languages are sent at once if the socket is connected, otherwise from
        // onConnected. The callbacks read the loop's ids when they fire.
        fun handleConnectedTask(event: SessionEvent.Connected) {
            setConnected(true)
            connectedIncomingSessionId = event.incomingSessionId
            connectedOutgoingSessionId = event.outgoingSessionId
            pendingSessionId = null
            sendPublisherCommand(ConnectionCommand.Publisher.Init(event.publisher))
            listenSession(event.incomingSessionId)
            if (usesWebSockets(sessionDataStorage.signalingMode) && client.isActive()) {
                if (client.isConnected()) {
                    client.setCallback(object : SocketListener() {
                        override fun onDisconnected() {
                            if (!isLeaving) {
                                sendEvent(UiEvent.SocketClosed)
                            }
                        }
                    })
                    sendLanguages(connectedIncomingSessionId!!, connectedOutgoingSessionId!!)
                } else {
                    client.setCallback(object : SocketListener() {
                        override fun onConnected() {
                            sendLanguages(connectedIncomingSessionId!!, connectedOutgoingSessionId!!)
                        }

                        override fun onDisconnected() {
                            if (!isLeaving) {
                                sendEvent(UiEvent.SocketClosed)
                            }
                        }
                    })
                }
            }
        }

        // Listening without a publisher: the outgoing id becomes null, so toggles and on-air
        // changes send no publishing payloads, since setPublishing drops a null id.
        fun handleIncomingConnectedTask(event: SessionEvent.IncomingConnected) {
            setConnected(true)
            connectedIncomingSessionId = event.incomingSessionId
            connectedOutgoingSessionId = null
            sendEvent(UiEvent.ListenOnly)
            listenSession(event.incomingSessionId)
        }

        fun handleErrorTask(error: SessionError) {
            setConnected(false)
            sendEvent(UiEvent.Error.from(error))
        }

        // Whatever the variant, the pending id is cleared and the resulting incoming session is
        // tracked again. IncomingOnly keeps the previous outgoing id, while NoPublisher clears it
        // and stops the publisher.
        fun handleReconnectedTask(event: SessionEvent.Reconnected) {
            pendingSessionId = null
            when (event) {
                is SessionEvent.Reconnected.IncomingOnly -> {
                    connectedIncomingSessionId = event.incomingSessionId
                    sendEvent(UiEvent.Restored())
                }

                is SessionEvent.Reconnected.NoPublisher -> {
                    connectedIncomingSessionId = event.incomingSessionId
                    connectedOutgoingSessionId = null
                    sendPublisherCommand(ConnectionCommand.Publisher.Stop)
                    sendEvent(UiEvent.Restored())
                }

                is SessionEvent.Reconnected.WithPublisher -> {
                    connectedIncomingSessionId = event.incomingSessionId
                    connectedOutgoingSessionId = event.outgoingSessionId
                    sendPublisherCommand(ConnectionCommand.Publisher.Update(event.publisher))
                    sendEvent(UiEvent.Restored())
                }
            }
            listenSession(connectedIncomingSessionId)
        }

        // The outgoing session is untracked before the relay subscribers are muted. relay(false)
        // sends the event that reaches this handler.
        fun handleRelayOffTask() {
            isRelayOn = false
            sendRelayState(RelayState.Off)
            stopListeningSession(connectedOutgoingSessionId)
            disableRelayAudio()
        }

        // Mirrors relay-off: the flag is set first, so subscribers created while the relay is on
        // are unmuted by handleSubscriberCreatedTask.
        fun handleRelayOnTask() {
            isRelayOn = true
            sendRelayState(RelayState.On)
            listenSession(connectedOutgoingSessionId)
            enableRelayAudio()
        }

        // A null incoming id keeps the current one, while the outgoing id is always replaced, even
        // by null.
        fun handlePublisherUpdateTask(event: SessionEvent.PublisherUpdated) {
            if (event.incomingSessionId != null) {
                connectedIncomingSessionId = event.incomingSessionId
            }
            connectedOutgoingSessionId = event.outgoingSessionId
            sendPublisherCommand(ConnectionCommand.Publisher.Update(event.publisher))
        }

        fun handleListenOnlyTask() {
            sendEvent(UiEvent.ListenOnly)
        }

        fun handleRestoredTask() {
            sendEvent(UiEvent.Restored())
        }

        fun handleIncomingOnlyTask() {
            sendEvent(UiEvent.IncomingOnly)
            sendEvent(UiEvent.Online)
        }

        // The publisher is created for audio only (forAudio true, forVideo false). It is not
        // attached the way the Connected event attaches it.
        fun handlePublisherConnectedTask(event: SessionEvent.PublisherConnected) {
            setConnected(true)
            connectedIncomingSessionId = event.incomingSessionId
            connectedOutgoingSessionId = event.outgoingSessionId
            pendingSessionId = null
            sendPublisherCommand(
                ConnectionCommand.Publisher.Create(appContext, sessionName, event.publisher, true, false)
            )
        }

        fun handleIncomingReadyTask(event: SessionEvent.IncomingReady) {
            setConnected(true)
            connectedIncomingSessionId = event.incomingSessionId
            connectedOutgoingSessionId = null
            sendEvent(UiEvent.IncomingOnly)
        }

        fun handleStreamChangedTask(event: SessionEvent.Stream.Changed) {
            sendStreamCommand(ConnectionCommand.Stream.Changed(event.stream))
        }

        // A stream unknown to the map still reaches the transfer and the stream command, so
        // cleanup happens for both cases. Only known subscribers get muted, untracked and removed
        // from the screen.
        fun handleStreamDroppedTask(event: SessionEvent.Stream.Dropped) {
            val streamId = event.stream.getStreamId()
            val subscriber = subscribers.remove(streamId)
            if (subscriber != null) {
                subscriber.setSubscribeToAudio(false)
                sendAudioLevelCommand(ConnectionCommand.AudioLevel.Remove(streamId))
                sendEvent(UiEvent.VideoRemoved(subscriber.getView()))
            }
            transfer.removeStream(streamId)
            sendStreamCommand(ConnectionCommand.Stream.Removed(streamId))
        }

        // The subscriber is stored first, so transfer and relay callbacks can find it. One in the
        // connected incoming or outgoing session is unmuted, and tracked as Source or Secondary,
        // with video shown only for sources. With relay on, any other subscriber is unmuted as
        // Secondary. Otherwise the same membership test fails, so audio stays off and only video
        // is shown.
        fun handleSubscriberCreatedTask(event: SessionEvent.SubscriberCreated) {
            val subscriber = event.subscriber
            subscribers[subscriber.getStreamId()] = subscriber
            subscriber.setFullscreen(isVideoFullscreen)
            if (listOf(connectedIncomingSessionId, connectedOutgoingSessionId).contains(subscriber.getSessionId())) {
                if (subscriber.isSource()) {
                    // getView stores the view's description in streamViews before sendEvent looks
                    // it up, so the StreamCreated emission finds it.
                    sendEvent(UiEvent.VideoAdded(subscriber.getView()))
                    sendVideoCommand(ConnectionCommand.Video.Add(subscriber))
                }
                subscriber.setSubscribeToAudio(true)
                val target = if (subscriber.isSource()) AudioLevelTarget.Source else AudioLevelTarget.Secondary
                sendAudioLevelCommand(ConnectionCommand.AudioLevel.Add(target, subscriber))
            } else if (isRelayOn) {
                subscriber.setSubscribeToAudio(true)
                sendAudioLevelCommand(ConnectionCommand.AudioLevel.Add(AudioLevelTarget.Secondary, subscriber))
            } else {
                subscriber.setSubscribeToAudio(
                    listOf(connectedIncomingSessionId, connectedOutgoingSessionId).contains(subscriber.getSessionId())
                )
                if (subscriber.hasVideo()) {
                    sendEvent(UiEvent.VideoAdded(subscriber.getView()))
                    sendVideoCommand(ConnectionCommand.Video.Add(subscriber))
                }
            }
            transfer.addSubscriber(subscriber)
        }

        fun handleFinishedTask() {
            sendEvent(UiEvent.Finished)
        }

        fun handleStreamUpdatedTask(event: SessionEvent.StreamUpdated) {
            updateSubscriberStream(subscribers, event.streamId)
        }

        // Stored before applying so that later subscribers pick up the same setting.
        fun handleSetVideoFullscreenTask(task: SessionCommand.SetVideoFullscreen) {
            isVideoFullscreen = task.isFullscreen
            forEachSubscriber(subscribers) { it.setFullscreen(task.isFullscreen) }
        }

        // isLeaving is set first, so the socket's disconnect callback stays quiet. Video, level
        // tracking, publisher and session are torn down, then goodbye is sent on both socket
        // channels before disconnecting. The transfer is released last.
        fun handleLeaveTask() {
            isLeaving = true
            setConnected(false)
            sendVideoCommand(ConnectionCommand.Video.Clear)
            sendAudioLevelCommand(ConnectionCommand.AudioLevel.Clear)
            sendPublisherCommand(ConnectionCommand.Publisher.Stop)
            sendSessionCommand(ConnectionCommand.Session.Disconnect)
            if (client != null && client.isActive()) {
                client.sendCommand(payloadFactory.getGoodbyePayload())
                client.sendMain(payloadFactory.getGoodbyePayload())
                client.disconnect()
            }
            transfer.release()
        }

        // This receives every state command not matched above. Only a SignalingCommand in
        // WebSocket mode has an effect, storing its id.
        fun handleSignalingTask(command: SessionCommand) {
            if (usesWebSockets(sessionDataStorage.signalingMode) && command is SignalingCommand) {
                setSignalingId(command.id)
            }
        }

        // Unknown stream ids are ignored.
        fun handleStreamVideoTask(task: SessionCommand.SetStreamVideo) {
            subscribers[task.streamId]?.setSubscribeToVideo(task.enabled)
        }

        fun handleTransferEnabledTask(task: SessionCommand.SetTransferEnabled) {
            transfer.setEnabled(task.enabled)
        }

        fun handlePausedTask() {
            sendEvent(UiEvent.Paused)
        }

        fun handleResumedTask() {
            sendEvent(UiEvent.Resumed)
        }

        // The loop never exits. Each select takes whichever channel is ready first and runs one
        // handler before selecting again.
        while (true) {
            select<Unit> {
                // The command types that the public methods dispatch are the ones matched here.
                getStateEvents().onReceive { command ->
                    when (command) {
                        is ChangeIncomingSessionCommand -> handleChangeIncomingSessionTask(command)
                        is ChangeOutgoingSessionCommand -> handleChangeOutgoingSessionTask(command)
                        is ClearStateCommand -> handleClearStateTask(command)
                        is ConnectSessionsCommand -> handleConnectTask(command)
                        is SetOnAirCommand -> handleSetOnAirTask(command)
                        ToggleOnAirCommand -> handleOnAirToggleTask()
                        LanguageSwitchCommand -> handleLanguageSwitchTask()
                        ConnectionAvailableCommand -> handleRestoredConnectionTask()
                        ConnectionLostCommand -> handleConnectionLostTask()
                        ReconnectCommand -> handleReconnectTask()
                        is SessionCommand.Leave -> handleLeaveTask()
                        is SessionCommand.SetTransferEnabled -> handleTransferEnabledTask(command)
                        is SessionCommand.SetVideoFullscreen -> handleSetVideoFullscreenTask(command)
                        is SessionCommand.SetStreamVideo -> handleStreamVideoTask(command)
                        else -> handleSignalingTask(command)
                    }
                }
                // SubscribedToStream is wrapped as a SubscriberCreated event so that both take the
                // same path. Unmatched events are dropped.
                getRoomEvents().onReceive { event ->
                    when (event) {
                        is SessionEvent.Connected -> handleConnectedTask(event)
                        is SessionEvent.IncomingConnected -> handleIncomingConnectedTask(event)
                        is SessionEvent.Reconnected -> handleReconnectedTask(event)
                        is SessionEvent.PublisherUpdated -> handlePublisherUpdateTask(event)
                        is SessionEvent.PublisherConnected -> handlePublisherConnectedTask(event)
                        is SessionEvent.IncomingReady -> handleIncomingReadyTask(event)
                        is SessionEvent.Stream.Changed -> handleStreamChangedTask(event)
                        is SessionEvent.Stream.Dropped -> handleStreamDroppedTask(event)
                        is SessionEvent.SubscriberCreated -> handleSubscriberCreatedTask(event)
                        is SessionEvent2.SubscribedToStream -> handleSubscriberCreatedTask(SessionEvent.SubscriberCreated(event.subscriber))
                        is SessionEvent.StreamUpdated -> handleStreamUpdatedTask(event)
                        is SessionError -> handleErrorTask(event)
                        // The publisher is in the outgoing session: the interpreter can go on air.
                        is SessionEvent2.PublisherAttached -> EventSession.Connected(firstLanguage).emit()
                        // The publisher's audio went on (on air) or off.
                        is SessionEvent2.Unpublished -> EventSession.MicStateChanged(true).emit()
                        is SessionEvent2.Disconnected -> EventSession.MicStateChanged(false).emit()
                        SessionEvent.RelayOff -> handleRelayOffTask()
                        SessionEvent.RelayOn -> handleRelayOnTask()
                        SessionEvent.VideoOff -> handleStopVideoTask()
                        SessionEvent.ListenOnly -> handleListenOnlyTask()
                        SessionEvent.Restored -> handleRestoredTask()
                        SessionEvent.IncomingOnly -> handleIncomingOnlyTask()
                        SessionEvent.Finished -> handleFinishedTask()
                        SessionEvent.Paused -> handlePausedTask()
                        SessionEvent.Resumed -> handleResumedTask()
                        else -> Unit
                    }
                }
                // Media events carry levels of what the interpreter hears and go to the level
                // overload of sendEvent. State-channel levels are the microphone's.
                getMediaEvents().onReceive { sendEvent(it) }
                getStateChannel().onReceive { sendOutgoingLevel(it) }
                getIncomingChannel().onReceive { emit(it) }
            }
        }
    }

    /**
     * Sending from a new coroutine lets callers such as onStreamId return at once. The returned
     * Job completes when the queue accepts the command.
     */
    fun execute(command: StartCommand): Job = launch {
        commands.send(command)
    }

    fun confirmLanguageSwitch() {
        dispatch(LanguageSwitchCommand)
    }

    /**
     * Also called from handleSignalingTask. null is accepted.
     */
    fun setSignalingId(id: String?) {
        signalingId = id
    }

    /**
     * The command is handled in the loop by handleStreamVideoTask, which switches video for that
     * stream id only.
     */
    fun requestSessionChange(streamId: String, enabled: Boolean) {
        dispatch(SessionCommand.SetStreamVideo(streamId, enabled))
    }

    fun refreshTransfer() {
        transfer.refresh()
    }

    fun stopTransfer() {
        transfer.stop()
    }

    fun changeIncomingLanguage(languageInfo: LanguageInfo) {
        firstLanguage = languageInfo
    }

    /**
     * Leads to handleLeaveTask in the loop; the manager takes no other teardown step here.
     */
    fun emitStop() {
        dispatch(SessionCommand.Leave.INSTANCE)
    }

    /**
     * Each signal is emitted from its own coroutine, so a slow collector suspends only that
     * coroutine, not the loop.
     */
    fun emit(newValue: IncomingSignal): Job = launch {
        getIncomingFlow()
            .emit(newValue)
    }

    // The channels and flows of the base manager and the handlers' commands, under the names used
    // above.

    fun send(command: ListeningCommand) = command.execute()

    /**
     * Only source subscribers are visited, unlike forEachSubscriber, which visits every entry.
     */
    fun forEachStream(subscribers: Map<String, SeltarixStreamSubscriber>, action: (SeltarixStreamSubscriber) -> Unit) =
        subscribers.forEachSourceSubscriber(action)

    fun handleIncomingSignal(signal: IncomingSignal) = emit(signal)

    // What follows the incoming session: the transfer controller.
    fun stateHolder() = transfer

    /**
     * The relay state travels as a room event, so the loop handles it in order with other session
     * events.
     */
    fun relay(enabled: Boolean) = launch {
        getRoomEvents().send(if (enabled) SessionEvent.RelayOn else SessionEvent.RelayOff)
    }

    /**
     * Every dispatch is handled by the command's own execute.
     */
    private fun dispatch(command: SessionCommand) = command.execute()

    private fun observeConnectState(onChange: (ConnectivityStatus) -> Unit) = handleConnectStateChanged(onChange)

    /**
     * The when yields an EventSession, or null for video events whose view is not in streamViews;
     * only a non-null result is emitted. Online and Restored read the firstLanguage field, not the
     * resetting getter.
     */
    private fun sendEvent(event: UiEvent) {
        when (event) {
            UiEvent.Connecting -> EventSession.Connecting
            UiEvent.SessionSwitching -> EventSession.Loading
            UiEvent.Reconnecting -> EventSession.Reconnecting
            UiEvent.Online -> EventSession.Connected(firstLanguage)
            // The sessions are back (after a reconnect or a switch): the screen shows them connected again.
            is UiEvent.Restored -> EventSession.Connected(firstLanguage)
            UiEvent.ListenOnly, UiEvent.IncomingOnly -> EventSession.Joined
            UiEvent.SocketClosed -> EventSession.MqttConnectionError
            UiEvent.Finished -> EventSession.SessionEnded
            UiEvent.Paused -> EventSession.Paused
            UiEvent.Resumed -> EventSession.Ready
            is UiEvent.VideoStopped -> EventSession.Hidden
            is UiEvent.VideoAdded -> streamViews[event.view]?.let { EventSession.StreamCreated(it) }
            is UiEvent.VideoRemoved -> streamViews.remove(event.view)?.let { EventSession.StreamDestroyed(it) }
            is UiEvent.Error -> EventSession.ConnectionError(event.message)
        }?.emit()
    }

    // The level of what the interpreter hears.
    private fun sendEvent(level: AudioLevel) {
        // Source, Secondary and Both all set the same volume value, so the last level received
        // wins. Active and Inactive change nothing.
        when (level) {
            is AudioLevel.Source -> volume.value = level.level
            is AudioLevel.Secondary -> volume.value = level.level
            is AudioLevel.Both -> volume.value = level.level
            is AudioLevel.Active, is AudioLevel.Inactive -> Unit
        }
    }

    // The level of the interpreter's own microphone.
    private fun sendOutgoingLevel(level: AudioLevel) {
        // Only Source levels count as the microphone level; other kinds are ignored.
        if (level is AudioLevel.Source) audioLevel.value = level.level
    }

    /**
     * Init and Refresh read isOnAir when the command runs, so a toggle followed by Refresh
     * publishes the new state. Stop detaches the publisher.
     */
    private fun sendPublisherCommand(command: ConnectionCommand.Publisher) {
        when (command) {
            is ConnectionCommand.Publisher.Init -> SessionConnectionCommand.Attach(command.session, isOnAir, false)
            is ConnectionCommand.Publisher.Create ->
                SessionConnectionCommand.Reconnect(command.context, command.name, command.session, command.forAudio, command.forVideo)
            is ConnectionCommand.Publisher.Update -> SessionConnectionCommand.ReAttach(command.session)
            is ConnectionCommand.Publisher.SetOnAir -> SessionConnectionCommand.PublishAudio(command.onAir)
            ConnectionCommand.Publisher.Refresh -> SessionConnectionCommand.PublishAudio(isOnAir)
            ConnectionCommand.Publisher.Stop -> SessionConnectionCommand.DetachSession.INSTANCE
        }.execute()
    }

    /**
     * For Reconnect, a missing incoming or outgoing connection returns before any command runs.
     * Disconnect ends the call with the DisconnectSpeaker command.
     */
    private fun sendSessionCommand(command: ConnectionCommand.Session) {
        when (command) {
            is ConnectionCommand.Session.Connect ->
                SessionChangeCommand.ConnectInterpreter(command.source, command.incoming, command.outgoing)
            is ConnectionCommand.Session.ChangeIncoming ->
                SessionChangeCommand.ChangeInterpreterIncomingSession(command.incoming, command.outgoing)
            is ConnectionCommand.Session.ChangeOutgoing ->
                SessionChangeCommand.ChangeInterpreterOutgoingSession(command.incoming, command.outgoing)
            is ConnectionCommand.Session.Reconnect ->
                SessionChangeCommand.ReconnectInterpreter(command.source, command.incoming ?: return, command.outgoing ?: return)
            ConnectionCommand.Session.Disconnect -> SessionChangeCommand.DisconnectSpeaker.INSTANCE
        }.execute()
    }

    /**
     * Add tracks a subscriber's level under the given target, Remove works by stream id, and Clear
     * stops all tracking.
     */
    private fun sendAudioLevelCommand(command: ConnectionCommand.AudioLevel) {
        when (command) {
            is ConnectionCommand.AudioLevel.Add -> ListeningCommand.StartListening(command.target, command.subscriber)
            is ConnectionCommand.AudioLevel.Remove -> ListeningCommand.StopListening(command.streamId)
            ConnectionCommand.AudioLevel.Clear -> ListeningCommand.StopAllListening.INSTANCE
        }.execute()
    }

    /**
     * Clear runs RefreshVideoEvents; the subscribers keep their video subscription.
     */
    private fun sendVideoCommand(command: ConnectionCommand.Video) {
        when (command) {
            is ConnectionCommand.Video.Add -> VideoEventsCommand.StartListenVideoEvents(command.subscriber)
            ConnectionCommand.Video.Clear -> VideoEventsCommand.RefreshVideoEvents.INSTANCE
        }.execute()
    }

    /**
     * A removed stream cancels any stream operation still in progress for its id.
     */
    private fun sendStreamCommand(command: ConnectionCommand.Stream) {
        when (command) {
            is ConnectionCommand.Stream.Changed -> StreamCommand.ToStream(command.stream)
            is ConnectionCommand.Stream.Removed -> StreamCommand.CancelIfProgress(command.streamId)
        }.execute()
    }

    private fun sendRelayState(state: RelayState) {
        relayState.value = state
    }

    // The sessions listened to count in the event's usage statistics.
    private fun listenSession(sessionId: String?) {
        // A null id, such as a missing outgoing session, tracks nothing.
        sessionId?.let { tracker.track(trackerIds.add(it)) }
    }

    /**
     * Like listenSession, a null id is ignored, so handlers can pass a possibly absent session id
     * directly.
     */
    private fun stopListeningSession(sessionId: String?) {
        sessionId?.let { tracker.unTrack(trackerIds.add(it)) }
    }

    private fun forEachSubscriber(
        subscribers: Map<String, SeltarixStreamSubscriber>,
        action: (SeltarixStreamSubscriber) -> Unit,
    ) = subscribers.values.forEach(action)

    private fun updateSubscriberStream(subscribers: Map<String, SeltarixStreamSubscriber>, streamId: String) =
        subscribers.emitSubscriberDescription(streamId)

    private fun SeltarixStreamSubscriber.getSessionId() = sessionId

    private fun SeltarixStreamSubscriber.getStreamId() = streamId

    private fun SeltarixStreamSubscriber.isSource() = isSource

    // Full screen shows the whole frame.
    private fun SeltarixStreamSubscriber.setFullscreen(fullscreen: Boolean) = updateVideoScale(fullscreen)

    /**
     * Besides returning the surface, this records its description in streamViews. Calling it is
     * what makes a later VideoAdded or VideoRemoved event find the stream.
     */
    private fun SeltarixStreamSubscriber.getView(): View {
        val description = streamDescription()
        streamViews[description.streamSurface] = description
        return description.streamSurface
    }

    private fun ModelRoom.getUserRole() = userRole
}

/**
 * These private extensions give the loop and setupHandlers read access to the base manager's
 * channels and tracker under getter names.
 */
private fun InterpreterConnectionManager.getStateEvents() = stateEvents

private fun InterpreterConnectionManager.getRoomEvents() = roomEvents

private fun InterpreterConnectionManager.getMediaEvents() = mediaEvents

private fun InterpreterConnectionManager.getStateChannel() = stateChannel

private fun InterpreterConnectionManager.getIncomingChannel() = incomingChannel

private fun InterpreterConnectionManager.getIncomingFlow() = incomingFlow

private fun InterpreterConnectionManager.getTracker() = tracker

/**
 * Sets the controller's incoming session id, which may be null.
 */
internal fun TransferController.update(incomingSessionId: String?) = setIncomingSessionId(incomingSessionId)
