/*
 * Serializable payload that holds a single connection identifier.
 */
package com.lorvotix.seltarix.rtc.integration.models

import kotlinx.serialization.Serializable

@Serializable
internal data class ForceLogoutPayload(
    val connectionId: String,
)
