package com.lorvotix.seltarix.signaling.payload

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class SignalingIncomingPayload {

    companion object

    /**
     * No defaults here, so decoding fails if any of the four keys is missing; SerialName keeps
     * wire keys fixed if properties are renamed.
     */
    @Serializable
    data class FlorChangeLanguageMessagePayload(
        @SerialName("from")
        val from: String,
        @SerialName("to")
        val to: String,
        @SerialName("fromLabel")
        val fromLabel: String,
        @SerialName("toLabel")
        val toLabel: String,
    )

    /**
     * Every field defaults to null, so a payload missing any key still decodes, and readers must
     * handle each value being absent.
     */
    @Serializable
    data class EntitySerializedMessage(
        val id: String? = null,
        val time: String? = null,
        val author: String? = null,
        val userDetails: String? = null,
        val text: String? = null,
        val htmlText: String? = null,
        val isNew: Boolean? = null,
        val chatType: String? = null,
        val isSystem: Boolean? = null,
        val userRole: String? = null,
        val sessionId: String? = null,
        val room: String? = null,
        val hidden: Boolean? = null,
        val hasDividingDate: Boolean? = null,
    )
}
