/*
 * Checks a token through the repository on the IO dispatcher and flattens the event data in the
 * reply into a TokenCheckInfo, returned together with the repository's error. Missing parts fall
 * back to defaults and do not stop the build.
 */
package com.lorvotix.seltarix.authorization.interaction.usecase

import common.AppError
import common.ApiResult
import common.AuthorizationRepository
import common.TokenCheckInfo
import com.lorvotix.seltarix.authorization.rest.EntityCheckTokenEventData
import com.lorvotix.seltarix.datastore.models.SponsorLinks
import com.lorvotix.seltarix.datastore.models.UserRole
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UseCaseTokenRepeatedCheck(
    private val authorizationRepo: AuthorizationRepository
) {
    suspend operator fun invoke(
        token: String, service: UserRole
    ): ApiResult<TokenCheckInfo, AppError> =
        withContext(Dispatchers.IO) {
            val result = authorizationRepo.checkToken(token)
            // With no data, as on a failed check, a default event data object is used; missing
            // toggles give false flags and missing banners give null sponsor links.
            val info = result.data?.eventData ?: EntityCheckTokenEventData()
            // The error from checkToken is passed through next to the built info, so callers still
            // see it; token and service always come from the caller.
            val use = ApiResult(
                TokenCheckInfo(
                    eventId = info.id,
                    token = token,
                    userName = info.name,
                    userEmail = info.email,
                    service = service,
                    isRepeated = result.data?.isRepeated ?: false,
                    isEventActive = info.isActive,
                    mobileChatAllowed = info.toggles?.audienceAccessToChatMobile ?: false,
                    mobileSpeakersAllowed = info.isAllowed,
                    mobileSpeakingBlocked = info.toggles?.mobileSpeakersBlocked ?: false,
                    mfaList = info.mfa,
                    sponsorLinks = SponsorLinks(
                        info.banners?.mainBannerImageData?.url,
                        info.banners?.mainBannerWebsiteLink,
                        info.banners?.captionsBannerImagePortraitData?.url,
                        info.banners?.captionsBannerImageLandscapeData?.url,
                        info.banners?.captionsBannerWebsiteLink
                    )
                ),
                result.error
            )
            use
        }
}
