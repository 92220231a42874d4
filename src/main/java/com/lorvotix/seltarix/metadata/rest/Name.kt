package com.lorvotix.seltarix.metadata.rest

import kotlinx.serialization.Serializable

/**
 * The name the user shows to the others.
 */
@Serializable
@JvmInline
value class Name(val name: String)
