/*
 * Messages for the stat tracker's consumer; Track and UnTrack are matched by stream id.
 */
package com.lorvotix.seltarix.statistics

/**
 * What the tracker's consumer is told: a stream is listened to, is no longer listened to, or the
 * tracker shuts down.
 */
internal sealed class StatEvent {
    data class Track(val id: Int, val sessionId: Int, val userId: String) : StatEvent()

    data class UnTrack(val id: Int) : StatEvent()

    /**
     * Ends the consumer's loop.
     */
    object Shutdown : StatEvent()
}
