/*
 * Serializable message that pairs an integer type code with an EntityPoll payload.
 */
package com.lorvotix.seltarix.rtc.integration.models

import com.lorvotix.seltarix.voting.models.EntityPoll
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class NewPollPayload(
    val type: Int,
    val payload: @Serializable(with = EntityPollSerializer::class) EntityPoll
)

/**
 * Sends every serialization call to EntityPoll's plugin-generated serializer, which the payload
 * field names explicitly.
 */
internal object EntityPollSerializer : KSerializer<EntityPoll> by EntityPoll.`$serializer`.INSTANCE
