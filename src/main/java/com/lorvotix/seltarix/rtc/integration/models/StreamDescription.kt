package com.lorvotix.seltarix.rtc.integration.models

import android.view.View

/**
 * Describes a stream together with the view it is rendered on.
 */
data class StreamDescription(
    val streamId: String,
    val name: String,
    val hasAudio: Boolean,
    val hasVideo: Boolean,
    val streamSurface: View
)
