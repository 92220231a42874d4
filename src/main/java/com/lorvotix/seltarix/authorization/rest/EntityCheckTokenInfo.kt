/*
 * Token check answer; keys missing from the JSON take the defaults shown, e.g. an answer without
 * an mfa key gives MFA.NONE.
 */
package com.lorvotix.seltarix.authorization.rest

import com.lorvotix.seltarix.authorization.data.MFA
import kotlinx.serialization.Serializable

/** What the backend knows of an event token before login. */
@Serializable
data class EntityCheckTokenInfo(
    val eventData: EntityCheckTokenEventData? = null,
    val isActive: Boolean = false,
    val isRepeated: Boolean = false,
)

/**
 * isAllowed alone defaults to true, so an answer that omits it yields true, while isActive,
 * isAdmin and the other flags default to false.
 */
@Serializable
data class EntityCheckTokenEventData(
    val id: String = "",
    val name: String? = null,
    val email: String? = null,
    val isAdmin: Boolean = false,
    val isGuest: Boolean = false,
    val isActive: Boolean = false,
    val isAllowed: Boolean = true,
    val requireName: Boolean = false,
    val adProvider: String? = null,
    val idp: String? = null,
    val toggles: Toggles? = null,
    val mfa: MFA = MFA.NONE,
    @Serializable(with = MobileBannersSerializer::class)
    val banners: MobileBanners? = null,
) {
    /** The event's fields under the names the session's room refresh reads. */
    fun eventId(): String = id

    fun eventName(): String? = name

    /**
     * Like the other accessors here, this returns its property unchanged; isLive is isActive under
     * another name.
     */
    fun isLive(): Boolean = isActive

    fun toggles(): Toggles? = toggles

    fun mfa(): MFA = mfa

    fun banners(): MobileBanners? = banners
}
