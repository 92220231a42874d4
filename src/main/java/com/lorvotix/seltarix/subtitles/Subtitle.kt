/*
 * Caption text types. Partial extends Final, so an "is Final" check also matches partials; test
 * for Partial first.
 */
package com.lorvotix.seltarix.subtitles

/**
 * One piece of caption text: a partial line still being spoken, the final form of that line, or
 * caption text from a captioning signal. A partial is shown as the line's final form is, in place
 * of the line shown before it, until its final comes.
 */
sealed class Subtitle {
    abstract val text: String

    class Partial(text: String) : Final(text)

    open class Final(override val text: String) : Subtitle() {
        /**
         * Equality needs the exact class: Partial("hi") differs from Final("hi"), so a final whose
         * text is unchanged still counts as a change.
         */
        override fun equals(other: Any?) = other?.javaClass == javaClass && (other as Final).text == text

        override fun hashCode() = text.hashCode()
    }

    data class CaptionText(override val text: String) : Subtitle()
}
