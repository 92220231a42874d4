package com.lorvotix.seltarix.signaling.payload

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class SignalingIncomingPayload {

    /**
     * The SerialName keys fix the JSON field names, so renaming a property leaves the wire format
     * unchanged. All three fields have no default, so each key must be present.
     */
    @Serializable
    data class PollPayload(
        @SerialName("id")
        val id: String,
        @SerialName("externalId")
        val externalId: String,
        @SerialName("status")
        val status: String
    )

    data class PollData(
        val id: String,
        val externalId: String,
        val status: String
    )

    data class PrivateChatData(
        val id: String,
        val time: String,
        val label: String,
        val author: String,
        val userDetails: String,
        val text: String,
        val chatType: String,
        val isSystem: Boolean,
        val userRole: String,
        val sessionId: String?,
        val room: String,
        val hidden: Boolean
    )

    /**
     * Decoding fails when "initiatorRole" is absent, because the field has no default.
     */
    @Serializable
    data class ForceUserLogoutPayload(
        @SerialName("initiatorRole")
        val initiatorRole: String
    )

    data class ForceLogoutData(
        val initiatorRole: String
    )
    companion object {}
}
