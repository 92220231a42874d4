package com.lorvotix.seltarix.authorization.data

import kotlinx.serialization.Serializable

/**
 * How an event checks a second factor: not at all, by an emailed code, by a texted code, or by
 * either.
 */
@Serializable
enum class MFA { NONE, EMAIL, PHONE, BOTH }
