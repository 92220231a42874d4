/*
 * Serializable payload pairing a connection identifier with whether that connection may publish.
 */
package com.lorvotix.seltarix.rtc.integration.models

import kotlinx.serialization.Serializable

@Serializable
internal data class UpdateMuteStatePayload(
    val connectionId: String,
    val canPublish: Boolean
)
