package com.lorvotix.seltarix.authorization.rest

import kotlinx.serialization.Serializable

/** The event's live captions settings, as the backend sends them. */
@Serializable
data class CaptionsSettingsEntity(
    val enablePartials: Boolean? = null,
    val diarization: Boolean? = null,
    val profanityFilter: Boolean? = null,
    val manualFloorLanguageSelection: Boolean? = null,
    val dictionaryCreationTool: Boolean? = null,
    val showFloorCaptions: Boolean? = null,
    val roles: List<String>? = null,
    val maxDelay: Double? = null,
    val languageNames: List<@Serializable(with = LanguageNamesSerializer::class) LanguageNamesEntity>? = null,
    val languageEndpoints: List<LanguageEndpointEntity>? = null,
    val floorLanguage: String? = null,
    val floorLanguages: List<String>? = null,
)

/** One caption language's endpoint: its code, the recognition mode, and whether speech is synthesised. */
@Serializable
data class LanguageEndpointEntity(
    val languageCode: String,
    val mode: String? = null,
    val ttsEnabled: Boolean = false,
)
