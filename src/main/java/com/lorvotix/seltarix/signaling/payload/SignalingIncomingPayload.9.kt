package com.lorvotix.seltarix.signaling.payload

import kotlinx.serialization.Serializable

data class SignalingIncomingPayload(
    val rawData: String
) {

    companion object
    /**
     * With no defaults, decoding fails unless all three fields are present.
     */
    @Serializable
    data class ToggleSpeakerAudioPayload(
        val initiatorRole: String,
        val sessionId: String,
        val mute: Boolean
    ) {
        companion object
    }
    // For handling Chat Update
    data class UpdateChatPayloadData(
        val typeUpdate: String?,
        val operation: String?,
        val room: String?,
        val message: EntityMessage?
    )

    /**
     * Defaults let decoding succeed when the JSON omits any field; each missing one stays null.
     */
    @Serializable
    data class UpdateChatSerializedPayloadData(
        val typeUpdate: String? = null,
        val operation: String? = null,
        val room: String? = null,
        val message: EntitySerializedMessage? = null
    ) {
        companion object
    }

}
