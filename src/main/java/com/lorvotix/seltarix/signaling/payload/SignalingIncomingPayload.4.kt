/*
 * Models an incoming signaling payload: an optional identity paired with a Payload value, plus two
 * nested chat-message records with the same fourteen fields. Only EntitySerializedMessage is
 * marked @Serializable, so kotlinx.serialization can decode it, while EntityMessage has no
 * defaults and must be given every field.
 */
package com.lorvotix.seltarix.signaling.payload

import kotlinx.serialization.Serializable

data class SignalingIncomingPayload(
    val identity: String?,
    val payload: Payload
) {
    /**
     * The empty companion lets extension functions be declared as SignalingIncomingPayload.name
     * and called without an instance.
     */
    companion object

    /**
     * Every field is nullable but has no default, so callers pass all fourteen, using null where a
     * value is absent; unlike the serialized form, missing flags stay null rather than false.
     */
    data class EntityMessage(
        val id: String?,
        val time: String?,
        val author: String?,
        val userDetails: String?,
        val text: String?,
        val htmlText: String?,
        val isNew: Boolean?,
        val chatType: String?,
        val isSystem: Boolean?,
        val userRole: String?,
        val sessionId: String?,
        val room: String?,
        val hidden: Boolean?,
        val hasDividingDate: Boolean?
    )

    // Fields missing from the serialized form default to null, flags to false.
    @Serializable
    data class EntitySerializedMessage(
        val id: String? = null,
        val time: String? = null,
        val author: String? = null,
        val userDetails: String? = null,
        val text: String? = null,
        val htmlText: String? = null,
        val isNew: Boolean? = false,
        val chatType: String? = null,
        val isSystem: Boolean? = false,
        val userRole: String? = null,
        val sessionId: String? = null,
        val room: String? = null,
        val hidden: Boolean? = false,
        val hasDividingDate: Boolean? = false
    )
}
