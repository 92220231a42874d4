/*
 * Builds the room's models from the backend responses. ModelMapper converts the event and session
 * DTOs. EventBuilder adjusts the event for the role and the toggles and picks the display
 * language. SessionListBuilder puts that language's session first, and RoleResolver swaps the role
 * according to the event's roles config. The list ordering needs the display language id that
 * EventBuilder sets.
 */
package common

import com.lorvotix.seltarix.authorization.rest.EntityEvent
import com.lorvotix.seltarix.authorization.rest.EntityRtcSessionsList
import com.lorvotix.seltarix.authorization.rest.Toggles
import com.lorvotix.seltarix.datastore.models.Captions
import com.lorvotix.seltarix.datastore.models.EventSurvey
import com.lorvotix.seltarix.datastore.models.InterfaceOptions
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.datastore.models.LanguageEndpoints
import com.lorvotix.seltarix.datastore.models.ModelEvent
import com.lorvotix.seltarix.datastore.models.ModelSession
import com.lorvotix.seltarix.datastore.models.SponsorLinks
import com.lorvotix.seltarix.datastore.models.Survey
import com.lorvotix.seltarix.datastore.models.UserRole

/** Turns the event info and rtc sessions responses into the room's models. */
object ModelMapper {
    /** An event without an id or an OpenTok key can't be joined: null. */
    fun toModelEvent(dto: EntityEvent): ModelEvent? {
        val eventId = dto.eventId ?: return null
        val apiKey = dto.opentokApiKey ?: return null
        // Captions exist only when the event has caption settings, and each endpoint takes the
        // settings' maxDelay; transcriptEnabled below is true exactly when captions is non-null.
        val captions = dto.captionsSettings?.let { c ->
            Captions(
                c.enablePartials, c.diarization, c.profanityFilter, c.manualFloorLanguageSelection,
                c.dictionaryCreationTool, c.showFloorCaptions, c.roles, c.maxDelay,
                c.languageNames?.map { Language(it.name, it.code) },
                c.languageEndpoints?.map { LanguageEndpoints(it.languageCode, null, it.mode, c.maxDelay, it.ttsEnabled) },
                c.floorLanguage, c.floorLanguages,
            )
        }
        // Banner image URLs are null wherever the image data is missing.
        val sponsorLinks = dto.mobileBanners?.let {
            SponsorLinks(
                it.mainBannerImageData?.getUrl(), it.mainBannerWebsiteLink,
                it.captionsBannerImagePortraitData?.getUrl(), it.captionsBannerImageLandscapeData?.getUrl(),
                it.captionsBannerWebsiteLink,
            )
        }
        val survey = dto.postEventSurveyInfo?.surveys?.let { list -> EventSurvey(list.map { Survey(it.role, it.link) }) }
        // Fields with no source in the response get fixed values: active, music on, and display
        // language 0 until EventBuilder picks one; missing booleans count as false.
        return ModelEvent(
            eventId, dto.publicName, dto.internalName, null, dto.logoData?.imagePath, apiKey,
            InterfaceOptions.from(dto.interfaceType), captions, sponsorLinks, survey,
            isActive = true,
            isBackgroundMusicOff = false,
            isTextChatEnabled = dto.audienceAccessToChat ?: false,
            pollingEnabled = dto.enablePolling ?: false,
            transcriptEnabled = captions != null,
            allowAudienceVideo = dto.allowAudienceVideo ?: false,
            displayLanguageId = 0,
        )
    }

    /**
     * A null list or null sessions give an empty list; missing OpenTok ids, tokens and secret keys
     * become empty strings.
     */
    fun toModelSessions(list: EntityRtcSessionsList?): List<ModelSession> = list?.sessions.orEmpty().map {
        ModelSession(
            it.id, it.tokbox?.sessionId.orEmpty(), it.tokbox?.token.orEmpty(),
            Language(it.language, it.languageCode), it.isFloor, it.secretKey.orEmpty(), emptyList(),
        )
    }
}

/**
 * The event as the role sees it: audience chat also needs the mobile toggle, and the display
 * language is the floor session's (else the first session's).
 */
class EventBuilder(
    private val role: UserRole,
    private val toggles: Toggles,
    private val event: ModelEvent,
    private val sessions: List<ModelSession>,
) {
    /**
     * Non-audience roles always get chat; the audience gets it only when the event allows it and
     * the mobile toggle isn't false, so a null toggle still allows it.
     */
    fun build(): ModelEvent = event.copy(
        isTextChatEnabled = !role.isAudience() || event.isTextChatEnabled && toggles.audienceAccessToChatMobile != false,
        displayLanguageId = (sessions.firstOrNull { it.isFloor } ?: sessions.firstOrNull())?.id ?: 0,
        toggles = toggles,
    )
}

/** The sessions with the display language's session first. */
class SessionListBuilder(private val displayLanguageId: Int, private val sessions: List<ModelSession>) {
    /**
     * sortedBy on a boolean puts false first and is stable, so the matching session leads and the
     * rest keep their order; for example, ids 3, 5, 7 with display 5 give 5, 3, 7.
     */
    fun build(): List<ModelSession> = sessions.sortedBy { it.id != displayLanguageId }
}

/** The role the room is opened with: the requested one, unless the event's roles config gives another. */
class RoleResolver(private val role: UserRole, private val rolesConfig: Map<UserRole, UserRole>) {
    /**
     * A role without a config entry stays as requested.
     */
    fun resolve(): UserRole = rolesConfig[role] ?: role
}
