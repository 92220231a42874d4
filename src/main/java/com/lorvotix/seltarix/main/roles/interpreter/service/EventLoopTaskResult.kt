/*
 * Dispatches each task result from the event loop to the matching EventLoopHandlers function,
 * after logging it at debug level. The constructor captures shared mutable state: the incoming and
 * outgoing session id boxes, the resumed flag, the subscriber map and the session id delegate. It
 * hands these same instances to many handlers, so a change one handler makes is what the handler
 * for the next result sees. Result types that are listed without a handler only log a warning, and
 * anything not listed at all throws NoWhenBranchMatchedException.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import common.Logger
import kotlin.Unit
import app.ui.ids.ReadWriteDelegate
import app.SessionClosed
import app.SessionError
import app.SessionOpened
import app.SessionReset
import app.TaskResult
import com.lorvotix.seltarix.core.utils.identity
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref

/**
 * The Ref boxes let handlers reassign the session ids and the resumed flag in place, and the
 * caller sees the new element; both id boxes allow null. sourceSessionId is the only fixed value,
 * and it goes only to the Unpublished and Disconnected handlers.
 */
internal class EventLoopTaskResult(
    private val manager: InterpreterConnectionManager,
    private val incomingSessionIdRef: Ref.ObjectRef<String?>,
    private val outgoingSessionIdRef: Ref.ObjectRef<String?>,
    private val sessionIdDelegate: ReadWriteDelegate<Any, String?>,
    private val subscribers: MutableMap<String, SeltarixStreamSubscriber>,
    private val resumedRef: Ref.BooleanRef,
    private val sourceSessionId: String,

) : suspend (TaskResult) -> Unit {
    override suspend operator fun invoke(result: TaskResult) {
        Logger.debug("taskResultChannel.onReceive: $result")
        // Branches are tried from top to bottom and the first match wins, so a result that fits
        // two branches goes to the earlier handler.
        when (result) {
            is TaskResult.ConnectedInterpreter -> EventLoopHandlers.handleConnectedInterpreter(manager, incomingSessionIdRef, outgoingSessionIdRef, sessionIdDelegate, result)
            is TaskResult.ConnectedInterpreterNoOut -> EventLoopHandlers.handleConnectedInterpreterNoOut(manager, incomingSessionIdRef, sessionIdDelegate, result)
            is TaskResult.ReconnectedInterpreter -> EventLoopHandlers.handleReconnectedInterpreter(manager, incomingSessionIdRef, outgoingSessionIdRef, sessionIdDelegate, result)
            is TaskResult.ReconnectedInterpreterNoOut -> EventLoopHandlers.handleReconnectedInterpreterNoOut(manager, incomingSessionIdRef, sessionIdDelegate, result)
            is TaskResult.PublisherAttached -> EventLoopHandlers.handlePublisherAttached(manager)
            is TaskResult.PublisherDetached -> EventLoopHandlers.handlePublisherDetached(manager)
            is TaskResult.PublishingViewSet -> EventLoopHandlers.handlePublishingViewSet(manager)
            is SessionError -> EventLoopHandlers.handleSessionError(manager, result)
            is SessionOpened -> EventLoopHandlers.handleSessionOpened(manager)
            is SessionClosed -> EventLoopHandlers.handleSessionClosed(manager)
            is TaskResult.Stream.StreamReceived -> EventLoopHandlers.handleStreamReceived(manager, result)
            is TaskResult.SubscribedToStream -> EventLoopHandlers.handleSubscribedToStream(subscribers, manager, outgoingSessionIdRef, resumedRef, sessionIdDelegate, result)
            is SessionReset -> EventLoopHandlers.handleSessionReset(manager)
            is TaskResult.Stream.StreamDropped -> EventLoopHandlers.handleStreamDropped(subscribers, manager, result)
            is TaskResult.VideoStatusChanged -> EventLoopHandlers.handleVideoStatusChanged(manager, subscribers, result)
            is TaskResult.SessionChangedState -> EventLoopHandlers.handleSessionChangedState(outgoingSessionIdRef, manager, incomingSessionIdRef, sessionIdDelegate, result)
            is TaskResult.InterpreterOutgoingSessionChanged -> EventLoopHandlers.handleInterpreterOutgoingSessionChanged(incomingSessionIdRef, manager, sessionIdDelegate, result)
            // Unpublished and Disconnected are matched by equality rather than by type, and they
            // receive identical arguments; they differ only in which handler runs.
            TaskResult.Unpublished -> EventLoopHandlers.handleUnpublished(resumedRef, manager, incomingSessionIdRef, sourceSessionId, subscribers, sessionIdDelegate)
            TaskResult.Disconnected -> EventLoopHandlers.handleDisconnected(resumedRef, manager, incomingSessionIdRef, sourceSessionId, subscribers, sessionIdDelegate)

            TaskResult.Idle,
            is TaskResult.InterpreterConnected,
            is TaskResult.ConnectionState.Starting,
            TaskResult.ConnectionState.Running,
            TaskResult.ConnectionState.Stopped,
            is TaskResult.PublisherStarted,
            is TaskResult.CameraViewReady,
            is TaskResult.Camera.CameraStarted,
            is TaskResult.Camera.CameraStopped,
            is TaskResult.ConnectedAudience,
            is TaskResult.ConnectedSpeaker,
            is TaskResult.StreamDataCreated,
            TaskResult.Ended,
            is TaskResult.StreamDataDestroyed,
            is TaskResult.AudioEnabledChanged,
            -> {
                // Unit is rejected like an unmatched result
                if (result == Unit) {
                    throw NoWhenBranchMatchedException()
                }
                // A listed result reaches this line and is only logged; it changes no shared state
                // and sends nothing through the manager.
                Logger.warn("unhandled result: $result")
            }
            else -> throw NoWhenBranchMatchedException()
        }.identity()
    }
}
