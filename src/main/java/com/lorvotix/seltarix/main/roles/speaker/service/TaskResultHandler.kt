/*
 * Routes each session event from the task-result channel to a handler function, passing only the
 * state that handler takes. The constructor captures the manager, session name, volume delegate,
 * scope, subscriber map and four mutable Ref boxes, so a label, job or count written during one
 * event is what later events see through the same instance. handle logs the event and picks a
 * branch by the event's type. It then calls a handler, logs a warning for known but ignored
 * events, or throws for anything unlisted.
 */
package com.lorvotix.seltarix.main.roles.speaker.service

import common.Logger
import app.ui.ids.ReadWriteDelegate
import app.ui.ids.SessionEvent2
import app.ui.ids.StreamCreated
import app.ui.ids.StreamError
import app.ui.ids.StreamIdle
import app.ui.ids.StreamStarted
import app.ui.ids.StreamStopped
import app.ui.ids.ViewModelScope
import com.lorvotix.seltarix.core.utils.exhaustive
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.k

/**
 * Ref.ObjectRef and Ref.IntRef are mutable holders, and handlers receive the box itself rather
 * than its current value, so they may replace the label, job or count for later events.
 */
internal class TaskResultHandler(
    private val manager: SpeakerConnectionManager,
    private val sessionName: String,
    private val resultVolumeDelegate: ReadWriteDelegate<Any, String>,
    private val scope: ViewModelScope,
    private val subscribers: Map<String, SeltarixStreamSubscriber>,
    private val labelRef: Ref.ObjectRef<String>,
    private val jobRef: Ref.ObjectRef<k?>,
    private val counter: Ref.IntRef,
    private val resultLabelRef: Ref.ObjectRef<String>
) {
    /**
     * Suspends, so it must be called from a coroutine; every event is logged at debug level before
     * dispatch, whichever branch it then takes.
     */
    suspend fun handle(taskResult: SessionEvent2) {
        Logger.debug("taskResultChannel.onReceive: $taskResult")
        // Events in the list near the end only log a warning, while any type that is not listed
        // falls to else and throws NoWhenBranchMatchedException, so a new SessionEvent2 subtype
        // needs a branch here.
        when (taskResult) {
            is SessionEvent2.ConnectedInterpreter -> {
                // Gets sessionName and scope alongside the volume delegate; IncomingSessionChanged
                // is the only other handler given sessionName.
                onConnectedInterpreter(manager, sessionName, resultVolumeDelegate, scope, taskResult)
            }
            is SessionEvent2.ReconnectedSpeaker -> {
                onReconnectedSpeaker(manager, resultVolumeDelegate, taskResult)
            }
            is SessionEvent2.ConnectedAudience -> {
                onConnectedAudience(manager, taskResult)
            }
            is SessionEvent2.Disconnected -> {
                onDisconnected(manager)
            }
            is StreamError -> {
                onStreamError(manager, taskResult)
            }
            is SessionEvent2.PublishingViewSet -> {
                onPublishingViewSet(manager)
            }
            is SessionEvent2.StreamState.StreamDropped -> {
                onStreamDropped(manager, taskResult)
            }
            is SessionEvent2.SubscribedToStream -> {
                // Receives labelRef, the same box IncomingSessionChanged gets, so whatever label
                // one of them leaves in it is what the other reads.
                onSubscribedToStream(subscribers, manager, labelRef, resultVolumeDelegate, taskResult)
            }
            is StreamStarted -> {
                onStreamStarted(manager)
            }
            is StreamStopped -> {
                onStreamStopped(manager)
            }
            is SessionEvent2.StreamState.StreamReceived -> {
                onStreamReceived(subscribers, manager, taskResult)
            }
            is SessionEvent2.VideoStatusChanged -> {
                onVideoStatusChanged(manager, subscribers, taskResult)
            }
            is SessionEvent2.StreamDataState.StreamDataCreated -> {
                // StreamDataCreated and StreamDataDestroyed share counter and jobRef, so the count
                // and job left by one are what the other sees; only the destroyed path also gets
                // the scope.
                onStreamDataCreated(jobRef, counter, manager, taskResult)
            }
            is SessionEvent2.StreamDataState.StreamDataDestroyed -> {
                onStreamDataDestroyed(counter, jobRef, scope, manager, taskResult)
            }
            is SessionEvent2.IncomingSessionChanged -> {
                onIncomingSessionChanged(manager, sessionName, labelRef, resultVolumeDelegate, taskResult)
            }
            // Unreachable: PublishingViewSet is already matched above.
            is SessionEvent2.PublishingViewSet -> {
                reconnect(resultLabelRef, scope, resultVolumeDelegate, manager)
            }
            is SessionEvent2.ConnectionResumed -> {
                onConnectionResumed(manager, taskResult)
            }
            is SessionEvent2.AudioEnabledChanged -> {
                onAudioEnabledChanged(manager, taskResult)
            }
            is SessionEvent2.ConnectionStarting -> {
                onConnectionStarting(manager, taskResult)
            }
            is SessionEvent2.ConnectionState.Failed -> {
                onConnectionFailed(manager)
            }
            // Stopped, Running, Unpublished, ConnectionLost and Idle are matched by equality with
            // a single value rather than by a type check.
            SessionEvent2.ConnectionState.Stopped -> {
                onConnectionStopped(manager)
            }
            SessionEvent2.ConnectionState.Running -> {
                onConnectionRunning(manager)
            }
            SessionEvent2.Unpublished -> {
                onUnpublished(manager)
            }
            SessionEvent2.ConnectionLost -> {
                onConnectionLost(manager)
            }
            SessionEvent2.Idle -> {
                onIdle(manager)
            }
            is StreamCreated,
            is SessionEvent2.ConnectedSpeaker,
            is SessionEvent2.ConnectedInterpreterNoOut,
            is SessionEvent2.ChangedInOnly,
            is SessionEvent2.SessionUpdate.ChangedAndOutIsEmpty,
            is SessionEvent2.SessionUpdate.InterpreterOutgoingSessionChanged,
            is SessionEvent2.SessionUpdate.ReconnectedInterpreter,
            is SessionEvent2.ReconnectedInterpreterNoOut,
            is SessionEvent2.ReconnectedAudience,
            is SessionEvent2.ChangedOutOnly,
            is SessionEvent2.ReconnectedInterpreterInOnly,
            StreamIdle
            -> Logger.warning("unhandled result: $taskResult")
            else -> throw NoWhenBranchMatchedException()
        }.exhaustive
    }
}
