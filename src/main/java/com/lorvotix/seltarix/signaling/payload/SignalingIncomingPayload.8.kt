package com.lorvotix.seltarix.signaling.payload

import java.util.ArrayList

import kotlinx.serialization.Serializable

class SignalingIncomingPayload {
    companion object

    /**
     * Every field lacks a default, so decoding fails when any is missing; data stays an undecoded
     * string.
     */
    @Serializable
    data class SignalingBasePayload(
        val type: String,
        val message: String,
        val timestamp: Long,
        val data: String,
    )

    data class SyncSpeakerDataData(
        val browserId: String,
        val streamsData: ArrayList<SyncSpeakerDataStreams>,
    )

    /**
     * Every field may be null, so readers must check each one.
     */
    data class SyncSpeakerDataStreams(
        var streams: List<String>?,
        var sessionId: String?,
        var canPublish: Boolean?,
        var raiseHandOrder: Int?
    )

    data class ToggleSpeakerAudioData(
        val initiatorRole: String,
        val sessionId: String,
        val mute: Boolean,
    )
}
