package com.lorvotix.seltarix.subtitles

/**
 * One piece of caption text: a partial line still being spoken, the final form of that line, or
 * caption text from a captioning signal.
 */
sealed class Subtitle {
    abstract val text: String

    data class Partial(override val text: String) : Subtitle()

    data class Final(override val text: String) : Subtitle()

    data class CaptionText(override val text: String) : Subtitle()
}
