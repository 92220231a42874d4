/*
 * Runs one main-thread coroutine that reads stream commands until the task channel closes. It
 * starts or cancels one subscription job per stream id and reports each outcome to the result
 * channel as a subscribed event or a session error. A map, touched only by this loop, holds the
 * job for each id, and cancelling the returned job cancels every child subscription.
 */
package com.lorvotix.seltarix.main.session.handlers

import kotlinx.coroutines.Dispatchers
import common.Logger
import app.ui.ids.SessionCommand.StreamCommand
import app.SessionError
import app.ui.ids.SessionEvent2 as SessionEvent
import com.lorvotix.seltarix.core.utils.exhaustive
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

fun CoroutineScope.handleSubscribeToStreamTasks(
    taskChannel: ReceiveChannel<StreamCommand>,
    taskResultChannel: SendChannel<SessionEvent>
): Job = launch(Dispatchers.Main + CoroutineName("Subscribe to stream")) {
    val jobs: MutableMap<String, Job> = mutableMapOf()
    for (task in taskChannel) {
        when (task) {
            is StreamCommand.ToStream -> {
                val stream = task.stream
                val streamId = stream.getStreamId()
                // Cancelling any earlier job for the same id first means two ToStream commands for
                // one stream leave only the second subscription running, so only one outcome is
                // sent for that stream.
                jobs.remove(streamId)?.cancel()
                jobs[streamId] = launch {
                    // Only the subscription itself is guarded; sending the outcome is not
                    val result = try {
                        Result.success(stream.subscribe())
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    result.onSuccess { subscriber ->
                        Logger.info("handleSubscribeToStreamTasks subscribed")
                        taskResultChannel.send(SessionEvent.SubscribedToStream(subscriber))
                    }.onFailure { e ->
                        Logger.error(e, "handleSubscribeToStreamTasks error")
                        taskResultChannel.send(SessionError(e))
                    }
                }
            }
            is StreamCommand.CancelIfProgress -> {
                val streamId = task.streamId
                jobs.remove(streamId)?.cancel()
            }
            else -> Unit
        }.exhaustive
    }
}
