package com.lorvotix.seltarix.authorization.rest

import kotlinx.serialization.Serializable

/** The surveys the event offers after it, one link per role. */
@Serializable
data class EventSurveyInfo(
    val surveys: List<@Serializable(with = SurveyInfoSerializer::class) SurveyInfo>? = null,
)
