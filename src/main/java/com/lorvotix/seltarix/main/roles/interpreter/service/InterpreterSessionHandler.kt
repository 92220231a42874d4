/*
 * Runs the interpreter's session commands from a channel in one coroutine on the main dispatcher,
 * so commands are handled strictly in arrival order. Local state shared by the commands holds the
 * floor session, the outgoing session and the connected sessions by id. use reconciles the
 * connected map with the three sessions a command asks for. Each command ends with a SessionEvent
 * sent to notifyChannel. Any failure other than cancellation is logged and sent as SessionError,
 * and the loop goes on. The functions below connect a single session with listeners built by
 * SessionListeners.from.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import app.SessionError
import app.ui.ids.Session
import app.ui.ids.SessionCommand.SessionChangeCommand
import app.ui.ids.SessionEvent2
import app.ui.ids.SessionListeners
import com.lorvotix.seltarix.main.session.from
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.rtc.integration.models.IncomingStreamData
import common.Logger
import common.SessionEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Connects the interpreter's sessions one command at a time, on the main thread as the SDK
 * requires: the floor (for the event's signals), the incoming session it listens to and the
 * outgoing session it publishes into. A session shared by two roles is connected once; an outgoing
 * session with an empty id (a language with no session yet) leaves the interpreter listening only.
 */
