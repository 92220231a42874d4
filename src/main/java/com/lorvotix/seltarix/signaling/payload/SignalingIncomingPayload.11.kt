package com.lorvotix.seltarix.signaling.payload

import com.lorvotix.seltarix.datastore.models.UserRole
import kotlinx.serialization.Serializable

class SignalingIncomingPayload {

    /**
     * Property names are the serialized keys, so renaming any field breaks decoding of incoming
     * messages.
     */
    @Serializable
    data class UserAdmittedPayloadData(
        val exp: Int,
        val jti: String,
        val sub: String,
        val iss: String,
        val eventId: String,
        val chairperson: Boolean
    )

    @Serializable
    data class UpdateStreamingStatePayload(
        val initiatorRole: String,
        val sessionId: String,
        val block: Boolean
    )

    /**
     * Internal data classes, not participating in de/serialization.
     */
    data class UserAdmittedData(
        val userRole: UserRole
    )

    /**
     * Same fields as the payload but not serializable, so renaming them leaves decoding
     * unaffected.
     */
    data class UpdateStreamingStateData(
        val initiatorRole: String,
        val sessionId: String,
        val block: Boolean
    )

    companion object

}
