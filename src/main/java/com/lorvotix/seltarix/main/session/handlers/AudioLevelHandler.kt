/*
 * Runs one coroutine on the main dispatcher that reads listening commands and keeps at most one
 * relay job per stream id, each sending a subscriber's audio levels into the AudioLevel channel.
 * Start replaces any job for that stream, Stop cancels one, and StopAll cancels every job. Each
 * job runs two collectors: one reports active or inactive, and one reports the raw level tagged by
 * target.
 */
package com.lorvotix.seltarix.main.session.handlers

import app.AudioLevel
import app.ui.ids.SessionCommand
import com.lorvotix.seltarix.core.utils.exhaustive
import com.lorvotix.seltarix.main.service.AudioLevelTarget
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

fun CoroutineScope.handleAudioLevelTasks(
    taskChannel: ReceiveChannel<SessionCommand.ListeningCommand>,
    audioLevelChannel: SendChannel<AudioLevel>
) = launch(Dispatchers.Main + CoroutineName("Audio Level tasks")) {
    
    // Only this command loop reads or writes the map, and it is keyed by streamId.
    val jobsById = mutableMapOf<String, Job>()
    // The loop ends when taskChannel is closed, and the relay jobs are children of this coroutine.
    for(command in taskChannel) {
        when(command) {
            is SessionCommand.ListeningCommand.StartListening -> {
                val subscriber = command.subscriber
                val target = command.target
                // Cancel any previous job for this stream and start a new one to receive its audio levels
                jobsById.remove(subscriber.streamId)?.cancel()
                // Both launchIn collectors are children of this job, so cancelling the stored job
                // stops both.
                jobsById[subscriber.streamId] = launch {
                    subscriber
                        .audioLevelFlow()
                        .map {
                            // A level of 0.2f gives Active, while 0f or anything below gives
                            // Inactive.
                            if(it > 0f) AudioLevel.Active(target)
                            else AudioLevel.Inactive(target)
                        }
                        .onEach { audioLevelChannel.send(it) }
                        .launchIn(this)
                    subscriber
                        .audioLevelFlow()
                        .map {level ->
                            when(target) {
                                AudioLevelTarget.Source -> AudioLevel.Source(level = level)
                                AudioLevelTarget.Secondary -> AudioLevel.Secondary(level = level)
                                AudioLevelTarget.Both -> AudioLevel.Both(level)
                            }
                        }
                        .onEach { audioLevelChannel.send(it) }
                        .launchIn(this)
                }
            }
            is SessionCommand.ListeningCommand.StopListening -> {
                // An unknown id makes remove return null, so nothing is cancelled.
                jobsById.remove(command.streamId)?.cancel()
            }
            is SessionCommand.ListeningCommand.StopAllListening -> {
                // Jobs are cancelled before the map is cleared, so no job is left running once its
                // map entry is gone.
                jobsById.forEach { it.value.cancel() }
                jobsById.clear()
            }
            else -> Unit
        }.exhaustive
    }
}
