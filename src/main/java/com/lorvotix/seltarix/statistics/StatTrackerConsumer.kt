/*
 * Reads StatEvents from a channel and keeps one usage record open at the statistics server while
 * any stream is tracked. The set of stream ids decides when usage starts and when it ends. The
 * loop and close() share the usage token and the pinger. The loop ends on Shutdown, on a closed
 * channel or on cancellation, and close() then runs once more.
 */
package com.lorvotix.seltarix.statistics

import android.content.Context
import app.ui.ids.StatisticTrackerConfig
import common.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Consumes the tracker's events: the session usage is started at the statistics server when the
 * first stream is tracked, pinged while streams are tracked, and closed when the last one is
 * untracked, on Shutdown, or when the scope is cancelled. A failed call is logged and dropped.
 */
internal fun CoroutineScope.launchStatTracker(
    context: Context,
    config: StatisticTrackerConfig,
    events: ReceiveChannel<StatEvent>,
): Job = launch {
    val api = buildTrackerRestApi(context, config)
    // Ids of the streams tracked now; a repeated id is stored once, so Track(1) twice needs only
    // one UnTrack(1).
    val streams = mutableSetOf<Int>()
    var usageToken: String? = null
    var pinger: Job? = null

    // Cancels the pinger first, even when there is no token. The pinger is a child of this job and
    // never ends on its own, so the job could not complete without this.
    suspend fun close() {
        pinger?.cancel()
        val token = usageToken ?: return
        // The token is dropped once closed: a close cut off by the shutdown is made again in the finally below.
        runCatching { api.stopTracking(token) }.onSuccess { usageToken = null }
            .onFailure { Logger.warn("sessionusage close failed: $it") }
    }

    try {
        for (event in events) {
            when (event) {
                is StatEvent.Track -> {
                    streams.add(event.id)
                    // Only a Track that arrives while no usage is open starts one. If the start
                    // call fails, the token stays null and the next Track tries again.
                    if (usageToken == null) {
                        val request = TrackingTokenRequest(event.sessionId, config.token(), event.userId, "MOBILE")
                        usageToken = runCatching { api.startTracking(request) }
                            .onFailure { Logger.warn("sessionusage start failed: $it") }
                            .getOrNull()?.token
                        val token = usageToken ?: continue
                        // The first ping comes one interval after the start, and a failed ping
                        // does not stop the loop.
                        pinger = launch {
                            while (true) {
                                delay(config.pingIntervalMillis)
                                runCatching { api.ping(token) }.onFailure { Logger.warn("sessionusage ping failed: $it") }
                            }
                        }
                    }
                }
                is StatEvent.UnTrack -> if (streams.remove(event.id) && streams.isEmpty()) close()
                StatEvent.Shutdown -> break
            }
        }
    } finally {
        // NonCancellable lets the stop call suspend even while the job is being cancelled.
        withContext(NonCancellable) { close() }
    }
}
