/*
 * Serializable payload carrying a connection's audio flag; moderator and host flags default to
 * false.
 */
package com.lorvotix.seltarix.rtc.integration.models

import kotlinx.serialization.Serializable

@Serializable
internal data class ToggleSpeakerPayload(
    val connectionId: String,
    val hasAudio: Boolean,
    val byModerator: Boolean = false,
    val byHost: Boolean = false
)
