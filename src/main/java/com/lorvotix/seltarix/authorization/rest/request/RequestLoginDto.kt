package com.lorvotix.seltarix.authorization.rest.request

import com.lorvotix.seltarix.authorization.rest.MfaCodeRequestData
import com.lorvotix.seltarix.authorization.rest.MfaCodeRequestSerializer
import kotlinx.serialization.Serializable

/** The login body: the event token and who logs in with it. */
@Serializable
data class RequestLoginDto(
    val token: String,
    val name: String? = null,
    val deviceId: String? = null,
    val samlId: String? = null,
    val user: String? = null,
    @Serializable(with = MfaCodeRequestSerializer::class)
    val mfa: MfaCodeRequestData? = null,
)
