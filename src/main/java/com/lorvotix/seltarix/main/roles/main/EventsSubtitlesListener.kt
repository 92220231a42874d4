/*
 * Forwards each subtitles event it receives, unchanged, to the fragment's onEvent handler.
 */
package com.lorvotix.seltarix.main.roles.main

import app.ui.ids.EventsSubtitles

internal class EventsSubtitlesListener(private val fragment: MainFragment) :
    (EventsSubtitles) -> Unit {

    override fun invoke(event: EventsSubtitles) = fragment.onEvent(event)
}
