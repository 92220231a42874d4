/*
 * Gives the statistics tracker a coroutine pipeline: calls queue events into a bounded channel,
 * and a consumer launched by launchStatTracker on an IO scope reads them. start must run once
 * before events are consumed. track and unTrack each launch their own sender, so callers never
 * block. shutdown queues a Shutdown marker, waits for the consumer and then cancels the scope,
 * while forceShutdown cancels at once. When enabled is false, every call except logging does
 * nothing.
 */
package com.lorvotix.seltarix.statistics

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import android.content.Context
import common.Logger
import app.ui.ids.StatTracker
import app.ui.ids.StatisticTrackerConfig as StatisticsConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class CoroutineStatTracker(
    private val context: Context,
    private val config: StatisticsConfig,
    private val enabled: Boolean,
) : StatTracker {

    /**
     * Stays true after shutdown, because job is never reset to null.
     */
    override val isStarted: Boolean
        get() = job != null

    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + supervisorJob)
    /**
     * Holds 100 events. Beyond that, the launched senders suspend until the consumer catches up,
     * and no events are dropped.
     */
    private val eventChannel = Channel<StatEvent>(100)
    private var job: Job? = null

    override fun start() {
        if (enabled) {
            // A second start throws IllegalStateException, so one tracker instance can launch only
            // one consumer.
            check(job == null) { "Do not reuse tracker instance" }
            if (job == null) {
                job = scope.launchStatTracker(context, config, eventChannel)
            }
        }
    }

    override fun track(id: Int) {
        if (enabled) {
            scope.launch {
                // sessionId and userId are read when the coroutine runs, not when track is called.
                eventChannel.send(StatEvent.Track(id, config.sessionId(), config.userId()))
            }
        }
    }

    override fun unTrack(id: Int) {
        if (enabled) {
            scope.launch {
                eventChannel.send(StatEvent.UnTrack(id))
            }
        }
    }

    override fun shutdown() {
        Logger.log("shutdown")
        if (enabled) {
            // Let the pending events drain before the scope is torn down
            scope.launch {
                eventChannel.send(StatEvent.Shutdown)
                // forceShutdown runs only after the consumer has finished with Shutdown, so events
                // queued ahead of it are taken first.
                job?.join()
                // If start was never called, job is null and the join is skipped. The scope is
                // then cancelled with Shutdown still unread.
                forceShutdown()
            }
        }
    }

    fun forceShutdown() {
        Logger.log("forceShutdown")
        if (enabled) {
            // Cancelling the supervisor also cancels the consumer and any sender that is still
            // suspended.
            supervisorJob.cancel()
            scope.cancel()
        }
    }
}
