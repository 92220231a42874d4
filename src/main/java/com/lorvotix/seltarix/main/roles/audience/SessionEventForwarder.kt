/*
 * Passes each EventSession it is invoked with straight to the session fragment's onEvent, with no
 * filtering.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.EventSession

internal class SessionEventForwarder(
    private val receiver: FragmentAudienceAudioVideoSession,
) : (EventSession) -> Unit {
    override fun invoke(sessionEvent: EventSession) {
        receiver.onEvent(sessionEvent)
    }
}
