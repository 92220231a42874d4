package com.lorvotix.seltarix.signaling.payload

import com.lorvotix.seltarix.datastore.models.Language
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class SignalingIncomingPayload {

    companion object

    /**
     * Incoming key "text" maps to message.
     */
    @Serializable
    data class CaptioningMessagePayload(
        @SerialName("text") val message: String
    )
    data class CaptioningMessageData(
        val text: String,
    )

    data class CaptionStatusMessage(
        val captioningEnabled: Boolean
    )

    /**
     * Wire keys "type" and "data" fill id and status; only the SerialName values must match
     * incoming JSON.
     */
    @Serializable
    data class AdmittedPayload(
        @SerialName("type") val id: String,
        @SerialName("data") val status: String
    )

    data class ChangeLanguageMessageData(
        val fromLanguage: Language,
        val toLanguage: Language,
    )

    data class ChatData(
        val id: String,
        val time: String,
        val label: String,
        val author: String?,
        val userDetails: String,
        val text: String,
        val chatType: String,
        val isSystem: Boolean,
        val userRole: String,
        val sessionId: String?,
        val room: String,
        val hidden: Boolean
    )
}
