/*
 * Serializable payload giving a connection's identifier, whether it may publish, and whether
 * permission was cancelled.
 */
package com.lorvotix.seltarix.rtc.integration.models

import kotlinx.serialization.Serializable

@Serializable
internal data class UpdateStatePayload(
    val connectionId: String,
    val canPublish: Boolean,
    val permissionCancelled: Boolean
)
