package com.lorvotix.seltarix.authorization.rest

import kotlinx.serialization.Serializable

/** The event's feature switches for mobile users. */
@Serializable
data class Toggles(
    val audienceAccessToChatMobile: Boolean? = null,
    val mobileSpeakersBlocked: Boolean? = null,
)
