/*
 * Runs one main-thread coroutine that reads video commands until its channel closes. It keeps at
 * most one collector job per stream id, and each job forwards a subscriber's video statuses as
 * VideoStatusChanged events.
 */
package com.lorvotix.seltarix.main.session.handlers

import kotlinx.coroutines.Dispatchers
import app.ui.ids.SessionCommand.VideoEventsCommand
import app.ui.ids.SessionEvent2 as SessionEvent
import com.lorvotix.seltarix.core.utils.exhaustive
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

fun CoroutineScope.handleVideoTasks(
    taskChannel: ReceiveChannel<VideoEventsCommand>,
    resultChannel: SendChannel<SessionEvent>
): Job = launch(Dispatchers.Main + CoroutineName("Video tasks")) {
    val jobs: MutableMap<String, Job> = mutableMapOf()
    for (task in taskChannel) {
        when (task) {
            is VideoEventsCommand.StartListenVideoEvents -> {
                val subscriber = task.subscriber
                val streamId = subscriber.streamId
                // A running collector for this id is cancelled and then replaced in the map, so a
                // repeated start does not forward duplicate statuses.
                jobs[streamId]?.cancel()
                jobs[streamId] = launch {
                    // Collection lasts until the flow completes or the job is cancelled, and each
                    // send suspends while the result channel cannot take it.
                    subscriber.videoStatusFlow().collect { videoStatus ->
                        resultChannel.send(
                            SessionEvent.VideoStatusChanged(streamId, videoStatus)
                        )
                    }
                }
            }
            is VideoEventsCommand.StopListenVideoEvents -> {
                jobs.remove(task.streamId)?.cancel()
            }
            is VideoEventsCommand.RefreshVideoEvents -> {
                // Refresh only cancels and forgets every collector, and nothing listens again
                // until new start commands arrive.
                jobs.values.forEach { job -> job.cancel() }
                jobs.clear()
            }
            else -> Unit
        }.exhaustive
    }
}
