/*
 * Passes each EventsSubtitles event to the session's onEvent; the receiver is fixed at
 * construction and never replaced.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.EventsSubtitles

internal class SubtitlesEventForwarder(
    private val receiver: FragmentAudienceAudioVideoSession,
) : (EventsSubtitles) -> Unit {
    override fun invoke(subtitlesEvent: EventsSubtitles) {
        receiver.onEvent(subtitlesEvent)
    }
}
