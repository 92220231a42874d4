package com.lorvotix.seltarix.authorization.rest

import kotlinx.serialization.Serializable

/** Whether live captions run for the event. */
@Serializable
data class CaptionsStatus(val status: String? = null)
