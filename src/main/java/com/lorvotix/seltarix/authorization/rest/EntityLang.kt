package com.lorvotix.seltarix.authorization.rest

import kotlinx.serialization.Serializable

/** A session's language: its code and name. */
@Serializable
data class EntityLang(val code: String? = null, val name: String? = null)