internal fun CoroutineScope.handleInterpreterConnectionTasks(
    taskChannel: ReceiveChannel<SessionChangeCommand>,
    notifyChannel: SendChannel<SessionEvent2>,
) = launch(Dispatchers.Main + CoroutineName("Interpreter connection tasks")) {
    // Kept so later incoming and outgoing changes reuse the floor session of the last
    // ConnectInterpreter or ReconnectInterpreter.
    var source: Session? = null
    // Remembered so ChangeInterpreterIncomingSession can tell whether the outgoing session
    // changed.
    var outgoing: Session? = null
    // One Session per session id; an id asked for by two roles maps to one entry and is connected
    // once.
    val connected = mutableMapOf<String, Session>()

    val listeners = SessionListeners(
        onStreamData = { data ->
            launch {
                notifyChannel.send(
                    when (data) {
                        is IncomingStreamData.Received -> SessionEvent.Stream.Changed(data.stream)
                        is IncomingStreamData.Dropped -> SessionEvent.Stream.Dropped(data.stream)
                    }
                )
            }
        },
        onConnectionData = null,
    )

    // Connects the sessions not yet connected and drops those no longer used.
    suspend fun use(sourceSession: Session, incomingSession: Session, outgoingSession: Session) {
        source = sourceSession
        outgoing = outgoingSession
        // Example: source "F", incoming "F" and outgoing "" reduce to [F]. Empty ids are dropped
        // and duplicates kept once.
        val sessions = listOf(sourceSession, incomingSession, outgoingSession)
            .filter { it.getSessionId().isNotEmpty() }
            .distinctBy { it.getSessionId() }
        // Unused sessions are disconnected before new ones connect. Example: connected {F, A} and
        // a request for F, B, "" disconnects A, connects B and leaves F as it is.
        connected.keys.filter { id -> sessions.none { it.getSessionId() == id } }
            .forEach { connected.remove(it)?.disconnect() }
        // An id already connected keeps its old Session object even when the command passes a new
        // one.
        sessions.filter { it.getSessionId() !in connected }.forEach {
            connected[it.getSessionId()] = it
            it.connect(listeners, false)
        }
    }

    suspend fun disconnectAll() {
        connected.values.forEach { it.disconnect() }
        connected.clear()
    }

    for (command in taskChannel) {
        Logger.debug("interpreter connection task: $command")
        try {
            when (command) {
                is SessionChangeCommand.ConnectInterpreter -> {
                    val out = command.outgoingSession
                    use(command.sourceSession, command.incomingSession, out)
                    val incomingId = command.incomingSession.getSessionId()
                    // An empty outgoing id means the interpreter only listens, so
                    // IncomingConnected carries the incoming id alone.
                    notifyChannel.send(
                        if (out.getSessionId().isEmpty()) SessionEvent.IncomingConnected(incomingId)
                        else SessionEvent.Connected(incomingId, out.getSessionId(), out)
                    )
                }
                is SessionChangeCommand.ChangeInterpreterIncomingSession -> {
                    val out = command.outgoingSession
                    // Must be computed before use, which overwrites outgoing.
                    val outgoingChanged = out.getSessionId() != outgoing?.getSessionId()
                    // Before any connect, source is null and the incoming session stands in for
                    // the floor.
                    use(source ?: command.incomingSession, command.incomingSession, out)
                    val incomingId = command.incomingSession.getSessionId()
                    notifyChannel.send(
                        when {
                            out.getSessionId().isEmpty() -> SessionEvent.IncomingReady(incomingId)
                            outgoingChanged -> SessionEvent.PublisherUpdated(incomingId, out.getSessionId(), out)
                            else -> SessionEvent.Reconnected.IncomingOnly(incomingId)
                        }
                    )
                }
                is SessionChangeCommand.ChangeInterpreterOutgoingSession -> {
                    val out = command.outgoingSession
                    use(source ?: command.incomingSession, command.incomingSession, out)
                    val incomingId = command.incomingSession.getSessionId()
                    notifyChannel.send(
                        if (out.getSessionId().isEmpty()) SessionEvent.Reconnected.NoPublisher(incomingId)
                        else SessionEvent.PublisherUpdated(incomingId, out.getSessionId(), out)
                    )
                }
                is SessionChangeCommand.ReconnectInterpreter -> {
                    disconnectAll()
                    // Pauses one second between dropping every session and connecting again. The
                    // map is empty after disconnectAll, so use connects all requested sessions
                    // anew.
                    delay(1000)
                    val out = command.outgoingSession
                    use(command.sourceSession, command.incomingSession, out)
                    val incomingId = command.incomingSession.getSessionId()
                    notifyChannel.send(
                        if (out.getSessionId().isEmpty()) SessionEvent.Reconnected.NoPublisher(incomingId)
                        else SessionEvent.Reconnected.WithPublisher(incomingId, out.getSessionId(), out)
                    )
                }
                is SessionChangeCommand.DisconnectSpeaker -> {
                    // Only the sessions are dropped; source and outgoing keep their values for a
                    // later command.
                    disconnectAll()
                    notifyChannel.send(SessionEvent.Finished)
                }
                // The app went to the background: the sessions pause, the streams keep playing.
                is SessionChangeCommand.DisconnectAudience -> {
                    connected.values.forEach { it.pauseSession() }
                    notifyChannel.send(SessionEvent.Paused)
                }
                is SessionChangeCommand.DisconnectAll -> {
                    // The paused sessions are resumed in place, without reconnecting.
                    connected.values.forEach { it.resumeSession() }
                    notifyChannel.send(SessionEvent.Resumed)
                }
                else -> Logger.warn("unhandled task: $command")
            }
        } catch (e: CancellationException) {
            // Rethrown so cancelling the scope ends the loop instead of being reported as
            // SessionError.
            throw e
        } catch (e: Throwable) {
            Logger.error(e, "Interpreter connection error")
            // The loop continues with the next command; sessions connected before the failure stay
            // in the map.
            notifyChannel.send(SessionError(e))
        }
    }
}

/**
 * Connects one session of the interpreter, its streams reported on events; a null session (no
 * language chosen for it) is not connected. Signals reach the messengers through the floor session.
 */
internal suspend fun handleConnectionTasks(
    session: Session?,
    scope: CoroutineScope,
    events: SendChannel<SessionEvent2>,
    signals: SendChannel<IncomingSignal>,
) {
    // A null session is left unconnected and gets no listeners.
    session?.connect(SessionListeners.from(scope, events, signalsChannel = signals), false)
}

/**
 * The connection tasks of one session, under the name the connect steps use.
 */
@Suppress("ClassName")
internal object connectionTasks {
    suspend fun handleSession(
        session: Session?,
        scope: CoroutineScope,
        events: SendChannel<SessionEvent2>,
        signals: SendChannel<IncomingSignal>,
    ) = handleConnectionTasks(session, scope, events, signals)
}
