/*
 * Wraps a SpeakerHostPresenceDelegate as a function value; invoking it, or calling onEvent, passes
 * each EventsHostUI event unchanged to the delegate.
 */
package com.lorvotix.seltarix.main.ui.delegates

import app.ui.ids.HostState as EventsHostUI

internal class SpeakerHostPresenceDelegate1(
    private val delegate: SpeakerHostPresenceDelegate,
) : (EventsHostUI) -> Unit {
    fun onEvent(event: EventsHostUI) {
        delegate.onEvent(event)
    }

    override fun invoke(event: EventsHostUI) {
        onEvent(event)
    }
}
