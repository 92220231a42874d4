/*
 * Sign-in state from checking an event token. AuthSession holds the first answer and the flags
 * derived from it; TokenCheckInfo holds a later check made while in the event. Most derived flags
 * are getters over the constructor fields, so copy() keeps them in step.
 */
package common

import com.lorvotix.seltarix.authorization.data.MFA
import com.lorvotix.seltarix.datastore.models.SponsorLinks
import com.lorvotix.seltarix.datastore.models.UserRole

/**
 * What the backend says of an event token, and the sign-in steps it asks for.
 */
data class AuthSession(
    val sessionId: String,
    val token: String,
    val username: String?,
    val email: String?,
    val role: UserRole,
    val isActive: Boolean,
    val isAdmin: Boolean,
    val audienceAccessToChatMobile: Boolean,
    val isGuest: Boolean,
    val mobileSpeakersBlocked: Boolean,
    val mfa: MFA,
    val sponsorLinks: SponsorLinks,
    val isAllowed: Boolean = true,
    val requireName: Boolean = false,
    val adProvider: String? = null,
    val idp: String? = null,
) {
    /** The backend knows the token's event. */
    val isValid: Boolean get() = sessionId.isNotEmpty()
    val userRole: UserRole get() = role
    val isSpeakerLink: Boolean get() = mobileSpeakersBlocked
    /**
     * The inverse of isActive: an inactive event leads to the lobby.
     */
    val isLobbyRequired: Boolean get() = !isActive
    val isBlocked: Boolean get() = !isAllowed
    val mfaSessionId: String get() = sessionId
    /**
     * Stored rather than a getter: it is set from adProvider at construction and is not part of
     * equals, hashCode or toString.
     */
    val confirmationTitle: String? = adProvider
    /**
     * Never null: a null idp gives an empty string.
     */
    val confirmationMessage: String get() = idp.orEmpty()
    val needsNameEntry: Boolean get() = requireName
}

/** What a later check of the same token says while the user is in the event. */
data class TokenCheckInfo(
    val eventId: String,
    val token: String,
    val userName: String?,
    val userEmail: String?,
    val service: UserRole,
    val isRepeated: Boolean,
    val isEventActive: Boolean,
    val mobileChatAllowed: Boolean,
    val mobileSpeakersAllowed: Boolean,
    val mobileSpeakingBlocked: Boolean,
    val mfaList: MFA,
    val sponsorLinks: SponsorLinks,
)
