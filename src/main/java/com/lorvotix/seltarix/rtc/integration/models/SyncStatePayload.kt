/*
 * Serializable payload pairing a connection id with an allowed flag.
 */
package com.lorvotix.seltarix.rtc.integration.models

import kotlinx.serialization.Serializable

@Serializable
internal data class SyncStatePayload(
    val connectionId: String,
    val isAllowed: Boolean
)
