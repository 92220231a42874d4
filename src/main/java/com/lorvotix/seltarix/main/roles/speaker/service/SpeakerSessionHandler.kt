/*
 * Runs one coroutine on the main dispatcher that takes speaker session commands one at a time and
 * reports each result as an event on a notification channel. Two local variables, primary and
 * secondary, hold the connected sessions, and each command handler reads and rewrites them.
 * Connecting goes through handleConnection and shutting down through doShutdown. Private Session
 * extensions at the end adapt the session calls the loop uses.
 */
package com.lorvotix.seltarix.main.roles.speaker.service

import com.lorvotix.seltarix.core.utils.identity
import com.lorvotix.seltarix.main.session.from as createSessionListeners
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import shared.ConnectionFailed
import shared.IncomingSessionFailed
import common.Logger
import app.ui.ids.Session
import app.ui.ids.SessionCommand.SessionChangeCommand
import app.ui.ids.SessionCommand.SessionChangeCommand.ChangeIncomingSession
import app.ui.ids.SessionCommand.SessionChangeCommand.ConnectSpeaker
import app.ui.ids.SessionCommand.SessionChangeCommand.DisconnectAll
import app.ui.ids.SessionCommand.SessionChangeCommand.DisconnectAudience
import app.ui.ids.SessionCommand.SessionChangeCommand.DisconnectSpeaker
import app.ui.ids.SessionCommand.SessionChangeCommand.ReconnectSpeaker
import app.ui.ids.SessionEvent2 as SessionEvent
import app.ui.ids.SessionEvent2.ConnectedSpeaker
import app.ui.ids.SessionEvent2.Ended
import app.ui.ids.SessionEvent2.IncomingSessionChanged
import app.ui.ids.SessionEvent2.ReconnectedSpeaker
import app.ui.ids.SessionListeners as SessionListenerFactory

/**
 * Handle request to connect to the given [Session] and [notifyChannel] when is received on [taskChannel]
 */
internal fun CoroutineScope.handleConnectionToSessionTasks(
    taskChannel: ReceiveChannel<SessionChangeCommand>,
    notifyChannel: SendChannel<SessionEvent>,
) = launch(
    Dispatchers.Main + CoroutineName("Speaker connection tasks")
) {
    // Set only by handleConnection and cleared by doShutdown or a reconnect; while it is non-null,
    // a later ConnectSpeaker leaves the existing primary in place.
    var primary: Session? = null
    var secondary: Session? = null

    // Both connects run as children of coroutineScope, so the call returns only after each has
    // finished. A failure in one cancels the other and is rethrown to the caller.
    suspend fun handleConnection(
            target: Session,
            alternative: Session,
    ) = coroutineScope {
        if (primary == null) {
            primary = target
            launch { target.connect(this@handleConnectionToSessionTasks, notifyChannel) }
        }
        // When both ids match, the secondary is left untouched. The id comparison decides whether
        // to connect, but the old secondary is disconnected only when it is a different instance.
        if (target.id != alternative.id) {
            if (secondary !== alternative) secondary?.disconnect()
            secondary = alternative
            launch { alternative.connect(this@handleConnectionToSessionTasks, notifyChannel) }
        }
    }

    // Both disconnects run in parallel and are joined. The fields are cleared only if neither
    // throws, so after a failure they still hold the old sessions.
    suspend fun CoroutineScope.doShutdown() {
        coroutineScope {
            joinAll(
                launch { primary?.disconnect() },
                launch { secondary?.disconnect() },
            )
        }
        primary = null
        secondary = null
    }

    // Commands are handled strictly in order, and the loop ends when taskChannel is closed.
    for (commands in taskChannel) {
        Logger.debug("handleConnection: $commands")
        when(commands) {
            is ConnectSpeaker -> {
                try {
                    handleConnection(
                            target = commands.sourceSession,
                            alternative = commands.incomingSession,
                    )
                    notifyChannel.send(ConnectedSpeaker(commands.incomingSession.id))
                } catch (t: Exception) {
                    Logger.error(t, "Connection error")
                    notifyChannel.send(ConnectionFailed(t))
                }
            }
            is ReconnectSpeaker -> {
                // Together with the second delay, a reconnection takes at least two seconds, and
                // later commands wait in the channel meanwhile.
                delay(1000)
                try {
                    doShutdown()
                } catch (t: CancellationException) {
                    throw t
                } catch (t: Throwable) {
                    // a failed shutdown does not stop the reconnection
                }
                delay(1000)
                // doShutdown may have failed and left primary set; clearing it here makes
                // handleConnection connect the source session again.
                primary = null
                // Cancellation is rethrown so the loop can still be cancelled; any other failure
                // becomes a Result and is reported as ConnectionFailed.
                val result = try {
                    handleConnection(
                            target = commands.sourceSession,
                            alternative = commands.incomingSession,
                    )
                    Result.success(Unit)
                } catch (t: CancellationException) {
                    throw t
                } catch (t: Throwable) {
                    Result.failure(t)
                }
                result.onSuccess {
                    notifyChannel.send(ReconnectedSpeaker(commands.incomingSession.id))
                }.onFailure {
                    Logger.error("Connection error: $it")
                    notifyChannel.send(ConnectionFailed(it))
                }
            }
            is ChangeIncomingSession -> {
                val target = commands.session
                // Example: if secondary has id "b" and the command names "b", nothing reconnects
                // and only the change event is sent.
                if (secondary?.id == target.id) {
                    notifyChannel.send(IncomingSessionChanged(target.id))
                } else {
                    secondary?.disconnect()
                    secondary = null
                    // With no primary, or a target equal to the primary, the secondary stays null
                    // and the change is reported without a new connection.
                    if (primary == null || primary?.id == target.id) {
                        notifyChannel.send(IncomingSessionChanged(target.id))
                    } else {
                        // This is assigned before connecting, so if connect throws, secondary
                        // still refers to the target.
                        secondary = target
                        try {
                            target.connect(this@handleConnectionToSessionTasks, notifyChannel)
                            notifyChannel.send(IncomingSessionChanged(target.id))
                        } catch (t: Exception) {
                            Logger.error(t, "Change incoming session error")
                            notifyChannel.send(IncomingSessionFailed(t))
                        }
                    }
                }
            }
            is DisconnectSpeaker -> {
                try {
                    doShutdown()
                } catch (t: CancellationException) {
                    throw t
                } catch (t: Throwable) {
                    Logger.error(t, "Disconnect error")
                }
                notifyChannel.send(Ended.INSTANCE)
            }
            is DisconnectAudience -> {
                // These commands send no event back on notifyChannel.
                primary?.leave()
                secondary?.leave()
            }
            is DisconnectAll -> {
                primary?.stop()
                secondary?.stop()
            }
            else -> {
                Logger.warn("unhandled task: $commands")
            }
        }.identity()
    }
}

/**
 * Listeners are built from the handler's outer scope rather than the task loop coroutine, and
 * notifyChannel is passed to the factory twice.
 */
private suspend fun Session.connect(scope: CoroutineScope, notifyChannel: SendChannel<SessionEvent>) {
    connect(
            SessionListenerFactory.createSessionListeners(scope, notifyChannel, notifyChannel), false
    )
}

/**
 * Reads getSessionId on each access, with no caching.
 */
private val Session.id: String get() = getSessionId()

// The app went to the background: the session pauses, its streams keep playing.
private fun Session.leave() = pauseSession()

// Back in the foreground.
private fun Session.stop() = resumeSession()
