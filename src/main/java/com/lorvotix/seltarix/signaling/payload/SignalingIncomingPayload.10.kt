package com.lorvotix.seltarix.signaling.payload

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class SignalingIncomingPayload {
    companion object

    /**
     * JSON keys "in" and "out" map to incomingLanguage and outgoingLanguage.
     */
    @Serializable
    data class UpdateLanguagesStatePayload(
        @SerialName("initiatorRole") val initiatorRole: String,
        @SerialName("initiatorWebsocketSessionId") val initiatorWebSocketSessionId: String,
        @SerialName("in") val incomingLanguage: String,
        @SerialName("out") val outgoingLanguage: String,
    )

    /**
     * Not serializable; same fields as the payload above.
     */
    data class UpdateLanguagesStateData(
        val initiatorRole: String,
        val initiatorWebSocketSessionId: String,
        val incomingLanguage: String,
        val outgoingLanguage: String,
    )

    @Serializable
    data class UpdateMuteStatePayload(val initiatorRole: String, val sessionId: String, val mute: Boolean)

}
