/*
 * Turns each Task emitted by a flow into a channel switch on AutoVolumeHandler. jobRef, shared
 * with whoever created this collector, holds the delayed switch back to source; SwitchToSecondary,
 * SwitchToSource, Both and Reset cancel it, so an immediate decision overrides a pending one.
 * setChannel is called with an Await channel before the work and with the final channel after it.
 */
package com.lorvotix.seltarix.main.session.audio

import com.lorvotix.seltarix.main.session.audio.AutoVolumeHandler.Channel
import com.lorvotix.seltarix.main.session.audio.AutoVolumeHandler.Task
import common.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class AutoVolumeTaskCollector(
    private val handler: AutoVolumeHandler,
    private val jobRef: Ref.ObjectRef<Job?>
): FlowCollector<Task> {
    override suspend fun emit(value: Task) {
        when (value) {
            Task.SwitchToSecondary -> {
                jobRef.element?.cancel()
                handler.switchToSecondary()
            }

            Task.SwitchToSourceDelayed -> {
                // At most one delayed switch is pending (a cancelled one no longer counts), so
                // repeated emits do not restart the five-second wait.
                if (jobRef.element?.isActive != true && handler.isAudioLevelZero()) {
                    // Example: level zero and no active job sets AwaitSource at once, then after
                    // 5000 ms switches to main and sets Source; a non-zero level does nothing.
                    Logger.info("AudioLevel is 0, wait 5 sec and switch to Main")

                    setChannel(handler, Channel.AwaitSource)
                    // Runs in the handler's scope on Main, so cancelling that scope also drops the
                    // pending switch.
                    jobRef.element = handler.scope().launch(Dispatchers.Main) {
                        delay(5_000L)
                        Logger.info("AudioLevel is 0, switched to Main")
                        handler.switchToMain()
                        // Clearing the reference lets the next SwitchToSourceDelayed start a new
                        // wait.
                        jobRef.element = null

                        setChannel(handler, Channel.Source)
                    }
                }
            }

            Task.SwitchToSource -> {
                jobRef.element?.cancel()
                handler.switchToSource()
            }

            Task.Both -> {
                jobRef.element?.cancel()

                // AwaitBoth is set before all subscribers are unmuted, then Both.
                setChannel(handler, Channel.AwaitBoth)
                handler.subscribers.values.forEach { it.setMuted(false) }
                setChannel(handler, Channel.Both)
            }

            Task.Reset -> {
                // Reset only drops the pending delayed switch and changes no channel.
                jobRef.element?.cancel()
            }

            else -> {}
        }
    }
}
