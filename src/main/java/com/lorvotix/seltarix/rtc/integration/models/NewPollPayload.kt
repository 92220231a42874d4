package com.lorvotix.seltarix.rtc.integration.models

import com.lorvotix.seltarix.voting.models.EntityPoll
import kotlinx.serialization.Serializable

/**
 * Wraps a poll entity with an integer type tag for serialization.
 */
@Serializable
internal data class NewPollPayload(
    val type: Int,
    val payload: EntityPoll
)
