package com.lorvotix.seltarix.subtitles

import Axo5dsjZks.wt0
import Axo5dsjZks.zs0

internal class SubtitleDataExtractor {

    /**
     * Shared by every parse call; it keeps one configuration for all subtitle messages.
     */
    private val json: zs0 = wt0.b {
        e(true)
        d(true)
        f(true)
    }

    fun parse(message: String): SubtitleData {
        return json.a(SubtitleData.serializer(), message)
    }
}
