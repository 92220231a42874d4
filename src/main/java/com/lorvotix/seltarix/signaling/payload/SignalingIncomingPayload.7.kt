package com.lorvotix.seltarix.signaling.payload

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class SignalingIncomingPayload {
    companion object

    /**
     * No field has a default, so decoding fails if any key is missing; sessionId accepts null but
     * still needs its key.
     */
    @Serializable
    data class PrivateChatPayloadData(
        @SerialName("id")
        val id: String,
        @SerialName("time")
        val time: String,
        @SerialName("label")
        val label: String,
        @SerialName("author")
        val author: String,
        @SerialName("userDetails")
        val userDetails: String,
        @SerialName("text")
        val text: String,
        @SerialName("chatType")
        val chatType: String,
        @SerialName("isSystem")
        val isSystem: Boolean,
        @SerialName("userRole")
        val userRole: String,
        @SerialName("sessionId")
        val sessionId: String?,
        @SerialName("room")
        val room: String,
        @SerialName("hidden")
        val hidden: Boolean,
    ) {
        /**
         * This empty companion lets extension functions be called on the type name.
         */
        companion object {
        }
    }
}
