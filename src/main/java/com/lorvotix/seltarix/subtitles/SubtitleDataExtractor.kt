/*
 * Decodes one JSON event payload into SubtitleData, ignoring unknown keys and accepting lenient
 * syntax.
 */
package com.lorvotix.seltarix.subtitles

import kotlinx.serialization.json.Json

internal class SubtitleDataExtractor {

    private val json: Json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
        isLenient = true
    }

    fun parse(message: String): SubtitleData {
        return json.decodeFromString(SubtitleData.`$serializer`.INSTANCE, message)
    }
}
