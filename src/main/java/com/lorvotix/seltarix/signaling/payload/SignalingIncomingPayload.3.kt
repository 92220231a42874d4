package com.lorvotix.seltarix.signaling.payload

import kotlinx.serialization.Serializable

class SignalingIncomingPayload {
    /**
     * A missing author key decodes to "", but sessionId has no default, so its key must be
     * present.
     */
    @Serializable
    data class ChatPayloadData(
        val id: String,
        val time: String,
        val label: String,
        val author: String? = "",
        val userDetails: String,
        val text: String,
        val chatType: String,
        val isSystem: Boolean,
        val userRole: String,
        val sessionId: String?,
        val room: String,
        val hidden: Boolean
    )

    companion object
}
