/*
 * Serializable record pairing a poll's integer type with string payload.
 */
package com.lorvotix.seltarix.rtc.integration.models

import kotlinx.serialization.Serializable

@Serializable
data class PollCompletionPayload(
    val type: Int,
    val payload: String,
)
