package com.lorvotix.seltarix.authorization.rest

import kotlinx.serialization.Serializable

/** The OpenTok session of an rtc session and the token to join it. */
@Serializable
data class EntityTokbox(val sessionId: String, val token: String)
