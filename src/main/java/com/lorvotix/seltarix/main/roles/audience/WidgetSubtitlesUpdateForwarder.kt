/*
 * Function object that appends each Subtitle it is called with to the WidgetSubtitles given at
 * construction, holding no other state.
 */
package com.lorvotix.seltarix.main.roles.audience

import com.lorvotix.seltarix.subtitles.Subtitle
import com.lorvotix.seltarix.subtitles.WidgetSubtitles

internal class WidgetSubtitlesUpdateForwarder(
    private val receiver: WidgetSubtitles,
) : (Subtitle) -> Unit {
    override fun invoke(subtitle: Subtitle) {
        receiver.appendSubtitle(subtitle)
    }
}
