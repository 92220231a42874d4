package com.lorvotix.seltarix.metadata.rest

import kotlinx.serialization.Serializable

/**
 * The metadata of a speaker's or interpreter's connection to an rtc session.
 */
@Serializable
data class Metadata(
    val userId: String,
    val role: MetadataRoles,
    val sessionId: String,
    val displayName: String,
    val connectionToken: String,
    val activeLanguages: ActiveLanguages,
    val toggleStreamSendEnabled: Boolean = true,
    val toggleStreamRecvEnabled: Boolean = true,
    val channelType: String,
)
