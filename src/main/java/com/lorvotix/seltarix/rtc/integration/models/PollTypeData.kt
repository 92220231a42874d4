/*
 * Serializable record carrying only a poll's integer type field.
 */
package com.lorvotix.seltarix.rtc.integration.models

import kotlinx.serialization.Serializable

@Serializable
data class PollTypeData(
    val type: Int,
)
