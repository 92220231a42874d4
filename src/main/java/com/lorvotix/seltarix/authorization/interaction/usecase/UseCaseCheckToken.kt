/*
 * Validates a token through the authorization repository and builds an AuthSession from the
 * returned event data plus the caller-supplied role, on the IO dispatcher. The stored session id
 * and access token are cleared first and written back only when the check returns a body, so with
 * no body both stay null. Missing event data falls back to a default EntityCheckTokenEventData,
 * and missing toggles or isActive become false. The session and the repository's failure are
 * returned together.
 */
package com.lorvotix.seltarix.authorization.interaction.usecase

import kotlinx.coroutines.Dispatchers
import common.AppError
import common.AuthSession
import common.AuthorizationRepository
import app.ui.ids.PlayerSettings
import common.ApiResult
import com.lorvotix.seltarix.authorization.rest.EntityCheckTokenEventData
import com.lorvotix.seltarix.datastore.models.SponsorLinks
import com.lorvotix.seltarix.datastore.models.UserRole
import kotlinx.coroutines.withContext

class UseCaseCheckToken(
    private val authorizationRepo: AuthorizationRepository,
    private val localStorage: PlayerSettings,
) {
    suspend fun fetchSession(token: String, role: UserRole): ApiResult<AuthSession, AppError> = withContext(Dispatchers.IO) {
        // Clear the stored session before validating the new token
        localStorage.setAccessToken(null)
        localStorage.setSessionId(null)
        val result = authorizationRepo.checkToken(token)
        val body = result.value
        // With no body the session is still built from default event fields and the passed token,
        // so a session being present does not by itself mean the check succeeded.
        val event = body?.eventData ?: EntityCheckTokenEventData()
        val session = AuthSession(
            sessionId = event.id,
            token = token,
            username = event.name,
            email = event.email,
            role = role,
            isActive = body?.isActive ?: false,
            isAdmin = event.isAdmin,
            audienceAccessToChatMobile = event.toggles?.audienceAccessToChatMobile ?: false,
            isGuest = event.isGuest,
            mobileSpeakersBlocked = event.toggles?.mobileSpeakersBlocked ?: false,
            mfa = event.mfa,
            sponsorLinks = SponsorLinks(
                mainBannerImageUrl = event.banners?.mainBannerImageData?.url,
                mainBannerWebsiteLink = event.banners?.mainBannerWebsiteLink,
                captionsBannerImagePortraitUrl = event.banners?.captionsBannerImagePortraitData?.url,
                captionsBannerImageLandscapeUrl = event.banners?.captionsBannerImageLandscapeData?.url,
                captionsBannerWebsiteLink = event.banners?.captionsBannerWebsiteLink,
            ),
            isAllowed = event.isAllowed,
            requireName = event.requireName,
            adProvider = event.adProvider,
            idp = event.idp,
        )
        // A checked token's event becomes the stored session: its id and the token as access key.
        if (body != null) {
            localStorage.setSessionId(event.id)
            localStorage.setAccessToken(token)
        }
        // Data is never null here; any repository error travels in the error field.
        ApiResult(data = session, error = result.failure)
    }

    suspend operator fun invoke(token: String, role: UserRole) = fetchSession(token, role)
}
